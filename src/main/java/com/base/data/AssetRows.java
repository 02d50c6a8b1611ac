package com.base.data;

import android.content.Context;

import com.lib.fram.database.BaseDao;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Seed rows shipped with the app in assets/<table>.jsonl, one JSON object of column values a line.
 */
class AssetRows {

    private AssetRows() {
    }

    /** Writes the rows of the table's asset into the table while it is empty; false when nothing was written. */
    static boolean insert(BaseDao dao, Context context, String table) {
        if (!dao.isTableEmpty()) {
            return false;
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(table + ".jsonl"), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                dao.insertJson(line);
            }
        } catch (IOException e) {
            return false;
        }
        return dao.flushInserts();
    }

    /** The rows of an asset as JSON objects; empty when it can't be read. */
    static ArrayList<JSONObject> read(Context context, String table) {
        ArrayList<JSONObject> rows = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(table + ".jsonl"), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                rows.add(new JSONObject(line));
            }
        } catch (IOException | JSONException e) {
            rows.clear();
        }
        return rows;
    }
}
