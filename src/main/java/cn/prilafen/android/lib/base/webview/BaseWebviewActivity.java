/*
 * Hosts an H5 page in a FishWebview and connects it to native features: page title, dialogs, phone
 * calls, file upload, payment, sharing and login changes. initViews reads the start address, and
 * initAfterStatusBar registers the JS bridges and clients, subscribes to login changes and loads
 * the page. Every navigation goes through handleUrl: tel links ask for the call permission, and
 * other links go to PageRouter with a callback object that createUrlCallback builds from the
 * link's "callback" query name, which is later run as a page function. A cashier link starts a
 * payment, opens PaySdkActivity and then polls the payment result through PollHandler until it
 * succeeds or the poll limit is reached, and then calls the page function. File-chooser state is
 * saved when the chooser opens and used up once in onActivityResult; the back key first asks the
 * page through BFBridge.canGoBack.
 */
package cn.prilafen.android.lib.base.webview;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.prilafen.android.cash.activity.PaySdkActivity;
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.cash.component.PaySdkParameter;
import cn.prilafen.android.cash.util.StringUtils;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.crash.CrashReportHelper;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.beans.LibH5DialogInfo;
import cn.prilafen.android.lib.base.cert.CertOkCallback;
import cn.prilafen.android.lib.base.common.PermissionHelper;
import cn.prilafen.android.lib.base.common.handler.WeakHandler;
import cn.prilafen.android.lib.base.common.util.DeviceUtils;
import cn.prilafen.android.lib.base.common.util.DialogUtils;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.common.util.UrlLoadHelper;
import cn.prilafen.android.lib.base.event.LibBaseEvent;
import cn.prilafen.android.lib.base.event.LibShareResultEvent;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.login.LoginStateListener;
import cn.prilafen.android.lib.base.net.RequestUtil;
import cn.prilafen.android.lib.base.net.ResponseCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.android.lib.base.router.WebHandler;
import cn.prilafen.android.lib.base.sso.QqShare;
import cn.prilafen.android.lib.base.sso.Share;
import cn.prilafen.android.lib.base.sso.model.BindThirdParam;
import cn.prilafen.android.lib.base.sso.model.QQUserInfo;
import cn.prilafen.android.lib.base.ui.common.ConfirmDialogHelper;
import cn.prilafen.android.lib.base.utils.ContextUtils;
import cn.prilafen.android.lib.base.utils.FileUtils;
import cn.prilafen.android.lib.base.utils.KeyboardAdjuster;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.lib.base.webview.model.RightButton;
import cn.prilafen.android.lib.base.yql.YqlApiConfig;
import cn.prilafen.android.lib.base.yql.YqlPayParam;
import cn.prilafen.android.lib.base.yql.YqlPayResultInput;
import cn.prilafen.android.lib.base.yql.YqlPayResultOutput;
import cn.prilafen.android.lib.base.yql.YqlPaymentInput;
import cn.prilafen.android.lib.base.yql.YqlPaymentOutput;
import cn.prilafen.android.lib.base.yql.YqlPollMsg;

import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <pre>
 *     desc   : 支持与 H5 交互
 * </pre>
 */
public class BaseWebviewActivity extends BaseActivity implements LoginStateListener {

    private static final String logTag = BaseWebviewActivity.class.getSimpleName();

    /**
     * js调用原生方法桥
     */
    protected FishWebview webView;
    /**
     * 进度显示
     */
    protected ProgressBar progressBar;
    /**
     * Start address taken from the "h5_url" intent extra in initViews and loaded at the end of
     * initAfterStatusBar.
     */
    protected String h5Url;
    /**
     * Set by reloadCurrentPage and reset nowhere in this class, so after the first reload every
     * onPageFinished closes the progress dialog and uses the title to choose between the error
     * page and the content.
     */
    protected boolean reloading = false;

    /**
     * Single-Uri upload callback; onActivityResult gives it either the picked file or
     * cameraImageUri, then clears it so it is answered only once.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Saved by onShowFileChooser and answered exactly once in handleFileChooserResult, with null
     * when nothing was picked, then cleared.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * File Uri created by openImageChooser as the camera output target; it is used as the result
     * when the camera returns without a data intent.
     */
    private Uri cameraImageUri;

