/*
 * Plays online matches from MainAct's menu rows, with the test taking the platform's role. host()
 * starts each service the app asked for, destroys each one it asked to stop, and tears down
 * KeyboardAct screens that are finishing. The local idle() calls host() after every 250 ms of
 * looper time, so these steps keep pace with the game. Waiting players are read back from match
 * entries under a path plus a label through QueryBuilder. botStarted records whether any service
 * ever started, which tells bot matches from matches between two players here.
 */
package com.solvetro.act;

import static com.base.main.AppStart.texts;
import static com.solvetro.act.KeyboardActTest.dialog;
import static com.solvetro.act.KeyboardActTest.lastGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.base.AppDatabase;
import com.base.data.MatchStore;
import com.base.data.TopTable;
import com.base.data.WordHintDb;
import com.base.main.MainAct;
import com.comm.game.PlayerData;
import com.comm.server.RankingManager;
import com.comm.server.TrophySync;
import com.lib.google.fire.QueryBuilder;
import com.lib.with.ctil.SyllableRules;
import com.lib.with.util.UserSession;
import com.mcu.game.word.online.free.R;
import com.solvetro.online.GameCard;
import com.solvetro.play.ActionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Online matches (modes 1 to 4) through the remote store stand-in. The test plays the host: it builds the
 * services the app starts, destroys those it stops and takes finished screens down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OnlineMatchTest {
    private MainAct main;
    /**
     * Screens built by open(). host() removes and destroys each one once it is finishing.
     */
    private final ArrayList<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * Keyed by service class name, so a repeated start of the same service reuses its controller
     * instead of creating the service again.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Set by the first started service of any kind and never reset within a test.
     */
    private boolean botStarted;

    @Rule
    public final KeyboardActTest.Fresh fresh = new KeyboardActTest.Fresh();

    private void host() throws Exception {
        Intent intent;
        // Drains every pending start request. create() runs only for a service not yet held, while
        // startCommand runs for each intent with flags 0 and start id 1.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            botStarted = true;
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
            }
            services.get(name).withIntent(intent).startCommand(0, 1);
        }
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
            // A stop for a service never started here finds no controller and is ignored.
            ServiceController<? extends Service> running = services.remove(intent.getComponent().getClassName());
            if (running != null) running.destroy();
        }
        // Iterates over a copy because screens is changed inside the loop. Pause, stop and destroy
        // follow the lifecycle order a finishing activity goes through.
        for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
            if (screen.get().isFinishing()) {
                screens.remove(screen);
                screen.pause().stop().destroy();
            }
        }
    }

    private void idle(long ms) throws Exception {
        // Time advances in 250 ms slices with host() after each, so a service started mid-wait
        // runs from the next slice. Anything below 250 still runs one slice: idle(100) advances
        // 250 ms.
        for (long t = 0; t < ms; t += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            host();
        }
    }

    /** MainAct as the app starts it, with a ranking already on the server. */
    private void startMain() throws Exception {
        main = Robolectric.buildActivity(MainAct.class).setup().get();
        // The ranking is filled before any match, so later trophy uploads land in an existing
        // ranking. The manager is created with empty strings and 0.
        RankingManager.create(main, "", "", 0).fillDefaultRanking();
        idle(500);
    }

    /** Taps a menu row (the join row types the code into its dialog) and opens the KeyboardAct it starts. */
    private KeyboardAct open(int row, String code) throws Exception {
        main.findViewById(row).performClick();
        idle(500);
        // Join rows open an input dialog. The code is typed and confirmed there, and only that
        // confirmation starts KeyboardAct.
        if (code != null) {
            ((TextView) dialog().findViewById(R.id.groEdit)).setText(code);
            dialog().findViewById(R.id.groBtn).performClick();
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The controller is kept in screens so host() can destroy it once the screen finishes.
        ActivityController<KeyboardAct> screen = Robolectric.buildActivity(KeyboardAct.class, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private void waitFor(Activity act, String part, long maxMs) throws Exception {
        for (long t = 0; t < maxMs; t += 250) {
            if (text(act, R.id.textTyping).contains(part)) return;
            idle(250);
        }
        throw new AssertionError("host never said \"" + part + "\", last: " + text(act, R.id.textTyping));
    }

    private void waitForTurn(Activity act) throws Exception {
        // The prompt is built from the screen's own player name, so the same wait works on both
        // sides of a friend match. Forty seconds leave room for matchmaking.
        waitFor(act, text(act, R.id.textUserName0) + "님, 단어를 입력하세요.", 40000);
        idle(1000);
    }

    private static void send(Activity act, String word) {
        TextView input = act.findViewById(R.id.editKey);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private static String wanted(Activity act) {
        return SyllableRules.get().startFor(text(act, R.id.groCenterAlpha));
    }

    private static String tip(Activity act) {
        // The tip text is the second child of groHelp.
        return ((TextView) ((ViewGroup) act.findViewById(R.id.groHelp)).getChildAt(1)).getText().toString();
    }

    /** Waits out the game end notice and closes it; the reward popup stays up. */
    private List<String> rewards() throws Exception {
        idle(8000);
        dialog().findViewById(R.id.groClose).performClick();
        idle(1000);
        // texts collects the texts of the reward popup's view tree in order. The popup is left
        // open for the caller to close.
        return texts(dialog().getWindow().getDecorView());
    }

    /** The waiting entries on the server under a match path label. */
    private ArrayList<ContentValues> waiting(String label) throws Exception {
        ArrayList<ContentValues> rows = new ArrayList<>();
        // fetch delivers rows through its callback. The list is only filled once the following
        // idle lets that callback run.
        QueryBuilder.with(main, new MatchStore.MatchEntity(), new MatchStore.MatchEntity().getPath() + label).fetch((one, list) -> rows.addAll(list));
        idle(250);
        return rows;
    }

    @Test
    public void cardMatchIsPlayedAgainstTheBot() throws Exception {
        startMain();
        KeyboardAct act = open(R.id.groManCard, null);
        assertFalse(tip(act).isEmpty());
        assertEquals(View.VISIBLE, act.findViewById(R.id.groCancel).getVisibility());
        idle(4000);
        // No service starts during the first 4 s of matching. The bot service starts later, before
        // the first turn.
        assertFalse(botStarted);
        waitForTurn(act);
        assertTrue(botStarted);
        String bot = text(act, R.id.textUserName1);
        assertEquals("Player", text(act, R.id.textUserName0));
        assertEquals("100 Lv.1", text(act, R.id.textTrophy1));
        int gold = PlayerData.createStore(act).getGold();
        ArrayList<String> deadEnds = KeyboardActTest.deadEnds();

        // With no hint to give, the hint card is kept.
        WordHintDb.WordHintDao hints = AppDatabase.getInstance(act).getWordHintDao();
        // With every stored hint deleted, the hint card toasts that no hint is known. Its count
        // stays at 5, so the card was not spent.
        for (WordHintDb.WordHint h : hints.listAll()) hints.deleteById(h.getId());
        act.findViewById(R.id.groCardDef).performClick();
        dialog().findViewById(R.id.groCard1).performClick();
        assertEquals("죄송합니다!. 제가 알고 있는 힌트가 없네요.", ShadowToast.getTextOfLatestToast());
        assertEquals(5, ActionManager.obtainFor(act).getActionCount(GameCard.DefHint));
        int cards = 0;
        // Each round plays defence card 4 and sends a fresh dead-end word. Rounds stop after six
        // or once the player's win shows.
        for (int turn = 0; turn < 6 && !text(act, R.id.textTyping).contains("Player님이 승리"); turn++) {
            waitForTurn(act);
            act.findViewById(R.id.groCardDef).performClick();
            dialog().findViewById(R.id.groCard4).performClick();
            cards++;
            send(act, deadEnds.remove(0));
            waitFor(act, bot + "님, 단어를 입력하세요.", 20000);
            for (int t = 0; t < 120 && !text(act, R.id.textTyping).matches(".*Player님(, 단어를|이 승리).*"); t++) idle(250);
        }
        waitFor(act, "이번에는 Player님이 승리하셨어요.", 5000);
        // Each round spends one DefAny card, so 5 − cards remain.
        assertEquals(5 - cards, ActionManager.obtainFor(act).getActionCount(GameCard.DefAny));
        assertEquals(0, lastGame().getWin0());
        assertEquals(bot, lastGame().getUserName1());

        List<String> rewards = rewards();
        // The reward list reads box, trophies, gold, then +1. The +1000 matches the gold gained,
        // and the +20 brings the starting 100 trophies to the 120 checked in the ranking below.
        assertEquals("[카드상자, +20, +1000, +1]", rewards.toString());
        assertEquals(gold + 1000, PlayerData.createStore(act).getGold());
        dialog().findViewById(R.id.groClose).performClick();
        idle(1000);
        assertTrue(act.isFinishing());
        // Once the screen finishes, the app has asked to stop the bot, and host() has destroyed
        // it.
        assertTrue(services.isEmpty());
        ArrayList<TopTable.TopEntry> top = new ArrayList<>();
        TrophySync.newLoader(main).loadTrophies((ok, entry, list) -> top.addAll(list));
        idle(250);
        // loadTrophies hands back the ranking in its callback. The player's entry must show 120.
        assertTrue(top.stream().anyMatch(e -> e.getUserId().equals(PlayerData.createStore(act).getUserId()) && e.getTrophy() == 120));
    }

    @Test
    public void noItemMatchHasNoCardsAndNoCardReward() throws Exception {
        startMain();
        KeyboardAct act = open(R.id.groManNo, null);
        // The no-item match mentions no cards in its tip, and neither card button opens a popup.
        assertFalse(tip(act), tip(act).contains("카드:"));
        waitForTurn(act);
        act.findViewById(R.id.groCardAtt).performClick();
        act.findViewById(R.id.groCardDef).performClick();
        assertNull(dialog());
        int gold = PlayerData.createStore(act).getGold();
        send(act, wanted(act) + "뿡뿡");
        waitFor(act, "이번에는 " + text(act, R.id.textUserName1) + "님이 승리하셨어요.", 20000);
        // Losing with a word not in the dictionary gives no box, +0 trophies, +200 gold and +0.
        // win0 1 marks the loss.
        assertEquals("[상자없음, +0, +200, +0]", rewards().toString());
        assertEquals(gold + 200, PlayerData.createStore(act).getGold());
        assertEquals(1, lastGame().getWin0());
    }

    @Test
    public void friendRoomShowsItsCodeAndMeetsTheFriendWhoJoinsWithIt() throws Exception {
        startMain();
        KeyboardAct room = open(R.id.groFriMake, null);
        // The room code is the four digits after the label.
        String code = text(room, R.id.textFind).replace("방 번호: ", "");
        assertTrue(code, code.matches("\\d{4}"));
        assertTrue(tip(room).startsWith("친구에게 방 번호를 알려주세요."));

        // The friend plays on another device: another user, with more trophies.
        PlayerData.createStore(main).setUserId(UserSession.getInstance().createUserId());
        PlayerData.createStore(main).setUserName("Friend");
        PlayerData.createStore(main).setTrophy(250);
        // Picks a code no room uses: one more than the room's code, with 9999 wrapping to 1000 so
        // it stays four digits. For example, 1234 gives 1235.
        String other = code.equals("9999") ? "1000" : String.valueOf(Integer.parseInt(code) + 1);
        KeyboardAct nobody = open(R.id.groFriJoin, other);
        assertEquals("방 번호: " + other, text(nobody, R.id.textFind));
        // Twenty-five seconds with no partner still start no bot for a friend join. Exactly one
        // waiting entry sits under its code until cancel removes it.
        idle(25000);
        assertFalse(botStarted);
        assertEquals(View.VISIBLE, nobody.findViewById(R.id.groMain_1match).getVisibility());
        assertEquals(1, waiting(other).size());
        nobody.findViewById(R.id.groCancel).performClick();
        idle(500);
        assertTrue(waiting(other).isEmpty());

        KeyboardAct friend = open(R.id.groFriJoin, code);
        waitFor(room, "반가워요", 10000);
        assertEquals("Friend", text(room, R.id.textUserName1));
        // Each side sees the other's trophies with a level: 250 shows as Lv.2 and 100 as Lv.1.
        assertEquals("250 Lv.2", text(room, R.id.textTrophy1));
        assertEquals("Player", text(friend, R.id.textUserName1));
        assertEquals("100 Lv.1", text(friend, R.id.textTrophy1));
        waitFor(room, "님, 단어를 입력하세요.", 20000);
        // Whichever screen's prompt names its own player goes first, so the order is read rather
        // than assumed.
        KeyboardAct first = text(room, R.id.textTyping).startsWith("Player님") ? room : friend;
        KeyboardAct second = first == room ? friend : room;
        waitForTurn(first);
        String word = KeyboardActTest.wordsFrom(wanted(first)).get(0);
        send(first, word);
        waitFor(second, text(second, R.id.textUserName0) + "님, 단어를 입력하세요.", 20000);
        // The second player's wanted syllable follows from the word just played on the other
        // screen, and no bot takes part.
        assertEquals(SyllableRules.get().startFor(word), wanted(second));
        assertFalse(botStarted);
    }

    @Test
    public void cancelWhileWaitingLeavesNoEntryAndQuittingLosesAndStopsTheBot() throws Exception {
        startMain();
        KeyboardAct act = open(R.id.groManCard, null);
        idle(1000);
        // While matching, the card match leaves one waiting entry under the Card label. Cancel
        // removes it and finishes the screen.
        assertEquals(1, waiting("Card").size());
        act.findViewById(R.id.groCancel).performClick();
        idle(1000);
        assertTrue(act.isFinishing());
        assertTrue(waiting("Card").isEmpty());
        idle(25000);
        assertFalse(botStarted);

        act = open(R.id.groManCard, null);
        waitForTurn(act);
        // Exactly one service, the bot, runs during a matched game.
        assertEquals(1, services.size());
        act.onBackPressed();
        // Back during a card match asks first, warning about trophy loss. Confirming counts the
        // game as lost (win0 1) and stops the bot.
        assertEquals("[알림, 지금 중단하면, 트로피를 잃게 되요!. 대결을 포기할까요?, 확인]", texts(dialog().getWindow().getDecorView()).toString());
        dialog().findViewById(R.id.groBtn).performClick();
        idle(3000);
        assertTrue(act.isFinishing());
        assertTrue(services.isEmpty());
        assertEquals(1, lastGame().getWin0());
    }

    /** A waiting entry older than the match clear gap is removed, not joined: the player waits for its own opponent. */
    @Test
    public void staleWaitingEntryIsDroppedNotJoined() throws Exception {
        startMain();
        // The entry's time is set two hours back (2 × 3600 × 1000 ms) through UserSession's
        // format.
        MatchStore.MatchEntity stale = new MatchStore.MatchEntity(true);
        stale.setMatchKey("100_20200101_000000000");
        stale.setMatchId("20200101_000000000");
        stale.setMatchName("Old");
        stale.setMatchEvent(GameCard.MatchMake.key);
        stale.setTime(UserSession.forUserId(System.currentTimeMillis() - 2 * 3600 * 1000L).format());
        QueryBuilder.with(main, stale, stale.getPath() + "Card").child(stale.getMatchKey()).set((one, list) -> { });
        idle(250);
        KeyboardAct act = open(R.id.groManCard, null);
        idle(1000);
        ArrayList<ContentValues> rows = waiting("Card");
        assertEquals(1, rows.size());
        // The only remaining row is one whose matchId is the player's user id. The stale entry was
        // therefore removed, not joined, and the player later gets a bot.
        assertEquals(PlayerData.createStore(act).getUserId(), rows.get(0).getAsString("matchId"));
        waitForTurn(act);
        assertTrue(botStarted);
    }
}
