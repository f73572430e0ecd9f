package cn.prilafen.android.lib.base.webview.model;

/**
 * H5 打开收银台的请求；收银台的参数走 /action/cashier 链接，这里不带字段
 */
public class CashierInfo {
}
