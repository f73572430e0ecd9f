/*
 * Hosts web pages in a base webview screen and answers requests that those pages make to the app.
 * initViews reads launch flags from the Intent, and those flags then choose the title bar, the
 * status bar style and the back behaviour. A JsBridge built on this activity's handler is exposed
 * to pages as "BFBridge". Messages that reach the handler are routed by
 * ActivityHandler.dispatchMessage, which switches on msg.what and calls one private method per
 * request. Most of those methods fill a small model object and return it through
 * webView.callJsWithObject, using the callback name the page supplied. Requests for member,
 * security, user or location data first pass checkPermission or hasPermission, both checked
 * against the current page URL.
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
import android.webkit.WebView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.common.PermissionHelper;
import cn.prilafen.android.lib.base.common.handler.WeakHandler;
import cn.prilafen.android.lib.base.common.util.DeviceUtils;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.common.util.SecurityInfoUtils;
import cn.prilafen.android.lib.base.common.util.ShareUtils;
import cn.prilafen.android.lib.base.common.util.SignUtil;
import cn.prilafen.android.lib.base.common.util.DialogUtils;
import cn.prilafen.android.lib.base.location.LocationCallback;
import cn.prilafen.android.lib.base.location.LocationHelper;
import cn.prilafen.android.lib.base.location.LocationMode;
import cn.prilafen.android.lib.base.location.LocationResult;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.statusbar.StatusBarManager;
import cn.prilafen.android.lib.base.storage.PreferenceStore;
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
import cn.prilafen.android.lib.base.webview.model.Callback;
import cn.prilafen.android.lib.base.webview.model.CashierInfo;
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

import java.util.HashMap;

/**
 * webview 基类
 *
 */
public class BFWebviewActivity extends BaseWebviewActivity implements LocationCallback {


    private static final String TAG = BFWebviewActivity.class.getSimpleName();
    /**
     * The two entries are requested together in requestPermissions, and each entry is also checked
     * on its own with PermissionHelper.hasPermission.
     */
    private static final String[] PERMISSIONS = {"", ""};
    /**
     * Static, so every instance of this activity shares it for the life of the process. It backs
     * the in-memory cache used by message codes 1028 and 1029, and its values outlive the page
     * that wrote them.
     */
    private static HashMap<String, String> cacheMap = new HashMap();
    private boolean hideNavigation = false;
    private boolean canBack = false;
    private boolean statusBarStyle = true;
    private boolean immersionBar = false;
    /**
     * Starts from the Intent extra, but handleUrl overwrites it from the query of every URL it
     * handles, so the value follows the most recently handled URL.
     */
    private boolean needControlBack;
    /**
     * Set to null in onDestroy after its queue is cleared. Anything that posts to it later must
     * cope with a null field.
     */
    protected BFWebviewActivity.ActivityHandler handler = new BFWebviewActivity.ActivityHandler(this);
    /**
     * Read by createProgressDialog to pick the dialog type. showLoading writes it before the
     * dialog is built.
     */
    protected int loadingType;
    /**
     * Remembers which request triggered a location fix, so that onLocationResult knows whose
     * callback to answer.
     */
    protected UserInfoReq pendingUserInfoReq;
    /**
     * Assigned once in createTitleView. It holds a BFWebTitleView only when navigation is not
     * hidden.
     */
    private TitleBar titleView2;
    /**
     * This field and the three below start as null and are fetched from the title bar the first
     * time setRightButton runs.
     */
    private TextView textButton;
    private SimpleDraweeView iconButton;
    private View shareView;
    private View refreshView;

