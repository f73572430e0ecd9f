// Stand-in for the DingTalk share SDK: the share API that DDShareApiFactory makes.
package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

public interface IDDShareApi {

    /**
     * Whether DingTalk is on the phone and can take a share.
     */
    boolean isDDSupportAPI();

    /**
     * Hands the message to DingTalk; false when it can't be sent.
     */
    boolean sendReq(SendMessageToDD.Req req);
}
