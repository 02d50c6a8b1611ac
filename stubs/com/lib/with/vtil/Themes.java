// Stand-in for the missing com.lib library: the current theme's accent colour.
package com.lib.with.vtil;

public class Themes {

    static final Themes CURRENT = new Themes();

    public static Themes current() { return CURRENT; }

    public int accentColor() { return ThemeManager.ACCENT; }
}
