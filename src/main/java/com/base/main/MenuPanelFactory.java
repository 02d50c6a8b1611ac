/*
 * Wires the rows of the main menu layout to their actions: single-player and two online game modes
 * launch the keyboard activity with a mode number, word tools open their own screens or dialogs,
 * info rows show help dialogs, and score rows open a leaderboard. The two online match rows first
 * ask TimeLimitLoader for server time and refuse to start while the device clock disagrees with
 * it. The friend rows pass a room code to the game, generated for make and typed and validated for
 * join. refreshScoreLabels fills the score rows from stored player data and has to be called again
 * whenever that data changes.
 */
package com.base.main;

import android.content.Context;
import android.view.View;

import com.comm.game.GoogleGameManager;
import com.comm.game.PlayerData;
import com.comm.init.FontManager;
import com.comm.server.TimeLimitLoader;
import com.solvetro.act.KeyboardAct;
import com.solvetro.play.CodeGenerator;
import com.brivodor.word.InfoDialog;
import com.brivodor.word.NoticeDialog;
import com.brivodor.word.WordAct;
import com.brivodor.word.XportAct;
import com.brivodor.word.list.InputDialog;
import com.lib.view.views.LayoutView;
import com.lib.with.util.NumberFormatter;
import com.lib.with.util.ResourceHelper;
import com.lib.with.vtil.ToastView;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

public class MenuPanelFactory {
    private MenuPanelFactory() {}

    /**
     * The whole panel is wired inside the constructor, so the returned panel is ready to use; only
     * the score labels stay blank until refreshScoreLabels runs.
     */
    public static MenuPanel create(Context context, View parentView) {
        return new MenuPanel(context, parentView);
    }

    public static class MenuPanel extends LayoutView {

        public interface OnMenuSelectListener {
            void onSelect(int itemId);
        }

        ViewBuilder.ViewHandle wordCheckItem;
        ViewBuilder.ViewHandle wordDicItem;
        ViewBuilder.ViewHandle score1Item;
        ViewBuilder.ViewHandle score2Item;
        ViewBuilder.ViewHandle rankGoItem;
        ViewBuilder.ViewHandle xportDescItem;
        public ViewBuilder.ViewHandle trainItem;
        public ViewBuilder.ViewHandle manNoItem;
        public ViewBuilder.ViewHandle manCardItem;
        public ViewBuilder.ViewHandle friMakeItem;
        public ViewBuilder.ViewHandle friJoinItem;
        ViewBuilder.ViewHandle name1Item;
        ViewBuilder.ViewHandle name2Item;
        private OnMenuSelectListener listener;

