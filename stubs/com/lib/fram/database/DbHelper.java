// Stand-in for the missing com.lib library: connection token names; DatabaseManager.open(...) returns the one implementation.
package com.lib.fram.database;

public interface DbHelper {
	interface Handle extends DatabaseManager.Token {
	}
	interface Connection extends DatabaseManager.Token {
	}
}
