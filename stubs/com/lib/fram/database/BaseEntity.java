// Stand-in for the missing com.lib library: root of the entity chain (keyed column values, table hooks, CRUD on SQLite).
package com.lib.fram.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * One table row. Setters put column values; reset() (and its aliases) starts a filter: the values
 * put before it are what update() writes, the values put after it pick the rows. Selects, exists,
 * count and delete filter on the current values, which stay on the entity after each call.
 * Subclasses name the table, its CREATE and index SQL and the row factory through the hooks below
 * (any one alias of each role).
 */
public class BaseEntity implements Entity, Record, DbRecord, FRAMRecord, DataRecord, EntityModel, TableSpec {
	private static final String[] INDEX_HOOKS = {"createFirstIndexSql", "firstIndexSql", "getFirstIndexSql",
			"getIndexSql1", "createProjectIndexSql", "createPlayIndexSql", "playIndexSql", "intentIndexSql",
			"getIndexLevelQuery", "createSecondIndexSql", "secondIndexSql", "getSecondIndexSql", "getIndexSql2",
			"createStageIndexSql", "stageIndexSql", "msgIndexSql", "getIndexStageQuery", "createThirdIndexSql",
			"thirdIndexSql", "getThirdIndexSql", "getIndexSql3", "createScoreIndexSql", "scoreIndexSql",
			"openCloseIndexSql", "getIndexRowsQuery"};

	protected ContentValues values = new ContentValues();
	private ContentValues sets = new ContentValues();
	private final HashSet<String> dirty = new HashSet<>();
	private DatabaseManager.Handle token;

	public BaseEntity() {
	}

	/** A detached row (for seeding, copies and remote rows); nothing is stamped. */
	public BaseEntity(boolean detached) {
	}

	public BaseEntity(Cursor c) {
		for (int i = 0; i < c.getColumnCount(); i++) {
			String k = c.getColumnName(i);
			switch (c.getType(i)) {
				case Cursor.FIELD_TYPE_NULL: values.putNull(k); break;
				case Cursor.FIELD_TYPE_INTEGER: values.put(k, c.getLong(i)); break;
				case Cursor.FIELD_TYPE_FLOAT: values.put(k, c.getDouble(i)); break;
				default: values.put(k, c.getString(i));
			}
		}
	}

	public BaseEntity(DatabaseManager.Token token) {
		this.token = (DatabaseManager.Handle) token;
	}

	// ---- hooks: each role may be overridden under any one of its names ----

