/*
 * Reads and writes report records through a FireTask and turns raw results into ReportEntity
 * callbacks. Each public DataSyncer method builds a SyncTask whose SyncFilter lambda calls a
 * private handler named after that method. Plain lookups just forward the result, while saveItem,
 * syncTyped and syncIndexed first look up the record and then chain to insertItem or updateItem,
 * whose own results reach the listener. All calls on one DataSyncer share a single listener field,
 * so each request re-assigns it before its handler runs. SyncTask converts ContentValues into
 * entities through the report DAO before calling the filter.
 */
package com.lansanex.air;

import android.content.ContentValues;
import android.content.Context;

import com.base.AppDatabase;
import com.lib.base.cont.ContextHolder;
import com.lib.fram.database.EntityType;
import com.lib.google.fire.FireTask;
import com.lib.with.ctil.TallyText;
import com.lib.with.util.TextUtil;
import com.lib.with.util.UserSession;
import com.lansanex.air.ReportDb.ReportEntity;

import java.util.ArrayList;

public class SyncHelper {
    private SyncHelper() { }
    public static DataSyncer create(Context context) {
        return new DataSyncer(context);
    }
    public static class DataSyncer extends ContextHolder {
        /**
         * Read by notifyResults, and overwritten by every public call and again by createTaskFor
         * just before a result is handled.
         */
        private OnSyncListener listener;
        private DataSyncer(Context context) {
            super(context);
        }
        private void notifyResults(boolean result, ReportEntity resultItem, ArrayList<ReportEntity> resultList) {
            // With no listener, nothing is copied or sent.
            if(listener!=null) {
            	if (resultList != null) {
            		for (int i = 0; i < resultList.size(); i++) {
            			// List elements are replaced in place with copies, so the listener gets
            			// fresh entities inside the same list object the task built.
            			resultList.set(i, copyEntity(resultList.get(i)));
            		}
            	}
            	// The single item is copied too, and a null item stays null.
            	listener.onSync(result, copyEntity(resultItem), resultList);
            }
        }
	    // 필드를 복사한 새 항목을 만든다
	    private ReportEntity copyEntity(ReportEntity src) {
            if (src == null) return null;
            // Only project, key, long1, esc2 and timestamp are carried over to the new entity.
            ReportEntity dst = new ReportEntity(true);
            dst.setProject(src.getProject());
            dst.setKey(src.getKey());
            dst.setLong1(src.getLong1());
            dst.setEsc2(src.getEsc2());
            dst.setTimestamp(src.getTimestamp());
	    	return dst;
        }
        private String getValueByType(int type) {
            // Type 1 appends the year key, 2 the month key and 3 the day key; 0 or any other value
            // appends an empty string, which leaves the key unchanged.
            if (type == 1) {
        	    return UserSession.now().getYearKey();
            } else if (type == 2) {
        	    return UserSession.now().getMonthKey();
            } else if (type == 3) {
        	    return UserSession.now().getDayKey();
            }
            return "";
        }
	    //syncPair()
        private boolean syncPairResult(boolean result, ReportEntity resultItem, ArrayList resultList, ArrayList rawValues) {
        	notifyResults(result, resultItem, resultList);
            // Every DataSyncer handler returns false to the task, and onSyncResult passes that
            // back as its own result.
            return false;
        }
	    //syncSingle()
        private boolean syncSingleResult(boolean result, ReportEntity resultItem, ArrayList resultList, ArrayList rawValues) {
        	notifyResults(result, resultItem, resultList);
            return false;
        }
	    //syncRecent()
        private boolean syncRecentResult(boolean result, ReportEntity resultItem, ArrayList resultList, ArrayList rawValues) {
        	notifyResults(result, resultItem, resultList);
            return false;
        }
	    //syncByName()
        private boolean syncByNameResult(boolean result, ReportEntity resultItem, ArrayList resultList, ArrayList rawValues) {
        	notifyResults(result, resultItem, resultList);
            return false;
        }
	    //syncRange()
        private boolean syncRangeResult(boolean result, ReportEntity resultItem, ArrayList resultList, ArrayList rawValues) {
        	notifyResults(result, resultItem, resultList);
            return false;
        }
	    //syncLatest()
        private boolean syncLatestResult(boolean result, ReportEntity resultItem, ArrayList resultList, ArrayList rawValues) {
        	notifyResults(result, resultItem, resultList);
            return false;
        }
	    //updateItem()
        private boolean updateItemResult(boolean result, ReportEntity resultItem, ArrayList resultList, ArrayList rawValues) {
        	notifyResults(result, resultItem, resultList);
            return false;
        }
	    //saveItem()
        private boolean saveItemResult(ReportEntity item, OnSyncListener listener, boolean result, ReportEntity resultItem, ArrayList resultList, ArrayList rawValues) {
            // No stored record leads to insertItem. A stored record leads to updateItem.
            // Failure is reported with no item or list.
            if (result) {
            	if (resultItem == null) {
                    insertItem(item, listener);
            	} else {
                    updateItem(item, listener);
            	}
            } else {
            	notifyResults(result, null, null);
            }
        	return false;
        }
	    //syncTyped()
        private boolean syncTypedResult(String project, String key, String esc2, int count, OnSyncListener listener, int type, String dayKey, boolean result, ReportEntity resultItem, ArrayList resultList, ArrayList rawValues) {
            if (result) {
            	// A new entity is built instead of editing resultItem, so any field not set here
            	// or by insertItem or updateItem keeps whatever new ReportEntity(true) gives it.
            	final ReportEntity item = new ReportEntity(true);
                item.setProject(project);
                item.setKey(key);
            	
            	// With no stored record, a fresh tally holding esc2 with count (1) is
            	// inserted.
            	if (resultItem == null) {
                    // For example, esc2 "7" under a new period key is stored as a tally holding 7
                    // with a count of 1.
                    item.setEsc2(TallyText.create().put(esc2, count).build());
                    insertItem(item, listener);
            	} else {
	    			boolean makeRenewal = true;
                    // dayKey is the day key taken when syncTyped was called. Renewal continues
                    // only while that year, month or day still matches now. Type 0 always renews.
                    if (type == 1 && UserSession.parse(dayKey).getYear() != UserSession.now().getYear()) {
	                	makeRenewal = false;
	                } else if (type == 2 && !TextUtil.isSame(UserSession.parse(dayKey).getMonthKey(), UserSession.now().getMonthKey())) {
	                	makeRenewal = false;
	                } else if (type == 3 && !TextUtil.isSame(UserSession.parse(dayKey).getDayKey(), UserSession.now().getDayKey())) {
	                	makeRenewal = false;
	                }
	                
	                if (makeRenewal) {
	                    // The stored tally text is parsed, this call's esc2 is added with a count
	                    // of 1, and the merged text replaces the record through updateItem.
	                    item.setEsc2(TallyText.parse(resultItem.getEsc2()).add(esc2, count).setMerged(true).build());
                    	updateItem(item, listener);
	                } else {
	                    // If the period changed since the call, a new tally holding only this
	                    // value is inserted instead of being merged into the old period's record.
	                    item.setEsc2(TallyText.create().put(esc2, count).build());
	                    insertItem(item, listener);
	                }
        		}
            } else {
            	// A failed lookup writes nothing, and the listener gets false with no item or
            	// list.
            	notifyResults(result, null, null);
            }
            return false;
        }
	    //syncIndexed()
        private boolean syncIndexedResult(String project, String key, int count, OnSyncListener listener, int type, String dayKey, boolean result, ReportEntity resultItem, ArrayList resultList, ArrayList rawValues) {
            if (result) {
            	final ReportEntity item = new ReportEntity(true);
                item.setProject(project);
                item.setKey(key);
            	
            	if (resultItem == null) {
                    // The first record for this period key starts at count, which is 1.
                    item.setLong1(count);
                    insertItem(item, listener);
            	} else {
	    			boolean makeRenewal = true;
                    // This is the same period check as in syncTypedResult: dayKey was captured
                    // when syncIndexed ran, so a type 3 request that straddles midnight gets a
                    // fresh insert instead of an increment.
                    if (type == 1 && UserSession.parse(dayKey).getYear() != UserSession.now().getYear()) {
	                	makeRenewal = false;
	                } else if (type == 2 && !TextUtil.isSame(UserSession.parse(dayKey).getMonthKey(), UserSession.now().getMonthKey())) {
	                	makeRenewal = false;
	                } else if (type == 3 && !TextUtil.isSame(UserSession.parse(dayKey).getDayKey(), UserSession.now().getDayKey())) {
	                	makeRenewal = false;
	                }
	                
	                if (makeRenewal) {
                        // For example, a stored long1 of 4 is written back as 5.
                        item.setLong1(resultItem.getLong1() + 1); //sum
	                    updateItem(item, listener);
	                } else {
	                    item.setLong1(count);
	                    insertItem(item, listener);
	                }
        		}
            } else {
            	// On a failed lookup nothing is written, and the listener sees false with no item
            	// or list.
            	notifyResults(result, null, null);
            }
        	return false;
        }
        //insertItem()
        private boolean insertItemResult(boolean result, ReportEntity resultItem, ArrayList resultList, ArrayList rawValues) {
        	notifyResults(result, resultItem, resultList);
            return false;
        }
        // Each request's result goes to the listener of the call that made it.
        private SyncTask createTaskFor(SyncTask.SyncFilter handler, OnSyncListener listener) {
            // Because this.listener is shared, a later call on the same DataSyncer can replace it
            // before an earlier task answers. Re-assigning it inside the filter makes
            // notifyResults use the listener of the request whose result is arriving.
            return createTask(context, (result, resultItem, resultList, rawValues) -> { this.listener = listener; return handler.onApply(result, resultItem, resultList, rawValues); });
        }
	    //syncPair()
        public void syncPair(final String project, final String key, final OnSyncListener listener) {
            this.listener = listener;
            createTaskFor(this::syncPairResult, listener).find(project, key);
        }
	    //syncSingle()
        public void syncSingle(final String key, final OnSyncListener listener) {
            this.listener = listener;
            createTaskFor(this::syncSingleResult, listener).findByKey(key);
        }
	    //syncRecent()
        public void syncRecent(final String project, final String type, final OnSyncListener listener) {
            this.listener = listener;
            // The range runs from type plus the day key of the 1st of the current month to type
            // plus today's day key, with 100 passed as the last argument.
            createTaskFor(this::syncRecentResult, listener).findRange(project, type + UserSession.of(UserSession.now().getYear(), UserSession.now().getMonth(), 1, 0).getDayKey(), type + UserSession.now().getDayKey(), 100);
        }
	    //syncByName()
        public void syncByName(final String project, final String type, final OnSyncListener listener) {
            this.listener = listener;
            // The key is type plus the month key of the date string produced by
            // now().formatOffset(1).
            createTaskFor(this::syncByNameResult, listener).find(project, type + UserSession.parse(UserSession.now().formatOffset(1)).getMonthKey());
        }
	    //syncRange()
        public void syncRange(final String project, final String type, final OnSyncListener listener) {
            this.listener = listener;
            // The range runs from type plus the month key of January of the current year to type
            // plus the current month key.
            createTaskFor(this::syncRangeResult, listener).findRange(project, type + UserSession.of(UserSession.now().getYear(), 1, 1, 0).getMonthKey(), type + UserSession.now().getMonthKey(), 100);
        }
	    //syncLatest()
        public void syncLatest(final String project, final String type, final OnSyncListener listener) {
            this.listener = listener;
            createTaskFor(this::syncLatestResult, listener).find(project, type + UserSession.now().getMonthKey());
        }
	    //updateItem()
        public void updateItem(ReportEntity item, final OnSyncListener listener) {
            this.listener = listener;
            item.setTimestamp(UserSession.now().getTimestamp());
            // The update is addressed by project and key, so the item must carry the same key it
            // was found under; its timestamp was just set to the request time.
            createTaskFor(this::updateItemResult, listener).update(item, item.getProject(), item.getKey());
        }
	    //saveItem()
        public void saveItem(ReportEntity item, final OnSyncListener listener) {
        	this.listener = listener;
        	// Whether item is then inserted or updated depends on this lookup's result; see
        	// saveItemResult.
        	createTask(context, (result, resultItem, resultList, rawValues) -> this.saveItemResult(item, listener, result, resultItem, resultList, rawValues)).find(item.getProject(), item.getKey());
        }
	    //syncTyped()
        //type(0~3)에 따라 키 뒤에 기간 문자열을 붙여 저장한다
        public void syncTyped(final String project, final String key, final String esc2, final int type, final OnSyncListener listener) {
        	// count is fixed at 1, the amount each call adds to the tally.
        	final int count = 1;
        	// For example, type 2 stores under key plus the current month key, while type 0 stores
        	// under key alone.
        	final String periodKey = key + getValueByType(type);
        	// Captured now so that syncTypedResult can tell whether the period changed before the
        	// lookup answered.
        	final String dayKey = UserSession.now().getDayKey();
            this.listener = listener;
            // The lookup runs first; syncTypedResult then inserts or updates under the same
            // periodKey.
            createTask(context, (result, resultItem, resultList, rawValues) -> syncTypedResult(project, periodKey, esc2, count, listener, type, dayKey, result, resultItem, resultList, rawValues)).find(project, periodKey);
        }
	    //syncIndexed()
        //type(0~3)에 따라 키 뒤에 기간 문자열을 붙여 회수를 저장한다
        public void syncIndexed(String project, String key, int type, final OnSyncListener listener) {
        	final int count = 1;
            final String periodKey = key + getValueByType(type);
            final String dayKey = UserSession.now().getDayKey();
            this.listener = listener;
            // Looks up periodKey, after which syncIndexedResult either inserts 1 or adds 1 to the
            // stored long1.
            createTask(context, (result, resultItem, resultList, rawValues) -> syncIndexedResult(project, periodKey, count, listener, type, dayKey, result, resultItem, resultList, rawValues)).find(project, periodKey);
        }
        //insertItem()
        public void insertItem(ReportEntity item, final OnSyncListener listener) {
            this.listener = listener;
            item.setTimestamp(UserSession.now().getTimestamp());
            // The result goes through insertItemResult to the listener captured for this call.
            createTaskFor(this::insertItemResult, listener).insert(item, item.getProject(), item.getKey());
        }
        // 자료갱신 사건처리기능
        public interface OnSyncListener {
        	void onSync(boolean result, ReportEntity resultItem, ArrayList<ReportEntity> resultList);
        }
    }
    /**
     * Factory used by DataSyncer for every request; each call yields a new SyncTask with its own
     * filter.
     */
    protected static SyncTask createTask(Context context, SyncTask.SyncFilter listener) {
        return new SyncTask(context, listener);
    }
    public static class SyncTask extends FireTask {
        private SyncFilter listener;
        private SyncTask(Context context, SyncFilter listener) {
            super(context);
            this.listener = listener;
        }
        /**
         * A null list becomes an empty list, so handlers never receive a null resultList from this
         * conversion.
         */
        private ArrayList<ReportEntity> convertList(ArrayList<ContentValues> values) {
            if (values != null) {
            	return AppDatabase.getInstance(context).getReportDao().convertValues(values);
            } else {
                return new ArrayList<>();
            }
        }
        private ReportEntity convertItem(ContentValues value) {
            if (value != null) {
            	return AppDatabase.getInstance(context).getReportDao().convertValue(value);
            } else {
                return null;
            }
        }
        @Override
        public EntityType createEntity() {
        	// Supplies a ReportEntity as the entity this task works with.
        	return new ReportEntity();
        }
        @Override
        public boolean onSyncResult(boolean filtered, ContentValues resultItem, ArrayList<ContentValues> resultList, boolean filterFinish) {
            if (listener!=null) {
                // The filter receives both the converted entities and the raw ContentValues list.
                boolean unfiltered = listener.onApply(filtered, convertItem(resultItem), convertList(resultList), resultList);
                if (filterFinish) {
                    // Once filterFinish is true the filter is dropped, so any later result skips
                    // it and the method returns true.
                    listener = null;
                }
                return unfiltered;
            }
            return true;
        }
        public interface SyncFilter {
            boolean onApply(boolean result, ReportEntity resultItem, ArrayList<ReportEntity> resultList, ArrayList<ContentValues> rawValues);
        }
    }
}
