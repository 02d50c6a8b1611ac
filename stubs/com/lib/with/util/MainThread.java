// Stand-in for the missing com.lib library: posts a task to the main Looper.
package com.lib.with.util;

import android.content.Context;
import android.os.Handler;

public class MainThread {
    private static final MainThread INSTANCE = new MainThread();

    public static MainThread get() { return INSTANCE; }

    public void post(Context context, Runner.Task task) {
        new Handler(context.getMainLooper()).post(task);
    }

    public static class Runner {
        public interface Task extends Runnable {}
    }
}
