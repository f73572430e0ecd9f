/*
 * Holds a customer's profile, amounts and two lists, and implements Parcelable. writeToParcel and
 * the Parcel constructor, reached through CREATOR, must touch the same fields in the same sequence
 * because a Parcel is read back by position; the lists are rebuilt through the CREATOR of
 * YqlEquipment and YqlHotActivity.
 */
package cn.prilafen.yql.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import cn.prilafen.yql.model.beans.YqlEquipment;
import cn.prilafen.yql.model.beans.YqlHotActivity;

import java.util.List;

public class YqlHomeInfoOutput implements Parcelable{
    public String iconUrl;
    public String custName;
    public long custId;
    public int level;
    public String levelName;
    public double totalIncome;
    public double availableAmount;
    public double expectIncome;
    public double usedAmount;
    public String withdraw;
    public List<YqlEquipment> equipments;
    public List<YqlHotActivity> hotActivities;
    /**
     * Not written to the Parcel, so a rebuilt copy has this null; isFollowed likewise comes back
     * as 0.
     */
    public String wechatName;
  public String levelUp;
  public String helpCenter;
  public String announce;
  public int isFollowed;


  @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iconUrl);
        dest.writeString(this.custName);
        dest.writeLong(this.custId);
        dest.writeInt(this.level);
        dest.writeString(this.levelName);
        dest.writeDouble(this.totalIncome);
        dest.writeDouble(this.availableAmount);
        dest.writeDouble(this.expectIncome);
        dest.writeDouble(this.usedAmount);
        // levelUp, announce and helpCenter go before withdraw, not in declaration order; the
        // constructor mirrors this, and both places must change together.
        dest.writeString(this.levelUp);
        dest.writeString(this.announce);
        dest.writeString(this.helpCenter);
        dest.writeString(this.withdraw);
        // A null list is written as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.equipments);
        dest.writeTypedList(this.hotActivities);
    }

    protected YqlHomeInfoOutput(Parcel in) {
        this.iconUrl = in.readString();
        this.custName = in.readString();
        this.custId = in.readLong();
        this.level = in.readInt();
        this.levelName = in.readString();
        this.totalIncome = in.readDouble();
        this.availableAmount = in.readDouble();
        this.expectIncome = in.readDouble();
        this.usedAmount = in.readDouble();
        this.levelUp = in.readString();
        this.announce = in.readString();
        this.helpCenter = in.readString();
        this.withdraw = in.readString();
        // Each element is read by YqlEquipment.CREATOR, which must match that type's own
        // writeToParcel.
        this.equipments = in.createTypedArrayList(YqlEquipment.CREATOR);
        this.hotActivities = in.createTypedArrayList(YqlHotActivity.CREATOR);
    }

    public static final Creator<YqlHomeInfoOutput> CREATOR = new Creator<YqlHomeInfoOutput>() {
        @Override
        public YqlHomeInfoOutput createFromParcel(Parcel source) {
            return new YqlHomeInfoOutput(source);
        }

        @Override
        public YqlHomeInfoOutput[] newArray(int size) {
            return new YqlHomeInfoOutput[size];
        }
    };

}
