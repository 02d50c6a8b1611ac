package com.base.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: plays the host's part for the app and nothing more (not a test; surefire runs it
 * only when named). It launches MainAct with the real lifecycle, then runs the steps of -Dsteps, separated
 * by ';': click:ID, long:ID, type:ID=text, ime:ID, wait:MS, back, open:CLASS, shot:NAME. After each step it
 * prints the texts visible in the top window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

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
            case "click": find(arg).performClick(); break;
            case "long": find(arg).performLongClick(); break;
            case "type": {
                int eq = arg.indexOf('=');
                ((TextView) find(arg.substring(0, eq))).setText(arg.substring(eq + 1));
                break;
            }
            case "ime": ((TextView) find(arg)).onEditorAction(EditorInfo.IME_ACTION_DONE); break;
            case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg))); break;
            case "back": {
                Dialog dialog = topDialog();
                if (dialog != null) dialog.onBackPressed(); else top().onBackPressed();
                break;
            }
            case "open": launch(new Intent().setClassName("com.mcu.game.word.online.free", arg)); break;
            case "shot": shot(arg); break;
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

    /** Lets the main looper run, then builds what the app started and hands finished results back. */
    public void settle() throws Exception {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Activity top = top();
            Intent service = shadowOf(top.getApplication()).getNextStartedService();
            if (service != null) {
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, service).create().startCommand(0, 1);
                continue;
            }
            Intent started = shadowOf(top).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && started.getComponent().getPackageName().equals(top.getPackageName())) {
                launch(started);
                continue;
            }
            if (started != null) {
                System.out.println("host asked for: " + started);
                continue;
            }
            if (!top.isFinishing() || stack.size() < 2) break;
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
            done.pause().stop().destroy();
        }
    }

    /** The Activity on top. */
    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private static Dialog topDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static PopupWindow topPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The view of R.id.NAME, looked up first in a dialog or popup on top, then in the Activity. */
    public View find(String name) throws Exception {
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
        List<String> out = new ArrayList<>();
        collect(window(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    private void print(String step) {
        System.out.println("[" + step + "] " + top().getClass().getSimpleName() + ": " + String.join(" | ", texts()));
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
