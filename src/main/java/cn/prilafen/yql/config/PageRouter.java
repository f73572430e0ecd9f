/*
 * Maps hybrid route strings to fully qualified activity class names. The enum holds four route
 * ids, and resolveActivity compares the given page against them in turn.
 */
package cn.prilafen.yql.config;

import android.text.TextUtils;

/**
 * 路由配置
 */
public class PageRouter {

    /**
     * H5路由
     */
    public enum PageRoute {

        /**
         * 首页
         */
        HOME("ftuishou://hybrid/page/main"),
        /**
         * 订单
         */
        ORDER("ftuishou://hybrid/page/order"),
        /**
         * 收益
         */
        INCOME("ftuishou://hybrid/page/income"),
        /**
         * 我的
         */
        MINE("ftuishou://hybrid/page/mine");

        public String id;

        PageRoute(String id) {
            this.id = id;
        }

        /**
         * 解析页面
         */
        public static String resolveActivity(String page) {
            String activityName = "cn.prilafen.yql.activity.YqlHomePageActivity";
            if (TextUtils.isEmpty(page) || page.equals(HOME.id)) {
                activityName = "cn.prilafen.yql.activity.YqlHomePageActivity";
            } else if (page.equals(ORDER.id)) {
                activityName = "cn.prilafen.yql.activity.YqlOrderNewActivity";
            } else if (page.equals(INCOME.id)) {
                activityName = "cn.prilafen.yql.activity.YqlIncomeActivity";
            } else if (page.equals(MINE.id)) {
                activityName = "cn.prilafen.yql.activity.YqlMineActivity";
            }
            return activityName;
        }

    }
}