    @Override
    protected void initViews() {
        // The base setup runs first, then the launch flags are read. Defaults are: navigation
        // shown, back allowed, no back control, dark style (statusBarStyle 1) and no immersion.
        // The int extras map to booleans only on an exact match, so statusBarStyle 2 gives false
        // and immersionBar 1 gives true.
        super.initViews();
        Intent intent = this.getIntent();
        this.hideNavigation = intent.getBooleanExtra("hideNavigation", false);
        this.canBack = intent.getBooleanExtra("canBack", true);
        this.needControlBack = intent.getBooleanExtra("needControlBack", false);
        this.statusBarStyle = intent.getIntExtra("statusBarStyle", 1) == 1;
        this.immersionBar = intent.getIntExtra("immersionBar", 0) == 1;
    }

    @Override
    protected void setupStatusBar(StatusBarManager statusBarManager) {
        // The manager can be null, and in that case the style is simply not applied.
        if (statusBarManager != null) {
            statusBarManager.setStatusBarStyle(this.statusBarStyle, 1.0F).apply();
        }

    }

    @Override
    protected TitleBar createTitleView() {
        // With navigation hidden, a transparent title view is used that also receives the
        // immersion flag. Otherwise the full BFWebTitleView supplies the close, share, refresh and
        // custom-button views used later.
        if (this.hideNavigation) {
            this.titleView2 = new WebviewTransTitleView(this, this.immersionBar);
        } else {
            this.titleView2 = new BFWebTitleView(this);
        }

        return this.titleView2;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The back button is only configured when a normal title bar is shown, because the
        // transparent view does not take this setting.
        if (!this.hideNavigation) {
            this.setBackVisible(this.canBack);
        }

    }

    @Override
    protected void initAfterStatusBar() {
        // The bridge is registered before the base method runs, so it is already in place when the
        // base class continues its setup.
        webView.addJavascriptInterface(new JsBridge(this.handler), "BFBridge");
        super.initAfterStatusBar();
    }

    @Override
    public boolean needsNestedContent() {
        boolean needBackCallback = false;
        if (this.needControlBack) {
            // The page gets the first say on going back. Its AppHeadGoBack function runs if it
            // defines one; otherwise BFBridge.goBack is called, which comes back to the handler.
            // Returning true then reports that back has been handled here.
            webView.loadUrl("javascript:if(window.AppHeadGoBack){window.AppHeadGoBack()}else{window.BFBridge.goBack()};");
            needBackCallback = this.needControlBack;
        } else {
            needBackCallback = super.needsNestedContent();
        }

        return needBackCallback;
    }

    @Override
    public boolean handleUrl(WebView view, String url) {
        // A URL that cannot be parsed returns false at once, without reaching the base handleUrl.
        Uri uri = null;

        try {
            uri = Uri.parse(url);
        } catch (Exception parseException) {
            LogUtils.debug(TAG, "url parameter decode Uri error!");
            return false;
        }

        if (uri != null) {
            try {
                // Every handled URL resets the flag. For example, "...?needControlBack=1" gives
                // true, while a later URL without the parameter, or with any other value, gives
                // false.
                this.needControlBack = "1".equals(uri.getQueryParameter("needControlBack"));
            } catch (Exception queryException) {
                LogUtils.debug(TAG, "url query parameter error!");
            }
        }

        return super.handleUrl(view, url);
    }

    @Override
    public void setTitleText(String title) {
        // Title changes from the page are ignored while navigation is hidden.
        if (!this.hideNavigation) {
            super.setTitleText(title);
        }

    }

    @Override
    public void setRightButton(final RightButton button) {
        // Continues when navigation is shown or when the title view is a BFWebTitleView, and then
        // casts to that type to reach the four right-side views.
        if (!this.hideNavigation || this.titleView2 instanceof BFWebTitleView) {
            BFWebTitleView titleBar = (BFWebTitleView) this.titleView2;
            if (this.textButton == null) {
                this.textButton = titleBar.getDiyMenu();
            }

            if (this.iconButton == null) {
                this.iconButton = titleBar.getDiyImage();
            }

            if (this.shareView == null) {
                this.shareView = titleBar.getShareView();
            }

            if (this.refreshView == null) {
                this.refreshView = titleBar.getRefreshView();
            }

            // A null button or type 0 hides all four views. Type 1 shows share, type 2 shows
            // refresh and type 9 shows the custom button. Any other type leaves the views as they
            // were.
            if (button != null && button.type != 0) {
                if (button.type == 1) {
                    this.showShareButton(button);
                } else if (button.type == 2) {
                    this.showRefreshButton(button);
                } else if (button.type == 9) {
                    this.showCustomButton(button);
                }
            } else {
                this.openImageChooser();
            }

        }
    }

