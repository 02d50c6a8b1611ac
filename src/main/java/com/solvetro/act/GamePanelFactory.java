/*
 * Builds and drives the two-player game screen. GamePanel wraps a layout and, in its constructor,
 * wires the buttons, input field, popups and arc timers. It turns user input into integer action
 * codes sent to one GameActionListener. Callers feed game state back through methods such as
 * updateTurn, showPlayerWord, playEffect and the card show/clear methods, which restyle the two
 * center boxes, start or cancel each side's timer and switch the controls on or off. Widgets with
 * index 0 form the top side and index 1 the bottom side; each call picks a side from
 * isOpponentFirst or isUserSecond. At game end, onGameEnd stores the session, the promo dialog's
 * callback runs showGameResult, and that opens the reward popup.
 */
package com.solvetro.act;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.base.AdManager;
import com.base.cont.PaletteFactory;
import com.base.cont.SdkVersionFactory;
import com.base.cont.SettingsFactory;
import com.solvetro.act.AttackCardPopupFactory.AttackCardPopup;
import com.solvetro.act.DefenseCardPopupFactory.DefenseCardPopup;
import com.solvetro.act.PromoDialogFactory.PromoDialog;
import com.solvetro.act.ResultPopupFactory.ResultPopup;
import com.solvetro.act.RewardPopupFactory.RewardPopup;
import com.solvetro.act.SayPopupFactory.SayPopup;
import com.solvetro.online.GameCard;
import com.solvetro.play.GameSessionManager.GameSession;
import com.solvetro.play.PairManager.WordPair;
import com.solvetro.view.ArcTimer;
import com.solvetro.view.ArcTimer.ArcTimerSession;
import com.solvetro.view.ArcTimer.ArcTimerSession.ArcTimerListener;
import com.brivodor.sound.SoundPlayer;
import com.lib.fram.anim.AnimType;
import com.lib.fram.anim.ViewAnimator;
import com.lib.view.views.LayoutView;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.KeyboardHelper;
import com.lib.with.vtil.FrameAnimation;
import com.lib.with.vtil.Toaster;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

/**
 * Holds only the action codes and the create entry point; the private constructor stops instances.
 */
public class GamePanelFactory {

    // Action codes passed to GameActionListener
    public static final int ACTION_SEND = 0;
    /**
     * The two timeout codes name the side whose arc timer ran out: USER0 comes from arc0 (top) and
     * USER1 from arc1 (bottom), each raised only when the timer reports timedOut.
     */
    public static final int ACTION_TIMEOUT_USER0 = 1;
    public static final int ACTION_TIMEOUT_USER1 = 2;
    /**
     * Card and say codes come with the chosen GameCard and a null text; ACTION_SEND is the only
     * code that carries text.
     */
    public static final int ACTION_ATTACK_CARD = 3;
    public static final int ACTION_DEFENSE_CARD = 4;
    /**
     * Sent only when the reward popup reports level 0; other levels just hide the result views.
     */
    public static final int ACTION_REWARD_CLOSED = 5;
    public static final int ACTION_SAY = 6;
    /**
     * Sent only from a long press on the send button while AdManager.testMode is set, with no text
     * and no card.
     */
    public static final int ACTION_TEST = 7;

    /**
     * Create GamePanel
     */
    public static GamePanel create(Context context, View root) {
        // Builds the whole panel in one call; it has no listener until setListener is called, and
        // actions raised before that are dropped.
        return new GamePanel(context, root);
    }

    private GamePanelFactory() {}

    /**
     * GamePanel : LayoutView wrapper class
     */
    public static class GamePanel extends LayoutView {

        // User 색상 ^^
        private final static int USER1_COLOR = -12796751;
        /**
         * Idle text colors for the two center boxes; an active box switches to white text, and
         * these values are put back when it goes idle again or on reset.
         */
        private final static int USER0_COLOR = -1353922;

        /**
         * Single receiver of every user action on the panel.
         */
        public interface GameActionListener {
            /**
             * text is the input field content for ACTION_SEND and null otherwise; card is set for
             * attack, defense and say picks and null for the rest.
             */
            void onAction(int action, String text, GameCard card);
        }

        // Controls (buttons, input, ...)
        private final static double FRAME_DURATION = 0.03; // Frame duration

