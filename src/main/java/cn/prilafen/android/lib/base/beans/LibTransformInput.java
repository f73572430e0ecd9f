/*
 * Query for configuration modules, listing the keys of the modules wanted.
 */
package cn.prilafen.android.lib.base.beans;

import java.util.List;

/**
 * 配置模块查询
 */
public class LibTransformInput {
    public List<String> moduleKey;
}
