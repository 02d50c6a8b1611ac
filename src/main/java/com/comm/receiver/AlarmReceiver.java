/*
 * Keeps an alarm registered with AlarmScheduler under ALARM_ID and starts AlarmService on each
 * delivery. checkAlarm is the health check: it re-registers the alarm only when the scheduler
 * reports it is not alive, and otherwise only logs.
 */
package com.comm.receiver;

import android.content.Context;
import android.content.Intent;

import com.comm.service.AlarmService;
import com.lib.fram.receiver.AlarmScheduler;
import com.lib.fram.receiver.BaseReceiver;
import com.lib.fram.receiver.ReceiverHandler;
import com.lib.with.util.IntentBus;
import com.lib.with.util.Logger;

public class AlarmReceiver extends BaseReceiver {
	public static final int RETRY_DELAY_MIN = 5;
	public static final int CHECK_INTERVAL_MIN = 60;
	public static final int ALARM_ID = 1123777; // 알람 고유 ID

	/**
	 * 헬스 체크 호출하기
	 * 
	 * @param context 컨텍스트
	 */
	public static void checkAlarm(Context context) {
		// Both scheduler calls pass the same receiver class and ALARM_ID, so the liveness check
		// and the restart address the same alarm.
		boolean isAlive = AlarmScheduler.of(context, AlarmReceiver.class, ALARM_ID).isAlive();
		if (!isAlive) {
			AlarmScheduler.of(context, AlarmReceiver.class, ALARM_ID).start(
					RETRY_DELAY_MIN, CHECK_INTERVAL_MIN);
			Logger.log("AppMain - Alarm Check", "dead - restart Alarm");
		} else {
			Logger.log("AppMain - Alarm Check", "isAlive");
		}
	}

	@Override
	public void onReceiveIntent(Context context, Intent nativeIntent) {
		ReceiverHandler.of(context, nativeIntent).handle(new ReceiverHandler.Dispatcher.OnReceiveListener() {
			@Override
			public void onReceive(Context context, IntentBus.Message bus) {
				context.startService(new Intent(context, AlarmService.class));
				// The UId extra is logged as 0 when the intent carries none.
				Logger.log("Alarm onReceive", "IT_Tick: ", bus.getIntent().getIntExtra("UId", 0));
			}
		});
	}


}
