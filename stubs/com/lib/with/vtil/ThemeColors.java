// Stand-in for the missing com.lib library: fixed status colours.
package com.lib.with.vtil;

public class ThemeColors {

    static final ThemeColors INSTANCE = new ThemeColors();

    public static ThemeColors getInstance() { return INSTANCE; }

    public int primaryColor() { return ThemeManager.PRIMARY; }

    public int safeColor() { return 0xFF4CAF50; }

    public int cautionColor() { return 0xFFFFC107; }

    public int warningColor() { return 0xFFFF9800; }

    public int dangerColor() { return 0xFFF44336; }
}
