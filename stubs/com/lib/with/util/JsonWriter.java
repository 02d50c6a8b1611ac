// Stand-in for the missing com.lib library: writes lists of rows as JSON text (org.json).
package com.lib.with.util;

import android.content.ContentValues;

import com.lib.fram.database.BaseEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Builds {"key": [ {column: value, ...}, ... ], ...}; JsonParser.getList reads it back. */
public class JsonWriter {
    private final JSONObject root = new JSONObject();

    private JsonWriter() {}

    public static JsonWriter create() {
        return new JsonWriter();
    }

    public JsonWriter putEntries(String key, ArrayList<? extends BaseEntity> entries) {
        ArrayList<ContentValues> rows = new ArrayList<>();
        for (BaseEntity e : entries) rows.add(e.toContentValues());
        return putValues(key, rows);
    }

    public JsonWriter putValues(String key, ArrayList<ContentValues> rows) {
        JSONArray array = new JSONArray();
        try {
            for (ContentValues cv : rows) {
                JSONObject row = new JSONObject();
                for (String k : cv.keySet()) {
                    Object v = cv.get(k);
                    row.put(k, v == null ? JSONObject.NULL : v);
                }
                array.put(row);
            }
            root.put(key, array);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public String build() {
        return root.toString();
    }
}
