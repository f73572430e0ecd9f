/*
 * Plain event for the payment check page. The constructor sets only type, result and page, so
 * password stays null until the caller sets it for a type 4 event.
 */
package cn.prilafen.android.lib.base.event;

/**
 * 支付校验页的事件
 */
public class LibPayEvent extends LibBaseEvent {
    /**
     * 事件类型：1 关闭，2 切换页面，3 忘记密码，4 密码输入完成
     */
    public int type;
    /**
     * 结果：关闭时为 0，其他为 -1
     */
    public int result;
    /**
     * 切换到的页面：0 密码页，1 订单信息页，不切换为 -1
     */
    public int page;
    /**
     * 输入的密码（类型 4）
     */
    public String password;

    public LibPayEvent(int type, int result, int page) {
        this.type = type;
        this.result = result;
        this.page = page;
    }
}
