/*
 * Runnable that carries its BaseRequestTask so runInBackground can deliver the reply to it.
 */
package cn.prilafen.android.lib.base.net;

public abstract class TaskRunnable implements Runnable {
    protected final BaseRequestTask task;

    TaskRunnable(BaseRequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        runInBackground();
    }

    public abstract void runInBackground();
}
