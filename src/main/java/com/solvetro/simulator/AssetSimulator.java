/*
 * Runs a batch of simulated match sessions on background threads and, once all of them have
 * reached the end state, logs the sessions whose state history breaks the transition rules of a
 * state graph. start stores the listener, creates the shared session list, launches groupCount
 * worker tasks that each create eventsPerGroup sessions, and starts a ticker that polls the list.
 * The list is shared between the workers, the ticker and checkAssets, which lock on the list
 * object itself. The ticker stops itself and runs reportAssetErrors when the expected number of
 * sessions exists and every history ends with STATE_END; checkAssets runs the same report on
 * demand.
 */
package com.solvetro.simulator;

import android.content.Context;

import com.solvetro.online.GameCard;
import com.solvetro.simulator.MatchSimulator.MatchSimulatorSession;
import com.solvetro.simulator.SessionManager.ClientSession;
import com.solvetro.simulator.SessionManager.ClientSession.StepRecord;
import com.solvetro.simulator.SimulatorType.SimulatorConfig;
import com.solvetro.simulator.StateGraphProvider.StateGraph;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.Logger;
import com.lib.with.util.RandomUtil;
import com.lib.with.util.StringCheck;
import com.lib.with.util.ThreadRunner;

import java.util.ArrayList;

public class AssetSimulator {

    /**
     * Instances come only from create.
     */
    private AssetSimulator() {
    }

    public static SimulatorSession create(final Context context) {
        return new SimulatorSession(context);
    }

    public static class SimulatorSession {
        private ProgressListener listener;

        public interface ProgressListener {
            void onProgress(int percentage);
        }

        private void notifyProgress(int p) {
            if (listener != null) {
                listener.onProgress(p);
            }
        }

        private Context context;
        /**
         * With the defaults of 5 and 5, the ticker waits for 25 sessions.
         */
        private int eventsPerGroup, groupCount;
        /**
         * Null until start creates it, so checkAssets must not be called before start.
         */
        private ArrayList<MatchSimulatorSession> sessions;
        private DelayedRunner.Ticker ticker;

        private SimulatorSession(final Context context) {
            this.context = context;
            this.eventsPerGroup = 5;
            this.groupCount = 5;
        }

        /**
         * Logs in four passes: each step that fails the graph check, with its index; the full
         * history of each session that had at least one failure; the last step of every session;
         * then only the last steps that have no mirrored partner. Each pass after the first reads
         * the last element of every history, so every history must be non-empty, which the ticker
         * checks before it reports.
         */
        private void reportAssetErrors() {

            Logger.d("Simulator Asset Error Start");
            StateGraph graph = StateGraphProvider.get(this.context);
            ArrayList<MatchSimulatorSession> errorSessionList = new ArrayList<>();

            for (int i = 0; i < this.sessions.size(); i++) {

                ArrayList<ClientSession.StepRecord> steps = sessions.get(i).getHistory();
                boolean hasError = false;

                for (int j = 0; j < steps.size(); j++) {

                    // The first and last steps pass null for the missing neighbour, so a one-step
                    // history is checked as (null, state, null).
                    String previousState = (j - 1) >= 0 ? steps.get(j - 1).getStateName() : null;
                    String state = steps.get(j).getStateName();
                    String nextState = (j + 1) < steps.size() ? steps.get(j + 1).getStateName() : null;

                    // Checks the state against its neighbours in the history
                    if (!graph.isTransitionAllowed(previousState, state, nextState)) {
                        // hasError keeps a session with several failing steps from being added
                        // more than once to errorSessionList.
                        if (!hasError) {
                            errorSessionList.add(sessions.get(i));
                        }
                        hasError = true;
                        Logger.log(steps.get(j).getEventId(),
                                steps.get(j).getName(),
                                steps.get(j).getTimestamp(),
                                j,
                                steps.get(j).getStateName(),
                                steps.get(j).getEnteredAt(),
                                steps.get(j).getStateLabel(),
                                steps.get(j).getStateDetail()
                        );

                    }
                }
            }

            Logger.d("Simulator Asset Error Start - details");

            for (int i = 0; i < errorSessionList.size(); i++) {

                for (int j = 0; j < errorSessionList.get(i).getHistory().size(); j++) {

                    ClientSession.StepRecord step = errorSessionList.get(i).getHistory().get(j);

                    Logger.log(step.getEventId(),
                            step.getName(),
                            step.getTimestamp(),
                            j,
                            step.getStateName(),
                            step.getEnteredAt(),
                            step.getStateLabel(),
                            step.getStateDetail()
                    );


                }
            }

            Logger.d("Simulator Last Events");

            for (int i = 0; i < sessions.size(); i++) {
                ArrayList<StepRecord> steps = sessions.get(i).getHistory();

                StepRecord lastStep = steps.get(steps.size() - 1);
                Logger.log(lastStep.getEventId(),
                        lastStep.getStateLabel(),
                        lastStep.getEventId(),
                        lastStep.getName());
            }

            // Marks a last step as reported when some session's last step has eventId and name
            // swapped relative to it and both labels equal GameCard.RoomJoin.key; for example,
            // eventId "7" with name "9" pairs with eventId "9" with name "7". The inner loop also
            // compares a step with itself, which only matches when its eventId equals its name.
            Logger.d("Simulator Last Events - solo only");
            for (int i = 0; i < sessions.size(); i++) {
                ArrayList<StepRecord> steps = sessions.get(i).getHistory();

                StepRecord lastStep = steps.get(steps.size() - 1);
                for (int j = 0; j < sessions.size(); j++) {

                    ArrayList<StepRecord> stepsB = sessions.get(j).getHistory();

                    StepRecord lastStepB = stepsB.get(stepsB.size() - 1);
                    if (StringCheck.of(lastStep.getEventId()).equalsTo(lastStepB.getName())
                            && StringCheck.of(lastStep.getName()).equalsTo(lastStepB.getEventId())
                            && StringCheck.of(GameCard.RoomJoin.key).equalsAll(lastStep.getStateLabel(), lastStepB.getStateLabel())
                            ) {
                        lastStep.setReported(true);
                    }
                }
                // The reported flag stays on the record, so a later report also skips this step
                // unless something resets the flag.
                if (!lastStep.isReported()) {
                    Logger.log(lastStep.getEventId(),
                            lastStep.getStateLabel(),
                            lastStep.getEventId(),
                            lastStep.getName());
                }
            }


            Logger.d("Simulator End ====>");
        }


