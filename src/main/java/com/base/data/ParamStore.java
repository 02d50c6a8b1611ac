/*
 * Stores parameter rows in a SQLite table and hands callers a DAO to read and write them. getDao
 * builds one ParamStore lazily and asks it for a new ParamDao on every call. newEntity binds a
 * Param to the connection, and every other DAO method works through that one shared entity,
 * resetting it and setting an id before each single-row call. Param keeps each column both in a
 * field and under a string key equal to the column name. It also supplies the table, index and
 * column-list SQL that describe its schema.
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

public class ParamStore {

	private ParamStore() {}

	private ParamDao createDao(SQLiteOpenHelper helper, DbManager.Connection connection) {
		return new ParamDao(helper, connection);
	}

	private static ParamStore instance = null;
	/**
	 * The store is built once, on the first call, but each call returns a fresh ParamDao, so two
	 * callers never share a DAO or its entity.
	 */
	public static ParamDao getDao(SQLiteOpenHelper helper, DbManager.Connection connection) {
		if (instance == null) {
			instance = new ParamStore();
		}
		return instance.createDao(helper, connection);
	}

	public static class ParamDao extends BaseDao {

		/**
		 * Null until newEntity runs, so newEntity must be called before any other method here;
		 * each single-row method reuses and overwrites this one object.
		 */
		public Param entity;

		private ParamDao(SQLiteOpenHelper helper, DbManager.Connection connection) {
			super(helper, connection);
		}

		@Override
		public Entity newEntity() {
			entity = new Param(connection);
			return entity;
		}

		@Override
		public ArrayList<Param> queryAll() {
			return entity.asEntityList(entity.selectAll());
		}

		public Param insert(ContentValues values) {
			return entity.asEntity(entity.insert(values));
		}

		/**
		 * Inserts one row at a time in list order; the result has the same size and order as the
		 * input, and an empty list gives an empty result.
		 */
		public ArrayList<Param> insertAll(ArrayList<ContentValues> valuesList) {
			ArrayList<Param> result = new ArrayList<>();
			for (int i = 0; i < valuesList.size(); i++) {
				result.add(insert(valuesList.get(i)));
			}
			return result;
		}

		public ArrayList<Param> selectAll() {
			return entity.asEntityList(entity.rawQuery(" select * from " + entity.getTableName() + " "));
		}

		// Sets the registration date and time parsed from the given value, then updates.
		public boolean updateRegDateTime(String dateTime) {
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

		public Param selectById(int id) {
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
			// createTableSql already defines state, so this succeeds only on a table built without
			// that column; otherwise SQLite rejects the duplicate column and execSQL throws
			// SQLException.
			String query = "ALTER TABLE " + entity.getTableName() + " ADD COLUMN state INTEGER DEFAULT 0 ";
			connection.getDatabase().execSQL(query);
		}

	}

	public static class Param extends EntityType {

		private static final long serialVersionUID = 1L;


		private String param;

        public String getParam() {
            // Refreshes the field from getString under the column key, passing the cached field as
            // the second argument, and returns it.
            return param = getString("param", param);
        }

        public void setParam(String q) {
            // Writes the field and the keyed value together so the getter and the key stay in
            // step; the key must match the column name.
            param = q;
            putString("param", q);
        }


		private int valueInt;

		public int getValueInt() {
			return valueInt = getInt("valueInt", valueInt);
		}

		public void setValueInt(int q) {
			valueInt = q;
			putInt("valueInt", q);
		}


		private String valueStr;

		public String getValueStr() {
			return valueStr = getString("valueStr", valueStr);
		}

		public void setValueStr(String q) {
			valueStr = q;
			putString("valueStr", q);
		}


		private String valueRef;

		public String getValueRef() {
			return valueRef = getString("valueRef", valueRef);
		}

		public void setValueRef(String q) {
			valueRef = q;
			putString("valueRef", q);
		}




		public Param() {
		}
		public Param(DbManager.Connection adapter) {
			super(adapter);
		}
		public Param(Cursor cursor) {
			super(cursor);
		}
		public Param(boolean z) {
			super(z);
		}

		@Override
		public Entity fromCursor(Cursor cursor) {
			// Builds a Param from the cursor, then round-trips every column through its getter and
			// setter so each value is held in both its field and its keyed slot.
			Param entity = new Param(cursor);
			entity.setId(entity.getId());
			entity.setTitle(entity.getTitle());
			entity.setSubTitle(entity.getSubTitle());
			entity.setRightTitle(entity.getRightTitle());
			entity.setType(entity.getType());
			entity.setState(entity.getState());
			entity.setRegDate(entity.getRegDate());
			entity.setRegTime(entity.getRegTime());
			entity.setParam(entity.getParam());
			entity.setValueInt(entity.getValueInt());
			entity.setValueStr(entity.getValueStr());
			entity.setValueRef(entity.getValueRef());
			return entity;
		}

		public Param asEntity(Entity e) {
			return (Param) e;
		}

		public ArrayList<Param> asEntityList(ArrayList<Entity> entities) {
			ArrayList<Param> result = new ArrayList<>();
			for (int i = 0; i < entities.size(); i++) {
				result.add((Param) entities.get(i));
			}
			return result;
		}

		@Override
		public String getTableName() {
			return "DParamEty";
		}

		@Override
		public String createTableSql() {
			// Columns here must match getColumnNames and the getter keys; integer columns default
			// to 0.
			return "CREATE TABLE [" + getTableName() + "] ( " +
					"[id] INTEGER PRIMARY KEY, " +
					"[title] TEXT, " +
					"[subTitle] TEXT, " +
					"[rightTitle] TEXT, " +
					" [type] INTEGER DEFAULT 0, " +
					"[state] INTEGER DEFAULT 0, " +
					"[regDate] TEXT, " +
					"[regTime] TEXT, " +
					" [param] TEXT, " +
					"[valueInt] INTEGER DEFAULT 0, " +
					"[valueStr] TEXT, " +
					"[valueRef] TEXT)";
		}


		@Override
		public String createFirstIndexSql() { return "CREATE INDEX [" + getFirstIndexName() + "] ON [" + getTableName() + "] ( param )"; }
		@Override
        public String createSecondIndexSql() { return "CREATE INDEX [" + getSecondIndexName() + "] ON [" + getTableName() + "] ( valueInt )"; }
		@Override
        public String createThirdIndexSql() { return "CREATE INDEX [" + getThirdIndexName() + "] ON [" + getTableName() + "] ( valueStr )"; }

		@Override
		public String[] getColumnNames() {
			return new String[] {
				"id", "title", "subTitle", "rightTitle", "type", "state", "regDate", "regTime",
				"param",
				"valueInt",
				"valueStr",
				"valueRef"
            };
        }

	}


}