        // Attach User Controls
        int      hintsLeft = 3;
        /**
         * These field initializers run right after the LayoutView constructor returns and before
         * the constructor body, so they rely on context and rootView already being set by it.
         * hintsLeft starts at 3 free checks; HintClickListener decrements it and rewrites this
         * button's label.
         */
        ViewBuilder.ViewHandle hintButton = ViewBuilder.of(context, rootView, R.id.groWordCheck)
            .onPress(new HintClickListener(this)).text("" + hintsLeft);
        /**
         * Opens a new settings dialog on every click; nothing here tracks whether one is already
         * open.
         */
        private ViewBuilder.ViewHandle settingButton = ViewBuilder.of(context, rootView, R.id.groSetting)
            .touchable().onClick(new ViewBuilder.ViewHandle.ClickListener() {
            @Override
            public void onClick() {
                SettingsDialogFactory.create(context).show();
            }
        });
        /**
         * Shared with HintClickListener and HintSyncListener, which read its text as the word to
         * check.
         */
        public EditKey       inputField;
        public ViewBuilder.ViewHandle sendButton;
        public ViewBuilder.ViewHandle sayButton;
        public ViewBuilder.ViewHandle attackButton;
        public ViewBuilder.ViewHandle defenseButton;
        /**
         * Hidden as soon as it is built; nothing in this class shows it again.
         */
        private ViewBuilder.ViewHandle mainGroup = ViewBuilder.group(context, rootView, R.id.groMain_2game)
            .hide();
        public ViewBuilder.ViewHandle centerGroup = ViewBuilder.group(context, rootView, R.id.groCenterAll);
        public ViewBuilder.ViewHandle sendSetGroup;
        public ViewBuilder.ViewHandle sendBar;
        public ViewBuilder.ViewHandle alphaBar;
        public ViewBuilder.ViewHandle typingGroup;
        public ViewBuilder.ViewHandle alphaImage;
        public TextTyping typingView;
        public ViewBuilder.ViewHandle center1;
        public ViewBuilder.ViewHandle center0;
        public ViewBuilder.ViewHandle centerAlpha;
        /**
         * Per-side countdowns, arc0 for the top side and arc1 for the bottom; they are created
         * idle and run only after a turn or clock pulse animation has finished.
         */
        public ArcTimerSession         arc1;
        public ArcTimerSession         arc0;
        public ViewBuilder.ViewHandle clock0;
        public ViewBuilder.ViewHandle clock1;
        public ViewBuilder.ViewHandle attackCard1;
        public ViewBuilder.ViewHandle defenseCard1;
        public ViewBuilder.ViewHandle attackCard0;
        public ViewBuilder.ViewHandle defenseCard0;
        public SayPopup sayPopup;
        public AttackCardPopup        attackPopup;
        public DefenseCardPopup       defensePopup;
        public ResultPopup            resultPopup;
        public RewardPopup rewardPopup;
        public ViewBuilder.ViewHandle trophy1;
        public ViewBuilder.ViewHandle userName1;
        public ViewBuilder.ViewHandle trophy0;
        public ViewBuilder.ViewHandle userName0;

        // Attached User Events
        private GameActionListener listener;

        // Attached User Data
        private GameSession session;
        /**
         * Four separate frame sequences, so the top and bottom center boxes each have their own O
         * and X animation; playEffect picks one by side and by result.
         */
        private FrameAnimation.Sequence   oAnimTop;
        private FrameAnimation.Sequence   xAnimTop;
        private FrameAnimation.Sequence   oAnimBottom;
        private FrameAnimation.Sequence   xAnimBottom;
        /**
         * Loaded in the constructor and shown from onGameEnd; its result callback is what opens
         * the game result.
         */
        private PromoDialog              promoDialog;

