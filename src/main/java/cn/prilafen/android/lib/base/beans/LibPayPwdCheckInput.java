/*
 * Request body for the pay password check: the common API parameters plus the password.
 */
package cn.prilafen.android.lib.base.beans;

import cn.prilafen.android.lib.base.net.bean.BaseApiParamsInput;

/**
 * 支付密码校验
 */
public class LibPayPwdCheckInput extends BaseApiParamsInput {
    public String password;
}
