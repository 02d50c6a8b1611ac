/*
 * Defines the SQLite table for stage rows, with click, like and dislike counters, and its
 * data-access object. The structure matches the other tables: StageDb.getInstance wraps a
 * SQLiteOpenHelper and a DbHelper.Handle in a new StageDao. createEntity stores one StageEntity in
 * the dao's public entity field. Row lookups, updates and deletes reset that entity, set id or
 * regTime on it, and call the base operation. StageEntity maps id, regTime, project, key, click,
 * like, dislike and escRank, keeping each value in a Java field and in the base value store, and
 * supplies the table SQL and indexes on project, key and click.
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

public class StageDb {
	
	/**
	 * Built on the first getInstance call and kept; it holds no dao and only provides createDao.
	 */
	private static StageDb instance;
	
	private StageDb(){
	}
	
	private StageDao createDao(SQLiteOpenHelper helper ,DbHelper.Handle callback){
		return new StageDao(helper,callback);
	}
	
	/**
	 * Creates a new StageDao on every call, each with its own entity field.
	 */
	public static StageDao getInstance(SQLiteOpenHelper helper,DbHelper.Handle callback){
		if(instance == null) instance = new StageDb();
		
		return instance.createDao(helper,callback);
	}
	
	public static class StageDao extends Dao{
		
				
		private StageDao(SQLiteOpenHelper helper,DbHelper.Handle vListener) {
			super(helper,vListener);
		}

		
		/**
		 * The stored entity is what the dao's row methods work through, so this must run before
		 * them.
		 */
		@Override
		public DbEntity createEntity() {
			this.entity = new StageEntity(this.handle);
			return this.entity;
		}
	    
	    /**
	     * Converts through fromValues and casts to StageEntity; a result of another type throws
	     * ClassCastException.
	     */
	    public StageEntity insertValues(ContentValues v){
			return entity.toEntity(entity.fromValues(v));
		}
	    
	    /**
	     * Returns an empty list for null input; otherwise one converted entry per ContentValues,
	     * in input order.
	     */
	    public ArrayList<StageEntity> insertAll(ArrayList<ContentValues> values){
	    	ArrayList<StageEntity> list = new ArrayList<StageEntity>();
	    	
	    	if(values == null) return list;
	    	for(int i=0;i<values.size();i++){
	    		list.add(this.insertValues(values.get(i)));
	    	}
	    	
	    	return list;
	    }
	    
	    public ArrayList<StageEntity> selectAll(){
			return entity.toEntities(entity.query(" select * from "+entity.getTableName()+" "));
		}

	    /**
	     * k is normalised through UserSession.parse(k).format() and matched against regTime, so it
	     * must parse.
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
	     * The value is set, reset() runs, and only then is the id set, which picks the row
	     * update() changes.
	     */
	    public boolean updateIntValue(int id,int newValue){
			entity.setIntValue(newValue);
			entity.reset();
			entity.setId(id);
	        return entity.update();
		}
	    
	    /**
	     * Replaces regTime, the column deleteByKey matches on, so the row's old key no longer
	     * finds it.
	     */
	    public boolean updateKey(int id,String newValue){
			entity.setRegTime(newValue);
			entity.reset();
			entity.setId(id);
	        return entity.update();
		}

	    
	    /**
	     * SQLite fails ADD COLUMN when the column already exists, so this succeeds only once per
	     * table; existing rows get state 0.
	     */
	    public void addStateColumn(Context context){
			handle.getDatabase().execSQL("ALTER TABLE "+entity.getTableName()+" ADD COLUMN state INTEGER DEFAULT 0 ");
		}
	    
	    @Override
	    public ArrayList<EntityType> getRows(){
	    	return entity.loadEntities();
	    }
	    
	    /**
	     * reset() clears the previous selection before the id is set, and findOne's result is cast
	     * to StageEntity.
	     */
	    public StageEntity findById(int id){
		    entity.reset();
			entity.setId(id);
	        return entity.toEntity(entity.findOne());
	    }

        @Override
	    public ArrayList<StageEntity> queryAll() {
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
         * A single object per dao that each row call rewrites, so one dao serves one call at a
         * time.
         */
        public StageEntity entity;
    }
	

	public static class StageEntity extends EntityType{
		
		public StageEntity(){}
		public StageEntity(Cursor c){
			super(c);
		}
		
		private static final long serialVersionUID = 1L;
		public StageEntity(DbHelper.Handle callback){
			super(callback);
		}

		public StageEntity(boolean notReceiveId) {
			super(notReceiveId);
		}
		
		/**
		 * Each getter and setter pair copies one column from the cursor-backed store into its Java
		 * field and back, so the returned entity holds all eight columns in fields.
		 */
		@Override
		public DbEntity fromCursor(Cursor cursor) {
			StageEntity e =  new StageEntity(cursor);
			e.setId(e.getId());
			e.setRegTime(e.getRegTime());
			e.setProject(e.getProject());
			e.setKey(e.getKey());
			
			e.setClick(e.getClick());
			e.setLike(e.getLike());
			e.setDislike(e.getDislike());
			e.setEscRank(e.getEscRank());
			
			return e;
		}
		
		public StageEntity toEntity(DbEntity entity){
			return (StageEntity) entity;
		}
		
		/**
		 * list must not be null; an element of another type throws ClassCastException.
		 */
		public ArrayList<StageEntity> toEntities(ArrayList<DbEntity> list){
			ArrayList<StageEntity> result = new ArrayList<StageEntity>();
			for(int i=0;i<list.size();i++){
				result.add((StageEntity) list.get(i));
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

		
		/**
		 * The third index covers click, so queries that filter or sort on click can use it.
		 */
		@Override
		public String createThirdIndexSql(){
			return "CREATE INDEX "+"["+getThirdIndexName()+"]"
				       +" ON "+"[" +getTableName()      + "]"
				       +" ( "+KEY_CLICK+" )";
		}
		
		private int click ;
		public static final String KEY_CLICK = "click";
		/**
		 * Reads click from the value store with the cached field as the fallback, then caches the
		 * result.
		 */
		public int getClick(){
			return click = getInt(KEY_CLICK, click);
		}
		public void setClick(int v){
			this.click = v;
			putInt(KEY_CLICK, v);
		}

		/**
		 * like is an SQLite keyword; CREATE_TABLE_SQL brackets it, and any hand-written SQL naming
		 * this column needs the same quoting.
		 */
		public static final String KEY_LIKE = "like";
		private int like ;
		public int getLike(){
			return like = getInt(KEY_LIKE, like);
		}
		public void setLike(int v){
			this.like = v;
			putInt(KEY_LIKE, v);
		}
		
		public static final String KEY_DISLIKE = "dislike";
		private int dislike ;
		public int getDislike(){
			return dislike = getInt(KEY_DISLIKE, dislike);
		}
		public void setDislike(int v){
			this.dislike = v;
			putInt(KEY_DISLIKE, v);
		}
		
		public static final String KEY_ESCRANK = "escRank";
		private String escRank ;
		public String getEscRank(){
			return escRank = getString(KEY_ESCRANK, escRank);
		}
		public void setEscRank(String v){
			this.escRank = v;
			putString(KEY_ESCRANK, v);
		}
		

		/**
		 * The order matches CREATE_TABLE_SQL, and like appears here unquoted; a new column must be
		 * added here, in the table SQL and in fromCursor.
		 */
		@Override
		public String[] getColumnNames(){
			return new String[]{
					"id",
					"regTime",
					KEY_PROJECT,
					
					KEY_KEY,
					KEY_CLICK,
					KEY_LIKE,
					KEY_DISLIKE,
					KEY_ESCRANK
			};
		}
		
		
        @Override
        public String getTableName() {
			return TABLE_NAME;
		}

        public static final String TABLE_NAME = "DStageEtyQueen";
 		
		@Override
		public  String createTableSql() {

			return CREATE_TABLE_SQL ;
		}
		
        /**
         * click, like and dislike default to 0, so a new row starts with zero counts; id is
         * SQLite's rowid alias and is assigned when an insert omits it.
         */
        private static final String CREATE_TABLE_SQL = "CREATE TABLE " +"[" +
				TABLE_NAME + "]"
				+ " ( "
		        + "[id]" + " INTEGER PRIMARY KEY, "
		        + "[regTime]" + " TEXT,  "
		        + "[" + KEY_PROJECT + "]" + " TEXT, "
		        
		        + "[" + KEY_KEY + "]" + " TEXT, "
		        + "[" + KEY_CLICK + "]" + " INTEGER DEFAULT 0, "
		        + "[" + KEY_LIKE + "]" + " INTEGER DEFAULT 0, "
		        + "[" + KEY_DISLIKE + "]" + " INTEGER DEFAULT 0, "
		        + "[" + KEY_ESCRANK + "]" + " TEXT)"
		        
		    ;      
		
		
		
	}

}
