/*
 * Stores quiz questions in one SQLite table, and seeds, reads, updates and deletes them. getHelper
 * hands out a QuizDatabaseHelper, and most helper methods work through its record field, a
 * QuizRecord built by createEntity. Each such method sets column values and where conditions on
 * that record, then ends with one insert, update, remove, selectOne, selectList, selectEntities or
 * exists call. The record carries these pending values between calls, so a method's setter calls
 * and its final call must run with no other query on the same helper in between. QuizRecord maps
 * the table's twelve columns to cached fields and supplies the table and index SQL.
 */
package com.lansanex.picox;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.DataRecord;
import com.lib.fram.database.DatabaseHelper;
import com.lib.fram.database.EntityType;
import com.lib.fram.database.TableManager;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

/**
 * Holder whose private constructor means that only getHelper creates an instance; the instance
 * exists only to reach createHelper.
 */
public class QuizDatabase {
	
	/**
	 * Made on the first getHelper call and reused afterwards; it holds no state of its own.
	 */
	private static QuizDatabase instance;

	private QuizDatabaseHelper createHelper(SQLiteOpenHelper sqLiteOpenHelper, DatabaseHelper.Session session) {
		return new QuizDatabaseHelper(sqLiteOpenHelper, session);
	}
	
	/**
	 * The QuizDatabase instance is shared, but each call builds a new QuizDatabaseHelper, so two
	 * helpers never share a record or its pending where conditions.
	 */
	public static QuizDatabaseHelper getHelper(SQLiteOpenHelper sqLiteOpenHelper
			, DatabaseHelper.Session session) {
		if (instance == null) {
			instance = new QuizDatabase();
		}
		return instance.createHelper(sqLiteOpenHelper, session);
	}

	private QuizDatabase() {
		super();
	}
	
	/**
	 * TableManager subclass holding the quiz queries; its record field stays null until
	 * createEntity runs, and every method that dereferences record relies on that having happened.
	 */
	public static class QuizDatabaseHelper extends TableManager {
		
		/**
		 * Shared query builder: setters before beginWhere fill the values to write, and setters
		 * after it fill the row filter, as the updateKey comment spells out.
		 */
		public QuizRecord record;
		
		private QuizDatabaseHelper(SQLiteOpenHelper helper, DatabaseHelper.Session session) {
			super(helper, session);
		}
		
		/**
		 * insert returns a DataRecord, and asQuizRecord casts it back; a non-QuizRecord result
		 * would raise ClassCastException, while null passes through as null.
		 */
		public QuizRecord insertRecord(ContentValues values) {
			return record.asQuizRecord(record.insert(values));
		}
		
		/**
		 * A null list yields an empty result rather than an exception; otherwise the rows are
		 * inserted one at a time in list order, and the result keeps that order, one entry per
		 * input.
		 */
		public ArrayList<QuizRecord> insertRecords(ArrayList<ContentValues> list) {
			ArrayList<QuizRecord> records = new ArrayList<QuizRecord>();
			if (list == null) {
				return records;
			}
			// Each element is a separate insert through insertRecord, so an element that fails
			// does not undo the rows already inserted.
			for (int i = 0; i < list.size(); i++) {
				records.add(insertRecord(list.get(i)));
			}
			return records;
		}
		
		/**
		 * key becomes the new regTime of the row whose id is given, and the method returns what
		 * update reports. In the update and remove calls in this class, the value set before
		 * beginWhere is the one written, and the value set after it picks the row.
		 */
		public boolean updateKey(int id, String key) {
			record.setRegTime(key);
			record.beginWhere();
			record.setId(id);
			return record.update();
		}
		/**
		 * Filters on id alone; if selectOne yields null, the cast in asQuizRecord returns null
		 * rather than failing.
		 */
		public QuizRecord findById(int id) {
			record.beginWhere();
			record.setId(id);
			return record.asQuizRecord(record.selectOne());
		}
		
		/**
		 * Returns the result of remove. Nothing is read back.
		 */
		public boolean deleteById(int id) {
			record.beginWhere();
			record.setId(id);
			return record.remove();
		}
		/**
		 * Both setters come after beginWhere, so both act as filters. After seed,
		 * findByPlayAndStage(1, 5) targets the row seeded with play 1 and stage 5.
		 */
		public QuizRecord findByPlayAndStage(int currentPlay, int currentStage) {
			record.beginWhere();
			record.setPlay(currentPlay);
			record.setStage(currentStage);
			return record.asQuizRecord(record.selectOne());
		}
		
