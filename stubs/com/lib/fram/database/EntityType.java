// Stand-in for the missing com.lib library: entity base name; all logic is in BaseEntity (chain BaseEntity > DbEntity > BaseRecord > FRAMEntity > EntityType).
package com.lib.fram.database;

import android.database.Cursor;

public class EntityType extends FRAMEntity {
	public EntityType() {
	}

	public EntityType(boolean detached) {
		super(detached);
	}

	public EntityType(Cursor c) {
		super(c);
	}

	public EntityType(DatabaseManager.Token token) {
		super(token);
	}
}
