package cn.prilafen.android.lib.base.sso;

/**
 * 第三方授权的回调
 */
public interface ThirdPartyAuth {

    /**
     * 获取第三方用户信息的回调，与 Share.UserInfoCallback 是同一个回调
     */
    interface UserInfoCallback extends Share.UserInfoCallback {
    }
}
