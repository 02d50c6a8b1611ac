/*
 * Keeps the player's gold balance and a separate pending amount in preferences under the keys
 * "gold" and "goldIng", with PrefStore doing the reads and writes. getInstance keeps one lazily
 * made GoldManager and returns a new GoldStore per call, so every store sees the same saved
 * values. Balance changes are read-modify-write with no bound or overflow check, and spendGold is
 * the only method that refuses a change.
 */
package com.comm.game;

import android.content.Context;

import com.lib.base.cont.PrefStore;
import com.lib.with.util.Logger;
import com.lib.with.util.MathUtil;
import com.lib.with.util.NumFormat;

public class GoldManager {

    private GoldStore newStore(Context ctx) {
        return new GoldStore(ctx);
    }


    public static GoldStore getInstance(Context ctx) {
        if (instance == null) {
            instance = new GoldManager();
        }
        return instance.newStore(ctx);
    }


    public class GoldStore extends PrefStore {

        private GoldStore(Context ctx) {
            super(ctx);
        }

        public int getGold() {
            // An unsaved balance reads as STARTING_GOLD, 1500.
            return getInt("gold", STARTING_GOLD);
        }


        private void saveGold(int gold) {
            putInt("gold", gold);
        }

        public void setGold(int gold) {
            saveGold(gold);
        }

        /**
         * Returns the amount added, not the new balance.
         */
        public int addGold(int gold) {
            saveGold(getGold() + gold);
            return gold;
        }

        public String getFormattedGold() {
            // Reads through a fresh GoldStore from getInstance instead of this one; the value is
            // the same because both read the same key.
            return NumFormat.of(GoldManager.getInstance(context).getGold()).format();
        }

        public String getFormattedPendingGold() {
            return NumFormat.of(GoldManager.getInstance(context).getPendingGold()).format();
        }

        public int addGoldFromScore(int score) {
            int newGold = calcGoldForScore(score);
            saveGold(getGold() + newGold);
            return newGold;
        }

        /**
         * A cost equal to the balance is allowed and leaves 0. A negative cost passes whenever the
         * balance is at least that value, and it raises the balance.
         */
        public boolean spendGold(int cost) {
            if (hasEnoughGold(cost)) {
                saveGold(getGold() - cost);
                return true;
            } else {
                return false;
            }
        }

        public boolean hasEnoughGold(int required) {
            return getGold() >= required;
        }


        /**
         * Adds BONUS_LARGE (50000), whereas addBonusLarge adds BONUS_HUGE_UNIT (20000) and
         * addBonusSmall adds STARTING_GOLD (1500).
         */
        public void addBonusHuge() {
            saveGold(getGold() + BONUS_LARGE);
        }

        public void addBonusLarge() {
            saveGold(getGold() + BONUS_HUGE_UNIT);
        }

        public void addBonusSmall() {
            saveGold(getGold() + STARTING_GOLD);
        }

        public void addPendingGold(int gold) {
            savePendingGold(getPendingGold() + gold);
        }

        public int getPendingGold() {
            return getInt("goldIng", 0);
        }

        public void savePendingGold(int gold) {
            putInt("goldIng", gold);
        }

        /**
         * Adds the pending amount to the balance without clearing it, so a second call adds it
         * again unless savePendingGold(0) runs in between.
         */
        public void addEarnedGold() {
            saveGold(getGold() + getPendingGold());
        }

        /**
         * score is first passed through MathUtil.limit with MID_CAP (50), and that value is
         * divided by its base-10 log, multiplied by 0.4 and truncated. For example, if limit
         * returns 50: 50 / 1.699 ≈ 29.43, times 0.4 ≈ 11.77, giving 11. When the log is not
         * positive, that is for a value of 1 or less, the method returns 1 and the quotient is not
         * used.
         */
        public int calcGoldForScore(int score) {
            double modeScale = MathUtil.getInstance().limit(MID_CAP, score);
            double dividedScale = modeScale / Math.log10(modeScale);

            if (Math.log10(modeScale) > 0) {
                return (int) (dividedScale * 0.4);
            } else {
                return 1;
            }

        }

        /**
         * Logs the gold for each score from 0 to 100 inclusive.
         */
        public void logGoldTable() {

            for (int i = 0; i < 101; i++) {
                Logger.d("score: " + i, "gold: " + calcGoldForScore(i));

            }

        }

    }


    /**
     * 初始金币
     */
    public static final int STARTING_GOLD = 1500;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_TWO = LEVEL_THREE - 1;
    public static final int LEVEL_ONE = LEVEL_TWO - 1;
    public static final int BONUS_LARGE = 50000;
    public static final int BONUS_HUGE_UNIT = 20000;
    public static final int PRICE_1990 = 1990;
    public static final int PRICE_2990 = 2990;
    public static final int MAX_SCORE_LIMIT = 999;
    public static final int FULL_SCALE = 100;
    public static final int HALF_SCALE = 500;
    public static final int SMALL_CAP = 30;
    public static final int MID_CAP = 50;
    public static final int MIN_COUNT = 5;

    private static GoldManager instance;

    private GoldManager() {
    }

}
