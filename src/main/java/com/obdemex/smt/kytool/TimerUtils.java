package com.obdemex.smt.kytool;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TimerUtils {
    private static TimerUtils timerUtils;
    private Handler handler = new Handler(Looper.getMainLooper());
    private int time, left;
    private View view;
    private TimerCallback callback;

    public static TimerUtils getIntance() {
        if (timerUtils == null) {
            timerUtils = new TimerUtils();
        }
        return timerUtils;
    }

    public TimerUtils setTime(int time) {
        this.time = time;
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

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            //界面已关闭
            if (view != null && !view.isAttachedToWindow()) {
                stop();
                return;
            }
            left--;
            if (left > 0) {
                callback.run(left);
                handler.postDelayed(this, 1000);
            } else {
                TimerCallback cb = callback;
                stop();
                cb.end();
            }
        }
    };

    public void run() {
        handler.removeCallbacks(tick);
        left = time;
        callback.start();
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        handler.removeCallbacks(tick);
        view = null;
        callback = null;
    }

    public interface TimerCallback {
        void start();

        void run(int left);

        void end();
    }
}
