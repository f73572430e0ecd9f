/*
 * Holds a single public url field for page routing, with no behavior.
 */
package cn.prilafen.android.lib.base.rn.bean;

public class RNPageRouterInfo {
    public String url; // 跳转的H5地址

}
