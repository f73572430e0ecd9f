/*
 * Parcelable order record: seven string fields and an int status travel through a Parcel.
 * writeToParcel writes them and the protected constructor that CREATOR calls reads them back. The
 * write and read sequences must match field for field, since a Parcel carries no names, so moving
 * one line shifts every later value.
 */
package cn.prilafen.yql.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderRecord implements Parcelable {
    public String orderId;
    public String title;
    public String custName;
    public String phoneNumber;
    public String createTime;
    public int status;
    public String statusMsg;
    public String proxyName;

    protected OrderRecord(Parcel in) {
        orderId = in.readString();
        title = in.readString();
        custName = in.readString();
        phoneNumber = in.readString();
        createTime = in.readString();
        // The status is read as an int between two string reads, matching writeInt at the same
        // position in writeToParcel.
        status = in.readInt();
        statusMsg = in.readString();
        proxyName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(title);
        dest.writeString(custName);
        dest.writeString(phoneNumber);
        dest.writeString(createTime);
        dest.writeInt(status);
        dest.writeString(statusMsg);
        dest.writeString(proxyName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderRecord> CREATOR = new Creator<OrderRecord>() {
        @Override
        public OrderRecord createFromParcel(Parcel in) {
            return new OrderRecord(in);
        }

        @Override
        public OrderRecord[] newArray(int size) {
            return new OrderRecord[size];
        }
    };
}
