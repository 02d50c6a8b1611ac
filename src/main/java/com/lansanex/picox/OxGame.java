package com.lansanex.picox;

import android.content.Context;

import com.base.AdManager;
import com.lib.dit.InfoDialog;
import com.lib.media.TextStore;
import com.lib.with.ctil.IntListCodec;
import com.lib.with.gix.GridBuilder;
import com.lib.with.gix.GridCell;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.Logger;
import com.lib.with.util.RandomHelper;
import com.lib.with.util.ResourceHelper;
import com.lib.with.util.StringRes;
import com.lib.with.util.TextHelper;
import com.mcu.game.word.online.free.R;
import com.lansanex.air.RecordHelper;
import com.lansanex.area.HintDialogFactory.HintDialog;
import com.lansanex.picox.QuizDatabase.QuizRecord;

import java.util.ArrayList;

//////////////////////////////////////////////////////////////////////////
public class OxGame
{
	public static class OxSession
	{
		/** Current game state */
		public OxState state;
		/** Current quiz record */
		public QuizRecord record;
		/** Row value of the current record */
		public int solved;
		/** Column value of the current record */
		public int total;
		/** Quiz count */
		public int quizCount;
		/** Quiz index */
		public int quizIndex;
		/** Image name for current question */
		public String imageName;
		/** Question text */
		public String questionText;
		/** Hint dialog reference */
		public HintDialog hintDialog;
		/** Number of answered questions */
		public int answeredCount;
		/** Stage of the game */
		public int stage;
		/** Reference to the context */
		Context context;
		/** Listener for state changes */
		Callback listener;
		
		/**
		 * Ignores its argument and returns this. This lets a call such as a sound play sit inside
		 * a chain.
		 */
		public OxSession setFlag(boolean b){return this;}

		/** Constructor */
		private OxSession(Context context) { this.context = context; }

		/** Notify listener of state change */
		private void notifyListener() { if (listener != null) { listener.call(); } }

		/** Interface for state change callback */
		public interface Callback { void call(); }

		/** Apply a state change */
		private void applyState(OxState s)
		{
			setState(s);
		}

		/** Navigate to home */
		private void goHome() { ResourceHelper.navigator(context).goHome(); }

		/** Load the current quiz record */
		private void loadRecord()
		{
			// Assumes findUnplayed returns a record. The fields below read it without a null
			// check.
			record = OxStore.getHelper(context).findUnplayed();
			solved = record.getRows();
			total = record.getCols();
			imageName = record.getKey();
			stage = record.getDiff();
			questionText = record.getWord();
			quizIndex = record.getStage();
		}

		/** Save the current progress */
		public void saveProgress()
		{
			// setScore gets the value saveScore returns, which is its second argument, here the
			// quiz count.
			record.setScore(OxStore.getHelper(context).saveScore(record.getId(), getQuizCount()));
		}

		/** Set the listener for state changes */
		public OxSession setListener(Callback listener) { this.listener = listener; return this; }

		/** Set the game state */
		public OxSession setState(OxState nextState)
		{
			// Once the state is END, every change is ignored until restart sets the state back to
			// null directly.
			if (OxState.END == state) return this;
			boolean duplicatedState = false;
			// Setting the same state again does not notify the listener. RESUME is the exception
			// and always notifies.
			if (nextState != OxState.RESUME && state == nextState) { duplicatedState = true; }
			state = nextState;
			if (AdManager.testMode) { Logger.debug(nextState.toString()); }
			if (!duplicatedState) { notifyListener(); }
			return this;
		}
		/** Set the game state after a delay */
		public OxSession setStateDelayed(OxState nextState, double seconds)
		{
			final OxState targetState = nextState;
			// The delayed change goes through setState when it fires. The END guard is therefore
			// checked at that moment, not when it was scheduled.
			DelayedRunner.after(seconds).run(()->{applyState(targetState);});
			return this;
		}
		/** Start the game */
		public boolean startGame()
		{
			// Only a session with a null state can start. restart clears the state first for this
			// reason.
			if (state != null) return false;
			quizCount = defaultMax;
			loadRecord();
			RecordHelper.createWriter(context).saveNamed("ox", record.getKey(), null);
			answeredCount = 0;
			setState(OxState.CREATE);
			return true;
		}

		/** Resume the game state */
		public OxSession resume()
		{
			setState(OxState.RESUME);
			return this;
		}

