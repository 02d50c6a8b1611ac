// Stand-in for the missing com.lib library: row type marker, implemented by every entity (BaseEntity).
package com.lib.fram.database;

public interface EntityModel {
}
