/*
 * Parcelable entry holding an icon, a message, a skip URL and an int type. writeToParcel moves it
 * into a Parcel and the constructor that CREATOR calls rebuilds it.
 */
package cn.prilafen.yql.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class YqlEquipment implements Parcelable {

    public String icon;
    public String msg;
    public String skipUrl;
    public int type;

    /**
     * Reads in the same order writeToParcel writes: icon, msg, skipUrl, then type.
     */
    protected YqlEquipment(Parcel in) {
        icon = in.readString();
        msg = in.readString();
        skipUrl = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(msg);
        dest.writeString(skipUrl);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<YqlEquipment> CREATOR = new Creator<YqlEquipment>() {
        @Override
        public YqlEquipment createFromParcel(Parcel in) {
            return new YqlEquipment(in);
        }

        @Override
        public YqlEquipment[] newArray(int size) {
            // Sized array for Parcelable array reads; its slots start null.
            return new YqlEquipment[size];
        }
    };
}