		/**
		 * The key is parsed and re-formatted through UserSession before the compare, so the lookup
		 * uses the format() form of the text.
		 */
		public boolean hasKey(String key) {
			record.beginWhere();
			// updateKey writes its key unchanged, so hasKey finds such a row only when that stored
			// text already equals the format() form of the key given here.
			record.setRegTime(UserSession.parse(key).format());
			return record.exists();
		}
		
		/**
		 * Delegates to checkInitialized, the inherited check that seed and finishSeed pair with.
		 */
		public boolean isSeeded() {
			return checkInitialized();
		}
		
		/**
		 * Writes score into the row whose id is given. The stage column is not consulted.
		 */
		public boolean updateScore(int id, int score) {
			record.setScore(score);
			record.beginWhere();
			record.setId(id);
			return record.update();
		}
		
		/**
		 * The zero is set before beginWhere, so it is the written value, and play is the filter:
		 * after seed, resetScores(1) clears the score of all 30 seeded rows at once.
		 */
		public boolean resetScores(int currentPlay) {
			record.setScore(0);
			record.beginWhere();
			record.setPlay(currentPlay);
			return record.update();
		}
		
		/**
		 * Replaces record with a new QuizRecord bound to this helper's session, which drops any
		 * pending values or conditions on the old one.
		 */
		@Override
		public DataRecord createEntity() {
			this.record = new QuizRecord(this.session);
			return this.record;
		}
		
		/**
		 * Calls selectEntities with no fresh beginWhere, so the result depends on whatever state
		 * record holds at that moment.
		 */
		@Override
		public ArrayList<EntityType> loadEntities() {
			return this.record.selectEntities();
		}
		
		/**
		 * Same filter as findByPlay; the difference is that this method casts each result to
		 * QuizRecord, while findByPlay returns the EntityType list as is.
		 */
		public ArrayList<QuizRecord> listByPlay(int currPlay) {
			record.beginWhere();
			record.setPlay(currPlay);
			return this.record.asQuizRecords(record.selectList());
		}
		
		/**
		 * A raw SELECT of every column of every row, with no where clause, so pending conditions
		 * on record play no part here.
		 */
		public ArrayList<QuizRecord> listAll() {
			return record.asQuizRecords(record.rawQuery(" select * from " + record.getTableName() + " "));
		}
		
		/**
		 * Adds a state column defaulting to 0 through the session's database. SQLite rejects
		 * adding a column that already exists, so a second call fails with an SQL error.
		 * getColumns and fromCursor do not list state, so records built by fromCursor never carry
		 * its value.
		 */
		public void addStateColumn(Context context) {
			session.getDatabase().execSQL("ALTER TABLE " + record.getTableName()
					+ " ADD COLUMN state INTEGER DEFAULT 0 ");
		}
		
		/**
		 * Filters on play and returns the uncast EntityType list that selectEntities gives.
		 */
		public ArrayList<EntityType> findByPlay(int resultPlay) {
			record.beginWhere();
			record.setPlay(resultPlay);
			return record.selectEntities();
		}

		/**
		 * Calls selectList with no fresh beginWhere, so the rows returned follow the record's
		 * pending filter, if any.
		 */
		@Override
		public ArrayList<QuizRecord> loadRecords() {
			return this.record.asQuizRecords(this.record.selectList());
		}

