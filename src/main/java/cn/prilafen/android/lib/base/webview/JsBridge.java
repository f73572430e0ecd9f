/*
 * Each bridge method maps one page call to a fixed message code. The Handler's owner switches on
 * that code and casts obj to the class chosen here, so a code or class changed here must change
 * there too. Methods with a JSON argument go through send, which posts only a non-null parsed
 * model. Methods without one go straight to sendMessage with a null obj, or with a Boolean for
 * backResult. The page calls these methods on a WebView background thread, and the Handler moves
 * the work to its own thread.
 */
package cn.prilafen.android.lib.base.webview;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.webview.model.Authorize;
import cn.prilafen.android.lib.base.webview.model.CallMethod;
import cn.prilafen.android.lib.base.webview.model.Callback;
import cn.prilafen.android.lib.base.webview.model.CashierInfo;
import cn.prilafen.android.lib.base.webview.model.ClipBoard;
import cn.prilafen.android.lib.base.webview.model.JsAlert;
import cn.prilafen.android.lib.base.webview.model.JsConfirm;
import cn.prilafen.android.lib.base.webview.model.JsToast;
import cn.prilafen.android.lib.base.webview.model.LeftButton;
import cn.prilafen.android.lib.base.webview.model.RightButton;
import cn.prilafen.android.lib.base.webview.model.ShareMenu;
import cn.prilafen.android.lib.base.webview.model.UserInfoReq;
import cn.prilafen.android.lib.base.webview.model.WebviewCacheCallback;
import cn.prilafen.android.lib.base.webview.model.WebviewCacheReq;

/**
 * 注入页面的 js 桥（window.BFBridge）
 * 页面以 JSON 字符串传参，解析成对应的实体后按消息码发给页面所在 Activity 的 Handler，
 * 由 Activity 在主线程处理并通过参数里的 callback 方法名回调页面。
 * 参数解析失败的调用只记日志，不发消息。
 */
public class JsBridge {

    private static final String TAG = JsBridge.class.getSimpleName();

    /**
     * May be null; sendMessage then drops every call without logging.
     */
    private final Handler handler;

    public JsBridge(Handler handler) {
        this.handler = handler;
    }

    /**
     * 提示框 {title, message, confirm, confirmAction}
     */
    @JavascriptInterface
    public void alert(String json) {
        send(1001, json, JsAlert.class);
    }

    /**
     * 确认框 {title, message, confirm, confirmAction, cancel, cancelAction}
     */
    @JavascriptInterface
    public void confirm(String json) {
        send(1002, json, JsConfirm.class);
    }

    /**
     * 吐司 {message, duration}
     */
    @JavascriptInterface
    public void toast(String json) {
        send(1003, json, JsToast.class);
    }

    /**
     * 显示加载框 {type}
     */
    @JavascriptInterface
    public void showLoading(String json) {
        // The loading style arrives in LeftButton's single type field, so the handler gets a
        // LeftButton for both 1004 and 1008.
        send(1004, json, LeftButton.class);
    }

    /**
     * 关闭加载框
     */
    @JavascriptInterface
    public void hideLoading() {
        // No argument, so obj is null for code 1005, as it is for the other calls without
        // arguments.
        sendMessage(1005, null);
    }

    /**
     * 返回按钮 {type}：1 显示，其他隐藏
     */
    @JavascriptInterface
    public void setLeftButton(String json) {
        send(1008, json, LeftButton.class);
    }

    /**
     * 右侧按钮 {type, ...}
     */
    @JavascriptInterface
    public void setRightButton(String json) {
        send(1009, json, RightButton.class);
    }

    /**
     * 网页后退，不能后退时关闭页面
     */
    @JavascriptInterface
    public void goBack() {
        sendMessage(1010, null);
    }

    /**
     * 弹出分享菜单 {shareTitle, shareWebUrl, ..., callback}
     */
    @JavascriptInterface
    public void showShareMenu(String json) {
        send(1011, json, ShareMenu.class);
    }

    /**
     * 弹出带二维码位置的分享菜单
     */
    @JavascriptInterface
    public void showQrCodeShareMenu(String json) {
        // Same ShareMenu payload as showShareMenu and share; only the codes 1011, 1012 and 1013
        // tell the three apart.
        send(1012, json, ShareMenu.class);
    }

    /**
     * 直接分享到 shareScene 指定的渠道，不弹菜单
     */
    @JavascriptInterface
    public void share(String json) {
        send(1013, json, ShareMenu.class);
    }

    /**
     * 复制到剪贴板 {data, callback}
     */
    @JavascriptInterface
    public void setClipboard(String json) {
        send(1014, json, ClipBoard.class);
    }

    /**
     * 读剪贴板 {callback}
     */
    @JavascriptInterface
    public void getClipboard(String json) {
        send(1015, json, Callback.class);
    }

