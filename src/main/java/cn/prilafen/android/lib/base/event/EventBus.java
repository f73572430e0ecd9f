/*
 * Single instance whose post forwards any event to greenrobot's default bus, where subscribers
 * such as PayPasswordVerifyActivity receive it.
 */
package cn.prilafen.android.lib.base.event;

/**
 * 基础库的事件总线：事件投递到应用的（greenrobot）默认总线上，订阅者在那里接收
 */
public class EventBus {

    private static final EventBus instance = new EventBus();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return instance;
    }

    public void post(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
