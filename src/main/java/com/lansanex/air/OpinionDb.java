/*
 * Defines the SQLite table for opinion rows and the data-access object that reads and writes it
 * through one shared OpinionEntity. OpinionDb.getInstance wraps a SQLiteOpenHelper and a
 * DbHelper.Handle in a new OpinionDao. The dao's createEntity stores an OpinionEntity in its
 * public entity field. The query, update and delete methods then work through that one object:
 * they reset it, set id or regTime on it to pick rows, and call the base entity operation.
 * OpinionEntity maps the columns id, regTime, project, user, version, msg, name, open0close1 and
 * intent, keeps each value in a Java field and in the base value store, and supplies the
 * create-table and three index statements.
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

public class OpinionDb {
	
	/**
	 * Created on the first getInstance call and kept afterwards; it only hosts createDao and holds
	 * no dao itself.
	 */
	private static OpinionDb instance;
	
	private OpinionDb(){
	}
	
	private OpinionDao createDao(SQLiteOpenHelper helper ,DbHelper.Handle callback){
		return new OpinionDao(helper,callback);
	}
	
	/**
	 * Each call returns a new OpinionDao, so two calls with the same helper give two daos, each
	 * with its own entity field.
	 */
	public static OpinionDao getInstance(SQLiteOpenHelper helper,DbHelper.Handle callback){
		if(instance == null) instance = new OpinionDb();
		
		return instance.createDao(helper,callback);
	}
	
	public static class OpinionDao extends Dao{
		
				
		private OpinionDao(SQLiteOpenHelper helper,DbHelper.Handle vListener) {
			super(helper,vListener);
		}

		
		/**
		 * Stores the entity in the entity field as well as returning it; most other dao methods
		 * dereference that field, so this must have run before them.
		 */
		@Override
		public DbEntity createEntity() {
			this.entity = new OpinionEntity(this.handle);
			return this.entity;
		}
	    
	    /**
	     * Returns whatever fromValues builds from the ContentValues, cast to OpinionEntity; the
	     * cast throws ClassCastException if fromValues returns another type.
	     */
	    public OpinionEntity insertValues(ContentValues v){
			return entity.toEntity(entity.fromValues(v));
		}
	    
	    /**
	     * A null argument yields an empty list; otherwise the result holds one converted entry per
	     * ContentValues, in the same order.
	     */
	    public ArrayList<OpinionEntity> insertAll(ArrayList<ContentValues> values){
	    	ArrayList<OpinionEntity> list = new ArrayList<OpinionEntity>();
	    	
	    	if(values == null) return list;
	    	for(int i=0;i<values.size();i++){
	    		list.add(this.insertValues(values.get(i)));
	    	}
	    	
	    	return list;
	    }
	    
	    public ArrayList<OpinionEntity> selectAll(){
			return entity.toEntities(entity.query(" select * from "+entity.getTableName()+" "));
		}
	    
	    /**
	     * intent is a TEXT column, so the descending sort compares text, not numbers: "9" sorts
	     * ahead of "10" because '9' is greater than '1'.
	     */
	    public ArrayList<OpinionEntity> selectAllOrdered(){
	    	return entity.toEntities(entity.query(
	    			" select * from "+entity.getTableName()+" order by intent desc"));
	    }

	    /**
	     * The key is compared with regTime only after UserSession.parse(k).format() rewrites it,
	     * so k must be a form that parse accepts; deleteMatching's result is returned unchanged.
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
	     * The new value is set before reset() and the id after it; the id set after reset() is
	     * what picks the row that update() changes.
	     */
	    public boolean updateIntValue(int id,int newValue){
			entity.setIntValue(newValue);
			entity.reset();
			entity.setId(id);
	        return entity.update();
		}
	    
	    public boolean updateKey(int id,String newValue){
			entity.setRegTime(newValue);
			entity.reset();
			entity.setId(id);
	        return entity.update();
		}
	    
	    /**
	     * Besides intent, regTime is overwritten with the current time, so the row's regTime key
	     * changes and a later deleteByKey must use the new value.
	     */
	    public boolean updateIntent(int id,String newValue){
			entity.setIntent(newValue);
			entity.setRegTime(UserSession.now().format());
			entity.reset();
			entity.setId(id);
	        return entity.update();
		}
	    
	    /**
	     * SQLite rejects ADD COLUMN for a column that already exists, so this can succeed only
	     * once per table; rows already present get state 0.
	     */
	    public void addStateColumn(Context context){
			handle.getDatabase().execSQL("ALTER TABLE "+entity.getTableName()+" ADD COLUMN state INTEGER DEFAULT 0 ");
		}
	    
	    @Override
	    public ArrayList<EntityType> getRows(){
	    	return entity.loadEntities();
	    }
	    
	    public OpinionEntity findById(int id){
		    entity.reset();
			entity.setId(id);
	        return entity.toEntity(entity.findOne());
	    }

        @Override
	    public ArrayList<OpinionEntity> queryAll() {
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
         * Each lookup or update rewrites this object's id or regTime, so one dao serves one call
         * at a time.
         */
        public OpinionEntity entity;
    }
	

	public static class OpinionEntity extends EntityType{
		
		public OpinionEntity(){}
		public OpinionEntity(Cursor c){
			super(c);
		}
		
		private static final long serialVersionUID = 1L;
		public OpinionEntity(DbHelper.Handle callback){
			super(callback);
		}

		public OpinionEntity(boolean notReceiveId) {
			super(notReceiveId);
		}
		
		/**
		 * A new entity is built from the cursor. Each getter then reads its column, and the
		 * matching setter writes the result into both the Java field and the value store, so the
		 * returned entity carries every column in its fields.
		 */
		@Override
		public DbEntity fromCursor(Cursor cursor) {
			OpinionEntity e =  new OpinionEntity(cursor);
			e.setId(e.getId());
			e.setRegTime(e.getRegTime());
			e.setProject(e.getProject());
			e.setUser(e.getUser());
			e.setVersion(e.getVersion());
			e.setMsg(e.getMsg());
			e.setName(e.getName());
			e.setOpenClose(e.getOpenClose());
			e.setIntent(e.getIntent());
			
			return e;
		}
		
		/**
		 * A plain cast; any other DbEntity subtype throws ClassCastException here.
		 */
		public OpinionEntity toEntity(DbEntity entity){
			return (OpinionEntity) entity;
		}
		
		/**
		 * list must not be null; the result has the same size and order, and any element of
		 * another type throws ClassCastException.
		 */
		public ArrayList<OpinionEntity> toEntities(ArrayList<DbEntity> list){
			ArrayList<OpinionEntity> result = new ArrayList<OpinionEntity>();
			for(int i=0;i<list.size();i++){
				result.add((OpinionEntity) list.get(i));
			}
			return result;
		}
		
		/**
		 * Index and table names are quoted with square brackets, which SQLite accepts as
		 * identifier quotes; the column name is left bare.
		 */
		@Override
		public String createProjectIndexSql(){
			return "CREATE INDEX "+"["+getProjectIndexName()+"]"
				       +" ON "+"[" +getTableName()      + "]"
				       +" ( "+KEY_PROJECT+" )";
		}
		
		private String project ;
		public static final String KEY_PROJECT = "project";
		/**
		 * Reads the column from the value store with the cached field as the fallback, then caches
		 * the result in the field.
		 */
		public String getProject(){
			return project = getString(KEY_PROJECT, project);
		}
		/**
		 * Writes both the field and the value store, so getProject and the store agree.
		 */
		public void setProject(String v){
			this.project = v;
			putString(KEY_PROJECT, v);
		}
		
		@Override
		public String createSecondIndexSql(){
			return "CREATE INDEX "+"["+getSecondIndexName() +"]"
				       +" ON "+"["+ getTableName()     + "]"
				       +" ( "+KEY_USER+" )";
		}
				
		private String user ;
		public static final String KEY_USER = "user";
		public String getUser(){
			return user = getString(KEY_USER, user);
		}
		public void setUser(String v){
			this.user = v;
			putString(KEY_USER, v);
		}

		
		@Override
		public String createThirdIndexSql(){
			return "CREATE INDEX "+"["+getThirdIndexName() +"]"
				       +" ON "+"["+ getTableName()       + "]"
				       +" ( "+KEY_VERSION+" )";
		}
			
		private int version ;
		public static final String KEY_VERSION = "version";
		public int getVersion(){
			return version = getInt(KEY_VERSION, version);
		}
		public void setVersion(int v){
			this.version = v;
			putInt(KEY_VERSION, v);
		}

		
		private String msg ;
		public static final String KEY_MSG = "msg";		
		public String getMsg(){
			return msg = getString(KEY_MSG, msg);
		}
		public void setMsg(String v){
			this.msg = v;
			putString(KEY_MSG, v);
		}

		
		private String name ;
		public static final String KEY_NAME = "name";		
		public String getName(){
			return name = getString(KEY_NAME, name);
		}
		public void setName(String v){
			this.name = v;
			putString(KEY_NAME, v);
		}

		
		/**
		 * This string is the column name in the table; OpinionLoader.saveOpinion writes 0 here.
		 */
		public static final String KEY_OPENCLOSE = "open0close1";
		private int openClose;
		public int getOpenClose(){
			return openClose = getInt(KEY_OPENCLOSE, openClose);
		}
		public void setOpenClose(int v){
			this.openClose = v;
			putInt(KEY_OPENCLOSE, v);
		}
		
		
		public static final String KEY_INTENT = "intent";
		private String intent ;
		public String getIntent(){
			return intent = getString(KEY_INTENT, intent);
		}
		public void setIntent(String v){
			this.intent = v;
			putString(KEY_INTENT, v);
		}
	

		/**
		 * The order matches CREATE_TABLE_SQL. A new column must be added here, in the table SQL
		 * and in fromCursor together.
		 */
		@Override
		public String[] getColumnNames(){
			return new String[]{
					"id",
					"regTime",
					KEY_PROJECT,
					KEY_USER,
					KEY_VERSION,
					KEY_MSG,
					KEY_NAME,
					KEY_OPENCLOSE,
					KEY_INTENT
			};
		}
		
		
        @Override
        public String getTableName() {
			return TABLE_NAME;
		}

        public static final String TABLE_NAME = "DOpinionEty";
 		
		@Override
		public  String createTableSql() {

			return CREATE_TABLE_SQL ;
		}
		
        /**
         * id is INTEGER PRIMARY KEY, which SQLite makes an alias of the rowid and fills in when an
         * insert leaves it out; version and open0close1 default to 0.
         */
        private static final String CREATE_TABLE_SQL = "CREATE TABLE " +"[" +
				TABLE_NAME + "]"
				+ " ( "
		        + "[id]" + " INTEGER PRIMARY KEY, "
		        + "[regTime]" + " TEXT,  "
		        + "[" + KEY_PROJECT + "]" + " TEXT, "
		        
		        + "[" + KEY_USER + "]" + " TEXT, "
		        + "[" + KEY_VERSION + "]" + " INTEGER DEFAULT 0, "
		        + "[" + KEY_MSG + "]" + " TEXT, "
		        
		        + "[" + KEY_NAME + "]" + " TEXT, "
		        + "[" + KEY_OPENCLOSE + "]" + " INTEGER DEFAULT 0, "
		        + "[" + KEY_INTENT + "]" + " TEXT)"  ;
	
		
		
	}

}
