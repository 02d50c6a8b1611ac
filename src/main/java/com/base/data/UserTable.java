/*
 * Defines the SQLite table for user rows and the DAO that reads and writes it. UserEntry holds the
 * eight shared columns plus user id, name, trophy, gold, rank, msg0Wran1Ban2 and msg, each extra
 * one cached in a field beside the base value store. getDao returns a new UserDao per call. That
 * DAO routes entity work through the single UserEntry that createEntity stores in its entity
 * field.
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
 * 테이블이름 : UserEntry
 * EntityDao : UserDao
 * ENTY_NAME = DUserEty
 * ENTY_COLUMN = id,title,subTitle,rightTitle,type,state,regDate,regTime,userId,name,trophy,gold,rank,msg0Wran1Ban2,msg
 * INDEX = userId,name,trophy
 */

public class UserTable {
      @SuppressWarnings("unused")
private static UserTable instance;
private UserDao newDao(SQLiteOpenHelper databaseHelper, com.lib.fram.database.Database.Connection cn) {
return new UserDao(databaseHelper, cn);
}

/**
 * The instance is built once; each call still wraps the given helper and connection in a new
 * UserDao.
 */
public static UserDao getDao(SQLiteOpenHelper databaseHelper, com.lib.fram.database.Database.Connection cn) {
if (instance == null) {
instance = new UserTable();
}
return instance.newDao(databaseHelper, cn);
}

private UserTable() {
}

