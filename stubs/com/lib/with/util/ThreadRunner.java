// Stand-in for the missing com.lib library: runs a task on a new background thread; pauses threads.
package com.lib.with.util;

public class ThreadRunner extends ThreadSleeper {
    private static final ThreadRunner INSTANCE = new ThreadRunner();

    public static ThreadRunner getInstance() { return INSTANCE; }

    public void execute(Worker.Task task) {
        new Thread(task).start();
    }

    public static class Worker {
        public interface Task extends Runnable {}
    }
}
