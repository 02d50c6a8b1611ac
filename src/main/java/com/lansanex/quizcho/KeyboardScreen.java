/*
 * Runs the typing half of the quiz: a three-row jamo keyboard and a row of answer boxes, one box
 * per character of the session's word. bindState builds the grids and cells in CREATE, animates
 * the keyboard open in USER and always rebinds every cell. Each key press reads the boxes, lets
 * HangulComposer apply the jamo or a backspace, and writes the result back. Once the joined boxes
 * equal the word, it plays the clear sound and queues CLEAR after one second.
 */
package com.lansanex.quizcho;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.media.SoundPlayer;
import com.lib.view.views.BaseView;
import com.lib.with.ctil.HangulComposer;
import com.lib.with.ctil.ListJoiner;
import com.lib.with.ctil.StringSplitter;
import com.lib.with.gix.GridCell;
import com.lib.with.util.ListMapper;
import com.lib.with.util.StringUtil;
import com.lib.with.vtil.GroupBuilder;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

public class KeyboardScreen
{
	// inner grid cell class for AnswerBoxCell
	public static class AnswerBoxCell extends GridCell
	{
		public AnswerBoxCell(int total, int count, int index)
		{
			super(total, count, index);
		}

		public void bind(ViewBuilder.ViewHandle in_viewer)
		{
			// Clears the view first so an emptied box loses its old syllable.
			this.attach(in_viewer.setBackgroundRes(R.drawable.empty).setImageRes(R.drawable.empty).setText("").setTextColor(R.color.this_white));

			if(this.hasValue())
			{
				in_viewer.setImageRes(R.drawable.cho_box_syll).setText(this.getValue());
			}
			else
			{
				in_viewer.setImageRes(R.drawable.cho_box_empty);
			}
		}
	}

	// inner grid cell class for KeyCell
	public static class KeyCell extends GridCell
	{
		public KeyCell(int total, int count, int index, String string)
		{
			super(total, count, index, string);
		}

		public void bind(ViewBuilder.ViewHandle in_viewer)
		{
			this.attach(in_viewer.setBackgroundRes(R.drawable.empty).setImageRes(R.drawable.empty).setText("").setTextColor(R.color.this_white));

			// A marked key is the backspace key, which gets its own size and background and no
			// text.
			if (this.isMarked())
			{
				in_viewer.setSize(212, 150).setBackgroundRes(R.drawable.cho_key_back);
			}
			else
			{
				in_viewer.setBackgroundRes(R.drawable.cho_key).setText(this.getValue());
			}
		}
	}

	public static class KeyboardPanel extends BaseView
	{
		public interface KeyListener
		{
			public void onKey(int index, ViewBuilder.ViewHandle view);
		}

		ChoSessionFactory.ChoSession state;
		KeyListener listener;

		GroupBuilder.GroupHandle keyGrid;
		GroupBuilder.GroupHandle boxGrid;

		ArrayList<KeyCell> keys;
		ArrayList<AnswerBoxCell> boxes;

		private KeyboardPanel(Context context, ViewGroup group)
		{
			super(context, group, R.layout.cho_2keyboard);
		}

		public KeyboardPanel bindState(ChoSessionFactory.ChoSession in_state)
		{
			this.state = in_state;

			if(state.isInState(GamePhase.CREATE))
			{
				// rebuildGrids must run before buildKeys, because it resets the box list that
				// buildKeys fills.
				rebuildGrids().buildKeys();
			}
			else if(state.isInState(GamePhase.START))
			{
				// nothing to update while the stage is starting
			}
			else if(state.isInState(GamePhase.USER))
			{
				// Once the keyboard has opened, the box grid is reset and all cells are rebound.
				keyGrid.container.onEnd(()->{ refreshAfterAd(); }).delay(0.0).animateOpen();
			}

			// refresh needs keys, boxes and both grids, so the first call must come in CREATE.
			refresh();

			return this;
		}

		public KeyboardPanel setListener(KeyListener in_listener)
		{
			this.listener = in_listener;

			return this;
		}

