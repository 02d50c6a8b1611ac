// Stand-in for the missing com.lib library: entity base name; all logic is in BaseEntity (chain BaseEntity > DbEntity > BaseRecord > FRAMEntity > EntityType).
package com.lib.fram.database;

import android.database.Cursor;

public class DbEntity extends BaseEntity {
	public DbEntity() {
	}

	public DbEntity(boolean detached) {
		super(detached);
	}

	public DbEntity(Cursor c) {
		super(c);
	}

	public DbEntity(DatabaseManager.Token token) {
		super(token);
	}
}
