/*
 * Parcelable record of one income event with its time, amount and balance, all kept as strings.
 * writeToParcel and the Parcel constructor that CREATOR calls must handle the four fields in the
 * same order, or values land in the wrong fields.
 */
package cn.prilafen.yql.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class IncomeRecord implements Parcelable {

    public String event;
    public String time;
    public String amount;
    public String balance;

    protected IncomeRecord(Parcel in) {
        event = in.readString();
        time = in.readString();
        amount = in.readString();
        balance = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(event);
        dest.writeString(time);
        dest.writeString(amount);
        dest.writeString(balance);
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written by this object.
        return 0;
    }

    public static final Creator<IncomeRecord> CREATOR = new Creator<IncomeRecord>() {
        @Override
        public IncomeRecord createFromParcel(Parcel in) {
            return new IncomeRecord(in);
        }

        @Override
        public IncomeRecord[] newArray(int size) {
            return new IncomeRecord[size];
        }
    };
}
