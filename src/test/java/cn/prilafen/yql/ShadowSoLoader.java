/*
 * Robolectric shadow that replaces SoLoader.init(Context, int) with an empty body, so the startup
 * call returns at once without scanning for native libraries.
 */
package cn.prilafen.yql;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of the image pipeline's start: Robolectric has no native-library folder for
 * SoLoader to scan, so its init does nothing here and the real Fresco runs on.
 */
@Implements(className = "com.facebook.soloader.SoLoader", isInAndroidSdk = false)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags) {
    }
}
