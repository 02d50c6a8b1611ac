// Stand-in for the missing com.lib library: connection token names; DatabaseManager.open(...) returns the one implementation.
package com.lib.fram.database;

public interface Database {
	interface Connection extends DatabaseManager.Token {
	}
	interface Manager extends DatabaseManager.Token {
	}
	interface EntityType extends DatabaseManager.Token {
	}
}
