// Stand-in for the Tencent X5 (TBS) SDK: the result of a JavaScript alert. Backed by
// android.webkit.JsResult in this stand-in.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {

    void confirm();
}
