/*
 * Passes the environment code to WebUrls.selectEnvironment unchanged, so the page URLs follow the
 * same code.
 */
package cn.prilafen.android.cash;

/**
 * Server environment of the cashier's pages, set with the API environment (CashierUrl).
 */
public class CashierConfig {

    /**
     * @param env 1 及未知值表示线上，2、3、4 表示线下
     */
    public static void setEnvironment(int env) {
        WebUrls.selectEnvironment(env);
    }
}
