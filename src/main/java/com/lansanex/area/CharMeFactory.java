package com.lansanex.area;

import android.content.Context;

import com.lib.dit.GridItems;
import com.lib.media.PrefStore;
import com.lib.with.util.ImageLoader;

/**
 * CharMeFactory — manages character-me (avatar) image loading and selection.
 * Provides a Helper to load the images and set the current character index.
 */
public class CharMeFactory {

    // ── Singleton state ──
    private static CharMeFactory instance = null;

    public static final String PREFIX = "char_me_";
    /**
     * loadAllImages walks the same 18 indices, 0 to 17.
     */
    public static final int COUNT = 18;

    // ── Factory ──
    private CharMeHelper createHelper(Context context) {
        return new CharMeHelper(context);
    }

    public static CharMeHelper getHelper(Context context) {
        if (instance == null) {
            instance = new CharMeFactory();
        }
        // Each call returns a new helper; only the factory object is shared.
        return instance.createHelper(context);
    }

    private CharMeFactory() {
    }

    // ═══════════════════════════════════════════════
    // CharMeHelper — loads char-me images and manages selection
    // ═══════════════════════════════════════════════
    public class CharMeHelper {

        Context context;

        private CharMeHelper(Context context) {
            this.context = context;
        }

        /** Load all 18 char-me images into an item builder */
        public GridItems.Builder loadAllImages() {
            GridItems.Builder imageBuilder = GridItems.builder();
            for (int i = 0; i < COUNT; i++) {
                // Each image is keyed by its index, so "char_me_0" to "char_me_17" map to items 0
                // to 17.
                imageBuilder.addImage(i, ImageLoader.get(context).load(PREFIX + i));
            }
            return imageBuilder;
        }

        /** Get the current character's name string */
        public String getCurrentName() {
            // The stored index is not range-checked here: index 5 gives "char_me_5".
            return PREFIX + PrefStore.get(context).getCharIndex();
        }

        /** Set the current character index in preferences */
        public void setCurrentChar(int idx) {
            PrefStore.get(context).setCharIndex(idx);
        }
    }
}
