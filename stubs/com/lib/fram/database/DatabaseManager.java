// Stand-in for the missing com.lib library: opens a SQLiteOpenHelper once and hands out its connection token.
package com.lib.fram.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.base.cont.BaseDatabase;

import java.util.HashMap;

public class DatabaseManager {

	/** Root of every connection token name (DbManager.Connection, Database.Manager, ...). */
	public interface Token {
		SQLiteDatabase getDatabase();
		SQLiteDatabase getDb();
	}

	public interface DatabaseState extends Token {
	}

	/** The one token type: it is every token name at once. */
	public interface Handle extends DatabaseState, DbManager.Connection, DbManager.Helper, Database.Connection,
			Database.Manager, Database.EntityType, DatabaseHolder.Handle, DbHelper.Handle, DbHelper.Connection,
			DbAccess.Handle, DbAccess.Session, DatabaseHelper.Session, DatabaseSource.Config, FRAMHelper.Connection {
		Context getContext();
	}

	private static DatabaseManager instance;
	private final HashMap<SQLiteOpenHelper, Handle> handles = new HashMap<>();
	private Handle last;

	public static synchronized DatabaseManager getInstance() {
		if (instance == null) instance = new DatabaseManager();
		return instance;
	}

	public synchronized Handle open(SQLiteOpenHelper helper) {
		Handle h = handles.get(helper);
		if (h == null) {
			h = new Opened(helper);
			handles.put(helper, h);
		}
		return last = h;
	}

	/** The handle opened last; DAOs built without arguments use it. */
	synchronized Handle current() {
		return last;
	}

	private static class Opened implements Handle {
		private final SQLiteOpenHelper helper;

		Opened(SQLiteOpenHelper helper) {
			this.helper = helper;
		}

		@Override
		public SQLiteDatabase getDatabase() {
			return helper.getWritableDatabase();
		}

		@Override
		public SQLiteDatabase getDb() {
			return getDatabase();
		}

		@Override
		public Context getContext() {
			return helper instanceof BaseDatabase.Helper ? ((BaseDatabase.Helper) helper).getContext() : null;
		}
	}
}
