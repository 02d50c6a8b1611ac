/*
 * Keeps one GameSettings preference store, named "WPerfer", for the whole process and returns it
 * from every getSettings call. Timing values read their key with a fixed default when nothing is
 * saved. Win and lose counters are updated by a read followed by a write, and error messages pile
 * up in a single "error" string.
 */
package com.base.cont;

import android.content.Context;

import com.lib.base.cont.PreferenceStore;
import com.lib.with.util.RandomUtil;
import com.lib.with.util.UserSession;

public class SettingsFactory {

    private static SettingsFactory instance;
    private static GameSettings settings;
    private SettingsFactory() { }

    public static GameSettings getSettings(Context context) {
        if(instance == null) {
            instance = new SettingsFactory();
        }
        if(settings == null) {
            settings = instance.createSettings(context);
        }
        return settings;
    }

    private GameSettings createSettings(Context context) {
        return new GameSettings(context);
    }

    /**
     * These are preference keys for the timing values, and changing a string leaves any value
     * saved under the old key unread.
     */
    public static final String TIME_GAP_BOT_START = "TimeGap_BotStart";
    public static final String TIMEOUT_MATCH_JOIN = "Timeout_MatchJoin";
    public static final String TIMEOUT_MATER_DIE = "Timeout_MaterDie";
    public static final String TIME_GAP_MATCH_CLEAR = "TimeGap_MatchClear";

    public class GameSettings extends PreferenceStore {
        private String text;

        private GameSettings(Context context) {
            super(context, "WPerfer");
        }

        /*
        * Methods for working with prefer data
        * */

        // Bot start gap reduced by a random amount, never below 3
        public int getAdjustedBotStartGap() {
            // The random deduction is drawn with a bound of the gap minus 5. With the default 20
            // the bound is 15, and a draw of 12 leaves 8.
            int botStartGapTime=getBotStartGap();
            int randomDeducted=RandomUtil.getInstance().nextInt(botStartGapTime-5);
            int effectiveGap = botStartGapTime - randomDeducted;
            if(effectiveGap < 3){
                return 3;
            }
            else {
                return effectiveGap;
            }
        }

        public int getBotStartGap() {
            return getInt(TIME_GAP_BOT_START, 20);
        }

        public void setBotStartGap(int botStartGap) {
            putInt(TIME_GAP_BOT_START, botStartGap);
        }

        public int getMatchClearGap() {
            return getInt(TIME_GAP_MATCH_CLEAR, 60);
        }

        public void setMatchClearGap(int matchClearGap) {
            putInt(TIME_GAP_MATCH_CLEAR, matchClearGap);
        }

        /**
         * This is a fixed 30 that is not stored in preferences, unlike the values around it.
         */
        public int getDefaultDelay() {
            return 30;
        }

        public int getMatchJoinTimeout() {
            return getInt(TIMEOUT_MATCH_JOIN, 10);
        }

        public int getMaterDieTimeout() {
            return getInt(TIMEOUT_MATER_DIE, 25);
        }

        /**
         * The warning follows the stored die timeout, so the default 25 gives 22.
         */
        public int getMaterDieWarning() {
            return getMaterDieTimeout() - 3;
        }

        public void setMatchJoinTimeout(int materJoinTimeout) {
            putInt(TIMEOUT_MATCH_JOIN, materJoinTimeout);
        }

        public void setMaterDieTimeout(int materDieTimeout) {
            putInt(TIMEOUT_MATER_DIE, materDieTimeout);
        }

        public void setError(String error) {
            putString("error", error);
        }

        public String getError() { return getString("error", "");}

        /**
         * Appends one line of the form "time : message" to the existing error text, so the stored
         * string grows with each call. setError, by contrast, replaces the whole text.
         */
        public void logError(String error) {
            putString("error", getError()+ UserSession.getInstance().getTime() + " : " + error+"\n");
        }

        public int getWinCount() {
            return getInt("win", 0);
        }

        public void setWinCount(int winCount) {
            putInt("win", winCount);
        }

        /**
         * Adds one to the stored count, which starts from 0 when none is saved.
         */
        public void addWin() {
            setWinCount(getWinCount()+1);
        }

        public int getLoseCount() {
            return getInt("lose", 0);
        }

        public void setLoseCount(int loseCount) {
            putInt("lose", loseCount);
        }

        public void addLose() {
            setLoseCount(getLoseCount()+1);
        }
    }
}
