// Stand-in for the missing com.lib library: Firebase-style reads and writes on the in-process FireStore.
package com.lib.google.fire;

import android.content.ContentValues;
import android.content.Context;

import com.lib.fram.database.BaseEntity;

import java.util.ArrayList;

/**
 * A path (the entity's table, an explicit path or another app's package plus the table, then child keys),
 * an ordering with range and limit for list reads, and a terminal that reads or writes. Writes store the
 * entity's toMap(). Every result reaches the listener later on the main looper.
 */
public class QueryBuilder {
    final BaseEntity entity;
    final ArrayList<String> path = new ArrayList<>();
    /** False once a null key was given; the terminal then fails. */
    boolean valid = true;
    /** Child field the children are ordered by; null orders them by key. */
    String orderField;
    String startAt, endAt, equalTo;
    /** Number of children kept, 0 for all; first keeps the first ones, otherwise the last ones. */
    int limit;
    boolean first = true;

    QueryBuilder(Context context, BaseEntity entity, String root) {
        FireStore.open(context);
        this.entity = entity;
        child(root);
    }

    public static QueryBuilder of(Context context, BaseEntity entity) {
        return new QueryBuilder(context, entity, entity.getTableName());
    }

    public static QueryBuilder with(Context context, BaseEntity entity) {
        return of(context, entity);
    }

    public static QueryBuilder with(Context context, BaseEntity entity, String path) {
        return new QueryBuilder(context, entity, path);
    }

    public static QueryBuilder withApp(Context context, String appPackage, BaseEntity entity) {
        return new QueryBuilder(context, entity, appPackage).child(entity.getTableName());
    }

    public static QueryBuilder ofTable(Context context, BaseEntity entity, String tableName) {
        return new QueryBuilder(context, entity, tableName);
    }

    /** Appends one path segment (a "/" inside it separates further segments). */
    public QueryBuilder child(String key) {
        if (key == null) {
            valid = false;
            return this;
        }
        for (String segment : key.split("/")) {
            if (!segment.isEmpty()) {
                path.add(segment);
            }
        }
        return this;
    }

    public QueryBuilder byKey(String key) {
        return child(key);
    }

    public QueryBuilder limit(boolean first, int count) {
        this.first = first;
        this.limit = count;
        return this;
    }

    public QueryBuilder sortLimit(boolean first, int count) {
        return limit(first, count);
    }

    /** Children ordered by key, starting at the given key. */
    public QueryBuilder byOrder(String key) {
        orderField = null;
        return startAt(key);
    }

    public QueryBuilder byTop(String key) {
        return byOrder(key);
    }

    /** Children ordered by the value of the given field. */
    public QueryBuilder byField(String field) {
        orderField = field;
        return this;
    }

    public QueryBuilder startAt(String value) {
        startAt = value;
        return this;
    }

    public QueryBuilder endAt(String value) {
        endAt = value;
        return this;
    }

    public QueryBuilder equalTo(String value) {
        equalTo = value;
        return this;
    }

    // Reads: onSuccess(record at the path, or else its first child; the ordered children, never null).

    public void read(QueryResult.QueryListener listener) {
        FireStore.read(this, listener);
    }

    public void get(QueryResult.QueryListener listener) {
        read(listener);
    }

    public void fetch(QueryResult.QueryListener listener) {
        read(listener);
    }

    public void queryList(QueryResult.QueryListener listener) {
        read(listener);
    }

    public void queryFirst(QueryResult.QueryListener listener) {
        read(listener);
    }

    public void execute(QueryResult.QueryListener listener) {
        read(listener);
    }

    // Writes: onSuccess(record as stored, null); remove reports (null, null).

    public void set(QueryResult.QueryListener listener) {
        FireStore.write(this, FireStore.SET, listener);
    }

    public void write(QueryResult.QueryListener listener) {
        set(listener);
    }

    public void insert(QueryResult.QueryListener listener) {
        set(listener);
    }

    public void queryRemote(QueryResult.QueryListener listener) {
        set(listener);
    }

    /** There is one store, so a local write is the same write. */
    public void queryLocal(QueryResult.QueryListener listener) {
        set(listener);
    }

    /** Merges the entity's values into the record at the path. */
    public void update(QueryResult.QueryListener listener) {
        FireStore.write(this, FireStore.MERGE, listener);
    }

    /** Writes the entity under a new time-ordered child key. */
    public void push(QueryResult.QueryListener listener) {
        FireStore.write(this, FireStore.PUSH, listener);
    }

    public void remove(QueryResult.QueryListener listener) {
        FireStore.write(this, FireStore.REMOVE, listener);
    }

    public static class QueryResult {
        private QueryResult() {
        }

        /** On failure the store calls both onFailure and onFail. */
        public interface QueryListener {
            void onSuccess(ContentValues single, ArrayList<ContentValues> list);

            default void onFailure(int code, String message) {
            }

            default void onFail(int code, String message) {
            }
        }
    }
}