		// Inserts the default quiz questions.
		@Override
		public boolean seed() {
			// Thirty rows in total, each with play 1 and stages 1 to 30 in order. Every row has
			// score 0, rows 1, cols 2, diff 1 and key "ox001", and ox is "O" or "X". Because every
			// row shares the same key text, key does not identify a row; play and stage do.
			this.insertJson("{\"play\":1, \"stage\":1, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\ubaa8\ub4e0 \uc0c8\ub294 \ub0a0 \uc218 \uc788\ub2e4.\", \"ox\":\"X\", \"desc\":\"\ubaa8\ub4e0 \uc0c8\uac00 \ub0a0 \uc218 \uc788\ub294 \uac83\uc740 \uc544\ub2d9\ub2c8\ub2e4. \uc608\ub97c \ub4e4\uc5b4, \ud3ad\uadc4, \ud0c0\uc870, \uce74\uc0ac\uc640\ub9ac \ub4f1 \uc77c\ubd80 \uc885\ub958\uc758 \uc0c8\ub294 \ub0a0 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":2, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\uc6d0\uc790\ub294 \ub208\uc73c\ub85c \ubcfc \uc218 \uc788\ub2e4.\", \"ox\":\"X\", \"desc\":\"\uc6d0\uc790\ub294 \ub108\ubb34 \uc791\uc544\uc11c \ub208\uc73c\ub85c \ubcfc \uc218 \uc5c6\uc2b5\ub2c8\ub2e4. \uc6d0\uc790\ub97c \uad00\ucc30\ud558\uae30 \uc704\ud574\uc11c\ub294 \uc804\uc790 \ud604\ubbf8\uacbd\uacfc \uac19\uc740 \uace0\ub3c4\uc758 \uae30\uae30\uac00 \ud544\uc694\ud569\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":3, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\uc77c\uacf1 \uac00\uc9c0 \uc0c9\uae54\ub85c \uc774\ub8e8\uc5b4\uc9c4 \ubb34\uc9c0\uac1c\ub294 \ud56d\uc0c1 \uac19\uc740 \uc21c\uc11c\ub85c \uc0c9\uae54\uc774 \ubc30\uc5f4\ub41c\ub2e4.\", \"ox\":\"O\", \"desc\":\"\ubb34\uc9c0\uac1c\uc758 \uc0c9\uae54\uc740 \ud56d\uc0c1 \uac19\uc740 \uc21c\uc11c\ub85c \ubc30\uc5f4\ub429\ub2c8\ub2e4: \ube68\uac15, \uc8fc\ud669, \ub178\ub791, \ub179\uc0c9, \ud30c\ub791, \ub0a8\uc0c9, \ubcf4\ub77c. \uc774 \uc21c\uc11c\ub294 \ube5b\uc774 \ubb3c\ubc29\uc6b8\uc744 \ud1b5\uacfc\ud558\uba74\uc11c \uad74\uc808\ub418\uace0 \ubc18\uc0ac\ub418\ub294 \ubc29\uc2dd\uc5d0 \uc758\ud574 \uacb0\uc815\ub429\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":4, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\ucf54\ub07c\ub9ac\ub294 \uc950\ubcf4\ub2e4 \ub354 \uae34 \uc784\uc2e0 \uae30\uac04\uc744 \uac00\uc9c0\uace0 \uc788\ub2e4.\", \"ox\":\"O\", \"desc\":\"\ucf54\ub07c\ub9ac\uc758 \uc784\uc2e0 \uae30\uac04\uc740 \uc57d 22\uac1c\uc6d4\ub85c, \uc774\ub294 \ubaa8\ub4e0 \ud3ec\uc720\ub958 \uc911\uc5d0\uc11c \uac00\uc7a5 \uae34 \uc784\uc2e0 \uae30\uac04\uc785\ub2c8\ub2e4. \ubc18\uba74\uc5d0 \uc950\uc758 \uc784\uc2e0 \uae30\uac04\uc740 \uc57d 20~24\uc77c\uc785\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":5, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\uac70\ubd81\uc774\ub294 \ud3ec\uc720\ub958\ub2e4.\", \"ox\":\"X\", \"desc\":\"\uac70\ubd81\uc774\ub294 \ud3ec\uc720\ub958\uac00 \uc544\ub2c8\ub77c \ud30c\ucda9\ub958\uc785\ub2c8\ub2e4. \uadf8\ub4e4\uc740 \uc54c\uc744 \ub0b3\uace0, \ub0c9\ud608\ub3d9\ubb3c\uc774\uba70, \ube44\ub298\ub85c \ub36e\uc778 \ud53c\ubd80\ub97c \uac00\uc9c0\uace0 \uc788\uc2b5\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":6, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\ud751\ubc31\uc0ac\uc9c4\uc5d0\uc11c \uc0c9\uc0c1\uc744 \uc54c\uc544\ub0bc \uc218 \uc788\ub2e4.\", \"ox\":\"X\", \"desc\":\"\ud751\ubc31\uc0ac\uc9c4\uc5d0\uc11c\ub294 \uc6d0\ub798 \uc0c9\uc0c1\uc744 \uc54c\uc544\ub0bc \uc218 \uc5c6\uc2b5\ub2c8\ub2e4. \uc774\ub294 \ud751\ubc31\uc0ac\uc9c4\uc774 \uc0c9\uc0c1 \uc815\ubcf4\ub97c \ud3ec\ud568\ud558\uc9c0 \uc54a\uae30 \ub54c\ubb38\uc785\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":7, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\uc18c\uae08\uc740 \ubb3c\uc5d0 \ube44\ud574 \ubc00\ub3c4\uac00 \ub192\ub2e4.\", \"ox\":\"O\", \"desc\":\"\uc18c\uae08\uc740 \ubb3c\ubcf4\ub2e4 \ubc00\ub3c4\uac00 \ub192\uc544 \ubb3c\uc5d0 \ub179\uc544\ub4e4\uba74\uc11c \ubc11\uc73c\ub85c \uac00\ub77c\uc549\uc2b5\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":8, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\uc6b0\ub9ac\ub294 \uc790\ub294 \ub3d9\uc548 \ub1cc\uac00 \uaebc\uc9c4\ub2e4.\", \"ox\":\"X\", \"desc\":\"\uc6b0\ub9ac\uac00 \uc7a0\uc790\ub294 \ub3d9\uc548\uc5d0\ub3c4 \ub1cc\ub294 \ud65c\ub3d9\uc801\uc785\ub2c8\ub2e4. \uc2e4\uc81c\ub85c, REM \uc218\uba74 \ub2e8\uacc4 \ub3d9\uc548\uc5d0\ub294 \ub1cc \ud65c\ub3d9\uc774 \ub9e4\uc6b0 \ud65c\ubc1c\ud569\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":9, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\uace0\ub798\ub294 \ud3ec\uc720\ub958 \uc911\uc5d0\uc11c \uac00\uc7a5 \ud070 \ub3d9\ubb3c\uc774\ub2e4.\", \"ox\":\"O\", \"desc\":\"\uace0\ub798\ub294 \ud3ec\uc720\ub958 \uc911\uc5d0\uc11c \uac00\uc7a5 \ud070 \uccb4\ud615\uc744 \uac00\uc9c0\ub294 \ub3d9\ubb3c\uc785\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":10, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\uc9c0\uad6c\ub294 \uc644\uc804\ud788 \ub465\uae00\ub2e4.\", \"ox\":\"X\", \"desc\":\"\uc9c0\uad6c\ub294 \uc9c0\ud3c9\uc120\uc758 \uace1\ub960\uacfc \ud568\uaed8 \uc870\uae08 \ub0a9\uc791\ud55c \ud615\ud0dc\ub97c \uac00\uc9c4 \uc9c0\uad6c \ud3b8\ud3c9 \uad6c\uccb4\uc785\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":11, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\uc6b0\ub9ac\ub294 \uafc0\ubc8c\uc758 \ubaa8\ub4e0 \uc885\ub958\ub97c \uc54c\uace0 \uc788\ub2e4.\", \"ox\":\"X\", \"desc\":\"\ud604\uc7ac\uae4c\uc9c0 \uc54c\ub824\uc9c4 \uafc0\ubc8c\uc758 \uc885\ub958\ub294 \uc57d 20,000\uc5ec \uc885\uc73c\ub85c \ucd94\uc815\ub429\ub2c8\ub2e4. \uadf8 \uc911\uc5d0\ub3c4 \uc544\uc9c1 \ubc1c\uacac\ub418\uc9c0 \uc54a\uc740 \uc885\ub958\uac00 \uc874\uc7ac\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":12, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\uc778\uacf5\uc9c0\ub2a5\uc740 \uc0ac\ub78c\uacfc \uac19\uc740 \uc0ac\uace0\ub2a5\ub825\uc744 \uac00\uc9c0\uace0 \uc788\ub2e4.\", \"ox\":\"X\", \"desc\":\"\uc778\uacf5\uc9c0\ub2a5\uc740 \uc0ac\ub78c\uacfc\ub294 \ub2e4\ub978 \ubc29\uc2dd\uc73c\ub85c \ub3d9\uc791\ud558\uba70, \uae30\uacc4\ud559\uc2b5\uacfc \ud328\ud134\uc778\uc2dd \ub4f1\uc744 \ud1b5\ud574 \ubb38\uc81c\ub97c \ud574\uacb0\ud55c\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":13, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\uacf0\uc740 \uc721\uc2dd\ub3d9\ubb3c\uc774\ub2e4.\", \"ox\":\"O\", \"desc\":\"\uacf0\uc740 \uc8fc\ub85c \uc721\uc2dd\uc73c\ub85c \uc54c\ub824\uc838 \uc788\uc2b5\ub2c8\ub2e4. \uadf8\ub4e4\uc740 \ubb3c\uace0\uae30, \uace4\ucda9, \uc791\uc740 \ub3d9\ubb3c \ub4f1\uc744 \uba39\uc2b5\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":14, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\uc0ac\ub78c\uc758 \uc2ec\uc7a5\uc740 4\uac1c\uc758 \uc2ec\ubc29\uacfc 4\uac1c\uc758 \uc2ec\uc2e4\ub85c \uc774\ub8e8\uc5b4\uc838 \uc788\ub2e4.\", \"ox\":\"X\", \"desc\":\"\uc0ac\ub78c\uc758 \uc2ec\uc7a5\uc740 2\uac1c\uc758 \uc2ec\ubc29\uacfc 2\uac1c\uc758 \uc2ec\uc2e4\ub85c \uc774\ub8e8\uc5b4\uc838 \uc788\uc2b5\ub2c8\ub2e4. \uc2ec\ubc29\uc740 \ud608\uc561\uc744 \uc2ec\uc2e4\ub85c \ud38c\ud551\ud574\uc8fc\ub294 \uc5ed\ud560\uc744 \ud569\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":15, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\ube44\ud589\uae30\ub294 \uacf5\uc911\uc5d0\uc11c \ub0a0\uc9c0 \uc54a\uace0, \ud558\ub298\uc5d0 \ub5a0 \uc788\ub294 \uac83\uc774\ub2e4.\", \"ox\":\"X\", \"desc\":\"\ube44\ud589\uae30\ub294 \uacf5\uc911\uc5d0\uc11c \ub0a0\uc544\ub2e4\ub2c8\ub294 \uc218\uc1a1 \uc218\ub2e8\uc785\ub2c8\ub2e4. \ud558\ub298\uc5d0 \ub5a0 \uc788\ub294 \uac83\uc774 \uc544\ub2c8\ub77c \uacf5\uc911\uc5d0\uc11c \ub0a0\uc544\ub2e4\ub2c8\ub294 \uac83\uc785\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":16, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\ubc31\uacfc\uc0ac\uc804\uc740 \uc885\uc774\ucc45\uc73c\ub85c\ub9cc \uc874\uc7ac\ud55c\ub2e4.\", \"ox\":\"X\", \"desc\":\"\ubc31\uacfc\uc0ac\uc804\uc740 \uc885\uc774\ub85c \uc778\uc1c4\ub41c \ud615\ud0dc\ubfd0\ub9cc \uc544\ub2c8\ub77c \uc804\uc790\ucc45 \ud615\ud0dc\ub85c\ub3c4 \uc874\uc7ac\ud569\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":17, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\uce74\uce74\uc624\ub294 \ucd08\ucf5c\ub9bf\uc758 \uc8fc\uc694 \uc6d0\uc7ac\ub8cc\uc774\ub2e4.\", \"ox\":\"O\", \"desc\":\"\uce74\uce74\uc624\ub294 \ucd08\ucf5c\ub9bf\uc758 \uc8fc\uc7ac\ub8cc\ub85c \uc0ac\uc6a9\ub418\ub294 \uce74\uce74\uc624 \ucf69\uc5d0\uc11c \ucd94\ucd9c\ub418\ub294 \uc6d0\ub8cc\uc785\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":18, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\ucc9c\ubb38\ud559\uc5d0\uc11c '\uc9c0\uad6c'\ub294 \ud0dc\uc591\uacc4\uc758 \uac00\uc7a5 \ud070 \ud589\uc131\uc774\ub2e4.\", \"ox\":\"X\", \"desc\":\"\ucc9c\ubb38\ud559\uc5d0\uc11c \ud0dc\uc591\uacc4\uc758 \uac00\uc7a5 \ud070 \ud589\uc131\uc740 \ubaa9\uc131\uc73c\ub85c \uc54c\ub824\uc838 \uc788\uc2b5\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":19, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\uc0ac\uc790\ub294 \uac00\uc7a5 \ube60\ub974\uac8c \ub2ec\ub9ac\ub294 \ub3d9\ubb3c\uc774\ub2e4.\", \"ox\":\"X\", \"desc\":\"\uc0ac\uc790\ub294 \ub3d9\ubb3c\ub4e4 \uc911 \ube60\ub974\uac8c \ub2ec\ub9ac\ub294 \ud3b8\uc5d0 \uc18d\ud558\uc9c0\ub9cc, \uce58\ud0c0\uac00 \uac00\uc7a5 \ube60\ub978 \ub3d9\ubb3c\ub85c \uc54c\ub824\uc838 \uc788\uc2b5\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":20, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\ucf54\ub07c\ub9ac\ub294 \uc138\uacc4\uc5d0\uc11c \uac00\uc7a5 \ud070 \ub3d9\ubb3c\uc774\ub2e4.\", \"ox\":\"O\", \"desc\":\"\ucf54\ub07c\ub9ac\ub294 \uc721\uc0c1 \ub3d9\ubb3c \uc911\uc5d0\uc11c \uac00\uc7a5 \ud070 \uccb4\ud615\uc744 \uac00\uc9c0\uace0 \uc788\uc2b5\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":21, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\ud0dc\uc591\uc740 \uc9c0\uad6c \uc8fc\uc704\ub97c \uacf5\uc804\ud558\ub294 \uc704\uc131\uc774\ub2e4.\", \"ox\":\"X\", \"desc\":\"\ud0dc\uc591\uc740 \uc9c0\uad6c\uc758 \uc8fc\uc694 \uc5d0\ub108\uc9c0\uc6d0\uc778 \ubcc4\uc774\uba70, \uc9c0\uad6c\ub294 \ud0dc\uc591 \uc8fc\uc704\ub97c \uacf5\uc804\ud558\ub294 \ud589\uc131\uc785\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":22, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\ube44\ud589\uae30\ub294 \ub300\uae30 \uc911\uc758 \uc0b0\uc18c\ub97c \ud544\uc694\ub85c \ud558\uc9c0 \uc54a\ub294\ub2e4.\", \"ox\":\"X\", \"desc\":\"\ube44\ud589\uae30\ub294 \ub300\uae30 \uc911\uc758 \uc0b0\uc18c\ub97c \uc5d4\uc9c4\uacfc \ud0d1\uc2b9\uac1d\uc5d0\uac8c \uacf5\uae09\ud558\uae30 \uc704\ud574 \ud544\uc694\ud569\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":23, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\ucef4\ud4e8\ud130\ub294 \uc815\ubcf4\ub97c \uc800\uc7a5\ud558\uae30 \uc704\ud574 \uba54\ubaa8\ub9ac\ub97c \uc0ac\uc6a9\ud55c\ub2e4.\", \"ox\":\"O\", \"desc\":\"\ucef4\ud4e8\ud130\ub294 \uc815\ubcf4\ub97c \ucc98\ub9ac\ud558\uace0 \uc800\uc7a5\ud558\uae30 \uc704\ud574 \uba54\ubaa8\ub9ac\ub97c \uc0ac\uc6a9\ud569\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":24, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\uc778\uac04\uc758 \ubf08\ub294 \uc218\uba85 \ub3d9\uc548 \uacc4\uc18d \uc790\ub77c\ub09c\ub2e4.\", \"ox\":\"X\", \"desc\":\"\uc778\uac04\uc758 \ubf08\ub294 \uc131\uc7a5 \uae30\uac04 \ub3d9\uc548 \uc790\ub77c\ub098\uc9c0\ub9cc, \uc131\uc7a5\uc774 \uba48\ucd98 \ud6c4\uc5d0\ub294 \ub354 \uc774\uc0c1 \uae38\uc5b4\uc9c0\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. \ub2e8\uc9c0 \ubc00\ub3c4\uac00 \ubcc0\ud558\uac70\ub098 \ud615\ud0dc\uac00 \ubcc0\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":25, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\uc62c\ub9bc\ud53d\uc740 4\ub144\ub9c8\ub2e4 \uac1c\ucd5c\ub41c\ub2e4.\", \"ox\":\"O\", \"desc\":\"\uc62c\ub9bc\ud53d\uc740 \ubcf4\ud1b5 4\ub144\ub9c8\ub2e4 \uac1c\ucd5c\ub418\uba70, \uc5ec\ub984\uc62c\ub9bc\ud53d\uacfc \uaca8\uc6b8\uc62c\ub9bc\ud53d\uc774 \ubc88\uac08\uc544\uac00\uba70 \uc5f4\ub9bd\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":26, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\ub0a0\uc528\ub294 \ub300\uae30 \uc0c1\ud0dc\uc5d0 \uc601\ud5a5\uc744 \ubc1b\uc9c0 \uc54a\ub294\ub2e4.\", \"ox\":\"X\", \"desc\":\"\ub0a0\uc528\ub294 \ub300\uae30 \uc0c1\ud0dc\uc640 \uae30\uc0c1 \uc870\uac74\uc5d0 \uc601\ud5a5\uc744 \ubc1b\uc544 \ubcc0\ud654\ud569\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":27, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\uc0ac\ub78c\uc758 \uc2ec\uc7a5\uc740 \ud3c9\uade0\uc801\uc73c\ub85c \uc67c\ucabd\uc5d0 \uc704\uce58\ud574 \uc788\ub2e4.\", \"ox\":\"O\", \"desc\":\"\uc0ac\ub78c\uc758 \uc2ec\uc7a5\uc740 \ud3c9\uade0\uc801\uc73c\ub85c \uac00\uc2b4\uc758 \uc67c\ucabd\uc5d0 \uc704\uce58\ud574 \uc788\uc2b5\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":28, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\uc0ac\ub78c\uc758 \ub208\ub3d9\uc790\ub294 \uace0\uc815\ub41c \ud06c\uae30\ub97c \uac00\uc9c0\uace0 \uc788\ub2e4.\", \"ox\":\"X\", \"desc\":\"\uc0ac\ub78c\uc758 \ub208\ub3d9\uc790\ub294 \uc870\uba85\uc774\ub098 \uc8fc\ubcc0 \ud658\uacbd\uc5d0 \ub530\ub77c \ud06c\uae30\uac00 \uc870\uc808\ub429\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":29, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\uc560\uc644\uc6a9 \uace8\ub4dc\ud53c\uc26c\ub294 \ubc14\ub2e4\uc5d0\uc11c \uc0b4 \uc218 \uc788\ub2e4.\", \"ox\":\"X\", \"desc\":\"\uace8\ub4dc\ud53c\uc26c\ub294 \ubbfc\ubb3c \uc0dd\ubb3c\ub85c, \ubc14\ub2e4\uc758 \uc5fc\ubd84\uc5d0\ub294 \uc801\uc751\ud558\uc9c0 \ubabb\ud569\ub2c8\ub2e4.\", \"diff\":1 }");
			this.insertJson("{\"play\":1, \"stage\":30, \"score\":0, \"rows\":1, \"cols\":2, \"key\":\"ox001\", \"word\":\"\uc9c0\uad6c\uc758 \uc790\uc804\uc740 \ub0ae\uacfc \ubc24\uc758 \ubcc0\ud654\ub97c \uc77c\uc73c\ud0a8\ub2e4.\", \"ox\":\"O\", \"desc\":\"\uc9c0\uad6c\uc758 \uc790\uc804\uc740 \uc9c0\uad6c \uc0c1\uc5d0\uc11c \ub0ae\uacfc \ubc24\uc758 \ubcc0\ud654\ub97c \uc77c\uc73c\ud0a4\ub294 \uc6d0\uc778 \uc911 \ud558\ub098\uc785\ub2c8\ub2e4.\", \"diff\":1 }");

			// Returns finishSeed's result; the thirty inserts above take no part in that value.
			return this.finishSeed();
		}
		
		
	}
	