        private void spawnSessions() {
            // Random base from 0 to 99; group g, event j uses config index g*10 + j + base, so
            // with base 40 group 2, event 3 uses 63. Indices stay distinct within a run only while
            // eventsPerGroup is at most 10.
            final int eventStartId = RandomUtil.getInstance().nextInt(100);
            for (int i = 0; i < this.groupCount; i++) {

                final int group = i;
                ThreadRunner.getInstance().execute(new ThreadRunner.Worker.Task() {
                    @Override
                    public void run() {


                        for (int j = 0; j < eventsPerGroup; j++) {

                            // Staggers each creation by a random pause between .1 and .2 in
                            // ThreadRunner's sleep units.
                            ThreadRunner.getInstance().sleep(RandomUtil.getInstance().nextDouble(.1, .2));

                            final SimulatorConfig sim = SimulatorType.getHandleWithContext(context, group * 10 + j + eventStartId).reset().getConfig();
                            final MatchSimulatorSession session = MatchSimulator.create(context, sim).start(null);
                            // Several workers add concurrently while the ticker reads, so each add
                            // locks the list.
                            synchronized (sessions) {
                                sessions.add(session);
                            }

                        }

                    }
                });
            }
        }




        /**
         * Holds the list lock during the report so that no worker adds a session while the history
         * is being iterated.
         */
        public SimulatorSession checkAssets() {
            synchronized (sessions) {
                reportAssetErrors();
            }
            return this;
        }

        public SimulatorSession start(ProgressListener listener) {
            Logger.d("Simulator Start ====>");
            this.listener = listener;
            // A fresh list each time start is called; the worker tasks read this field when they
            // add, not a copy of it.
            this.sessions = new ArrayList<>();
            spawnSessions();

            // Stops and reports once every session has reached the end state
            ticker = DelayedRunner.create(1, 100).start(new DelayedRunner.Ticker.Listener() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onTick(int times) {
                    // done starts true, and any unmet condition clears it: too few sessions, an
                    // empty history, or a last state other than STATE_END.
                    boolean done = true;
                    synchronized (sessions) {
                    if (sessions.size() < groupCount * eventsPerGroup) {
                        done = false;
                    }
                    for (int i = 0; i < sessions.size(); i++) {

                        ArrayList<ClientSession.StepRecord> steps = sessions.get(i).getHistory();
                        if (!(steps.size() > 0)) {
                            done = false;
                        }
                        if (!(steps.size() > 0 && StringCheck.of(steps.get(steps.size()-1).getStateName()).equalsTo(SessionManager.STATE_END)) ) {
                            done = false;
                        }
                    }
                    }

                    if (done) {
                        // The ticker is stopped before the report so that the report runs once
                        // rather than on every later tick.
                        ticker.stop();
                        reportAssetErrors();
                    }

                }
            });
            return this;
        }
    }
}
