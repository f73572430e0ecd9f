/*
 * Plain event that carries a share outcome back to the H5 page. The four-argument constructor sets
 * every field, and the one-argument constructor fills in the values for a share that has started.
 */
package cn.prilafen.android.lib.base.event;

/**
 * 分享结果，作为分享回调交给 H5 页面
 */
public class LibShareResultEvent extends LibBaseEvent {
    /**
     * 事件类型：0 发起了分享，1 关闭了分享面板
     */
    public int type;
    /**
     * 1 成功，0 未分享
     */
    public int success;
    /**
     * 分享场景，按位：1 微信好友，2 微信朋友圈，4 QQ好友，8 QQ空间，16 新浪微博，32 钉钉；未选为 0
     */
    public int shareScene;
    /**
     * 结果码：0 正常，-1 未选渠道
     */
    public int code;

    /**
     * 发起了到 shareScene 的分享
     */
    public LibShareResultEvent(int shareScene) {
        // Shorthand for a started share: type 0, success 1, code 0. For example, new
        // LibShareResultEvent(2) reports a share started to scene 2 with no error.
        this(0, 1, shareScene, 0);
    }

    public LibShareResultEvent(int type, int success, int shareScene, int code) {
        this.type = type;
        this.success = success;
        this.shareScene = shareScene;
        this.code = code;
    }
}