	/**
	 * One quiz row. Each getter reads its column through getInt or getString, using the cached
	 * field as the fallback, and stores the result back into that field. Each setter writes both
	 * the field and the column value, so the two stay in step.
	 */
	public static class QuizRecord extends EntityType {
	
		/**
		 * Fixed at 1 for Java serialization of this EntityType subclass.
		 */
		private static final long serialVersionUID = 1L;
		/**
		 * Cached column values; they are zero or null until a setter runs or a getter finds the
		 * column in the record's data.
		 */
		private int play;
		private int stage;
		private int score;
		private int rows;
		private int cols;
		private String key;
		private String word;
		private String ox;
		private String desc;
		private int diff;

		/**
		 * Each constructor forwards to the matching EntityType constructor: no arguments, the
		 * autoSet flag, a Cursor row, or a session used for queries.
		 */
		public QuizRecord() {
			super();
		}

		public QuizRecord(boolean autoSet) {
			super(autoSet);
		}

		public QuizRecord(Cursor c) {
			super(c);
		}

		public QuizRecord(DatabaseHelper.Session session) {
			super(session);
		}

		/**
		 * getPlay and getScore are overrides, so EntityType declares them too; the other column
		 * getters exist only in this class.
		 */
		@Override
		public int getPlay() {
			// Reassigning this.play means the cache keeps the last value seen; if "play" has no
			// entry, the cached field itself is returned.
			return this.play = this.getInt("play", this.play);
		}
		@Override
		public int getScore() {
			return this.score = this.getInt("score", this.score);
		}
	
