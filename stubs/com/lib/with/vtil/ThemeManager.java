// Stand-in for the missing com.lib library: the app's fixed theme colours (shared by the theme helper classes).
package com.lib.with.vtil;

import android.content.Context;

public class ThemeManager {

    static final int PRIMARY = 0xFF3F51B5;
    static final int ACCENT = 0xFFF28A5C;
    static final int TEXT = 0xFF333333;

    static final ThemeManager INSTANCE = new ThemeManager();

    public static ThemeManager getInstance() { return INSTANCE; }

    public static ThemeManager getStyle() { return INSTANCE; }

    public int getTextColor() { return TEXT; }

    public int getPrimaryColor() { return PRIMARY; }

    public int getAccentColor() { return ACCENT; }

    public int getColor(Context context, int colorRes) { return context.getColor(colorRes); }
}
