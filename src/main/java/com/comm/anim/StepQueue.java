/*
 * Holds ordered lists of Step records, each a duration, a count and a boolean flag, behind a
 * lazily created singleton. getInstance returns a fresh, empty Sequence on every call, so callers
 * must keep the Sequence they got if they want to see its steps again. Sequence building methods
 * return this so calls can be chained. Its removal and lookup methods treat positions past the end
 * as absent rather than throwing.
 */
package com.comm.anim;

import java.util.ArrayList;

public class StepQueue {

    private Sequence newSequence() {
        return new Sequence();
    }

    public static Sequence getInstance() {
        if (instance == null) {
            instance = new StepQueue();
        }
        // Sequence is an inner (non-static) class, so it needs this enclosing instance to be
        // created; the singleton serves only that role and holds no steps itself.
        return instance.newSequence();
    }

    public static class Step {
        private int count;
        private double duration;
        private boolean flag;

        public int getCount() {
            return count;
        }

        public double getDuration() {
            return duration;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDuration(double duration) {
            this.duration = duration;
        }

        public Step(double duration, int count) {
            this.duration = duration;
            this.count = count;
        }

        public Step(double duration, int count, boolean flag) {
            this.duration = duration;
            this.count = count;
            this.flag = flag;
        }
    }

    private static StepQueue instance;

    public class Sequence {
        private ArrayList<Step> steps = new ArrayList<>();

        public Sequence addStep(double duration, int count) {
            this.steps.add(new Step(duration, count));
            return this;
        }

        /**
         * Differs from addStep only in setting flag to true, which isStepDone then reports for
         * that position.
         */
        public Sequence addLoopingStep(double duration, int count) {
            this.steps.add(new Step(duration, count, true));
            return this;
        }

        public Sequence clearSteps() {
            steps.clear();
            return this;
        }

        public boolean removeFirstStep() {
            return removeStepAt(0);
        }

        /**
         * Returns true when the list is empty afterwards or when pos is past the end and nothing
         * was removed: with [a] removeStepAt(0) gives true, with [a,b] it gives false, and
         * removeStepAt(5) on [a,b] gives true. A negative pos passes the size check and makes
         * ArrayList.remove throw.
         */
        public boolean removeStepAt(int pos) {
            if (steps.size() > pos) {
                steps.remove(pos);
                return steps.size() == 0;
            }
            return true;
        }

        /**
         * Returns the live list, so changes the caller makes to it change this Sequence.
         */
        public ArrayList<Step> getSteps() {
            return steps;
        }

        public Step getStep(int pos) {
            return (steps.size() > pos) ? steps.get(pos) : null;
        }

        public Step getFirstStep() {
            return getStep(0);
        }

        /**
         * Gives false for a position past the end, so callers cannot tell a missing step from one
         * whose flag is false.
         */
        public boolean isStepDone(int pos) {
            return (steps.size() > pos) && steps.get(pos).isFlag();
        }

        public boolean isFirstStepDone() {
            return isStepDone(0);
        }

        public boolean hasSteps() {
            return steps.size() > 0;
        }

        private Sequence() {
        }
    }

    private StepQueue() {
    }

}
