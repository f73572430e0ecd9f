// Stand-in for the DingTalk share SDK: an Alipay (ZhiFuBao) link.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDZhiFuBaoMesseage implements DDMediaMessage.IMediaObject {

    public String mUrl;
}
