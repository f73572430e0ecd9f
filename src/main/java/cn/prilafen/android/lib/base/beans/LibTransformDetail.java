package cn.prilafen.android.lib.base.beans;

/**
 * 配置模块的内容
 */
public class LibTransformDetail {
    /**
     * 选中的图片地址
     */
    public String selectImg;
}
