/*
 * Shows the page whose address arrives in the "h5_url" extra inside a WebView with a title bar,
 * progress bar and error page, and connects that page to native features. Navigations pass through
 * WebClient into handleUrlLoading, which routes them with PageRouter and, for some action paths,
 * hands the router a callback that later runs a JavaScript function named in the link's "callback"
 * query parameter. The page talks back through two JavaScript bridges whose calls are posted to
 * messageHandler and applied on the main thread. The activity in turn calls BFBridge functions on
 * resume, stop, login change and back presses. File inputs open a camera-or-gallery chooser, and
 * its result is handed back to the page in onActivityResult.
 */
package cn.prilafen.android.lib.base.webview;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.R;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.beans.LibH5DialogInfo;
import cn.prilafen.android.lib.base.cert.CertOkCallback;
import cn.prilafen.android.lib.base.common.util.DialogUtils;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.common.util.UrlLoadHelper;
import cn.prilafen.android.lib.base.event.LibBaseEvent;
import cn.prilafen.android.lib.base.event.LibShareResultEvent;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.login.LoginStateListener;
import cn.prilafen.android.lib.base.crash.CrashReportHelper;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.android.lib.base.router.WebHandler;
import cn.prilafen.android.lib.base.sso.QqShare;
import cn.prilafen.android.lib.base.sso.ThirdPartyAuth.UserInfoCallback;
import cn.prilafen.android.lib.base.sso.model.BindThirdParam;
import cn.prilafen.android.lib.base.sso.model.QQUserInfo;
import cn.prilafen.android.lib.base.ui.common.ConfirmDialogHelper;
import cn.prilafen.android.lib.base.ui.common.ConfirmDialogHelper.ConfirmListener;
import cn.prilafen.android.lib.base.utils.ContextUtils;
import cn.prilafen.android.lib.base.utils.FileUtils;
import cn.prilafen.android.lib.base.utils.KeyboardAdjuster;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.lib.base.webview.model.RightButton;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * x5的 webview
 *
 */

public class X5BaseWebviewActivity extends BaseActivity implements LoginStateListener {
    private static final String TAG = X5BaseWebviewActivity.class.getSimpleName();

    /**
     * Created in initNestedContent and set to null in onDestroy, which is why most methods check
     * it for null before use.
     */
    protected TencentWebview webView;
    protected ProgressBar progressBar;
    protected String url;
    /**
     * Name of the page function that receives share results in onBaseEvent. handleUrlLoading
     * clears it on every navigation, and createJsCallback sets it only for links outside the pay,
     * bind and auth paths, so a name from an earlier link is never reused.
     */
    protected String callbackName;
    /**
     * Set by reloadWebView and read in onPageFinished. Only while it is true does a finished page
     * dismiss the progress dialog and choose between the error page and the content view.
     */
    protected boolean isReloading = false;
    /**
     * Takes the title and dialog messages posted by the JavaScript bridges and applies them to
     * this activity.
     */
    private MessageHandler messageHandler = new MessageHandler(this);
    // 返回按钮可见时才允许显示关闭按钮
    private boolean showCloseButton = true;
    /**
     * Request code for the chooser started in openImageChooser. onActivityResult uses it to tell
     * that result apart from the codes passed on to Tencent.
     */
    private static final int INPUT_FILE_REQUEST_CODE = 1;
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback from onShowFileChooser that waits for the chosen files. It must be answered once
     * and then set to null; handleFileChooserResult does both.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * File target that openImageChooser gives to camera apps. It is returned as the result when
     * the chooser comes back with RESULT_OK but no data.
     */
    private Uri cameraImageUri;

    @Override
    protected void initViews() {
        super.initViews();
        if (getIntent() != null) {
            // If the extra is missing or empty the activity finishes at once. When getIntent() is
            // null, url stays null and is still passed to loadUrl later.
            url = getIntent().getStringExtra("h5_url");
            if (TextUtils.isEmpty(url)) {
                finish();
            }
        }
    }

