/*
 * Reads and writes the speech on/off preference under the key "speech", which defaults to false.
 */
package com.brivodor.setting;

import android.content.Context;

import com.lib.base.cont.PreferenceStore;

public class SpeechSettings {
    private static SpeechSettings instance;

    /**
     * An inner, non-static class, so each instance needs an outer SpeechSettings, which get
     * supplies.
     */
    public class SpeechPrefs extends PreferenceStore {
        private SpeechPrefs(Context context) {
            super(context);
        }

        public boolean isSpeech() {
            return this.getBoolean("speech", false);
        }

        public void setSpeech(boolean speech) {
            this.putBoolean("speech", speech);
        }
    }

    private SpeechPrefs create(Context context) {
        return new SpeechPrefs(context);
    }

    public static SpeechPrefs get(Context context) {
        // Only the outer holder is cached; every get call still returns a new SpeechPrefs bound to
        // the given context.
        if(instance == null) instance = new SpeechSettings();

        return instance.create(context);
    }

    private SpeechSettings() {}
}
