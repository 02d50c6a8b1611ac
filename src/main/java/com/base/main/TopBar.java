/*
 * Builds the strip at the top of the game screen and binds its icon, name, settings, level, gold,
 * attack, defense and help views to actions. Taps open dialogs, the settings screen, the gold shop
 * or one of two card popups, and only one card popup is shown at a time. loadPlay stores the
 * session and asks the server for the user record, then refreshStats fills the labels and the
 * listener gets state 1; after a confirmed logout it gets state 0. The long-press handlers act
 * only while AdManager.testMode is on. playData is shared by the popups, the purchase result and
 * the test gold bonus, each of which reads the session passed to the most recent loadPlay.
 */
package com.base.main;

import android.content.Context;
import android.view.View;

import com.base.AdManager;
import com.base.data.UserTable;
import com.comm.game.GoldManager;
import com.comm.game.GoogleGameManager;
import com.comm.game.ItemManager;
import com.comm.init.FontManager;
import com.comm.server.ServiceRequester;
import com.solvetro.act.AttackCardPopupFactory;
import com.solvetro.act.DefenseCardPopupFactory;
import com.solvetro.play.GameSessionManager;
import com.solvetro.play.LevelRules;
import com.brivodor.setting.SetAct;
import com.brivodor.word.WordDialog;
import com.lib.view.views.LayoutView;
import com.lib.with.util.NumberText;
import com.lib.with.util.NumberUtil;
import com.lib.with.util.ResourceHelper;
import com.lib.with.vtil.ToastBox;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

public class TopBar
{
    public static TopBarView create(Context context, View group)
    {
        return new TopBarView(context, group);
    }

    private TopBar()
    {
    }

    public static class TopBarView extends LayoutView
    {
        public ViewBuilder.ViewHandle mainGroup;
        public ViewBuilder.ViewHandle attackGroup, defenseGroup;
        public ViewBuilder.ViewHandle iconGroup, circleGroup, nameGroup, settingGroup;
        public ViewBuilder.ViewHandle scoreGroup, goldGroup;
        ViewBuilder.ViewHandle helpGroup;

        private TopBarListener listener;

        /**
         * Set only by loadPlay, so it stays null until the first call; the card popups and the
         * gold reloads read it.
         */
        public GameSessionManager.GameSession playData;
        private AttackCardPopupFactory.AttackCardPopup attackAct;
        private DefenseCardPopupFactory.DefenseCardPopup defenseAct;