		/**
		 * Builds a record from the cursor row, then passes each of the twelve columns in
		 * getColumns through its own getter and setter. This fills every cached field and stores
		 * the column value again, so later getters and update calls see the same values.
		 */
		@Override
		public DataRecord fromCursor(Cursor c) {
			QuizRecord r = new QuizRecord(c);
			r.setId(r.getId());
			r.setRegTime(r.getRegTime());
			r.setPlay(r.getPlay());
			r.setStage(r.getStage());
			r.setScore(r.getScore());
			r.setRows(r.getRows());
			r.setCols(r.getCols());
			r.setKey(r.getKey());
			r.setWord(r.getWord());
			r.setOx(r.getOx());
			r.setDesc(r.getDesc());
			r.setDiff(r.getDiff());
			return r;
		}
		
		/**
		 * Plain cast with no check; null stays null, and any other DataRecord type raises
		 * ClassCastException.
		 */
		public QuizRecord asQuizRecord(DataRecord entity) {
			return (QuizRecord)entity;
		}
		
		/**
		 * Assumes entities is non-null, unlike insertRecords, which checks for null; the output
		 * keeps the input order and has the same size.
		 */
		public ArrayList<QuizRecord> asQuizRecords(ArrayList<DataRecord> entities) {
			ArrayList<QuizRecord> records = new ArrayList<QuizRecord>();
			for (int i = 0; i < entities.size(); i++) {
				records.add(asQuizRecord(entities.get(i)));
			}
			return records;
		}
		
