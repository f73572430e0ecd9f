/*
 * Request input extending BaseApiParamsInput with three int fields: start, limit and type.
 */
package cn.prilafen.yql.model.request;

import cn.prilafen.android.lib.base.net.bean.BaseApiParamsInput;

public class YqlRecordInput extends BaseApiParamsInput {
    public int start;
    public int limit;
    public int type;
}