		private String textAt(int index)
		{
			return this.boxes.get(index).getValue();
		}

		private void onKeyClick(int in_index)
		{
			onKeyPressed(in_index);
		}

		private void onKeyPressed(int in_index)
		{
			SoundPlayer.get(this.context).effect().playClick();

			// Takes a snapshot of the current box texts, one per box, as input for HangulComposer.
			ArrayList<String> current = ListMapper.of(boxes).map((index)->{ return textAt(index); });

			ArrayList<String> updated;

			// Only the back key is marked, and each use of it costs a life.
			if(keys.get(in_index).isMarked())
			{
				updated = HangulComposer.of(current).backspace().result();

				state.loseLife();
			}
			else
			{
				updated = HangulComposer.of(current).input(keys.get(in_index).getValue()).result();
			}

			// Writes back only as many boxes as the composer returned, so its result must not be
			// longer than the word.
			for(int i = 0; i < updated.size(); i++)
			{
				boxes.get(i).setValue(updated.get(i));
			}

			// The round ends only when the joined boxes match the word exactly.
			if(StringUtil.isSame(ListJoiner.of(updated).join(), state.word))
			{
				SoundPlayer.get(context).playClear();

				state.setPhaseDelayed(GamePhase.CLEAR, 1.0);
			}

			refresh();
		}

		private KeyboardPanel rebuildGrids()
		{
			boxes = new ArrayList<>();

			if(keyGrid != null)
			{
				keyGrid.remove();
			}

			// Rows of 10, 9 and 8 hold the 27 keys built in buildKeys, in the same order.
			keyGrid = GroupBuilder.create(context, this.root, R.id.groLinKeyboard, R.layout.cho_2keyboard_grix).rows(10, 9, 8).onItemClick(index->{ onKeyClick(index); }).build();

			if(boxGrid != null)
			{
				boxGrid.remove();
			}

			// One box per character of the word, in a single row.
			boxGrid = GroupBuilder.create(context, this.root, R.id.groLinBox, R.layout.cho_2keyboard_box_grix).grid(1, state.word.length()).build();

			return this;
		}

		private KeyboardPanel buildKeys()
		{
			keys = new ArrayList<>();

			// The 26 jamo plus back make 27 keys; back, at index 26, is the key that refresh
			// marks.
			ArrayList<String> keyTexts = StringSplitter.of("ㅂ,ㅈ,ㄷ,ㄱ,ㅅ,ㅛ,ㅕ,ㅑ,ㅐ,ㅔ,ㅁ,ㄴ,ㅇ,ㄹ,ㅎ,ㅗ,ㅓ,ㅏ,ㅣ,ㅋ,ㅌ,ㅊ,ㅍ,ㅠ,ㅜ,ㅡ,back").toList();

			for(int i = 0; i < keyTexts.size(); i++)
			{
				keys.add(new KeyCell(3, 10, i, keyTexts.get(i)));
			}

			for(int i = 0; i < state.word.length(); i++)
			{
				boxes.add(new AnswerBoxCell(1, state.word.length(), i));
			}

			return this;
		}

		private void refresh()
		{
			for(int i = 0; i < keys.size(); i++)
			{
				keys.get(i).bind(keyGrid.itemAt(i));

				// The back key is marked after its bind, so the first refresh draws it as a plain
				// key and the backspace look appears from the next refresh on.
				if(i == keys.size() - 1)
				{
					keys.get(i).setMarked(true);
				}
			}

			// Loops over the grid's items and reads boxes with the same index, so both must have
			// the word's length.
			for(int i = 0; i < boxGrid.items.size(); i++)
			{
				boxes.get(i).bind(boxGrid.itemAt(i));
			}
		}

		private void refreshAfterAd()
		{
			boxGrid.reset();

			refresh();
		}
	}

	public static KeyboardPanel create(Context in_context, ViewGroup in_parent)
	{
		return new KeyboardPanel(in_context, in_parent);
	}

	private KeyboardScreen()
	{

	}
}
