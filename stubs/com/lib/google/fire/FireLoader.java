// Stand-in for the missing com.lib library: FireTask under the names its loader callers use.
package com.lib.google.fire;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;

/**
 * FireTask with the result hook handleResult and the reads queryByKeys / queryByKey.
 */
public class FireLoader extends FireTask {

    public FireLoader(Context context) {
        super(context);
    }

    public boolean handleResult(boolean success, ContentValues one, ArrayList<ContentValues> list, boolean isLast) {
        return true;
    }

    @Override
    void deliver(boolean success, ContentValues one, ArrayList<ContentValues> list) {
        super.deliver(success, one, list);
        handleResult(success, one, list, true);
    }

    public void queryByKeys(String project, String key) {
        loadByKeys(project, key);
    }

    public void queryByKey(String key) {
        loadByProject(key);
    }
}
