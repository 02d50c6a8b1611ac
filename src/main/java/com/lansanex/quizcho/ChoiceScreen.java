/*
 * Drives the quiz panel that shows a word's initial consonants, up to four hint slots and a
 * picture for the current session. bindState is called once per game phase. The CREATE call builds
 * the letter grid and the cell lists and queues the next phases, and later calls animate or fill
 * in the cells. Every call ends by rebinding all cells to their views. Hint slots that start
 * marked are opened through a reward ad, or directly in test mode, and then show their text; the
 * fourth slot can also show the word's meaning in a dialog.
 */
package com.lansanex.quizcho;

import android.content.Context;
import android.view.ViewGroup;

import com.base.AdManager;
import com.lib.dit.MessageDialog;
import com.lib.media.SoundPlayer;
import com.lib.view.views.BaseView;
import com.lib.with.ctil.CharSplitter;
import com.lib.with.ctil.HangulSyllable;
import com.lib.with.gix.GridCell;
import com.lib.with.util.StringRes;
import com.lib.with.vtil.GroupBuilder;
import com.lib.with.vtil.ViewBuilder;
import com.lib.with.vtil.ViewListBuilder;
import com.mcu.game.word.online.free.R;
import com.lansanex.air.RewardAds;

import java.util.ArrayList;

public class ChoiceScreen {

	public static class SyllableCell extends GridCell
	{
		public SyllableCell(int total, int count, int index, String string)
		{
			super(total, count, index, string);
		}

		public void bind(ViewBuilder.ViewHandle in_viewer)
		{
			// Resets the view to a blank state before applying this cell's look, so a view rebound
			// after a phase change drops any earlier image or text.
			this.attach(in_viewer.setBackgroundRes(R.drawable.empty).setImageRes(R.drawable.empty).setText("").setTextColor(R.color.this_white));

			// Cells built by buildItems hold the initial consonant of their syllable, and in CLEAR
			// they hold the whole syllable.
			if(this.hasValue())
			{
				in_viewer.setImageRes(R.drawable.cho_cho).setText(this.getValue());
			}
		}
	}

	public static class HintCell extends GridCell
	{
		public HintCell(int total, int count, int index, String string)
		{
			super(total, count, index, string);
		}

		public void bind(ViewBuilder.ViewHandle in_viewer)
		{
			// The default look is an empty slot with a numbered placeholder: index 0 shows hint 1
			// and index 3 shows hint 4.
			this.attach(in_viewer.setBackgroundRes(R.drawable.empty).setHintText(StringRes.localize("힌트") + (getIndex() + 1)).setTextColor(R.color.this_white));

			// A marked cell is still locked, so it shows the ad-style background whether or not it
			// has a value; only the slot at index 3 swaps its label for the meaning label.
			if(this.isMarked())
			{
				in_viewer.setBackgroundRes(R.drawable.cho_hint_adview).setTextColor(R.color.this_navy).setText("더 보기");

				if(this.getIndex() != 3)
				{
					return;
				}

				in_viewer.setText("뜻 보기");
			}
			else if(this.hasValue())
			{
				in_viewer.setBackgroundRes(R.drawable.cho_hint_open).setText(this.getValue());

				if(this.getIndex() != 3)
				{
					return;
				}

				in_viewer.setText("뜻 보기");
			}
		}
	}

	public static class ChoicePanel extends BaseView
	{
		/**
		 * Delay passed to setPhaseDelayed for both phase steps queued at CREATE.
		 */
		private static final double STEP_DURATION = 0.05;
		public interface ChoiceListener
		{
			public void onChoice(int index);
		}

		ChoSessionFactory.ChoSession state;
		ChoiceListener listener;

		GroupBuilder.GroupHandle letterGrid;
		ViewBuilder.ViewHandle centerGrid;

		ArrayList<SyllableCell> syllableCells;
		ArrayList<HintCell> hintCells;

		ViewBuilder.ViewHandle imageView;

		ArrayList<ViewBuilder.ViewHandle> hintViews;

		private ChoicePanel(Context context, ViewGroup group)
		{
			super(context, group, R.layout.cho_1main);

			centerGrid = ViewBuilder.find(context, group, R.id.groCenter).hide();
			imageView = ViewBuilder.findImage(context, group, R.id.groImage);

			hintViews = ViewListBuilder.create(context, group).findNumbered(4, "groHint", (index, view)->{ onCellBound(index, view); }).build();
		}

		public ChoicePanel setListener(ChoiceListener in_listener)
		{
			this.listener = in_listener;

			return this;
		}

