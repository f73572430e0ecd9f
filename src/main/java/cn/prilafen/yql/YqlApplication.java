/*
 * Keeps a fixed order in onCreate. The saved environment code is pushed into every endpoint holder
 * before the yql.server override, since for YqlApiConfig a later setHead would put the
 * environment's host back. The override in turn runs before the crash report and statistics start,
 * so both are set up with the overridden addresses.
 */
package cn.prilafen.yql;

import android.content.pm.ApplicationInfo;
import android.util.DisplayMetrics;

import com.alletor.apm.StaticsConfig;
import com.alletor.apm.StaticsService;
import com.bilibili.boxing.BoxingCrop;
import com.tencent.bugly.crashreport.CrashReport;

import cn.com.dorrario.dfp.android.FRMS;
import cn.prilafen.android.cash.CashApplication;
import cn.prilafen.android.cash.CashierConfig;
import cn.prilafen.android.cash.WebUrls;
import cn.prilafen.android.cash.net.CashierUrl;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.crash.CrashReportHelper;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.ApiUrl;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.android.lib.base.yql.YqlApiConfig;
import cn.prilafen.yql.config.ApiEndpoint;
import cn.prilafen.yql.config.H5Endpoint;
import cn.prilafen.yql.loader.UcropImageCropper;
import cn.prilafen.yql.scheme.YqlSchemeHandler;
import cn.prilafen.yql.utils.YqlConfigCache;

/**
 * The app's start: the cashier's start (its context and the image pipeline), then the base
 * library's config, the login, the deep-link handler, the image cropper, the saved server
 * environment, the crash reports and the statistics.
 *
 * The system property yql.server (e.g. http://127.0.0.1:8080/) points the app's APIs, pages,
 * cashier, fingerprint client, crash reports and statistics at that server instead of the
 * environment's hosts; the fingerprint client has no server without it.
 */
public class YqlApplication extends CashApplication {
    /** The app's id and channel at the crash reporter (Bugly). */
    private static final String CRASH_REPORT_APP_ID = "yql_android";
    private static final String CRASH_REPORT_CHANNEL = "official";

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before anything calls the login, since YqlLoginImp reaches its prefs through
        // BaseConfig.getAppContext.
        BaseConfig.setAppContext(this);
        // True only when the installed build has the debuggable flag in its manifest.
        BaseConfig.setLoggable((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Pixel sizes of the display at start; nothing here updates them on rotation.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        BaseConfig.setDeviceWidth(metrics.widthPixels);
        BaseConfig.setDeviceHeight(metrics.heightPixels);
        LoginFacade.addLoginImpl("prilafen", new YqlLoginImp());
        PageRouter.register(new YqlSchemeHandler());
        BoxingCrop.getInstance().init(new UcropImageCropper());

        // One code from YqlConfigCache goes to all five holders, so they all point at the same
        // environment; YqlApiConfig.setHead lists the codes.
        int env = YqlConfigCache.getNetEnv();
        CashierUrl.setEnvironment(env);
        CashierConfig.setEnvironment(env);
        ApiUrl.setEnvironment(env);
        YqlApiConfig.setHead(env);
        ApiEndpoint.setEnvironment(env);

        StaticsConfig.Builder statics = new StaticsConfig.Builder();
        // Sub-paths are appended to this value without a slash, so it has to end with "/"; a null
        // property skips every override.
        String server = System.getProperty("yql.server");
        if (server != null) {
            ApiEndpoint.setBaseUrl(server);
            H5Endpoint.baseUrl = server;
            ApiUrl.setBaseUrl(server);
            YqlApiConfig.setBaseUrl(server);
            // The cashier, fingerprint client, statistics and crash reporter get their own
            // sub-paths under server; the other holders get server itself.
            CashierUrl.setBaseUrl(server + "pas/api");
            WebUrls.baseUrl = server;
            FRMS.getInstance().init(this, server + "dfp");
            statics.setCustomUrl(server + "apm");
            CrashReport.setServerUrl(server + "bugly");
        }
        // Starts after CrashReport.setServerUrl, so an overridden server is already in place.
        CrashReportHelper.initCrashReport(this, CRASH_REPORT_APP_ID, CRASH_REPORT_CHANNEL);
        StaticsService.INSTANCE.start(this, statics.build());
    }
}
