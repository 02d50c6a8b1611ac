/*
 * Wraps PlayGameHelper in one shared GoogleGameClient that is created on the first getClient call
 * and has its context replaced on every call. Sign-in, sign-out, achievement and leaderboard calls
 * each store the caller's ResultListener; later status changes from the helper pass through
 * onStatusChanged and notifyResult, which update the player label before telling that listener.
 * The player label doubles as login state: getLoginStatus reads 1 from the error marker, 2 from a
 * value NumberUtil accepts, and 3 from the game-on marker or anything else. Score and time
 * submissions are skipped while AdManager.testMode is set.
 */
package com.comm.game;

import android.content.Context;
import android.content.Intent;

import com.base.AdManager;
import com.brivodor.word.ConfirmDialog;
import com.lib.google.game.PlayGameHelper;
import com.lib.with.util.NumberUtil;
import com.lib.with.util.StringRes;
import com.lib.with.util.TextUtil;
import com.lib.with.vtil.Toaster;
import com.mcu.game.word.online.free.R;

public class GoogleGameManager {

    public static class GoogleGameClient extends PlayGameHelper {
        private static final String STATUS_ERROR = "Error >";
        private static final String STATUS_GAME_ON = "Google Play Game >";
        private ResultListener resultListener;

        private GoogleGameClient(Context ctx) {
            super(ctx);
        }

        /**
         * Returns true only when the login status is 2. For statuses 1 and 3 it runs syncSaves,
         * which calls loadSaves, before returning false. Each call goes through
         * getClient(context), which also resets the shared client's context to this one's.
         */
        public boolean checkSignedIn() {
            if (getClient(context).getLoginStatus() != 1) {
                if (getClient(context).getLoginStatus() == 2) {
                    return true;
                }
                if (getClient(context).getLoginStatus() != 3) {
                    return false;
                }
            }
            getClient(context).syncSaves();
            return false;
        }

        /**
         * Signs out only when the dialog result is 1; for any other result the listener is neither
         * stored nor called.
         */
        public void confirmLogout(final ResultListener listener) {

            ConfirmDialog.with(context)
                    .setListener(new ConfirmDialog.Builder.OnResultListener() {
                        @Override
                        public void onResult(int result) {
                            if (result == 1) {
                                signOutWithListener(listener);
                            }
                        }
                    })
                    .setContent("Logout ?", StringRes.get(context, R.string.logout_effect))
                    .show();
        }

        public void signInWithListener(ResultListener listener) {
            resultListener = listener;
            signIn();
        }

        public void signOutWithListener(ResultListener listener) {
            resultListener = listener;
            signOut();
        }

        /**
         * Stores the listener whatever the result code, but retries signIn and shows a wait toast
         * only for resultCode 3. data is not read.
         */
        public void handleSignInResult(int resultCode, Intent data, ResultListener listener) {
            resultListener = listener;
            if (resultCode == 3) {
                signIn();
                Toaster.make(context, StringRes.get(context, R.string.wait_sec)).show();
            }

        }

        public void startAchievements(ResultListener listener) {
            resultListener = listener;
            openAchievements();
        }

        public void showLeaderboard(int leaderBoardId, ResultListener listener) {
            resultListener = listener;
            openLeaderboard(leaderBoardId);
        }

        public void syncSaves() {
            loadSaves();
        }

        public void showSignInPrompt() {
            Toaster.make(context, StringRes.get(context, R.string.google_play_login)).show();
        }

        /**
         * Returns false without reporting while testMode is on, otherwise the result of
         * reportScore. reportScore takes the score first and the board id second, the reverse of
         * this method's parameter order.
         */
        public boolean submitScore(int leaderBoardId, int score) {
            return (AdManager.testMode) ? false : reportScore(score, leaderBoardId);
        }

        public boolean submitTime(int leaderBoardIndex, long timeInMillis) {
            return (AdManager.testMode) ? false : reportTime(timeInMillis, leaderBoardIndex);
        }

        public int getLoginStatus() {
            if (TextUtil.of(getPlayerLabel()).contains(STATUS_ERROR)) {
                return 1;
            } else if (TextUtil.of(getPlayerLabel()).contains(STATUS_GAME_ON)) {
                return 3;
            } else if (NumberUtil.isValid(getPlayerLabel())) {
                return 2;
            } else {
                return 3;
            }

        }

