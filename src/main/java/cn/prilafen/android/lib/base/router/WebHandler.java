/*
 * Claims http, https and file links and opens them in a web page through WebPageLauncher, allowing
 * back navigation. Registered last in PageRouter, it only sees links that earlier handlers
 * declined.
 */
package cn.prilafen.android.lib.base.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 继承UriHandler接口，实现自定义处理逻辑
 */
public class WebHandler implements PageRouter.UriHandler {

    @Override
    public String getScheme() {
        return "web_handle";
    }



    @Override
    public boolean handle(Context context, Uri uri, Object object) {
        boolean isSuccess = false;
        if(uri == null){
            return isSuccess;
        }

        // The scheme test is case-sensitive, so a link whose scheme is written as HTTPS is not
        // claimed.
        if(TextUtils.equals("http",uri.getScheme()) || TextUtils.equals("https",uri.getScheme()) || TextUtils.equals("file",uri.getScheme())){
            new WebPageLauncher().open(context, uri);
            isSuccess = true;
        }

        return isSuccess;
    }
}