    /**
     * 登录
     */
    @JavascriptInterface
    public void login() {
        sendMessage(1017, null);
    }

    /**
     * 签名 {callback}
     */
    @JavascriptInterface
    public void sign(String json) {
        send(1018, json, ClipBoard.class);
    }

    /**
     * 申请授权 {scope, appID, appName, appIconUrl, callback}
     */
    @JavascriptInterface
    public void authorize(String json) {
        send(1019, json, Authorize.class);
    }

    /**
     * 用户信息 {appID, callback}
     */
    @JavascriptInterface
    public void getUserInfo(String json) {
        // getUserInfo, getLocation, getVersion and getDeviceInfo all parse UserInfoReq, so the
        // handler can tell 1020 to 1023 apart only by code.
        send(1020, json, UserInfoReq.class);
    }

    /**
     * 定位信息 {appID, askAllow, callback}
     */
    @JavascriptInterface
    public void getLocation(String json) {
        send(1021, json, UserInfoReq.class);
    }

    /**
     * 版本信息 {callback}
     */
    @JavascriptInterface
    public void getVersion(String json) {
        send(1022, json, UserInfoReq.class);
    }

    /**
     * 设备信息 {callback}
     */
    @JavascriptInterface
    public void getDeviceInfo(String json) {
        send(1023, json, UserInfoReq.class);
    }

    /**
     * 调用页面上的方法 {function, paramjson}
     */
    @JavascriptInterface
    public void callMethod(String json) {
        send(1024, json, CallMethod.class);
    }

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void close() {
        sendMessage(1025, null);
    }

    /**
     * 会员信息 {appID, callback}
     */
    @JavascriptInterface
    public void getMemberInfo(String json) {
        send(1026, json, UserInfoReq.class);
    }

    /**
     * 安全信息 {appID, callback}
     */
    @JavascriptInterface
    public void getSecurityInfo(String json) {
        send(1027, json, UserInfoReq.class);
    }

    /**
     * 写内存缓存 {key, value}
     */
    @JavascriptInterface
    public void setMemoryCache(String json) {
        // The two cache writes share WebviewCacheReq and differ only in code: 1028 for memory and
        // 1030 for the persistent cache.
        send(1028, json, WebviewCacheReq.class);
    }

    /**
     * 读内存缓存 {key, callback}
     */
    @JavascriptInterface
    public void getMemoryCache(String json) {
        send(1029, json, WebviewCacheCallback.class);
    }

    /**
     * 写持久缓存 {key, value}
     */
    @JavascriptInterface
    public void setCache(String json) {
        send(1030, json, WebviewCacheReq.class);
    }

    /**
     * 读持久缓存 {key, callback}
     */
    @JavascriptInterface
    public void getCache(String json) {
        send(1031, json, WebviewCacheCallback.class);
    }

    /**
     * 页面处理完返回后告诉原生是否继续后退：true 时网页后退，不能后退则关闭页面
     */
    @JavascriptInterface
    public void backResult(boolean goBack) {
        // The boolean is boxed into obj as a Boolean without going through JSON, so code 1032
        // carries a non-null obj even though it skips send.
        sendMessage(1032, goBack);
    }

    /**
     * 打开收银台
     */
    @JavascriptInterface
    public void cashier(String json) {
        send(1033, json, CashierInfo.class);
    }

    /**
     * 退出当前页面
     */
    @JavascriptInterface
    public void exit() {
        sendMessage(1034, null);
    }

    /**
     * 重新登录
     */
    @JavascriptInterface
    public void relogin() {
        sendMessage(1035, null);
    }

    /**
     * Generic over the model class, so each bridge method names its class once; the result goes
     * into obj untyped, and the handler must cast it back.
     */
    private <T> void send(int what, String json, Class<T> type) {
        T param;
        try {
            // Parse errors are caught as RuntimeException, so a malformed page argument cannot
            // escape from the bridge method.
            param = JsonUtils.fromJson(json, type);
        } catch (RuntimeException e) {
            // Only the code is logged, not the json, which tells which call failed without writing
            // its payload to the log.
            LogUtils.error(TAG, "js param decode error: " + what);
            return;
        }
        if (param == null) {
            // JsonUtils can return null without throwing; that case is dropped too, so these codes
            // never carry a null obj.
            LogUtils.error(TAG, "js param is empty: " + what);
            return;
        }
        sendMessage(what, param);
    }

    private void sendMessage(int what, Object obj) {
        if (handler != null) {
            // obtainMessage reuses a pooled Message with this handler as target and with what and
            // obj set; sendMessage queues it for the handler's thread.
            Message message = handler.obtainMessage(what, obj);
            handler.sendMessage(message);
        }
    }
}
