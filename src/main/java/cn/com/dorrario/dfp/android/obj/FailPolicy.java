/*
 * Mutable settings bean. Both values stay 0 until set; FRMS.init sets them to 3 and 300.
 */
package cn.com.dorrario.dfp.android.obj;

/**
 * How many background resends follow a failed request, and how long the SDK then stays shut
 * before it asks the server again.
 */
public class FailPolicy {
    private int failCount;
    private long waitSeconds;

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public long getWaitSeconds() {
        return waitSeconds;
    }

    public void setWaitSeconds(long waitSeconds) {
        this.waitSeconds = waitSeconds;
    }
}
