// Stand-in for the missing com.lib library: owner of the app's SQLiteOpenHelper; creates every registered table.
package com.lib.base.cont;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.BaseEntity;
import com.lib.fram.database.TableSpec;

import java.io.File;
import java.util.ArrayList;

public abstract class BaseDatabase {
	protected Context context;
	/** The open helper (passed to DatabaseManager.open and the DAO factories). */
	protected SQLiteOpenHelper appContext;

	public BaseDatabase(Context context) {
		this.context = context;
		this.appContext = new Helper(context, this);
	}

	public void registerTables(ArrayList<TableSpec> specs) {
	}

	public String getDbName() {
		return "app.db";
	}

	public int getDbVersion() {
		return 1;
	}

	public void createTables(SQLiteDatabase db) {
	}

	public void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public File getDbFile() {
		return context.getDatabasePath(getDbName());
	}

	/** Closes the database; it reopens on next use. */
	public void release(boolean unused) {
		appContext.close();
	}

	public static class Helper extends SQLiteOpenHelper {
		private final Context context;
		private final BaseDatabase owner;

		Helper(Context context, BaseDatabase owner) {
			super(context, owner.getDbName(), null, owner.getDbVersion());
			this.context = context;
			this.owner = owner;
		}

		public Context getContext() {
			return context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			ArrayList<TableSpec> specs = new ArrayList<>();
			owner.registerTables(specs);
			for (TableSpec s : specs) ((BaseEntity) s).createTableIn(db);
			owner.createTables(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			owner.upgradeTables(db, oldVersion, newVersion);
		}
	}
}
