/*
 * Completes image addresses found in a web page and answers the JS bridge's permission checks. An
 * address is resolved against the page address with java.net.URI. A permission check reads the bit
 * scope stored for an appID under the key from grantKey, parses it to an int and tests the wanted
 * bits. Because the key keeps only the page's origin, a grant made on one origin is never seen on
 * another.
 */
package cn.prilafen.android.lib.base.webview;

import android.net.Uri;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.storage.HashedPrefs;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 网页 js 桥的辅助方法：图片地址补全和接口权限校验
 * 权限按位区分：1 会员信息，2 签名与安全信息，4 用户信息，8 定位。
 * 用户在授权框点击允许后，授权的权限位以 appID 和页面来源为键保存（见 AuthorizeDialogFragment），
 * 只在同一来源的页面上有效。
 */
public class WebviewHelper {

    private static final String TAG = WebviewHelper.class.getSimpleName();

    /**
     * 把页面里的图片地址补成完整地址：带协议的原样返回，"//" 开头的补上页面的协议，
     * 相对地址按页面地址解析；空地址或无法解析时原样返回
     */
    public static String getAbsoluteUrl(String url, String pageUrl) {
        // An address with its own scheme is returned as is. A relative "img/a.png" on a page in
        // /dir/ becomes the page's scheme and host plus /dir/img/a.png.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pageUrl) || !TextUtils.isEmpty(Uri.parse(url).getScheme())) {
            return url;
        }
        try {
            return new URI(pageUrl).resolve(url).toString();
        } catch (URISyntaxException | IllegalArgumentException e) {
            LogUtils.error(TAG, "resolve image url error");
            return url;
        }
    }

    /**
     * 当前页面的 appID 是否获得了 permissionType 对应的权限：页面须已加载，且用户在该页面来源上授予该 appID 的权限位包含 permissionType
     */
    public static boolean checkPermission(String appId, String pageUrl, int permissionType) {
        if (TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        // With a stored scope of 12, asking for 4 gives true and asking for 1 gives false; a
        // permissionType with several bits passes if any one is granted.
        return (getGrantedScope(appId, pageUrl) & permissionType) != 0;
    }

    /**
     * appID 是否在用户授权过的名单里（在该页面来源上授权过任意权限）
     */
    public static boolean isWhiteListed(String appId, String pageUrl) {
        return !TextUtils.isEmpty(pageUrl) && getGrantedScope(appId, pageUrl) != 0;
    }

    /**
     * 授权的保存键：appID 加上页面来源（协议和主机、端口）
     */
    public static String grantKey(String appId, String pageUrl) {
        // String.valueOf turns a null pageUrl into the text "null", so Uri.parse always gets a
        // string.
        Uri page = Uri.parse(String.valueOf(pageUrl));
        return appId + "@" + page.getScheme() + "://" + page.getAuthority();
    }

    /**
     * 用户在页面来源上授予 appID 的权限位，没有授权或 appID 为空时为 0
     */
    private static int getGrantedScope(String appId, String pageUrl) {
        if (TextUtils.isEmpty(appId)) {
            return 0;
        }
        String scope = HashedPrefs.getHashed(grantKey(appId, pageUrl));
        if (TextUtils.isEmpty(scope)) {
            return 0;
        }
        try {
            // A stored value that is not a number counts as no permission at all.
            return Integer.parseInt(scope);
        } catch (NumberFormatException e) {
            LogUtils.error(TAG, "authorized scope decode error");
            return 0;
        }
    }
}
