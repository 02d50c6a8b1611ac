// Stand-in for the missing com.lib library: entity-typed loads and writes on the in-process FireStore.
package com.lib.google.fire;

import android.content.ContentValues;
import android.content.Context;

import com.lib.fram.database.BaseEntity;
import com.lib.fram.database.EntityType;

import java.util.ArrayList;

/**
 * Records live at {table}/{project}/{key}, the table coming from the subclass's entity hook. Each
 * operation reports once, later on the main looper, through the result hooks with isLast true: reads
 * give the record at the path (or else its first child) and the ordered children, writes the stored
 * record and null.
 */
public class FireTask {
    protected Context context;

    public FireTask(Context context) {
        this.context = context;
    }

    public EntityType createEntity() {
        return null;
    }

    public EntityType newEntity() {
        return null;
    }

    public boolean onResult(boolean success, ContentValues one, ArrayList<ContentValues> list, boolean isLast) {
        return true;
    }

    public boolean onSyncResult(boolean success, ContentValues one, ArrayList<ContentValues> list, boolean isLast) {
        return true;
    }

    void deliver(boolean success, ContentValues one, ArrayList<ContentValues> list) {
        onResult(success, one, list, true);
        onSyncResult(success, one, list, true);
    }

    private QueryBuilder table() {
        EntityType entity = newEntity();
        return QueryBuilder.of(context, entity != null ? entity : createEntity());
    }

    private QueryBuilder.QueryResult.QueryListener results() {
        return new QueryBuilder.QueryResult.QueryListener() {
            @Override
            public void onSuccess(ContentValues single, ArrayList<ContentValues> list) {
                deliver(true, single, list);
            }

            @Override
            public void onFailure(int code, String message) {
                deliver(false, null, null);
            }
        };
    }

    /** All records of a project. */
    public void loadByProject(String project) {
        table().child(project).read(results());
    }

    public void loadByKeys(String project, String key) {
        table().child(project).child(key).read(results());
    }

    public void find(String project, String key) {
        loadByKeys(project, key);
    }

    /** All records under {table}/{key}. */
    public void findByKey(String key) {
        loadByProject(key);
    }

    /** Up to limit records of a project whose keys lie between startKey and endKey. */
    public void findRange(String project, String startKey, String endKey, int limit) {
        table().child(project).startAt(startKey).endAt(endKey).limit(true, limit).read(results());
    }

    /** Stores the entity at {table}/{project}/{key}, replacing what was there. */
    public void insert(BaseEntity entity, String project, String key) {
        QueryBuilder.of(context, entity).child(project).child(key).set(results());
    }

    /** Merges the entity's values into the record at {table}/{project}/{key}. */
    public void update(BaseEntity entity, String project, String key) {
        QueryBuilder.of(context, entity).child(project).child(key).update(results());
    }
}
