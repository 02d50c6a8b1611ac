// Stand-in for the missing com.lib library: hands a received broadcast intent to a listener as an IntentBus message.
package com.lib.fram.receiver;

import android.content.Context;
import android.content.Intent;

import com.lib.with.util.IntentBus;

public class ReceiverHandler {
    private final Context context;
    private final Intent intent;

    private ReceiverHandler(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public static ReceiverHandler of(Context context, Intent intent) {
        return new ReceiverHandler(context, intent);
    }

    public void handle(Dispatcher.OnReceiveListener listener) {
        listener.onReceive(context, new IntentBus.Message(intent));
    }

    public static class Dispatcher {
        public interface OnReceiveListener {
            void onReceive(Context context, IntentBus.Message message);
        }
    }
}
