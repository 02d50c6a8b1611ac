// Stand-in for the missing com.lib library: the theme accent colour.
package com.lib.with.vtil;

public class ThemeHelper {

    static final ThemeHelper INSTANCE = new ThemeHelper();

    public static ThemeHelper getInstance() { return INSTANCE; }

    public int getAccentColor() { return ThemeManager.ACCENT; }
}
