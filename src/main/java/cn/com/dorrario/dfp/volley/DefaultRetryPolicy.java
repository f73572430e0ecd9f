/*
 * Mutable per-request state. Each timeout calls retry, which counts the attempt and grows the
 * timeout before checking the limit. Nothing resets the state.
 */
package cn.com.dorrario.dfp.volley;

/**
 * The timeout of a request and how often it is retried after a timeout; each retry's timeout
 * grows by backoffMultiplier.
 */
public class DefaultRetryPolicy {
    private int currentTimeoutMs;
    private int currentRetryCount;
    private final int maxNumRetries;
    private final float backoffMultiplier;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.currentTimeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    /**
     * Readies the next attempt, or throws the error when no attempt is left.
     */
    public void retry(VolleyError error) throws VolleyError {
        currentRetryCount++;
        // Example: 2500 ms with multiplier 1 becomes 5000, then 10000; the cast drops any
        // fraction.
        currentTimeoutMs += (int) (currentTimeoutMs * backoffMultiplier);
        // With maxNumRetries 1, the first timeout allows one more attempt and the second timeout
        // throws.
        if (currentRetryCount > maxNumRetries) {
            throw error;
        }
    }
}
