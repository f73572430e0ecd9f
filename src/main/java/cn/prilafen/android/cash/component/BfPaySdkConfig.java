/*
 * Parcelable wrapper that carries the host's PaySdkParameter in an intent; only the parameter goes
 * into the parcel, written as a Serializable. Building one with a callback replaces the static
 * CashAppInfo.payCallBack, so the config built last decides which callback the cashier answers. A
 * copy read back from a parcel leaves that callback untouched.
 */
package cn.prilafen.android.cash.component;

import android.os.Parcel;
import android.os.Parcelable;

import cn.prilafen.android.cash.CashAppInfo;

/**
 * The host's start parameter of the cashier, sent in the intent under "pay_sdk_parameter". A
 * callback can't travel in an intent, so the constructor leaves it in CashAppInfo.payCallBack,
 * where the cashier's screens read it.
 */
public class BfPaySdkConfig implements Parcelable {
    public PaySdkParameter parameter;

    public BfPaySdkConfig(PaySdkParameter parameter, PayCallBack callBack) {
        this.parameter = parameter;
        CashAppInfo.payCallBack = callBack;
    }

    protected BfPaySdkConfig(Parcel in) {
        parameter = (PaySdkParameter) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(parameter);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BfPaySdkConfig> CREATOR = new Creator<BfPaySdkConfig>() {
        @Override
        public BfPaySdkConfig createFromParcel(Parcel in) {
            return new BfPaySdkConfig(in);
        }

        @Override
        public BfPaySdkConfig[] newArray(int size) {
            return new BfPaySdkConfig[size];
        }
    };
}