		/**
		 * There are three single-column indexes, on play, stage and score. play is the filter in
		 * listByPlay, findByPlay, resetScores and findByPlayAndStage.
		 */
		@Override
		public String getFirstIndexSql() {
			// Index names come from getFirstIndexName and the related methods in EntityType. The
			// score index serves lookups on score, while updateScore filters on id, which the
			// primary key already covers.
			return "CREATE INDEX ["+getFirstIndexName()+"] ON ["+getTableName()+"] ( play )";
		}
		@Override
		public String getSecondIndexSql() {
			return "CREATE INDEX ["+getSecondIndexName()+"] ON ["+getTableName()+"] ( stage )";
		}
		@Override
		public String getThirdIndexSql() {
			return "CREATE INDEX ["+getThirdIndexName()+"] ON ["+getTableName()+"] ( score )";
		}
		
		/**
		 * Brackets quote each identifier, which lets names such as desc, an SQL keyword, serve as
		 * column names. id is INTEGER PRIMARY KEY, which makes it SQLite's rowid, so inserts
		 * without an id get one assigned. The integer columns default to 0, while the text columns
		 * default to NULL.
		 */
		@Override
		public String getCreateTableSql() {
			return "CREATE TABLE ["+getTableName()+"] "
					+"( [id] INTEGER PRIMARY KEY"
					+", [regTime] TEXT, "
					+" [play] INTEGER DEFAULT 0"
					+", [stage] INTEGER DEFAULT 0"
					+", [score] INTEGER DEFAULT 0"
					+", [rows] INTEGER DEFAULT 0"
					+", [cols] INTEGER DEFAULT 0"
					+", [key] TEXT"
					+", [word] TEXT"
					+", [ox] TEXT"
					+", [desc] TEXT"
					+", [diff] INTEGER DEFAULT 0"
					+")";
		}
		
