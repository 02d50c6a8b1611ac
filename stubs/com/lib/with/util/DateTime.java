// Stand-in for the missing com.lib library: the current time as UserSession's text, and durations as text.
package com.lib.with.util;

public class DateTime {
    private final long seconds;

    private DateTime(long seconds) {
        this.seconds = seconds;
    }

    public static DateTime now() {
        return new DateTime(UserSession.get().getTimeValue() / 1000);
    }

    public static DateTime ofSeconds(int seconds) {
        return new DateTime(seconds);
    }

    /** "yyyy-MM-dd HH:mm:ss", the text UserSession writes and TimeDiff reads. */
    public String toText() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(seconds * 1000));
    }

    /** "H:mm:ss" of a duration. */
    public String toDurationText() {
        return String.format(java.util.Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
