// Stand-in for the missing com.lib library: delayed and repeating tasks posted to the main Looper.
package com.lib.with.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A delay (in seconds unless the factory says otherwise) and, for repeating tasks, a tick count.
 * Every callback is posted to the main Looper, never run in the caller's stack.
 */
public class DelayedRunner {
    private final long delayMs;
    private final int count;

    private DelayedRunner(long delayMs, int count) {
        this.delayMs = Math.max(0, delayMs);
        this.count = count;
    }

    private static DelayedRunner seconds(double seconds) {
        return new DelayedRunner(Math.round(seconds * 1000), 0);
    }

    public static DelayedRunner after(double seconds) { return seconds(seconds); }
    public static DelayedRunner afterSeconds(int seconds) { return seconds(seconds); }
    public static DelayedRunner afterDelay(double seconds) { return seconds(seconds); }
    public static DelayedRunner afterWhole(int seconds) { return seconds(seconds); }
    public static DelayedRunner afterMillis(int millis) { return new DelayedRunner(millis, 0); }
    public static DelayedRunner schedule(int seconds) { return seconds(seconds); }
    public static DelayedRunner delay(int seconds) { return seconds(seconds); }
    public static DelayedRunner b(double seconds) { return seconds(seconds); }
    public static DelayedRunner create(int seconds) { return seconds(seconds); }

    /** A repeating runner: one tick every interval seconds, count ticks in all. */
    public static DelayedRunner create(int intervalSeconds, int count) {
        return new DelayedRunner(intervalSeconds * 1000L, count);
    }

    /** Ticks every interval seconds, counting down from count; see {@link Task}. */
    public static DelayedRunner start(double intervalSeconds, int count) {
        return new DelayedRunner(Math.round(intervalSeconds * 1000), count);
    }

    /** A ticker that starts on {@link Ticker#begin}. */
    public static Ticker ticker(double intervalSeconds, int count) {
        return new Ticker(Math.round(intervalSeconds * 1000), count);
    }

    public TimerHandle run(TimerHandle.TimeoutAction action) { return arm(action); }
    public TimerHandle run(Runnable action) { return arm(action); }
    public TimerHandle start(TimerHandle.TimeoutAction action) { return arm(action); }
    public TimerHandle start(Runnable action) { return arm(action); }
    public TimerHandle then(TimerHandle.TimeoutAction action) { return arm(action); }
    public TimerHandle then(Runnable action) { return arm(action); }
    public TimerHandle post(Runnable action) { return arm(action); }
    public TimerHandle e(Runnable action) { return arm(action); }
    public TimerHandle setOnTimeout(TimerHandle.TimeoutAction action) { return arm(action); }
    public TimerHandle setTimeoutAction(TimerHandle.TimeoutAction action) { return arm(action); }
    public TimerHandle schedule(TimerHandle.TimeoutAction action) { return arm(action); }

    public Ticker start(Ticker.Listener listener) {
        Ticker ticker = new Ticker(delayMs, count);
        ticker.listener = listener;
        ticker.restart();
        return ticker;
    }

    public Task setListener(Task.Listener listener) {
        Task task = new Task(delayMs, count, listener);
        task.ticker.restart();
        return task;
    }

    private TimerHandle arm(final TimerHandle.TimeoutAction action) {
        return arm(action == null ? null : new Runnable() {
            @Override
            public void run() {
                action.onTimeout();
                action.run();
            }
        });
    }

    private TimerHandle arm(Runnable action) {
        TimerHandle handle = new TimerHandle(action);
        handle.handler.postDelayed(handle, delayMs);
        return handle;
    }

    /** A one-shot timer; {@link #cancel()} keeps the action from running. */
    public static class TimerHandle implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private Runnable action;

        private TimerHandle(Runnable action) {
            this.action = action;
        }

        @Override
        public void run() {
            Runnable a = action;
            action = null;
            if (a != null) a.run();
        }

        public void cancel() {
            action = null;
            handler.removeCallbacks(this);
        }

        /** What a timer does when it fires; implementers override either name, both are called. */
        public abstract static class TimeoutAction {
            public void onTimeout() {}
            public void run() {}
        }
    }

    /** Counts ticks up to a limit, every interval; can be paused and resumed. */
    public static class Ticker implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final long intervalMs;
        private final int count;
        private int ticks;
        private boolean running;
        private Listener listener;
        private TickCallback callback;

        private Ticker(long intervalMs, int count) {
            this.intervalMs = Math.max(1, intervalMs);
            this.count = count;
        }

        /** Starts counting from zero, reporting each tick to the callback. */
        public Ticker begin(TickCallback callback) {
            this.callback = callback;
            restart();
            return this;
        }

        private void restart() {
            ticks = 0;
            pause();
            resume();
        }

        public Ticker pause() {
            running = false;
            handler.removeCallbacks(this);
            return this;
        }

        public Ticker resume() {
            if (!running && ticks < count) {
                running = true;
                handler.postDelayed(this, intervalMs);
            }
            return this;
        }

        public Ticker stop() {
            ticks = count;
            return pause();
        }

        @Override
        public void run() {
            if (!running) return;
            ticks++;
            boolean finished = ticks >= count;
            if (finished) running = false;
            else handler.postDelayed(this, intervalMs);
            if (listener != null) listener.onTick(ticks);
            if (callback != null) callback.onTick(ticks, finished);
            if (finished && listener != null) listener.onFinish();
        }

        public interface Listener {
            void onTick(int ticks);
            void onFinish();
        }

        public interface TickCallback {
            void onTick(int ticks, boolean finished);
        }
    }

    /** Ticks every interval, reporting the ticks left, then finishes. */
    public static class Task {
        private final Ticker ticker;

        private Task(long intervalMs, final int count, final Listener listener) {
            ticker = new Ticker(intervalMs, count);
            ticker.listener = new Ticker.Listener() {
                @Override
                public void onTick(int ticks) {
                    if (ticks < count) listener.onTick(count - ticks);
                }

                @Override
                public void onFinish() {
                    listener.onFinish();
                }
            };
        }

        public void cancel() {
            ticker.stop();
        }

        public interface Listener {
            void onTick(int remaining);
            void onFinish();
        }
    }
}