		/**
		 * The same name is used by the CREATE TABLE and CREATE INDEX statements, the raw SELECT in
		 * listAll and the ALTER TABLE in addStateColumn, so all of them must change together.
		 */
		@Override
		public String getTableName() {
			return "DOxEty";
		}
		/**
		 * These twelve names, in this order, match the CREATE TABLE statement and the columns that
		 * fromCursor copies; any column added to the table has to be added to all three.
		 */
		@Override
		public String[] getColumns() {
			return new String[]{"id"
					, "regTime"
					, "play"
					, "stage"
					, "score"
					, "rows"
					, "cols"
					, "key"
					, "word"
					, "ox"
					, "desc"
					, "diff"
					};
		}
		
		/**
		 * These getters follow the same pattern as getPlay: read the column, falling back to the
		 * cached field, and store the result back.
		 */
		public int getCols() {
			return this.cols = this.getInt("cols", this.cols);
		}
		public String getKey() {
			return this.key = this.getString("key", this.key);
		}
		public int getRows() {
			return this.rows = this.getInt("rows", this.rows);
		}
		public int getStage() {
			return this.stage = this.getInt("stage", this.stage);
		}
		public String getWord() {
			return this.word = this.getString("word", this.word);
		}
		public String getOx() {
			return this.ox = this.getString("ox", this.ox);
		}
		