    @Override
    protected TitleBar createTitleView() {
        return new WebTitleView(this);
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected boolean isErrorPageEnabled() {
        return true;
    }

    @Override
    protected void onErrorRetry() {
        super.onErrorRetry();
        // 错误页面重试
        showProgressDialog();
        // reloadWebView sets isReloading, so onPageFinished will show either the content or the
        // error page again depending on the new title.
        reloadWebView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lib_activity_x5_fish_webview;
    }

    @Override
    protected void initNestedContent() {
        super.initNestedContent();
        webView = (TencentWebview) findView(R.id.fwb_common_webview);
        progressBar = (ProgressBar) findView(R.id.pb_webview_progress);
        //针对webview 调起系统键盘，挡住输入框问题
        KeyboardAdjuster.assistActivity(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        //这里应该把标题栏还原
        setBackButtonVisible(true);
    }

    @Override
    protected void initAfterStatusBar() {
        super.initAfterStatusBar();
        //添加js桥接口
        webView.addJavascriptInterface(new JsValueBridge(), "h5_js_value");
        webView.addJavascriptInterface(new JsDialogBridge(), "h5_js_dialog");
        // 配置相关设置
        webView.configureSettings();
        //加固webview安全
        webView.lockDownSecurity();
        // Remote debugging of page contents is turned on only for loggable builds on API 19 or
        // higher.
        if (BaseConfig.isLoggable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // 配置webview client
        webView.setWebViewClient(createWebViewClient() == null ? new WebClient() : createWebViewClient());
        webView.setWebChromeClient(createWebChromeClient() == null ? new ChromeClient() : createWebChromeClient());
        //添加登录监听
        LoginFacade.addListener(this);
        loadUrl(url);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause. The check avoids registering
        // twice when the activity resumes again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (webView != null) {
            // Tells the page it is visible again, through both the older bfResume function and
            // BFBridge.onAppear.
            webView.callJs("bfResume");
            webView.callJs("BFBridge.onAppear");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (webView != null) {
            webView.callJs("BFBridge.onDisappear");
        }
    }

    /**
     * 重新加载当前页
     *
     * @param reloadPageEvent
     */
    @Subscribe(sticky = true)
    public void reloadPage(ReloadEvent reloadPageEvent) {
        // EventBus redelivers sticky events on every registration, and onResume registers each
        // time. Removing the event first makes each reload request run only once.
        EventBus.getDefault().removeStickyEvent(reloadPageEvent);
        reloadWebView();
    }

    @Subscribe(sticky = true)
    public void onBaseEvent(LibBaseEvent event) {
        // Only share results are handled. They are removed as sticky and sent as an object to the
        // function stored in callbackName by the last routed link.
        if (event instanceof LibShareResultEvent) {
            EventBus.getDefault().removeStickyEvent(event);
            LibShareResultEvent shareResultEvent = (LibShareResultEvent) event;
            webView.callJsWithObject(callbackName, shareResultEvent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //调用js处理返回功能
        needsNestedContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // The back key is always consumed here and handed to needsNestedContent, so the page
        // decides first whether back is handled inside it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //调用js处理返回功能
            needsNestedContent();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Asks the page through BFBridge.canGoBack, then goes back natively only when the answer is
     * empty, "true" or "null". An empty or "null" answer covers pages without the bridge. Any
     * other answer, such as "false", leaves back handling to the page. The answer arrives later in
     * a callback, so the method always returns false.
     */
    public boolean needsNestedContent() {
        //处理WebView的返回
        if (webView != null) {
            webView.evaluateJs("BFBridge.canGoBack", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    onCanGoBackResult((String) s);
                }

                public void onCanGoBackResult(String returnValue) {
                    if (TextUtils.isEmpty(returnValue) || returnValue.equals("true") || returnValue.equals("null")) {
                        goBackInWebView();
                    }
                }
            });
        }
        return false;
    }

    /**
     * If there is WebView history it goes back one page and asks for the close button, which
     * setCloseButtonVisible shows only while the back button is allowed. With no history the
     * activity finishes.
     */
    protected void goBackInWebView() {
        //native处理
        if (webView.canGoBack()) {
            webView.goBack();// 返回到上一页面
            setCloseButtonVisible(true);
        } else {
            finish();
        }
    }

    protected WebViewClient createWebViewClient() {
        return null;
    }

    protected WebChromeClient createWebChromeClient() {
        return null;
    }

    /**
     * Called from shouldOverrideUrlLoading, and its result goes back to the WebView. callbackName
     * is cleared first so a share result can't reach a function named by an earlier link.
     */
    public boolean handleUrlLoading(WebView webView, String url) {
        callbackName = "";
        return dispatchUrl(webView, encodeParameters(url));
    }

    private boolean dispatchUrl(final WebView webView, String url) {
        Uri uri = Uri.parse(url);
        // WebHandler's scheme is passed to PageRouter.routeSkipping as the scheme to skip. The
        // router's boolean result is what decides whether the WebView keeps the navigation.
        ArrayList<String> scheme = new ArrayList<String>();
        scheme.add(new WebHandler().getScheme());
        return PageRouter.routeSkipping(activity, uri, createJsCallback(webView, uri), scheme);
    }

    private Object createJsCallback(final WebView webView, Uri uri) {
        Object impl = null;
        if (uri != null) {
            //回调js
            try {
                // Uri.getQueryParameter throws on opaque URIs, for example "mailto:x". This trial
                // call finds such links, and they get no callback.
                uri.getQueryParameter("callback");
            } catch (Exception e) {
                LogUtils.error(TAG, "url query parameter error!");
                return null;
            }
            final String callbackFn = uri.getQueryParameter("callback");

            // Pay links get a PayCallBack only when a callback name is present. The result is
            // serialized to JSON and passed to window.fn only if the page defines that function.
            if (("/action/cashier/pay".equals(uri.getPath()) || "/action/stages/p2pPay".equals(uri.getPath()))) {
                if (callbackFn != null && !callbackFn.isEmpty()) {
                    final String fn = callbackFn;
                    impl = new PayCallBack() {
                        @Override
                        public void payResult(PayResult result) {
                            if (result != null) {
                                try {
                                    String resultJson = JsonUtils.toJson(result);
                                    webView.loadUrl("javascript:if(window." + fn + "){window." + fn + "(" + resultJson + ")};");
                                } catch (Exception e) {
                                    LogUtils.error(TAG, "pay result decode error");
                                }
                            }
                        }

                        @Override
                        public void jumpOtherPage(Object nativeParameters) {
                            // Forwards the original link together with the router's native
                            // parameters so PageRouter can open another page.
                            PageRouter.dispatch(X5BaseWebviewActivity.this.activity, uri.toString(), nativeParameters);
                        }
                    };
                }
            } else if ("/action/user/bindthird".equals(uri.getPath())) {
                if (!TextUtils.isEmpty(callbackFn)) {
                    BindThirdParam param = ContextUtils.parseParam(uri, BindThirdParam.class);
                    if (param != null) {
                        // A callback is built only for authType 20. Success and failure both call
                        // the page function, and on failure a QQUserInfo error message is shown as
                        // a toast first.
                        if (param.authType == 20) {
                            impl = new UserInfoCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    X5BaseWebviewActivity.this.webView.callJs(callbackFn);
                                }

                                @Override
                                public void onFailure(Object result) {
                                    if (result instanceof QQUserInfo) {
                                        if (!TextUtils.isEmpty(((QQUserInfo) result).errorMsg)) {
                                            DialogUtils.showToast(activity, ((QQUserInfo) result).errorMsg);
                                        }
                                    }
                                    X5BaseWebviewActivity.this.webView.callJs(callbackFn);
                                }
                            };
                        }
                    }
                }
            } else if ("/action/auth/auth".equals(uri.getPath())) {
                // The auth path always gets a callback, even with no callback name in the link.
                // callbackFn is then null when callJs is invoked.
                impl = new CertOkCallback() {
                    @Override
                    public void certOk() {
                        X5BaseWebviewActivity.this.webView.callJs(callbackFn);
                    }
                };
            } else {
                // Any other link keeps its callback name for a later share result in onBaseEvent.
                if (!TextUtils.isEmpty(callbackFn)) {
                    callbackName = callbackFn;
                }
            }
        }
        return impl;
    }

    /**
     * 编译路由parameters参数
     *
     * @param url
     * @return
     */
    private String encodeParameters(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("parameters")) {
            int start = url.indexOf("{");
            int end = url.indexOf("}");
            if (start < end && start > 0 && url.length() >= end) {
                String parameters = url.substring(start, end + 1);
                url = url.replace(parameters, Uri.encode(parameters, "="));
            }
        }
        return url;
    }

    public boolean isErrorTitle(String title) {
        LogUtils.debug(TAG, "the page title is:" + title);
        // A title counts as an error when it contains "404 not found" in any case, the Chinese
        // "page can't be opened" text, or "http", such as a raw address. An empty or null title is
        // never an error.
        return !TextUtils.isEmpty(title) && (title.toLowerCase().contains("404 not found") || title.contains("网页无法打开") || title.contains("http"));
    }

    public void loadUrl(String url) {
        if (webView != null) {
            // UrlLoadHelper.beforeLoad runs before every load in this class, here and in
            // reloadWebView and shouldOverrideUrlLoading.
            UrlLoadHelper.beforeLoad(url);
            webView.loadUrl(url);
        }
    }

    public void reloadWebView() {
        // Nothing happens before any page has loaded, because an empty current URL means there is
        // nothing to reload. In that case no progress dialog is shown.
        if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
            showProgressDialog();
            isReloading = true;
            UrlLoadHelper.beforeLoad(webView.getUrl());
            webView.reload();
        }
    }

