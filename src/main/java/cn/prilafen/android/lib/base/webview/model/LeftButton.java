/*
 * Parsed both by setLeftButton (code 1008) and by showLoading (code 1004), so what type means
 * depends on the code.
 */
package cn.prilafen.android.lib.base.webview.model;

/**
 * 左侧按钮 / 加载框的样式：返回按钮 1 显示；加载框 1 为 FatFishLoadingDialog 样式，0 为默认样式
 */
public class LeftButton {
    public int type;
}
