// Stand-in for the missing com.lib library: Play Games for one local player (sign-in, scores, saves).
package com.lib.google.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.lib.with.vtil.ViewBuilder;

/**
 * Signing in signs the local player in: its saved scores are loaded, its label becomes the player
 * name and status 2 is reported. Signing out reports status 3. Statuses reach onStatusChanged later on
 * the main looper. Scores are kept per leaderboard index in this app's preferences; leaderboards and
 * achievements open nothing.
 */
public class PlayGameHelper {
    private static final String PLAYER_NAME = "Player";

    protected Context context;
    protected long[] scores;
    protected long[] bestScores;
    protected long[] times;
    private String playerLabel = "";
    private Object account;

    public PlayGameHelper(Context context) {
        this.context = context;
        int boards = getLeaderboardIds().length;
        scores = new long[boards];
        bestScores = new long[boards];
        times = new long[boards];
    }

    /** Leaderboard resource ids; the position is the board index. */
    public int[] getLeaderboardIds() {
        return new int[0];
    }

    /** 1 error, 2 signed in, 3 signed out. */
    public void onStatusChanged(int status) {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getPlayerLabel() {
        return playerLabel;
    }

    public void setPlayerLabel(String label) {
        playerLabel = label;
    }

    /** The signed-in account; null means signed out. */
    public void setAccount(Object account) {
        this.account = account;
    }

    public void signIn() {
        account = PLAYER_NAME;
        loadSaves();
        playerLabel = PLAYER_NAME;
        report(2);
    }

    public void signOut() {
        account = null;
        report(3);
    }

    private void report(final int status) {
        new Handler(Looper.getMainLooper()).post(() -> onStatusChanged(status));
    }

    private SharedPreferences saves() {
        return context.getSharedPreferences("play_games", Context.MODE_PRIVATE);
    }

    /** Reads the player's saved scores, best scores and times into the arrays. */
    public void loadSaves() {
        for (int i = 0; i < scores.length; i++) {
            scores[i] = saves().getLong("score" + i, 0);
            bestScores[i] = saves().getLong("best" + i, 0);
            times[i] = saves().getLong("time" + i, 0);
        }
    }

    /** Records a score on a board while signed in; false when signed out or there is no such board. */
    public boolean reportScore(int score, int board) {
        if (account == null || board < 0 || board >= scores.length) {
            return false;
        }
        scores[board] = score;
        bestScores[board] = Math.max(bestScores[board], score);
        saves().edit().putLong("score" + board, scores[board]).putLong("best" + board, bestScores[board]).apply();
        return true;
    }

    /** Records a time in milliseconds on a board while signed in; false when signed out or there is no such board. */
    public boolean reportTime(long millis, int board) {
        if (account == null || board < 0 || board >= times.length) {
            return false;
        }
        times[board] = millis;
        saves().edit().putLong("time" + board, millis).apply();
        return true;
    }

    public void openAchievements() {
    }

    public void openLeaderboard(int board) {
    }

    public void openLeaderboard(int board, Object listener) {
    }

    /** The local player has no picture, so nothing is bound. */
    public boolean bindPlayerIcon(ViewBuilder.ViewHandle icon) {
        return false;
    }
}
