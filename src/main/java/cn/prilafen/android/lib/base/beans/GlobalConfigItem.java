/*
 * One key/value pair of the global configuration list.
 */
package cn.prilafen.android.lib.base.beans;

/**
 * 全局配置项
 */
public class GlobalConfigItem {
    public String key;
    public String value;
}
