// Stand-in for the missing com.lib library: reads JSON text (org.json) into nodes and ContentValues lists.
package com.lib.with.util;

import android.content.ContentValues;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

public class JsonParser {
    private JsonParser() {}

    public static JsonNode parse(byte[] data, String charset) {
        return parse(new String(data, Charset.forName(charset)));
    }

    /** Text that is not a JSON object (including null or empty text) gives an empty node. */
    public static JsonNode parse(String text) {
        try {
            return new JsonNode(new JSONObject(text));
        } catch (JSONException | NullPointerException e) {
            return new JsonNode(new JSONObject());
        }
    }

    /** A JSON object. */
    public static class JsonNode {
        private final JSONObject object;

        JsonNode(JSONObject object) {
            this.object = object;
        }

        /** The child object under the key (empty if there is none). */
        public JsonNode getNode(String key) {
            JSONObject child = object.optJSONObject(key);
            return new JsonNode(child != null ? child : new JSONObject());
        }

        /** The value under the key as text ("" if there is none). */
        public String getString(String key) {
            return object.optString(key);
        }

        /** The objects of the array under the key, one ContentValues each (empty if there is none). */
        public ArrayList<ContentValues> getList(String key) {
            ArrayList<ContentValues> list = new ArrayList<>();
            JSONArray array = object.optJSONArray(key);
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject row = array.optJSONObject(i);
                if (row != null) list.add(toValues(row));
            }
            return list;
        }

        public String toJsonString() {
            return object.toString();
        }
    }

    static ContentValues toValues(JSONObject row) {
        ContentValues cv = new ContentValues();
        Iterator<String> keys = row.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            Object v = row.opt(k);
            if (v == null || v == JSONObject.NULL) cv.putNull(k);
            else if (v instanceof Integer) cv.put(k, (Integer) v);
            else if (v instanceof Long) cv.put(k, (Long) v);
            else if (v instanceof Double) cv.put(k, (Double) v);
            else if (v instanceof Boolean) cv.put(k, (Boolean) v);
            else cv.put(k, v.toString());
        }
        return cv;
    }
}
