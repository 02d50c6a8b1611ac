/*
 * Hands out one shared FontApplier, which sets typefaces loaded from assets on the main text view
 * and sub-text view of ViewBuilder handles. getApplier lazily creates the private FontManager
 * instance and then, through it, the inner FontApplier, which needs an enclosing instance; later
 * calls reuse both. Every setter on the applier returns the applier, so callers chain calls such
 * as setDefaultFont(a).setDefaultFont(b). The typeface asset is read once, when the applier is
 * first built, using the context of that first caller.
 */
package com.comm.init;

import android.content.Context;
import android.graphics.Typeface;

import com.lib.with.util.ArrayHelper;
import com.lib.with.vtil.ViewBuilder;

import java.util.ArrayList;

public class FontManager {

    // Shared applier; its context is refreshed on every request
    private static FontApplier applier;

    /**
     * Instance method because FontApplier is a non-static inner class and can only be constructed
     * with an enclosing FontManager.
     */
    private FontApplier createApplier(Context context) {
        return new FontApplier(context);
    }

    /**
     * Builds the singleton and then the applier on the first call; the context passed on that call
     * is the one whose assets supply the typeface. The context must not be null, because
     * getApplicationContext is called on it every time.
     */
    public static FontApplier getApplier(Context context) {
        if (instance == null) {
            instance = new FontManager();
        }
        if (applier == null) {
            applier = instance.createApplier(context);
        }
        // This runs on every call, including the one that just created the applier. The last
        // caller's application context always wins.
        applier.updateContext(context.getApplicationContext());
        return applier;
    }

    /**
     * Only ever set inside getApplier; the private constructor below keeps other classes from
     * creating more.
     */
    private static FontManager instance;

    private FontManager() {
    }

    /**
     * Not static, so each applier is tied to the FontManager instance that created it.
     */
    public class FontApplier {

        /**
         * Holds the constructor's context until getApplier replaces it with the application
         * context.
         */
        private Context context;
        // Only the default font is loaded; the other typefaces stay unset
        private Typeface defaultFont;
        private Typeface boldFont;
        private Typeface titleFont;
        private Typeface titleFontOne;
        private Typeface titleFontTwo;
        private Typeface lightFont;
        private Typeface numberFont;

        private FontApplier(Context context) {
            this.context = context;
            // Runs only when getApplier builds a new applier, and the static field then keeps it,
            // so the asset is not read again.
            defaultFont = Typeface.createFromAsset(context.getAssets(), "luckiest.ttf");
        }

        /**
         * Touches only the handle's main text view and skips the handle when getTextView returns
         * null, so it works on groups that lack a main text view. The handle itself must not be
         * null, since getTextView is called on it directly.
         */
        public FontApplier setDefaultFontOnPrimary(ViewBuilder.ViewHandle handle) {
            if (handle.getTextView() != null) {
                handle.setTextTypeface(defaultFont);
            }
            return this;
        }

        /**
         * Each half checks its own view for null, so a handle with only one of the two text views
         * still gets that one styled.
         */
        public FontApplier setDefaultFont(ViewBuilder.ViewHandle handle) {
            setDefaultFontOnPrimary(handle);
            setDefaultFontOnSecondary(handle);
            return this;
        }

        public FontApplier setDefaultFontOnSecondary(ViewBuilder.ViewHandle handle) {
            if (handle.getSubTextView() != null) {
                handle.setSubTextTypeface(defaultFont);
            }
            return this;
        }

        /**
         * Gives the same result as calling setDefaultFont on each handle in order; with no
         * arguments the loop never runs and the applier is returned as is.
         */
        public FontApplier setDefaultFontAll(ViewBuilder.ViewHandle... handles) {
            ArrayList<ViewBuilder.ViewHandle> list = ArrayHelper.of(handles).toList();
            for (int i = 0; i < list.size(); i++) {
                setDefaultFontOnPrimary(list.get(i));
                setDefaultFontOnSecondary(list.get(i));
            }
            return this;
        }

        /**
         * Uses the same null check on the main text view as the default-font setters, with
         * boldFont in place of defaultFont.
         */
        public FontApplier setBoldFontOnPrimary(ViewBuilder.ViewHandle handle) {
            if (handle.getTextView() != null) {
                handle.setTextTypeface(boldFont);
            }
            return this;
        }

        public FontApplier setBoldFont(ViewBuilder.ViewHandle handle) {
            setBoldFontOnPrimary(handle);
            setBoldFontOnSecondary(handle);
            return this;
        }

        public FontApplier setBoldFontOnSecondary(ViewBuilder.ViewHandle handle) {
            if (handle.getSubTextView() != null) {
                handle.setSubTextTypeface(boldFont);
            }
            return this;
        }

        public FontApplier setNumberFontOnPrimary(ViewBuilder.ViewHandle handle) {
            if (handle.getTextView() != null) {
                handle.setTextTypeface(numberFont);
            }
            return this;
        }

        public FontApplier setNumberFont(ViewBuilder.ViewHandle handle) {
            setNumberFontOnPrimary(handle);
            setNumberFontOnSecondary(handle);
            return this;
        }

        public FontApplier setNumberFontOnSecondary(ViewBuilder.ViewHandle handle) {
            if (handle.getSubTextView() != null) {
                handle.setSubTextTypeface(numberFont);
            }
            return this;
        }

        /**
         * The style picks the typeface: 1 gives titleFontOne, 2 gives titleFontTwo, and any other
         * value, for example 0 or 5, falls back to titleFont.
         */
        public FontApplier setTitleFontOnPrimary(ViewBuilder.ViewHandle handle, int style) {
            if (handle.getTextView() != null) {
                handle.setTextTypeface(
                        style == 1 ?
                                titleFontOne : style == 2 ?
                                titleFontTwo : titleFont);
            }
            return this;
        }

        /**
         * Passes the same style to both halves, so the main text and sub-text of one handle always
         * get the same title typeface.
         */
        public FontApplier setTitleFont(ViewBuilder.ViewHandle handle, int style) {
            setTitleFontOnPrimary(handle, style);
            setTitleFontOnSecondary(handle, style);
            return this;
        }

        public FontApplier setTitleFontOnSecondary(ViewBuilder.ViewHandle handle, int style) {
            if (handle.getSubTextView() != null) {
                handle.setSubTextTypeface(
                        style == 1 ?
                                titleFontOne : style == 2 ?
                                titleFontTwo : titleFont);
            }
            return this;
        }

        public FontApplier setLightFontOnPrimary(ViewBuilder.ViewHandle handle) {
            if (handle.getTextView() != null) {
                handle.setTextTypeface(lightFont);
            }
            return this;
        }

        public FontApplier setLightFont(ViewBuilder.ViewHandle handle) {
            setLightFontOnPrimary(handle);
            setLightFontOnSecondary(handle);
            return this;
        }

        public FontApplier setLightFontOnSecondary(ViewBuilder.ViewHandle handle) {
            if (handle.getSubTextView() != null) {
                handle.setSubTextTypeface(lightFont);
            }
            return this;
        }

        /**
         * Only swaps the stored context; the typeface already loaded through the earlier context
         * stays in place.
         */
        protected void updateContext(Context context) {
            this.context = context;
        }
    }
}
