/*
 * Drives the training game screen end to end under Robolectric. Each test opens MainAct, clicks
 * the training row and builds KeyboardAct from the intent that click recorded. It then advances
 * the main looper in fixed steps while polling the host's typing line for expected messages.
 * Answers are picked from the local word table through SyllableRules, so that a word fits the
 * wanted start syllable and still leaves the bot a reply. Results are read back from the history
 * tables. OnlineMatchTest reuses the Fresh rule and the static helpers dialog(), lastGame(),
 * wordsFrom() and deadEnds().
 */
package com.solvetro.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.base.AppDatabase;
import com.base.cont.SettingsFactory;
import com.base.data.HistChildStore;
import com.base.data.HistoryDaoFactory;
import com.base.data.NewWordDao;
import com.base.main.MainAct;
import com.comm.game.PlayerData;
import com.lib.google.fire.FireStore;
import com.lib.media.PrefStore;
import com.lib.with.ctil.SyllableRules;
import com.mcu.game.word.online.free.R;
import com.solvetro.online.GameCard;
import com.solvetro.play.ActionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

/** The training game (mode 0) against the bot, started from the main menu's 연습 row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KeyboardActTest {
    /**
     * Set by startTraining. Every view helper reads through it, so a test must call startTraining
     * before any other helper.
     */
    private KeyboardAct act;

    /**
     * Each test starts on the server's starting data; after it, SettingsFactory's store is dropped (the game reads
     * the turn time through it, and it keeps the first test's store for later tests).
     */
    static class Fresh extends ExternalResource {
        @Override
        protected void before() {
            // Clearing FireStore before each test means match entries, rankings and notices
            // written by an earlier test are gone.
            FireStore.clear();
        }

        @Override
        protected void after() {
            // Reflection writes null into the static settings field, which is why the target
            // object passed to set is null. setAccessible lets the write succeed whatever the
            // field's access modifier is.
            try {
                Field settings = SettingsFactory.class.getDeclaredField("settings");
                settings.setAccessible(true);
                settings.set(null, null);
            } catch (ReflectiveOperationException e) {
                // If the field is renamed or removed, the rule fails every test here instead of
                // silently keeping the old store.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * JUnit runs before() ahead of each test method and after() once it ends, whether it passed or
     * failed.
     */
    @Rule
    public final Fresh fresh = new Fresh();

    /** Starts KeyboardAct with the intent the 연습 row sends (MainAct first takes the server's banned-word list). */
    private void startTraining() {
        // setup() runs create, start and resume. The 500 ms idle gives MainAct time to take the
        // banned-word list before the row is clicked.
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        idle(500);
        main.findViewById(R.id.groTrain).performClick();
        // The click only records the intent with the shadow. The test must build KeyboardAct
        // itself, passing that intent so the screen gets the same extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        act = Robolectric.buildActivity(KeyboardAct.class, intent).setup().get();
    }

    private static void idle(long ms) {
        // idleFor advances the fake clock and runs every main-looper task due in that span, so
        // host timers fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** Lets the game run until the host has typed a message containing part; fails after maxMs. */
    private void waitFor(String part, long maxMs) {
        // Polls in 250 ms steps, checking before each idle. For example, maxMs 5000 gives 20
        // checks, and text that appears during the last step shows only in the failure message.
        for (long t = 0; t < maxMs; t += 250) {
            if (text(R.id.textTyping).contains(part)) return;
            idle(250);
        }
        throw new AssertionError("host never said \"" + part + "\", last: " + text(R.id.textTyping));
    }

    private void waitForTurn() {
        waitFor("Player님, 단어를 입력하세요.", 30000);
        // The extra second after the prompt lets the screen settle before callers check focus, the
        // send button or type a word.
        idle(1000);
    }

    private void send(String word) {
        TextView input = act.findViewById(R.id.editKey);
        // Firing IME_ACTION_SEND on the input mimics the keyboard's send key rather than clicking
        // groSend.
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** The syllable the player's word must start with: the last one of the word shown in the middle. */
    private String wanted() {
        // startFor maps the word shown in the middle to the syllable the next word must begin
        // with.
        return SyllableRules.get().startFor(text(R.id.groCenterAlpha));
    }

    static ArrayList<String> wordsFrom(String syllable) {
        // Words starting with the syllable come first, then words starting with its alternative
        // form when SyllableRules gives a non-empty one. The list can hold duplicates and is empty
        // when neither prefix matches.
        ArrayList<String> words = new ArrayList<>();
        NewWordDao.NewWordTable dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getNewWordDao();
        for (NewWordDao.NewWordEntry e : dao.listWordsPrefixAbove(syllable, 0)) words.add(e.getWord());
        String alt = SyllableRules.get().alternative(syllable);
        if (!alt.isEmpty()) for (NewWordDao.NewWordEntry e : dao.listWordsPrefixAbove(alt, 0)) words.add(e.getWord());
        return words;
    }

    /** A dictionary word the player may answer with, whose last syllable the bot can answer in turn. */
    private String answer() {
        // A candidate w is taken as soon as some follower differs from w itself and from the
        // opening word, since neither of those could be played again. For example, with opening A,
        // a candidate B whose only follower is A is skipped.
        String opening = text(R.id.groCenterAlpha);
        for (String w : wordsFrom(wanted())) {
            for (String next : wordsFrom(SyllableRules.get().startFor(w))) {
                if (!next.equals(w) && !next.equals(opening)) return w;
            }
        }
        throw new AssertionError("no answer for " + opening);
    }

    static HistoryDaoFactory.HistoryEntry lastGame() {
        // The last row of getAll is taken as the newest game. An empty history makes get(-1) throw
        // IndexOutOfBoundsException.
        ArrayList<HistoryDaoFactory.HistoryEntry> all = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getHistoryDao().getAll();
        return all.get(all.size() - 1);
    }

    private static ArrayList<String> wordsOf(HistoryDaoFactory.HistoryEntry game) {
        ArrayList<String> words = new ArrayList<>();
        // Words are matched to the game by its id. The callers rely on findByHistId returning them
        // in play order, comparing index 0 with the player's first word.
        for (HistChildStore.HistChildEntity c : AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getHistChildDao().findByHistId(game.getId())) {
            words.add(c.getWord());
        }
        return words;
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts, so a dismissed popup reads as null and
        // callers can assert that nothing is open.
        return d != null && d.isShowing() ? d : null;
    }

    @Test
    public void startsWithHostTimerAndInput() {
        startTraining();
        waitFor("끝말잇기 연습을 도와 줄 알파에요", 5000);
        assertEquals("연습생", text(R.id.textUserName1));
        // Send stays disabled while the host introduces itself. It is enabled only once the
        // player's turn prompt has appeared.
        assertFalse(act.findViewById(R.id.groSend).isEnabled());
        waitFor("저의 단어로 시작하시면 돼요", 10000);
        waitFor("저의 단어는 이것이에요", 10000);
        assertFalse(text(R.id.groCenterAlpha).isEmpty());
        waitForTurn();
        assertEquals(View.VISIBLE, act.findViewById(R.id.groClock0).getVisibility());
        assertTrue(act.findViewById(R.id.editKey).hasFocus());
        assertTrue(act.findViewById(R.id.groSend).isEnabled());
    }

    @Test
    public void validWordIsAcceptedAndBotAnswers() {
        startTraining();
        waitForTurn();
        String word = answer();
        // The host turns to the bot, named 연습생 on this screen, and then back to the player.
        // History then holds the player's word first and the bot's reply second.
        send(word);
        waitFor("좋은 단어네요", 15000);
        waitFor("연습생님, 단어를 입력하세요.", 15000);
        waitForTurn();
        ArrayList<String> words = wordsOf(lastGame());
        assertEquals(2, words.size());
        assertEquals(word, words.get(0));
        // The bot's reply must be one of the words that can follow the player's word, including
        // words from the alternative syllable.
        assertTrue(words.get(1) + " answers " + word, wordsFrom(SyllableRules.get().startFor(word)).contains(words.get(1)));
    }

    @Test
    public void wrongWordsAreRefusedWithTheirReason() {
        startTraining();
        waitForTurn();
        String opening = text(R.id.groCenterAlpha);
        // Each pair is an input and the toast it must raise: empty input, the opening word
        // repeated, a word not starting with the wanted syllable, and the wanted syllable followed
        // by a banned part.
        String[][] cases = {
                {"", "단어를 입력하세요"},
                {opening, "이미 사용한 단어는 다시 사용할 수 없어요"},
                {"뿡" + wanted(), "제시된 단어로 시작해야 해요"},
                {wanted() + "개새끼", "사용할 수 없는 단어가 포함되어 있어요. 다시 입력해 주세요"}};
        for (String[] c : cases) {
            send(c[0]);
            // The input is passed as the assertion message, so a failure names the case that
            // broke.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused inputs reach the history.
        assertTrue(wordsOf(lastGame()).isEmpty());
        // A word with the right start that is not in the dictionary is not just refused. The host
        // announces it and the game ends in the bot's favour.
        send(wanted() + "뿡뿡");
        waitFor("아쉽지만, 사전에 없는 단어네요.", 15000);
        waitFor("이번에는 연습생님이 승리하셨어요.", 15000);
    }

    @Test
    public void turnTimeoutEndsTheGameAndRewardsFollow() {
        startTraining();
        waitForTurn();
        // Trophy and gold are read before the timeout, so the end of a training game can be shown
        // to change neither.
        int trophy = PlayerData.createStore(act).getTrophy();
        int gold = PlayerData.createStore(act).getGold();
        waitFor("입력 시간이 초과되었네요.", 30000);
        waitFor("이번에는 연습생님이 승리하셨어요.", 10000);
        // Eight seconds of looper time let the game end notice appear.
        idle(8000);
        assertEquals("Game End!", ((TextView) dialog().findViewById(R.id.groTitle)).getText().toString());
        // Closing the notice brings up the result popup. Its reward row exists but is hidden, and
        // the center word shows the loss label.
        dialog().findViewById(R.id.groClose).performClick();
        idle(1000);
        assertEquals("패배", text(R.id.groCenterAlpha));
        assertNotNull(dialog().findViewById(R.id.groReward));
        assertEquals(View.GONE, dialog().findViewById(R.id.groReward).getVisibility());
        assertEquals(trophy, PlayerData.createStore(act).getTrophy());
        assertEquals(gold, PlayerData.createStore(act).getGold());
        // A second close on the result popup finishes the activity.
        dialog().findViewById(R.id.groClose).performClick();
        idle(1000);
        assertTrue(act.isFinishing());
    }

    @Test
    public void cardPopupsOpenAndHintPlaysTheTurn() {
        startTraining();
        waitForTurn();
        act.findViewById(R.id.groCardAtt).performClick();
        // The popup's first card's second child holds the card title. The popup is dismissed so
        // the defence card can open its own popup.
        assertEquals(GameCard.AttHint.title, ((TextView) ((android.view.ViewGroup) dialog().findViewById(R.id.groCard1)).getChildAt(1)).getText().toString());
        dialog().dismiss();
        // Answers are collected before the hint is used, because the center word changes once the
        // hint word is played.
        ArrayList<String> answers = wordsFrom(wanted());
        act.findViewById(R.id.groCardDef).performClick();
        dialog().findViewById(R.id.groCard1).performClick();
        waitFor("좋은 단어네요", 15000);
        String hint = wordsOf(lastGame()).get(0);
        assertTrue(hint, answers.contains(hint));
        // After the hint card plays the turn, ActionManager reports 5 hint cards left.
        assertEquals(5, ActionManager.obtainFor(act).getActionCount(GameCard.DefHint));
    }

    @Test
    public void gameIsSavedSettingsToggleAndQuitAsksFirst() {
        startTraining();
        waitForTurn();
        String word = answer();
        send(word);
        waitFor("연습생님, 단어를 입력하세요.", 20000);
        waitForTurn();

        act.findViewById(R.id.groSetting).performClick();
        boolean music = PrefStore.get(act).isMusicOn(), sound = PrefStore.get(act).isSoundOn();
        // Each toggle writes the preference at once, before OK is pressed, which is why the
        // flipped values are checked here.
        dialog().findViewById(R.id.groMusic).performClick();
        dialog().findViewById(R.id.groSound).performClick();
        assertEquals(!music, PrefStore.get(act).isMusicOn());
        assertEquals(!sound, PrefStore.get(act).isSoundOn());
        dialog().findViewById(R.id.groOk).performClick();
        // OK closes the settings popup, so no dialog remains showing.
        assertEquals(null, dialog());

        // Back does not leave at once: it opens a confirmation dialog whose body's second child
        // holds the question. Confirming finishes the activity.
        act.onBackPressed();
        assertFalse(act.isFinishing());
        assertEquals("대결을 종료할까요?", ((TextView) ((android.view.ViewGroup) dialog().findViewById(R.id.groBody)).getChildAt(1)).getText().toString());
        dialog().findViewById(R.id.groBtn).performClick();
        idle(1000);
        assertTrue(act.isFinishing());

        HistoryDaoFactory.HistoryEntry game = lastGame();
        assertEquals(0, game.getTrain0());
        // getWin0 is 1 here, as in the other games the player loses, and 0 in
        // botWithoutAWordLosesTheGame, where the player wins.
        assertEquals(1, game.getWin0());
        assertEquals("Player", game.getUserName0());
        assertEquals("연습생", game.getUserName1());
        // userTrophy1 is stored as text and equals the current trophy count of the local
        // PlayerData.
        assertEquals(String.valueOf(PlayerData.createStore(act).getTrophy()), game.getUserTrophy1());
        assertEquals(2, wordsOf(game).size());
        assertEquals(word, wordsOf(game).get(0));
    }

    /** Dictionary words no dictionary word can follow. */
    static ArrayList<String> deadEnds() {
        ArrayList<String> out = new ArrayList<>();
        // Every dictionary word is checked, so each call scans the whole table once plus one
        // prefix query per word.
        for (NewWordDao.NewWordEntry e : AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getNewWordDao().selectAll()) {
            if (wordsFrom(SyllableRules.get().startFor(e.getWord())).isEmpty()) out.add(e.getWord());
        }
        return out;
    }

    @Test
    public void botWithoutAWordLosesTheGame() {
        startTraining();
        // deadEnds is taken once, and remove(0) gives each round a fresh word, since a repeated
        // word would be refused.
        ArrayList<String> deadEnds = deadEnds();
        for (int turn = 0; turn < 6; turn++) {
            waitForTurn();
            act.findViewById(R.id.groCardDef).performClick();
            // Card 4 of the defence popup is played before each dead-end word is sent.
            dialog().findViewById(R.id.groCard4).performClick();
            send(deadEnds.remove(0));
            waitFor("연습생님, 단어를 입력하세요.", 20000);
            // Waits up to 30 s (120 × 250 ms) for either the player's next prompt or the player's
            // win. A win ends the rounds early, and six rounds bound the loop.
            for (int t = 0; t < 120 && !text(R.id.textTyping).matches(".*Player님(, 단어를|이 승리).*"); t++) idle(250);
            if (text(R.id.textTyping).contains("Player님이 승리")) break;
        }
        waitFor("이번에는 Player님이 승리하셨어요.", 5000);
        // win0 0 marks a game the player won.
        assertEquals(0, lastGame().getWin0());
    }
}
