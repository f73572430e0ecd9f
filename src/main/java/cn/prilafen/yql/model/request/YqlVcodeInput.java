/*
 * Request input extending BaseApiParamsInput carrying a mobile string and an int type.
 */
package cn.prilafen.yql.model.request;

import cn.prilafen.android.lib.base.net.bean.BaseApiParamsInput;

public class YqlVcodeInput extends BaseApiParamsInput {
    public String mobile;
    public int type;
}
