/*
 * Builds an overlay panel that pops speech or icon bubbles for a turn and plays an end-of-game
 * sequence showing both names. showTurn uses isDeferredOwner to pick the player side or the
 * opponent side. On that side, a non-empty card title becomes a text bubble; otherwise the card's
 * icon is shown. Each bubble grows, holds and shrinks on its own, and nothing is reported when it
 * ends. showResult is the only path that calls back, once its last name animation ends or after a
 * 10 s timer. Every show method overwrites the shared listener field.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.View;

import com.solvetro.online.GameCard;
import com.solvetro.play.GameSessionManager;
import com.solvetro.play.PairManager;
import com.lib.fram.anim.AnimProperty;
import com.lib.fram.anim.Animator;
import com.lib.view.views.LayoutView;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.NumberUtil;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

public class AnimBubbleFactory {
    public static AnimBubblePanel create(Context context, View parent) {
        return new AnimBubblePanel(context, parent);
    }

    private AnimBubbleFactory() {}

    public static class AnimBubblePanel extends LayoutView {

        public interface AnimListener {
            void onResult(int type);
        }

        /**
         * Overwritten by every show method, including with null from showTurn, so notifyResult
         * reports to whichever listener was set last.
         */
        private AnimListener listener;

        public ViewBuilder.ViewHandle titleGroup;
        public ViewBuilder.ViewHandle user0Group;
        public ViewBuilder.ViewHandle user1Group;
        public ViewBuilder.ViewHandle say0Group;
        public ViewBuilder.ViewHandle say1Group;
        public ViewBuilder.ViewHandle icon0Group;
        public ViewBuilder.ViewHandle icon1Group;

        private ViewBuilder.ViewHandle mainGroup;
        /**
         * Holds one task per bubble kind and side. A new bubble cancels the other kind's task on
         * the same side, so a text bubble and an icon do not overlap. A repeat of the same kind
         * starts a new task without cancelling the previous one.
         */
        private Animator.AnimatorTask say0Anim;
        private Animator.AnimatorTask say1Anim;
        private Animator.AnimatorTask icon0Anim;
        private Animator.AnimatorTask icon1Anim;
        /**
         * Set only by showResult; it is the fallback that the final done callback cancels.
         */
        private DelayedRunner.TimerHandle timer;

        private AnimBubblePanel(Context context, View parent) {
            super(context, parent, R.layout.keyboardbody_ulayanim);

            // The main group starts hidden; every show method reveals it, and nothing in this
            // class hides it again.
            mainGroup = ViewBuilder.group(context, root, R.id.groMain_3anim).hide();
            titleGroup = ViewBuilder.textGroup(context, root, R.id.groAnimTitle, R.id.textAnimTitle);
            // Each handle is bound to the layout ids with the opposite digit (user0Group to
            // groAnimUser1, say1Group to groAnimSay0, and so on), so a field's 0 or 1 does not
            // match its layout id.
            user0Group = ViewBuilder.textGroup(context, root, R.id.groAnimUser1, R.id.textAnimUser1);
            user1Group = ViewBuilder.textGroup(context, root, R.id.groAnimUser0, R.id.textAnimUser0);
            say0Group = ViewBuilder.buttonGroup(context, root, R.id.groAnimSay1, R.id.btnAnimSay1);
            say1Group = ViewBuilder.buttonGroup(context, root, R.id.groAnimSay0, R.id.btnAnimSay0);
            icon0Group = ViewBuilder.buttonGroup(context, root, R.id.groAnimIcon1, R.id.btnAnimIcon1);
            icon1Group = ViewBuilder.buttonGroup(context, root, R.id.groAnimIcon0, R.id.btnAnimIcon0);
        }

        private void notifyResult(int type) {
            if (listener != null) listener.onResult(type);
        }

        public AnimBubblePanel setListener(AnimListener l) {
            this.listener = l;
            return this;
        }

        /**
         * Player side: the text bubble is used when text is non-empty, otherwise the icon.
         * wordLength goes to the dimension table, whose shown slots return the same pair of ids
         * for any length.
         */
        private AnimBubblePanel showPlayerBubble(int wordLength, String text, int icon, final AnimListener listener) {
            this.listener = listener;
            mainGroup.show();

            if (NumberUtil.hasText(text)) {
                this.say1Group.setText(text);

                if (this.icon1Anim != null) this.icon1Anim.cancel();
                int[] bound = DimenTableHolder.getInstance().getSizeSlot2(wordLength);

                // The bubble scales and fades in over 0.2 s, holds 1.3 s, then shrinks and fades
                // to 10 over 0.2 s, 1.7 s in total. It is started with a null done listener, so
                // this path never calls notifyResult.
                this.say1Anim = Animator.of(this.context, this.say1Group).move(AnimProperty.BOUNDS, bound[0], bound[1], R.dimen.p660, R.dimen.p660)
                        .scale(AnimProperty.SCALE, 0, 100).fade(AnimProperty.SCALE, 0, 100).duration(0.2).next()
                        .duration(1.3).next()
                        .scale(AnimProperty.ROTATION, 100, 10).fade(AnimProperty.ROTATION, 100, 10).duration(0.2).start(null);

            } else {
                this.icon1Group.setImage(icon);

                if (this.say1Anim != null) this.say1Anim.cancel();
                int[] bound = DimenTableHolder.getInstance().getSizeSlot3(wordLength);

                this.icon1Anim = Animator.of(this.context, this.icon1Group).move(AnimProperty.BOUNDS, bound[0], bound[1], R.dimen.p645, R.dimen.p645)
                        .scale(AnimProperty.SCALE, 0, 100).fade(AnimProperty.SCALE, 0, 100).duration(0.2).next()
                        .duration(1.3).next()
                        .scale(AnimProperty.ROTATION, 100, 10).fade(AnimProperty.ROTATION, 100, 10).duration(0.2).start(null);

            }

            return this;
        }

        /**
         * Mirrors showPlayerBubble for the opponent side, using table slots 0 and 1 with the p170
         * and p155 sizes instead of slots 2 and 3 with p660 and p645.
         */
        private AnimBubblePanel showOpponentBubble(int wordLength, String text, int icon, final AnimListener listener) {
            this.listener = listener;
            mainGroup.show();

            if (NumberUtil.hasText(text)) {
                this.say0Group.setText(text);

                if (this.icon0Anim != null) this.icon0Anim.cancel();
                int[] bound = DimenTableHolder.getInstance().getSizeSlot0(wordLength);

                this.say0Anim = Animator.of(this.context, this.say0Group).move(AnimProperty.BOUNDS, bound[0], bound[1], R.dimen.p170, R.dimen.p170)
                        .scale(AnimProperty.SCALE, 0, 100).fade(AnimProperty.SCALE, 0, 100).duration(0.2).next()
                        .duration(1.3).next()
                        .scale(AnimProperty.ROTATION, 100, 10).fade(AnimProperty.ROTATION, 100, 10).duration(0.2).start(null);

            } else {
                this.icon0Group.setImage(icon);

                if (this.say0Anim != null) this.say0Anim.cancel();
                int[] bound = DimenTableHolder.getInstance().getSizeSlot1(wordLength);
                this.icon0Anim = Animator.of(this.context, this.icon0Group).move(AnimProperty.BOUNDS, bound[0], bound[1], R.dimen.p155, R.dimen.p155)
                        .scale(AnimProperty.SCALE, 0, 100).fade(AnimProperty.SCALE, 0, 100).duration(0.2).next()
                        .duration(1.3).next()
                        .scale(AnimProperty.ROTATION, 100, 10).fade(AnimProperty.ROTATION, 100, 10).duration(0.2).start(null);

            }

            return this;
        }

        /**
         * When isDeferredOwner is true, the player bubble is sized by the first name of the
         * ordered pair and card.cost is passed as the icon. Otherwise the opponent bubble uses the
         * second name and card.iconResId. Passing null clears any listener set earlier through
         * setListener.
         */
        public AnimBubblePanel showTurn(final GameSessionManager.GameSession game, final GameCard card) {
            PairManager.WordPair pair = game.getOrderedWordPair();
            if (game.isDeferredOwner()) {
                showPlayerBubble(pair.getFirstName().length(), card.title, card.cost, null);
            } else {

                showOpponentBubble(pair.getSecondName().length(), card.title, card.iconResId, null);
            }
            return this;
        }

        /**
         * The title and both names animate in for 0.5 s, hold 1.6 s and leave over 0.4 s, about
         * 2.5 s in all. Completion is reported only through the user1Group animation, or through
         * the 10 s timer if that never ends.
         */
        public AnimBubblePanel showResult(final GameSessionManager.GameSession game, final AnimListener animListener) {
            this.listener = animListener;
            mainGroup.show();

            PairManager.WordPair pair = game.getWordPair();
            // With no pair, the name views keep whatever text they last had.
            if (pair != null) {
                user1Group.setText(pair.getFirstName());
                user0Group.setText(pair.getSecondName());
            }

            // fallback in case the closing animation never reports completion
            this.timer = DelayedRunner.afterSeconds(10).start(new DelayedRunner.TimerHandle.TimeoutAction() {
                @Override
                public void onTimeout() {
                    notifyResult(0);
                }
            });
            Animator.of(context, this.titleGroup).move(AnimProperty.SCALE, R.dimen.p250, R.dimen.p250, R.dimen.p550, R.dimen.p550)
                    .scale(AnimProperty.SCALE, 50, 100).fade(AnimProperty.ALPHA, 50, 100).duration(0.5).next()
                    .duration(1.6).next()
                    .fade(AnimProperty.ROTATION, 100, 0).duration(0.4).start(null);

            Animator.of(context, this.user0Group).move(AnimProperty.SCALE, -R.dimen.p915, R.dimen.p175, R.dimen.p300, R.dimen.p300)
                    .scale(AnimProperty.SCALE, 90, 100).fade(AnimProperty.SCALE, 90, 100).duration(0.5).hold(1.6)
                    .move(AnimProperty.ROTATION, R.dimen.p175, R.dimen.p175, R.dimen.p300, -R.dimen.p200).duration(0.4).start(null);

            // Only this animation carries a done listener. It cancels the fallback timer before
            // reporting 0, so on a normal run the listener hears 0 after about 2.5 s rather than
            // waiting 10 s.
            Animator.of(context, this.user1Group).move(AnimProperty.SCALE, R.dimen.p1265, R.dimen.p175, R.dimen.p800, R.dimen.p800)
                    .scale(AnimProperty.SCALE, 90, 100).fade(AnimProperty.SCALE, 90, 100).duration(0.5).hold(1.6)
                    .move(AnimProperty.ROTATION, R.dimen.p175, R.dimen.p175, R.dimen.p800, R.dimen.p1310).duration(0.4).start(new Animator.AnimatorTask.DoneListener() {
                @Override
                public void onDone() {
                    if (timer != null)
                        timer.cancel();
                    notifyResult(0);
                }
            });

            return this;
        }
    }
}
