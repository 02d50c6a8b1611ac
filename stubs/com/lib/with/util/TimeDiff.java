// Stand-in for the missing com.lib library: the time between two date texts (or epoch-millis texts).
package com.lib.with.util;

/** between(a, b) is the time from the earlier of a and b to the later (callers pass now first or second); date texts are read as UserSession reads them, 13 digits as epoch millis. */
public class TimeDiff {
    private final long millis;

    private TimeDiff(long millis) {
        this.millis = millis;
    }

    public static TimeDiff between(String from, String to) {
        return new TimeDiff(Math.abs(millisOf(to) - millisOf(from)));
    }

    public static TimeDiff of(String from, String to) {
        return between(from, to);
    }

    private static long millisOf(String text) {
        return text != null && text.matches("\\d{13}") ? Long.parseLong(text) : UserSession.millisOf(text);
    }

    public int getSeconds() { return (int) (millis / 1000); }
    public int getMinutes() { return (int) (millis / 60000); }
    public int getDays() { return (int) (millis / 86400000); }
    public int getDifference() { return getSeconds(); }
    public int value() { return getSeconds(); }
    public int seconds() { return getSeconds(); }
    public int minutes() { return getMinutes(); }
    public int days() { return getDays(); }
}
