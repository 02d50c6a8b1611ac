package com.base.main;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: plays the host's part for the app and nothing more (not a test; surefire runs it
 * only when named). It launches MainAct with the real lifecycle, then runs the steps of -Dsteps, separated
 * by ';': click:ID, long:ID, type:ID=text, ime:ID, wait:MS, back, open:CLASS, shot:NAME (ID#N: the N-th view of
 * that id in the top window, from 0). After each step it prints the texts visible in the top window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Activity> opened = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    @Test
    public void start() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN).setClassName("com.mcu.game.word.online.free", "com.base.main.MainAct"));
        settle();
        print("start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            run(step);
            settle();
            print(step);
        }
    }

    /** Runs one step on the top window. */
    public void run(String step) throws Exception {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        switch (verb) {
            case "click": {
                View view = find(arg);
                // A tap on a list row the row itself does not take reaches its list.
                if (!view.performClick() && view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    list.performItemClick(view, list.getPositionForView(view), list.getItemIdAtPosition(list.getPositionForView(view)));
                }
                break;
            }
            case "long": find(arg).performLongClick(); break;
            case "longtap": tap(window(), arg, true); break; // longtap:TEXT long-presses the first shown view with that text (or its long-clickable parent)
            case "type": {
                int eq = arg.indexOf('=');
                ((TextView) find(arg.substring(0, eq))).setText(arg.substring(eq + 1));
                break;
            }
            case "ime": { // the action the field's imeOptions name, else Done
                TextView field = (TextView) find(arg);
                int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
                field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
                break;
            }
            case "wait": // the host keeps serving the app (services, started screens) while the time passes
                for (long left = Long.parseLong(arg); left > 0; left -= 250) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(250, left)));
                    settle();
                }
                break;
            case "back": {
                Dialog dialog = topDialog();
                if (dialog != null) dialog.onBackPressed(); else top().onBackPressed();
                break;
            }
            case "open": opened.add(launch(new Intent().setClassName("com.mcu.game.word.online.free", arg))); break;
            case "shot": shot(arg); break;
            case "tap": tap(window(), arg, false); break; // tap:TEXT clicks the first shown view with that text (or its clickable parent)
            case "pick": { List<View> all = new ArrayList<>(); clickables(window(), all); all.get(Integer.parseInt(arg)).performClick(); break; } // pick:N clicks the N-th shown clickable view (cells with no id or text)
            case "touch": touch(find(arg)); break; // touch:ID touches the middle of the view as a finger does
            case "show": { View v = find(arg); v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true); break; }
            default: throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Starts the Activity of the intent with the real lifecycle and puts it on top. */
    public Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.add(controller);
        return controller.get();
    }

    /** Lets the main looper run, then delivers due alarms, builds what the app started and hands finished results back. */
    public void settle() throws Exception {
        for (int round = 0; round < 1000; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Activity top = top();
            ShadowAlarmManager alarms = shadowOf((AlarmManager) top.getSystemService(Context.ALARM_SERVICE));
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
            if (alarm != null && alarm.getTriggerAtMs() <= SystemClock.elapsedRealtime()) {
                alarms.fireAlarm(alarm);
                continue;
            }
            Intent service = shadowOf(top.getApplication()).getNextStartedService();
            if (service != null) { // a running service gets the new start command, else it is created first
                String name = service.getComponent().getClassName();
                System.out.println("service started: " + name);
                if (!services.containsKey(name)) services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), service).create());
                services.get(name).withIntent(service).startCommand(0, 1);
                continue;
            }
            Intent stopped = shadowOf(top.getApplication()).getNextStoppedService();
            if (stopped != null) {
                ServiceController<? extends Service> running = services.remove(stopped.getComponent().getClassName());
                if (running != null) {
                    System.out.println("service stopped: " + stopped.getComponent().getClassName());
                    running.destroy();
                }
                continue;
            }
            Intent started = shadowOf(top).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && started.getComponent().getPackageName().equals(top.getPackageName())) {
                launch(started);
                continue;
            }
            if (started != null) {
                System.out.println("host asked for: " + started + " " + started.getData());
                continue;
            }
            if (!top.isFinishing() || stack.size() < 2) break;
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            if (!opened.contains(done.get())) shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
            done.pause().stop().destroy();
        }
    }

    /** The Activity on top. */
    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing() && !ownerFinished(shown.get(i))) return shown.get(i);
        return null;
    }

    /** A dialog whose Activity has finished is gone from the screen with it. */
    private static boolean ownerFinished(Dialog dialog) {
        Context owner = dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
        return owner instanceof Activity && ((Activity) owner).isFinishing();
    }

    private static PopupWindow topPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The view of R.id.NAME, looked up first in a dialog or popup on top, then in the Activity; NAME#N the N-th in the top window. */
    public View find(String name) throws Exception {
        if (name.contains("#")) {
            List<View> all = new ArrayList<>();
            matching(window(), Class.forName("com.mcu.game.word.online.free.R$id").getField(name.substring(0, name.indexOf('#'))).getInt(null), all);
            return all.get(Integer.parseInt(name.substring(name.indexOf('#') + 1)));
        }
        int id = Class.forName("com.mcu.game.word.online.free.R$id").getField(name).getInt(null);
        View view = null;
        PopupWindow popup = topPopup();
        if (popup != null && popup.getContentView() != null) view = popup.getContentView().findViewById(id);
        Dialog dialog = topDialog();
        if (view == null && dialog != null) view = dialog.findViewById(id);
        if (view == null) view = top().findViewById(id);
        if (view == null) throw new IllegalStateException("no view " + name + " on top");
        return view;
    }

    private static void matching(View view, int id, List<View> out) {
        if (view.getId() == id) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) matching(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    private static void clickables(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.hasOnClickListeners()) out.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickables(((ViewGroup) view).getChildAt(i), out);
    }

    /** Clicks (or long-presses) the first shown view with that text, or its clickable (long-clickable) parent. */
    private static boolean tap(View view, String text, boolean isLong) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            View target = view;
            while (!(isLong ? target.isLongClickable() : target.hasOnClickListeners()) && target.getParent() instanceof View) target = (View) target.getParent();
            return isLong ? target.performLongClick() : target.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (tap(((ViewGroup) view).getChildAt(i), text, isLong)) return true;
        }
        return false;
    }

    /** Touches the middle of the view as a finger does: its window hands the touch to what lies there (tests share this). */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
    }

    /** The root view of the top window. */
    public View window() {
        PopupWindow popup = topPopup();
        if (popup != null && popup.getContentView() != null) return popup.getContentView().getRootView();
        Dialog dialog = topDialog();
        if (dialog != null) return dialog.getWindow().getDecorView();
        return top().getWindow().getDecorView();
    }

    /** The texts visible in the top window. */
    public List<String> texts() {
        return texts(window());
    }

    /** The non-empty texts of the shown views under view, in layout order (tests share this). */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    private int toasts;

    private void print(String step) {
        System.out.println("[" + step + "] " + top().getClass().getSimpleName() + ": " + String.join(" | ", texts()));
        if (ShadowToast.shownToastCount() > toasts) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
    }

    /** Writes a PNG of the top window into target/screens/. */
    public void shot(String name) throws Exception {
        View root = window();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
