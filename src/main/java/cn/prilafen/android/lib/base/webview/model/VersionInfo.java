/*
 * Result holder with a single version string.
 */
package cn.prilafen.android.lib.base.webview.model;

/**
 * 版本信息
 */
public class VersionInfo {
    public String version;
}
