/*
 * User info response whose base part holds the super member status and the member level, both as
 * integers.
 */
package cn.prilafen.android.lib.base.beans;

/**
 * 我的信息
 */
public class LibUserInfoOutput {
    public Base base;

    /**
     * 会员基本信息
     */
    public static class Base {
        /**
         * 超级会员状态
         */
        public int superMemberStatus;
        /**
         * 会员等级
         */
        public int memberLevel;
    }
}
