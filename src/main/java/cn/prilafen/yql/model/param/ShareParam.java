/*
 * Parameter holder with a single public int field, type, and no behavior.
 */
package cn.prilafen.yql.model.param;

public class ShareParam {
    public int type;
}
