// Stand-in for the missing com.lib library: DAO base name; all logic is in BaseDao.
package com.lib.fram.database;

public class DbDao extends BaseDao {
}
