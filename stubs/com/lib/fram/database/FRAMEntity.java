// Stand-in for the missing com.lib library: entity base name; all logic is in BaseEntity (chain BaseEntity > DbEntity > BaseRecord > FRAMEntity > EntityType).
package com.lib.fram.database;

import android.database.Cursor;

public class FRAMEntity extends BaseRecord {
	public FRAMEntity() {
	}

	public FRAMEntity(boolean detached) {
		super(detached);
	}

	public FRAMEntity(Cursor c) {
		super(c);
	}

	public FRAMEntity(DatabaseManager.Token token) {
		super(token);
	}
}
