// Stand-in for the missing com.lib library: drawable ids and colours looked up by resource name.
package com.lib.media;

import android.content.Context;
import android.graphics.Color;

/**
 * Every factory returns one Source that answers under all the names below. Ids are 0 for a name the app
 * has no drawable for; colours are black for a name it has no colour for. A variant is appended to the
 * name after "_" (e.g. "theme_bodyTitle" with "b" looks up "theme_bodyTitle_b").
 */
public class ThemeSource {
    private ThemeSource() {
    }

    public static Source get(Context context) {
        return new Source(context);
    }

    public static Source of(Context context) {
        return get(context);
    }

    public static Source b(Context context) {
        return get(context);
    }

    public static Source getInstance(Context context) {
        return get(context);
    }

    public interface Theme {
        int getResId(String name);

        int getDrawableId(String name);

        int drawableOf(String name);

        int color(String name);

        int colorOf(String name);

        int getColor(String name);

        int u(String name);

        int variantColor(String name, String variant);

        int image(String name, String variant);

        /** The title drawable "dit_title_" + variant. */
        int titleImage(String variant);
    }

    public interface Resources {
        int getResId(String name);
    }

    public interface Accessor {
        int getId(String name);
    }

    public interface ThemeLookup {
        int idOf(String name);
    }

    public interface TextProvider {
        int lookup(String name);
    }

    public static class Source implements Theme, Resources, Accessor, ThemeLookup, TextProvider {
        private final Context context;

        private Source(Context context) {
            this.context = context;
        }

        private int id(String name, String type) {
            return context.getResources().getIdentifier(name, type, context.getPackageName());
        }

        @Override
        public int getResId(String name) {
            return id(name, "drawable");
        }

        @Override
        public int getDrawableId(String name) {
            return getResId(name);
        }

        @Override
        public int drawableOf(String name) {
            return getResId(name);
        }

        @Override
        public int getId(String name) {
            return getResId(name);
        }

        @Override
        public int idOf(String name) {
            return getResId(name);
        }

        @Override
        public int lookup(String name) {
            return getResId(name);
        }

        @Override
        public int image(String name, String variant) {
            return getResId(name + "_" + variant);
        }

        @Override
        public int titleImage(String variant) {
            return getResId("dit_title_" + variant);
        }

        @Override
        @SuppressWarnings("deprecation")
        public int color(String name) {
            int id = id(name, "color");
            return id == 0 ? Color.BLACK : context.getResources().getColor(id);
        }

        @Override
        public int colorOf(String name) {
            return color(name);
        }

        @Override
        public int getColor(String name) {
            return color(name);
        }

        @Override
        public int u(String name) {
            return color(name);
        }

        @Override
        public int variantColor(String name, String variant) {
            return color(name + "_" + variant);
        }
    }
}