    /**
     * Hides every right-side view, leaving no right button at all.
     */
    private void openImageChooser() {
        this.textButton.setVisibility(View.GONE);
        this.iconButton.setVisibility(View.GONE);
        this.shareView.setVisibility(View.GONE);
        this.refreshView.setVisibility(View.GONE);
    }

    /**
     * Shows only the share view. A click builds a share with scene 0 and type 4, resolves the
     * image URL against the current page URL, opens the share dialog and records the button's
     * event.
     */
    private void showShareButton(final RightButton button) {
        this.textButton.setVisibility(View.GONE);
        this.iconButton.setVisibility(View.GONE);
        this.shareView.setVisibility(View.VISIBLE);
        this.refreshView.setVisibility(View.GONE);
        this.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BFShareInfo shareInfo = new BFShareInfo();
                shareInfo.shareScene = 0;
                shareInfo.imgUrl = WebviewHelper.getAbsoluteUrl(button.shareImageUrl, webView.getUrl());
                shareInfo.desc = button.shareDescription;
                shareInfo.title = button.shareTitle;
                shareInfo.type = 4;
                shareInfo.jumpUrl = button.shareWebUrl;
                shareInfo.maskStyle = button.maskStyle;
                shareInfo.qrCodeX = button.qrCodeX;
                shareInfo.qrCodeY = button.qrCodeY;
                shareInfo.qrCodeSize = button.qrCodeSize;
                shareInfo.qrCodeLogo = button.qrCodeLogo;
                ShareUtils.showShareDialog(activity, shareInfo);
                ToastHelper.recordEventWithLabel(button.shareEventId, button.shareEventName);
            }
        });
    }

    /**
     * Share and refresh are hidden. An empty customBtnIcon gives a text button showing
     * customBtnTitle; otherwise the icon is loaded from that URI and the text button is hidden.
     * Either view runs customBtnAction as script and records the event.
     */
    private void showCustomButton(final RightButton button) {
        this.shareView.setVisibility(View.GONE);
        this.refreshView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(button.customBtnIcon)) {
            this.iconButton.setVisibility(View.GONE);
            this.textButton.setVisibility(View.VISIBLE);
            this.textButton.setText(button.customBtnTitle);
            this.textButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.callJs(button.customBtnAction);
                    ToastHelper.recordEventWithLabel(button.shareEventId, button.shareEventName);
                }
            });
        } else {
            this.iconButton.setVisibility(View.VISIBLE);
            this.textButton.setVisibility(View.GONE);
            this.iconButton.setImageURI(button.customBtnIcon);
            this.iconButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.callJs(button.customBtnAction);
                    ToastHelper.recordEventWithLabel(button.shareEventId, button.shareEventName);
                }
            });
        }
    }

    /**
     * Shows only the refresh view. A click reloads the current page and records the button's
     * event.
     */
    private void showRefreshButton(final RightButton button) {
        this.textButton.setVisibility(View.GONE);
        this.iconButton.setVisibility(View.GONE);
        this.shareView.setVisibility(View.GONE);
        this.refreshView.setVisibility(View.VISIBLE);
        this.refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
                ToastHelper.recordEventWithLabel(button.shareEventId, button.shareEventName);
            }
        });
    }

    @Override
    public void setCloseVisible(boolean isVisible) {
        // Only acts when navigation is shown and the title view has a close view. A click on it
        // finishes the whole activity rather than going back in history.
        if (!this.hideNavigation) {
            View v = this.titleView2.getCloseView();
            if (v != null) {
                v.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                v.setOnClickListener(new View.OnClickListener() {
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
        // The queue is cleared before the base teardown, so messages already posted from the page
        // are dropped instead of being handled by a destroyed activity.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }

        super.onDestroy();
    }

    @Override
    protected LoadingDialog createProgressDialog() {
        Object dialog = null;
        // loadingType 1 picks the FatFish style, and every other value picks the default style.
        // Neither dialog closes on an outside touch.
        if (this.loadingType == 1) {
            dialog = new FatFishLoadingDialog(this, ResourceIds.StyleRes.LibFatFishLoadingDialogStyle);
            ((FatFishLoadingDialog) dialog).setCanceledOnTouchOutside(false);
        } else {
            dialog = new DefaultLoadingDialog(this, ResourceIds.StyleRes.LibDefaultLoadingDialogStyle);
            ((DefaultLoadingDialog) dialog).setCanceledOnTouchOutside(false);
        }

        return (LoadingDialog) dialog;
    }

    private void showLoading(LeftButton leftButton) {
        // A non-zero button type is used as loadingType, while null or 0 gives 0. So type 1 gives
        // the FatFish dialog and type 5 falls back to the default one.
        if (leftButton != null && leftButton.type != 0) {
            this.loadingType = leftButton.type;
        } else {
            this.loadingType = 0;
        }

        this.initProgressDialog();
        this.showProgressDialog();
    }

    // type 1 keeps the value in memory, type 0 stores it persistently, under the page's own key prefix
    private void saveCache(WebviewCacheReq req, int type) {
        if (type == 1) {
            cacheMap.put(req.key, req.value);
        } else if (type == 0) {
            PreferenceStore.getInstance(BaseConfig.getAppContext()).putString("h5_cache_" + req.key, req.value);
        }

    }

    /**
     * Reads back a value written through saveCache with the same type. The reply carries the key
     * and its value: type 1 gives null for a missing key, while type 0 gives "". Nothing is sent
     * when the page gave no callback name.
     */
    private void loadCache(WebviewCacheCallback wcc, int type) {
        String callBack = wcc.callback;
        WebviewCacheReq req = new WebviewCacheReq();
        req.key = wcc.key;
        if (type == 1) {
            req.value = cacheMap.get(wcc.key);
        } else if (type == 0) {
            req.value = PreferenceStore.getInstance(BaseConfig.getAppContext()).getString("h5_cache_" + wcc.key, "");
        }

        if (!TextUtils.isEmpty(callBack)) {
            webView.callJsWithObject(callBack, req);
        }

    }

    private void signAndCallback(ClipBoard msg) {
        // The signature is only built and returned when checkPermission passes for type 2.
        // Otherwise the page gets no reply at all.
        if (checkPermission("", 2)) {
            SignCallback signCallback = new SignCallback();
            signCallback.success = 1;
            signCallback.sign = buildSign(SecurityInfoUtils.getSecurityInfo());
            webView.callJsWithObject(msg.callback, signCallback);
        }
    }

    /**
     * The security info is flattened to a string map, and a millisecond timestamp is added before
     * signing. Any "timestamp" key in the params is overwritten, so two signatures of the same
     * data differ over time.
     */
    private String buildSign(Object params) {
        HashMap<String, String> map = new HashMap<>();
        map.putAll(JsonUtils.toMap(params));
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return SignUtil.sign(map, "");
    }

    private void showToast(JsToast toast) {
        // A duration above 1 gives a long toast. So 2 is long, while 1, 0 or a negative value is
        // short.
        if (toast.duration > 1) {
            DialogUtils.showLongToast(activity, toast.message);
        } else {
            DialogUtils.showToast(activity, toast.message);
        }
    }

    /**
     * Holds the activity weakly through WeakHandler and receives it back as the owner in handle.
     */
    private static class ActivityHandler extends WeakHandler {
        public ActivityHandler(BFWebviewActivity owner) {
            super(owner);
        }

        @Override
        public void handle(Object owner, Message msg) {
            dispatchMessage((BFWebviewActivity) owner, msg);
        }

        /**
         * Nothing runs unless the message, the activity and its webView are all present. Codes
         * with no case are ignored.
         */
        public void dispatchMessage(BFWebviewActivity activity, Message msg) {
            if (msg != null && activity != null && activity.webView != null) {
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
                        activity.showLoading((LeftButton) msg.obj);
                        break;
                    case 1005:
                        activity.dismissProgressDialog();
                        break;
                    case 1008:
                        // The back button is shown only when the payload type is exactly 1; any
                        // other type hides it.
                        activity.setBackVisible(((LeftButton) msg.obj).type == 1);
                        break;
                    case 1009:
                        activity.setRightButton((RightButton) msg.obj);
                        break;
                    case 1010:
                        // Goes back one step in web history and shows the close button so the user
                        // can still leave. With no history left, the activity finishes.
                        if (activity.webView.canGoBack()) {
                            activity.webView.goBack();
                            activity.setCloseVisible(true);
                        } else {
                            activity.finish();
                        }
                        break;
                    case 1011:
                        activity.handleShareMenu(msg);
                        break;
                    case 1012:
                        activity.handleShareMenuWithQr(msg);
                        break;
                    case 1013:
                        activity.handleShareMenuSimple(msg);
                        break;
                    case 1014:
                        activity.copyText(msg);
                        break;
                    case 1015:
                        activity.readClipboard(msg);
                        break;
                    case 1017:
                        // Codes 1017 and 1035 both start the same login flow.
                        LoginFacade.login((Context) activity);
                        break;
                    case 1018:
                        activity.signAndCallback((ClipBoard) msg.obj);
                        break;
                    case 1019:
                        activity.showAuthorizeDialog((Authorize) msg.obj);
                        break;
                    case 1020:
                        activity.getUserInfo((UserInfoReq) msg.obj);
                        break;
                    case 1021:
                        activity.requestPermissions((UserInfoReq) msg.obj);
                        break;
                    case 1022:
                        activity.getVersion((UserInfoReq) msg.obj);
                        break;
                    case 1023:
                        activity.getDeviceInfo((UserInfoReq) msg.obj);
                        break;
                    case 1024:
                        activity.callMethod(msg);
                        break;
                    case 1025:
                        activity.finish();
                        break;
                    case 1026:
                        activity.getMemberInfo((UserInfoReq) msg.obj);
                        break;
                    case 1027:
                        activity.getSecurityInfo((UserInfoReq) msg.obj);
                        break;
                    case 1028:
                        // Codes 1028 and 1029 use the in-memory map, and codes 1030 and 1031 use
                        // persistent storage. A value is only found again when it is read with the
                        // type it was saved under.
                        activity.saveCache((WebviewCacheReq) msg.obj, 1);
                        break;
                    case 1029:
                        activity.loadCache((WebviewCacheCallback) msg.obj, 1);
                        break;
                    case 1030:
                        activity.saveCache((WebviewCacheReq) msg.obj, 0);
                        break;
                    case 1031:
                        activity.loadCache((WebviewCacheCallback) msg.obj, 0);
                        break;
                    case 1032:
                        // The payload is unboxed as a Boolean, and only a true value triggers
                        // goBackOrFinish.
                        boolean hasBackView = ((Boolean) msg.obj).booleanValue();
                        if (hasBackView) {
                            activity.goBackOrFinish();
                        }
                        break;
                    case 1033:
                        CashierInfo cashierInfo = (CashierInfo) msg.obj;
                        if (cashierInfo != null) {
                        }
                        break;
                    case 1035:
                        LoginFacade.login((Context) activity);
                        break;
                    case 1034:
                        activity.finish();
                }

            }
        }
    }


    /**
     * The payload's paramjson is passed as the argument object to the page function named in the
     * message.
     */
    private void callMethod(Message msg) {
        CallMethod info = (CallMethod) msg.obj;
        webView.callJsWithObject(info.function, info.paramjson);
    }

    /**
     * Delegates to the QR variant, so message codes 1011 and 1012 behave the same.
     */
    private void handleShareMenu(Message msg) {
        handleShareMenuWithQr(msg);
    }

    /**
     * Copies the share fields, resolving the image URL against the current page, and opens the
     * share dialog. The page's callback is then stored in the inherited pendingCallback field so
     * it is still known after the share UI opens.
     */
    private void handleShareMenuWithQr(Message msg) {
        ShareMenu info = (ShareMenu) msg.obj;
        BFShareInfo shareInfo = new BFShareInfo();
        shareInfo.title = info.shareTitle;
        shareInfo.jumpUrl = info.shareWebUrl;
        shareInfo.desc = info.shareDescription;
        shareInfo.imgUrl = WebviewHelper.getAbsoluteUrl(info.shareImageUrl, this.webView.getUrl());
        shareInfo.type = info.shareType;
        shareInfo.maskStyle = info.maskStyle;
        shareInfo.shareScene = info.shareScene;
        shareInfo.qrCodeX = info.qrCodeX;
        shareInfo.qrCodeY = info.qrCodeY;
        shareInfo.qrCodeSize = info.qrCodeSize;
        shareInfo.qrCodeLogo = info.qrCodeLogo;
        ShareUtils.showShareDialog(BFWebviewActivity.this.activity, shareInfo);
        ToastHelper.recordEventWithLabel(info.shareEventId, info.shareEventName);
        this.pendingCallback = info.callback;
    }

    /**
     * Unlike the dialog variant, this skips maskStyle and calls ShareUtils.share directly. It
     * stores the callback the same way.
     */
    private void handleShareMenuSimple(Message msg) {
        ShareMenu info = (ShareMenu) msg.obj;
        BFShareInfo shareInfo = new BFShareInfo();
        shareInfo.title = info.shareTitle;
        shareInfo.jumpUrl = info.shareWebUrl;
        shareInfo.desc = info.shareDescription;
        shareInfo.imgUrl = WebviewHelper.getAbsoluteUrl(info.shareImageUrl, this.webView.getUrl());
        shareInfo.type = info.shareType;
        shareInfo.shareScene = info.shareScene;
        shareInfo.qrCodeX = info.qrCodeX;
        shareInfo.qrCodeY = info.qrCodeY;
        shareInfo.qrCodeSize = info.qrCodeSize;
        shareInfo.qrCodeLogo = info.qrCodeLogo;
        ShareUtils.share(BFWebviewActivity.this.activity, shareInfo);
        ToastHelper.recordEventWithLabel(info.shareEventId, info.shareEventName);
        this.pendingCallback = info.callback;
    }

    /**
     * Writes the payload text to the system clipboard, then invokes the page callback with no
     * result object.
     */
    private void copyText(Message msg) {
        ClipBoard info = (ClipBoard) msg.obj;
        ClipboardManager managerCopy = (ClipboardManager) this.activity.getSystemService(CLIPBOARD_SERVICE);
        managerCopy.setText(info.data);
        webView.callJs(info.callback);
    }

    private void readClipboard(Message msg) {
        Callback info = (Callback) msg.obj;
        ClipboardManager managerRead = (ClipboardManager) this.activity.getSystemService(CLIPBOARD_SERVICE);
        DataJsCallback dataJsCallback = new DataJsCallback();
        // Sends the clipboard text, or "" when it holds no text. success is 1 in both cases.
        dataJsCallback.data = managerRead.hasText() ? String.valueOf(managerRead.getText()) : "";
        dataJsCallback.success = 1;
        webView.callJsWithObject(info.callback, dataJsCallback);
    }

    private void showAlert(final JsAlert info) {
        // A title is set only when the page supplied a non-empty one.
        boolean hasTitle = false;
        if (!TextUtils.isEmpty(info.title)) {
            hasTitle = true;
        }

        // An alert has a single button. Confirming runs confirmAction, and cancelling does
        // nothing.
        ConfirmDialogHelper dialogHelper = new ConfirmDialogHelper(this, info.message, hasTitle, info.confirm, new ConfirmDialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                webView.callJs(info.confirmAction);
            }

            @Override
            public void onCancel() {
            }
        }, false, "", false);
        if (hasTitle) {
            dialogHelper.setTitle(info.title);
        }

        dialogHelper.show();
    }

    private void showConfirm(final JsConfirm info) {
        boolean hasTitle = false;
        if (!TextUtils.isEmpty(info.title)) {
            hasTitle = true;
        }

        // Unlike the alert, this passes true with the page's cancel label, so a second button is
        // shown. Cancelling runs cancelAction only when the page gave one.
        ConfirmDialogHelper dialogHelper = new ConfirmDialogHelper(this, info.message, hasTitle, info.confirm, new ConfirmDialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                webView.callJs(info.confirmAction);
            }

            @Override
            public void onCancel() {
                if (!TextUtils.isEmpty(info.cancelAction)) {
                    webView.callJs(info.cancelAction);
                }

            }
        }, true, info.cancel, false);
        if (hasTitle) {
            dialogHelper.setTitle(info.title);
        }

        dialogHelper.show();
    }

    private void getLocation(UserInfoReq uir) {
        // Returns whatever LocationCache currently holds; no new fix is taken here. A null request
        // sends nothing, which covers onLocationResult arriving without a pending request.
        if (uir != null) {
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.latitude = LocationCache.getLatitude();
            locationInfo.longitude = LocationCache.getLongitude();
            locationInfo.city = LocationCache.getCity();
            locationInfo.province = LocationCache.getProvince();
            locationInfo.district = LocationCache.getDistrict();
            locationInfo.cityCode = LocationCache.getCityCode();
            locationInfo.districtCode = LocationCache.getDistrictCode();
            webView.callJsWithObject(uir.callback, locationInfo);
        }

    }

    private void requestPermissions(final UserInfoReq uir) {
        // True only when neither of the two permissions is held.
        boolean isPermission = !PermissionHelper.hasPermission(this.activity, PERMISSIONS[0]) && !PermissionHelper.hasPermission(this.activity, PERMISSIONS[1]);
        if (isPermission) {
            // Asks the system only when the page set askAllow to 1 and passes hasPermission for
            // type 8. Otherwise the page gets no reply.
            if (uir.askAllow == 1 && hasPermission(uir.appID, 8)) {
                PermissionHelper.requestPermissions(this.activity, PERMISSIONS, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean success, String message) {
                    }

                    @Override
                    public void onRequestPermissionsResult(boolean allPermissionGranted, @NonNull String[] permissions, int[] grantResults) {
                        if (allPermissionGranted) {
                            // The request is kept so that onLocationResult can answer it once
                            // LocationHelper reports back to this activity.
                            pendingUserInfoReq = uir;
                            LocationHelper.getInstance().init(BFWebviewActivity.this, true);
                            LocationHelper.getInstance().requestLocation(LocationMode.MULTY, BFWebviewActivity.this);
                        } else {
                            // When the user declines, the page still receives the cached location.
                            getLocation(uir);
                        }
                    }
                });
            }
        } else if (checkPermission(uir.appID, 8) || hasPermission(uir.appID, 8)) {
            getLocation(uir);
        } else {
            BaseJsCallback baseJsCallback = new BaseJsCallback();
            baseJsCallback.success = 0;
            webView.callJsWithObject(uir.callback, baseJsCallback);
        }

    }

    @Override
    public void onLocationResult(boolean success, LocationResult result) {
        // A fix and a failure both answer the pending request with cached location data.
        if (success && result != null) {
            this.getLocation(this.pendingUserInfoReq);
        } else {
            this.getLocation(this.pendingUserInfoReq);
        }

    }



    private boolean hasPermission(String appId, int permissionType) {
        // Passes when the permission check succeeds or when the app id and current URL are
        // whitelisted.
        return checkPermission(appId, permissionType) || WebviewHelper.isWhiteListed(appId, webView.getUrl());
    }

    private boolean checkPermission(String appId, int permissionType) {
        // Checked against the URL loaded at call time, so the same app id can pass on one page and
        // fail on another.
        return WebviewHelper.checkPermission(appId, webView.getUrl(), permissionType);
    }

    private void showAuthorizeDialog(final Authorize msgJson) {
        final AuthorizeDialogFragment authorizeDialog = new AuthorizeDialogFragment();
        // The current page URL is added to the request before it is shown. The dialog is dismissed
        // before the result goes back as success 1 or 0.
        msgJson.pageUrl = webView.getUrl();
        authorizeDialog.showAuthorize(getSupportFragmentManager(), msgJson, new AuthorizeDialogFragment.AuthorizeCallback() {
            @Override
            public void onResult(boolean autoResult) {
                authorizeDialog.dismiss();
                BaseJsCallback baseJsCallback = new BaseJsCallback();
                baseJsCallback.success = autoResult ? 1 : 0;
                webView.callJsWithObject(msgJson.callback, baseJsCallback);
            }
        });
    }

    private void getVersion(UserInfoReq req) {
        VersionInfo versionInfo = new VersionInfo();
        // The version field is filled from BaseConfig.getDeviceId().
        versionInfo.version = BaseConfig.getDeviceId();
        webView.callJsWithObject(req.callback, versionInfo);
    }

    private void getDeviceInfo(UserInfoReq uir) {
        DeviceInfo deviceInfo = new DeviceInfo();
        // Joins the manufacturer and the model with a space.
        deviceInfo.model = Build.MANUFACTURER + " " + Build.MODEL;
        deviceInfo.system = Build.VERSION.RELEASE;
        deviceInfo.screenHeight = BaseConfig.getDeviceHeight();
        deviceInfo.screenWidth = BaseConfig.getDeviceWidth();
        deviceInfo.networkType = DeviceUtils.getSimOperatorName(BaseConfig.getAppContext());
        // The status bar height is looked up through the system dimension named status_bar_height
        // in the android package.
        deviceInfo.statusBarHeight = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
        webView.callJsWithObject(uir.callback, deviceInfo);
    }

    private void getMemberInfo(UserInfoReq uir) {
        // Needs permission type 1 and has no whitelist fallback. Without it the page gets no
        // reply.
        if (checkPermission(uir.appID, 1)) {
            MemberInfo memberInfo = new MemberInfo();
            memberInfo.token = LoginFacade.getToken();
            memberInfo.memberSign = LoginFacade.getUserSign();
            memberInfo.phoneNumber = LoginFacade.getMobile();
            memberInfo.shareCode = LoginFacade.getShareCode();
            webView.callJsWithObject(uir.callback, memberInfo);
        }

    }

    private void getSecurityInfo(UserInfoReq uir) {
        // Needs permission type 2. Otherwise no reply is sent.
        if (checkPermission(uir.appID, 2)) {
            webView.callJsWithObject(uir.callback, SecurityInfoUtils.getSecurityInfo());
        }
    }

    private void getUserInfo(UserInfoReq uir) {
        // Needs permission type 4, or a whitelisted app id and URL through hasPermission.
        // Otherwise no reply is sent.
        if (checkPermission(uir.appID, 4) || hasPermission(uir.appID, 4)) {
            UserInfoJsCallback jsCallback = new UserInfoJsCallback();
            jsCallback.success = 1;
            jsCallback.avatarUrl = BaseConfig.getAvatarUrl();
            jsCallback.nickName = LoginFacade.getNickname();
            webView.callJsWithObject(uir.callback, jsCallback);
        }

    }
}
