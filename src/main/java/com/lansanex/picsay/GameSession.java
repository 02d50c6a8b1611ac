/*
 * Holds the state of one round in SessionData: the current progress record, the hint and answer
 * lists split from it, the current step index, the lives left and a PsyEvent state. Views register
 * a SessionListener and get onChanged each time setState moves to a different state. END stays in
 * place until restart clears it. The expected order is createSession, setListener, start (which
 * sets CREATE), then buildSteps with the step views before allStepsCleared is called. advance and
 * checkAnswer then work against the answer at index.
 */
package com.lansanex.picsay;

import android.content.Context;

import com.lib.with.ctil.StringSplitter;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.Pats;
import com.lib.with.vtil.ViewBuilder;
import com.lansanex.air.RecordHelper;
import com.lansanex.area.HintDialogFactory;

import java.util.ArrayList;

/** 게임 이벤트 총괄 옵젝 */
public class GameSession {


    /**
     * Lives given at each start(); the result page also receives it as the maximum next to the
     * lives left.
     */
    public static int DEFAULT_LIVES = 10;

    // internal private class   ====================================

    public static class SessionData {

        /** listener when changing instance of data */
        public interface SessionListener {
            void onChanged();
        }

        /**
         * Null before start and again inside restart; start() only runs while it is null.
         */
        public PsyEvent                 state;
        public int                      stepCount;
        public int                      totalSteps;
        /**
         * Position in answers and hints. advance steps it back at the end, so it stays between 0
         * and answers.size()-1.
         */
        public int				        index;
        public String                   stageKey;
        public String                   extra;
        public ArrayList<String>        answers;
        public ArrayList<String>        hints;
        public int                      lives;
        /**
         * Record loaded by start(); saveProgress writes the score back for its id.
         */
        public PsyDbManager.PsyEty  row;  // current row of data
        Context                         ctx;
        SessionListener                 listener;
        /**
         * Filled by buildSteps. allStepsCleared reads it, so buildSteps must run first.
         */
        ArrayList<StageScreens.StageItem>            steps;
        /**
         * Both dialogs are built for the answer at index, and loadHints replaces them at start and
         * on each advance.
         */
        public HintDialogFactory.HintDialog                      syllableHints;
        public HintDialogFactory.HintDialog                      choHints;

        private SessionData (Context context) {
            ctx = context;
        }

        private void notifyListener() {  // listner의 콜백을 호출한다
            if(listener != null)
                listener.onChanged();
        }

        /**
         * Target of setStateDelayed, so a delayed change still goes through setState and its END
         * rule.
         */
        private void onStateChanged(PsyEvent target) {
            setState(target);
        }

        // =================================================================


        /** 현재 답에 대한 다이얼로그를 초기화한다  */
        private void loadHints() {
            // answers.get(index) needs at least one answer, so an empty solution string fails here
            // during start().
            syllableHints = HintDialogFactory.obtainFromSource0(ctx, answers.get(index));
            choHints = HintDialogFactory.obtainFromSource2(ctx, answers.get(index));
        }

        public void saveProgress() {
            // Stores the lives left as the score of this record id. saveScore returns the same
            // value, so row keeps it as well.
            row.setScore(ProgressStore.getHandle(ctx).saveScore(row.getId(), getLives()));
        }

        /** listener를 지정한다   */
        public SessionData setListener(SessionListener listener) {
            this.listener = listener;
            return this;
        }

        /** 상태를 변경하면, 자신의 리스너가 알림을 받게 된다 */
        public SessionData setState(PsyEvent newState) {
            // END가 되면 END 상태를 유지한다
            if( PsyEvent.END == state )
                return this;

            // 같은 상태면 현재 리스너를 호출하지 않는다
            boolean isSame = false;
            // RESUME always counts as a change, so resume() notifies even when the state is
            // already RESUME. Any other repeated state is stored without a callback.
            if( PsyEvent.RESUME != newState)
                if(state == newState)
                    isSame = true;

            this.state = newState;
            if(!isSame)
                notifyListener();   // 리스너 호출
            return this;
        }

        public void setStateDelayed(PsyEvent state, double delay) {
            // 다음에 어떤 행동을 취할 지를 지연시킨다
            DelayedRunner.after(delay).then(()->onStateChanged(state));
        }

