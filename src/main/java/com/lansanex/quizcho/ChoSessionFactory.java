/*
 * Holds one quiz round: the current entry loaded from ProgressStore, with its word, meaning,
 * choice list, lives and game phase. start loads a fresh round only when no phase is set. restart
 * ends the round, clears the phase and starts again. Every phase change that takes effect is
 * reported to one callback, and once the phase is END, setPhase ignores all later changes until
 * restart clears it.
 */
package com.lansanex.quizcho;

import android.content.Context;

import com.lib.with.util.DelayedRunner;
import com.lib.with.util.QueryBuilder;
import com.lansanex.air.RecordHelper;

import java.util.ArrayList;

public class ChoSessionFactory
{
    public static class ChoSession
    {
        int index;

        public GamePhase phase;
        public String word;
        public String key;
        public int lives;
        public int rows;
        public int cols;
        public String mean;
        public QuizDatabaseProvider.QuizEntry entry;
        ArrayList<String> letters;
        public ArrayList<String> choices;
        Context context;

        public static interface SessionCallback { void onPhaseChanged(); }
        SessionCallback callback;

        private ChoSession(Context a)
        {
            this.index = 0;
            this.context = a;
        }

        private void notifyCallback() {
            if (callback != null) {
                callback.onPhaseChanged();
            }
        }

        private void applyPhase(GamePhase phase) {
            setPhase(phase);
        }

        public void saveProgress()
        {
            entry.setScore( ProgressStore.getAccess(context).saveScore( entry.L0(), getLives() ) );
        }

        public ChoSession setCallback(SessionCallback callback) {
            this.callback = callback;
            return this;
        }

        public ChoSession setPhase(GamePhase phase) {
            boolean silent;

            //      Cannot set additional state if the game has ended.
            if ( GamePhase.END == this.phase ) {
                return this;
            }

            // A repeated phase is silent except for RESUME: setting CREATE while already in CREATE
            // fires no callback, but two RESUME calls fire it twice.
            silent = phase != GamePhase.RESUME && this.phase == phase;
            this.phase = phase;

            if ( !silent ) {
                notifyCallback();
            }
            return this;
        }

        /**
         * The phase is applied after the given duration through DelayedRunner, so the END guard is
         * checked when the change runs, not when it is scheduled.
         */
        public void setPhaseDelayed(final GamePhase phase, double duration) { DelayedRunner.b(duration) .e(() -> applyPhase(phase)); }

        public boolean start()
        {
            //  Sets the new state if the session is not initiated(== ended).
            if ( phase != null ) {
                return false;
            }

            // Each start resets lives to DEFAULT_LIVES, which is 10, and reloads the entry for the
            // stored stage and level.
            lives = DEFAULT_LIVES;
            rows = (entry = ProgressStore.getAccess(context).getCurrentEntry()).getRows();
            cols = entry.getCols();
            key = entry.getKey();

            RecordHelper.createWriter(context).saveNamed(ProgressStore.MODE, entry.getKey(), null);

            word = entry.getWord();
            letters = new ArrayList<>();
            index = 0;
            mean = entry.getMean();
            choices = QueryBuilder.d() .a(entry.getHint1(), entry.getHint2(), entry.getHint3(), entry.getMean()) .c();

            setPhase(GamePhase.CREATE);
            return true;
        }

        public ChoSession resume (){ return setPhase(GamePhase.RESUME); }

        public ChoSession restart (boolean nextStage)
        {
            // END is set first so the callback sees the old round end (skipped when the phase is
            // already END); the phase is then cleared so start() passes its null check and fires
            // CREATE.
            setPhase(GamePhase.END); phase = null;
            if ( nextStage ) { ProgressStore.getAccess(context).advanceProgress(); }
            start();    return this;
        }

        public void loseLife ()
        {
            // Lives are clamped at zero: with 0 lives, a lost life gives -1, which is set back to
            // 0.
            if( --this.lives < 0 )
                this.lives = 0;
        }

        public String progressId ()
        {
            // The key gets a fixed suffix, so key "a" gives "a_0".
            return entry.getKey() + "_" + 0;
        }

        public int getLives() { return lives; }

        public boolean isInState(GamePhase... states)
        {
            // Returns true when the phase equals any argument; with no arguments it returns false.
            ArrayList<GamePhase> checkup = new ArrayList<>();
            for (GamePhase st : states) { checkup.add(st); }
            for (int iSt = 0; iSt < checkup.size(); iSt++) {
                if (phase == checkup.get(iSt)) { return true; }
            }
            return false;
        }

    }

    private ChoSessionFactory() { }

    public static ChoSession create(Context a)
    {
        return new ChoSession(a);
    }

    public static int DEFAULT_LIVES = 10;
}