    public void setPageTitle(String title) {
        // 设置标题时判断是否为FixedTitle，如果是，不设置
        if (!titleView.getFixedTitle()) {
            TextView tv = titleView.getTextView();
            if (tv != null) {
                tv.setText(TextUtils.isEmpty(title) ? "示例应用" : title);
            }
        }
    }

    public void setBackButtonVisible(boolean isVisible) {
        // The back button's state is also the gate for the close button. setCloseButtonVisible can
        // only show the close button while showCloseButton is true.
        this.showCloseButton = isVisible;
        View view = titleView.getBackView();
        if (view != null) {
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            // Clicking the title bar's back button goes through the same page-first back logic as
            // the hardware key.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    needsNestedContent();
                }
            });
        }
        //控制返回和关闭按钮
        View closeView = titleView.getCloseView();
        if (closeView != null && !isVisible) {
            closeView.setVisibility(View.GONE);
        }
    }

    public void setRightButton(RightButton btn) {

    }

    public void setCloseButtonVisible(boolean isVisible) {
        //控制返回和关闭按钮
        View closeView = titleView.getCloseView();
        if (closeView != null) {
            // Both conditions must hold: the close button shows only when the back button is
            // allowed and the caller asks for it. A click always finishes the activity, whatever
            // the history.
            closeView.setVisibility(showCloseButton && isVisible ? View.VISIBLE : View.GONE);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Child views are removed before destroy, and the field is set to null so that later
            // calls such as onStop or onLoginEvent skip the WebView.
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        LoginFacade.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onLoginEvent(String event) {
        // The page is reloaded first and then told about the login change through
        // BFBridge.onLoginChanged.
        reloadWebView();
        if (webView != null) {
            webView.callJs("BFBridge.onLoginChanged");
        }
    }

    /**
     * 展示自定义对话框
     *
     * @param activity
     * @param info
     */
    private void showH5Dialog(final X5BaseWebviewActivity activity, final LibH5DialogInfo info) {
        if (info != null && !isFinishing()) {
            // The OK button is shown only when okString is non-empty, and the title only when
            // title is non-empty. The cancel button always just closes the dialog.
            boolean showOK = !TextUtils.isEmpty(info.okString);
            ConfirmDialogHelper confirmDialog = new ConfirmDialogHelper(this, info.content, !TextUtils.isEmpty(info.title), info.cancelString, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // With no protocol, confirming runs the normal back handling. With a protocol,
                    // it routes there and finishes this activity.
                    if (TextUtils.isEmpty(info.protocol)) {
                        activity.needsNestedContent();
                    } else {
                        PageRouter.route(X5BaseWebviewActivity.this.activity, info.protocol);
                        X5BaseWebviewActivity.this.finish();
                    }
                }

                @Override
                public void onCancel() {
                }
            }, showOK, info.okString, false);
            confirmDialog.setTitle(info.title);
            // isFinishing is checked again right before show, because the dialog is built in
            // between and the activity may have started finishing.
            if (!isFinishing()) {
                confirmDialog.show();
            }

        }
    }

    /**
     * Holds the activity through WeakHandler, so a pending message does not keep a destroyed
     * activity alive. Messages arrive after the activity is gone get a null target, and
     * processMessage drops them.
     */
    private static class MessageHandler extends cn.prilafen.android.lib.base.common.handler.WeakHandler {

        MessageHandler(X5BaseWebviewActivity x5BaseWebviewActivity) {
            super(x5BaseWebviewActivity);
        }

        @Override
        public void handle(Object o, Message msg) {
            processMessage((X5BaseWebviewActivity) o, msg);

        }

        public void processMessage(X5BaseWebviewActivity activity, Message msg) {
            // Messages with no object, or whose object prints as empty, are ignored. what 1 sets
            // the title; what 2 either shows a dialog or runs back handling.
            if (msg != null && msg.obj != null && activity != null && !TextUtils.isEmpty(msg.obj.toString())) {
                if (msg.what == 1) {
                    activity.setPageTitle(msg.obj.toString());
                } else if (msg.what == 2) {
                    if (msg.obj instanceof LibH5DialogInfo) {
                        LibH5DialogInfo dialogInfo = (LibH5DialogInfo) msg.obj;
                        // needShowDialog false, or an object that is not a LibH5DialogInfo, means
                        // the page wants a plain back action with no dialog.
                        if (dialogInfo != null && dialogInfo.needShowDialog) {
                            activity.showH5Dialog(activity, (LibH5DialogInfo) msg.obj);
                        } else {
                            activity.needsNestedContent();
                        }
                    } else {
                        activity.needsNestedContent();
                    }
                }
            }
        }
    }

    @Deprecated
    final private class JsDialogBridge {
        @JavascriptInterface
        public void onShowDialogEvent(boolean needShowDialog, String title, String content, String okString, String cancelString) {
            LibH5DialogInfo dialogInfo = new LibH5DialogInfo();
            dialogInfo.needShowDialog = needShowDialog;
            dialogInfo.title = title;
            dialogInfo.content = content;
            dialogInfo.okString = okString;
            dialogInfo.cancelString = cancelString;
            Message message = Message.obtain();
            message.what = 2;
            message.obj = dialogInfo;
            messageHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void onShowDialogEvent(boolean needShowDialog, String title, String content, String okString, String cancelString, String protocol) {
            LibH5DialogInfo dialogInfo = new LibH5DialogInfo();
            dialogInfo.needShowDialog = needShowDialog;
            dialogInfo.title = title;
            dialogInfo.content = content;
            dialogInfo.okString = okString;
            dialogInfo.cancelString = cancelString;
            dialogInfo.protocol = protocol;
            Message message = Message.obtain();
            message.what = 2;
            message.obj = dialogInfo;
            messageHandler.sendMessage(message);
        }
    }

    @Deprecated
    final private class JsValueBridge {
        @JavascriptInterface
        public void onTitleValue(String title) {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = title;
            messageHandler.sendMessage(message);
        }
    }

    protected class ChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogUtils.debug(TAG, "{ From line {" + consoleMessage.lineNumber() + "}--" + consoleMessage.message() + "}");
            // Returning true marks the console message as handled after it is logged.
            return true;
        }


        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            String title = s;
            // Error-like titles are not shown. In that case the content view is not brought back
            // either, so an error page that is showing stays up.
            if (!isErrorTitle(title)) {
                setPageTitle(title);
                showContentView();
            }
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            // Progress values from 0 to 99 show and update the bar. 100, and anything out of
            // range, hides it.
            if (i >= 0 && i < 100) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(i);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissionsCallback geolocationPermissionsCallback) {
            // 这里实现Web的定位权限的话，可以允许请求Native的定位权限
            ConfirmDialogHelper locationDialog = new ConfirmDialogHelper(X5BaseWebviewActivity.this, s + " 请求获取您的位置信息", false, "允许", new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // The second argument grants or denies this origin. The third, false, means
                    // the choice is not remembered, so the next request asks again.
                    geolocationPermissionsCallback.invoke(s, true, false);
                }

                @Override
                public void onCancel() {
                    geolocationPermissionsCallback.invoke(s, false, false);
                }
            }, true, "拒绝", false);
            locationDialog.show();
            super.onGeolocationPermissionsShowPrompt(s, geolocationPermissionsCallback);
        }

        //拦截js弹窗
        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
            DialogUtils.showDialog(X5BaseWebviewActivity.this.activity, "", s1, R.string.lib_okay);
            // The alert is shown as a native dialog and confirmed at once. The page's script
            // continues without waiting for the user, and returning true suppresses the WebView's
            // own alert.
            jsResult.confirm();
            return true;// 返回true即可拦截js弹出框
        }

        //Android 5.0+
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // The callback is kept until onActivityResult answers it. Returning true tells the
            // WebView that a result will be delivered.
            X5BaseWebviewActivity.this.filePathCallback = filePathCallback;
            openImageChooser();
            return true;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            // 拦截新窗口打开
            String url = view.getHitTestResult().getExtra();
            if (TextUtils.isEmpty(url)) {
                // With no address from the hit test, a throwaway WebView receives the new window.
                // Its first navigation is sent to PageRouter and blocked there.
                WebView newWebView = new WebView(view.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView newWebView,
                                                            String url) {
                        // 所有带有target="_blank"的a标签会执行这里
                        PageRouter.route(activity, url);
                        return true;
                    }
                });
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
            }
            //直接打开
            PageRouter.route(activity, url);
            return true;
        }

    }

    protected class WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, final String s) {
            LogUtils.debug(TAG, "onUrlLoading=" + s);
            UrlLoadHelper.beforeLoad(s);
            // Returning true means this activity routed the link and the WebView doesn't load it.
            // false lets the WebView continue.
            return handleUrlLoading(webView, s);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.debug(TAG, "onPageStarted=" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.debug(TAG, "onPageFinished=" + url);
            super.onPageFinished(view, url);
            // Only loads that came from reloadWebView close the progress dialog and switch between
            // the error page and the content.
            if (isReloading) {
                X5BaseWebviewActivity.this.dismissProgressDialog();
                String title = view == null ? "" : view.getTitle();
                if (isErrorTitle(title)) {
                    showErrorPage(1);
                } else {
                    showContentView();
                }
            }

        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The error is logged and reported with the current page address and the failing
            // request's URL. Nothing changes on screen here.
            StringBuffer webErrorLogMsg = new StringBuffer();
            webErrorLogMsg.append(webView.getUrl()).append(" ");
            if (error != null) {
                webErrorLogMsg.append(request.getUrl());
            }
            LogUtils.debug(TAG, "webview receive error:" + webErrorLogMsg.toString());
            CrashReportHelper.reportError(webErrorLogMsg.toString());
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            StringBuffer webErrorLogMsg = new StringBuffer();
            webErrorLogMsg.append(X5BaseWebviewActivity.this.webView.getUrl()).append(" ");
            webErrorLogMsg.append(s);
            LogUtils.debug(TAG, "webview receive error:" + webErrorLogMsg.toString());
            CrashReportHelper.reportError(webErrorLogMsg.toString());

        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels the load. There is no option to continue past it.
            sslErrorHandler.cancel();// SSL错误时终止加载
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == INPUT_FILE_REQUEST_CODE) {
            // A result that arrives after both callbacks are cleared is ignored.
            if (uploadMessage == null && filePathCallback == null) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                if (result != null) {
                    String path = FileUtils.getPathFromUri(getApplicationContext(), result);
                    Uri uri = Uri.fromFile(new File(path));
                    uploadMessage.onReceiveValue(uri);
                } else {
                    uploadMessage.onReceiveValue(cameraImageUri);
                }
                uploadMessage = null;
            }
        } else if (requestCode == 11101 || requestCode == 10102) {
            // Any other request code in this pair is passed to Tencent.onActivityResultData
            // together with QqShare.shareManager.
            Tencent.onActivityResultData(requestCode, resultCode, intent, QqShare.shareManager);
        }
    }

    @TargetApi(Build.VERSION_CODES.BASE)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {

        if (requestCode != INPUT_FILE_REQUEST_CODE || filePathCallback == null)
            return;

        Uri[] results = null;

        // Check that the response is a good one
        if (resultCode == RESULT_OK) {
            if (data == null) {
                // If there is not data, then we may have taken a photo
                results = new Uri[]{cameraImageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        if (results != null) {
            filePathCallback.onReceiveValue(results);
            this.filePathCallback = null;
        } else {
            // Without collected results, OK still returns the camera file, while any other result
            // code sends null, which closes the chooser with nothing selected. Either way the
            // callback is cleared so the next chooser can be set.
            Uri[] dataUris = resultCode == RESULT_OK ? new Uri[]{cameraImageUri} : null;
            filePathCallback.onReceiveValue(dataUris);
            this.filePathCallback = null;
        }
    }

    private void openImageChooser() {
        // The photo target is a new file under Pictures/MyApp, named with the current time in
        // milliseconds. cameraImageUri is set before the intents are built so the result handler
        // can return it.
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                , "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis())
                + ".jpg");
        cameraImageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // One capture intent is built for each camera activity found, each writing to
        // cameraImageUri through EXTRA_OUTPUT.
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent i = new Intent(captureIntent);
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            i.setPackage(packageName);
            i.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            cameraIntents.add(i);

        }
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = Intent.createChooser(i, "图片选择");
        // The gallery picker is the main choice, with the camera intents added as extra entries.
        // The result comes back under INPUT_FILE_REQUEST_CODE.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);
    }

}
