/*
 * Subclasses implement the two-argument handleMessage, which receives the owner already
 * dereferenced and never null. The Handler constructor without a Looper binds the handler to the
 * Looper of the thread that creates it.
 */
package cn.prilafen.android.cash.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its owner weakly, so a late message neither keeps the owner
 * alive nor reaches it once it is gone.
 */
public abstract class BaseHandler<T> extends Handler {
    private final WeakReference<T> owner;

    public BaseHandler(T owner) {
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        T target = owner.get();
        if (target != null) {
            handleMessage(target, msg);
        }
    }

    public abstract void handleMessage(T target, Message msg);
}
