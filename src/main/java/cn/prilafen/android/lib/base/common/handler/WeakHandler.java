/*
 * Handler base that holds its target only through a weak reference and passes each message to
 * handle while that target is still reachable.
 */
package cn.prilafen.android.lib.base.common.handler;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 通过弱引用持有目标对象，防止Handler导致内存泄漏
 */
public abstract class WeakHandler<T> extends Handler {
    private WeakReference<T> mTargets;

    public WeakHandler(T target) {
        mTargets = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        T target = mTargets.get();
        // Messages that arrive after the target has been collected are dropped without notice.
        if (target != null) {
            handle(target, msg);
        }
    }

    public abstract void handle(T targetAdv, Message msg);
}