  @SuppressWarnings("unused")
public static class UserEntry extends EntityType {
private static final long serialVersionUID = 1L;
public UserEntry(boolean ALL) {
super(ALL);
}
 public UserEntry() {
super();
}
 
public UserEntry(Cursor cu) {
super(cu);
}
public UserEntry(com.lib.fram.database.Database.Connection c) {
super(c);
}
public UserEntry asEntity(com.lib.fram.database.BaseEntity e){
return (UserEntry)e;
}

public ArrayList<UserEntry> asEntityList(ArrayList<com.lib.fram.database.BaseEntity> list) {
ArrayList<UserEntry> _ret = new ArrayList<UserEntry>();
for(int _k=0; _k < list.size(); _k++) {
_ret.add((UserEntry)list.get(_k));
}
return _ret;
}

/**
 * regTime and all seven User columns are read and written back through their setters, filling both
 * the base store and the cached fields. The other shared columns keep what the cursor constructor
 * set.
 */
@Override
public com.lib.fram.database.BaseEntity fromCursor(Cursor _cu) {
final UserEntry _en = new UserEntry(_cu);
_en.setRegTime(_en.getRegTime());
_en.setUserId(_en.getUserId());
_en.setName(_en.getName());
_en.setTrophy(_en.getTrophy());
_en.setGold(_en.getGold());
_en.setRank(_en.getRank());
_en.setMsg0Wran1Ban2(_en.getMsg0Wran1Ban2());
_en.setMsg(_en.getMsg());
return _en;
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
return trophy = getInt(CN_trophy, trophy);
}
public void setTrophy(int value) {
putInt(CN_trophy, value);
trophy = value;
}
public static final String CN_gold = "gold";
private int gold;
public int getGold() {
return gold = getInt(CN_gold, gold);
}
public void setGold(int value) {
putInt(CN_gold, value);
gold = value;
}
public static final String CN_rank = "rank";
private int rank;
/**
 * rank is an INTEGER column here, unlike the TEXT rank of TopEntry, so ordering by it is numeric
 * and 9 comes before 10.
 */
public int getRank() {
return rank = getInt(CN_rank, rank);
}
public void setRank(int value) {
putInt(CN_rank, value);
rank = value;
}
public static final String CN_msg0Wran1Ban2 = "msg0Wran1Ban2";
private int msg0Wran1Ban2;
public int getMsg0Wran1Ban2() {
// Same int pattern as trophy, gold and rank: the cached field is passed as getInt's second
// argument and the result is cached back.
return msg0Wran1Ban2 = getInt(CN_msg0Wran1Ban2, msg0Wran1Ban2);
}
public void setMsg0Wran1Ban2(int value) {
putInt(CN_msg0Wran1Ban2, value);
msg0Wran1Ban2 = value;
}
public static final String CN_msg = "msg";
private String msg;
public String getMsg() {
return msg = getString(CN_msg, msg);
}
public void setMsg(String value) {
putString(CN_msg, value);
msg = value;
}
@Override
public String tableName() {
return "DUserEty";
}
@Override
public String createTableSql() {
// Fifteen columns in the order of columnNames. Each int column except id has DEFAULT 0, while the
// text columns are NULL when an insert omits them.
return 	"CREATE TABLE [" + tableName() + "] ( [id]" + " INTEGER PRIMARY KEY, [title] TEXT, [subTitle] TEXT, [rightTitle] TEXT, "
+ " [type] INTEGER DEFAULT 0, [state] INTEGER DEFAULT 0, [regDate] TEXT, [regTime] TEXT, "
 + " " + "[userId] TEXT, [name] TEXT, [trophy] INTEGER DEFAULT 0, [gold] INTEGER DEFAULT 0, [rank] INTEGER DEFAULT 0, [msg0Wran1Ban2] INTEGER DEFAULT 0, [msg] TEXT" 
+ ")";
}
/**
 * firstIndexName and its siblings come from the base class; only the indexed column differs:
 * userId, name, trophy.
 */
@Override
public String firstIndexSql() {
return "CREATE INDEX ["+ firstIndexName() + "] ON [" + tableName() + "] ( " + CN_userId +" )";
}
@Override
public String secondIndexSql() {
return "CREATE INDEX ["+ secondIndexName() + "] ON [" + tableName() + "] ( " + CN_name +" )";
}
@Override
public String thirdIndexSql() {
return "CREATE INDEX ["+ thirdIndexName() + "] ON [" + tableName() + "] ( " + CN_trophy +" )";
}
@Override
public String[] columnNames() {
return new String[]{"id","title","subTitle","rightTitle","type","state","regDate","regTime"
,CN_userId,CN_name,CN_trophy,CN_gold,CN_rank,CN_msg0Wran1Ban2,CN_msg};
}
}

@SuppressWarnings("unused")
public static class UserDao extends EntityDao {

private UserDao(SQLiteOpenHelper databaseHelper, com.lib.fram.database.Database.Connection cn) {
super(databaseHelper, cn);
}

@Override
public com.lib.fram.database.BaseEntity createEntity() {
// The entry is also kept in the public entity field. Every method below except isReady
// dereferences it, so this must run before them.
entity = new UserEntry(connection);
return entity;
}

public UserEntry entity;
public boolean exists(int _id) {
// reset precedes setId so the shared entity's leftovers, whatever reset clears, do not affect the
// check.
entity.reset();
entity.setId(_id);

return entity.exists();
}

public UserEntry findById(int _id) {
entity.reset();
entity.setId(_id);

// asEntity is a plain cast, so a null from selectOne is returned as null.
return entity.asEntity(entity.selectOne());
}
@Override
public ArrayList<UserEntry> findAll(){
return entity.asEntityList(entity.selectAll());
}
public UserEntry insert(final android.content.ContentValues ct) {
return entity.asEntity(entity.insert(ct));
}
public ArrayList<UserEntry> insertAll(final ArrayList<android.content.ContentValues> ctl) {
// Inserts go one by one in list order, and each result keeps its input's index.
ArrayList<UserEntry> list = new ArrayList<UserEntry>();
for(int i=0; i < ctl.size(); i++){
list.add(insert(ctl.get(i)));
}
return list;
}
public ArrayList<UserEntry> queryAll(){
// A raw select over the whole table with no WHERE or ORDER BY.
final String sql = " select * from " + entity.tableName() + " ";
return entity.asEntityList(entity.selectList(sql));
}

// dateTime 에서 regDate, regTime 을 설정한 뒤 저장
public boolean updateFromValue(String dateTime) {
// Date and time come from separate parses of dateTime. The save also writes whatever other values the
// shared entity holds.
entity.setRegDate(UserSession.parse(dateTime).getDate());
entity.setRegTime(UserSession.parse(dateTime).getTime());

return entity.save(); 
}
public boolean isReady() {
return isTableReady();
}
public boolean updateValue(int id, int sync) {
// For updateValue(3, 1), state 1 is set, the entity is reset, id 3 is set and update runs.
// Changing this order changes what the entity carries into update.
entity.setState(sync);
entity.reset();
entity.setId(id);
return entity.update();
}
public void addStateColumn(Context context) {
// This throws SQLException when state already exists, as it does in any table made by
// createTableSql.
final String _sql="ALTER TABLE " + entity.tableName() + " ADD COLUMN state INTEGER DEFAULT 0 ";
connection.getDatabase().execSQL(_sql);
}
}
}
