// Stand-in for the Tencent X5 (TBS) SDK: the answer to a page's geolocation request. Backed by
// android.webkit.GeolocationPermissions.Callback in this stand-in.
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {

    void invoke(String origin, boolean allow, boolean retain);
}
