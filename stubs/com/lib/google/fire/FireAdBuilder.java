// Stand-in for the missing com.lib library: house-ad promotions; there is no promotion source, so none loads.
package com.lib.google.fire;

import android.content.Context;

import com.lib.with.vtil.ViewBuilder;

/**
 * A load leaves the image handles as they are and reports, later on the main looper, that no promotion
 * is available (onLoaded(null)).
 */
public class FireAdBuilder {
    private FireAdBuilder() {
    }

    public static Loader with(Context context) {
        return new Loader();
    }

    /** A promotion: whether it is ready, its link, and showing it. */
    public interface FireAd {
        boolean isReady();

        String getLink();

        void show();
    }

    public static class Loader {
        private LoadListener listener;

        private Loader() {
        }

        public interface LoadListener {
            void onLoaded(FireAd ad);
        }

        public Loader setListener(LoadListener listener) {
            this.listener = listener;
            return this;
        }

        public Loader load(ViewBuilder.ViewHandle image, ViewBuilder.ViewHandle image1, ViewBuilder.ViewHandle image2) {
            FireStore.post(() -> {
                if (listener != null) {
                    listener.onLoaded(null);
                }
            });
            return this;
        }

        public Loader loadType(int type, ViewBuilder.ViewHandle image, ViewBuilder.ViewHandle image1, ViewBuilder.ViewHandle image2) {
            return load(image, image1, image2);
        }
    }
}