		public ChoicePanel bindState(ChoSessionFactory.ChoSession in_state)
		{
			this.state = in_state;

			// The first call must come in CREATE, because refreshCells below needs the lists and
			// grid that are built here.
			if(state.isInState(GamePhase.CREATE))
			{
				rebuildGrid().buildItems();

				// START and USER are queued in that order, each with the same 0.05 delay.
				this.state.setPhaseDelayed(GamePhase.START, STEP_DURATION);
				this.state.setPhaseDelayed(GamePhase.USER, STEP_DURATION);
			}
			else
			{
				if(state.isInState(GamePhase.START))
				{
					// nothing to update while the stage is starting
				}
				else if(state.isInState(GamePhase.USER))
				{
					// On entering USER the letter grid animates in and rebinds its cells when the
					// animation ends, while the center view is shown.
					letterGrid.container.onEnd(()->{ refreshAfterAd(); }).delay(0.0).animateIn();
					centerGrid.onEnd(null).delay(0.0).animateShow();
				}
				else if(state.isInState(GamePhase.CLEAR))
				{
					// In CLEAR each cell gets the whole syllable in place of its consonant, which
					// reveals the answer.
					for(int i = 0; i < state.word.length(); i++)
					{
						this.syllableCells.get(i).setValue(CharSplitter.of(state.word).get(i));
					}
				}
			}

			refreshCells();

			return this;
		}

		private ChoicePanel buildItems()
		{
			syllableCells = new ArrayList<>();

			for(int i = 0; i < state.word.length(); i++)
			{
				// For the word "사과" this makes two cells, holding ㅅ and ㄱ.
				syllableCells.add(new SyllableCell(1, state.word.length(), i, HangulSyllable.of(CharSplitter.of(state.word).get(i)).initialConsonant()));
			}

			hintCells = new ArrayList<>();

			for(int i = 0; i < state.choices.size(); i++)
			{
				hintCells.add(new HintCell(3, 1, i, state.choices.get(i)));

				// && binds tighter than ||, so stages 1 and 2 lock the hints at indexes 2 and 3,
				// stage 3 locks indexes 1 to 3, and any other stage locks none.
				if(ProgressStore.getAccess(context).getCurrentStage() == 1 && i > 1 || ProgressStore.getAccess(context).getCurrentStage() == 2 && i > 1 || ProgressStore.getAccess(context).getCurrentStage() == 3 && i > 0)
				{
					hintCells.get(i).setMarked(true);
				}
			}

			return this;
		}

		private ChoicePanel rebuildGrid()
		{
			if(letterGrid != null)
			{
				letterGrid.remove();
			}

			// The grid has one row with one column per character of the word.
			letterGrid = GroupBuilder.create(context, this.root, R.id.groLinCho, R.layout.cho_1main_cho_grix).grid(1, state.word.length()).build();

			centerGrid.hide();

			return this;
		}

		private void refreshCells()
		{
			for(int i = 0; i < syllableCells.size(); i++)
			{
				syllableCells.get(i).bind(letterGrid.itemAt(i));
			}

			for(int i = 0; i < hintCells.size(); i++)
			{
				// hintViews holds four views, so at most four choices can be bound.
				hintCells.get(i).bind(hintViews.get(i));
			}

			imageView.setImageName(state.progressId());
		}

		private void onHintChosen(int in_index, int reward)
		{
			revealLetter(in_index);
		}

		private void refreshAfterAd()
		{
			refreshCells();
		}

		/**
		 * Every tap costs a life first. A locked hint is then opened through a reward ad, or at
		 * once in test mode, and an open fourth hint shows the meaning.
		 */
		private void onItemClick(int in_index)
		{
			state.loseLife();

			SoundPlayer.get(this.context).effect().playClick();

			if(hintCells.get(in_index).isMarked())
			{
				if(AdManager.testMode)
				{
					revealLetter(in_index);
				}
				else
				{
					RewardAds.createBuilder(context).setListener((reward)->{ onHintChosen(in_index, reward); }).showRewardAd("cho", false);
				}
			}
			else if(hintCells.get(in_index).getIndex() == 3)
			{
				MessageDialog.create(context, 2).setContent(StringRes.localize("뜻"), state.mean).show();
			}
		}

		private void onCellBound(int in_index, ViewBuilder.ViewHandle in_viewer)
		{
			// Forwards the numbered hint view's callback to the tap handler with the same index.
			onItemClick(in_index);
		}

		private void revealLetter(int index)
		{
			// Opening the fourth hint also shows the meaning right away.
			if(hintCells.get(index).getIndex() == 3)
			{
				MessageDialog.create(context, 2).setContent(StringRes.localize("뜻"), state.mean).show();
			}

			// Unmarking before the refresh makes HintCell.bind show the choice text.
			hintCells.get(index).setMarked(false);

			refreshCells();
		}

		public void onShow()
		{

		}

		public void onHide()
		{

		}
	}

	/**
	 * This is the only way to build a panel, because its constructor is private.
	 */
	public static ChoicePanel create(Context in_context, ViewGroup in_parent)
	{
		return new ChoicePanel(in_context, in_parent);
	}

	private ChoiceScreen()
	{

	}
}
