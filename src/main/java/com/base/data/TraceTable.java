/*
 * Defines the SQLite table for trace records and the DAO that reads and writes it. Each record
 * carries the eight shared columns plus a phone number, trace name and sequence, message, network,
 * Wi-Fi name, elapsed seconds and size. getDao builds the TraceTable singleton once and asks it
 * for a fresh TraceDao on every call. The DAO does its work through one TraceEntry kept in its
 * entity field, which createEntity fills and later calls reset or reuse.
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
 * 테이블이름 : TraceEntry
 * EntityDao : TraceDao
 * ENTY_NAME = DTraceEty
 * ENTY_COLUMN = id,title,subTitle,rightTitle,type,state,regDate,regTime,phoneNumber,traceName,traceSeq,message,network,wifiName,elapsedSec,size
 */
public class TraceTable {
      @SuppressWarnings("unused")
private static TraceTable instance;
/**
 * This is an instance method because TraceDao needs an enclosing TraceTable to be constructed.
 */
private TraceDao newDao(SQLiteOpenHelper databaseHelper, com.lib.fram.database.Database.Connection cn) {
return new TraceDao(databaseHelper, cn);
}

public static TraceDao getDao(SQLiteOpenHelper databaseHelper, com.lib.fram.database.Database.Connection cn) {
if (instance == null) {
instance = new TraceTable();
}
return instance.newDao(databaseHelper, cn);
}

private TraceTable() {
}

