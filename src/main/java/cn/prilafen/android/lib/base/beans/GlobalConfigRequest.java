/*
 * Request body for the global configuration, carrying only an operation type.
 */
package cn.prilafen.android.lib.base.beans;

/**
 * 全局配置请求
 */
public class GlobalConfigRequest {
    public int operationType;
}