		/** Count an answered question and load the next record */
		public boolean addAnswered()
		{
			answeredCount++;
			OxStore.getHelper(context).saveScore(record.getId(), 100);
			loadRecord();
			// True only on the fifth call after startGame reset the count to 0. Later calls return
			// false again.
			return answeredCount == 5;
		}

		/** Restart the game */
		public OxSession restart(boolean bResetLevel)
		{
			// Sends END to the listener first, unless the state is already END. Clearing the state
			// afterwards lets startGame run again.
			setState(OxState.END);
			state=null;
			if(bResetLevel)
			{
				OxStore.getHelper(context).showAdsOrNext();
			}
			startGame();
			return this;
		}

		/** Show the description dialog */
		public void showDescription()
		{
			InfoDialog.create(context, 4)
					.fullScreen().noTitle()
					.backgroundRes(R.drawable.ox_desc_back)
					.closeRes(R.drawable.ox_desc_close)
					.titleColor(R.color.this_white)
					.messageColor(R.color.this_white)
					.buttonColor(R.color.this_white)
					.confirmRes(R.drawable.ox_desc_yes)
					.onConfirm(()->{goHome();})
					.content(StringRes.get("Desc"),record.getDesc(),StringRes.get("Home"))
					.show();
		}

		/** Check if the answer is correct */
		public int answerResult(boolean choice)
		{
			// Returns 0 when the choice matches the record's "O"/"X" value and 1 otherwise. Any
			// other value gives 1 for both choices.
			if(TextHelper.isSame(record.getOx(), "O") && choice)
			{
				//정답입니다.
				return 0;
			}
			if(TextHelper.isSame(record.getOx(), "X") && !choice)
			{
				//정답입니다.
				return 0;
			}
			return 1;
		}

		public boolean isCorrectO()
		{
			if(TextHelper.isSame(record.getOx(), "O")){return true;}
			return false;
		}

		/** Get the quiz count */
		public int getQuizCount() { return quizCount; }

		/** Get the list of solved questions */
		public ArrayList<Integer> getSolvedIndices()
		{
			return IntListCodec.parse(TextStore.of(context).getText(spaceKey)).toList();
		}

		/** Pick a list of questions for the current quiz */
		public ArrayList<Integer> pickQuestions(int maxQuestions)
		{
			ArrayList<Integer> solvedIndices = getSolvedIndices(), result = new ArrayList<Integer>();
			// 64 x 36 board, so 2304 candidate cells.
			ArrayList<GridCell> candidates = GridBuilder.of(boardWidth, boardHeight).cells();

			// Remove already solved questions
			for (int i = candidates.size() - 1; i >= 0; i--)
			{
				for (int j = 0; j < solvedIndices.size(); j++)
				{
					if (solvedIndices.get(j) == i)
					{
						candidates.remove(i);
						break;
					}
				}
			}

			// Pick new questions
			for (int i = 0; i < maxQuestions; i++)
			{
				// With every cell used, picks are drawn at random from the stored indices, so
				// repeats are possible.
				if(candidates.size() == 0)
				{
					int first = RandomHelper.get().nextInt(solvedIndices.size()); 
					result.add(solvedIndices.get(first));
				}
				else
				{
					int first = RandomHelper.get().nextInt(candidates.size());
					result.add(candidates.get(first).getIndex());
					// New picks are added to the stored list and saved under spaceKey. Later calls
					// then exclude them.
					solvedIndices.add(candidates.get(first).getIndex());
					candidates.remove(first);
				}
			}
			TextStore.of(context).putText(spaceKey, IntListCodec.of(solvedIndices).toText());
			return result;
		}

		/** Check if the current state is in the given list */
		public boolean isStateIn(OxState... args)
		{
			ArrayList<OxState> states = new ArrayList<OxState>();
			for (OxState state : args) { states.add(state); }
			// Compares each argument with the session's current state. An empty argument list
			// gives false.
			for (int i = 0; i < states.size(); i++) { if (state == states.get(i)) return true; }
			return false;
		}
	}

	/** Create a new game session */
	public static OxSession create(Context context) { return new OxSession(context); }

	/** Private constructor */
	private OxGame()
	{
		// Nothing to do
	}

	/** Default quiz count */
	public static int defaultMax = 10;
	/** Storage key for the list of used question indices */
	public static String spaceKey = "Ox_Space";

	/** Board width */
	public static int boardWidth =64;
	/** Board height */
	public static int boardHeight = 36;
}
