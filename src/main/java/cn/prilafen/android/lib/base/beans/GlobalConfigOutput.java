/*
 * Global configuration items, plus the time in milliseconds when they were saved.
 */
package cn.prilafen.android.lib.base.beans;

import java.util.List;

/**
 * 全局配置：配置项和缓存时间
 */
public class GlobalConfigOutput {
    public List<GlobalConfigItem> configList;
    /**
     * 保存时的时间（毫秒）
     */
    public long cacheTime;
}
