// Stand-in for the missing com.lib library: named sound effects (SoundPool) and vibration, gated by PrefStore.
package com.lib.media;

import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Each effect plays the raw resource of its name (sfx_click, sfx_fail, sfx_clear, sfx_correct, sfx_move,
 * sfx_note, ticktok_short) when sound is on in PrefStore and the app has that resource; a fail effect
 * also vibrates when vibration is on. play() plays the sound chosen last by click(), moveSound() or z()
 * (the click by default). delayed / withDelay postpone the next sounds of this player. The play methods
 * return whether a sound was started.
 */
public class SoundPlayer {
    private static SoundPool pool;
    private static final HashMap<Integer, Integer> sounds = new HashMap<>();
    private static final HashMap<Integer, Float> pendingRates = new HashMap<>();

    private final Context context;
    private String chosen = "sfx_click";
    private double delay;

    private SoundPlayer(Context context) {
        this.context = context;
    }

    public static SoundPlayer get(Context context) {
        return new SoundPlayer(context);
    }

    public static SoundPlayer of(Context context) {
        return get(context);
    }

    public static SoundPlayer b(Context context) {
        return get(context);
    }

    public static SoundPlayer getInstance(Context context) {
        return get(context);
    }

    public static SoundPlayer with(Context context) {
        return get(context);
    }

    public interface Manager {
        void release();
    }

    public interface Player {
        void cancel();

        void release();
    }

    public interface Vibrator extends Player {
    }

    /** cancel stops a running vibration; release also frees the loaded sounds. */
    public class Handle implements Manager, Vibrator {
        @Override
        public void cancel() {
            ((android.os.Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).cancel();
        }

        @Override
        public void release() {
            cancel();
            synchronized (SoundPlayer.class) {
                if (pool != null) {
                    pool.release();
                }
                pool = null;
                sounds.clear();
                pendingRates.clear();
            }
        }
    }

    public Handle getManager() {
        return new Handle();
    }

    public Handle create() {
        return new Handle();
    }

    public Handle getVibrator() {
        return new Handle();
    }

    public SoundPlayer delayed(double seconds) {
        delay = seconds;
        return this;
    }

    public SoundPlayer withDelay(double seconds) {
        return delayed(seconds);
    }

    public SoundPlayer click() {
        chosen = "sfx_click";
        return this;
    }

    public SoundPlayer z() {
        return click();
    }

    public SoundPlayer moveSound() {
        chosen = "sfx_move";
        return this;
    }

    public SoundPlayer effect() {
        return this;
    }

    public boolean play() {
        return play(chosen, 1f);
    }

    public boolean y() {
        return play();
    }

    public boolean playClick() {
        return play("sfx_click", 1f);
    }

    public boolean playMenu() {
        return playClick();
    }

    public boolean playSelect() {
        return playClick();
    }

    public boolean playPopup() {
        return playClick();
    }

    public boolean playHint() {
        return playClick();
    }

    public boolean playQuestion() {
        return playClick();
    }

    public boolean playStart() {
        return playClick();
    }

    public boolean s() {
        return playClick();
    }

    public boolean playTick() {
        return play("ticktok_short", 1f);
    }

    public boolean playFail() {
        if (PrefStore.get(context).isVibrationOn()) {
            ((android.os.Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        }
        return play("sfx_fail", 1f);
    }

    public boolean playWrong() {
        return playFail();
    }

    public boolean a() {
        return playFail();
    }

    public boolean j() {
        return playFail();
    }

    public boolean playClear() {
        return play("sfx_clear", 1f);
    }

    public boolean playFinish() {
        return playClear();
    }

    public boolean C() {
        return playClear();
    }

    public boolean playCorrect() {
        return play("sfx_correct", 1f);
    }

    public boolean playSuccess() {
        return playCorrect();
    }

    public boolean n() {
        return playCorrect();
    }

    /** The note sound raised by the given number of semitones. */
    public boolean playNote(int step) {
        return play("sfx_note", (float) Math.min(2, Math.max(0.5, Math.pow(2, step / 12.0))));
    }

    private boolean play(String name, final float rate) {
        final int raw = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (raw == 0 || !PrefStore.get(context).isSoundOn()) {
            return false;
        }
        final Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).postDelayed(() -> start(app, raw, rate), (long) (delay * 1000));
        return true;
    }

    private static synchronized void start(Context context, int raw, float rate) {
        if (pool == null) {
            pool = new SoundPool.Builder().setMaxStreams(4).build();
            pool.setOnLoadCompleteListener((p, id, status) -> {
                Float pending = pendingRates.remove(id);
                if (status == 0 && pending != null) {
                    p.play(id, 1, 1, 1, 0, pending);
                }
            });
        }
        Integer id = sounds.get(raw);
        if (id == null) {
            id = pool.load(context, raw, 1);
            sounds.put(raw, id);
            pendingRates.put(id, rate);
        } else if (!pendingRates.containsKey(id)) {
            pool.play(id, 1, 1, 1, 0, rate);
        }
    }
}
