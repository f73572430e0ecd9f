/*
 * Hosts a web page in a WebView and lets the page's script drive native behaviour through an
 * object registered under the name BFBridge. That object gets the activity's MessageHandler, and
 * each request becomes a Message whose what code selects a case in dispatchMessage, which calls
 * one private method here. Most of those methods answer by calling a named script callback with a
 * model object through webView.callJs, callJsWithArg or callJsWithObject. Intent extras read in
 * initViews decide how the title bar and status bar look. Requests for user, member, device or
 * location data first pass UrlHelper.isAuthorized for the current page URL.
 */
package cn.prilafen.android.lib.base.webview;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.common.PermissionHelper;
import cn.prilafen.android.lib.base.common.handler.WeakHandler;
import cn.prilafen.android.lib.base.common.util.SecurityInfoUtils;
import cn.prilafen.android.lib.base.common.util.DeviceUtils;
import cn.prilafen.android.lib.base.common.util.DialogUtils;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.common.util.ShareUtils;
import cn.prilafen.android.lib.base.common.util.SignUtil;
import cn.prilafen.android.lib.base.location.PermissionManager;
import cn.prilafen.android.lib.base.location.PermissionResult;
import cn.prilafen.android.lib.base.location.PermissionResultListener;
import cn.prilafen.android.lib.base.location.PermissionType;
import cn.prilafen.android.lib.base.location.info.LocationHelper;
import cn.prilafen.android.lib.base.storage.AppSettings;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.statusbar.StatusBarManager;
import cn.prilafen.android.lib.base.toast.ToastHelper;
import cn.prilafen.android.lib.base.ui.common.ConfirmDialogHelper;
import cn.prilafen.android.lib.base.ui.common.WebviewTransTitleView;
import cn.prilafen.android.lib.base.ui.dialog.AuthorizeDialogFragment;
import cn.prilafen.android.lib.base.view.LoadingDialog;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.lib.base.view.impl.DefaultLoadingDialog;
import cn.prilafen.android.lib.base.view.impl.FatFishLoadingDialog;
import cn.prilafen.android.lib.base.webview.model.Authorize;
import cn.prilafen.android.lib.base.webview.model.BaseJsCallback;
import cn.prilafen.android.lib.base.webview.model.CallMethod;
import cn.prilafen.android.lib.base.webview.model.ClipBoard;
import cn.prilafen.android.lib.base.webview.model.DataJsCallback;
import cn.prilafen.android.lib.base.webview.model.DeviceInfo;
import cn.prilafen.android.lib.base.webview.model.JsAlert;
import cn.prilafen.android.lib.base.webview.model.JsConfirm;
import cn.prilafen.android.lib.base.webview.model.JsToast;
import cn.prilafen.android.lib.base.webview.model.LeftButton;
import cn.prilafen.android.lib.base.webview.model.LocationInfo;
import cn.prilafen.android.lib.base.webview.model.MemberInfo;
import cn.prilafen.android.lib.base.webview.model.RightButton;
import cn.prilafen.android.lib.base.webview.model.ShareMenu;
import cn.prilafen.android.lib.base.webview.model.SignCallback;
import cn.prilafen.android.lib.base.webview.model.UserInfoJsCallback;
import cn.prilafen.android.lib.base.webview.model.UserInfoReq;
import cn.prilafen.android.lib.base.webview.model.VersionInfo;
import cn.prilafen.android.lib.base.webview.model.WebviewCacheCallback;
import cn.prilafen.android.lib.base.webview.model.WebviewCacheReq;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

