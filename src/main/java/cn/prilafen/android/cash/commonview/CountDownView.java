/*
 * Extends TextView. initTime replaces any running CountDownTimer with a new one counting whole
 * seconds, and showTime formats each tick. onFinish shows 00:00 and tells every listener. destroy
 * stops the timer and drops the listeners, so call it when the screen goes away; a CountDownTimer
 * otherwise keeps ticking into this view.
 */
package cn.prilafen.android.cash.commonview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.prilafen.android.cash.util.NumberUtils;

/**
 * The time left to pay an order, counting down by the second as "mm:ss" ("HH:mm:ss" from an
 * hour up); its listeners hear when a running count reaches 0.
 */
public class CountDownView extends TextView {
    /**
     * Kept free of duplicates, and kept until destroy clears it.
     */
    private final List<CountDownListener> listeners = new ArrayList<>();
    private CountDownTimer timer;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCountDownListener(CountDownListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Starts counting down from the given seconds (the server's text); 0 or less shows 00:00.
     */
    public void initTime(String remainSecond) {
        // Cancels first, so a second call restarts the count instead of leaving two timers
        // running.
        cancelTimer();
        // The raw server text goes to NumberUtils.toLong; a negative result is shown as 0 and
        // starts no timer.
        long seconds = NumberUtils.toLong(remainSecond);
        showTime(Math.max(seconds, 0));
        if (seconds <= 0) {
            return;
        }
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the first tick shows the full start: 59,990 ms left reads as 60
                // seconds, 01:00, not 00:59.
                showTime((millisUntilFinished + 999L) / 1000L);
            }

            @Override
            public void onFinish() {
                showTime(0);
                // Iterates over a copy, so a listener can add listeners while it is being told
                // without breaking the loop.
                for (CountDownListener listener : new ArrayList<>(listeners)) {
                    listener.countDownFinish();
                }
            }
        };
        timer.start();
    }

    /**
     * Stops the count; the listeners hear nothing more.
     */
    public void destroy() {
        cancelTimer();
        listeners.clear();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Example: 3725 seconds is 1 hour, 2 minutes and 5 seconds, shown as 01:02:05; 125 seconds
     * shows 02:05. Locale.US keeps the digits ASCII whatever the device language.
     */
    private void showTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            setText(String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs));
        } else {
            setText(String.format(Locale.US, "%02d:%02d", minutes, secs));
        }
    }

    public interface CountDownListener {
        void countDownFinish();
    }
}
