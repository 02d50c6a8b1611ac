/*
 * Gives out hints one at a time from a list read out of a source in one of three modes. The flow
 * runs from a confirm dialog to a rewarded ad (skipped in AdManager.testMode), and when the ad
 * result is 1 a message dialog shows the next hint. shownHints records what has been handed out,
 * and the cycle restarts once every hint is used. The list variants also skip hints that are
 * already on stage.
 */
package com.lansanex.area;

import android.content.Context;

import com.base.AdManager;
import com.lib.dit.AdDialog;
import com.lib.media.SoundPlayer;
import com.lib.with.ctil.ListSource;
import com.lib.with.ctil.TableSource;
import com.lib.with.ctil.TextSource;
import com.lib.with.util.ListUtil;
import com.lib.with.util.QueryBuilder;
import com.lib.with.util.StringRes;
import com.lansanex.air.RewardAds;

import java.util.ArrayList;

public class HintDialogFactory {

    private HintDialogFactory() {
    }

    /**
     * Created lazily by the first obtain call and then reused; HintDialog is an inner class, so it
     * needs this enclosing instance.
     */
    private static HintDialogFactory instance;

    private HintDialog create(Context context, int mode, String source) {
        return new HintDialog(context, mode, source);
    }

    public static HintDialog obtainFromSource2(Context context, String source) {
        if (instance == null) {
            instance = new HintDialogFactory();
        }
        return instance.create(context, 2, source);
    }

    public static HintDialog obtainFromSource0(Context context, String source) {
        if (instance == null) {
            instance = new HintDialogFactory();
        }
        return instance.create(context, 0, source);
    }

    public static HintDialog obtainFromSource1(Context context, String source) {
        if (instance == null) {
            instance = new HintDialogFactory();
        }
        return instance.create(context, 1, source);
    }

    public class HintDialog {
        /**
         * Holds the hints already given in the current cycle, kept per dialog.
         */
        ArrayList<String> shownHints = new ArrayList<>();
        int mode;
        Context context;
        String source;
        ArrayList<String> hints;

        private HintDialog(Context context, int mode, String source) {
            this.context = context;
            this.mode = mode;
            this.source = source;
            // The mode selects how the hint list is read from the source
            if (mode == 0) {
                hints = ListSource.of(source).items();
                return;
            } else if (mode == 1) {
                hints = TableSource.of(source).rows();
                return;
            } else if (mode == 2) {
                // Any mode other than 0, 1 or 2 leaves hints null.
                hints = QueryBuilder.create().from(TextSource.of(source).get()).toList();
            }
        }

        private void showHintsFor(String source, ArrayList<String> hints) {
            showHintList(source, hints);
        }

        private void showHintFor(String source) {
            showHint(source);
        }

        private void onAdResultWithList(ArrayList<String> hints, int result) {
            // Only result 1 shows a hint; any other result shows nothing.
            if (result == 1) {
                showNextHintExcluding(hints);
            }
        }

        private void onAdResult(int result) {
            if (result == 1) {
                showNextHint();
            }
        }

        public HintDialog showAdThenHint(String source) {
            SoundPlayer.of(context).playClick();
            // Only OK leads on to the ad and hint; cancel just closes the dialog.
            AdDialog.create(context, 1).withCancel()
                    .compact()
                    .onOk(() -> showHintFor(source))
                    .withOk()
                    .compact()
                    .confirm(StringRes.translate("Hint"), StringRes.translate("광고 시청 후 힌트가 제공됩니다. 계속할까요?"))
                    .show();
            return this;
        }

        public HintDialog showAdThenHintFromList(String source, ArrayList<String> hints) {
            SoundPlayer.of(context).playClick();
            AdDialog.create(context, 1).withCancel()
                    .compact()
                    .onOk(() -> showHintsFor(source, hints))
                    .withOk()
                    .compact()
                    .confirm(StringRes.translate("Hint"), StringRes.translate("광고 시청 후 힌트가 제공됩니다. 계속할까요?"))
                    .show();
            return this;
        }

        public HintDialog showHint(String source) {
            // Test mode shows the hint straight away with no ad.
            if (AdManager.testMode) {
                return showNextHint();
            }
            RewardAds.createBuilder(context)
                    .setListener(result -> onAdResult(result))
                    .showRewardAd(source, false);
            return this;
        }

        public HintDialog showHintList(String source, ArrayList<String> hints) {
            if (AdManager.testMode) {
                return showNextHintExcluding(hints);
            }
            RewardAds.createBuilder(context)
                    .setListener(result -> onAdResultWithList(hints, result))
                    .showRewardAd(source, false);
            return this;
        }

        public HintDialog showNextHint() {
            AdDialog.create(context, 0).withOk().gravity(80)
                    .compact()
                    .message("Hint", nextHint())
                    .show();
            return this;
        }

        public HintDialog showNextHintExcluding(ArrayList<String> hintsOnStage) {
            AdDialog.create(context, 0).withOk().gravity(80)
                    .compact()
                    .message("Hint", nextHintExcluding(hintsOnStage))
                    .show();
            return this;
        }

        /**
         * Returns the first hint not yet in shownHints and records it. When all have been shown,
         * it clears the record and starts again at the first. With [A, B], calls return A, B, A,
         * B. The list must not be empty, because get(0) is reached.
         */
        public String nextHint() {
            for (int i = 0; i < hints.size(); i++) {
                if (!ListUtil.contains(shownHints, hints.get(i))) {
                    shownHints.add(hints.get(i));
                    return hints.get(i);
                }
            }
            shownHints.clear();
            shownHints.add(hints.get(0));
            return hints.get(0);
        }

        /**
         * With hints [A, B, C] and [B] on stage: the first call gives A, the second skips B and
         * gives C, and the third finds none left, clears the record and returns A.
         */
        public String nextHintExcluding(ArrayList<String> hintsOnStage) {
            for (int i = 0; i < hints.size(); i++) {
                if (!ListUtil.contains(shownHints, hints.get(i)) && !ListUtil.contains(hintsOnStage, hints.get(i))) {
                    shownHints.add(hints.get(i));
                    return hints.get(i);
                }
            }
            // Every hint was shown: start over with the first one not already on stage
            shownHints.clear();
            for (int i = 0; i < hints.size(); i++) {
                if (!ListUtil.contains(hintsOnStage, hints.get(i))) {
                    shownHints.add(hints.get(i));
                    return hints.get(i);
                }
            }
            // Reached only when every hint is on stage; the first hint is returned anyway.
            shownHints.add(hints.get(0));
            return hints.get(0);
        }
    }
}