public class BFX5WebviewActivity extends X5BaseWebviewActivity implements
        PermissionResultListener {

    private static final String LOG_TAG = BFX5WebviewActivity.class.getSimpleName();

    /**
     * Holds the location request while the PermissionManager flow runs, so onPermissionResult can
     * answer the same script callback later.
     */
    protected UserInfoReq pendingUserInfoReq;
    /**
     * Created with the field initializer and handed to the bridge in initAfterStatusBar; onDestroy
     * sets it to null.
     */
    protected MessageHandler handler = new MessageHandler(this);
    /**
     * 1 selects the FatFish dialog in createProgressDialog; any other value selects the default
     * dialog.
     */
    protected int loadingStyle;

    /**
     * Built in createTitleView: a WebviewTransTitleView when navigation is hidden, otherwise a
     * BFWebTitleView.
     */
    private TitleBar titleView3;
    /**
     * Looked up from the title view on the first setRightButton call and reused on later calls.
     */
    private TextView textButton;
    private SimpleDraweeView iconView;
    private View shareView, refreshView;
    /**
     * Filled from intent extras in initViews; needControlBack can also change later with each URL
     * that handleUrlLoading sees.
     */
    private boolean hideNavigation = false, canBack = false, needControlBack, lightStatusBar = true, immersionBar = false;

    /**
     * requestLocationPermission checks the two entries by index 0 and 1 and passes the whole array
     * to PermissionHelper.request.
     */
    private static final String[] PERMISSIONS = {
            "",
            ""
    };

    /**
     * Static, so values written through message 1028 are shared by every instance of this activity
     * and last as long as the process; nothing in this class removes entries.
     */
    private static HashMap<String, String> cacheMap = new HashMap<>();

    @Override
    protected void initViews() {
        // The base setup runs first; the flags are read from the intent afterwards.
        super.initViews();

        //初始化参数
        Intent intent = getIntent();
        hideNavigation = intent.getBooleanExtra("hideNavigation", false);
        // Unlike the other flags, a missing canBack extra means the back button is shown.
        canBack = intent.getBooleanExtra("canBack", true);
        needControlBack = intent.getBooleanExtra("needControlBack", false);
        // Only the value 1 counts as light; with a missing extra the default is 1, so the bar is
        // light; 0 or any other value makes it dark.
        lightStatusBar = intent.getIntExtra("statusBarStyle", 1) == 1; //default to light
        immersionBar = intent.getIntExtra("immersionBar", 0) == 1; // default to off
    }

    @Override
    protected void setupStatusBar(StatusBarManager manager) {
        if (manager != null) {
            manager.setLightStatusBar(lightStatusBar, 1f).apply();
        }
    }

    @Override
    protected TitleBar createTitleView() {
        // With hidden navigation the transparent title view is built and is told whether the
        // immersive layout is on.
        if (hideNavigation) titleView3 = new WebviewTransTitleView(this, immersionBar);
        else titleView3 = new BFWebTitleView(this);
        return titleView3;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // With hidden navigation the transparent title view keeps its own back control, so the
        // canBack extra is applied only to the normal bar.
        if (!hideNavigation) setBackButtonVisible(canBack);
    }

    @Override
    protected void initAfterStatusBar() {
        //添加一个对象给Js端调用
        webView.addJavascriptInterface(new JsBridge(handler), "BFBridge");
        super.initAfterStatusBar();
    }

    @Override
    public boolean needsNestedContent() {
        // When the page has asked to control back, the decision goes to the page: its
        // AppHeadGoBack function runs if it has one, otherwise the script calls BFBridge.goBack.
        // This method then returns true.
        if (needControlBack) {
            webView.loadUrl("javascript:if(window.AppHeadGoBack){window.AppHeadGoBack()}else{window.BFBridge.goBack()};");
            return needControlBack;
        }
        return super.needsNestedContent();
    }

    @Override
    public boolean handleUrlLoading(WebView webview, String url) {
        Uri tmpUri = null;
        try {
            // If parsing fails the method returns false and does not reach the base class's URL
            // handling.
            tmpUri = Uri.parse(url);
        } catch (Exception e) {
            LogUtils.error(LOG_TAG, "url parameter decode Uri error!");
            return false;
        }
        if (tmpUri != null) {
            try {
                // Reset on every URL, not only set. For example, a URL with needControlBack=1 in
                // its query turns the flag on, and a later URL without that parameter turns it off
                // again.
                needControlBack = "1".equals(tmpUri.getQueryParameter("needControlBack"));
            } catch (Exception e) {
                LogUtils.error(LOG_TAG, "url query parameter error!");
            }
        }

        return super.handleUrlLoading(webview, url);
    }

    @Override
    public void setPageTitle(String title) {
        // With hidden navigation there is no title text to update, so titles from the page are
        // dropped.
        if (!(hideNavigation)) super.setPageTitle(title);
    }

    @Override
    public void setRightButton(final RightButton button) {
        // When navigation is shown, createTitleView always builds a BFWebTitleView, so the cast
        // below holds in both branches of this test.
        if (!hideNavigation || titleView3 instanceof BFWebTitleView) {
            BFWebTitleView titleView3 = (BFWebTitleView) this.titleView3;
            // The four child views are fetched once from the title bar and cached in fields, so
            // later calls only toggle visibility and listeners.
            if (textButton == null) {
                textButton = titleView3.getDiyMenu();
            }
            if (iconView == null) {
                iconView = titleView3.getDiyImage();
            }
            if (shareView == null) {
                shareView = titleView3.getShareView();
            }
            if (refreshView == null) {
                refreshView = titleView3.getRefreshView();
            }
            // type 0 or a null button hides every right-side control; 1 shows share, 2 shows
            // refresh and 9 shows a custom text or icon. Any other type changes nothing.
            if (button == null || button.type == 0) {
                openImageChooser();
            } else if (button.type == 1) {
                showShareButton(button);
            } else if (button.type == 2) {
                showRefreshButton(button);
            } else if (button.type == 9) {
                showCustomButton(button);
            }
        }
    }

    /**
     * Despite its name, this only hides all four right-side views.
     */
    private void openImageChooser() {
        textButton.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        shareView.setVisibility(View.GONE);
        refreshView.setVisibility(View.GONE);
    }

    private void showShareButton(final RightButton button) {
        textButton.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        shareView.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.GONE);
        // The share data is built when the button is clicked, not when it is set up, so the image
        // URL is resolved against the page URL at click time.
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BFShareInfo info = new BFShareInfo();
                info.shareScene = 0;
                // Relative image paths are resolved against the current page URL before they go
                // into the share sheet.
                info.imgUrl = UrlHelper.resolveImageUrl(button.shareImageUrl, webView.getUrl());
                info.desc = button.shareDescription;
                info.title = button.shareTitle;
                info.type = 4;
                info.jumpUrl = button.shareWebUrl;
                info.maskStyle = button.maskStyle;
                info.qrCodeX = button.qrCodeX;
                info.qrCodeY = button.qrCodeY;
                info.qrCodeSize = button.qrCodeSize;
                info.qrCodeLogo = button.qrCodeLogo;
                ShareUtils.showShareDialog(activity, info);
                ToastHelper.recordEventWithLabel(button.shareEventId, button.shareEventName);
            }
        });
    }

    private void showCustomButton(final RightButton button) {
        shareView.setVisibility(View.GONE);
        refreshView.setVisibility(View.GONE);
        // With no icon URL the button shows customBtnTitle as text; otherwise it shows the icon
        // and hides the text. Both run customBtnAction as script when clicked.
        if (TextUtils.isEmpty(button.customBtnIcon)) {
            iconView.setVisibility(View.GONE);
            textButton.setVisibility(View.VISIBLE);
            textButton.setText(button.customBtnTitle);

            textButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.callJs(button.customBtnAction);
                    // The click is recorded with the share event id and name even for custom
                    // buttons.
                    ToastHelper.recordEventWithLabel(button.shareEventId, button.shareEventName);
                }
            });
        } else {
            iconView.setVisibility(View.VISIBLE);
            textButton.setVisibility(View.GONE);
            iconView.setImageURI(button.customBtnIcon);

            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.callJs(button.customBtnAction);
                    ToastHelper.recordEventWithLabel(button.shareEventId, button.shareEventName);
                }
            });
        }
    }

    private void showRefreshButton(final RightButton button) {
        textButton.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        shareView.setVisibility(View.GONE);
        refreshView.setVisibility(View.VISIBLE);

        // Reloads the current page, then records the click event.
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
                ToastHelper.recordEventWithLabel(button.shareEventId, button.shareEventName);
            }
        });
    }

    @Override
    public void setCloseButtonVisible(boolean visible) {
        // With hidden navigation there is no close view to show.
        if (!hideNavigation) {
            View view = titleView3.getCloseView();
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
                // The listener is set again on each call; clicking it always finishes the
                // activity, whatever the web history holds.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears queued messages before teardown so no pending bridge request runs against a
        // destroyed activity; the field is then set to null.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    protected LoadingDialog createProgressDialog() {
        LoadingDialog loadingDialog;
        // Reads loadingStyle as it is when this method is called; both dialogs ignore taps
        // outside.
        if (loadingStyle == 1) {
            FatFishLoadingDialog fatFishDialog = new FatFishLoadingDialog(this, ResourceIds.StyleRes.LibFatFishLoadingDialogStyle);
            loadingDialog = fatFishDialog;
            fatFishDialog.setCanceledOnTouchOutside(false);
        } else {
            DefaultLoadingDialog defaultDialog = new DefaultLoadingDialog(this, ResourceIds.StyleRes.LibDefaultLoadingDialogStyle);
            loadingDialog = defaultDialog;
            defaultDialog.setCanceledOnTouchOutside(false);
        }
        return loadingDialog;
    }

    private void handleLoading(LeftButton button) {
        // A null button or type 0 gives style 0; otherwise the type is used as given, so type 1
        // selects the FatFish dialog and any other value the default one.
        loadingStyle = (button == null || button.type == 0) ? 0 : button.type;
        // loadingStyle is set first because createProgressDialog reads it when a dialog is built.
        initProgressDialog();
        showProgressDialog();
    }
    /**
     * Hands each Message on to dispatchMessage together with the activity it is tied to.
     */
    private static class MessageHandler extends WeakHandler<BFX5WebviewActivity> {
        @Override
        public void handle(BFX5WebviewActivity object, Message msg) {
            dispatchMessage(object, msg);
        }
        public MessageHandler(BFX5WebviewActivity object) {
            super(object);
        }

        public void dispatchMessage(BFX5WebviewActivity activity, Message msg) {
            // Messages are dropped when the activity or its web view is already gone.
            if (msg == null || activity == null || activity.webView == null)
                return;
            // Each case casts msg.obj to the payload type it expects; an object of another type
            // throws ClassCastException here on the main thread.
            switch (msg.what) {
                case 1001:
                    activity.showAlert((JsAlert) msg.obj);
                    break;
                case 1002:
                    activity.showConfirm((JsConfirm) msg.obj);
                    break;
                case 1003:
                    activity.showToast((JsToast) msg.obj);
                    break;
                case 1004:
                    activity.handleLoading((LeftButton) msg.obj);
                    break;
                case 1005:
                    activity.dismissProgressDialog();
                    break;
                case 1008:
                    // Type 1 shows the back button and any other type hides it; a null payload
                    // throws NullPointerException.
                    activity.setBackButtonVisible(((LeftButton) msg.obj).type == 1);
                    break;
                case 1009:
                    activity.setRightButton((RightButton) msg.obj);
                    break;
                case 1010:
                    // Steps back in the page history and shows the close button so the user can
                    // still leave; with no history left, the activity finishes.
                    if (activity.webView.canGoBack()) {
                        activity.webView.goBack();
                        activity.setCloseButtonVisible(true);
                    } else {
                        activity.finish();
                    }
                    break;
                case 1011:
                    // 1011 and 1012 take the same path: both open the share dialog.
                    activity.handleShareMenu(msg);
                    break;
                case 1012:
                    activity.shareMenuPrimary(msg);
                    break;
                case 1013:
                    activity.shareMenuSecondary(msg);
                    break;
                case 1014:
                    activity.copyToClipboard(msg);
                    break;
                case 1015:
                    activity.readClipboard(msg);
                    break;
                case 1017:
                    LoginFacade.login((Context) activity);
                    break;
                case 1018:
                    activity.handleSign((ClipBoard) msg.obj);
                    break;
                case 1019:
                    activity.showAuthorizeDialog((Authorize) msg.obj);
                    break;
                case 1020:
                    activity.provideUserInfo((UserInfoReq) msg.obj);
                    break;
                case 1021:
                    activity.requestLocationPermission((UserInfoReq) msg.obj);
                    break;
                case 1022:
                    activity.provideVersionInfo((UserInfoReq) msg.obj);
                    break;
                case 1023:
                    activity.provideDeviceInfo((UserInfoReq) msg.obj);
                    break;
                case 1024:
                    activity.callJsMethod(msg);
                    break;
                case 1025:
                    activity.finish();
                    break;
                case 1026:
                    activity.provideMemberInfo((UserInfoReq) msg.obj);
                    break;
                case 1027:
                    activity.provideDeviceId((UserInfoReq) msg.obj);
                    break;
                //自定义缓存,采用内存缓存
                case 1028:
                    // Type 1 selects the static in-memory map, and type 0 selects AppSettings
                    // storage under the "h5_cache_" prefix.
                    activity.cacheWrite((WebviewCacheReq) msg.obj, 1);
                    break;
                case 1029:
                    activity.cacheRead((WebviewCacheCallback) msg.obj, 1);
                    break;
                //自定义缓存,采用默认SharedPreferences缓存,键加页面前缀
                case 1030:
                    activity.cacheWrite((WebviewCacheReq) msg.obj, 0);
                    break;
                case 1031:
                    activity.cacheRead((WebviewCacheCallback) msg.obj, 0);
                    break;
                case 1032:
                    // Unboxing a null payload here throws NullPointerException; false does
                    // nothing.
                    boolean isSwipe = (Boolean) msg.obj;
                    if (isSwipe) {
                        activity.goBackInWebView();
                    }
                    break;
            }
        }
    }

    private void cacheWrite(WebviewCacheReq req, int type) {
        if (type == 1) {
            // A repeated key overwrites the earlier value; the map accepts null keys and values.
            cacheMap.put(req.key, req.value);
        } else if (type == 0) {
            // The prefix keeps page keys apart from other AppSettings entries; for example, key
            // "cart" is stored as "h5_cache_cart".
            AppSettings.get(BaseConfig.getAppContext()).putString("h5_cache_" + req.key, req.value);
        }
    }

    private void cacheRead(WebviewCacheCallback callback, int type) {
        String cb = callback.callback;
        WebviewCacheReq req = new WebviewCacheReq();
        req.key = callback.key;
        if (type == 1) {
            // A key that was never written reads as null from the map but as "" from AppSettings.
            req.value = cacheMap.get(callback.key);
        } else if (type == 0) {
            req.value = AppSettings.get(BaseConfig.getAppContext()).getString("h5_cache_" + callback.key, "");
        }
        // The value is returned only when the request names a callback; otherwise the read has no
        // visible effect.
        if (!TextUtils.isEmpty(cb)) webView.callJsWithObject(cb, req);
    }

    private void handleSign(ClipBoard obj) {
        // Uses an empty app id and code 2, the same code provideDeviceId checks; when the check
        // fails, the script callback is never called.
        if (checkAuthInternal("", 2)) {
            SignCallback signCallback = new SignCallback();
            signCallback.success = 1;
            Object params = SecurityInfoUtils.getSecurityInfo();
            signCallback.sign = buildSignature(params);
            webView.callJsWithObject(obj.callback, signCallback);
        }
    }

    private String buildSignature(Object params) {
        // Starts from the security info turned into a map, then adds the current time in
        // milliseconds under "timestamp", which replaces any timestamp the params already had.
        // SignUtil.sign is then applied to the whole map.
        HashMap<String, String> map = new HashMap<>();
        map.putAll(JsonUtils.toMap(params));
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return SignUtil.sign(map, "");
    }

    private void showToast(JsToast toast) {
        // A duration above 1 gives a long toast; 0, 1 or a negative value gives a short one.
        if (toast.duration > 1) {
            DialogUtils.showLongToast(activity, toast.message);
        } else {
            DialogUtils.showToast(activity, toast.message);
        }
    }

    private void showConfirm(final JsConfirm JSconfirm) {
        boolean hasTitle = !TextUtils.isEmpty(JSconfirm.title);
        // The title flag is computed once and used both for the dialog layout and for setting the
        // title below.
        ConfirmDialogHelper dialog = new ConfirmDialogHelper(this, JSconfirm.message, hasTitle, JSconfirm.confirm, new ConfirmDialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                webView.callJs(JSconfirm.confirmAction);
            }

            @Override
            public void onCancel() {
                // The confirm action always runs, but the cancel action runs only when the page
                // supplied one.
                if (!TextUtils.isEmpty(JSconfirm.cancelAction)) {
                    webView.callJs(JSconfirm.cancelAction);
                }
            }

        }, true, JSconfirm.cancel, false);
        if (hasTitle) {
            dialog.setTitle(JSconfirm.title);
        }

        dialog.show();
    }

    private void provideUserInfo(UserInfoReq req) {
        // Code 4 gates user profile data; when the check fails, nothing is sent back to the page.
        if (checkAuthInternal(req.appID, 4) || checkAuth(req.appID, 4)) {
            UserInfoJsCallback callback = new UserInfoJsCallback();
            callback.success = 1;
            callback.avatarUrl = BaseConfig.getAvatarUrl();
            callback.nickName = LoginFacade.getNickname();
            webView.callJsWithObject(req.callback, callback);
        }
    }

    private void callJsMethod(Message msg) {
        CallMethod method = (CallMethod) msg.obj;
        // Calls the named script function with paramjson as its argument.
        webView.callJsWithArg(method.function, method.paramjson);
    }

    private void handleShareMenu(Message msg) {
        shareMenuPrimary(msg);
    }

    /**
     * Shows the share dialog with mask style and QR code settings, and keeps the page's callback
     * name in the inherited callbackName field.
     */
    private void shareMenuPrimary(Message msg) {
        ShareMenu shareMenu = (ShareMenu) msg.obj;
        BFShareInfo info = new BFShareInfo();
        info.title = shareMenu.shareTitle;
        info.jumpUrl = shareMenu.shareWebUrl;
        info.desc = shareMenu.shareDescription;
        info.imgUrl = UrlHelper.resolveImageUrl(shareMenu.shareImageUrl, webView.getUrl());
        // Unlike the share button, which always uses type 4 and scene 0, the page chooses the
        // share type and scene here.
        info.type = shareMenu.shareType;
        info.maskStyle = shareMenu.maskStyle;
        info.shareScene = shareMenu.shareScene;
        info.qrCodeX = shareMenu.qrCodeX;
        info.qrCodeY = shareMenu.qrCodeY;
        info.qrCodeSize = shareMenu.qrCodeSize;
        info.qrCodeLogo = shareMenu.qrCodeLogo;
        ShareUtils.showShareDialog(activity, info);
        ToastHelper.recordEventWithLabel(shareMenu.shareEventId, shareMenu.shareEventName);
        callbackName = shareMenu.callback;
    }

    /**
     * Shares straight away through ShareUtils.share instead of showing the dialog, and does not
     * pass maskStyle; it also stores the callback name.
     */
    private void shareMenuSecondary(Message msg) {
        ShareMenu shareMenu = (ShareMenu) msg.obj;
        BFShareInfo info = new BFShareInfo();
        info.title = shareMenu.shareTitle;
        info.jumpUrl = shareMenu.shareWebUrl;
        info.desc = shareMenu.shareDescription;
        info.imgUrl = UrlHelper.resolveImageUrl(shareMenu.shareImageUrl, webView.getUrl());
        info.type = shareMenu.shareType;
        info.shareScene = shareMenu.shareScene;
        info.qrCodeX = shareMenu.qrCodeX;
        info.qrCodeY = shareMenu.qrCodeY;
        info.qrCodeSize = shareMenu.qrCodeSize;
        info.qrCodeLogo = shareMenu.qrCodeLogo;
        ShareUtils.share(activity, info);
        ToastHelper.recordEventWithLabel(shareMenu.shareEventId, shareMenu.shareEventName);
        callbackName = shareMenu.callback;
    }

    private void copyToClipboard(Message msg) {
        ClipBoard clipBoard = (ClipBoard) msg.obj;
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Uses the text-only ClipboardManager API and then calls the page's callback with no
        // argument.
        clip.setText(clipBoard.data);
        webView.callJs(clipBoard.callback);
    }

    private void readClipboard(Message msg) {
        cn.prilafen.android.lib.base.webview.model.Callback callback = (cn.prilafen.android.lib.base.webview.model.Callback) msg.obj;
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        DataJsCallback dataJsCallback = new DataJsCallback();
        // An empty clipboard or one without text gives "", so the page always gets a string with
        // success set to 1.
        dataJsCallback.data = clipboard.hasText() ? String.valueOf(clipboard.getText()) : "";
        dataJsCallback.success = 1;
        webView.callJsWithObject(callback.callback, dataJsCallback);
    }

    private void showAlert(final JsAlert jsAlert) {
        boolean hasTitle = !TextUtils.isEmpty(jsAlert.title);
        // Alert form of the confirm dialog: it has no cancel button, and onCancel is empty.
        ConfirmDialogHelper dialog = new ConfirmDialogHelper(this, jsAlert.message, hasTitle, jsAlert.confirm, new ConfirmDialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                webView.callJs(jsAlert.confirmAction);
            }

            @Override
            public void onCancel() {
            }
        }, false, "", false);
        if (hasTitle) {
            dialog.setTitle(jsAlert.title);
        }
        dialog.show();
    }

    private void requestLocationPermission(final UserInfoReq req) {
        // Either of the two permissions is enough to skip the prompt; without an authorization for
        // code 8 the page gets success 0.
        if (PermissionHelper.isGranted(activity, PERMISSIONS[0]) || PermissionHelper.isGranted(activity, PERMISSIONS[1])) {
            //已经授权
            if (checkAuthInternal(req.appID, 8) || checkAuth(req.appID, 8)) {
                provideLocation(req);
            } else {
                BaseJsCallback callback = new BaseJsCallback();
                callback.success = 0;
                webView.callJsWithObject(req.callback, callback);
            }
        } else {
            //还未授权
            if (req.askAllow == 1 && checkAuth(req.appID, 8)) {
                PermissionHelper.request(activity, PERMISSIONS, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean granted, String permission) {

                    }

                    @Override
                    public void onRequestPermissionsResult(boolean granted, @NonNull String[] permissions, int[] grantResults) {
                        if (granted) {
                            // Kept in the field because the PermissionManager result arrives later
                            // through onPermissionResult, not in this callback.
                            pendingUserInfoReq = req;
                            PermissionManager.getInstance().setup(BFX5WebviewActivity.this, true);
                            PermissionManager.getInstance().request(PermissionType.MULTY,
                                    BFX5WebviewActivity.this);
                        } else {
                            // On denial the page still gets an answer, filled with whatever
                            // LocationHelper holds at that moment.
                            provideLocation(req);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onPermissionResult(boolean granted, PermissionResult permissionResult) {
        // Both branches make the same call; a null pending request sends nothing, because
        // provideLocation checks for it.
        if (granted && permissionResult != null) {
            provideLocation(pendingUserInfoReq);
        } else {
            provideLocation(pendingUserInfoReq);  // 即使失败也要回调给Js
        }
    }

    private void provideLocation(UserInfoReq req) {
        if (req != null) {
            LocationInfo callback = new LocationInfo();
            // Each field is read from LocationHelper when the page asks.
            callback.latitude = LocationHelper.getLatitude();
            callback.longitude = LocationHelper.getLongitude();
            callback.city = LocationHelper.getCity();
            callback.province = LocationHelper.getProvince();
            callback.district = LocationHelper.getDistrict();
            callback.cityCode = LocationHelper.getCityCode();
            callback.districtCode = LocationHelper.getDistrictCode();
            webView.callJsWithObject(req.callback, callback);
        }
    }

    private boolean checkAuth(String appId, int apiCode) {
        return checkAuthInternal(appId, apiCode);
    }

    private boolean checkAuthInternal(String appId, int apiCode) {
        // The check uses the web view's current URL as well as the app id and API code; in this
        // class, code 1 gates member info, 2 device id and signing, 4 user info and 8 location.
        return UrlHelper.isAuthorized(appId, webView.getUrl(), apiCode);
    }

    private void showAuthorizeDialog(final Authorize authorize) {
        final AuthorizeDialogFragment dialog = new AuthorizeDialogFragment();
        // The current page URL is attached so the dialog knows which page is asking.
        authorize.pageUrl = webView.getUrl();
        dialog.showAuthorize(getSupportFragmentManager(), authorize, new AuthorizeDialogFragment.AuthorizeCallback() {
            @Override
            public void onResult(boolean accepted) {
                dialog.dismiss();
                BaseJsCallback callback = new BaseJsCallback();
                // Accepting sends success 1 and refusing sends 0, so the page hears back either
                // way.
                callback.success = accepted ? 1 : 0;
                webView.callJsWithObject(authorize.callback, callback);
            }
        });
    }

    private void provideVersionInfo(UserInfoReq req) {
        VersionInfo callback = new VersionInfo();
        // Fills the version field from BaseConfig.getDeviceId.
        callback.version = BaseConfig.getDeviceId();
        webView.callJsWithObject(req.callback, callback);
    }

    private void provideDeviceInfo(UserInfoReq req) {
        DeviceInfo callback = new DeviceInfo();
        // For example, a manufacturer of "Acme" and a model of "X1" give "Acme X1".
        callback.model = Build.MANUFACTURER + " " + Build.MODEL;
        callback.system = Build.VERSION.RELEASE;
        callback.screenHeight = BaseConfig.getDeviceHeight();
        callback.screenWidth = BaseConfig.getDeviceWidth();
        callback.networkType = DeviceUtils.getSimOperatorName(BaseConfig.getAppContext());
        // Looks up the platform's status_bar_height dimension by name and sends its pixel size.
        callback.statusBarHeight = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
        webView.callJsWithObject(req.callback, callback);
    }

    private void provideMemberInfo(UserInfoReq req) {
        // Code 1 gates the login token, sign, phone number and share code; when the check fails,
        // the page gets no reply.
        if (checkAuthInternal(req.appID, 1)) {
            MemberInfo callback = new MemberInfo();
            callback.token = LoginFacade.getToken();
            callback.memberSign = LoginFacade.getUserSign();
            callback.phoneNumber = LoginFacade.getMobile();
            callback.shareCode = LoginFacade.getShareCode();
            webView.callJsWithObject(req.callback, callback);
        }
    }

    private void provideDeviceId(UserInfoReq req) {
        if (checkAuthInternal(req.appID, 2)) {
            // The security info object goes to the page as it is, only after the code 2 check
            // passes.
            Object callback = SecurityInfoUtils.getSecurityInfo();
            webView.callJsWithObject(req.callback, callback);
        }
    }
}
