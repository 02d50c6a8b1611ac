/*
 * Defines the SQLite table for report rows and its data-access object, built the same way as the
 * opinion table. ReportDb.getInstance wraps a SQLiteOpenHelper and a DbHelper.Handle in a new
 * ReportDao. createEntity stores one ReportEntity in the dao's public entity field. The dao's
 * lookups, updates and deletes reset that entity, set id or regTime on it, and call the base
 * operation. ReportEntity maps id, regTime, project, key, long1 and esc2, keeps each value in a
 * Java field and in the base value store, and supplies the create-table statement and indexes on
 * project, key and long1.
 */
package com.lansanex.air;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.Dao;
import com.lib.fram.database.DbEntity;
import com.lib.fram.database.DbHelper;
import com.lib.fram.database.EntityType;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class ReportDb {
	
	/**
	 * Made on the first getInstance call and reused; it only serves to call createDao.
	 */
	private static ReportDb instance;
	
	private ReportDb(){
	}
	
	private ReportDao createDao(SQLiteOpenHelper helper ,DbHelper.Handle callback){
		return new ReportDao(helper,callback);
	}
	
	/**
	 * Returns a new ReportDao on each call, so daos do not share their entity field.
	 */
	public static ReportDao getInstance(SQLiteOpenHelper helper,DbHelper.Handle callback){
		if(instance == null) instance = new ReportDb();
		
		return instance.createDao(helper,callback);
	}
	
	public static class ReportDao extends Dao{
		
				
		private ReportDao(SQLiteOpenHelper helper,DbHelper.Handle vListener) {
			super(helper,vListener);
		}

		
		/**
		 * Besides returning it, keeps the entity in the entity field that the dao's row methods
		 * dereference, so it must run before them.
		 */
		@Override
		public DbEntity createEntity() {
			this.entity = new ReportEntity(this.handle);
			return this.entity;
		}
	    
	    /**
	     * The ContentValues go through fromValues and the result is cast to ReportEntity; a result
	     * of another type throws ClassCastException.
	     */
	    public ReportEntity insertValues(ContentValues v){
			return entity.toEntity(entity.fromValues(v));
		}
	    
	    /**
	     * Null input gives an empty list; otherwise one entry per ContentValues, keeping their
	     * order.
	     */
	    public ArrayList<ReportEntity> insertAll(ArrayList<ContentValues> values){
	    	ArrayList<ReportEntity> list = new ArrayList<ReportEntity>();
	    	
	    	if(values == null) return list;
	    	for(int i=0;i<values.size();i++){
	    		list.add(this.insertValues(values.get(i)));
	    	}
	    	
	    	return list;
	    }
	    
	    public ArrayList<ReportEntity> selectAll(){
			return entity.toEntities(entity.query(" select * from "+entity.getTableName()+" "));
		}

	    /**
	     * Rows are matched on regTime after UserSession.parse(k).format() normalises k, so k must
	     * be a form parse accepts.
	     */
	    public boolean deleteByKey(String k){
			entity.reset();
			entity.setRegTime(UserSession.parse(k).format());
	        return entity.deleteMatching();
		}
	    
	    
		public boolean isEmpty() {
			return isTableEmpty();
		}
	    
	    /**
	     * The value is set first, reset() runs, and then the id picks the row for update().
	     */
	    public boolean updateIntValue(int id,int newValue){
			entity.setIntValue(newValue);
			entity.reset();
			entity.setId(id);
	        return entity.update();
		}
	    
	    /**
	     * The new key is written into regTime, the same column that deleteByKey matches on.
	     */
	    public boolean updateKey(int id,String newValue){
			entity.setRegTime(newValue);
			entity.reset();
			entity.setId(id);
	        return entity.update();
		}

	    
	    /**
	     * SQLite fails ADD COLUMN when the column already exists, so this works once per table;
	     * existing rows get state 0.
	     */
	    public void addStateColumn(Context context){
			handle.getDatabase().execSQL("ALTER TABLE "+entity.getTableName()+" ADD COLUMN state INTEGER DEFAULT 0 ");
		}
	    
	    @Override
	    public ArrayList<EntityType> getRows(){
	    	return entity.loadEntities();
	    }
	    
	    /**
	     * reset() runs before the id is set, so only the id is set as the lookup key; findOne's
	     * result is cast to ReportEntity.
	     */
	    public ReportEntity findById(int id){
		    entity.reset();
			entity.setId(id);
	        return entity.toEntity(entity.findOne());
	    }

        @Override
	    public ArrayList<ReportEntity> queryAll() {
	    	return entity.toEntities(entity.loadAll());
	    }
	    
	    @Override
		public boolean tableExists() {
			return hasTable();
		}
		
		public boolean deleteById(int id){
			entity.reset();
			entity.setId(id);
			
			return entity.delete();
		}
 		

        /**
         * One object per dao that the row methods rewrite on each call, so one dao serves one call
         * at a time.
         */
        public ReportEntity entity;
    }
	

	public static class ReportEntity extends EntityType{
		
		public ReportEntity(){}
		public ReportEntity(Cursor c){
			super(c);
		}
		
		private static final long serialVersionUID = 1L;
		public ReportEntity(DbHelper.Handle callback){
			super(callback);
		}

		public ReportEntity(boolean notReceiveId) {
			super(notReceiveId);
		}
		
		/**
		 * After construction from the cursor, each getter and setter pair copies one column into
		 * its Java field and back into the value store, so all six columns are held in fields.
		 */
		@Override
		public DbEntity fromCursor(Cursor cursor) {
			ReportEntity e =  new ReportEntity(cursor);
			e.setId(e.getId());
			e.setRegTime(e.getRegTime());
			e.setProject(e.getProject());
			e.setKey(e.getKey());
			
			e.setLong1(e.getLong1());
			e.setEsc2(e.getEsc2());
			
			return e;
		}
		
		public ReportEntity toEntity(DbEntity entity){
			return (ReportEntity) entity;
		}
		
		/**
		 * list must not be null; any element that is not a ReportEntity throws ClassCastException.
		 */
		public ArrayList<ReportEntity> toEntities(ArrayList<DbEntity> list){
			ArrayList<ReportEntity> result = new ArrayList<ReportEntity>();
			for(int i=0;i<list.size();i++){
				result.add((ReportEntity) list.get(i));
			}
			return result;
		}
		
		@Override
		public String createProjectIndexSql(){
			return "CREATE INDEX "+"["+getProjectIndexName()+"]"
				       +" ON "+"[" +getTableName()      + "]"
				       +" ( "+KEY_PROJECT+" )";
		}
		
		private String project ;
		public static final String KEY_PROJECT = "project";
		/**
		 * Reads the column from the value store, falling back to the cached field, and caches the
		 * result.
		 */
		public String getProject(){
			return project = getString(KEY_PROJECT, project);
		}
		public void setProject(String v){
			this.project = v;
			putString(KEY_PROJECT, v);
		}
		
		@Override
		public String createSecondIndexSql(){
			return "CREATE INDEX "+"["+getSecondIndexName()+"]"
				       +" ON "+"[" +getTableName()      + "]"
				       +" ( "+KEY_KEY+" )";
		}
		
		private String key ;
		public static final String KEY_KEY = "key";
		public String getKey(){
			return key = getString(KEY_KEY, key);
		}
		public void setKey(String v){
			this.key = v;
			putString(KEY_KEY, v);
		}

		
		@Override
		public String createThirdIndexSql(){
			return "CREATE INDEX "+"["+getThirdIndexName()+"]"
				       +" ON "+"[" +getTableName()      + "]"
				       +" ( "+KEY_LONG1+" )";
		}
		
		private long long1 ;
		public static final String KEY_LONG1 = "long1";
		/**
		 * long1 is read and written as a Java long and is stored in an INTEGER column, which
		 * SQLite stores in up to eight bytes, so the full long range fits.
		 */
		public long getLong1(){
			return long1 = getLong(KEY_LONG1, long1);
		}
		public void setLong1(long v){
			this.long1 = v;
			putLong(KEY_LONG1, v);
		}

		public static final String KEY_ESC2 = "esc2";
		private String esc2 ;
		public String getEsc2(){
			return esc2 = getString(KEY_ESC2, esc2);
		}
		public void setEsc2(String v){
			this.esc2 = v;
			putString(KEY_ESC2, v);
		}
		
	
		/**
		 * Listed in the same order as CREATE_TABLE_SQL; a new column must go here, in the table
		 * SQL and in fromCursor.
		 */
		@Override
		public String[] getColumnNames(){
			return new String[]{
					"id",
					"regTime",
					KEY_PROJECT,
					
					KEY_KEY,
					KEY_LONG1,
					KEY_ESC2
					
			};
		}
		
		
        @Override
        public String getTableName() {
			return TABLE_NAME;
		}

        public static final String TABLE_NAME = "DReportEty";
 		
		@Override
		public  String createTableSql() {

			return CREATE_TABLE_SQL ;
		}
		
        /**
         * The id INTEGER PRIMARY KEY is SQLite's rowid alias and is assigned when an insert omits
         * it; long1 defaults to 0, and the text columns default to NULL.
         */
        private static final String CREATE_TABLE_SQL = "CREATE TABLE " +"[" +
				TABLE_NAME + "]"
				+ " ( "
		        + "[id]" + " INTEGER PRIMARY KEY, "
		        + "[regTime]" + " TEXT,  "
		        + "[" + KEY_PROJECT + "]" + " TEXT, "
		        
		        + "[" + KEY_KEY + "]" + " TEXT, "
		        + "[" + KEY_LONG1 + "]" + " INTEGER DEFAULT 0, "
		        + "[" + KEY_ESC2 + "]" + " TEXT)"
		        
		    ;      
		
		
		
	}

}
