/*
 * Parcelable entry with an icon, a message and a skip URL, written to and rebuilt from a Parcel
 * through CREATOR.
 */
package cn.prilafen.yql.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class YqlHotActivity  implements Parcelable{

    public String skipUrl;
    public String icon;
    public String msg;

    /**
     * Reads icon, msg, skipUrl in writeToParcel's order, which differs from the declaration order,
     * so the two methods must change together.
     */
    protected YqlHotActivity(Parcel in) {
        icon = in.readString();
        msg = in.readString();
        skipUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(msg);
        dest.writeString(skipUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<YqlHotActivity> CREATOR = new Creator<YqlHotActivity>() {
        @Override
        public YqlHotActivity createFromParcel(Parcel in) {
            return new YqlHotActivity(in);
        }

        @Override
        public YqlHotActivity[] newArray(int size) {
            return new YqlHotActivity[size];
        }
    };
}
