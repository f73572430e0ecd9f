// Stand-in for the Tencent X5 (TBS) SDK: a resource request of the page. Backed by
// android.webkit.WebResourceRequest in this stand-in.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {

    Uri getUrl();
}
