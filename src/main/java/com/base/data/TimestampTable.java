/*
 * Defines the SQLite table for timestamped rows and the DAO that reads and writes it. A row can
 * also become a map for a Firebase write, where the server fills in the timestamp. getDao hands
 * out a new TimestampDao on each call. That DAO does its work through one TimestampEntry kept in
 * its entity field, which createEntity fills and later calls reset or reuse.
 */
package com.base.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.firebase.database.ServerValue;
import com.lib.fram.database.EntityDao;
import com.lib.fram.database.EntityType;
import com.lib.with.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 테이블이름 : TimestampEntry
 * EntityDao : TimestampDao
 * ENTY_NAME = DTimeEty
 * ENTY_COLUMN = id,title,subTitle,rightTitle,type,state,regDate,regTime,timestamp
 */

public class TimestampTable {
      @SuppressWarnings("unused")
private static TimestampTable instance;
private TimestampDao newDao(SQLiteOpenHelper databaseHelper, com.lib.fram.database.Database.Connection cn) {
return new TimestampDao(databaseHelper, cn);
}

/**
 * The instance is made only once, but each call returns a new TimestampDao, so separate callers
 * never share a DAO or its entity.
 */
public static TimestampDao getDao(SQLiteOpenHelper databaseHelper, com.lib.fram.database.Database.Connection cn) {
if (instance == null) {
instance = new TimestampTable();
}
return instance.newDao(databaseHelper, cn);
}

private TimestampTable() {
}

  @SuppressWarnings("unused")
public static class TimestampEntry extends EntityType {
private static final long serialVersionUID = 1L;
public TimestampEntry(boolean ALL) {
super(ALL);
}
 public TimestampEntry() {
super();
}
 
public TimestampEntry(Cursor cu) {
super(cu);
}
public TimestampEntry(com.lib.fram.database.Database.Connection c) {
super(c);
}
public TimestampEntry asEntity(com.lib.fram.database.BaseEntity e){
return (TimestampEntry)e;
}

public ArrayList<TimestampEntry> asEntityList(ArrayList<com.lib.fram.database.BaseEntity> list) {
ArrayList<TimestampEntry> _ret = new ArrayList<TimestampEntry>();
for(int _k=0; _k < list.size(); _k++) {
_ret.add((TimestampEntry)list.get(_k));
}
return _ret;
}

/**
 * After the cursor constructor, regTime and timestamp are fed back through their setters, so each
 * value sits in both the base value store and its cached field.
 */
@Override
public com.lib.fram.database.BaseEntity fromCursor(Cursor _cu) {
final TimestampEntry _en = new TimestampEntry(_cu);
_en.setRegTime(_en.getRegTime());
_en.setTimestamp(_en.getTimestamp());
return _en;
}
public static final String CN_timestamp = "timestamp";
private String timestamp;
public String getTimestamp() {
// The cached field is passed as getString's second argument and the result is stored back, so the
// field holds the last value read.
return timestamp = getString(CN_timestamp, timestamp);
}
public void setTimestamp(String value) {
putString(CN_timestamp, value);
timestamp = value;
}
@Override
public String tableName() {
return "DTimeEty";
}
@Override
public String createTableSql() {
return 	"CREATE TABLE [" + tableName() + "] ( [id]" + " INTEGER PRIMARY KEY, [title] TEXT, [subTitle] TEXT, [rightTitle] TEXT, "
+ " [type] INTEGER DEFAULT 0, [state] INTEGER DEFAULT 0, [regDate] TEXT, [regTime] TEXT, "
 + " " + "[timestamp] TEXT" 
+ ")";
}
@Override
public String firstIndexSql() {
return "CREATE INDEX ["+ firstIndexName() + "] ON [" + tableName() + "] ( " + CN_timestamp +" )";
}
@Override
public String secondIndexSql() {
return "CREATE INDEX ["+ secondIndexName() + "] ON [" + tableName() + "] ( regDate )";
}
@Override
public String thirdIndexSql() {
return "CREATE INDEX ["+ thirdIndexName() + "] ON [" + tableName() + "] ( regTime )";
}
@Override
public String[] columnNames() {
return new String[]{"id","title","subTitle","rightTitle","type","state","regDate","regTime"
,CN_timestamp};
}
// 서버 기록 시 timestamp 는 서버 시간으로 채워진다
@Override
public Map<String, Object> toMap() {
final HashMap<String, Object> o = new HashMap<String, Object>();
for(String key:values.keySet()) {
o.put(key, values.get(key));
}
// This put comes after the copy, so it replaces any timestamp the entity holds with
// ServerValue.TIMESTAMP, the placeholder Firebase swaps for the server's clock when it writes.
o.put(CN_timestamp, ServerValue.TIMESTAMP);
return o;
}
}

@SuppressWarnings("unused")
public static class TimestampDao extends EntityDao {

private TimestampDao(SQLiteOpenHelper databaseHelper, com.lib.fram.database.Database.Connection cn) {
super(databaseHelper, cn);
}

@Override
public com.lib.fram.database.BaseEntity createEntity() {
// Every method below except isReady dereferences entity, so createEntity must run before any of
// them.
entity = new TimestampEntry(connection);
return entity;
}

public TimestampEntry entity;
public boolean exists(int _id) {
entity.reset();
entity.setId(_id);

return entity.exists();
}

public TimestampEntry findById(int _id) {
entity.reset();
entity.setId(_id);

return entity.asEntity(entity.selectOne());
}
@Override
public ArrayList<TimestampEntry> findAll(){
return entity.asEntityList(entity.selectAll());
}
public TimestampEntry insert(final android.content.ContentValues ct) {
return entity.asEntity(entity.insert(ct));
}
public ArrayList<TimestampEntry> insertAll(final ArrayList<android.content.ContentValues> ctl) {
ArrayList<TimestampEntry> list = new ArrayList<TimestampEntry>();
// Each element gets one insert, in list order. An empty list returns an empty list without
// touching the database.
for(int i=0; i < ctl.size(); i++){
list.add(insert(ctl.get(i)));
}
return list;
}
public ArrayList<TimestampEntry> queryAll(){
final String sql = " select * from " + entity.tableName() + " ";
return entity.asEntityList(entity.selectList(sql));
}

// dateTime 에서 regDate, regTime 을 설정한 뒤 저장
public boolean updateFromValue(String dateTime) {
// No reset happens first, so save writes whatever other values the shared entity already holds
// along with the new regDate and regTime.
entity.setRegDate(UserSession.parse(dateTime).getDate());
entity.setRegTime(UserSession.parse(dateTime).getTime());

return entity.save(); 
}
public boolean isReady() {
return isTableReady();
}
public boolean updateValue(int id, int sync) {
// State is set before reset and the id after it. update writes from the shared entity, so
// reordering these calls changes what reaches the row.
entity.setState(sync);
entity.reset();
entity.setId(id);
return entity.update();
}
public void addStateColumn(Context context) {
// createTableSql already declares state, and SQLite rejects adding an existing column, so execSQL
// throws SQLException here unless the table was built without state.
final String _sql="ALTER TABLE " + entity.tableName() + " ADD COLUMN state INTEGER DEFAULT 0 ";
connection.getDatabase().execSQL(_sql);
}

}
}
