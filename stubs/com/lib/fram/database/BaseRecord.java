// Stand-in for the missing com.lib library: entity base name; all logic is in BaseEntity (chain BaseEntity > DbEntity > BaseRecord > FRAMEntity > EntityType).
package com.lib.fram.database;

import android.database.Cursor;

public class BaseRecord extends DbEntity {
	public BaseRecord() {
	}

	public BaseRecord(boolean detached) {
		super(detached);
	}

	public BaseRecord(Cursor c) {
		super(c);
	}

	public BaseRecord(DatabaseManager.Token token) {
		super(token);
	}
}
