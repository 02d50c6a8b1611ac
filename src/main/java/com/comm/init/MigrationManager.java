/*
 * Keeps a one-time migration marker in preferences under the key migrate, which reads as 0 until
 * set. getSettings returns a new MigrationSettings for the given context on each call.
 * migrateIfNeeded writes version 1 the first time it reads 0 and returns true, then returns false
 * for as long as the stored value stays non-zero.
 */
package com.comm.init;

import android.content.Context;

public class MigrationManager {

    private MigrationSettings createSettings(Context context) {
        return new MigrationSettings(context);
    }

    public static MigrationSettings getSettings(Context context) {
        if (instance == null) {
            instance = new MigrationManager();
        }
        return instance.createSettings(context);
    }

    private static MigrationManager instance;

    private MigrationManager() {
    }

    public class MigrationSettings extends com.lib.base.cont.PreferenceStore {

        private MigrationSettings(Context context) {
            super(context);
        }

        private int readMigrateVersion() {
            return getInt("migrate", 0);
        }

        private void onMigrationDone() {

        }

        public boolean migrateIfNeeded() {
            // Any stored value other than 0, including one written through setMigrateVersion,
            // counts as already migrated.
            if (readMigrateVersion() == 0) {
                setMigrateVersion(1);
                onMigrationDone();
                return true;
            }
            return false;
        }

        public void setMigrateVersion(int version) {
            putInt("migrate", version);
        }
    }
}
