// Stand-in for the Tencent X5 (TBS) SDK: decides an SSL error. Backed by
// android.webkit.SslErrorHandler in this stand-in.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {

    void cancel();
}