        private TopBarView(Context context, View parent)
        {
            super(context, parent, R.layout.mainbody_ulaytop);

            // mainGroup is the root that both card popups are anchored to.
            mainGroup = ViewBuilder.bindRoot(viewContext, rootView, R.id.groMain);

            iconGroup = ViewBuilder.bind(viewContext, rootView, R.id.groIcon);
            // Tapping the icon circle or the name starts logout, which does nothing unless the
            // user is signed in.
            circleGroup = ViewBuilder.bind(viewContext, rootView, R.id.groIconCircle).click(new ViewBuilder.ViewHandle.ClickListener() {

                @Override
                public void onClick()
                {
                    logout();
                }
            });

            nameGroup = ViewBuilder.bind(viewContext, rootView, R.id.groName).asText().click(new ViewBuilder.ViewHandle.ClickListener() {
                @Override
                public void onClick()
                {
                    logout();
                }
            }).longClick(new ViewBuilder.ViewHandle.ActionListener() {
                @Override
                public boolean onAction()
                {
                    // testMode is cleared only around the submitScore call and then restored, so
                    // it stays on everywhere else.
                    if( AdManager.testMode ) {
                        AdManager.testMode = false;
                        GoogleGameManager.getClient(viewContext).submitScore(0, 10);
                        AdManager.testMode = true;

                        ToastBox.make(viewContext, "Google Game Update score!").show();
                        return true;
                    }

                    // Outside test mode the long press reports it was not handled.
                    return false;
                }
            });

            settingGroup = ViewBuilder.bind(viewContext, rootView, R.id.groSetting).asIcon().click(new ViewBuilder.ViewHandle.ClickListener() {

                @Override
                public void onClick()
                {
                    ResourceHelper.open(viewContext, SetAct.class).start();
                }
            }).longClick(new ViewBuilder.ViewHandle.ActionListener() {
                @Override
                public boolean onAction()
                {
                    if( AdManager.testMode ) {
                        // toggleTest returns the new state, and the toast shows it as ON or OFF.
                        ToastBox.make(viewContext, ItemManager.getStore(viewContext).toggleTest() ? "TestMode ON!" : "TestMode OFF!" ).show();
                        return true;
                    }

                    return false;
                }
            });

            scoreGroup = ViewBuilder.bind(viewContext, rootView, R.id.groScore).asText().click(new ViewBuilder.ViewHandle.ClickListener() {
                @Override
                public void onClick()
                {
                    // Shows a fixed info dialog about the level display.
                    WordDialog.create(viewContext).setup("레벨",					// 레벨
                            "당신의 레벨입니다. 그 동안 게임 승패를 잘 살펴 보았거든요. 대단한 수준인거죠.\n\n" +
                                    "게임에서 승리하면 트로피가 올라가고, 레벨도 함께 올라갑니다.",
                            "확인").show();
                }
            });

            goldGroup = ViewBuilder.bind(viewContext, rootView, R.id.groGold).asText().click(new ViewBuilder.ViewHandle.ClickListener() {
                @Override public void onClick()
                {
                    showPurchase();
                }
            }).longClick(new ViewBuilder.ViewHandle.ActionListener() {
                @Override
                public boolean onAction()
                {
                    if( AdManager.testMode ) {
                        GoldManager.getInstance(viewContext).addBonusLarge();
                        ToastBox.make(viewContext, "forGold_addPay1!").show();
                        // Reloads with the current session so the gold label shows the added
                        // bonus.
                        loadPlay(playData);

                        return true;
                    }

                    return false;
                }
            });

            attackGroup = ViewBuilder.bind(viewContext, rootView, R.id.groAttack).asButton().click(new ViewBuilder.ViewHandle.ClickListener() {
                @Override
                public void onClick() {
                    // The other popup is dismissed first, so only one card popup is ever open; the
                    // cards are refreshed from the current session before showing.
                    if (defenseAct != null && defenseAct.isShowing()) defenseAct.dismiss();
                    attackAct.refreshCards(playData, true).show();
                }
            });

            defenseGroup = ViewBuilder.bind(viewContext, rootView, R.id.groDefense).asButton().click(new ViewBuilder.ViewHandle.ClickListener() {
                @Override
                public void onClick() {
                    if (attackAct != null && attackAct.isShowing()) attackAct.dismiss();
                    defenseAct.refreshCards(playData, true).show();
                }
            });

            // Help uses press, not click.
            helpGroup = ViewBuilder.bind(viewContext, rootView, R.id.groHelp).press(new ViewBuilder.ViewHandle.ClickListener() {
                @Override public void onClick()
                {
                    WordDialog.create(viewContext).setup("이름변경 방법",
                            "랭킹을 누르면 구글 게임 베스트 스코어로 들어가게 되고요, 거기서 보면 오른쪽 위에 아이콘이 있습니다.\n" +
                                    "거기에서 아이콘을 클릭하면 이름 변경이 가능합니다.\n\n" +
                                    "아니면, play game 앱을 설치 하시면 바꿀 수 있습니다. 감사합니다.",
                            "확인").show();
                }
            });

            // Both popups are created here, after all the handlers are registered but before the
            // constructor returns, so attackAct and defenseAct exist by the time any click can
            // run.
            attackAct = AttackCardPopupFactory.createPopup(viewContext, mainGroup, 0);
            defenseAct = DefenseCardPopupFactory.createPopup(viewContext, mainGroup, 0);

            FontManager.getApplier(viewContext)
                    .setBoldFont(nameGroup).setBoldFont(scoreGroup).setBoldFont(goldGroup).setDefaultFont(attackGroup).setDefaultFont(defenseGroup);
        }

