/*
 * Defines the SQLite table for ranked user rows and the DAO that reads and writes it. TopEntry
 * keeps each extra column twice, in the base value store and in a cached field, and its getters
 * and setters keep the two in step. getDao returns a new TopDao per call. That DAO routes entity
 * work through the single TopEntry that createEntity puts in its entity field.
 */
package com.base.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.EntityDao;
import com.lib.fram.database.EntityType;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

/**
 * 테이블이름 : TopEntry
 * EntityDao : TopDao
 * ENTY_NAME = DTopEty
 * ENTY_COLUMN = id,title,subTitle,rightTitle,type,state,regDate,regTime,rank,userId,name,trophy,key,json
 */

public class TopTable {
      @SuppressWarnings("unused")
private static TopTable instance;
private TopDao newDao(SQLiteOpenHelper databaseHelper, com.lib.fram.database.Database.Connection cn) {
return new TopDao(databaseHelper, cn);
}

/**
 * Only the first call builds the instance; every call gets its own TopDao.
 */
public static TopDao getDao(SQLiteOpenHelper databaseHelper, com.lib.fram.database.Database.Connection cn) {
if (instance == null) {
instance = new TopTable();
}
return instance.newDao(databaseHelper, cn);
}

private TopTable() {
}

  @SuppressWarnings("unused")
public static class TopEntry extends EntityType {
private static final long serialVersionUID = 1L;
public TopEntry(boolean ALL) {
super(ALL);
}
 public TopEntry() {
super();
}
 
public TopEntry(Cursor cu) {
super(cu);
}
public TopEntry(com.lib.fram.database.Database.Connection c) {
super(c);
}
public TopEntry asEntity(com.lib.fram.database.BaseEntity e){
return (TopEntry)e;
}

public ArrayList<TopEntry> asEntityList(ArrayList<com.lib.fram.database.BaseEntity> list) {
ArrayList<TopEntry> _ret = new ArrayList<TopEntry>();
for(int _k=0; _k < list.size(); _k++) {
_ret.add((TopEntry)list.get(_k));
}
return _ret;
}

/**
 * regTime and the six Top columns are each read and written back through their setters, so cursor
 * values land in both the base store and the cached fields. The other shared columns are left as
 * the constructor set them.
 */
@Override
public com.lib.fram.database.BaseEntity fromCursor(Cursor _cu) {
final TopEntry _en = new TopEntry(_cu);
_en.setRegTime(_en.getRegTime());
_en.setRank(_en.getRank());
_en.setUserId(_en.getUserId());
_en.setName(_en.getName());
_en.setTrophy(_en.getTrophy());
_en.setKey(_en.getKey());
_en.setJson(_en.getJson());
return _en;
}
public static final String CN_rank = "rank";
private String rank;
public String getRank() {
// rank is text here: the column is TEXT and the getter reads a string, so the rank index orders
// lexically and "10" sorts before "9".
return rank = getString(CN_rank, rank);
}
public void setRank(String value) {
putString(CN_rank, value);
rank = value;
}
public static final String CN_userId = "userId";
private String userId;
public String getUserId() {
return userId = getString(CN_userId, userId);
}
public void setUserId(String value) {
putString(CN_userId, value);
userId = value;
}
public static final String CN_name = "name";
private String name;
public String getName() {
return name = getString(CN_name, name);
}
public void setName(String value) {
putString(CN_name, value);
name = value;
}
public static final String CN_trophy = "trophy";
private int trophy;
public int getTrophy() {
// trophy is the only numeric extra column; a row inserted without it holds the table default 0.
return trophy = getInt(CN_trophy, trophy);
}
public void setTrophy(int value) {
putInt(CN_trophy, value);
trophy = value;
}
public static final String CN_key = "key";
private String key;
public String getKey() {
return key = getString(CN_key, key);
}
public void setKey(String value) {
putString(CN_key, value);
key = value;
}
public static final String CN_json = "json";
private String json;
public String getJson() {
return json = getString(CN_json, json);
}
public void setJson(String value) {
putString(CN_json, value);
json = value;
}
@Override
public String tableName() {
return "DTopEty";
}
@Override
public String createTableSql() {
return 	"CREATE TABLE [" + tableName() + "] ( [id]" + " INTEGER PRIMARY KEY, [title] TEXT, [subTitle] TEXT, [rightTitle] TEXT, "
+ " [type] INTEGER DEFAULT 0, [state] INTEGER DEFAULT 0, [regDate] TEXT, [regTime] TEXT, "
 + " " + "[rank] TEXT, [userId] TEXT, [name] TEXT, [trophy] INTEGER DEFAULT 0, [key] TEXT, [json] TEXT" 
+ ")";
}
/**
 * Indexes cover rank, userId and name only; trophy, key and json have none.
 */
@Override
public String firstIndexSql() {
return "CREATE INDEX ["+ firstIndexName() + "] ON [" + tableName() + "] ( " + CN_rank +" )";
}
@Override
public String secondIndexSql() {
return "CREATE INDEX ["+ secondIndexName() + "] ON [" + tableName() + "] ( " + CN_userId +" )";
}
@Override
public String thirdIndexSql() {
return "CREATE INDEX ["+ thirdIndexName() + "] ON [" + tableName() + "] ( " + CN_name +" )";
}
@Override
public String[] columnNames() {
return new String[]{"id","title","subTitle","rightTitle","type","state","regDate","regTime"
,CN_rank,CN_userId,CN_name,CN_trophy,CN_key,CN_json};
}
}

@SuppressWarnings("unused")
public static class TopDao extends EntityDao {

private TopDao(SQLiteOpenHelper databaseHelper, com.lib.fram.database.Database.Connection cn) {
super(databaseHelper, cn);
}

@Override
public com.lib.fram.database.BaseEntity createEntity() {
// The entry is also kept in the public entity field, which every method below except isReady
// dereferences.
entity = new TopEntry(connection);
return entity;
}

public TopEntry entity;
public boolean exists(int _id) {
// reset runs before setId, so whatever it clears from earlier use of the shared entity is gone
// before the lookup.
entity.reset();
entity.setId(_id);

return entity.exists();
}

public TopEntry findById(int _id) {
entity.reset();
entity.setId(_id);

// asEntity only casts, so if selectOne returns null, findById returns null.
return entity.asEntity(entity.selectOne());
}
@Override
public ArrayList<TopEntry> findAll(){
return entity.asEntityList(entity.selectAll());
}
public TopEntry insert(final android.content.ContentValues ct) {
return entity.asEntity(entity.insert(ct));
}
public ArrayList<TopEntry> insertAll(final ArrayList<android.content.ContentValues> ctl) {
ArrayList<TopEntry> list = new ArrayList<TopEntry>();
// Elements are inserted one by one in list order, each result at the same index as its input.
for(int i=0; i < ctl.size(); i++){
list.add(insert(ctl.get(i)));
}
return list;
}
public ArrayList<TopEntry> queryAll(){
// There is no filter or ORDER BY, so rows come back in whatever order SQLite yields.
final String sql = " select * from " + entity.tableName() + " ";
return entity.asEntityList(entity.selectList(sql));
}

// dateTime 에서 regDate, regTime 을 설정한 뒤 저장
public boolean updateFromValue(String dateTime) {
// Date and time come from two separate parse calls on dateTime. The save also writes whatever else the
// shared entity holds.
entity.setRegDate(UserSession.parse(dateTime).getDate());
entity.setRegTime(UserSession.parse(dateTime).getTime());

return entity.save(); 
}
public boolean isReady() {
return isTableReady();
}
public boolean updateValue(int id, int sync) {
// For updateValue(7, 1) the entity gets state 1, is reset, then gets id 7 before update runs.
// Swapping setState and reset changes what the entity carries into update.
entity.setState(sync);
entity.reset();
entity.setId(id);
return entity.update();
}
public void addStateColumn(Context context) {
// This fails with SQLException on a table made by createTableSql, since state is already declared
// there and SQLite will not add a duplicate column.
final String _sql="ALTER TABLE " + entity.tableName() + " ADD COLUMN state INTEGER DEFAULT 0 ";
connection.getDatabase().execSQL(_sql);
}

}
}