        private MenuPanel(Context context, View parentView) {
            super(context, parentView, R.layout.mainbody_ulaylist);

            wordCheckItem = ViewBuilder.item(context, bodyView, R.id.groWordCheck)
                    .setOnPress(new ViewBuilder.ViewHandle.Action() {
                        public void run() {
                            WordCheck.create(context).loadItems().open();
                        }
                    });

            wordDicItem = ViewBuilder.item(context, bodyView, R.id.groWordDic)
                    .setOnPress(new ViewBuilder.ViewHandle.Action() {
                        public void run() {
                            ResourceHelper.of(context, WordAct.class).start();
                        }
                    });

            xportDescItem = ViewBuilder.item(context, bodyView, R.id.groXportDesc)
                    .setOnPress(new ViewBuilder.ViewHandle.Action() {
                        public void run() {
                            ResourceHelper.of(context, XportAct.class).start();
                        }
                    });

            // Every game launch below starts KeyboardAct for result with request code 1; only the
            // mode number differs: 0 for this row, 1 for card, 2 for no-card, 3 for making a room
            // and 4 for joining one.
            trainItem = ViewBuilder.item(context, bodyView, R.id.groTrain)
                    .withPressEffect()
                    .setOnClick(new ViewBuilder.ViewHandle.Action() {
                        public void run() {
                            ResourceHelper.of(context, KeyboardAct.class).putMode(0).startForResult(1);
                        }
                    });

            manNoItem = ViewBuilder.item(context, bodyView, R.id.groManNo)
                    .withPressEffect()
                    .setOnClick(new ViewBuilder.ViewHandle.Action() {
                        public void run() {
                            // Launch is blocked only when server time was obtained and isUpToDate
                            // is false; if server time could not be read, the game starts anyway,
                            // and errorCode is not looked at.
                            TimeLimitLoader.create(context)
                                    .loadAll((isServerTime, isUpToDate, errorCode, serverTime, localTime) -> {
                                        if (isServerTime && !isUpToDate) {
                                            showServerTimeWarning(serverTime, localTime, context);
                                        } else {
                                            ResourceHelper.of(context, KeyboardAct.class).putMode(2).startForResult(1);
                                        }
                                        return false;
                                    });
                        }
                    });

            manCardItem = ViewBuilder.item(context, bodyView, R.id.groManCard)
                    .withPressEffect()
                    .setOnClick(new ViewBuilder.ViewHandle.Action() {
                        public void run() {
                            // Same time check as the no-card row above, but a passing check
                            // launches mode 1 instead of 2.
                            TimeLimitLoader.create(context)
                                    .loadAll((isServerTime, isUpToDate, errorCode, serverTime, localTime) -> {
                                        if (isServerTime && !isUpToDate) {
                                            showServerTimeWarning(serverTime, localTime, context);
                                        } else {
                                            ResourceHelper.of(context, KeyboardAct.class).putMode(1).startForResult(1);
                                        }
                                        return false;
                                    });
                        }
                    });

            friMakeItem = ViewBuilder.item(context, bodyView, R.id.groFriMake)
                    .withPressEffect()
                    .setOnClick(new ViewBuilder.ViewHandle.Action() {
                        public void run() {
                            // The generated code goes to the game as its number, so the player who
                            // made the room and the player who enters the code end up with the
                            // same value.
                            int code = CodeGenerator.obtain(context).generate();
                            ResourceHelper.of(context, KeyboardAct.class).putMode(3).putNumber(code).startForResult(1);
                        }
                    });

            friJoinItem = ViewBuilder.item(context, bodyView, R.id.groFriJoin)
                    .withPressEffect()
                    .setOnClick(new ViewBuilder.ViewHandle.Action() {
                        public void run() {
                            InputDialog.create(context)
                                    .setListener(new InputDialog.Popup.OnInputListener() {
                                        @Override
                                        public void onInput(int result, String input) {
                                            // Any result other than 1 is ignored, so nothing
                                            // happens when the dialog is left without confirming.
                                            if (result == 1) {
                                                try {
                                                    // parseInt throws for empty input or for a value
                                                    // beyond int range such as 99999999999; that lands
                                                    // in the catch below and shows the same toast as a
                                                    // code that fails isValid.
                                                    int code = Integer.parseInt(input);
                                                    // A number can parse and still be refused: isValid
                                                    // decides which numbers count as room codes, and
                                                    // only those start mode 4.
                                                    if (CodeGenerator.obtain(context).isValid(code)) {
                                                        ResourceHelper.of(context, KeyboardAct.class).putMode(4).putNumber(code).startForResult(1);
                                                    } else {
                                                        ToastView.make(context, "방 번호 형식이 아니네요. 다시 확인 후 입력해 주세요.").show();
                                                    }
                                                } catch (NumberFormatException e) {
                                                    ToastView.make(context, "방 번호 형식이 아니네요. 다시 확인 후 입력해 주세요.").show();
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    })
                                    .setNumberMode()
                                    .setTexts(
                                            "알림",
                                            "방 번호를 입력해 주세요.",
                                            "입장하기",
                                            null,
                                            null
                                    )
                                    .open();
                        }
                    });

            name1Item = ViewBuilder.item(context, bodyView, R.id.groName1)
                    .setOnPress(new ViewBuilder.ViewHandle.Action() {
                        public void run() {
                            InfoDialog.create(context)
                                    .setTexts("대국민 대결", "대한민국 국민과 함께 하는\n\n온라인에서 레벨에 맞는 상대와 매칭됩니다.", "확인")
                                    .open();
                        }
                    });

            name2Item = ViewBuilder.item(context, bodyView, R.id.groName2)
                    .setOnPress(new ViewBuilder.ViewHandle.Action() {
                        public void run() {
                            InfoDialog.create(context)
                                    .setTexts("친구와 대결", "친구와 단둘이 오붓하게\n\n1명이 먼저 방을 만들고, 방번호를 친구에게 알려줍니다.\n친구는 들어오기를 눌러 방 번호를 입력합니다.", "확인")
                                    .open();
                        }
                    });

            score1Item = ViewBuilder.item(context, bodyView, R.id.groScore1)
                    .setOnPress(new ViewBuilder.ViewHandle.Action() {
                        public void run() {
                            openLeaderboard();
                        }
                    });

            score2Item = ViewBuilder.item(context, bodyView, R.id.groScore2)
                    .setOnPress(new ViewBuilder.ViewHandle.Action() {
                        public void run() {
                            openLeaderboard();
                        }
                    });

            rankGoItem = ViewBuilder.item(context, bodyView, R.id.groRankGo)
                    .setOnPress(new ViewBuilder.ViewHandle.Action() {
                        public void run() {
                            openLeaderboard();
                        }
                    });

            // Only the two score rows get the default font here; refreshScoreLabels later writes
            // their text and sub-text.
            FontManager.getApplier(context).setDefaultFontAll(score1Item, score2Item);
        }

        private void notifyListener(int itemId) {
            if (listener != null) {
                listener.onSelect(itemId);
            }
        }

        /**
         * Shared by both score rows and the rank row, so all three open the same leaderboard, id
         * 0.
         */
        private void openLeaderboard() {
            GoogleGameManager.GoogleGameClient client = GoogleGameManager.getClient(context);
            client.openLeaderboard(0, new GoogleGameManager.GoogleGameClient.ResultListener() {
                @Override
                public void onResult(int result) {
                    // every result other than 2 falls back to the sign-in check
                    if (result != 2) {
                        GoogleGameManager.getClient(context).checkSignedIn();
                    }
                }
            });
        }

        /**
         * Static, so the context is passed in from the loader callback; both times are printed as
         * given, local time first and server time second.
         */
        private static void showServerTimeWarning(String serverTime, String localTime, Context context) {
            NoticeDialog.create(context)
                    .setTexts(
                            "알림",
                            "현재 설정되어 있는 시간이 서버 시간과 다르기 때문에 대결을 시작할 수 없어요.\n휴대폰의 시간을 정확하게 설정해 주세요. 감사합니다.\n\n설정 시간: " + localTime + "\n서버 시간: " + serverTime,
                            "확인"
                    )
                    .open();
        }

        /**
         * score1 shows the top trophy count under a fixed first-place label, and score2 shows the
         * player's own rank, formatted with the same suffix, above their trophy count. A new store
         * is created for each of the three reads, so every value comes from data current at the
         * time of the call.
         */
        public void refreshScoreLabels() {
            score1Item.setText("1위").setSubText(NumberFormatter.of(PlayerData.createStore(context).getTrophyTop()).format());
            score2Item.setText(NumberFormatter.of(PlayerData.createStore(context).getRank()).format() + "위").setSubText(NumberFormatter.of(PlayerData.createStore(context).getTrophy()).format());
        }

        /**
         * Returns this for chaining; nothing in this class calls the stored listener.
         */
        public MenuPanel setListener(OnMenuSelectListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
