/*
 * Request input extending BaseApiParamsInput that pairs an int type with a string value.
 */
package cn.prilafen.yql.model.request;

import cn.prilafen.android.lib.base.net.bean.BaseApiParamsInput;

public class YqlModifyInput extends BaseApiParamsInput {
    public int type;
    public String value;
}
