/*
 * Runs countdowns that tick once a second on the main thread. A shared instance is configured with
 * setTime, setView and setCallback before each run. Each run creates a Tick holding its own view,
 * callback and remaining count, so several screens can count down at once. A Tick stops itself
 * when its view is detached or the count reaches zero.
 */
package com.obdemex.smt.kytool;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TimerUtils {
    private static TimerUtils timerUtils;
    private Handler handler = new Handler(Looper.getMainLooper());
    private int time;
    private View view;
    private TimerCallback callback;
    //每个页面各自倒计时
    private List<Tick> ticks = new ArrayList<>();

    /**
     * One shared instance, created on the first call.
     */
    public static TimerUtils getIntance() {
        if (timerUtils == null) {
            timerUtils = new TimerUtils();
        }
        return timerUtils;
    }

    public TimerUtils setTime(int time) {
        this.time = time;
        // Clears the view, so setView must come after setTime in the chain; otherwise the tick has
        // a null view and never stops on detachment.
        this.view = null;
        return this;
    }

    public TimerUtils setView(View view) {
        this.view = view;
        return this;
    }

    public TimerUtils setCallback(TimerCallback callback) {
        this.callback = callback;
        return this;
    }

    private class Tick implements Runnable {
        final View view;
        final TimerCallback callback;
        int left;

        Tick(View view, TimerCallback callback, int left) {
            this.view = view;
            this.callback = callback;
            this.left = left;
        }

        @Override
        public void run() {
            //界面已关闭
            if (view != null && !view.isAttachedToWindow()) {
                cancel();
                return;
            }
            // With time 3: start fires at once, run(2) after 1 s, run(1) after 2 s, and end after
            // 3 s, with no run(0).
            left--;
            if (left > 0) {
                callback.run(left);
                handler.postDelayed(this, 1000);
            } else {
                cancel();
                callback.end();
            }
        }

        /**
         * Removing the posted callback as well as the list entry keeps a cancelled tick from
         * firing again.
         */
        void cancel() {
            handler.removeCallbacks(this);
            ticks.remove(this);
        }
    }

    /** Starts a countdown; one already running for the same view is replaced. */
    public void run() {
        // Iterates over a copy because cancel removes from ticks. Replacement goes by view
        // identity, so ticks with a null view replace each other.
        for (Tick tick : new ArrayList<>(ticks)) {
            if (tick.view == view) tick.cancel();
        }
        Tick tick = new Tick(view, callback, time);
        ticks.add(tick);
        callback.start();
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        // Cancels every tick without calling end on any callback.
        for (Tick tick : new ArrayList<>(ticks)) tick.cancel();
    }

    public interface TimerCallback {
        void start();

        void run(int left);

        void end();
    }
}
