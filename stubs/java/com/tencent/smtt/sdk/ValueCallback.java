// Stand-in for the Tencent X5 (TBS) SDK: a callback that receives a value. As in the SDK it
// extends android.webkit.ValueCallback, so an X5 callback can be handed to either web view.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {

    @Override
    void onReceiveValue(T value);
}
