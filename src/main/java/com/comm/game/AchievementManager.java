/*
 * Reads per-card action counts for four fixed groups of four defense or attack cards and packs
 * each group into one long through DigitPacker. The reverse path unpacks four such longs and logs
 * each value under a card. getInstance lazily builds one manager but returns a new
 * AchievementHelper on every call, each holding the Context it was given. getGroupCodes returns
 * its groups in the same order that showGroupScores takes its four arguments, so that array can be
 * passed back in index order.
 */
package com.comm.game;

import android.content.Context;

import com.solvetro.online.GameCard;
import com.solvetro.play.ActionManager;
import com.lib.with.util.Logger;

import java.util.ArrayList;

public class AchievementManager {

    private AchievementHelper newHelper(Context ctx) {
        return new AchievementHelper(ctx);
    }

    public static AchievementHelper getInstance(Context ctx) {
        if (instance == null) {
            instance = new AchievementManager();
        }
        return instance.newHelper(ctx);
    }

    public class AchievementHelper {
        private Context context;

        private AchievementHelper(Context ctx) {
            context = ctx;
        }


        /**
         * Levels are collected in GameCard.getDefenseAndAttackCards() order, not in argument
         * order, and only from "Attack" or "Defense" cards that equal one of the four. Fewer than
         * four matches makes scores.get throw IndexOutOfBoundsException.
         */
        private long groupScore(GameCard firstCard, GameCard secondCard, GameCard thirdCard,
                                GameCard fourthCard) {
            // Scanning the master card list rather than the four arguments is what fixes the order
            // of the levels. Passing the same card twice yields only one level for it.
            ArrayList<GameCard> cards = GameCard.getDefenseAndAttackCards();
            ArrayList<Integer> scores = new ArrayList<>();
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).category.equals("Attack") ||
                        cards.get(i).category.equals("Defense")) {
                    if (cards.get(i).equals(firstCard) || cards.get(i).equals(secondCard)
                            || cards.get(i).equals(thirdCard) || cards.get(i).equals(fourthCard)) {
                        scores.add(ActionManager.obtainFor(context).getActionCount(cards.get(i)));
                    }
                }
            }

            // Only the first four collected levels are packed; any further matches in the list are
            // ignored.
            return DigitPacker.getCodec(context).pack(scores.get(0), scores.get(1), scores.get(2), scores.get(3));
        }

        /**
         * Slot 0 packs the DefHint group, slot 1 the DefTime group, slot 2 the AttHint group and
         * slot 3 the AttTime group.
         */
        public long[] getGroupCodes() {
            long[] groupScores = new long[4];

            groupScores[0] =
                    groupScore(GameCard.DefHint, GameCard.DefMirror, GameCard.DefReverse, GameCard.DefAny);

            groupScores[1] =
                    groupScore(GameCard.DefTime, GameCard.DefDuem, GameCard.DefSyll, GameCard.DefDup);

            groupScores[2] =
                    groupScore(GameCard.AttHint, GameCard.AttMirror, GameCard.AttReverse, GameCard.AttAny);

            groupScores[3] =
                    groupScore(GameCard.AttTime, GameCard.AttDuem, GameCard.AttSyll3, GameCard.AttSyll4);

            return groupScores;
        }

        public void showGroupScores(long defHintCode, long defTimeCode, long attHintCode, long attTimeCode) {

            // Every unpacked list is read at indexes 0 to 3, so unpack must return at least four
            // entries for each code.
            ArrayList defScores =
                    DigitPacker.getCodec(context).unpack(4,
                            defHintCode);
            ArrayList defTime =
                    DigitPacker.getCodec(context).unpack(4,
                            defTimeCode);

            ArrayList attScores =
                    DigitPacker.getCodec(context).unpack(4,
                            attHintCode);
            ArrayList attTime =
                    DigitPacker.getCodec(context).unpack(4,
                            attTimeCode);

            // Each list is logged at indexes 0 to 3 against the group's cards in the order
            // getGroupCodes names them.
            Logger.d(GameCard.DefHint, defScores.get(0));
            Logger.d(GameCard.DefMirror, defScores.get(1));
            Logger.d(GameCard.DefReverse, defScores.get(2));
            Logger.d(GameCard.DefAny, defScores.get(3));

            Logger.d(GameCard.DefTime, defTime.get(0));
            Logger.d(GameCard.DefDuem, defTime.get(1));
            Logger.d(GameCard.DefSyll, defTime.get(2));
            Logger.d(GameCard.DefDup, defTime.get(3));

            Logger.d(GameCard.AttHint, attScores.get(0));
            Logger.d(GameCard.AttMirror, attScores.get(1));
            Logger.d(GameCard.AttReverse, attScores.get(2));
            Logger.d(GameCard.AttAny, attScores.get(3));

            Logger.d(GameCard.AttTime, attTime.get(0));
            Logger.d(GameCard.AttDuem, attTime.get(1));
            Logger.d(GameCard.AttSyll3, attTime.get(2));
            Logger.d(GameCard.AttSyll4, attTime.get(3));

        }
    }

    public static final int CATEGORY_DEFAULT = 0;
    public static final int CATEGORY_ONE = 1;
    public static final int CATEGORY_TWO = 2;
    public static final int CATEGORY_THREE = 3;
    public static final int CATEGORY_FOUR = 4;
    public static final int CATEGORY_FIVE = 5;

    /**
     * Created on the first getInstance call and used only as the enclosing instance for helpers,
     * since AchievementHelper is an inner class.
     */
    private static AchievementManager instance;

    private AchievementManager() {
    }

}