        public String getStatusText(String otherwise) {
            return getLoginStatus() == 2 ? getPlayerLabel() : otherwise;
        }

        @Override
        public int[] getLeaderboardIds() {
            return new int[]{R.string.leaderboard_best_score0, R.string.leaderboard_best_score1, R.string.leaderboard_best_score2};
        }

        @Override
        public void onStatusChanged(int status) {
            // Statuses other than 1, 2 and 3 are dropped, so the listener hears nothing for them.
            switch (status) {
                case 1:
                    notifyResult(1);
                    break;
                case 2:
                    notifyResult(2);
                    break;
                case 3:
                    notifyResult(3);
                    break;
            }
        }

        /**
         * For results 1 and 3 the player label is replaced by a marker and the account is cleared
         * before the listener runs, so getLoginStatus already reads the new state inside the
         * callback. Result 2 leaves the label as the helper set it.
         */
        private void notifyResult(int result) {
            if (result == 1) {
                setPlayerLabel(STATUS_ERROR);
                setAccount(null);
            } else if (result == 3) {
                setPlayerLabel(STATUS_GAME_ON);
                setAccount(null);
            }
            if (resultListener != null) {
                resultListener.onResult(result);
            }
        }


        public interface ResultListener {
            void onResult(int result);
        }


        /**
         * bestScores, scores and times are inherited arrays; a pos outside their length throws
         * ArrayIndexOutOfBoundsException.
         */
        public long getBestScoreAt(int pos) {
            return bestScores[pos];
        }

        public long getScoreAt(int pos) {
            return scores[pos];
        }

        public long getTimeAt(int pos) {
            return times[pos];
        }

        /**
         * Index 0 is ignored when deciding whether remote data exists, so scores [5, 0, 0] count
         * as no save while [0, 3, 0] do not. Each score is cast to int before the test, so a long
         * whose low 32 bits are zero also counts as zero.
         */
        public boolean syncLocalData() {
            boolean noSave = true;
            for (int i = 0; i < this.scores.length; i++) {
                if (i != 0 && ((int) getScoreAt(i) != 0)) {
                    noSave = false;
                }
            }
            if (noSave) {
                // With no save, the local date and time values are pushed to time boards 1 and 2,
                // and the player label becomes the local user name.
                submitTime(1, PlayerData.createStore(context).getUserDateValue());
                submitTime(2, PlayerData.createStore(context).getUserTimeMillis());
                PlayerData.createStore(context).setUserName(getPlayerLabel());
            } else {
                // Otherwise every index is restored into ScoreManager under the current player
                // label.
                for (int i = 0; i < this.scores.length; i++) {
                    ScoreManager.getStore(context).restoreUser(i, getScoreAt(i), getBestScoreAt(i),
                            getTimeAt(i), getPlayerLabel());
                }
                // When the stored user id differs from the user key, the id is overwritten with
                // the key and an update toast is shown.
                if (!TextUtil.isSame(PlayerData.createStore(context).getUserId(),
                        PlayerData.createStore(context).getUserKey())) {
                    PlayerData.createStore(context).setUserId(
                            PlayerData.createStore(context).getUserKey());

                    Toaster.make(context, StringRes.get(context, R.string.google_play_update)).show();
                }
            }
            // True means the remote data was treated as empty and local values were pushed up
            // instead of being restored.
            return noSave;
        }

    }

    private GoogleGameClient newClient(Context ctx) {
        return new GoogleGameClient(ctx);
    }

    /**
     * A single client kept apart from the manager instance that creates it, so it survives across
     * getClient calls.
     */
    private static GoogleGameClient client;

    public static GoogleGameClient getClient(Context ctx) {

        if (instance == null) {
            instance = new GoogleGameManager();
        }

        if (client == null) {
            client = instance.newClient(ctx);
        }
        // The first context given is the one passed to the PlayGameHelper constructor; later calls
        // only swap it through setContext.
        client.setContext(ctx);

        return client;

    }

    private static GoogleGameManager instance;

    private GoogleGameManager() {
    }

}
