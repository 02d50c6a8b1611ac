// Stand-in for the missing com.lib library: app-wide settings and progress values in SharedPreferences.
package com.lib.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.lib.with.util.UserSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Every factory returns an editor over the same preferences file. Music, sound and vibration start on.
 */
public class PrefStore {
    private PrefStore() {
    }

    public static PrefEditor get(Context context) {
        return new PrefEditor(context);
    }

    public static PrefEditor getInstance(Context context) {
        return get(context);
    }

    public static PrefEditor of(Context context) {
        return get(context);
    }

    public static PrefEditor c(Context context) {
        return get(context);
    }

    public static PrefEditor editor(Context context) {
        return get(context);
    }

    public static class PrefEditor {
        private final Context context;
        private final SharedPreferences prefs;

        PrefEditor(Context context) {
            this.context = context;
            this.prefs = context.getSharedPreferences("media_prefs", Context.MODE_PRIVATE);
        }

        // ---- int values, and int values kept per index of a key ----

        public int getInt(String key, int def) {
            return prefs.getInt(key, def);
        }

        public int getValue(String key, int def) {
            return getInt(key, def);
        }

        public int v(String key, int def) {
            return getInt(key, def);
        }

        public void putInt(String key, int value) {
            prefs.edit().putInt(key, value).apply();
        }

        public void putValue(String key, int value) {
            putInt(key, value);
        }

        public void H(String key, int value) {
            putInt(key, value);
        }

        public int getIndexedValue(String key, int index, int def) {
            return getInt(key + "_" + index, def);
        }

        public int getIntAt(String key, int index, int def) {
            return getIndexedValue(key, index, def);
        }

        public int getIndexedInt(String key, int index, int def) {
            return getIndexedValue(key, index, def);
        }

        public int w(String key, int index, int def) {
            return getIndexedValue(key, index, def);
        }

        public void putIndexedInt(String key, int index, int value) {
            putInt(key + "_" + index, value);
        }

        public void putIndexedValue(String key, int index, int value) {
            putIndexedInt(key, index, value);
        }

        public void putIntAt(String key, int index, int value) {
            putIndexedInt(key, index, value);
        }

        public void K(String key, int index, int value) {
            putIndexedInt(key, index, value);
        }

        /** The int stored under key, 0 when none. */
        public int getCount(String key) {
            return getInt(key, 0);
        }

        // ---- settings ----

        public boolean isMusicOn() {
            return prefs.getBoolean("music", true);
        }

        public void setMusicOn(boolean on) {
            prefs.edit().putBoolean("music", on).apply();
        }

        public boolean isSoundOn() {
            return prefs.getBoolean("sound", true);
        }

        public void setSoundOn(boolean on) {
            prefs.edit().putBoolean("sound", on).apply();
        }

        public boolean isVibrationOn() {
            return prefs.getBoolean("vibration", true);
        }

        public void setVibrationOn(boolean on) {
            prefs.edit().putBoolean("vibration", on).apply();
        }

        public boolean isVibrateOn() {
            return isVibrationOn();
        }

        public void setVibrateOn(boolean on) {
            setVibrationOn(on);
        }

        /** The chosen character, 0 when none was chosen. */
        public int getCharIndex() {
            return getInt("charIndex", 0);
        }

        public void setCharIndex(int index) {
            putInt("charIndex", index);
        }

        /** The drawable id stored for an icon type, 0 when none. */
        public int getIcon(int type) {
            return getInt("icon_" + type, 0);
        }

        // ---- install facts ----

        /** True on the first call after installation only. */
        public boolean isFirstRun() {
            boolean first = !prefs.getBoolean("started", false);
            prefs.edit().putBoolean("started", true).apply();
            return first;
        }

        /** The day (yyMMdd, as the admin report reads it) the user first asked for it, kept from then on. */
        public String getUserStart() {
            if (!prefs.contains("userStart")) {
                prefs.edit().putString("userStart", new SimpleDateFormat("yyMMdd", Locale.US).format(new Date(UserSession.get().getTimeValue()))).apply();
            }
            return prefs.getString("userStart", "");
        }

        /** An id made for this installation on first use. */
        public String getUser() {
            if (!prefs.contains("user")) {
                prefs.edit().putString("user", UUID.randomUUID().toString()).apply();
            }
            return prefs.getString("user", "");
        }

        /** The installed version code, 0 when the package is unknown. */
        @SuppressWarnings("deprecation")
        public int getVersion() {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return 0;
            }
        }
    }
}
