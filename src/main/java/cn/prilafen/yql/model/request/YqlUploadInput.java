/*
 * Request input extending BaseApiParamsInput that pairs an int type with an imageCode string.
 */
package cn.prilafen.yql.model.request;

import cn.prilafen.android.lib.base.net.bean.BaseApiParamsInput;

public class YqlUploadInput extends BaseApiParamsInput{

    public int type;
    public String imageCode;
}
