/*
 * Drives MainAct the way the start command does: AppStart launches it with its real lifecycle,
 * settles posted work, and then the tests click views found by their id names. Each test calls
 * launch() first, which sets main, and then goes through one area: the forced-update alert, the
 * top bar and settings loaded at start, gold and items, reward boxes, word check, the card popups
 * and logout, and the menu rows. Checks read the screen through app.find and app.texts, and read
 * stores such as ItemManager, BoxManagerFactory and PlayerData directly. Values that a test seeds
 * before launch, such as timeouts or version records, show what the start reads.
 */
package com.base.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.base.AppDatabase;
import com.base.cont.SettingsFactory;
import com.comm.game.GoogleGameManager;
import com.comm.game.ItemManager;
import com.comm.game.PlayerData;
import com.comm.server.RecordSync;
import com.comm.server.TimeoutConfig;
import com.lib.google.fire.FireStore;
import com.mcu.game.word.online.free.R;
import com.solvetro.game.WordCategory;
import com.solvetro.online.GameCard;
import com.solvetro.play.ActionManager;
import com.solvetro.play.CodeGenerator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's jobs, run as the start command runs them: MainAct with the real lifecycle, then clicks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own AppStart.
     */
    private final AppStart app = new AppStart();
    /**
     * Set only by launch(); a test that reads it before calling launch would get null.
     */
    private MainAct main;

    @Before
    public void clearStore() {
        // Runs before every test, so records written by an earlier test never reach the next
        // launch.
        FireStore.clear();
    }

    /**
     * Settling before top() makes main the activity left on top once start work finishes; the cast
     * fails if some other activity is on top.
     */
    private void launch() throws Exception {
        app.launch(new Intent(Intent.ACTION_MAIN).setClassName("com.mcu.game.word.online.free", MainAct.class.getName()));
        app.settle();
        main = (MainAct) app.top();
    }

    /**
     * Passes AppStart a command such as "click:groGold", "type:groEdit=999", "wait:10800000" or
     * "back", then settles so dialogs and posted updates are in place for the next check.
     */
    private void step(String step) throws Exception {
        app.run(step);
        app.settle();
    }

    /**
     * Looks up the view by its id name; a view that is not a TextView throws ClassCastException.
     */
    private String text(String id) throws Exception {
        return ((TextView) app.find(id)).getText().toString();
    }

    /**
     * Sums the attack and defense counts from the top bar, so a box that deals cards of either
     * kind shows up as a change in one number.
     */
    private int cards() throws Exception {
        return Integer.parseInt(text("groAttack")) + Integer.parseInt(text("groDefense"));
    }

    @Test
    public void forcedUpdateGateShowsAnAlertThatCannotBeCancelled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Seeds the daily version record before launch, so the start finds a forced-update entry
        // when it checks.
        RecordSync.builder(context).updateRecord("checkerDaily", "versionCode", 2, "versionYes", "", null);
        // The write is asynchronous; idling lets it land before the activity reads it.
        shadowOf(Looper.getMainLooper()).idle();
        launch();

        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // A back press leaves the alert showing, so it cannot be cancelled.
        alert.onBackPressed();
        assertTrue(alert.isShowing());
    }

    @Test
    public void startShowsTopBarMenuAndBoxSlotsAfterSignIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Stores 7 for the match-join timeout before launch; the check further down proves the
        // start copied it into the settings.
        TimeoutConfig.create(context).saveTimeout("Timeout_MatchJoin", 7, "5,7", null);
        launch();

        // the top bar is filled from the player record the account refresh registers for the signed-in player
        assertEquals("Player", text("groName"));
        assertEquals("1", text("groScore"));
        // Gold is shown with a grouping separator, so 3000 reads as "3,000".
        assertEquals("3,000", text("groGold"));
        assertEquals("40", text("groAttack"));
        assertEquals("40", text("groDefense"));
        assertTrue(app.texts().containsAll(List.of("단어 확인", "연습하기", "카드로 대결", "방 만들기", "순위 보기")));
        // The four box slots are named groReward1 to groReward4.
        for (int i = 1; i <= 4; i++) assertTrue(app.find("groReward" + i).isShown());
        assertTrue(AppDatabase.getInstance(context).getNewWordDao().selectAll().size() > 0);
        assertEquals(7, SettingsFactory.getSettings(context).getMatchJoinTimeout());

        // a write still pending on the same builder does not take the load's reply
        TimeoutConfig.create(context).saveTimeout("TimeGap_BotStart", 25, "25,30", null).loadIntoSettings();
        // Idling lets both the save and the load finish before the settings are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, SettingsFactory.getSettings(context).getBotStartGap());
    }

    @Test
    public void freeGoldAddsGoldAndItemsPaidPackIsRefused() throws Exception {
        launch();
        // The item count before the tap is the baseline, because launch may already have granted
        // some.
        int sums = ItemManager.getStore(main).getItemCount(ItemManager.ITEM_SUM);

        step("click:groGold");
        step("click:groFree");
        // Free gold raises 3,000 to 4,500, a gain of 1,500, and adds one ITEM_SUM item.
        assertEquals("4,500", text("groGold"));
        assertEquals(sums + 1, ItemManager.getStore(main).getItemCount(ItemManager.ITEM_SUM));

        step("click:groGold");
        // The paid pack changes neither gold nor items, so the purchase is refused.
        step("click:groPay1");
        assertEquals("4,500", text("groGold"));
        assertEquals(sums + 1, ItemManager.getStore(main).getItemCount(ItemManager.ITEM_SUM));
    }

    @Test
    public void boxUnlocksWithTimeAndDealsCards() throws Exception {
        launch();
        BoxManagerFactory.get(main).addNextBox();
        // onRefresh plus settle redraws the slots from the box store; without it the new box would
        // not show "3시간".
        main.onRefresh();
        app.settle();
        assertEquals("3시간", text("textReward1"));

        step("click:groReward1");
        // The refill button starts the unlock, and the dialog then counts down from just under
        // three hours, so 2:59 followed by seconds.
        step("click:groRefill");
        assertTrue(app.texts().contains("지금 열기") && String.join(" ", app.texts()).matches(".* 2:59:\\d\\d .*"));
        step("click:groClose");
        assertEquals("해제 중..", text("textReward1"));

        step("wait:10800000"); // the host's clock passes the three hours
        // A refresh is needed after the wait so the slot reads the box state again and shows it
        // can be opened.
        main.onRefresh();
        app.settle();
        assertEquals("상자열기", text("textReward1"));
        int before = cards();
        step("click:groReward1");
        assertTrue(app.texts().contains("선물 카드"));
        step("click:groClose");
        // Opening the box deals four cards, so the attack plus defense sum grows by exactly 4.
        assertEquals(before + 4, cards());
        // Once the gift is taken, box 1 goes back to state 0.
        assertEquals(0, BoxManagerFactory.get(main).getBoxState(1));
    }

    @Test
    public void openNowCostsGoldPerHourLeftAndRefusesWhenShort() throws Exception {
        launch();
        BoxManagerFactory.get(main).addNextBox();
        // startBox puts the box in progress directly, skipping the refill step, so the dialog
        // already quotes the open-now price.
        BoxManagerFactory.get(main).startBox(1);
        main.onRefresh();
        app.settle();
        step("click:groReward1");
        // With three hours left the price is 3,000 gold.
        assertTrue(app.texts().contains("골드: 3,000"));

        // 2,999 is one short of the price, so the refusal toast appears and the box stays in
        // progress.
        PlayerData.createStore(main).setGold(2999);
        step("click:groRefill");
        assertEquals("죄송합니다. 골드가 부족하여, 지금 열기를 진행할 수 없습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(BoxManagerFactory.STATE_IN_PROGRESS, BoxManagerFactory.get(main).getBoxState(1));

        PlayerData.createStore(main).setGold(3500);
        // With 3,500 the refill asks for confirmation, and groBtn pays; 3,500 minus 3,000 leaves
        // the "500" shown in the bar.
        step("click:groRefill");
        step("click:groBtn");
        assertEquals(BoxManagerFactory.STATE_OPEN, BoxManagerFactory.get(main).getBoxState(1));
        assertEquals("500", text("groGold"));
    }

    @Test
    public void wordCheckListsWordsAndOpensMeaning() throws Exception {
        launch();
        step("click:groWordCheck");
        ListView list = (ListView) app.find("listView");
        // The list has one row per WordCategory entry.
        assertEquals(WordCategory.getAll().size(), list.getCount());

        // Only the row's groMain view takes the click; the dialog then shows the first category's
        // word and message.
        list.getChildAt(0).findViewById(R.id.groMain).performClick();
        app.settle();
        WordCategory first = WordCategory.getAll().get(0);
        assertTrue(app.texts().containsAll(List.of(first.word, first.message)));
    }

    @Test
    public void topBarOpensTextsCardPopupsAndLogout() throws Exception {
        launch();
        step("click:groScore");
        assertTrue(app.texts().contains("레벨"));
        // Back closes each text screen before the next is opened.
        step("back");
        step("click:groHelp");
        assertTrue(app.texts().contains("이름변경 방법"));
        step("back");

        step("click:groAttack");
        // The attack popup lists its cards with a count of 5.
        assertTrue(app.texts().containsAll(List.of("공격카드", "힌트 사용금지", "5")));
        step("click:groDefense");
        assertTrue(app.texts().containsAll(List.of("수비카드", "힌트 사용하기", "5")));
        step("click:groClose");

        // A card used up greys its slot; once the count is back, the slot takes taps again.
        ActionManager.obtainFor(main).setActionCount(GameCard.AttTime, 0);
        ActionManager.obtainFor(main).setActionCount(GameCard.DefTime, 0);
        step("click:groAttack");
        assertFalse(app.find("groCard5").isEnabled());
        step("click:groDefense");
        assertFalse(app.find("groCard5").isEnabled());
        ActionManager.obtainFor(main).setActionCount(GameCard.AttTime, 1);
        ActionManager.obtainFor(main).setActionCount(GameCard.DefTime, 1);
        step("click:groAttack");
        assertTrue(app.find("groCard5").isEnabled());
        step("click:groDefense");
        assertTrue(app.find("groCard5").isEnabled());
        step("click:groClose");

        step("click:groName");
        assertTrue(app.texts().contains("Logout ?"));
        // Confirming logout shows the toast and leaves the client's login status at 3.
        step("click:groBtn");
        assertEquals("로그아웃 되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, GoogleGameManager.getClient(main).getLoginStatus());
    }

    /**
     * Clicks, idles the main looper, and returns the next intent main started, or null if the
     * click started nothing.
     */
    private Intent started(String id) throws Exception {
        app.find(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((Activity) main).getNextStartedActivity();
    }

    @Test
    public void menuRowsStartTheirScreens() throws Exception {
        launch();
        assertEquals("com.brivodor.word.WordAct", started("groWordDic").getComponent().getClassName());
        assertEquals("com.brivodor.word.XportAct", started("groXportDesc").getComponent().getClassName());
        String[] rows = {"groTrain", "groManCard", "groManNo", "groFriMake"};
        // The row's position in the array is also the mode it sends, 0 to 3.
        for (int mode = 0; mode < rows.length; mode++) {
            Intent intent = started(rows[mode]);
            assertEquals("com.solvetro.act.KeyboardAct", intent.getComponent().getClassName());
            assertEquals(mode, intent.getIntExtra("mode", -1));
            // Only the room-creation row, mode 3, carries a number, and CodeGenerator must accept
            // it.
            if (mode == 3) assertTrue(CodeGenerator.obtain(main).isValid(intent.getIntExtra("number", 0)));
        }

        step("click:groFriJoin");
        // 999 is not taken as a room number: nothing starts and a format toast is shown, while
        // 1234 starts mode 4 with that number.
        step("type:groEdit=999");
        assertNull(started("groBtn"));
        assertEquals("방 번호 형식이 아니네요. 다시 확인 후 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        step("click:groFriJoin");
        step("type:groEdit=1234");
        Intent join = started("groBtn");
        assertEquals(4, join.getIntExtra("mode", -1));
        assertEquals(1234, join.getIntExtra("number", -1));
    }
}
