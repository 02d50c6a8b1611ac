// Stand-in for the missing com.lib library: the "more apps" list; there is no network, so the load fails.
package com.lib.google.git;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * No address is called: load() reports a failed load, onLoaded(null), later on the main looper.
 */
public class AppListLoader {
    private AppListLoader() {
    }

    public static Loader with(Context context) {
        return new Loader();
    }

    /** One listed app. */
    public interface AppInfo {
        String getName();

        String getIconUrl();

        String getUrl();

        String getButtonText();

        int getNewFlag();
    }

    public static class Loader {
        private OnLoadedListener listener;

        private Loader() {
        }

        public interface OnLoadedListener {
            void onLoaded(ArrayList<AppInfo> apps);
        }

        public Loader setListener(OnLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public void load() {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onLoaded(null);
                }
            });
        }
    }
}
