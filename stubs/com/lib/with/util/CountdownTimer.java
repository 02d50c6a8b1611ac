// Stand-in for the missing com.lib library: a once-a-second countdown to zero on the main Looper.
package com.lib.with.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down on a main-thread Handler: the first report comes at once, then one less each second
 * until 0 is reported as the end; pause and resume keep the count, and stop ends it.
 */
public class CountdownTimer {
    private final int start;

    private CountdownTimer(int start) {
        this.start = start;
    }

    public static CountdownTimer create(int start) {
        return new CountdownTimer(start);
    }

    /** Ticks at once with the start value (event 1), then every second one less (event 0), ending at 0. */
    public Countdown start(Countdown.TickListener listener) {
        Countdown countdown = new Countdown(start, listener);
        countdown.running = true;
        countdown.handler.post(countdown);
        return countdown;
    }

    public static class Countdown implements Runnable {
        public static final int EVENT_TICK = 0;
        public static final int EVENT_START = 1;

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final TickListener listener;
        private int num;
        private boolean started;
        private boolean running;

        private Countdown(int start, TickListener listener) {
            this.num = start;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (!running) return;
            int n = num;
            boolean end = n <= 0;
            int event = started ? EVENT_TICK : EVENT_START;
            started = true;
            if (end) {
                running = false;
                num = -1;
            } else {
                num--;
                handler.postDelayed(this, 1000);
            }
            listener.onTick(event, n, end);
        }

        public void pause() {
            running = false;
            handler.removeCallbacks(this);
        }

        public void resume() {
            if (!running && num >= 0) {
                running = true;
                handler.postDelayed(this, 1000);
            }
        }

        public void stop() {
            pause();
            num = -1;
        }

        public interface TickListener {
            void onTick(int event, int num, boolean isEnd);
        }
    }
}
