// Stand-in for the missing com.lib library: reads one value out of JSON text (org.json).
package com.lib.with.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    private final Object value;

    private JsonUtil(Object value) {
        this.value = value;
    }

    /** Text that is not a JSON object gives an empty value. */
    public static JsonUtil parse(String text) {
        try {
            return new JsonUtil(new JSONObject(text));
        } catch (JSONException | NullPointerException e) {
            return new JsonUtil(null);
        }
    }

    /** The value under the key of this object. */
    public JsonUtil get(String key) {
        return new JsonUtil(value instanceof JSONObject ? ((JSONObject) value).opt(key) : null);
    }

    /** This value as text, or null if there is none. */
    public String getString() {
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }
}
