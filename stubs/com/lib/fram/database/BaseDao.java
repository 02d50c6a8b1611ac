// Stand-in for the missing com.lib library: root of every DAO (bound entity, table checks, seed queue, value converters).
package com.lib.fram.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The constructor stores the connection token under every field name subclasses use, then calls
 * the subclass's entity hook (createEntity / newEntity / createRecord / newEntry); that entity
 * names the table. A DAO made without arguments uses the connection DatabaseManager opened last.
 */
public class BaseDao {
	protected Context context;
	protected DatabaseManager.Handle connection, owner, holder, databaseState, handle, helper, session, config,
			access, entityType, manager;
	private BaseEntity bound;
	private final ArrayList<Object> seedQueue = new ArrayList<>();

	public BaseDao() {
		this(null, DatabaseManager.getInstance().current());
	}

	public BaseDao(SQLiteOpenHelper openHelper, DatabaseManager.Token token) {
		DatabaseManager.Handle h = (DatabaseManager.Handle) token;
		connection = owner = holder = databaseState = handle = helper = session = config = access = entityType = manager = h;
		context = h == null ? null : h.getContext();
		Object[] made = {createEntity(), newEntity(), createRecord(), newEntry()};
		for (Object o : made) if (bound == null && o != null) bound = (BaseEntity) o;
	}

	// ---- hooks ----

	public Object createEntity() { return null; }
	public Object newEntity() { return null; }
	public Object createRecord() { return null; }
	public Object newEntry() { return null; }

	/** Seed hooks: queue rows with addInsert / insertJson, then flush. createTable() runs them on an empty table. */
	public boolean seed() { return false; }
	public boolean seedData() { return false; }
	public boolean insertDefaults() { return false; }

	/** List hooks; unless overridden each gives every row of the table. */
	@SuppressWarnings("rawtypes")
	public ArrayList getAll() { return bound.selectAll(); }
	@SuppressWarnings("rawtypes")
	public ArrayList queryAll() { return bound.selectAll(); }
	@SuppressWarnings("rawtypes")
	public ArrayList findAll() { return bound.selectAll(); }
	@SuppressWarnings("rawtypes")
	public ArrayList selectList() { return bound.selectAll(); }
	@SuppressWarnings("rawtypes")
	public ArrayList selectAll() { return bound.selectAll(); }
	@SuppressWarnings("rawtypes")
	public ArrayList loadAll() { return bound.selectAll(); }
	@SuppressWarnings("rawtypes")
	public ArrayList listAll() { return bound.selectAll(); }
	@SuppressWarnings("rawtypes")
	public ArrayList getRows() { return bound.selectAll(); }
	@SuppressWarnings("rawtypes")
	public ArrayList getRecords() { return bound.selectAll(); }
	@SuppressWarnings("rawtypes")
	public ArrayList getEntries() { return bound.selectAll(); }
	@SuppressWarnings("rawtypes")
	public ArrayList loadRecords() { return bound.selectAll(); }
	@SuppressWarnings("rawtypes")
	public ArrayList loadEntities() { return bound.selectAll(); }
	@SuppressWarnings("rawtypes")
	public ArrayList selectEntities() { return bound.selectAll(); }
	@SuppressWarnings("rawtypes")
	public ArrayList selectRows() { return bound.selectAll(); }

	// ---- table ----

	private SQLiteDatabase db() {
		return connection.getDatabase();
	}

	/** Creates the table and its indexes when missing, then runs the seed hooks if it holds no rows. */
	public boolean createTable() {
		bound.createTableIn(db());
		if (rows() == 0) {
			seed();
			seedData();
			insertDefaults();
		}
		return bound.tableIn(db());
	}

	private int rows() {
		if (!bound.tableIn(db())) return 0;
		return (int) android.database.DatabaseUtils.queryNumEntries(db(), bound.getTableName());
	}

	public boolean hasTable() { return bound.tableIn(db()); }
	public boolean tableExists() { return bound.tableIn(db()); }
	public boolean isTableEmpty() { return rows() == 0; }
	public boolean isTableReady() { return rows() > 0; }
	public boolean hasData() { return rows() > 0; }
	public boolean checkInitialized() { return rows() > 0; }
	public boolean verify() { return rows() > 0; }
	public boolean isReady() { return rows() > 0; }
	public boolean isOpen() { return db().isOpen(); }

	// ---- seed queue ----

	/** Queues "insert into <table>" + the given tail, e.g. " (a, b) values (1, 'x')". */
	public void addInsert(String tail) {
		seedQueue.add("insert into [" + bound.getTableName() + "]" + tail);
	}

	/** Queues one row given as a JSON object of column values. */
	public void insertJson(String json) {
		try {
			JSONObject o = new JSONObject(json);
			ContentValues cv = new ContentValues();
			for (Iterator<String> it = o.keys(); it.hasNext(); ) {
				String k = it.next();
				Object v = o.get(k);
				if (v instanceof Integer) cv.put(k, (Integer) v);
				else if (v instanceof Long) cv.put(k, (Long) v);
				else if (v instanceof Number) cv.put(k, ((Number) v).doubleValue());
				else if (v == JSONObject.NULL) cv.putNull(k);
				else cv.put(k, String.valueOf(v));
			}
			seedQueue.add(cv);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
	public void addJson(String json) { insertJson(json); }

	/** Writes the queued rows in one transaction; false (nothing written) when one fails. */
	public boolean flush() {
		SQLiteDatabase db = db();
		db.beginTransaction();
		try {
			for (Object o : seedQueue) {
				if (o instanceof String) db.execSQL((String) o);
				else db.insertOrThrow(bound.getTableName(), null, (ContentValues) o);
			}
			db.setTransactionSuccessful();
			return true;
		} catch (SQLException e) {
			return false;
		} finally {
			db.endTransaction();
			seedQueue.clear();
		}
	}
	public boolean flushInserts() { return flush(); }
	public boolean commitInserts() { return flush(); }
	public boolean finishSeed() { return flush(); }
	public boolean finishInsert() { return flush(); }

	// ---- ContentValues (e.g. remote rows) to entities of this table ----

	public <T> T fromValues(ContentValues cv) { return bound.fromValues(cv); }
	public <T> T toEntity(ContentValues cv) { return fromValues(cv); }
	public <T> T asEntity(ContentValues cv) { return fromValues(cv); }
	public <T> T convertValue(ContentValues cv) { return fromValues(cv); }

	public <T> ArrayList<T> fromValuesList(ArrayList<ContentValues> list) {
		ArrayList<T> l = new ArrayList<>();
		if (list != null) for (ContentValues cv : list) l.add(this.<T>fromValues(cv));
		return l;
	}
	public <T> ArrayList<T> toEntities(ArrayList<ContentValues> list) { return fromValuesList(list); }
	public <T> ArrayList<T> asEntityList(ArrayList<ContentValues> list) { return fromValuesList(list); }
	public <T> ArrayList<T> convertValues(ArrayList<ContentValues> list) { return fromValuesList(list); }

	/** Runs the seed hooks when the table holds no rows (as createTable does); true when one wrote rows. */
	public boolean loadDefaults() { return rows() == 0 && (seed() | seedData() | insertDefaults()); }
}
