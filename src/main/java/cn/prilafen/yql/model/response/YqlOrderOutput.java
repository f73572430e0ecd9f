/*
 * Holds a total count and a list of OrderRecord items and implements Parcelable: writeToParcel
 * writes total then the list, and the Parcel constructor, reached through CREATOR, reads them back
 * in that order.
 */
package cn.prilafen.yql.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import cn.prilafen.yql.model.beans.OrderRecord;

import java.util.List;

public class YqlOrderOutput implements Parcelable {

    public int total;
    public List<OrderRecord> list;

    protected YqlOrderOutput(Parcel in) {
        total = in.readInt();
        // A null list written by writeTypedList comes back here as null; items are rebuilt by
        // OrderRecord.CREATOR.
        list = in.createTypedArrayList(OrderRecord.CREATOR);
    }

    public static final Creator<YqlOrderOutput> CREATOR = new Creator<YqlOrderOutput>() {
        @Override
        public YqlOrderOutput createFromParcel(Parcel in) {
            return new YqlOrderOutput(in);
        }

        @Override
        public YqlOrderOutput[] newArray(int size) {
            return new YqlOrderOutput[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeTypedList(list);
    }
}