	private Method overridden(String name) {
		try {
			Method m = getClass().getMethod(name);
			if (m.getDeclaringClass() == BaseEntity.class) return null;
			m.setAccessible(true);
			return m;
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	private Object call(Method m) {
		try {
			return m.invoke(this);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
		}
	}

	private Object alias(String... names) {
		for (String n : names) {
			Method m = overridden(n);
			if (m != null) return call(m);
		}
		return null;
	}

	public String getTableName() { return (String) alias("tableName"); }
	public String tableName() { return (String) alias("getTableName"); }
	public String createTableSql() { return (String) alias("getCreateTableSql", "getCreateTableQuery"); }
	public String getCreateTableSql() { return (String) alias("createTableSql", "getCreateTableQuery"); }
	public String getCreateTableQuery() { return (String) alias("createTableSql", "getCreateTableSql"); }
	public String[] columnNames() { return (String[]) alias("getColumnNames", "getColumns"); }
	public String[] getColumnNames() { return (String[]) alias("columnNames", "getColumns"); }
	public String[] getColumns() { return (String[]) alias("columnNames", "getColumnNames"); }
	public Object fromCursor(Cursor c) { return null; }
	public Object createFromCursor(Cursor c) { return null; }
	public String createFirstIndexSql() { return null; }
	public String firstIndexSql() { return null; }
	public String getFirstIndexSql() { return null; }
	public String getIndexSql1() { return null; }
	public String createProjectIndexSql() { return null; }
	public String createPlayIndexSql() { return null; }
	public String playIndexSql() { return null; }
	public String intentIndexSql() { return null; }
	public String getIndexLevelQuery() { return null; }
	public String createSecondIndexSql() { return null; }
	public String secondIndexSql() { return null; }
	public String getSecondIndexSql() { return null; }
	public String getIndexSql2() { return null; }
	public String createStageIndexSql() { return null; }
	public String stageIndexSql() { return null; }
	public String msgIndexSql() { return null; }
	public String getIndexStageQuery() { return null; }
	public String createThirdIndexSql() { return null; }
	public String thirdIndexSql() { return null; }
	public String getThirdIndexSql() { return null; }
	public String getIndexSql3() { return null; }
	public String createScoreIndexSql() { return null; }
	public String scoreIndexSql() { return null; }
	public String openCloseIndexSql() { return null; }
	public String getIndexRowsQuery() { return null; }

	public String firstIndexName() { return getTableName() + "_idx1"; }
	public String getFirstIndexName() { return firstIndexName(); }
	public String getIndexName1() { return firstIndexName(); }
	public String getProjectIndexName() { return firstIndexName(); }
	public String getPlayIndexName() { return firstIndexName(); }
	public String secondIndexName() { return getTableName() + "_idx2"; }
	public String getSecondIndexName() { return secondIndexName(); }
	public String getIndexName2() { return secondIndexName(); }
	public String getStageIndexName() { return secondIndexName(); }
	public String thirdIndexName() { return getTableName() + "_idx3"; }
	public String getThirdIndexName() { return thirdIndexName(); }
	public String getIndexName3() { return thirdIndexName(); }
	public String getScoreIndexName() { return thirdIndexName(); }

	/** Creates the table and the indexes its hooks give, unless the table is there already. */
	public boolean createTableIn(SQLiteDatabase db) {
		if (tableIn(db)) return false;
		db.execSQL(getCreateTableSql());
		HashSet<String> done = new HashSet<>();
		for (String n : INDEX_HOOKS) {
			Method m = overridden(n);
			String sql = m == null ? null : (String) call(m);
			if (sql != null && done.add(sql)) db.execSQL(sql);
		}
		return true;
	}

	boolean tableIn(SQLiteDatabase db) {
		try (Cursor c = db.rawQuery("select 1 from sqlite_master where type = 'table' and name = ?",
				new String[]{getTableName()})) {
			return c.moveToFirst();
		}
	}

	// ---- keyed values ----

	public String getString(String key, String def) {
		Object v = values.get(key);
		return v == null ? def : String.valueOf(v);
	}

	public int getInt(String key, int def) {
		return (int) getLong(key, def);
	}

	public long getLong(String key, long def) {
		Object v = values.get(key);
		if (v instanceof Number) return ((Number) v).longValue();
		try {
			return v == null ? def : (long) Double.parseDouble(v.toString().trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public double getDouble(String key, double def) {
		Object v = values.get(key);
		if (v instanceof Number) return ((Number) v).doubleValue();
		try {
			return v == null ? def : Double.parseDouble(v.toString().trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public void putString(String key, String v) { values.put(key, v); dirty.add(key); }
	public void putInt(String key, int v) { values.put(key, v); dirty.add(key); }
	public void putLong(String key, long v) { values.put(key, v); dirty.add(key); }
	public void putDouble(String key, double v) { values.put(key, v); dirty.add(key); }
	public void put(String key, int v) { putInt(key, v); }
	public String readString(String key, String def) { return getString(key, def); }
	public int readInt(String key, int def) { return getInt(key, def); }
	public double readDouble(String key, double def) { return getDouble(key, def); }
	public void setString(String key, String v) { putString(key, v); }
	public void setInt(String key, int v) { putInt(key, v); }
	public void writeString(String key, String v) { putString(key, v); }
	public void writeInt(String key, int v) { putInt(key, v); }

	// ---- common columns ----

	public int getId() { return getInt("id", 0); }
	public void setId(int v) { putInt("id", v); }
	public String getTitle() { return getString("title", null); }
	public void setTitle(String v) { putString("title", v); }
	public String getSubTitle() { return getString("subTitle", null); }
	public void setSubTitle(String v) { putString("subTitle", v); }
	public String getRightTitle() { return getString("rightTitle", null); }
	public void setRightTitle(String v) { putString("rightTitle", v); }
	public int getType() { return getInt("type", 0); }
	public void setType(int v) { putInt("type", v); }
	public int getState() { return getInt("state", 0); }
	public void setState(int v) { putInt("state", v); }
	public String getRegDate() { return getString("regDate", null); }
	public void setRegDate(String v) { putString("regDate", v); }
	public String getRegTime() { return getString("regTime", null); }
	public void setRegTime(String v) { putString("regTime", v); }
	public int getPlay() { return getInt("play", 0); }
	public void setPlay(int v) { putInt("play", v); }
	public int getScore() { return getInt("score", 0); }
	public void setScore(int v) { putInt("score", v); }
	public int L0() { return getId(); }
	public int getStageNumber() { return getInt("stage", 0); }
	public int getStars() { return getScore(); }
	public String getTime() { return getString("time", null); }
	public void setTime(String v) { putString("time", v); }
	/** The date value, else the row's regDate with its regTime. */
	public String getDate() { return getString("date", getRegDate() == null ? null : getRegDate() + " " + getString("regTime", "")); }
	public void setDate(String v) { putString("date", v); }
	public String getTimestamp() { return getString("timestamp", null); }
	public void setTimestamp(String v) { putString("timestamp", v); }
	public String getUserId() { return getString("userId", null); }
	public void setUserId(String v) { putString("userId", v); }
	public String getUserKey() { return getString("userKey", null); }
	public void setUserKey(String v) { putString("userKey", v); }
	public void setUserToken(String v) { putString("userToken", v); }
	public String getAccountId() { return getString("accountId", null); }
	public void setAccountId(String v) { putString("accountId", v); }
	public void setAppId(String v) { putString("appId", v); }
	public void setTag(String v) { putString("tag", v); }
	public void setSource(String v) { putString("source", v); }
	public void setIntValue(int v) { putInt("intValue", v); }

	// ---- filter ----

	/** Values put so far become the update's SET part; values put from now on pick the rows. */
	public void reset() {
		sets = dirtyValues();
		values = new ContentValues();
		dirty.clear();
	}
	public void clear() { reset(); }
	public void where() { reset(); }
	public void beginWhere() { reset(); }
	public void resetFilter() { reset(); }
	public void beginConditions() { reset(); }
	public void clearValues() { reset(); }
	public void resetValues() { reset(); }

	// ---- SQL ----

	protected SQLiteDatabase db() {
		return token.getDatabase();
	}

	private String whereOf(ContentValues w, ArrayList<String> args) {
		StringBuilder sb = new StringBuilder();
		for (String k : w.keySet()) {
			if (sb.length() > 0) sb.append(" and ");
			Object v = w.get(k);
			sb.append('[').append(k).append(v == null ? "] is null" : "] = ?");
			if (v != null) args.add(String.valueOf(v));
		}
		return sb.length() == 0 ? null : sb.toString();
	}

	private Cursor queryWhere(String limit) {
		ArrayList<String> args = new ArrayList<>();
		String w = whereOf(values, args);
		return db().query(getTableName(), null, w, args.toArray(new String[0]), null, null, null, limit);
	}

	private Object row(Cursor c) {
		Object o = fromCursor(c);
		return o != null ? o : createFromCursor(c);
	}

	@SuppressWarnings("unchecked")
	private <T> ArrayList<T> rows(Cursor c) {
		ArrayList<T> l = new ArrayList<>();
		try {
			while (c.moveToNext()) l.add((T) row(c));
		} finally {
			c.close();
		}
		dirty.clear();
		return l;
	}

	private <T> T first(Cursor c) {
		ArrayList<T> l = rows(c);
		return l.isEmpty() ? null : l.get(0);
	}

	public <T> T selectOne() { return first(queryWhere("1")); }
	public <T> T findOne() { return selectOne(); }
	public <T> T queryOne() { return selectOne(); }
	public <T> T queryOne(String sql) { ArrayList<T> rows = rawQuery(sql); return rows.isEmpty() ? null : rows.get(0); }
	public <T> T rawQueryOne(String sql) { return queryOne(sql); }
	public <T> T selectOneByQuery(String sql) { return queryOne(sql); }

	public <T> ArrayList<T> select() { return rows(queryWhere(null)); }
	public <T> ArrayList<T> query() { return select(); }
	public <T> ArrayList<T> selectList() { return select(); }
	public <T> ArrayList<T> selectModels() { return select(); }
	public <T> ArrayList<T> selectEntities() { return select(); }
	public <T> ArrayList<T> selectRows() { return select(); }
	public <T> ArrayList<T> queryTypes() { return select(); }
	public <T> ArrayList<T> loadEntities() { return select(); }

	/** Every row, whatever the current values. */
	public <T> ArrayList<T> selectAll() { return rows(db().query(getTableName(), null, null, null, null, null, null)); }
	public <T> ArrayList<T> queryAll() { return selectAll(); }
	public <T> ArrayList<T> loadAll() { return selectAll(); }

	/** A '?' in the SQL takes the values put since the last filter start, in order. */
	public <T> ArrayList<T> rawQuery(String sql) {
		ArrayList<String> args = new ArrayList<>();
		if (sql.indexOf('?') >= 0) whereOf(values, args);
		return rows(db().rawQuery(sql, args.isEmpty() ? null : args.toArray(new String[0])));
	}
	public <T> ArrayList<T> rawSelect(String sql) { return rawQuery(sql); }
	public <T> ArrayList<T> queryRaw(String sql) { return rawQuery(sql); }
	public <T> ArrayList<T> selectBySql(String sql) { return rawQuery(sql); }
	public <T> ArrayList<T> selectByQuery(String sql) { return rawQuery(sql); }
	public <T> ArrayList<T> selectList(String sql) { return rawQuery(sql); }
	public <T> ArrayList<T> query(String sql) { return rawQuery(sql); }

	/** First column named "value" (else the first column) of the query's first row; 0 when none. */
	public double queryValue(String sql) {
		try (Cursor c = db().rawQuery(sql, null)) {
			if (!c.moveToFirst()) return 0;
			int i = c.getColumnIndex("value");
			return c.getDouble(i < 0 ? 0 : i);
		}
	}

	public int count() {
		ArrayList<String> args = new ArrayList<>();
		String w = whereOf(values, args);
		dirty.clear();
		try (Cursor c = db().rawQuery("select count(*) from [" + getTableName() + "]" + (w == null ? "" : " where " + w),
				args.toArray(new String[0]))) {
			return c.moveToFirst() ? c.getInt(0) : 0;
		}
	}
	public boolean exists() { return count() > 0; }
	public boolean contains() { return exists(); }

	/** Inserts the given values and returns the stored row (null when the insert fails). */
	public <T> T insert(ContentValues cv) {
		long id = db().insert(getTableName(), null, cv);
		if (id == -1) return null;
		return first(db().query(getTableName(), null, "rowid = ?", new String[]{String.valueOf(id)}, null, null, null));
	}
	public <T> T insertValues(ContentValues cv) { return insert(cv); }

	/** Inserts the current values (a row of a table with regDate gets today's when it has none); returns the new row id, -1 on failure. */
	public int insertForId() {
		dirty.clear();
		String[] cols = columnNames();
		if (getRegDate() == null && cols != null && java.util.Arrays.asList(cols).contains("regDate")) values.put("regDate", com.lib.with.util.UserSession.now().getDate());
		return (int) db().insert(getTableName(), null, values);
	}
	public boolean insert() { return insertForId() != -1; }
	public boolean insertRow() { return insert(); }

	/** Updates the row with the current id when there is one, else inserts the current values. */
	public boolean save() {
		Object id = values.get("id");
		if (id != null) {
			ContentValues set = new ContentValues(values);
			set.remove("id");
			dirty.clear();
			if (set.size() > 0 && db().update(getTableName(), set, "id = ?", new String[]{String.valueOf(id)}) > 0) return true;
		}
		return insert();
	}

	private boolean updateWhere(ContentValues set, ContentValues where) {
		set.remove("id");
		dirty.clear();
		if (set.size() == 0) return false;
		ArrayList<String> args = new ArrayList<>();
		String w = where == null ? null : whereOf(where, args);
		return db().update(getTableName(), set, w, args.toArray(new String[0])) > 0;
	}

	private ContentValues dirtyValues() {
		ContentValues set = new ContentValues(values);
		for (String k : values.keySet()) if (!dirty.contains(k)) set.remove(k);
		return set;
	}

	/** SET the values put before the last reset, WHERE the values put after it. */
	public boolean update() {
		ContentValues set = sets;
		sets = new ContentValues();
		return updateWhere(set, values);
	}
	/** Writes the values put since the last call to every row. */
	public boolean updateAll() { return updateWhere(dirtyValues(), null); }
	/** Writes the values put since the last call to the rows of the current regDate. */
	public boolean updateByDate() {
		ContentValues set = dirtyValues();
		set.remove("regDate");
		ContentValues w = new ContentValues();
		w.put("regDate", getRegDate());
		return updateWhere(set, w);
	}
	public boolean updateColumn(String column, int v) {
		ContentValues set = new ContentValues();
		set.put(column, v);
		return updateWhere(set, values);
	}

	public boolean delete() {
		ArrayList<String> args = new ArrayList<>();
		String w = whereOf(values, args);
		dirty.clear();
		return db().delete(getTableName(), w, args.toArray(new String[0])) > 0;
	}
	public boolean remove() { return delete(); }
	public boolean deleteMatching() { return delete(); }

	// ---- conversion ----

	public ContentValues toContentValues() { return new ContentValues(values); }

	public Map<String, Object> toMap() {
		HashMap<String, Object> m = new HashMap<>();
		for (String k : values.keySet()) m.put(k, values.get(k));
		return m;
	}

	/** Remote path of this table (the table name as a folder). */
	public String getPath() { return getTableName() + "/"; }

	/** A row entity of this type holding the given values, made through the subclass's row factory. */
	@SuppressWarnings("unchecked")
	public <T> T fromValues(ContentValues cv) {
		if (cv == null) return null;
		String[] keys = cv.keySet().toArray(new String[0]);
		MatrixCursor c = new MatrixCursor(keys, 1);
		Object[] row = new Object[keys.length];
		for (int i = 0; i < keys.length; i++) row[i] = cv.get(keys[i]);
		c.addRow(row);
		c.moveToFirst();
		try {
			return (T) row(c);
		} finally {
			c.close();
		}
	}

	public void setUserName(String v) { putString("userName", v); }
}
