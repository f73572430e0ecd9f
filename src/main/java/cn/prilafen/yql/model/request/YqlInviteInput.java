/*
 * Request input extending BaseApiParamsInput with one added int field, type.
 */
package cn.prilafen.yql.model.request;

import cn.prilafen.android.lib.base.net.bean.BaseApiParamsInput;

public class YqlInviteInput extends BaseApiParamsInput {

  public int type;
}