        /**
         * Order matters here: the popups take sendBar and userName1 as arguments, so those handles
         * are built before the popups are created.
         */
        private GamePanel(Context context, View root) {
            super(context, root, R.layout.keyboardbody_ulaygame);

            // Controls (buttons, input, ...)
            inputField = rootView.findViewById(R.id.editKey);
            // The keyboard's send action takes the same path as the send button, including the
            // isEnabled check, so the keyboard cannot send while updateControls has input switched
            // off.
            inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        if (sendButton.isEnabled()) {
                            SoundPlayer.get(GamePanel.this.context).playEffect(0);
                            notifyAction(ACTION_SEND, inputField.getText().toString(), null);
                        }
                        // The send action is consumed even when send is disabled; every other
                        // editor action returns false and is left to the system.
                        return true;
                    }
                    return false;
                }
            });
            trophy1 = ViewBuilder.text(context, rootView,
                            R.id.groTrophy1, R.id.textTrophy1);
            userName1 = ViewBuilder.text(context, rootView,
                                R.id.groUserName1, R.id.textUserName1);
            trophy0 = ViewBuilder.text(context, rootView,
                                R.id.groTrophy0, R.id.textTrophy0);
            userName0 = ViewBuilder.text(context, rootView,
                                R.id.groUserName0, R.id.textUserName0);

            sendSetGroup = ViewBuilder.group(context, rootView, R.id.groSendSet);
            sendBar = ViewBuilder.group(context, rootView, R.id.groSendBar)
                .visibility(4);

            sayButton = ViewBuilder.button(context, rootView,
                R.id.groSay,
                R.id.btnSay)
                .onPress(new ViewBuilder.ViewHandle.ClickListener() {
                    @Override
                    public void onClick() {
                        // On legacy OS versions the say feature is blocked with a toast and no
                        // popup opens.
                        if (SdkVersionFactory.getSdkVersion(GamePanel.this.context).isLegacyOs()) {
                            Toaster.make(GamePanel.this.context, "죄송해요. 기능을 수정하고 있어요. 곧 업데이트 하도록 할께요.^^")
                                .show();
                            return;
                        }

                        SoundPlayer.get(GamePanel.this.context).playEffect(0);
                        // Say, attack and defense popups are kept mutually exclusive: opening one
                        // hides the other two. Unlike the card buttons, this handler does not
                        // check isEnabled.
                        sayPopup.show();
                        attackPopup.hide();
                        defensePopup.hide();
                    }
                });
            attackButton = ViewBuilder.button(context, rootView,
                R.id.groCardAtt,
                R.id.btnCardAtt)
                .backgroundRes(R.drawable.card_disa)
                .onClick(new ViewBuilder.ViewHandle.ClickListener() {
                    @Override
                    public void onClick() {
                        // The card buttons still receive clicks while disabled, so the enabled
                        // flag set by updateControls and the showTop*Card methods is checked here.
                        if (attackButton.isEnabled()) {
                            SoundPlayer.get(GamePanel.this.context).playEffect(0);
                            attackPopup.show();
                            sayPopup.hide();
                            defensePopup.hide();
                        }
                    }
                });
            defenseButton = ViewBuilder.button(context, rootView,
                R.id.groCardDef,
                R.id.btnCardDef)
                .backgroundRes(R.drawable.card_disa)
                .onClick(new ViewBuilder.ViewHandle.ClickListener() {
                    @Override
                    public void onClick() {
                        if (defenseButton.isEnabled()) {
                            SoundPlayer.get(GamePanel.this.context).playEffect(0);
                            defensePopup.show();
                            sayPopup.hide();
                            attackPopup.hide();
                        }
                    }
                });
            sendButton = ViewBuilder.button(context, rootView,
                R.id.groSend, R.id.btnSend)
                .onPress(new ViewBuilder.ViewHandle.ClickListener() {
                    @Override
                    public void onClick() {
                        if (sendButton.isEnabled()) {
                            SoundPlayer.get(GamePanel.this.context).playEffect(0);
                            notifyAction(ACTION_SEND, inputField.getText().toString(), null);
                        }
                    }
                });
            // Long press on send acts only in AdManager.testMode; outside it nothing happens.
            sendButton.onLongPress(new ViewBuilder.ViewHandle.LongClickListener() {
                    @Override
                    public boolean onLongClick() {
                        if (AdManager.testMode) {
                            notifyAction(ACTION_TEST, null, null);
                        }
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });

            alphaBar = ViewBuilder.group(context, rootView, R.id.groAlphaBar);
            typingGroup = ViewBuilder.group(context, rootView, R.id.groTyping);
            alphaImage = ViewBuilder.image(context, rootView,
                R.id.groAlpha, R.id.imgAlpha)
                .imageRes(R.drawable.wnd_mc_pass);
            typingView = rootView.findViewById(R.id.textTyping);

            // Both center boxes start in their empty style with their side color; the turn, word
            // and reset methods switch between this style and the active white-text style.
            center1 = ViewBuilder.of(context, rootView, R.id.groCenter1)
                .backgroundRes(R.drawable.game_center_user1_empty).textColor(USER1_COLOR);
            center0 = ViewBuilder.of(context, rootView, R.id.groCenter0)
                .backgroundRes(R.drawable.game_center_user0_empty).textColor(USER0_COLOR);
            centerAlpha = ViewBuilder.of(context, rootView, R.id.groCenterAlpha);
            // Each timer is created with the warning setting from SettingsFactory and cancelled at
            // once, so nothing runs until a turn or clock method starts it.
            arc1 = ArcTimer.create(context, rootView,
                R.id.viewArc1, SettingsFactory.getSettings(context).getMaterDieWarning()).cancel();
            arc0 = ArcTimer.create(context, rootView,
                R.id.viewArc0, SettingsFactory.getSettings(context).getMaterDieWarning()).cancel();
            // Clocks stay hidden until a timer has been started after its pulse animation.
            clock0 = ViewBuilder.button(context, rootView,
                R.id.groClock0, R.id.btnClock0)
                .hide();
            clock1 = ViewBuilder.button(context, rootView,
                R.id.groClock1, R.id.btnClock1)
                .hide();

            attackCard1 = ViewBuilder.of(context, rootView, R.id.groAttack1);
            defenseCard1 = ViewBuilder.of(context, rootView, R.id.groDefense1);
            attackCard0 = ViewBuilder.of(context, rootView, R.id.groAttack0);
            defenseCard0 = ViewBuilder.of(context, rootView, R.id.groDefense0);

            // 팝업창  Create popups
            sayPopup = SayPopupFactory.createPopup(context, sendBar, R.dimen.p5)
                .setListener(new SayPopup.OnSaySelectedListener() {
                    @Override
                    public void onSaySelected(GameCard card) {
                        SoundPlayer.get(GamePanel.this.context).playEffect(3);
                        notifyAction(ACTION_SAY, null, card);
                    }
                });
            // The attack and defense popups are refreshed from the session on each top-side turn
            // in animateUser0Turn, and they send the picked card through notifyAction.
            attackPopup = AttackCardPopupFactory.createPopup(context, sendBar, R.dimen.p5)
                .dismissDetail()
                .setListener(new AttackCardPopup.OnCardSelectedListener() {
                    @Override
                    public void onCardSelected(GameCard card) {
                        SoundPlayer.get(GamePanel.this.context).playEffect(3);
                        notifyAction(ACTION_ATTACK_CARD, null, card);
                    }
                });
            defensePopup = DefenseCardPopupFactory.createPopup(context, sendBar, R.dimen.p5)
                .dismissDetail()
                .setListener(new DefenseCardPopup.OnDefenseCardSelectedListener() {
                    @Override
                    public void onCardSelected(GameCard card) {
                        SoundPlayer.get(GamePanel.this.context).playEffect(3);
                        notifyAction(ACTION_DEFENSE_CARD, null, card);
                    }
                });
            // The result popup gets userName1 and 0 where the other popups get sendBar and a
            // dimension; reset and hideResults close it, and while it is open dismissPopup reports
            // handled without closing it.
            resultPopup = ResultPopupFactory.createPopup(context, userName1, 0);

            // Any reward choice plays a sound and hides both result views; only level 0 also
            // notifies the listener.
            rewardPopup = RewardPopupFactory.createPopup(context, sendBar, 0)
                .setListener(new RewardPopup.OnRewardListener() {
                    @Override
                    public void onReward(int level, String word) {
                        SoundPlayer.get(GamePanel.this.context).playEffect(0);

                        // Hide result views
                        hideResults();

                        if (level == 0) {
                            notifyAction(ACTION_REWARD_CLOSED, null, null);
                        }
                    }
                });

            promoDialog = PromoDialogFactory.create(context)
                .setPromoListener(new PromoDialog.PromoListener() {
                    @Override
                    public void onPromoResult(int result) {
                        showGameResult();
                    }
                });
            // The ad loads while the panel is built, ahead of onGameEnd showing the dialog.
            promoDialog.loadAd();

            // Sound effects are loaded once here; every handler above and the later methods play
            // through the same SoundPlayer.get(context).
            SoundPlayer.get(context).init().loadEffects().begin();

            // 애니메이션 리소스  Create O/X frame animations
            oAnimTop = FrameAnimation.with(context)
                .first(R.drawable.icon_o1, FRAME_DURATION)
                .then(R.drawable.icon_o2, R.drawable.icon_o3, R.drawable.icon_o4, R.drawable.icon_o5, R.drawable.icon_o6, R.drawable.icon_o7, R.drawable.icon_o,
                    R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o,
                    R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.empty);
            // Each sequence has 27 frames: icon_*1 to icon_*7 as the build-up, the final mark
            // repeated 19 times to hold it on screen, then empty to clear the box. The first frame
            // is registered with FRAME_DURATION.
            xAnimTop = FrameAnimation.with(context)
                .first(R.drawable.icon_x1, FRAME_DURATION)
                .then(R.drawable.icon_x2, R.drawable.icon_x3, R.drawable.icon_x4, R.drawable.icon_x5, R.drawable.icon_x6, R.drawable.icon_x7, R.drawable.icon_x,
                    R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x,
                    R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.empty);
            // The bottom sequences repeat the top ones frame for frame, but each is its own
            // object, one per target box.
            oAnimBottom = FrameAnimation.with(context)
                .first(R.drawable.icon_o1, FRAME_DURATION)
                .then(R.drawable.icon_o2, R.drawable.icon_o3, R.drawable.icon_o4, R.drawable.icon_o5, R.drawable.icon_o6, R.drawable.icon_o7, R.drawable.icon_o,
                    R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o,
                    R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.icon_o, R.drawable.empty);
            xAnimBottom = FrameAnimation.with(context)
                .first(R.drawable.icon_x1, FRAME_DURATION)
                .then(R.drawable.icon_x2, R.drawable.icon_x3, R.drawable.icon_x4, R.drawable.icon_x5, R.drawable.icon_x6, R.drawable.icon_x7, R.drawable.icon_x,
                    R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x,
                    R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.icon_x, R.drawable.empty);

        }

        /**
         * Reached from the promo dialog callback after onGameEnd has stored session, which is read
         * here without a null check. It resets the card buttons and send group, closes the choice
         * popups, fills the center boxes with the final state and opens the rewards after a delay.
         */
        private GamePanel showGameResult() {
            attackButton.reset();
            defenseButton.reset();
            sendSetGroup.reset();

            // Hide attack/defense/say popups
            attackPopup.hide();
            defensePopup.hide();
            sayPopup.hide();

            // Hide scores
            center1.text("").imageRes(R.drawable.empty);
            center0.text(session.getWordText()).imageRes(R.drawable.empty);
            // isMessageMatchesPair chooses between the trophy_back and trophy_back_blue
            // backgrounds for the bottom box, together with a matching pair of texts for the top
            // box and the center label.
            if (session.isMessageMatchesPair()) {
                center1.backgroundRes(R.drawable.trophy_back);
                center0.text("ㅜㅜ");
                centerAlpha.text("패배");
            } else {
                center1.backgroundRes(R.drawable.trophy_back_blue);
                center0.text("^^!");
                centerAlpha.text("승리");
            }

            // Delay and Show rewards
            DelayedRunner.after(0.3).run(new DelayedRunner.TimerHandle.TimeoutAction() {
                public void onTimeout() {
                    // After the 0.3 delay given to DelayedRunner, the reward popup is filled from
                    // session and shown, so session must still be set at that point.
                    rewardPopup.showRewards(session).show();
                }
            });
			
			return this;
        }

        /**
         * input=true enables send and, unless simulated, both card buttons; input=false clears the
         * typed text and disables all three. For example (true, true) leaves send enabled and both
         * card buttons greyed, and (false, anything) ignores simulated.
         */
        private void updateControls(boolean input, boolean simulated) {
            if (input) {
                sendButton.frameRes(R.drawable.zone_send)
                    .textColor(PaletteFactory.getPalette(context)
                        .getThemeColor(R.color.yel_dark));
                sendButton.enabled(true);
                // Simulated levels allow typing but never card play.
                if (simulated == false) {
                    attackButton.buttonRes(R.drawable.card_attack)
                        .enabled(true)
                        .textColor(PaletteFactory.getPalette(context)
                            .getThemeColor(R.color.red));
                    defenseButton.buttonRes(R.drawable.card_defense)
                        .enabled(true)
                        .textColor(PaletteFactory.getPalette(context)
                            .getThemeColor(R.color.blue));
                } else {
                    attackButton.buttonRes(R.drawable.card_disa)
                        .enabled(false)
                        .textColor(PaletteFactory.getPalette(context)
                            .getThemeColor(R.color.yel));
                    defenseButton.buttonRes(R.drawable.card_disa)
                        .enabled(false)
                        .textColor(PaletteFactory.getPalette(context)
                            .getThemeColor(R.color.yel));
                }
                return;
            }
            // Clear input and controls
            inputField.setText("");
            sendButton.frameRes(R.drawable.zone_send_disa)
                .textColor(PaletteFactory.getPalette(context)
                    .getThemeColor(R.color.yel));
            sendButton.enabled(false);
            attackButton.buttonRes(R.drawable.card_disa)
                .enabled(false)
                .textColor(PaletteFactory.getPalette(context)
                    .getThemeColor(R.color.yel));
            defenseButton.buttonRes(R.drawable.card_disa)
                .enabled(false)
                .textColor(PaletteFactory.getPalette(context)
                    .getThemeColor(R.color.yel));
        }

        /**
         * With no listener set, the action is dropped silently.
         */
        private void notifyAction(int action, String message, GameCard card) {
            if (listener != null) {
                listener.onAction(action, message, card);
            }
        }

        /**
         * Makes the top side active: white text on its box, the other box back to its idle style,
         * a pulse, then its timer and clock. Input and card popups are switched on at once, not
         * after the pulse.
         */
        private GamePanel animateUser0Turn(GameSession gameSession) {
            center0.text("").backgroundRes(R.drawable.game_center_user0)
                .textColor(Color.WHITE);
            center1.backgroundRes(R.drawable.game_center_user1_empty)
                .textColor(USER1_COLOR);
            arc0.cancel();
            // Read before the animation starts and captured as final, so the timer gets the
            // session's state at call time, not at the end of the pulse.
            final boolean attack = gameSession.isAttackPending(GameCard.AttTime);

            ViewAnimator.of(context, center0)
                .animate(AnimType.SCALE, 100, 110)
                .duration(0.4)
                .animate(AnimType.SCALE, 110, 100)
                .duration(0.4)
                .start(new ViewAnimator.Chain.EndListener() {
                    @Override
                    public void onEnd() {
                        // The timer starts only after both 0.4 scale steps finish; a timeout hides
                        // clock0 and raises ACTION_TIMEOUT_USER0, and any other result does
                        // nothing.
                        arc0.start(attack, SettingsFactory.getSettings(context).getMaterDieWarning(),
                            new ArcTimerListener() {
                                @Override
                                public void onResult(boolean timedOut, int elapsed) {
                                    if (timedOut) {
                                        clock0.hide();
                                        notifyAction(ACTION_TIMEOUT_USER0, null, null);
                                    }
                                }
                            });
                        clock0.backgroundRes(R.drawable.clock_top0).show();
                    }
                });
            // Controls switch on while the pulse is still running; isSimulatedLevel decides
            // whether the card buttons join in.
            updateControls(true, gameSession.isSimulatedLevel()); // 입력 ON
            defensePopup.refreshCards(gameSession, false);
            attackPopup.refreshCards(gameSession, false);
			
			return this;
        }

        /**
         * Bottom-side counterpart of animateUser0Turn, but it reads isEffectPending, leaves the
         * controls as they are and does not refresh the card popups.
         */
        private GamePanel animateUser1Turn(GameSession gameSession) {
            center1.text("").backgroundRes(R.drawable.game_center_user1)
                .textColor(Color.WHITE);
            center0.backgroundRes(R.drawable.game_center_user0_empty)
                .textColor(USER0_COLOR);
            arc1.cancel();
            final boolean attack = gameSession.isEffectPending(GameCard.AttTime);
            ViewAnimator.of(context, center1)
                .animate(AnimType.SCALE, 100, 110)
                .duration(0.4)
                .animate(AnimType.SCALE, 110, 100)
                .duration(0.4)
                .start(new ViewAnimator.Chain.EndListener() {
                    @Override
                    public void onEnd() {
                        arc1.start(attack, SettingsFactory.getSettings(context).getMaterDieWarning(),
                            new ArcTimerListener() {
                                @Override
                                public void onResult(boolean timedOut, int elapsed) {
                                    if (timedOut) {
                                        clock1.hide();
                                        notifyAction(ACTION_TIMEOUT_USER1, null, null);
                                    }
                                }
                            });
                        clock1.backgroundRes(R.drawable.clock_top1).show();
                    }
                });
			return this;
        }

        /**
         * isUserSecond true starts the top clock through showClock0, otherwise the bottom one;
         * unlike the turn animations, these always start the timer with false.
         */
        public GamePanel showClockForTurn(GameSession gameSession) {
            if (gameSession.isUserSecond()) {
                showClock0();
            } else {
                showClock1();
            }
			return this;
        }

        /**
         * isUserSecond true animates the bottom side's turn, otherwise the top side's; each branch
         * also clears part of the session's pending state and hides one attack card and one
         * defense card.
         */
        public GamePanel updateTurn(GameSession gameSession) {
            if (gameSession.isUserSecond()) {
                animateUser1Turn(gameSession);
                // Bottom turn: drop the pending attack and hide the bottom attack card and the top
                // defense card.
                gameSession.setPendingAttack(null);
                clearBottomAttackCard();
                clearTopDefenseCard();
            } else {
                animateUser0Turn(gameSession);
                // Top turn: drop the pending special and effect and hide the top attack card and
                // the bottom defense card.
                gameSession.setPendingSpecial(null);
                gameSession.setPendingEffect(null);
                clearTopAttackCard();
                clearBottomDefenseCard();
            }
			
			return this;
        }

        /**
         * Returns every widget to its idle state: empty center boxes in side colors, no cards,
         * both timers cancelled and clocks hidden, input off, normal face and every popup closed.
         * session is left as it is, so isEnded keeps its value.
         */
        public GamePanel reset() {
            center0.text("").backgroundRes(R.drawable.game_center_user0_empty)
                .textColor(USER0_COLOR);
            center1.text("").backgroundRes(R.drawable.game_center_user1_empty)
                .textColor(USER1_COLOR);
            centerAlpha.text("");

            attackCard1.hide();
            defenseCard1.hide();
            attackCard0.hide();
            defenseCard0.hide();

            arc0.cancel();
            clock0.hide();
            arc1.cancel();
            clock1.hide();

            updateControls(false, false);   // 입력 OFF
            resetFace();
            sayPopup.hide();
            attackPopup.hide();
            // The defense popup also has its cards reset; it is the only popup whose content is
            // cleared here.
            defensePopup.resetCards().hide();
            resultPopup.hide();
			rewardPopup.hide();
			return this;
        }

        /**
         * Stores the session for showGameResult and isEnded, hides the keyboard, plays the end
         * sound and opens the promo dialog; the result screen follows from that dialog's callback.
         */
        public GamePanel onGameEnd(GameSession gameSession) {
            this.session = gameSession;

            // Hide keyboard
            KeyboardHelper.get(context).hide(inputField);

            // isMessageFromUser selects result sound 0, otherwise 1.
            if (gameSession.isMessageFromUser()) {
                SoundPlayer.get(context).playResult(0);
            } else {
                SoundPlayer.get(context).playResult(1);
            }

            // Show Ads
            promoDialog.setTitle("Game End!")
                .showDelayed(AdManager.getInstance(context).isRewardReached(), true);
            return this;
        }

        /**
         * True once onGameEnd has run, which is the only place the session is set.
         */
        public boolean isEnded() {
            return session != null;
        }

        /**
         * Also called from the reward listener after any reward choice.
         */
        public GamePanel hideResults() {
            resultPopup.hide();
            rewardPopup.hide();
            return this;
        }

        public GamePanel setListener(GameActionListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Applies the same off state that reset uses for the controls, without touching the rest
         * of the panel: clears the text and disables send and both card buttons.
         */
        public GamePanel disableInput() {
            updateControls(false, false);
            return this;
        }

        /**
         * Closes the first open popup in the order defense, attack, say and returns true. An open
         * result popup counts as handled but stays open; with nothing open it returns false.
         */
        public boolean dismissPopup() {
            if (defensePopup.isShowing()) {
                defensePopup.hide();
            } else if (attackPopup.isShowing()) {
                attackPopup.hide();
            } else if (sayPopup.isShowing()) {
                sayPopup.hide();
            } else if (resultPopup.isShowing()) {
                // Here the result popup stays open and the keyboard is not restored.
                return true;
            } else {
                return false;
            }

            // Reached only after one of the three choice popups was hidden.
            KeyboardHelper.get(context).restore();
            return true;
        }

        /**
         * The face methods only swap the alphaImage drawable; the panel starts on the pass image
         * set in the constructor.
         */
        public GamePanel showCheckFace() {
            alphaImage.imageRes(R.drawable.wnd_mc_check);
			return this;
        }

        public GamePanel showNormalFace() {
            alphaImage.imageRes(R.drawable.wnd_mc_nor);
			return this;
        }

        public GamePanel showSuccessFace() {
            alphaImage.imageRes(R.drawable.wnd_mc_succ);
			return this;
        }

        /**
         * Same drawable as showNormalFace; reset uses this one.
         */
        public GamePanel resetFace() {
            alphaImage.imageRes(R.drawable.wnd_mc_nor);
            return this;
        }

        public GamePanel showFailFace() {
            alphaImage.imageRes(R.drawable.wnd_mc_fail);
			return this;
        }

        public GamePanel showPassFace() {
            alphaImage.imageRes(R.drawable.wnd_mc_pass);
			return this;
        }

        /**
         * Fills the names from the word pair and the two label lines from the session's text
         * arrays; each array needs at least two entries.
         */
        public GamePanel showWordInfo(GameSession gameSession) {
            final WordPair pair = gameSession.getWordPair();

            final String[] rank = gameSession.getScoreTexts();
            final String[] score = gameSession.getRewardTexts();

            userName0.text(pair.getFirstName());
            userName1.text(pair.getSecondName());

            // For example rank {"5", "A"} gives "Lv.5 A" and score {"3", "B"} gives "B Lv.3"; the
            // two labels put the level at opposite ends.
            trophy0.text("Lv." + rank[0] + " " + rank[1]);
            trophy1.text(score[1] + " Lv." + score[0]);
			
			return this;
        }

        @Override
        public void show() {
            super.show();
            inputField.requestFocus();
        }

        /**
         * isOpponentFirst picks the side: true plays on the top box center0 with the top
         * sequences, false on center1 with the bottom ones. matched selects O and effect 1,
         * otherwise X and effect 2.
         */
        public void playEffect(boolean matched, GameSession gameSession) {
            FrameAnimation.Sequence effect;
            ViewBuilder.ViewHandle target;
            if (gameSession.isOpponentFirst()) {
                if (matched) {
                    SoundPlayer.get(context).playEffect(1);
                    effect = oAnimTop;
                } else {
                    SoundPlayer.get(context).playEffect(2);
                    effect = xAnimTop;
                }

                target = center0;
            } else {
                if (matched) {
                    SoundPlayer.get(context).playEffect(1);
                    effect = oAnimBottom;
                } else {
                    SoundPlayer.get(context).playEffect(2);
                    effect = xAnimBottom;
                }

                target = center1;
            }
            // The chosen sequence plays on the target box's underlying view.
            effect.play(target.getView());
        }

        /**
         * isOpponentFirst true shows the card in the top slot, otherwise in the bottom one.
         */
        public GamePanel showAttackCard(GameSession gameSession, GameCard card) {
            if (gameSession.isOpponentFirst()) {
                showTopAttackCard(card);
            } else {
                showBottomAttackCard(card);
            }
			return this;
        }

        /**
         * Clears the slot opposite to the one showAttackCard fills for the same flag:
         * isOpponentFirst true hides the bottom card, false the top one.
         */
        public GamePanel clearAttackCard(GameSession gameSession) {
            if (gameSession.isOpponentFirst()) {
                clearBottomAttackCard();
            } else {
                clearTopAttackCard();
            }
			return this;
        }

        /**
         * Fills the top attack slot from the card's icon and title, drops any click listener,
         * tints and pulses it, then disables the local attack button.
         */
        public GamePanel showTopAttackCard(GameCard card) {
            attackCard0.frameRes(card.iconResId)
                .imageRes(R.drawable.card_attack)
                .text(card.title)
                .show()
                .onClick(null)
                .tintColor(PaletteFactory.getPalette(context).getThemeColor(R.color.red));
            ViewAnimator.of(context, attackCard0)
                .animate(AnimType.SCALE, 100, 110)
                .duration(0.4)
                .animate(AnimType.SCALE, 110, 100)
                .duration(0.4)
                .start(null);
            // The attack button is disabled here as well as in updateControls; the next
            // updateControls(true, false) enables it again.
            attackButton.buttonRes(R.drawable.card_disa).enabled(false);
			return this;
        }

        public GamePanel clearTopAttackCard() {
            attackCard0.hide();
			return this;
        }

        /**
         * Plays effect 3 first and leaves the attack button alone, unlike the top variant.
         */
        public GamePanel showBottomAttackCard(GameCard card) {
            SoundPlayer.get(context).playEffect(3);
            attackCard1.frameRes(card.iconResId)
                .imageRes(R.drawable.card_attack)
                .text(card.title)
                .show()
                .onClick(null)
                .tintColor(PaletteFactory.getPalette(context).getThemeColor(R.color.red));
            ViewAnimator.of(context, attackCard1)
                .animate(AnimType.SCALE, 100, 110)
                .duration(0.4)
                .animate(AnimType.SCALE, 110, 100)
                .duration(0.4)
                .start(null);
			return this;
        }

        public GamePanel clearBottomAttackCard() {
            attackCard1.hide();
			return this;
        }

        /**
         * Same side choice as showAttackCard.
         */
        public GamePanel showDefenseCard(GameSession gameSession, GameCard card) {
            if (gameSession.isOpponentFirst()) {
                showTopDefenseCard(card);
            } else {
                showBottomDefenseCard(card);
            }
			return this;
        }

        public GamePanel showTopDefenseCard(GameCard card) {
            defenseCard0.frameRes(card.iconResId)
                .imageRes(R.drawable.card_defense)
                .text(card.title)
                .show()
                .onClick(null)
                .tintColor(PaletteFactory.getPalette(context).getThemeColor(R.color.blue));
            ViewAnimator.of(context, defenseCard0).animate(AnimType.SCALE, 100, 110).duration(0.4).animate(AnimType.SCALE, 110, 100).duration(0.4).start(null);
            // Disabling the defense button matches showTopAttackCard; updateControls(true, false)
            // turns it back on.
            defenseButton.buttonRes(R.drawable.card_disa).enabled(false);
			return this;
        }

        public GamePanel clearTopDefenseCard() {
            defenseCard0.hide();
			return this;
        }

        /**
         * Bottom slot with sound effect 3; the defense button stays as it is.
         */
        public GamePanel showBottomDefenseCard(GameCard card) {
            SoundPlayer.get(context).playEffect(3);

            defenseCard1.frameRes(card.iconResId)
                .imageRes(R.drawable.card_defense)
                .text(card.title)
                .show()
                .onClick(null)
                .tintColor(PaletteFactory.getPalette(context).getThemeColor(R.color.blue));
            ViewAnimator.of(context, defenseCard1)
                .animate(AnimType.SCALE, 100, 110)
                .duration(0.4)
                .animate(AnimType.SCALE, 110, 100)
                .duration(0.4)
                .start(null);
			return this;
        }

        public GamePanel clearBottomDefenseCard() {
            defenseCard1.hide();
			return this;
        }

        /**
         * The text stays until reset, showGameResult or the next message replaces it.
         */
        public GamePanel showMessage(String message) {
            centerAlpha.text(message);
            ViewAnimator.of(context, centerAlpha)
                .animate(AnimType.SCALE, 100, 110)
                .duration(0.4)
                .animate(AnimType.SCALE, 110, 100)
                .duration(0.4)
                .start(null);
            return this;
        }

        /**
         * Starts the top timer after a pulse on center0 without changing box styles or controls; a
         * timeout raises ACTION_TIMEOUT_USER0.
         */
        public GamePanel showClock0() {
            arc0.cancel();
            ViewAnimator.of(context, center0)
                .animate(AnimType.SCALE, 100, 110)
                .duration(0.4)
                .animate(AnimType.SCALE, 110, 100)
                .duration(0.4)
                .start(new ViewAnimator.Chain.EndListener() {
                    @Override
                    public void onEnd() {
                        // Always passes false where the turn animation passes the session's
                        // pending flag.
                        arc0.start(false, SettingsFactory.getSettings(context).getMaterDieWarning(),
                            new ArcTimerListener() {
                                @Override
                                public void onResult(boolean timedOut, int elapsed) {
                                    if (timedOut) {
                                        clock0.hide();
                                        notifyAction(ACTION_TIMEOUT_USER0, null, null);
                                    }
                                }
                            });
                        clock0.backgroundRes(R.drawable.clock_top0).show();
                    }
                });
			return this;
        }

        /**
         * Bottom counterpart of showClock0, raising ACTION_TIMEOUT_USER1 on timeout.
         */
        public GamePanel showClock1() {
            arc1.cancel();
            ViewAnimator.of(context, center1)
                .animate(AnimType.SCALE, 100, 110)
                .duration(0.4)
                .animate(AnimType.SCALE, 110, 100)
                .duration(0.4)
                .start(new ViewAnimator.Chain.EndListener() {
                    @Override
                    public void onEnd() {
                        arc1.start(false, SettingsFactory.getSettings(context).getMaterDieWarning(),
                            new ArcTimerListener() {
                                @Override
                                public void onResult(boolean timedOut, int elapsed) {
                                    if (timedOut) {
                                        clock1.hide();
                                        notifyAction(ACTION_TIMEOUT_USER1, null, null);
                                    }
                                }
                            });
                        clock1.backgroundRes(R.drawable.clock_top1).show();
                    }
                });
			return this;
        }

        /**
         * Shows the session's word on the side given by isOpponentFirst and switches that box to
         * its active style with a pulse. It then cancels that side's timer and hides its clock.
         */
        public GamePanel showPlayerWord(GameSession gameSession) {
            if (gameSession.isOpponentFirst()) {
                // On the top side input is switched off; the bottom branch leaves the controls as
                // they are and plays effect 3 instead.
                updateControls(false, false);

                center0.text(gameSession.getWordText());
                center0.backgroundRes(R.drawable.game_center_user0).textColor(Color.WHITE);
                ViewAnimator.of(context, center0)
                    .animate(AnimType.SCALE, 100, 110)
                    .duration(0.4)
                    .animate(AnimType.SCALE, 110, 100)
                    .duration(0.4)
                    .start(null);
                arc0.cancel();
                clock0.hide();
            } else {
                SoundPlayer.get(context).playEffect(3);
                center1.text(gameSession.getWordText());
                center1.backgroundRes(R.drawable.game_center_user1).textColor(Color.WHITE);
                ViewAnimator.of(context, center1)
                    .animate(AnimType.SCALE, 100, 110)
                    .duration(0.4)
                    .animate(AnimType.SCALE, 110, 100)
                    .duration(0.4)
                    .start(null);
                arc1.cancel();
                clock1.hide();
            }
			return this;
        }

    }

}
