// Stand-in for the missing com.lib library: DAO base name; all logic is in BaseDao.
package com.lib.fram.database;

import android.database.sqlite.SQLiteOpenHelper;

public class EntityHelper extends BaseDao {
	public EntityHelper(SQLiteOpenHelper openHelper, DatabaseManager.Token token) {
		super(openHelper, token);
	}
}
