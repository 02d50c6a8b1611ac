// Stand-in for the missing com.lib library: the in-process JSON tree behind the Firebase stand-ins.
package com.lib.google.fire;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.ServerValue;
import com.lib.fram.database.BaseEntity;
import com.lib.with.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One tree per process, shared by every caller, holding at start what the server serves (see open). A node is a map whose values are
 * leaves (strings, numbers, booleans) or child nodes; a record is the leaves of one node. Every
 * operation runs later on the main looper, in call order, and reports from there.
 */
public final class FireStore {
    static final int SET = 0, MERGE = 1, PUSH = 2, REMOVE = 3;

    private static final Map<String, Object> root = new HashMap<>();
    private static final ArrayList<Watch> watches = new ArrayList<>();
    private static int pushCount;
    private static boolean opened;

    /** The server's dictionary: a node a word, under the package of the app that keeps it. */
    private static final List<String> DICTIONARY = Arrays.asList("com.mcu.game.word.end.zero.free", "DWordDicEty");

    private FireStore() {
    }

    /** Empties the tree and drops every listener (for tests, which run many apps in one JVM); the next query opens it anew. */
    public static void clear() {
        root.clear();
        watches.clear();
        opened = false;
    }

    /**
     * Loads, on the first query, what the server holds at start: the nodes of server.json beside this file, and
     * a dictionary node for each noun the app ships (assets/DWordNewEty.jsonl), its meaning as mean1.
     */
    static void open(Context context) {
        if (opened) {
            return;
        }
        opened = true;
        try {
            root.putAll(tree(new JSONObject(text(FireStore.class.getResourceAsStream("server.json")))));
            for (String line : text(context.getAssets().open("DWordNewEty.jsonl")).split("\n")) {
                JSONObject noun = new JSONObject(line);
                Map<String, Object> word = new HashMap<>();
                word.put("word", noun.getString("word"));
                word.put("mean1", noun.getString("mean"));
                word.put("total", noun.getInt("total"));
                ArrayList<String> at = new ArrayList<>(DICTIONARY);
                at.add(noun.getString("word"));
                put(at, word);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, Object> tree(JSONObject json) throws JSONException {
        Map<String, Object> node = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            node.put(key, value instanceof JSONObject ? tree((JSONObject) value) : value);
        }
        return node;
    }

    private static class Watch {
        final QueryBuilder query;
        final RemoteQueryBuilder.RemoteQueryCallbacks.RemoteQueryListener listener;

        Watch(QueryBuilder query, RemoteQueryBuilder.RemoteQueryCallbacks.RemoteQueryListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Reports the node at the query's path: its own record (or else its first child) and its ordered children. */
    static void read(final QueryBuilder query, final QueryBuilder.QueryResult.QueryListener listener) {
        post(() -> {
            if (!query.valid) {
                listener.onFailure(-1, "Invalid path");
                listener.onFail(-1, "Invalid path");
                return;
            }
            Object node = node(query.path);
            ArrayList<ContentValues> list = children(node, query);
            listener.onSuccess(single(node, list), list);
        });
    }

    /** Writes the query's entity (SET, MERGE, PUSH) or deletes the node (REMOVE); reports the stored record. */
    static void write(final QueryBuilder query, final int mode, final QueryBuilder.QueryResult.QueryListener listener) {
        final Map<String, Object> record = mode == REMOVE ? null : record(query.entity);
        post(() -> {
            if (!query.valid) {
                listener.onFailure(-1, "Invalid path");
                listener.onFail(-1, "Invalid path");
                return;
            }
            ArrayList<String> at = new ArrayList<>(query.path);
            if (mode == PUSH) {
                at.add(String.format(Locale.US, "%013d%05d", UserSession.get().getTimeValue(), ++pushCount));
            }
            Map<String, Object> stored = record;
            Object old = node(at);
            if (mode == MERGE && old instanceof Map) {
                stored = new HashMap<>(asMap(old));
                stored.putAll(record);
            }
            put(at, stored);
            changed(at);
            listener.onSuccess(stored == null ? null : values(stored), null);
        });
    }

    /** Reports the node now if it exists and again after every write under or above it, until the listener returns true. */
    static void listen(final QueryBuilder query, final RemoteQueryBuilder.RemoteQueryCallbacks.RemoteQueryListener listener) {
        post(() -> {
            if (!query.valid) {
                listener.onFailure(-1, "Invalid path");
                listener.onFail(-1, "Invalid path");
                return;
            }
            Watch watch = new Watch(query, listener);
            watches.add(watch);
            deliver(watch);
        });
    }

    private static void deliver(Watch watch) {
        Object node = node(watch.query.path);
        if (!watches.contains(watch) || node == null || node instanceof Map && asMap(node).isEmpty()) {
            return;
        }
        ArrayList<ContentValues> list = children(node, watch.query);
        if (watch.listener.onSuccess(single(node, list), list)) {
            watches.remove(watch);
        }
    }

    private static void changed(List<String> at) {
        for (final Watch watch : new ArrayList<>(watches)) {
            List<String> p = watch.query.path;
            int n = Math.min(p.size(), at.size());
            if (p.subList(0, n).equals(at.subList(0, n))) {
                post(() -> deliver(watch));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object node) {
        return (Map<String, Object>) node;
    }

    private static Object node(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = asMap(node).get(key);
        }
        return node;
    }

    /** Sets (or, for null, removes) the node at path, making the nodes above it as needed. */
    private static void put(List<String> path, Map<String, Object> value) {
        if (path.isEmpty()) {
            root.clear();
            if (value != null) {
                root.putAll(value);
            }
            return;
        }
        Map<String, Object> parent = root;
        for (String key : path.subList(0, path.size() - 1)) {
            Object child = parent.get(key);
            if (!(child instanceof Map)) {
                if (value == null) {
                    return;
                }
                child = new HashMap<String, Object>();
                parent.put(key, child);
            }
            parent = asMap(child);
        }
        if (value == null) {
            parent.remove(path.get(path.size() - 1));
        } else {
            parent.put(path.get(path.size() - 1), value);
        }
    }

    /** The entity's values as a node; the server timestamp placeholder becomes the current epoch millis. */
    private static Map<String, Object> record(BaseEntity entity) {
        Map<String, Object> record = new HashMap<>();
        for (Map.Entry<String, Object> e : entity.toMap().entrySet()) {
            if (e.getValue() != null) {
                record.put(e.getKey(), ServerValue.TIMESTAMP.equals(e.getValue()) ? (Object) UserSession.get().getTimeValue() : e.getValue());
            }
        }
        return record;
    }

    /** The leaves of a node. */
    private static ContentValues values(Map<String, Object> node) {
        ContentValues cv = new ContentValues();
        for (Map.Entry<String, Object> e : node.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Map) {
                continue;
            }
            if (v instanceof Integer) {
                cv.put(e.getKey(), (Integer) v);
            } else if (v instanceof Long) {
                cv.put(e.getKey(), (Long) v);
            } else if (v instanceof Double) {
                cv.put(e.getKey(), (Double) v);
            } else if (v instanceof Boolean) {
                cv.put(e.getKey(), (Boolean) v);
            } else {
                cv.put(e.getKey(), String.valueOf(v));
            }
        }
        return cv;
    }

    private static ContentValues single(Object node, ArrayList<ContentValues> list) {
        ContentValues own = node instanceof Map ? values(asMap(node)) : null;
        if (own != null && own.size() > 0) {
            return own;
        }
        return list.isEmpty() ? null : list.get(0);
    }

    /** The child records of a node, ordered by key or by the query's field, then ranged and limited. */
    private static ArrayList<ContentValues> children(Object node, final QueryBuilder q) {
        ArrayList<Map.Entry<String, Object>> rows = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<String, Object> e : asMap(node).entrySet()) {
                if (e.getValue() instanceof Map && (q.startAt == null || compare(order(e, q), q.startAt) >= 0)
                        && (q.endAt == null || compare(order(e, q), q.endAt) <= 0)
                        && (q.equalTo == null || compare(order(e, q), q.equalTo) == 0)) {
                    rows.add(e);
                }
            }
        }
        Collections.sort(rows, (a, b) -> {
            int c = compare(order(a, q), order(b, q));
            return c != 0 ? c : a.getKey().compareTo(b.getKey());
        });
        int from = 0, to = rows.size();
        if (q.limit > 0 && q.limit < rows.size()) {
            from = q.first ? 0 : rows.size() - q.limit;
            to = from + q.limit;
        }
        ArrayList<ContentValues> list = new ArrayList<>();
        for (Map.Entry<String, Object> e : rows.subList(from, to)) {
            list.add(values(asMap(e.getValue())));
        }
        return list;
    }

    private static Object order(Map.Entry<String, Object> e, QueryBuilder q) {
        return q.orderField == null ? e.getKey() : asMap(e.getValue()).get(q.orderField);
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
