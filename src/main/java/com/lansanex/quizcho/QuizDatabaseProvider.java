/*
 * Stores a word quiz's stages in one SQLite table and gives typed access to them. QuizEntry maps
 * the table: it builds the CREATE TABLE and index statements, lists the columns and keeps each
 * column both in a field and in the values written through putInt and putString. QuizHelper holds
 * one QuizEntry, assigned by newEntry, and reuses it for every call: most finders reset it, set
 * the columns to match and run a query, then cast the BaseEntity results back to QuizEntry. Values
 * a call sets on that shared entry stay there until the next reset. The outer class only hands out
 * helpers through getHelper.
 */
package com.lansanex.quizcho;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.BaseEntity;
import com.lib.fram.database.DatabaseSource;
import com.lib.fram.database.EntityHelper;
import com.lib.fram.database.EntityType;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class QuizDatabaseProvider {

	public static class QuizHelper extends EntityHelper {
		/**
		 * Shared criteria and value holder used by every method of this helper; newEntry assigns
		 * it and is the only place it is replaced.
		 */
		public QuizEntry entry;

		private QuizHelper(SQLiteOpenHelper helper, DatabaseSource.Config config) {
			super(helper, config );
		}

		/**
		 * Passes cv straight to the shared entry's insert and casts the BaseEntity it returns; if
		 * insert returns null, null comes back through the cast.
		 */
		public QuizEntry insert(ContentValues cv) {
			QuizEntry entry = this.entry;
			return entry.toEntry( entry.insert(cv) );
		}

		/**
		 * Id is the only criterion after the reset; if queryOne returns null, this returns null.
		 */
		public QuizEntry findById( int id) {
			this.entry.reset();
			this.entry.setId(id);
			QuizEntry entry = this.entry;
			return entry.toEntry( entry.queryOne() );
		}

		/**
		 * Unlike the other finders this neither resets nor uses the entry's criteria: it runs a
		 * raw select over the whole table named by getTableName.
		 */
		public ArrayList<QuizEntry> selectAll() {
			QuizEntry entry = this.entry;
			return entry.toEntries( entry.rawQuery(" select * from "+ this.entry.getTableName()+ " ") );
		}

		@Override
		public ArrayList<QuizEntry> getEntries() {
			// Like the finders, this resets first, so values last set on the shared entry do not
			// narrow the query.
			this.entry.reset();
			QuizEntry entry = this.entry;
			return entry.toEntries(entry.query());
		}

		/**
		 * Play is the only criterion, so for the seeded rows findEntriesByPlay(1) matches all
		 * twelve stages.
		 */
		public ArrayList<QuizEntry> findEntriesByPlay( int play) {
			this.entry.reset();
			this.entry.setPlay(play);

			QuizEntry entry = this.entry;
			return entry.toEntries( entry.query() );
		}

		/**
		 * Returns exists() with id as the only criterion set.
		 */
		public boolean hasId( int id) {
			this.entry.reset();
			this.entry.setId(id);
			return this.entry.exists();
		}

		/**
		 * Same criteria as findEntriesByPlay, but the rows come back as EntityType without the
		 * cast to QuizEntry.
		 */
		public ArrayList<EntityType> findAllByPlay( int play) {
			this.entry.reset();
			this.entry.setPlay(play);
			return this.entry.queryTypes();
		}

		/**
		 * Play and stage together select one stage of a play; for example play 1, stage 3 matches
		 * the row seeded with key cho003.
		 */
		public QuizEntry findByPlayStage(int play, int stage)  {
			this.entry.reset();
			this.entry.setPlay(play);
			this.entry.setStage(stage);
			QuizEntry entry = this.entry;
			return entry.toEntry( entry.queryOne() );
		}

		/**
		 * The entry is reset before setting regTime, so only regTime is set during contains().
		 */
		public boolean hasKey(String key) {
			this.entry.reset();
			// The key is turned into text through UserSession and matched against the regTime
			// column, not the key column.
			this.entry.setRegTime( UserSession.of(key).asText() );
			return this.entry.contains();
		}

		public boolean isDataReady() {
			return this.isReady();
		}

		/**
		 * update() runs on the row chosen by the id set after the reset, and its boolean is
		 * returned as is.
		 */
		public boolean updateScore(int id, int score)  {
			this.entry.setScore(score);
			this.entry.reset();
			this.entry.setId(id);
			return this.entry.update();
		}

		/**
		 * Writes the regTime column that hasKey searches, with the same order of steps as
		 * updateScore.
		 */
		public boolean updateKey(int id, String regTime) {
			this.entry.setRegTime(regTime);
			this.entry.reset();
			this.entry.setId(id);
			return this.entry.update();
		}

		/**
		 * SQLite rejects adding a column whose name already exists, so this can succeed only once
		 * per database; rows already present get state 0 from the DEFAULT.
		 */
		public void addStateColumn(Context context) {
			config.getDatabase().execSQL("ALTER TABLE "+ entry.getTableName() +" ADD COLUMN state INTEGER DEFAULT 0 ");
		}

		/**
		 * The new entry is bound to this helper's config and kept in the entry field, so every
		 * finder above works on it.
		 */
		@Override
		public BaseEntity newEntry() {
			this.entry = new QuizEntry(config);
			return entry;
		}

		@Override
		public ArrayList<EntityType> getAll() {
			// Resets first, as getEntries does, so every row comes back.
			this.entry.reset();
			return this.entry.queryTypes();
		}

		@Override
		public boolean seedData() {
			// Twelve seed rows for play 1, stages 1 to 12, each with score 0, rows 1, cols 4 and
			// keys cho001 to cho012; word, mean and the three hints are given as Unicode escapes.
			String[] json = new String[]{
			"{\"play\":1, \"stage\":1, \"score\":0, \"rows\":1, \"cols\":4, \"key\":\"cho001\", \"word\":\"\uacb0\ud63c\uc2dd\", \"mean\":\"\ubd80\ubd80 \uad00\uacc4\ub97c \ub9fa\ub294 \uc11c\uc57d\uc744 \ud558\ub294 \uc758\uc2dd.\", \"hint1\":\"\uc11c\uc57d\", \"hint2\":\"\uccad\ucca9\uc7a5\", \"hint3\":\"\ud589\uc0ac\" }",
			"{\"play\":1, \"stage\":2, \"score\":0, \"rows\":1, \"cols\":4, \"key\":\"cho002\", \"word\":\"\ub125\ud0c0\uc774\", \"mean\":\"\uc591\ubcf5\uc744 \uc785\uc744 \ub54c \uc640\uc774\uc154\uce20 \uae43 \ubc11\uc73c\ub85c \ub458\ub7ec \ub9e4\ub4ed\uc744 \uc9c0\uc5b4 \uc55e\uc73c\ub85c \ub298\uc5b4\ub728\ub9ac\uac70\ub098 \ub098\ube44 \ubaa8\uc591\uc73c\ub85c \ub9e4\ub4ed\uc744 \ub9cc\ub4dc\ub294 \ucc9c.\", \"hint1\":\"\ubcf5\uc7a5\", \"hint2\":\"\uc591\ubcf5\", \"hint3\":\"\uc640\uc774\uc154\uce20\" }",
			"{\"play\":1, \"stage\":3, \"score\":0, \"rows\":1, \"cols\":4, \"key\":\"cho003\", \"word\":\"\ubc15\ubb3c\uad00\", \"mean\":\"\uace0\uace0\ud559\uc801 \uc790\ub8cc, \uc5ed\uc0ac\uc801 \uc720\ubb3c, \uc608\uc220\ud488, \uadf8 \ubc16\uc758 \ud559\uc220 \uc790\ub8cc\ub97c \uc218\uc9d1\u318d\ubcf4\uc874\u318d\uc9c4\uc5f4\ud558\uace0 \uc77c\ubc18\uc5d0\uac8c \uc804\uc2dc\ud558\uc5ec \ud559\uc220 \uc5f0\uad6c\uc640 \uc0ac\ud68c \uad50\uc721\uc5d0 \uae30\uc5ec\ud560 \ubaa9\uc801\uc73c\ub85c \ub9cc\ub4e0 \uc2dc\uc124. \uc218\uc9d1\ud488\uc758 \ub0b4\uc6a9\uc5d0 \ub530\ub77c \ubbfc\uc18d\u318d\ubbf8\uc220\u318d\uacfc\ud559\u318d\uc5ed\uc0ac \ubc15\ubb3c\uad00 \ub530\uc704\ub85c \ub098\ub204\uba70, \uadf8 \uc2dc\uc124\uc758 \uc704\uce58\uc640 \uc9c1\ub2a5\uc5d0 \ub530\ub77c \uc911\uc559 \ubc15\ubb3c\uad00 \ubc0f \uc9c0\ubc29 \ubc15\ubb3c\uad00\uc73c\ub85c \ub098\ub208\ub2e4.\", \"hint1\":\"\uc5ed\uc0ac\", \"hint2\":\"\uc720\ubb3c \uc608\uc220\ud488\", \"hint3\":\"\uad00\ub78c\" }",
			"{\"play\":1, \"stage\":4, \"score\":0, \"rows\":1, \"cols\":4, \"key\":\"cho004\", \"word\":\"\ube44\ud589\uae30\", \"mean\":\"\ud558\ub298\uc744 \ub5a0\uc11c \ub0a0\uc544\ub2e4\ub2c8\ub294 \uc6b4\uc1a1 \uc218\ub2e8. \uac00\uc2a4\ub97c \ub0b4\ubfdc\ub294 \ud798\uc744 \uc774\uc6a9\ud55c\ub2e4.\", \"hint1\":\"\uc6b4\uc1a1\uc218\ub2e8\", \"hint2\":\"\uc2b9\ubb34\uc6d0\", \"hint3\":\"\ud558\ub298\" }",
			"{\"play\":1, \"stage\":5, \"score\":0, \"rows\":1, \"cols\":4, \"key\":\"cho005\", \"word\":\"\ub3c8\uac00\uc2a4\", \"mean\":\"\ube75\uac00\ub8e8\ub97c \ubb3b\ud78c \ub3fc\uc9c0\uace0\uae30\ub97c \uae30\ub984\uc5d0 \ud280\uae34 \uc11c\uc591 \uc694\ub9ac.\", \"hint1\":\"\ub3fc\uc9c0\uace0\uae30\", \"hint2\":\"\ube75\uac00\ub8e8\", \"hint3\":\"\ud280\uae34\" }",
			"{\"play\":1, \"stage\":6, \"score\":0, \"rows\":1, \"cols\":4, \"key\":\"cho006\", \"word\":\"\uac70\uc9d3\ub9d0\", \"mean\":\"\uc0ac\uc2e4\uc774 \uc544\ub2cc \uac83\uc744 \uc0ac\uc2e4\uc778 \uac83\ucc98\ub7fc \uafb8\uba70 \ub300\uc5b4 \ub9d0\uc744 \ud568. \ub610\ub294 \uadf8\ub7f0 \ub9d0.\", \"hint1\":\"\uc5b8\uc5b4\ud589\uc704\", \"hint2\":\"\uc0ac\uc2e4\uc774 \uc544\ub2d8\", \"hint3\":\"\ud0d0\uc9c0\uae30\" }",
			"{\"play\":1, \"stage\":7, \"score\":0, \"rows\":1, \"cols\":4, \"key\":\"cho007\", \"word\":\"\uac1c\uad6c\ub9ac\", \"mean\":\"\uac1c\uad6c\ub9bf\uacfc\uc758 \ud558\ub098. \ubab8\uc758 \uae38\uc774\ub294 5~9cm\uc774\uba70 \ub300\uac1c \ub179\uc0c9\uc744 \ub764 \uac08\uc0c9\uc5d0 \uc5b4\ub450\uc6b4 \uac08\uc0c9\uc774\ub098 \uac80\uc740 \ubb34\ub2ac\uac00 \uc788\ub2e4. \uba38\ub9ac\ub294 \uc138\ubaa8\uc9c0\uace0 \ub4f1 \ucabd\uc5d0\ub294 \uc8fc\ub984\uacfc \ud639 \uac19\uc740 \ub3cc\uae30\uac00 \ub9ce\uc73c\uba70 \ubc30\ub294 \ud76c\uac70\ub098 \ub204\ub7f0\uc0c9\uc774\ub2e4. \ud55c\uad6d, \ubabd\uace8, \uc911\uad6d, \uc77c\ubcf8 \ub4f1\uc9c0\uc5d0 \ubd84\ud3ec\ud55c\ub2e4.\", \"hint1\":\"\ub4b7\ub2e4\ub9ac\", \"hint2\":\"\uaca8\uc6b8\uc7a0\", \"hint3\":\"\uc62c\ucc59\uc774\" }",
			"{\"play\":1, \"stage\":8, \"score\":0, \"rows\":1, \"cols\":4, \"key\":\"cho008\", \"word\":\"\ub3c4\uc11c\uad00\", \"mean\":\"\uc628\uac16 \uc885\ub958\uc758 \ub3c4\uc11c, \ubb38\uc11c, \uae30\ub85d, \ucd9c\ud310\ubb3c \ub530\uc704\uc758 \uc790\ub8cc\ub97c \ubaa8\uc544 \ub450\uace0 \uc77c\ubc18\uc774 \ubcfc \uc218 \uc788\ub3c4\ub85d \ud55c \uc2dc\uc124.\", \"hint1\":\"\ucc45\", \"hint2\":\"\ubb38\uc11c\", \"hint3\":\"\uc2dc\uc124\" }",
			"{\"play\":1, \"stage\":9, \"score\":0, \"rows\":1, \"cols\":4, \"key\":\"cho009\", \"word\":\"\ub3d9\ubb3c\uc6d0\", \"mean\":\"\uc77c\uc815\ud55c \uc2dc\uc124\uc744 \uac16\ucd94\uc5b4 \uac01\uc9c0\uc758 \ub3d9\ubb3c\uc744 \uad00\ub78c\uc2dc\ud0a4\ub294 \uacf3. \ub3d9\ubb3c\uc758 \ubcf4\ud638\uc640 \ubc88\uc2dd, \uc5f0\uad6c\ub97c \uaf80\ud558\uace0 \uc77c\ubc18\uc778\uc5d0\uac8c\ub294 \uad00\ub78c\uc744 \ud1b5\ud558\uc5ec \ub3d9\ubb3c\uc5d0 \ub300\ud55c \uc9c0\uc2dd\uc744 \ub113\ud788\uace0 \ub3d9\ubb3c\uc5d0 \ub300\ud55c \uc560\ud638 \uc815\uc2e0\uc744 \uae30\ub974\uba74\uc11c \uc624\ub77d \ubc0f \ud734\uc2dd\uc744 \uc81c\uacf5\ud558\uae30 \uc704\ud558\uc5ec \uc5ec\ub7ec \uac00\uc9c0 \ub3d9\ubb3c\uc744 \ubaa8\uc544 \uae30\ub978\ub2e4.\", \"hint1\":\"\ub3d9\ubb3c\", \"hint2\":\"\uc2dc\uc124\", \"hint3\":\"\uad00\ub78c\" }",
			"{\"play\":1, \"stage\":10, \"score\":0, \"rows\":1, \"cols\":4, \"key\":\"cho010\", \"word\":\"\ubbf8\uc5ed\uad6d\", \"mean\":\"\ubbf8\uc5ed\uc744 \ub123\uc5b4 \ub053\uc778 \uad6d.\", \"hint1\":\"\uad6d\", \"hint2\":\"\uc0dd\uc77c\", \"hint3\":\"\ubbf8\uc5ed\" }",
			"{\"play\":1, \"stage\":11, \"score\":0, \"rows\":1, \"cols\":4, \"key\":\"cho011\", \"word\":\"\uc2e0\ubd84\uc99d\", \"mean\":\"\uad00\uccad\uc774\ub098 \ud68c\uc0ac, \ud559\uad50 \ub4f1\uc5d0\uc11c \uac01\uae30 \uc18c\uc18d\ub41c \uc0ac\ub78c\uc784\uc744 \uc99d\uba85\ud558\ub294 \ubb38\uc11c.\", \"hint1\":\"\uc99d\uba85\", \"hint2\":\"\uc6b4\uc804\uba74\ud5c8\", \"hint3\":\"\uc8fc\ubbfc\ub4f1\ub85d\" }",
			"{\"play\":1, \"stage\":12, \"score\":0, \"rows\":1, \"cols\":4, \"key\":\"cho012\", \"word\":\"\uc2a4\uce74\ud504\", \"mean\":\"\ubc29\ud55c\uc6a9\u318d\uc7a5\uc2dd\uc6a9 \ub530\uc704\ub85c \uc0ac\uc6a9\ud558\ub294 \uc587\uc740 \ucc9c. \ubaa9\uc5d0 \uac10\uac70\ub098 \uba38\ub9ac\uc5d0 \uc4f0\uae30\ub3c4 \ud558\uace0, \uc637\uae43 \uc5b8\uc800\ub9ac\uc5d0 \uc57d\uac04 \ub0b4\ub193\uac70\ub098 \ud5c8\ub9ac\uc5d0 \ub9e4\uae30\ub3c4 \ud55c\ub2e4.\", \"hint1\":\"\uc7a5\uc2e0\uad6c\", \"hint2\":\"\ubaa9 \uba38\ub9ac\", \"hint3\":\"\ucc9c\" }",
			};

			// Each JSON string goes to addJson in stage order, and the boolean from flush becomes
			// seedData's result.
			for (String row : json) {
				addJson( row );
			}

			return flush();
		}

		/**
		 * A null list gives an empty list; otherwise each ContentValues is inserted in order,
		 * giving one result per input at the same index.
		 */
		public ArrayList<QuizEntry> insertAll(ArrayList<ContentValues> cvs) {
			ArrayList<QuizEntry> entrys = new ArrayList<>();

			if (null == cvs)
				return entrys;

			for (int i = 0; i < cvs.size(); i++) {
				entrys.add(this.insert(cvs.get(i)));
			}
			return entrys;
		}

	}

	/**
	 * The provider instance is created once, on the first call, but each call builds a new
	 * QuizHelper, so separate helpers never share their entry field.
	 */
	public static QuizHelper getHelper(SQLiteOpenHelper helper, DatabaseSource.Config config){
		if (instance == null)	instance = new QuizDatabaseProvider();
		return instance.createHelper(helper, config);
	}

	private QuizHelper	createHelper(SQLiteOpenHelper helper, DatabaseSource.Config config){return new QuizHelper(helper, config);}

	private static QuizDatabaseProvider instance;
	private QuizDatabaseProvider(){}



	/**
	 * One row of the quiz table; the four constructors pass their argument to EntityType
	 * unchanged.
	 */
	public static class QuizEntry extends EntityType
	{
		public QuizEntry(){ super( ); }
		public QuizEntry(Cursor c){ super( c); }
		public QuizEntry( boolean creation) { super(creation); }
		public QuizEntry( DatabaseSource.Config config){ super( config); }


		/**
		 * Column names used by the SQL strings, getColumns and the read and put calls; QKEY maps
		 * to the column literally named key.
		 */
		public static class Columns {
			// @formatter:off
			public static final String PLAY 	= "play";
			public static final String STAGE 	= "stage";
			public static final String SCORE 	= "score";
			public static final String ROWS 	= "rows";
			public static final String COLS 	= "cols";

			public static final String QKEY 	= "key";
			public static final String WORD 	= "word";
			public static final String MEAN 	= "mean";
			public static final String HINT1 	= "hint1";
			public static final String HINT2 	= "hint2";
			public static final String HINT3 	= "hint3";
		}
		// @formatter:on

		// Builds an entry from the cursor row and stores every column value back into it.
		@Override
		public BaseEntity fromCursor(Cursor c) {
			QuizEntry entry = new QuizEntry(c);

			// Id and regTime go through EntityType's accessors, the remaining columns through the
			// getters and setters below.
			entry.setId( 		entry.getId());
			entry.setRegTime( 	entry.getRegTime());
			entry.setPlay( 		entry.getPlay());
			entry.setStage( 	entry.getStage());
			entry.setScore( 	entry.getScore());
			entry.setRows(		entry.getRows());
			entry.setCols(		entry.getCols());
			entry.setKey( 		entry.getKey());
			entry.setWord( 		entry.getWord());
			entry.setMean( 		entry.getMean());
			entry.setHint1( 	entry.getHint1());
			entry.setHint2( 	entry.getHint2());
			entry.setHint3( 	entry.getHint3());

			return entry;
		}

		/**
		 * A plain cast: null stays null, and a BaseEntity that is not a QuizEntry throws
		 * ClassCastException.
		 */
		public QuizEntry toEntry(BaseEntity obj) {

			return (QuizEntry) obj;
		}

		/**
		 * Casts element by element into a new list in the same order; games must not be null, and
		 * an empty list gives an empty result.
		 */
		public ArrayList<QuizEntry> toEntries(ArrayList<BaseEntity> games) {
			ArrayList<QuizEntry> list = new ArrayList<QuizEntry>();
			for (int i = 0; i < games.size(); i++) {
				list.add( (QuizEntry) games.get(i));
			}
			return list;
		}


		/**
		 * One index each on play, stage and score, named by EntityType's index-name getters.
		 */
		@Override
		public String createPlayIndexSql() {return
				"CREATE INDEX [" + getPlayIndexName() + "] ON [" + getTableName() + "] ( play )";}

		@Override
		public String createStageIndexSql() {return
				"CREATE INDEX [" + getStageIndexName() + "] ON [" + getTableName() + "] ( stage )";}

		@Override
		public String createScoreIndexSql() {return
				"CREATE INDEX [" + getScoreIndexName() + "] ON [" + getTableName() + "] ( score )";}

		@Override
		public String createTableSql() {
			// In SQLite, id INTEGER PRIMARY KEY aliases the rowid, so an insert without an id gets
			// one assigned; brackets quote every name, integer columns default to 0 and text
			// columns to NULL.
			return "CREATE TABLE [" + this.getTableName() + "] ( [id] INTEGER PRIMARY KEY, [regTime] TEXT, "

			+ " [" + Columns.PLAY 	+ "] INTEGER DEFAULT 0,"
			+ " [" + Columns.STAGE 	+ "] INTEGER DEFAULT 0,"
			+ " [" + Columns.SCORE 	+ "] INTEGER DEFAULT 0,"
			+ " [" + Columns.ROWS 	+ "] INTEGER DEFAULT 0,"
			+ " [" + Columns.COLS 	+ "] INTEGER DEFAULT 0,"

			+ " [" + Columns.QKEY 	+ "] TEXT,"
			+ " [" + Columns.WORD 	+ "] TEXT,"
			+ " [" + Columns.MEAN 	+ "] TEXT,"
			+ " [" + Columns.HINT1 	+ "] TEXT,"
			+ " [" + Columns.HINT2 	+ "] TEXT,"
			+ " [" + Columns.HINT3 	+ "] TEXT"

			+ ")";
		}
		/**
		 * Every SQL string in this file, including selectAll and addStateColumn, takes its table
		 * name from here.
		 */
		@Override
		public String getTableName() {return "DChoEty";}

		@Override
		public String[] getColumns() {
			// Same order as createTableSql: id, regTime, then the five integer and six text
			// columns.
			return new String[] { "id", "regTime", 	Columns.PLAY ,	Columns.STAGE ,	Columns.SCORE ,	Columns.ROWS ,	Columns.COLS ,
					Columns.QKEY ,	Columns.WORD ,	Columns.MEAN ,	Columns.HINT1 ,	Columns.HINT2 ,	Columns.HINT3  };
		}


		/**
		 * Each getter stores the result of readInt or readString in its field and returns it,
		 * passing the current field value as the second argument.
		 */
		@Override
		public int getPlay() {return play = readInt( Columns.PLAY, play);}
		public int getStage() {return stage = readInt( Columns.STAGE, stage);}
		@Override
		public int getScore() {return score = readInt( Columns.SCORE, score);}
		public int getRows() {return rows = readInt( Columns.ROWS, rows);}
		public int getCols() {return cols = readInt( Columns.COLS, cols);}

		public String	getKey() {return key 	= readString( Columns.QKEY, key); }
		public String	getWord() {return word 	= readString( Columns.WORD, word); }
		public String	getMean() {return mean 	= readString( Columns.MEAN, mean); }
		public String	getHint1() {return hint1 	= readString( Columns.HINT1, hint1); }
		public String	getHint2() {return hint2 	= readString( Columns.HINT2, hint2); }
		public String	getHint3() {return hint3 	= readString( Columns.HINT3, hint3); }


		/**
		 * Each setter keeps the field and the put value in step, so later getters and queries see
		 * the same value.
		 */
		@Override
		public void setPlay(int play) {this.play = play; 		putInt( Columns.PLAY, play); }
		public void setStage(int stage) {this.stage = stage; 	putInt( Columns.STAGE, stage); }
		@Override
		public void setScore(int score) {this.score = score;		putInt( Columns.SCORE, score); }
		public void setRows(int rows) {this.rows = rows;			putInt( Columns.ROWS, rows); }
		public void setCols(int cols) {this.cols = cols;			putInt( Columns.COLS, cols); }

		public void setKey(String key) {	this.key = key; 				putString( Columns.QKEY, key);}
		public void setWord(String word) {	this.word = word; 				putString( Columns.WORD, word);}
		public void setMean(String mean) {	this.mean = mean; 				putString( Columns.MEAN, mean);}
		public void setHint1(String hint1) {	this.hint1 = hint1; 				putString( Columns.HINT1, hint1);}
		public void setHint2(String hint2) {	this.hint2 = hint2; 				putString( Columns.HINT2, hint2);}
		public void setHint3(String hint3) {	this.hint3 = hint3; 				putString( Columns.HINT3, hint3);}

		private int play;
		private int stage;
		private int score;
		private int rows;
		private int cols;
		private String	key;
		private String	word;
		private String	mean;
		private String	hint1;
		private String	hint2;
		private String	hint3;

		private static final long VERSION = 1L;
	}
}
