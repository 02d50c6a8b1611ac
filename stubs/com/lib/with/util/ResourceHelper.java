// Stand-in for the missing com.lib library: starts activities/services with int extras and closes or reads the current activity.
package com.lib.with.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Built from a context (acts on its activity) or from a context and a target class (an intent to
 * start), or from a received intent (reads its extras).
 */
public class ResourceHelper {
    private static final String KEY_MODE = "mode";
    private static final String KEY_NUMBER = "number";
    private static final String KEY_ID = "id";
    private static final String KEY_STRINGS = "strings";

    private final Context context;
    private Intent intent;
    private boolean leave;

    private ResourceHelper(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    private static ResourceHelper to(Context context, Class<?> target) {
        return new ResourceHelper(context, new Intent(context, target));
    }

    public static ResourceHelper with(Context context) { return new ResourceHelper(context, null); }
    public static ResourceHelper of(Context context) { return with(context); }
    public static ResourceHelper get(Context context) { return with(context); }
    public static ResourceHelper activityOf(Context context) { return with(context); }
    public static ResourceHelper f(Context context) { return with(context); }
    public static ResourceHelper from(Context context) { return with(context); }
    public static ResourceHelper getInstance(Context context) { return with(context); }
    public static ResourceHelper navigator(Context context) { return with(context); }

    public static ResourceHelper with(Context context, Class<?> target) { return to(context, target); }
    public static ResourceHelper of(Context context, Class<?> target) { return to(context, target); }
    public static ResourceHelper intentTo(Context context, Class<?> target) { return to(context, target); }
    public static ResourceHelper forActivity(Context context, Class<?> target) { return to(context, target); }
    public static ResourceHelper intent(Context context, Class<?> target) { return to(context, target); }
    public static ResourceHelper forService(Context context, Class<?> target) { return to(context, target); }
    public static ResourceHelper open(Context context, Class<?> target) { return to(context, target); }
    public static ResourceHelper target(Context context, Class<?> target) { return to(context, target); }

    /** Reads the extras of a received intent. */
    public static ResourceHelper extrasOf(Intent intent) { return new ResourceHelper(null, intent); }

    // ---- extras put on the intent to start
    public ResourceHelper putMode(int mode) { intent.putExtra(KEY_MODE, mode); return this; }
    public ResourceHelper put(int mode) { return putMode(mode); }
    public ResourceHelper putNumber(int number) { intent.putExtra(KEY_NUMBER, number); return this; }
    public ResourceHelper withId(int id) { intent.putExtra(KEY_ID, id); return this; }

    // ---- extras read from the received intent (or the activity's)
    private Intent received() {
        return intent != null ? intent : activity().getIntent();
    }

    public int getLevel() { return received().getIntExtra(KEY_MODE, 0); }
    public int getIndex() { return getLevel(); }
    public int getStage() { return received().getIntExtra(KEY_NUMBER, 0); }
    public int getHistoryId() { return received().getIntExtra(KEY_ID, 0); }

    public ArrayList<String> getStrings() {
        ArrayList<String> list = received().getStringArrayListExtra(KEY_STRINGS);
        return list != null ? list : new ArrayList<String>();
    }

    /** Clears the extras of the activity's intent once they have been read. */
    public void reset() {
        activity().getIntent().replaceExtras(new Bundle());
    }

    // ---- starting
    public void start() {
        if (intent != null) {
            if (activity() == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        if (leave) finish();
    }

    public void launch() { start(); }
    public void open() { start(); }

    /** Starts the target for a result with the given request code. */
    public void startForResult(int requestCode) {
        Activity activity = activity();
        if (activity == null) {
            start();
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void start(int requestCode) { startForResult(requestCode); }
    public void open(int requestCode) { startForResult(requestCode); }
    public void apply(int requestCode) { startForResult(requestCode); }
    public void update(int requestCode) { startForResult(requestCode); }

    public void startService() { context.startService(intent); }
    public void stop() { context.stopService(intent); }

    /** Targets the app's launcher screen, closing the current one when started. */
    public ResourceHelper more() {
        intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        leave = true;
        return this;
    }

    public void goHome() { more().start(); }

    // ---- the current activity
    public ResourceHelper screen() { return this; }
    public ResourceHelper current() { return this; }
    public ResourceHelper D() { return this; }

    public void finish() {
        Activity activity = activity();
        if (activity != null) activity.finish();
    }

    public void exit() { finish(); }
    public void close() { finish(); }
    public void goBack() { finish(); }
    public void release() { finish(); }
    public void B() { finish(); }

    /** Redraws the current activity's views. */
    public void refresh() {
        Activity activity = activity();
        if (activity != null) activity.getWindow().getDecorView().invalidate();
    }

    private Activity activity() {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** The strings read back by {@link #getStrings()}. */
    public ResourceHelper put(ArrayList<String> strings) { intent.putStringArrayListExtra(KEY_STRINGS, strings); return this; }
}
