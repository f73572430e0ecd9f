/*
 * Application entry point that sets up shared state at process start. It records itself as the
 * singleton, hands itself to CashAppInfo, enables ErrorLogger, starts location and Fresco, and
 * saves portrait-normalized screen sizes. A helper pair measures the full display height and
 * derives the navigation bar height from it.
 */
package cn.prilafen.android.cash;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.lang.reflect.Method;

import cn.prilafen.android.cash.net.util.ErrorLogger;

public class CashApplication extends Application {
    private static final String LOG_TAG = CashApplication.class.getSimpleName();
    private static CashApplication sInstance;

    public static CashApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first in onCreate so getInstance returns this app once onCreate has begun; before
        // that it is null.
        sInstance = this;
        CashAppInfo.setContext(this); // 传入全局 context
        ErrorLogger.setEnabled(true);

        cn.prilafen.android.cash.location.LocationInfo.init(this);

        // Downsampling lets Fresco decode large images at a reduced size that suits their target
        // views.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this.getApplicationContext()).setDownsampleEnabled(true).build();
        Fresco.initialize(this.getApplicationContext(), config);

        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // Normalizes to portrait: a 2340x1080 landscape report is stored as width 1080 and height
        // 2340.
        if (displayMetrics.widthPixels <= displayMetrics.heightPixels) {
            CashAppInfo.setScreenWidth(displayMetrics.widthPixels);
            CashAppInfo.setScreenHeight(displayMetrics.heightPixels);
        } else {
            CashAppInfo.setScreenWidth(displayMetrics.heightPixels);
            CashAppInfo.setScreenHeight(displayMetrics.widthPixels);
        }

    }

    private void setBottomStatusHeight() {
        int rawHeight = this.getRawScreenHeight(this);
        // Example: a raw height of 2400 and a screen height of 2280 give a bar height of 120. If
        // either value is 0, or the raw height is not larger, the stored value is left as it is.
        if (rawHeight > 0 && CashAppInfo.getScreenHeight() > 0 && rawHeight > CashAppInfo.getScreenHeight()) {
            CashAppInfo.setNavigationBarHeight(rawHeight - CashAppInfo.getScreenHeight());
        }

    }

    private int getRawScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int rawScreenHeight = 0;
        DisplayMetrics metrics = new DisplayMetrics();

        try {
            // Any failure here, including a missing getRealMetrics, is printed and leaves the
            // height at 0, which is still stored below.
            Class displayClass = Class.forName("android.view.Display");
            Method method = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, metrics);
            rawScreenHeight = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        CashAppInfo.setRawScreenHeight(rawScreenHeight);
        return rawScreenHeight;
    }
}