  @SuppressWarnings("unused")
public static class TraceEntry extends EntityType {
private static final long serialVersionUID = 1L;
public TraceEntry(boolean ALL) {
super(ALL);
}
 public TraceEntry() {
super();
}
 
public TraceEntry(Cursor cu) {
super(cu);
}
public TraceEntry(com.lib.fram.database.Database.Connection c) {
super(c);
}
public TraceEntry asEntity(com.lib.fram.database.BaseEntity e){
return (TraceEntry)e;
}

public ArrayList<TraceEntry> asEntityList(ArrayList<com.lib.fram.database.BaseEntity> list) {
ArrayList<TraceEntry> _ret = new ArrayList<TraceEntry>();
for(int _k=0; _k < list.size(); _k++) {
_ret.add((TraceEntry)list.get(_k));
}
return _ret;
}

/**
 * Every column, the eight shared ones included, is read and written back through its setter. Each
 * cursor value therefore ends up both in the base store and in any cached field.
 */
@Override
public com.lib.fram.database.BaseEntity fromCursor(Cursor _cu) {
final TraceEntry _en = new TraceEntry(_cu);
_en.setId(_en.getId());
_en.setTitle(_en.getTitle());
_en.setSubTitle(_en.getSubTitle());
_en.setRightTitle(_en.getRightTitle());
_en.setType(_en.getType());
_en.setState(_en.getState());
_en.setRegDate(_en.getRegDate());
_en.setRegTime(_en.getRegTime());
_en.setPhoneNumber(_en.getPhoneNumber());
_en.setTraceName(_en.getTraceName());
_en.setTraceSeq(_en.getTraceSeq());
_en.setMessage(_en.getMessage());
_en.setNetwork(_en.getNetwork());
_en.setWifiName(_en.getWifiName());
_en.setElapsedSec(_en.getElapsedSec());
_en.setSize(_en.getSize());
return _en;
}
public static final String CN_phoneNumber = "phoneNumber";
private String phoneNumber;
public String getPhoneNumber() {
return phoneNumber = getString(CN_phoneNumber, phoneNumber);
}
public void setPhoneNumber(String value) {
putString(CN_phoneNumber, value);
phoneNumber = value;
}
public static final String CN_traceName = "traceName";
private String traceName;
public String getTraceName() {
return traceName = getString(CN_traceName, traceName);
}
public void setTraceName(String value) {
putString(CN_traceName, value);
traceName = value;
}
public static final String CN_traceSeq = "traceSeq";
private int traceSeq;
public int getTraceSeq() {
return traceSeq = getInt(CN_traceSeq, traceSeq);
}
public void setTraceSeq(int value) {
putInt(CN_traceSeq, value);
traceSeq = value;
}
public static final String CN_message = "message";
private String message;
public String getMessage() {
return message = getString(CN_message, message);
}
public void setMessage(String value) {
putString(CN_message, value);
message = value;
}
public static final String CN_network = "network";
private String network;
public String getNetwork() {
return network = getString(CN_network, network);
}
public void setNetwork(String value) {
putString(CN_network, value);
network = value;
}
public static final String CN_wifiName = "wifiName";
private String wifiName;
public String getWifiName() {
return wifiName = getString(CN_wifiName, wifiName);
}
public void setWifiName(String value) {
putString(CN_wifiName, value);
wifiName = value;
}
public static final String CN_elapsedSec = "elapsedSec";
private double elapsedSec;
public double getElapsedSec() {
// elapsedSec is the only double column and is stored with putDouble. The table declares it DOUBLE
// DEFAULT 0, so a row inserted without it holds 0.
return elapsedSec = getDouble(CN_elapsedSec, elapsedSec);
}
public void setElapsedSec(double value) {
putDouble(CN_elapsedSec, value);
elapsedSec = value;
}
public static final String CN_size = "size";
private int size;
public int getSize() {
return size = getInt(CN_size, size);
}
public void setSize(int value) {
putInt(CN_size, value);
size = value;
}
@Override
public String tableName() {
return "DTraceEty";
}
@Override
public String createTableSql() {
// Sixteen columns, in the same order as columnNames. Numeric trace columns default to 0, while
// text columns without a default stay NULL when an insert omits them.
return 	"CREATE TABLE [" + tableName() + "] ( [id]" + " INTEGER PRIMARY KEY, [title] TEXT, [subTitle] TEXT, [rightTitle] TEXT, "
+ " [type] INTEGER DEFAULT 0, [state] INTEGER DEFAULT 0, [regDate] TEXT, [regTime] TEXT, "
 + " " + "[phoneNumber] TEXT, [traceName] TEXT, [traceSeq] INTEGER DEFAULT 0, [message] TEXT, [network] TEXT, [wifiName] TEXT, [elapsedSec] DOUBLE DEFAULT 0, [size] INTEGER DEFAULT 0" 
+ ")";
}
/**
 * The indexes are on phoneNumber, traceName and traceSeq, built from the CN_ constants so they
 * follow any change to those names.
 */
@Override
public String firstIndexSql() {
return "CREATE INDEX ["+ firstIndexName() + "] ON [" + tableName() + "] ( " + CN_phoneNumber +" )";
}
@Override
public String secondIndexSql() {
return "CREATE INDEX ["+ secondIndexName() + "] ON [" + tableName() + "] ( " + CN_traceName +" )";
}
@Override
public String thirdIndexSql() {
return "CREATE INDEX ["+ thirdIndexName() + "] ON [" + tableName() + "] ( " + CN_traceSeq +" )";
}
@Override
public String[] columnNames() {
return new String[]{"id","title","subTitle","rightTitle","type","state","regDate","regTime"
,CN_phoneNumber,CN_traceName,CN_traceSeq,CN_message,CN_network,CN_wifiName,CN_elapsedSec,CN_size};
}
}

/**
 * This is declared as an inner class rather than a static one. Each TraceDao therefore holds a
 * reference to the TraceTable that built it, and is created through an instance, as newDao does.
 */
@SuppressWarnings("unused")
public class TraceDao extends EntityDao {

private TraceDao(SQLiteOpenHelper databaseHelper, com.lib.fram.database.Database.Connection cn) {
super(databaseHelper, cn);
}

@Override
public com.lib.fram.database.BaseEntity createEntity() {
// The entry is kept in the public entity field too. Every method below except isReady dereferences
// it, so createEntity must run first.
entity = new TraceEntry(connection);
return entity;
}

public TraceEntry entity;
public boolean exists(int _id) {
// reset comes before setId, so earlier state on the shared entity is cleared, as far as reset
// clears it, before exists runs.
entity.reset();
entity.setId(_id);

return entity.exists();
}

public TraceEntry findById(int _id) {
entity.reset();
entity.setId(_id);

// asEntity only casts, so a null from selectOne comes back as null.
return entity.asEntity(entity.selectOne());
}
@Override
public ArrayList<TraceEntry> findAll(){
return entity.asEntityList(entity.selectAll());
}
public TraceEntry insert(final android.content.ContentValues ct) {
return entity.asEntity(entity.insert(ct));
}
public ArrayList<TraceEntry> insertAll(final ArrayList<android.content.ContentValues> ctl) {
// Inserts run one at a time in list order. With an empty list nothing is inserted and an empty
// list returns.
ArrayList<TraceEntry> list = new ArrayList<TraceEntry>();
for(int i=0; i < ctl.size(); i++){
list.add(insert(ctl.get(i)));
}
return list;
}
public ArrayList<TraceEntry> queryAll(){
// A raw select with no WHERE or ORDER BY, built from tableName.
final String sql = " select * from " + entity.tableName() + " ";
return entity.asEntityList(entity.selectList(sql));
}

// dateTime 에서 regDate, regTime 을 설정한 뒤 저장
public boolean updateFromValue(String dateTime) {
// Two independent parses of dateTime supply the date and the time. The save writes all other fields the
// shared entity currently holds.
entity.setRegDate(UserSession.parse(dateTime).getDate());
entity.setRegTime(UserSession.parse(dateTime).getTime());

return entity.save(); 
}
public boolean isReady() {
return isTableReady();
}
public boolean updateValue(int id, int sync) {
// Example: updateValue(5, 2) puts state 2 on the entity, resets it, sets id 5, then updates; the
// order decides which values update sees.
entity.setState(sync);
entity.reset();
entity.setId(id);
return entity.update();
}
public void addStateColumn(Context context) {
// This only works on a table lacking state: createTableSql already includes it, and SQLite raises
// an error, thrown as SQLException, for a duplicate column.
final String _sql="ALTER TABLE " + entity.tableName() + " ADD COLUMN state INTEGER DEFAULT 0 ";
connection.getDatabase().execSQL(_sql);
}
}
}
