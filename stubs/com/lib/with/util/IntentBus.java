// Stand-in for the missing com.lib library: carries a received intent to a listener.
package com.lib.with.util;

import android.content.Intent;

public class IntentBus {
    private IntentBus() {}

    public static class Message {
        private final Intent intent;

        public Message(Intent intent) {
            this.intent = intent;
        }

        public Intent getIntent() { return intent; }
    }
}
