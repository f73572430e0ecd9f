/*
 * Robolectric shadow that answers false for every intent. The platform's check on an embedded
 * start then never touches the null context, and tab activities start as ordinary ones.
 */
package cn.prilafen.yql;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of embedding tab activities (LocalActivityManager): the platform asks whether
 * an intent starts an SDK-sandbox activity through a context that Robolectric leaves null for an
 * embedded start. No activity of the app is one.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        // Both arguments are ignored, so a null context does no harm.
        return false;
    }
}
