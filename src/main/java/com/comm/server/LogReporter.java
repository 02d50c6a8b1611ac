/*
 * Sends trace messages to the remote store, tagged with the current session's app id and account
 * id. getInstance lazily creates one shared LogReporter and returns a fresh Sender bound to the
 * given context on each call. Sender.log routes through sendLog with the tag "Log". The outcome of
 * a send is only written to the debug log, so callers get no success or failure signal.
 */
package com.comm.server;

import android.content.ContentValues;
import android.content.Context;

import com.base.data.TraceTable.TraceEntry;
import com.lib.google.fire.QueryBuilder;
import com.lib.with.util.Logger;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class LogReporter {

    /**
     * Created on the first getInstance call and reused afterwards. It is needed because Sender is
     * an inner class and must belong to an outer instance.
     */
    private static LogReporter instance;

    public class Sender {

        private String noPermissionTag = "NoPermission";
        private Context context;

        private Sender(Context context) {
            this.context = context;
        }

        /**
         * Writes the entry under the tag, then the app id, then the key prefix joined to the tag.
         * For tag "Log" the last segment is the prefix followed by "Log", so every call with the
         * same tag and session targets the same node path.
         */
        private Sender sendLog(String tag, String source, String message) {
            TraceEntry data_entry = new TraceEntry(true);
            data_entry.setAppId(UserSession.getInstance().getAppId());
            data_entry.setAccountId(UserSession.getInstance().getAccountId());
            data_entry.setTag(tag);
            data_entry.setSource(source);
            data_entry.setMessage(message);
            QueryBuilder.with(context, data_entry).child(tag)
                    .child(UserSession.getInstance().getAppId()).child(UserSession.getInstance().getKeyPrefix() + tag)
                    .set(new QueryBuilder.QueryResult.QueryListener() {
                        @Override
                        public void onFail(int error, String errorMessage) {
                            Logger.debug("forTrace", "onFail", errorMessage);
                        }
                        @Override
                        public void onSuccess(ContentValues data, ArrayList<ContentValues> result) {
                            Logger.debug("forTrace", "onSuccess");
                        }
                    });
            return this;
        }

        public Sender log(String message) {
            return sendLog("Log", "", message);
        }
    }

    private Sender createSender(Context context) {
        return new Sender(context);
    }

    public static Sender getInstance(Context context) {
        if (LogReporter.instance == null) {
            instance = new LogReporter();
        }
        return instance.createSender(context);
    }

    private LogReporter() {
    }
}
