/*
 * Wraps a new nickname in a Parcelable: writeToParcel stores the one string and the Parcel
 * constructor, reached through CREATOR, reads it back, so both must keep the same order if fields
 * are added.
 */
package cn.prilafen.yql.model.event;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangeNicknameEvent implements Parcelable {
    /**
     * May be null; writeString and readString carry null through a Parcel.
     */
    public String nickname;

    public ChangeNicknameEvent(String nickname) {
        this.nickname = nickname;
    }

    protected ChangeNicknameEvent(Parcel in) {
        nickname = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
    }

    public static final Creator<ChangeNicknameEvent> CREATOR = new Creator<ChangeNicknameEvent>() {
        @Override
        public ChangeNicknameEvent createFromParcel(Parcel in) {
            return new ChangeNicknameEvent(in);
        }

        @Override
        public ChangeNicknameEvent[] newArray(int size) {
            return new ChangeNicknameEvent[size];
        }
    };
}