        /**
         * Shows the logout confirmation only when the client reports a signed-in user.
         */
        private void logout()
        {
            if( GoogleGameManager.getClient(viewContext).checkSignedIn() ) {
                GoogleGameManager.getClient(viewContext).confirmLogout(new GoogleGameManager.GoogleGameClient.ResultListener() {

                    @Override
                    public void onResult(int result)
                    {
                        // The result code is not checked, so any callback from confirmLogout
                        // resets the game and shows the toast.
                        notifyListener(0);    // game reset
                        ToastBox.make(viewContext, "로그아웃 되었습니다.").show();
                    }
                });

            }
        }

        private void notifyListener(int nType)
        {
            // With no listener set, notifications are dropped.
            if( null != listener ) listener.onChanged(nType);
        }

        public interface TopBarListener
        {
            void onChanged(int nType);
        }

        public TopBarView setListener(TopBarListener listener)
        {
            this.listener = listener;
            // Returns this so setup calls can be chained.
            return this;
        }

        private void refreshStats(GameSessionManager.GameSession session, UserTable.UserEntry user)
        {
            // Level, gold and name come from the user record; the attack and defense counts
            // also depend on the session.
            LevelRules.LevelStats stats = LevelRules.forRecord(user).apply(viewContext);

            attackGroup.text(stats.countAttack(session)+"");
            defenseGroup.text(stats.countDefense(session)+"");
            // Level and gold go through NumberText formatting, while the attack and defense counts
            // are plain numbers turned into strings.
            scoreGroup.text(NumberText.of(stats.getLevel()).format());
            goldGroup.text(NumberText.of(stats.getGold()).format());
            nameGroup.text(stats.getName()+"");

            // The player icon is shown only when bindPlayerIcon reports that it bound an image;
            // otherwise it is hidden.
            if(GoogleGameManager.getClient(viewContext).bindPlayerIcon(iconGroup)) {
                iconGroup.show();
            } else {
                iconGroup.hide();
            }
        }

        private void showPurchase()
        {
            // Both card popups are closed before the shop opens.
            if( defenseAct != null && defenseAct.isShowing()) defenseAct.dismiss();
            if( attackAct != null && attackAct.isShowing()) attackAct.dismiss();

            GoldShop.create(viewContext).setListener(new GoldShop.GoldShopView.GoldShopListener() {
                @Override
                public void onResult(int code) {
                    // Only result code 2 reloads the stats, so the gold label picks up a purchase.
                    if( 2 == code ) {
                        loadPlay(playData);
                    }
                }
            }).setPrices().show();
        }

        private void checkLogin()
        {
            GoogleGameManager.getClient(viewContext).showLeaderboard(0, new GoogleGameManager.GoogleGameClient.ResultListener() {

                @Override
                public void onResult(int result)
                {
                    if( 2 != result ) {
                        logout();
                    }
                }
            });
        }

        public void loadPlay(final GameSessionManager.GameSession session)
        {
            // playData is updated before the asynchronous request, so taps made while it runs
            // already use the new session.
            playData = session;

            ServiceRequester.create(viewContext).requestWord(new ServiceRequester.ServiceRequest.ServiceCallback() {

                @Override
                public void onError(String msg)
                {
                    // Errors with no text are silently ignored.
                    if( NumberUtil.hasText(msg) ) ToastBox.make(viewContext, msg).show();
                }

                @Override
                public void onSuccess(UserTable.UserEntry user, String reason)
                {
                    // Uses the session passed to this call, which was captured in the callback.
                    refreshStats(session, user);
                    // The listener is told only after the labels are filled, which is when
                    // MainBodyFragment refreshes its other panels.
                    notifyListener(1);    // refresh ui

                    // A non-empty reason from the server is shown as a toast after the refresh.
                    if( NumberUtil.hasText(reason) ) ToastBox.make(viewContext, reason).show();
                }
            });
        }
    }

}