    /**
     * JavascriptInterface methods run off the UI thread, so the bridges post here instead: what 1
     * carries a title string and what 2 carries a LibH5DialogInfo.
     */
    private MessageHandler messageHandler = new MessageHandler(this);
    /**
     * Created in initAfterStatusBar, before any payment can start; it delays each re-poll of the
     * payment result by pollIntervalMs.
     */
    private PollHandler pollHandler;
    /**
     * Remembered so that setCloseVisible never shows the close button while the back button is
     * hidden.
     */
    private boolean backVisible = true;
    /**
     * Reset to 0 when the pay SDK reports status 0 and raised by one for every re-poll that is
     * scheduled; re-polling stops once it reaches maxPollCount.
     */
    private int pollAttempts;
    /**
     * Both poll settings are overwritten by server values in startPaySdk. With 5 and 3000, a
     * result that stays pending gets five re-polls about three seconds apart after the first
     * check.
     */
    private int maxPollCount = 5;
    private int pollIntervalMs = 3000;

    /**
     * Request code for the image chooser; onActivityResult uses it to tell chooser results apart
     * from the Tencent codes.
     */
    private static final int REQ_CODE_FILE_CHOOSER = 1;

    /**
     * Default chrome client, used unless createWebChromeClient returns a non-null client.
     */
    protected class ChromeClient extends WebChromeClient {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Page console output is only logged; returning true marks the message as handled.
            LogUtils.debug(logTag,
                    "{ From line {" + consoleMessage.lineNumber() + "}--" + consoleMessage.message() + "}");
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A title that looks like an error page leaves the title bar unchanged and does not
            // show the content view.
            if (!isErrorPageTitle(title)) {
                setTitleText(title);
                showContentView();
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            CrashReportHelper.onWebProgress(view, true);
            // Any value outside 0..99 hides the bar. For example, 42 shows it at 42 and 100 hides
            // it.
            if (newProgress < 0 || newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Confirming grants location to this origin and cancelling denies it; the third invoke
            // argument is false, so the WebView does not remember the choice and asks again next
            // time.
            ConfirmDialogHelper dialog = new ConfirmDialogHelper(
                    BaseWebviewActivity.this,
                    origin + " 请求获取您的位置信息",
                    false,
                    "允许",
                    new ConfirmDialogHelper.ConfirmListener() {
                        @Override
                        public void onCancel() {
                            callback.invoke(origin, false, false);
                        }

                        @Override
                        public void onConfirm() {
                            callback.invoke(origin, true, false);
                        }
                    },
                    true,
                    "拒绝",
                    false);
            dialog.show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The alert is shown as a native dialog, but result.confirm() runs at once, so the
            // page's script continues without waiting for the user to close it.
            DialogUtils.showDialog(activity, "", message, ResourceIds.LibStrings.lib_okay);
            result.confirm();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true means this activity must answer the callback; handleFileChooserResult
            // always does, passing null when nothing was chosen.
            BaseWebviewActivity.this.filePathCallback = filePathCallback;
            openImageChooser();
            return true;
        }

        /**
         * The target address comes from the hit-test result of the tap. When it is empty, a
         * temporary WebView is handed back whose first navigation is sent to PageRouter. In both
         * cases the address is routed natively and true is returned.
         */
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
            String url = view.getHitTestResult().getExtra();
            if (TextUtils.isEmpty(url)) {
                WebView newWebView = new WebView(view.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        PageRouter.route(activity, url);
                        return true;
                    }
                });
                // The transport in resultMsg carries the new WebView back to the opener, and
                // sendToTarget completes the window creation.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
            }
            PageRouter.route(activity, url);
            return true;
        }
    }

    /**
     * Default WebView client, used unless createWebViewClient returns a non-null client.
     */
    protected class WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.debug(logTag, "onUrlLoading=" + url);
            // The return value of handleUrl decides the load: true stops the WebView from loading
            // the URL itself.
            UrlLoadHelper.beforeLoad(url);
            return handleUrl(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.debug(logTag, "onPageStarted=" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.debug(logTag, "onPageFinished=" + url);
            super.onPageFinished(view, url);
            //再次加载页面完成时，处理title和content显示
            if (reloading) {
                dismissProgressDialog();
                // A null view gives an empty title, which isErrorPageTitle treats as a normal
                // page.
                String title = view == null ? "" : view.getTitle();
                if (isErrorPageTitle(title)) {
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
            // Reports "current address, space, failing request address" for API 23 and later.
            StringBuffer sb = new StringBuffer();
            sb.append(webView.getUrl()).append(" ");

            // The request address is added only when an error object is present.
            if (error != null) {
                sb.append(request.getUrl());
            }

            LogUtils.debug(logTag, "webview receive error:" + sb.toString());

            CrashReportHelper.reportError(sb.toString());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            StringBuffer sb = new StringBuffer();
            // The older overload reports the current address followed by the error description.
            sb.append(webView.getUrl()).append(" ").append(description);

            LogUtils.debug(logTag, "webview receive error:" + sb.toString());

            CrashReportHelper.reportError(sb.toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any certificate error cancels the load, without asking the user.
            handler.cancel();
        }
    }

    /**
     * Exposed to pages as h5_js_dialog; each call packs its arguments into a LibH5DialogInfo and
     * posts what 2 to messageHandler.
     */
    @Deprecated
    private final class DialogJsBridge {

        /**
         * 显示对话框的回调(H5需要注入的对象)
         */
        @JavascriptInterface
        public void onShowDialogEvent(boolean needShowDialog, String title,
                                      String content, String okString, String cancelString) {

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

        /**
         * Same as the five-argument overload, plus a protocol; a non-empty protocol makes the
         * dialog's confirm button route to it and close this activity.
         */
        @JavascriptInterface
        public void onShowDialogEvent(boolean needShowDialog, String title,
                                      String content, String okString, String cancelString, String protocol) {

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

    /**
     * Exposed to pages as h5_js_value; the title string is posted as what 1 so the title bar is
     * changed on the UI thread.
     */
    @Deprecated
    private final class TitleJsBridge {

        /**
         * 设置头部标题文字
         */
        @JavascriptInterface
        public void onTitleValue(String param) {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = param;
            messageHandler.sendMessage(message);
        }
    }

    /**
     * 分享等结果回调给 H5 的方法名
     */
    protected String pendingCallback;
    /**
     * Both the single and the batch permission result call dialCall only when the permission is
     * granted; a refusal does nothing.
     */
    private PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallbackAdapter() {

        @Override
        public void onPermissionResult(boolean granted, String s) {
            if (granted) {
                dialCall();
            }
        }

        @Override
        public void onRequestPermissionsResult(boolean isAllGranted, @NonNull String[] names, int[] results) {
            if (isAllGranted) {
                dialCall();
            }
        }

        // Dials telUri directly with ACTION_CALL, which needs CALL_PHONE; it does nothing when no
        // tel link has been seen.
        private void dialCall() {
            if (telUri != null) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(telUri);
                startActivity(intent);
            }
        }
    };
    private static final String[] callPermissions = new String[]{
            Manifest.permission.CALL_PHONE
    };
    /**
     * Last tel link intercepted by handleUrl; it is read when the permission result comes back.
     */
    private Uri telUri;

    @Override
    protected int getLayoutId() {
        return ResourceIds.Layout.lib_activity_fish_webview;
    }

    /**
     * A missing or empty "h5_url" extra finishes the activity, because there is nothing to load.
     */
    @Override
    protected void initViews() {
        super.initViews();

        //从bundle对象中获取h5地址
        if (this.getIntent() != null) {
            h5Url = getIntent().getStringExtra("h5_url");

            if (TextUtils.isEmpty(h5Url)) {
                finish();
            }
        }
    }

    @Override
    protected void initNestedContent() {
        super.initNestedContent();

        // Both views come from the layout given by getLayoutId, so they exist only after that
        // layout is inflated.
        webView = (FishWebview) findView(ResourceIds.Id.fwb_common_webview);
        progressBar = (ProgressBar) findView(ResourceIds.Id.pb_webview_progress);

        KeyboardAdjuster.assistActivity(this);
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
    protected void initTitleBar() {
        super.initTitleBar();
        // Also sets the back click listener, so the title-bar back button goes through
        // needsNestedContent.
        setBackVisible(true);
    }

    @Override
    protected void initAfterStatusBar() {
        super.initAfterStatusBar();

        // addJavascriptInterface takes effect on the next page load, so both bridges are
        // registered before loadUrl to make them visible on the first page.
        pollHandler = new PollHandler(this);

        webView.addJavascriptInterface(new TitleJsBridge(), "h5_js_value");
        webView.addJavascriptInterface(new DialogJsBridge(), "h5_js_dialog");
        webView.configureSettings();
        webView.lockDownSecurity();

        //因为设置了WEBVIEW的远程调试,所以4.4及更高版本可以采用chrome检查当前页面
        if (BaseConfig.isLoggable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging is turned on only for loggable builds, and only on API 19 and
            // later, where the method exists.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Each factory is called twice; a subclass factory that builds a new object on each call
        // gets its second object installed.
        webView.setWebViewClient(createWebViewClient() == null ? new WebClient() : createWebViewClient());
        webView.setWebChromeClient(createWebChromeClient() == null ? new ChromeClient() : createWebChromeClient());

        // Registered here and removed in onDestroy; onLoginEvent reloads the page.
        LoginFacade.addListener(this);

        loadUrl(h5Url);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Guarded because onResume runs many times. onPause unregisters, so events arrive only
        // while the activity is resumed, and sticky events posted in between are delivered on the
        // next register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (webView != null) {
            // Both resume hooks run on every resume, including the first one after creation.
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
            // Pairs with the BFBridge.onAppear call in onResume.
            webView.callJs("BFBridge.onDisappear");
        }
    }

    @Subscribe(sticky = true)
    public void reloadPage(ReloadEvent event) {
        // The sticky event is removed first, so the reload happens once and not on every later
        // register.
        EventBus.getDefault().removeStickyEvent(event);
        reloadCurrentPage();
    }

    @Subscribe(sticky = true)
    public void onBaseEvent(LibBaseEvent baseEvent) {
        // Only share results are handled; they are sent to the page function saved in
        // pendingCallback by the last routed URL, and other sticky base events are left in place.
        if (baseEvent instanceof LibShareResultEvent) {
            EventBus.getDefault().removeStickyEvent(baseEvent);
            LibShareResultEvent shareEvent = (LibShareResultEvent) baseEvent;
            webView.callJsWithObject(pendingCallback, shareEvent);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key is consumed in onKeyDown without tracking, so this runs only when
        // onBackPressed is called in some other way, and then after the base behaviour.
        super.onBackPressed();
        needsNestedContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches the base handler; whether to navigate is decided by the
        // page's answer in needsNestedContent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            needsNestedContent();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks the page's BFBridge.canGoBack without blocking and always returns false; the native
     * back step happens later in the value callback.
     */
    public boolean needsNestedContent() {
        if (webView != null) {

            webView.evaluateJs("BFBridge.canGoBack", new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    handleCanGoBack((String) value);
                }

                public void handleCanGoBack(String value) {
                    // An empty answer, "true" or "null" lets native code go back or finish. Any
                    // other answer, such as "false", leaves navigation to the page.
                    if (TextUtils.isEmpty(value)
                            || value.equals("true")
                            || value.equals("null")) {
                        goBackOrFinish();
                    }
                }
            });

            return false;
        }

        return false;
    }

    /**
     * Goes back in WebView history when it can, otherwise finishes the activity.
     */
    protected void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
            // After a history step the close button appears, so the user can leave in one tap;
            // setCloseVisible still hides it when the back button is hidden.
            setCloseVisible(true);
        } else {
            finish();
        }
    }

    /**
     * Requests a payment order for the amount and type; a non-null reply opens the pay SDK with
     * the page callback name, and any error only closes the progress dialog.
     */
    protected void startPayment(YqlPayParam payParam, String callback) {
        showProgressDialog();
        YqlPaymentInput payInput = new YqlPaymentInput();
        payInput.paiedAmount = payParam.amount;
        payInput.type = payParam.type;

        RequestUtil.sendRequest(this,
                YqlApiConfig.PAYMENT,
                payInput,
                new ResponseCallback<YqlPaymentOutput>() {
                    @Override
                    public void onSuccess(YqlPaymentOutput output, boolean isCache) {
                        dismissProgressDialog();
                        if (output != null) {
                            startPaySdk(output, callback);
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        dismissProgressDialog();
                    }
                }
        );
    }

    private void startPaySdk(final YqlPaymentOutput output, final String callback) {

        // The server sets the poll limits for this payment. For example, pollCount 3 and
        // pollInterval 2000 allow three re-polls two seconds apart.
        maxPollCount = output.pollCount;
        pollIntervalMs = output.pollInterval;

        PaySdkParameter parameter = new PaySdkParameter();
        parameter.bizOrderId = output.bizOrderId;
        parameter.prePayOrderId = output.prePayOrderId;
        parameter.bizId = output.bizId;
        // Account and token are read from LoginFacade when the SDK is started.
        parameter.phoneNumber = LoginFacade.getAccount();
        parameter.token = LoginFacade.getToken();
        parameter.appPValue = BaseConfig.getPValue();
        parameter.appVersion = DeviceUtils.getVersionName(BaseConfig.getAppContext());
        parameter.pageCode = 0;

        BfPaySdkConfig config = new BfPaySdkConfig(parameter, new PayCallBack() {
            @Override
            public void payResult(PayResult payResult) {
                // Only status 0 starts polling, with the counter reset and this order's id; other
                // statuses end the flow with no page callback.
                if (payResult.status == 0) {
                    pollAttempts = 0;
                    pollPayResult(output.bizOrderId, callback);
                }

            }

            @Override
            public void jumpOtherPage(Object o) {

            }

        });

        Intent intent = new Intent(this, PaySdkActivity.class);
        // The PayCallBack travels inside the config extra, so it runs only if PaySdkActivity calls
        // it.
        intent.putExtra("pay_sdk_parameter", config);
        startActivity(intent);
    }

    private void pollPayResult(final String bizOrderId, final String callback) {

        // Shown again on every poll, so the progress dialog stays up until one of the dismiss
        // branches below is reached.
        showProgressDialog();
        YqlPayResultInput input = new YqlPayResultInput();
        input.bizOrderId = bizOrderId;

        RequestUtil.sendRequest(activity,
                YqlApiConfig.PAY_RESULT,
                input,
                new ResponseCallback<YqlPayResultOutput>() {
                    @Override
                    public void onSuccess(YqlPayResultOutput output, boolean isCache) {
                        if (output != null) {
                            // Status 1 ends polling. Any other status schedules another try while
                            // attempts remain. With maxPollCount 5, at most six requests are made:
                            // the first plus five re-polls.
                            if (output.status != 1) {
                                // Re-polls go through pollHandler as what 256 after
                                // pollIntervalMs, carrying the order id and callback in a
                                // YqlPollMsg.
                                if (pollAttempts < maxPollCount) {
                                    pollAttempts++;
                                    Message message = pollHandler.obtainMessage();
                                    message.what = 256;
                                    YqlPollMsg yqlPollMsg = new YqlPollMsg();
                                    yqlPollMsg.bizOrderId = bizOrderId;
                                    yqlPollMsg.callback = callback;
                                    message.obj = yqlPollMsg;
                                    pollHandler.sendMessageDelayed(message, pollIntervalMs);
                                } else {
                                    dismissProgressDialog();
                                    // After polls run out, the page function is still called with
                                    // no arguments; isJsFunctionName must accept the name before
                                    // it is put into the javascript: URL, and the window check
                                    // skips a function the page has not defined.
                                    if (webView != null && isJsFunctionName(callback)) {
                                        webView.loadUrl("javascript:if(window." + callback + "){window." + callback + "()};");
                                    }
                                }

                            } else {
                                dismissProgressDialog();
                                if (webView != null && isJsFunctionName(callback)) {
                                    webView.loadUrl("javascript:if(window." + callback + "){window." + callback + "()};");
                                }
                            }
                        } else {
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        dismissProgressDialog();
                    }
                }
        );
    }

    /**
     * Gets the activity from WeakHandler as the handle target and passes bridge messages on to it.
     */
    private static class MessageHandler extends WeakHandler {

        @Override
        public void handle(Object target, Message msg) {
            BaseWebviewActivity activity = (BaseWebviewActivity) target;
            dispatchMessage(activity, msg);
        }

        MessageHandler(BaseWebviewActivity activity) {
            super(activity);
        }

        public void dispatchMessage(BaseWebviewActivity activity, Message msg) {
            // Messages without an activity or with a missing payload, or whose payload's toString
            // is empty, are dropped.
            if (msg == null || msg.obj == null || activity == null || TextUtils.isEmpty(msg.obj.toString())) {
                return;
            }

            if (msg.what == 1) {
                activity.setTitleText(msg.obj.toString());
            } else if (msg.what == 2) {
                //显示H5 DIALOG
                if (msg.obj instanceof LibH5DialogInfo) {
                    LibH5DialogInfo h5DialogInfo = (LibH5DialogInfo) msg.obj;
                    // A dialog request with needShowDialog false acts like a back press through
                    // needsNestedContent.
                    if (h5DialogInfo != null && h5DialogInfo.needShowDialog) {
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

    /**
     * Subclass hook; returning null keeps the built-in WebClient. The same rule applies to
     * createWebChromeClient.
     */
    protected WebViewClient createWebViewClient() {
        return null;
    }

    protected WebChromeClient createWebChromeClient() {
        return null;
    }

    public boolean handleUrl(WebView view, String url) {
        // pendingCallback is cleared on every navigation, so a later share result goes only to the
        // callback of the most recently routed URL.
        boolean handle = true;
        pendingCallback = "";

        // JSON in the parameters value is percent-encoded first, so Uri.parse reads it as one
        // query value.
        url = encodeJsonParameters(url);
        final Uri uri = Uri.parse(url);
        if (uri != null && TextUtils.equals("tel", uri.getScheme())) {
            telUri = uri;
            PermissionHelper.requestPermissions(activity, callPermissions, permissionCallback);
            return true;
        }

        handle = dispatchUrl(view, url);
        return handle;
    }

    /**
     * Sends the URL to PageRouter with the callback object built for it; the WebHandler scheme is
     * the only exclusion passed, and the router's boolean becomes the shouldOverrideUrlLoading
     * result.
     */
    private boolean dispatchUrl(WebView view, String url) {
        Uri uri = Uri.parse(url);
        List<String> webPrefixExclusions = new ArrayList<>();
        WebHandler webHandler = new WebHandler();
        webPrefixExclusions.add(webHandler.getScheme());
        return PageRouter.routeSkipping(activity, uri, createUrlCallback(view, uri), webPrefixExclusions);
    }

    private Object createUrlCallback(final WebView view, final Uri uri) {
        // Chooses the native callback from the URL path. Cashier starts a payment itself and
        // returns null, pay paths return a PayCallBack, third-party binding and auth return their
        // own callbacks, and any other path only saves pendingCallback.
        if (uri == null) {
            return null;
        }

        String callback;
        // Android's getQueryParameter throws for opaque URIs such as "mailto:x", so this probe
        // catches that case before the real read.
        try {
            uri.getQueryParameter("callback");
        } catch (Exception e) {
            LogUtils.error(logTag, "url query parameter error!");
            return null;
        }
        callback = uri.getQueryParameter("callback");
        if ("/action/cashier".equals(uri.getPath())) {
            YqlPayParam yqlPayParam = null;
            if (!StringUtils.isEmpty(uri.getQueryParameter("parameters"))) {

                try {
                    // A parameters value that fails to parse is ignored, so the cashier link then
                    // does nothing.
                    yqlPayParam = JsonUtils.fromJson(uri.getQueryParameter("parameters"), YqlPayParam.class);
                } catch (RuntimeException ex) {

                }
            }
            if (yqlPayParam != null) {
                startPayment(yqlPayParam, callback);
            }
        } else if ("/action/cashier/pay".equals(uri.getPath()) || "/action/stages/p2pPay".equals(uri.getPath())) {
            if (callback != null && !callback.isEmpty()) {
                return new PayCallBack() {
                    @Override
                    public void payResult(PayResult payResult) {
                        if (payResult != null && isJsFunctionName(callback)) {
                            try {
                                String data = JsonUtils.toJson(payResult);
                                // The page function receives the PayResult as a JSON argument,
                                // after the same name check as the polling path.
                                view.loadUrl("javascript:if(window." + callback + "){window." + callback + "(" + data + ")};");
                            } catch (Exception ex) {
                                LogUtils.error(logTag, "pay result decode error");
                            }
                        }

                    }

                    @Override
                    public void jumpOtherPage(Object o) {
                        // Hands the original URL and the SDK's object back to PageRouter.
                        PageRouter.dispatch(activity, uri.toString(), o);
                    }
                };
            }
        } else if ("/action/user/bindthird".equals(uri.getPath()) && !TextUtils.isEmpty(callback)) {
            BindThirdParam param = ContextUtils.parseQuery(uri, BindThirdParam.class);
            // Only this authType returns a callback; for any other value the method falls through
            // and returns null.
            if (param != null && param.authType == 20) {

                return new Share.UserInfoCallback() {

                    @Override
                    public void onSuccess(Object userInfo) {
                        webView.callJs(callback);
                    }

                    @Override
                    public void onFailure(Object errorResponse) {

                        // Failure shows the error message from QQUserInfo, when present, and then
                        // calls the page function just like success does.
                        if (errorResponse instanceof QQUserInfo) {
                            if (!TextUtils.isEmpty(((QQUserInfo) errorResponse).errorMsg)) {
                                DialogUtils.showToast(activity, ((QQUserInfo) errorResponse).errorMsg);
                            }
                        }
                        webView.callJs(callback);
                    }
                };
            }
        } else if ("/action/auth/auth".equals(uri.getPath())) {

            return new CertOkCallback() {

                @Override
                public void certOk() {
                    webView.callJs(callback);
                }

            };
        } else if (!TextUtils.isEmpty(callback)) {
            // Links without a special path still keep their callback name, so a later share result
            // can be sent back to the page.
            pendingCallback = callback;
        }
        return null;
    }

    /**
     * Accepts only names made of dot-separated Java identifiers. "app.onPaid" passes; "a..b", "a."
     * and "f(1)" fail. Split with -1 keeps empty trailing parts so they are rejected.
     */
    private static boolean isJsFunctionName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        for (String part : name.split("\\.", -1)) {
            if (part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                char c = part.charAt(i);
                // Identifier-ignorable characters are rejected as well, even though Java would
                // allow them inside a name.
                if (!Character.isJavaIdentifierPart(c) || Character.isIdentifierIgnorable(c)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * When the URL contains "parameters", the text from the first '{' to the first '}' is
     * percent-encoded, leaving '=' unchanged. A nested object is cut at its first closing brace.
     */
    private String encodeJsonParameters(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("parameters")) {
                String parameters = url;
                int paraIndex = parameters.indexOf("{");
                int endParaIndex = parameters.indexOf("}");
                // paraIndex > 0 rules out a missing '{' (-1) and a URL that starts with '{'; the
                // '{' must also come before the '}'.
                if (paraIndex < endParaIndex && paraIndex > 0 && parameters.length() >= endParaIndex) {
                    parameters = parameters.substring(paraIndex, endParaIndex + 1);
                    url = url.replace(parameters, Uri.encode(parameters, "="));
                }
            }

        }
        return url;
    }

    /**
     * 判断页面标题是否为错误页标题
     */
    public boolean isErrorPageTitle(String pageTitle) {
        // "404 not found" is matched without regard to case; the other phrase and "http" are
        // case-sensitive, so "HTTP Guide" is not treated as an error but "http guide" is.
        LogUtils.debug(logTag, "the page title is:" + pageTitle);
        return !TextUtils.isEmpty(pageTitle) && (
                pageTitle.toLowerCase().contains("404 not found") || pageTitle.contains("网页无法打开")
                        || pageTitle.contains("http")
        );
    }

    /**
     * Does nothing once onDestroy has cleared webView.
     */
    public void loadUrl(String url) {
        if (webView != null) {
            UrlLoadHelper.beforeLoad(url);
            webView.loadUrl(url);
        }
    }

    @Override
    protected boolean isErrorPageEnabled() {
        return true;
    }

    /**
     * The base retry runs first, then the current address is reloaded with reloading set.
     */
    @Override
    protected void onErrorRetry() {
        super.onErrorRetry();

        showProgressDialog();
        reloadCurrentPage();
    }

    public void reloadCurrentPage() {

        // Reloads only when the WebView already has an address; it sets reloading so
        // onPageFinished decides between the error page and the content.
        if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
            showProgressDialog();
            reloading = true;
            UrlLoadHelper.beforeLoad(webView.getUrl());
            webView.reload();
        }
    }

    /**
     * Does nothing when the title bar has a fixed title; an empty title is replaced by a fixed
     * default text.
     */
    public void setTitleText(String title) {
        TextView textView;
        //判断是否需要动态设置头部标题
        if (!titleView.getFixedTitle()) {
            textView = titleView.getTextView();

            if (textView != null) {
                textView.setText(TextUtils.isEmpty(title) ? "小黑鱼" : title);
            }
        }
    }

    /**
     * Back clicks go through needsNestedContent so the page can handle them first.
     */
    public void setBackVisible(boolean visible) {
        backVisible = visible;
        View backView = titleView.getBackView();
        if (null != backView) {
            backView.setVisibility(visible ? View.VISIBLE : View.GONE);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    needsNestedContent();
                }
            });
        }
        //返回按钮隐藏时，关闭按钮也隐藏
        View closeView = titleView.getCloseView();
        // Hiding the back button also hides close; showing it does not bring close back.
        if (null != closeView) {
            if (!visible) {
                closeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Close is shown only when both backVisible and the argument are true; it finishes the
     * activity at once without asking the page.
     */
    public void setCloseVisible(boolean visible) {
        View closeView = titleView.getCloseView();
        if (null != closeView) {
            closeView.setVisibility(backVisible && visible ? View.VISIBLE : View.GONE);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void setRightButton(RightButton button) {

    }

    @Override
    protected void onDestroy() {
        // Child views are removed and the WebView destroyed before the field is cleared; the null
        // checks elsewhere then make later lifecycle calls and callbacks skip it.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        // Matches the addListener call in initAfterStatusBar.
        LoginFacade.removeListener(this);
        super.onDestroy();
    }

    /**
     * Reloads the page for the new login state and then tells the page through
     * BFBridge.onLoginChanged.
     */
    @Override
    public void onLoginEvent(String s) {
        reloadCurrentPage();

        if (webView != null) {
            webView.callJs("BFBridge.onLoginChanged");
        }
    }

    /**
     * Shows the dialog the page asked for; the title only appears when it is non-empty. Cancel
     * just closes the dialog.
     */
    private void showH5Dialog(final BaseWebviewActivity activity, final LibH5DialogInfo dialogInfo) {
        if (dialogInfo == null) {
            return;
        }
        // The finishing state is checked before the dialog is built and again right before it is
        // shown.
        if (!isFinishing()) {
            ConfirmDialogHelper dialog = new ConfirmDialogHelper(
                    this,
                    dialogInfo.content,
                    !TextUtils.isEmpty(dialogInfo.title),
                    dialogInfo.cancelString,
                    new ConfirmDialogHelper.ConfirmListener() {
                        @Override
                        public void onCancel() {
                            //直接关闭dialog就好
                        }

                        @Override
                        public void onConfirm() {
                            // Without a protocol, confirm acts like a back press; with one, it
                            // routes to the protocol and closes this activity.
                            if (TextUtils.isEmpty(dialogInfo.protocol)) {
                                activity.needsNestedContent();
                            } else {
                                PageRouter.route(BaseWebviewActivity.this.activity, dialogInfo.protocol);
                                BaseWebviewActivity.this.finish();
                            }
                        }
                    },
                    !TextUtils.isEmpty(dialogInfo.okString),
                    dialogInfo.okString,
                    false);
            dialog.setTitle(dialogInfo.title);
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Chooser results go to whichever upload callback is waiting, with filePathCallback checked
     * first; results for the two Tencent request codes are passed to the Tencent SDK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_FILE_CHOOSER) {
            // Returns early when no upload is waiting, for example after an earlier result has
            // already used up the callback.
            if (uploadMessage == null && this.filePathCallback == null) {
                return;
            }
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();

            if (this.filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                if (result != null) {
                    String path = FileUtils.getPathFromUri(getApplicationContext(), result);
                    Uri uri = Uri.fromFile(new File(path));
                    uploadMessage.onReceiveValue(uri);
                } else {
                    // With no picked Uri, a cancel included, the single-Uri callback receives
                    // cameraImageUri.
                    uploadMessage.onReceiveValue(cameraImageUri);
                }
                uploadMessage = null;
            }
        } else if (requestCode == 11101 || requestCode == 10102) {

            // Hands these request codes to the Tencent SDK together with QqShare.shareManager.
            Tencent.onActivityResultData(requestCode, resultCode, data, QqShare.shareManager);
        }
    }

    /**
     * 文件上传返回结果后的处理
     */
    @TargetApi(Build.VERSION_CODES.BASE)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        // Builds the Uri array for the file chooser and answers filePathCallback exactly once,
        // clearing it in both branches.
        if (requestCode != REQ_CODE_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            // A successful camera capture writes to EXTRA_OUTPUT and may return no data intent, so
            // the prepared camera Uri is used.
            if (data == null) {
                results = new Uri[]{cameraImageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                // Several picked files come as ClipData, one Uri per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // A data string, when present, replaces the ClipData list with that single Uri.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // A cancel or failure leaves results null, and the chooser is answered with null.
        if (results != null) {
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        } else {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * 处理文件上传逻辑
     */
    private void openImageChooser() {
        // Creates a file path named "IMG_<millis>.jpg" in a fixed subfolder of the public Pictures
        // directory; that path is the camera output target and the fallback result.
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        cameraImageUri = Uri.fromFile(file);
        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // One explicit intent is built for each camera activity, so every camera app shows up as
        // its own choice with the same output Uri.
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            cameraIntents.add(intent);
        }

        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");

        Intent chooserIntent = Intent.createChooser(galleryIntent, "图片选择");
        // EXTRA_INITIAL_INTENTS adds the camera options to the gallery targets of the chooser.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

        startActivityForResult(chooserIntent, REQ_CODE_FILE_CHOOSER);
    }

    /**
     * Runs delayed payment polls: any message with a positive what whose payload is a YqlPollMsg
     * calls pollPayResult again with its order id and callback.
     */
    private static class PollHandler extends WeakHandler {

        @Override
        public void handle(Object target, Message msg) {
            BaseWebviewActivity activity = (BaseWebviewActivity) target;
            dispatchMessage(activity, msg);
        }

        PollHandler(BaseWebviewActivity activity) {
            super(activity);
        }

        public void dispatchMessage(BaseWebviewActivity activity, Message msg) {
            if (msg != null && msg.what > 0) {
                YqlPollMsg pollMsg = (YqlPollMsg) msg.obj;
                if (pollMsg != null) {
                    activity.pollPayResult(pollMsg.bizOrderId, pollMsg.callback);
                }
            }
        }
    }
}
