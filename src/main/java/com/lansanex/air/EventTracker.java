/*
 * Records app usage counters and reads them back through SyncHelper. Each EventSender method
 * starts a fresh DataSyncer, so separate calls never share that object's listener field. Fetch
 * methods route their sync result to the one listener set with setListener, while save methods
 * pass no listener and ignore outcomes. saveUserEvents is the usual entry point: it raises
 * counters and stores text values under every period type.
 */
package com.lansanex.air;

import android.content.Context;

import com.lib.media.PrefStore;
import com.lib.with.util.PurchaseHelper;
import com.lansanex.air.ReportDb.ReportEntity;

import java.util.ArrayList;

public class EventTracker {
    public static final String KEY_INSTALL = "KEY_install";
    public static final String KEY_START_MANY = "KEY_startMany";
    public static final String KEY_AD_FULL = "KEY_adFull";
    public static final String KEY_AD_REWORD = "KEY_adReword";
    public static final String KEY_VERSION_CODE = "KEY_versionCode";
    public static final String KEY_USER_START = "KEY_userStart";
    private EventTracker() { }
    public static EventSender create(Context context) {
        return new EventSender(context);
    }
    // EventSender
    public static class EventSender {
        OnEventListener listener;
        Context context;
        private EventSender(Context context) {
            this.context = context;
        }
        private void notifyListener(boolean result, ReportEntity resultItem, ArrayList<ReportEntity> resultList) {
            if(listener!=null) {
            	listener.onEvent(result, resultItem, resultList);
            }
        }
        private void onInstallResult(boolean result, ReportEntity resultItem, ArrayList resultList) {
        	notifyListener(result, resultItem, resultList);
        }
        private void onStartManyResult(boolean result, ReportEntity resultItem, ArrayList resultList) {
        	notifyListener(result, resultItem, resultList);
        }
        private void onAdFullResult(boolean result, ReportEntity resultItem, ArrayList resultList) {
        	notifyListener(result, resultItem, resultList);
        }
        public EventSender setListener(OnEventListener listener) {
            this.listener = listener;
            return this;
        }
        public void fetchInstall(String project, String type) {
        	// Reads the records whose keys run from type plus the day key of the 1st of this month
        	// to type plus today's day key.
        	SyncHelper.create(context).syncRecent(project, type, this::onInstallResult);
        }
        public void fetchStartMany(String project, String type) {
        	// Looks up the single record keyed by type plus the current month key.
        	SyncHelper.create(context).syncLatest(project, type, this::onStartManyResult);
        }
        public void fetchAdFull(String project, String type) {
        	// Looks up the record keyed by type plus the month key of the date given by
        	// formatOffset(1).
        	SyncHelper.create(context).syncByName(project, type, this::onAdFullResult);
        }
        //모든 기간형(0~3)으로 문자열 자료를 저장한다
        public void saveAllTypes(String project, String type, String esc2) {
        	// Type 0 keeps the key as it is, and types 1 to 3 append the year, month or day key,
        	// so one value lands in four separate tallies.
        	SyncHelper.create(context).syncTyped(project, type, esc2, 0, null);
        	SyncHelper.create(context).syncTyped(project, type, esc2, 1, null);
        	SyncHelper.create(context).syncTyped(project, type, esc2, 2, null);
        	SyncHelper.create(context).syncTyped(project, type, esc2, 3, null);
        }
        //모든 기간형(0~3)으로 회수를 저장한다
        public void saveAllTypesDefault(String project, String type) {
        	// Each call adds 1 to a counter, so a single event raises four counters at once, one
        	// for each period type.
        	SyncHelper.create(context).syncIndexed(project, type, 0, null);
        	SyncHelper.create(context).syncIndexed(project, type, 1, null);
        	SyncHelper.create(context).syncIndexed(project, type, 2, null);
        	SyncHelper.create(context).syncIndexed(project, type, 3, null);
        }
        public void saveUserEvents(String project) {
        	// Every start is counted, but the install counter only grows while PrefStore reports a
        	// first run. The version code is stored as text, so 42 becomes "42".
        	saveAllTypesDefault(project, KEY_START_MANY);
        	//첫 설치 저장
        	if (PrefStore.getInstance(context).isFirstRun()) {
	        	saveAllTypesDefault(project, KEY_INSTALL);
        	}
        	//버전코드
        	saveAllTypes(project, KEY_VERSION_CODE, "" + PurchaseHelper.getInstance(context).getVersionCode());
        	saveAllTypes(project, KEY_USER_START, PrefStore.getInstance(context).getUserStart());
        }
        // 자료갱신 사건처리기능
        public interface OnEventListener {
        	void onEvent(boolean result, ReportEntity resultItem, ArrayList<ReportEntity> resultList);
        }
    }
}
