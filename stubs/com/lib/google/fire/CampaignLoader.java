// Stand-in for the missing com.lib library: house-ad campaigns; there is no campaign source, so none loads.
package com.lib.google.fire;

import android.content.Context;

import com.lib.with.vtil.ViewBuilder;

import java.util.ArrayList;

/**
 * A load leaves the slots as they are and reports, later on the main looper, that no campaign is
 * available (onLoaded(null)).
 */
public class CampaignLoader {
    private CampaignLoader() {
    }

    public static Loader create(Context context) {
        return new Loader();
    }

    /** A campaign record: its link and popup. */
    public interface Campaign {
        String getLink();

        boolean isPopupEnabled();

        void showPopup();
    }

    public static class Loader {
        private CampaignListener listener;

        private Loader() {
        }

        public interface CampaignListener {
            void onLoaded(Campaign campaign);
        }

        public Loader setListener(CampaignListener listener) {
            this.listener = listener;
            return this;
        }

        public Loader load(ArrayList<ViewBuilder.ViewHandle> slots) {
            FireStore.post(() -> {
                if (listener != null) {
                    listener.onLoaded(null);
                }
            });
            return this;
        }

        /** Nothing to rotate, so this is one load. */
        public Loader loadEvery(int seconds, ArrayList<ViewBuilder.ViewHandle> slots) {
            return load(slots);
        }
    }
}