        /**
         * Returns false when a state is already set, so a running session is not restarted by a
         * second call.
         */
        public boolean start() {
            if(state != null)
                return false;

            this.lives = GameSession.DEFAULT_LIVES;

            // get left record
            row = ProgressStore.getHandle(ctx).getCurrentRecord();

            // init session data
            this.stepCount = row.getRows();
            this.totalSteps = row.getCols();
            this.stageKey = this.row.getKey();            // level key
            // Writes the current record key under PREF_KEY through the RecordHelper writer.
            RecordHelper.createWriter(ctx).saveNamed(ProgressStore.PREF_KEY, this.row.getKey(), null);
            this.extra = this.row.getWord();    // extra data
            this.index = 0;

            // init quest, answers
            this.hints = StringSplitter.of(this.row.getEcQuest()).toList();
            // Hints and answers are paired by position. getHint and buildSteps read hints at each
            // answer index, so hints needs at least as many entries as answers.
            this.answers = StringSplitter.of(this.row.getEcSol()).toList();

            // init dialogs for the current answer
            this.loadHints();

            // State was null here, so CREATE always reaches the listener.
            this.setState(PsyEvent.CREATE);
            return true;
        }

        public SessionData resume () {
            return setState(PsyEvent.RESUME);
        }

        public void showChoHint() {
            choHints.showAdThenHint(ProgressStore.PREF_KEY);
        }

        public void showSyllableHint() {
            syllableHints.showAdThenHint(ProgressStore.PREF_KEY);
        }

        /**
         * Returns true when no answer follows. With 4 answers, index 3 becomes 4, which is at
         * least 4, so it goes back to 3 and returns true. Index 1 becomes 2, reloads the hints and
         * returns false.
         */
        public boolean advance() {
            // 모든 step을 클리어 했는지 검사해서  클리어 했다면 true 리턴한다
            this.index++;
            if( index >= answers.size() ) {
                this.index--;
                return true;
            }

            loadHints();
            return false;
        }

        /**
         * Returns 0 on a length mismatch and 1 when the lengths match but Pats.matches fails. On a
         * match it returns 2, or 3 when the current answer is the last one. With 4 answers at
         * index 3, a match gives 3.
         */
        public int checkAnswer (String user_word) {
            if(user_word.length() != this.getAnswer().length())
                return 0;
            if( Pats.matches(user_word, this.getAnswer()) )
                if(index == answers.size() - 1)
                    return 3;	// the end
                else
                    return 2;
            return 1;
        }

        /**
         * setState(END) notifies the listener once, unless the state is already END. State is then
         * cleared so start() can load the record and set CREATE. With bForClear true the stage
         * advances first, so start loads the next record.
         */
        public SessionData restart(boolean bForClear) {
            setState(PsyEvent.END);
            state = null;

            // if success, go to next stage
            if(bForClear)
                ProgressStore.getHandle(ctx).advanceStage();

            start();

            return this;
        }

        public void loseLife() {
            // Clamped so lives never go below zero.
            lives--;
            if(lives < 0)
                lives = 0;
        }

        // ================================================== getters   ===========================================================

        /** 현재 인덱스로 부터 힌트를 얻는다  */
        public String getHint() {
            return hints.get(index);
        }

        public int getLives() {return this.lives;}

        /** 현재 인덱스부터 answer 얻는다. */
        public String getAnswer() {
            return answers.get(index);
        }

        /** 전체 step 리스트를 만든다 */
        public ArrayList<StageScreens.StageItem> buildSteps (ArrayList<ViewBuilder.ViewHandle> handles) {
            // Rebuilt on every call. Item i gets answer i, hint i and handle i, so handles needs
            // at least answers.size() entries.
            steps = new ArrayList<StageScreens.StageItem>();
            for(int i=0; i< answers.size(); ++i) {
                steps.add(new StageScreens.StageItem(i, row.getKey(), answers.get(i), hints.get(i), handles.get(i)));
            }
            return steps;
        }

        /** 모든 step의 class 상태를 검사한다  */
        public boolean allStepsCleared() {
            for(int i=0; i< steps.size(); ++i)
                if(!steps.get(i).isCleared())
                    return false;

            // An empty step list counts as all cleared.
            return true;
        }

        /** 다수개의 상태중에 하나인지 검사한다  */
        public boolean isInState(PsyEvent ... targets) {
            // Matches by identity against each target. With no targets it returns false.
            ArrayList<PsyEvent> states = new ArrayList<PsyEvent>();
            for(PsyEvent target : targets) {
                states.add(target);
            }

            for(int i=0; i<states.size(); ++i)
                if(state == states.get(i))
                    return true;
            return false;
        }
    }

    // =====================================================   static methods  ===================================================

    /** 현재 게임 세션을 생성한다 */
    public static SessionData createSession (Context context) {
        // The new session has a null state and does nothing until start() is called.
        return new GameSession.SessionData(context);
    }

    private GameSession() {}
}