		public String getDesc() {
			return this.desc = this.getString("desc", this.desc);
		}
		public int getDiff() {
			return this.diff = this.getInt("diff", this.diff);
		}
		
		/**
		 * setPlay and setScore override EntityType, so code calling them through EntityType also
		 * writes the "play" and "score" column values used by the helper's filters and updates.
		 */
		@Override
		public void setPlay(int play) {
			this.play = play;
			this.putInt("play", play);
		}
		
		@Override
		public void setScore(int score) {
			this.score = score;
			this.putInt("score", score);
		}
		
		/**
		 * Like the other setters, each call here adds a value to the pending query, so it matters
		 * whether the call comes before or after beginWhere.
		 */
		public void setCols(int cols) {
			this.cols = cols;
			this.putInt("cols", cols);
		}
		public void setKey(String key) {
			this.key = key;
			this.putString("key", key);
		}
		public void setRows(int rows) {
			this.rows = rows;
			this.putInt("rows", rows);
		}
		public void setStage(int stage) {
			this.stage = stage;
			this.putInt("stage", stage);
		}
		public void setWord(String word) {
			this.word = word;
			this.putString("word", word);
		}
		public void setOx(String ox) {
			this.ox = ox;
			this.putString("ox", ox);
		}
		
		public void setDesc(String desc) {
			this.desc = desc;
			this.putString("desc", desc);
		}
		public void setDiff(int diff) {
			this.diff = diff;
			this.putInt("diff", diff);
		}
		
	}
}
