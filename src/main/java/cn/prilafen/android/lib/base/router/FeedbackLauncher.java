/*
 * Table from names to URIs, filled in the constructor. launch looks up a name and forwards its URI
 * and extra to PageRouter.route, returning that call's result.
 */
package cn.prilafen.android.lib.base.router;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名称打开页面的登记表，如错误页的“反馈”按 "bf_app_feedback" 打开意见反馈页
 * 名称对应的链接交给 PageRouter 处理
 */
public class FeedbackLauncher {

    private static volatile FeedbackLauncher instance;

    /**
     * Written only in the constructor, so reads from launch need no lock.
     */
    private final Map<String, String> routes = new HashMap<>();

    private FeedbackLauncher() {
        routes.put("bf_app_feedback", "prilafen://hybrid/page/userabout/feedback");
    }

    public static FeedbackLauncher getInstance() {
        if (instance == null) {
            synchronized (FeedbackLauncher.class) {
                if (instance == null) {
                    instance = new FeedbackLauncher();
                }
            }
        }
        return instance;
    }

    /**
     * 打开名称对应的页面，extra 随链接交给处理器；名称未登记或没有处理器处理时返回 false
     */
    public boolean launch(Context context, String name, Object extra) {
        String route = routes.get(name);
        // An unknown name gives null from the map, which TextUtils.isEmpty treats like "", so
        // launch returns false without routing.
        if (context == null || TextUtils.isEmpty(route)) {
            return false;
        }
        return PageRouter.route(context, route, extra);
    }
}
