/*
 * Drives the question panel and countdown from the session's state. Each time bindSession is
 * called with a new state, it acts on it. CREATE lays out the views and moves to START after 0.1
 * s, and START moves to USER after another 0.1 s. USER shows the question and starts the ticker.
 * The ticker's callbacks redraw the time bar until time runs out, then push the session to TIMEOUT
 * and then STAR. stopTimer and startTimer pause and resume the same ticker.
 */
package com.lansanex.picox;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.media.SoundPlayer;
import com.lib.view.views.BaseView;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.MathHelper;
import com.mcu.game.word.online.free.R;
import com.lansanex.picox.OxGame.OxSession;

public class OxTimer
{
	public static class OxTimerView extends BaseView 
	{
		////////////////////////////////////////////////////////////////////////////
		/** A listener interface for timer events  */
		public interface TimerListener { void onTick(int n); }
		/** A listener for timer events  */
		TimerListener listener;
		/** Current game session */
		OxSession session;
		/** A ticker for timer events  */
		DelayedRunner.Ticker ticker	= DelayedRunner.ticker(0.1, timerLimit);

		private OxTimerView(Context context, ViewGroup parent)
		{
			super(context, parent, R.layout.ox);
		}
		/** Lay out the views */
		private void layoutViews(boolean isAnimated)
		{
			view(R.id.groBar_image).imageRes(R.drawable.ox_image_back).foregroundRes(R.drawable.ox_image_top).keepRatio();
			view(R.id.groCenQuest).keepRatio();
			view(R.id.groCen_time).imageRes(R.drawable.ox_nine_time_line);
			view(R.id.groBotOx).keepRatio().alignBottom();
			view(R.id.groBot_me).iconRes(R.drawable.ox_me_back).fillRatio().alignBottom();
			view(R.id.groBot_boss).iconRes(R.drawable.ox_boss_star).keepRatio().alignBottom();
		}
		/** Reset views */
		private void resetViews(){find(R.id.groBar_image).fadeOut(); find(R.id.groCenQuest).slideOut();}
		/** Show the current question and start the ticker */
		private void showQuestion()
		{
			// The image name is the session's imageName plus "_" and quizIndex minus one, so
			// quizIndex 3 gives "name_2". setFlag returns the session unchanged, so the chain only
			// plays the question sound.
			find(R.id.groBar_image).imageName(session.setFlag(SoundPlayer.of(viewContext).playQuestion()).imageName+"_"+(session.quizIndex-1)).show();
			find(R.id.groCenQuest).slideIn();
			view(R.id.groCen_quest).backgroundRes(R.drawable.ox_quest_back).text(session.questionText);
			view(R.id.groCen_level).fitText().text("L. "+OxStore.getHelper(viewContext).getSlot());
			// answeredCount starts at 0, so the first question reads "Q. 1".
			view(R.id.groCen_quiz).fitText().text("Q. "+(session.answeredCount+1));
			OxTimerView timer = this;
			// Every tick goes through onTick to updateTimer.
			ticker.begin((nTime,isFinished)->{timer.onTick(nTime,isFinished);});
		}
		/** On tick */
		private void onTick(int nTime,boolean isFinished){updateTimer(nTime,isFinished);}
		/** update timer */
		private void updateTimer(int nTime,boolean isFinished)
		{
			// The label uses integer division: nTime 0 shows (300-0)/10 = 30, and nTime 295 shows
			// 5/10 = 0.
			find(R.id.groCen_time).width(MathHelper.get().scale(510, MathHelper.get().ratio(timerLimit, nTime)) + 60)
			.text(""+(timerLimit-nTime)/10);
			// ADFULL is skipped so a full-screen ad isn't interrupted. TIMEOUT hides the question
			// through bindSession, and STAR follows 0.5 s later.
			if(isFinished && !session.isStateIn(OxState.ADFULL)) {session.setFlag(SoundPlayer.of(viewContext).playFail()).setState(OxState.TIMEOUT).setStateDelayed(OxState.STAR, 0.5);}
		}
		/** Stop timer */
		public void stopTimer(){if(ticker != null){ticker.pause();}}
		/** start timer */
		public void startTimer(){if(ticker != null){ticker.resume();}}
		/** Set the listener */
		public void setListener(TimerListener listener){this.listener = listener;}
		/** Bind a game state */
		public void bindSession(OxSession session)
		{
			this.session = session;
			// The session's listener calls back here on each new state, so the delayed
			// CREATE→START→USER steps chain through this method.
			if(session.isStateIn(OxState.CREATE))
			{
				layoutViews(isAnimated());
				session.setStateDelayed(OxState.START, 0.1);
			}
			else if(session.isStateIn(OxState.START))
			{
				// The start sound is delayed 1.2 s, well after the 0.1 s switch to USER.
				session.setStateDelayed(OxState.USER, 0.1).setFlag(SoundPlayer.of(viewContext).withDelay(1.2).playStart());
			}
			else if(session.isStateIn(OxState.USER))
			{
				showQuestion();
			}
			else if(session.isStateIn(OxState.OX_SOL,OxState.OX_FAIL))
			{
				// After an answer the ticker is paused so it cannot later raise TIMEOUT.
				ticker.pause();
			}
			else if(session.isStateIn(OxState.OX_NEXT,OxState.TIMEOUT))
			{
				resetViews();
			}
			else if(session.isStateIn(OxState.STAR))
			{
				find(R.id.groBot_boss).bounce();
				ticker.pause();
			}
		}
	}
	
	/** Create a new timer view */
	public static OxTimerView create(Context context, ViewGroup parent)
	{
		return new OxTimerView(context, parent);
	}
	
	/** Private constructor */ 
	private OxTimer(){}
	////////////////////////////////////////////////////////////////////////////
	/** timer limit time */
	private final static int timerLimit = 300;
}
