/*
 * Runs a countdown that drives two views: each tick shows the number in the count view and a
 * Korean prompt in the hint view, and both the prompt text and its colour grow more urgent as time
 * runs out. start creates and starts the CountdownTimer and wires the tick handler. pauseTimer,
 * resumeTimer and stopTimer only forward to that countdown, so start must run first, because
 * countdown is null until then. When a tick reports the end, the listener passed to start gets
 * onFinish.
 */
package com.comm.game;

import android.content.Context;

import com.lib.with.util.CountdownTimer;
import com.lib.with.vtil.EffectBuilder;
import com.lib.with.vtil.ThemeColors;
import com.lib.with.vtil.ViewBuilder;

public class GameTimer {
	public static GameTimerSession create(Context context, int time, ViewBuilder.ViewHandle countView, ViewBuilder.ViewHandle addTimeText){
		return new GameTimerSession(context,time,countView,addTimeText);
	}
	private GameTimer(){
		
	}
	
	public static class GameTimerSession{
		private CountdownTimer.Countdown countdown;
		private Context context;
		private GameTimerListener listener;
		private ViewBuilder.ViewHandle countView;
		private ViewBuilder.ViewHandle hintView;
		private int startValue;
		
		private GameTimerSession(Context con, int time, ViewBuilder.ViewHandle countText, ViewBuilder.ViewHandle addTimeText){
			context = con;
			startValue = time;
			countView = countText;
			hintView = addTimeText;
		}
		
		public void pauseTimer(){
			countdown.pause();
		}
		public void resumeTimer(){
			countdown.resume();
		}
		public void stopTimer(){
			countdown.stop();
		}
		
		public GameTimerSession start(GameTimerListener cb){
			// Stops this session's earlier countdown on restart, so its handler no longer updates
			// the same views.
			if(countdown != null) countdown.stop();
			listener = cb;
			countdown = CountdownTimer.create(startValue).start(new CountdownTimer.Countdown.TickListener(){
				@Override
				public void onTick(int event, int num, boolean isEnd) {
					// Event code 1 also shows a "Start" effect over the count view. Every tick,
					// whatever its event code, updates both texts.
					if(event==1){
						EffectBuilder.create(context, 1.0).text("Start").color(ThemeColors.getInstance().primaryColor()).build().showOn(countView.getView());
					}
					countView.setText(""+num);
					String stage = "";
					// The start-value check comes first, so the opening message wins even when
					// startValue is 100 or more. Below 10 each number has its own phrase, and a
					// negative num leaves stage empty.
					if(num == startValue){
						stage = "게임을 시작하겠습니다. ";
					}else if(num >= 100){
						stage = "시간이 아주 많이 남아 있습니다. 엄청 엄청 많이 남아 있습니다. 천천히 천천히 진행해 주세요. ";
					}else if(num >= 90){
						stage = "시간이 아주 많이 남아 있습니다. 엄청 많이 남아 있습니다. 천천히 천천히 진행해 주세요. ";
					}else if(num >= 80){
						stage = "시간이 아주 많이 남아 있습니다. 많이 남아 있습니다. 천천히 천천히 진행해 주세요. ";
					}else if(num >= 70){
						stage = "시간이 많이 남아 있습니다. 많이 남아 있습니다. 천천히 천천히 진행해 주세요. ";
					}else if(num >= 60){
						stage = "시간이 많이 남아 있습니다. 남아 있습니다. 천천히 천천히 진행해 주세요. ";
					}else if(num >= 50){
						stage = "시간이 많이 남아 있습니다. 남아 있습니다. 천천히 진행해 주세요. ";
					}else if(num >= 40){
						stage = "시간이 남아 있습니다. 남아 있습니다. 천천히 진행해 주세요. ";
					}else if(num >= 30){
						stage = "시간이 조금 남아 있습니다. 빨리 진행해 주세요. ";
					}else if(num >= 20){
						stage = "시간이 아주 조금 남아 있습니다. 빨리 ";
					}else if(num >= 10){
						stage = "시간이 아주 조금 남아 있습니다. ";
					}else if(num == 9){
						stage = "시간이 정말 조금 남았습니다. ";
					}else if(num == 8){
						stage = "시간이 정말 조금.. ";
					}else if(num == 7){
						stage = "시간이 정말 정말 ";
					}else if(num == 6){
						stage = "시간이 거의 다 ";
					}else if(num == 5){
						stage = "시간이 거의 ";
					}else if(num == 4){
						stage = "시간이 끝 ";
					}else if(num == 3){
						stage = "시간 끝 ";
					}else if(num == 2){
						stage = "거의 끝 ";
					}else if(num == 1){
						stage = "진짜 끝 ";
					}else if(num == 0){
						stage = "끝 ";
					}
					
					// Even numbers from 10 up get two leading spaces, so the prompt shifts
					// sideways on alternate numbers.
					if((num%2 == 0 && num >= 10)){
						stage = "  "+stage;
					}
					
					// Colour bands: above 100 primary, 51–100 safe, 31–50 caution, 11–30 warning,
					// and 10 or below danger.
					hintView.setTextColor(num > 100 ? 
							ThemeColors.getInstance().primaryColor()
							: num > 50 ? 
									ThemeColors.getInstance().safeColor()
								:num > 30 ?
										ThemeColors.getInstance().cautionColor()
										:num > 10 ?
												ThemeColors.getInstance().warningColor()
												:ThemeColors.getInstance().dangerColor()
							);
					hintView.setText(stage);
					// listener is read at the ending tick, so a null listener simply skips
					// onFinish.
					if(isEnd && listener != null) listener.onFinish();
				}
			});
			return this;
		}
		public static interface GameTimerListener{
			public void onFinish();
		}
	}
	
}
