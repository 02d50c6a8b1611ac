/*
 * Shows a dialog grid of the stages for the chosen level and reports the stage that was picked.
 * launchStage stores the level, builds one grid item per stored entry and opens the dialog. A pick
 * saves the new value into ProgressStore before the listener is told.
 */
package com.lansanex.quizcho;

import android.content.Context;

import com.lib.dit.GridDialog;
import com.lib.dit.GridItems;
import com.lib.media.ThemeSource;
import com.lib.with.util.IntParser;
import com.lib.with.util.ResourceHelper;

import java.util.ArrayList;

public class StageScreen
{
	public static class StageLauncher
	{
		public interface StageListener
		{
			public void onResult(int stage);
		}

		Context context;
		StageListener listener;

		private StageLauncher(Context in_context)
		{
			this.context = in_context;
		}

		private void notifyListener(int in_stage)
		{
			if(listener != null)
			{
				listener.onResult(in_stage);
			}
		}

		private GridItems.ItemList buildStageList()
		{
			GridItems.ItemList ret = GridItems.newList();

			ThemeSource.ThemeLookup theme = ThemeSource.of(context);
			// The value of getCurrentStage selects which entries load, and getLevel picks the
			// entry drawn as current.
			int level = ProgressStore.getAccess(context).getCurrentStage();
			int currentStage = ProgressStore.getAccess(context).getLevel();
			ArrayList<QuizDatabaseProvider.QuizEntry> homes = (ArrayList) ProgressStore.getAccess(context).loadEntries(level);

			for(int i = 0; i < homes.size(); i++)
			{
				int back = theme.idOf("stage_grix_close");
				int star = 0;
				int type = 0;

				// Type 0 is locked with no star, 1 is the current entry, and 2 is a scored entry.
				// A score of 5 gets three stars, 2 gets two, and 1 gets one.
				if(homes.get(i).getStage() == currentStage)
				{
					back = theme.idOf("stage_grix_now");
					type = 1;
				}
				else if(homes.get(i).getScore() > 0)
				{
					back = theme.idOf("stage_grix_open");

					// star setting - 3, 2, 1, 0
					if(homes.get(i).getScore() >= 3)
						star = theme.idOf("stage_star3");
					else if(homes.get(i).getScore() == 2)
						star = theme.idOf("stage_star2");
					else
						star = theme.idOf("stage_star1");

					type = 2;
				}

				// The stage number is stored as the label so onDialogResult can parse it back.
				ret.add(type, back, "" + homes.get(i).getStage(), star);
			}

			return ret;
		}

		private void onDialogResult(GridItems.Item item)
		{
			// Saving first means the listener sees the stored value.
			saveResult(item);
			notifyListener(IntParser.of(item.getLabel()).value());
		}

		private void saveResult(GridItems.Item item)
		{
			// Keeps the current stage value and stores the picked label as the second argument;
			// for example, label "7" stores 7.
			ProgressStore.getAccess(context).setStageAndLevel(ProgressStore.getAccess(context).getCurrentStage(), IntParser.of(item.getLabel()).value());

			ResourceHelper.with(context, ProgressStore.activityClass).apply(1);
		}

		public StageLauncher setListener(StageListener in_listener)
		{
			this.listener = in_listener;

			return this;
		}

		public StageLauncher launchCurrent()
		{
			return launchStage(ProgressStore.getAccess(context).getCurrentStage());
		}

		public StageLauncher launchStage(int in_stage)
		{
			// Stored first because both the title and buildStageList read it back.
			ProgressStore.getAccess(context).setStage(in_stage);

			String title = "Stage - play" + ProgressStore.getAccess(context).getCurrentStage();

			GridDialog.create(context, 7).onSelect((item)->{ onDialogResult(item); }).cancelable().setStyle(1).setGrid(title, buildStageList(), 4).show();

			return this;
		}
	}

	public static StageLauncher create(Context in_context)
	{
		return new StageLauncher(in_context);
	}

	private StageScreen()
	{

	}
}
