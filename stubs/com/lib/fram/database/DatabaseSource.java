// Stand-in for the missing com.lib library: connection token names; DatabaseManager.open(...) returns the one implementation.
package com.lib.fram.database;

public interface DatabaseSource {
	interface Config extends DatabaseManager.Token {
	}
}
