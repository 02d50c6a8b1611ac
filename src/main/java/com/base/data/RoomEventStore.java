/*
 * Stores rows of room, user and event text columns in a SQLite table and hands callers a DAO to
 * read and write them. getDao builds one RoomEventStore lazily and returns a new RoomEventDao per
 * call. newEntity binds a RoomEvent to the connection, and all other DAO methods work through that
 * shared entity. RoomEvent keeps each column in a field and under a key of the same name, and
 * supplies its table, index and column SQL.
 */
package com.base.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.BaseDao;
import com.lib.fram.database.EntityType;
import com.lib.fram.database.DbManager;
import com.lib.fram.database.Entity;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class RoomEventStore {

	private RoomEventStore() {}

	private RoomEventDao createDao(SQLiteOpenHelper helper, DbManager.Connection connection) {
		return new RoomEventDao(helper, connection);
	}

	private static RoomEventStore instance = null;
	/**
	 * Built once on the first call; each call still returns a new DAO with its own entity.
	 */
	public static RoomEventDao getDao(SQLiteOpenHelper helper, DbManager.Connection connection) {
		if (instance == null) {
			instance = new RoomEventStore();
		}
		return instance.createDao(helper, connection);
	}

	public static class RoomEventDao extends BaseDao {

		/**
		 * Null until newEntity runs, so newEntity must come before every other call; single-row
		 * methods reset and reuse it.
		 */
		public RoomEvent entity;

		private RoomEventDao(SQLiteOpenHelper helper, DbManager.Connection connection) {
			super(helper, connection);
		}

		@Override
		public Entity newEntity() {
			entity = new RoomEvent(connection);
			return entity;
		}

		@Override
		public ArrayList<RoomEvent> queryAll() {
			return entity.asEntityList(entity.selectAll());
		}

		public RoomEvent insert(ContentValues values) {
			return entity.asEntity(entity.insert(values));
		}

		/**
		 * Inserts in list order; the output matches the input in size and order.
		 */
		public ArrayList<RoomEvent> insertAll(ArrayList<ContentValues> valuesList) {
			ArrayList<RoomEvent> result = new ArrayList<>();
			for (int i = 0; i < valuesList.size(); i++) {
				result.add(insert(valuesList.get(i)));
			}
			return result;
		}

		public ArrayList<RoomEvent> selectAll() {
			// No WHERE or ORDER BY clause, so every row comes back in whatever order SQLite
			// returns.
			return entity.asEntityList(entity.rawQuery(" select * from " + entity.getTableName() + " "));
		}

		// Sets the registration date and time parsed from the given value, then updates.
		public boolean updateRegDateTime(String dateTime) {
			// Parses the input twice, once for the date and once for the time, then writes both on
			// the shared entity before updateAll.
			entity.setRegDate(UserSession.from(dateTime).getDate());
			entity.setRegTime(UserSession.from(dateTime).getTime());
			return entity.updateAll();
		}

		public boolean isReady() {
			return isTableReady();
		}

		public boolean updateValue(int id, int value) {
			entity.setState(value);
			entity.reset();
			entity.setId(id);
			return entity.update();
		}

		public RoomEvent selectById(int id) {
			// The entity is reset and given the id before selectOne, and the result is cast to
			// RoomEvent.
			entity.reset();
			entity.setId(id);
			return entity.asEntity(entity.selectOne());
		}

		public boolean exists(int id) {
			entity.reset();
			entity.setId(id);
			return entity.exists();
		}

		public void addStateColumn(Context activity) {
			// Succeeds only on a table lacking state; createTableSql already has that column, so
			// SQLite rejects it as a duplicate and execSQL throws.
			String query = "ALTER TABLE " + entity.getTableName() + " ADD COLUMN state INTEGER DEFAULT 0 ";
			connection.getDatabase().execSQL(query);
		}

	}

	/**
	 * One event row: the eight shared columns plus eight text columns, with user id and user name
	 * each stored twice, suffixed 0 and 1.
	 */
	public static class RoomEvent extends EntityType {

		private static final long serialVersionUID = 1L;


		private String roomKey;

        public String getRoomKey() {
            // Refreshes the field from the keyed value, with the cached field as the second
            // argument, then returns it; each setter writes both.
            return roomKey = getString("roomKey", roomKey);
        }

        public void setRoomKey(String q) {
            roomKey = q;
            putString("roomKey", q);
        }


		private String userId0;

		public String getUserId0() {
			return userId0 = getString("userId0", userId0);
		}

		public void setUserId0(String q) {
			userId0 = q;
			putString("userId0", q);
		}


		private String userId1;

		public String getUserId1() {
			return userId1 = getString("userId1", userId1);
		}

		public void setUserId1(String q) {
			userId1 = q;
			putString("userId1", q);
		}


		private String userName0;

		public String getUserName0() {
			return userName0 = getString("userName0", userName0);
		}

		public void setUserName0(String q) {
			userName0 = q;
			putString("userName0", q);
		}


		private String userName1;

		public String getUserName1() {
			return userName1 = getString("userName1", userName1);
		}

		public void setUserName1(String q) {
			userName1 = q;
			putString("userName1", q);
		}


		private String event;

		public String getEvent() {
			return event = getString("event", event);
		}

		public void setEvent(String q) {
			event = q;
			putString("event", q);
		}


		private String eventUserId;

		public String getEventUserId() {
			return eventUserId = getString("eventUserId", eventUserId);
		}

		public void setEventUserId(String q) {
			eventUserId = q;
			putString("eventUserId", q);
		}


		private String eventValue;

		public String getEventValue() {
			return eventValue = getString("eventValue", eventValue);
		}

		public void setEventValue(String q) {
			eventValue = q;
			putString("eventValue", q);
		}




		public RoomEvent() {
		}
		public RoomEvent(DbManager.Connection adapter) {
			super(adapter);
		}
		public RoomEvent(Cursor cursor) {
			super(cursor);
		}
		public RoomEvent(boolean z) {
			super(z);
		}

		@Override
		public Entity fromCursor(Cursor cursor) {
			// Round-trips regTime and the eight RoomEvent columns through getter and setter; id,
			// title, subTitle, rightTitle, type, state and regDate are not round-tripped here.
			RoomEvent entity = new RoomEvent(cursor);
			entity.setRegTime(entity.getRegTime());
			entity.setRoomKey(entity.getRoomKey());
			entity.setUserId0(entity.getUserId0());
			entity.setUserId1(entity.getUserId1());
			entity.setUserName0(entity.getUserName0());
			entity.setUserName1(entity.getUserName1());
			entity.setEvent(entity.getEvent());
			entity.setEventUserId(entity.getEventUserId());
			entity.setEventValue(entity.getEventValue());
			return entity;
		}

		public RoomEvent asEntity(Entity e) {
			return (RoomEvent) e;
		}

		/**
		 * Keeps input order; any element that is not a RoomEvent throws ClassCastException.
		 */
		public ArrayList<RoomEvent> asEntityList(ArrayList<Entity> entities) {
			ArrayList<RoomEvent> result = new ArrayList<>();
			for (int i = 0; i < entities.size(); i++) {
				result.add((RoomEvent) entities.get(i));
			}
			return result;
		}

		@Override
		public String getTableName() {
			return "DOnRoomEty";
		}

		@Override
		public String createTableSql() {
			// Every RoomEvent column is TEXT with no default; among the columns here only type and
			// state default to 0.
			return "CREATE TABLE [" + getTableName() + "] ( " +
					"[id] INTEGER PRIMARY KEY, " +
					"[title] TEXT, " +
					"[subTitle] TEXT, " +
					"[rightTitle] TEXT, " +
					" [type] INTEGER DEFAULT 0, " +
					"[state] INTEGER DEFAULT 0, " +
					"[regDate] TEXT, " +
					"[regTime] TEXT, " +
					" [roomKey] TEXT, " +
					"[userId0] TEXT, " +
					"[userId1] TEXT, " +
					"[userName0] TEXT, " +
					"[userName1] TEXT, " +
					"[event] TEXT, " +
					"[eventUserId] TEXT, " +
					"[eventValue] TEXT)";
		}


		@Override
		public String createFirstIndexSql() { return "CREATE INDEX [" + getFirstIndexName() + "] ON [" + getTableName() + "] ( roomKey )"; }
		@Override
        public String createSecondIndexSql() { return "CREATE INDEX [" + getSecondIndexName() + "] ON [" + getTableName() + "] ( userId0 )"; }
		@Override
        public String createThirdIndexSql() { return "CREATE INDEX [" + getThirdIndexName() + "] ON [" + getTableName() + "] ( userId1 )"; }

		@Override
		public String[] getColumnNames() {
			// Same order as createTableSql, with the shared columns first.
			return new String[] {
				"id", "title", "subTitle", "rightTitle", "type", "state", "regDate", "regTime",
				"roomKey",
				"userId0",
				"userId1",
				"userName0",
				"userName1",
				"event",
				"eventUserId",
				"eventValue"
            };
        }

	}


}
