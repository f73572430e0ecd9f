package cn.prilafen.android.lib.base.webview;

/**
 * 重新加载网页的粘性事件：网页 Activity 回到前台收到后刷新当前页
 */
public class ReloadEvent {
}
