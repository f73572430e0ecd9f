/*
 * Holds a total count and a list of IncomeRecord items and implements Parcelable: writeToParcel
 * writes total then the list, and the Parcel constructor, reached through CREATOR, reads them back
 * in that order.
 */
package cn.prilafen.yql.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import cn.prilafen.yql.model.beans.IncomeRecord;

import java.util.List;

public class YqlIncomeOutput implements Parcelable {

    public int total;
    public List<IncomeRecord> list;

    protected YqlIncomeOutput(Parcel in) {
        total = in.readInt();
        // A null list written by writeTypedList comes back here as null; items are rebuilt by
        // IncomeRecord.CREATOR.
        list = in.createTypedArrayList(IncomeRecord.CREATOR);
    }

    public static final Creator<YqlIncomeOutput> CREATOR = new Creator<YqlIncomeOutput>() {
        @Override
        public YqlIncomeOutput createFromParcel(Parcel in) {
            return new YqlIncomeOutput(in);
        }

        @Override
        public YqlIncomeOutput[] newArray(int size) {
            return new YqlIncomeOutput[size];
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
