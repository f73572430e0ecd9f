/*
 * Parameter holder with a single public int field, refresh, and no behavior.
 */
package cn.prilafen.yql.model.param;

public class IncomeParam {
    public int refresh;
}
