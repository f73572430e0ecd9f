/*
 * Request input extending BaseApiParamsInput that adds an int type and the strings accessToken,
 * name, idCode and credit.
 */
package cn.prilafen.yql.model.request;

import cn.prilafen.android.lib.base.net.bean.BaseApiParamsInput;

public class YqlLoginInput extends BaseApiParamsInput{
    public int type;
    public String accessToken;
    public String name;
    public String idCode;
    public String credit;
}
