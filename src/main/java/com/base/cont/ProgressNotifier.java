/*
 * Creates a new Notifier on each call, which forwards integer progress to an optional listener.
 * Notifier is a static nested class, so no factory instance is needed. setListener returns the
 * notifier for chaining, and with no listener set, progress is dropped.
 */
package com.base.cont;

import android.content.Context;

public class ProgressNotifier {

    private ProgressNotifier() { }

    public static Notifier create(Context context) {
        return new Notifier(context);
    }

    public static class Notifier {

        private ProgressListener listener;

        private Context context;

        private Notifier(Context context) {
            this.context = context;
        }

        public Notifier setListener(ProgressListener listener) {
            this.listener = listener;
            return this;
        }

        private void notifyProgress(int progress) {
            if(listener!=null) {
                listener.onProgress(progress);
            }
        }

        public interface ProgressListener {
            void onProgress(int progress);
        }
    }
}
