// Stand-in for the missing com.lib library: Firebase-style subscriptions on the in-process FireStore.
package com.lib.google.fire;

import android.content.ContentValues;
import android.content.Context;

import com.lib.fram.database.BaseEntity;

import java.util.ArrayList;

/**
 * The same paths as QueryBuilder. listen and execute report the node whenever it exists: once at once and
 * again after each write under or above it, until the listener's onSuccess returns true.
 */
public class RemoteQueryBuilder {
    private final QueryBuilder query;

    private RemoteQueryBuilder(QueryBuilder query) {
        this.query = query;
    }

    public static RemoteQueryBuilder of(Context context, BaseEntity entity) {
        return new RemoteQueryBuilder(QueryBuilder.of(context, entity));
    }

    public static RemoteQueryBuilder with(Context context, BaseEntity entity) {
        return new RemoteQueryBuilder(QueryBuilder.with(context, entity));
    }

    public static RemoteQueryBuilder with(Context context, BaseEntity entity, String path) {
        return new RemoteQueryBuilder(QueryBuilder.with(context, entity, path));
    }

    public static RemoteQueryBuilder ofTable(Context context, BaseEntity entity, String tableName) {
        return new RemoteQueryBuilder(QueryBuilder.ofTable(context, entity, tableName));
    }

    public RemoteQueryBuilder child(String key) {
        query.child(key);
        return this;
    }

    public RemoteQueryBuilder byKey(String key) {
        query.child(key);
        return this;
    }

    public void listen(RemoteQueryCallbacks.RemoteQueryListener listener) {
        FireStore.listen(query, listener);
    }

    public void execute(RemoteQueryCallbacks.RemoteQueryListener listener) {
        listen(listener);
    }

    public static class RemoteQueryCallbacks {
        private RemoteQueryCallbacks() {
        }

        /** Returning true from a callback ends the subscription. On failure both onFailure and onFail are called. */
        public interface RemoteQueryListener {
            boolean onSuccess(ContentValues single, ArrayList<ContentValues> list);

            default boolean onFailure(int code, String message) {
                return true;
            }

            default boolean onFail(int code, String message) {
                return true;
            }
        }
    }
}
