/*
 * Defines the stage table for the game and a data-access object over it. PsyDbManager lazily
 * creates one shared manager whose job is to build a new PsyDao on each call. PsyEty maps every
 * column to a field. Its getters re-read the value through readInt or readString, and its setters
 * store it through putInt or putString, so one entity both carries row data and serves as the
 * filter for queries. PsyDao holds one PsyEty in table, created by createEntity. Most of its
 * queries reset that entity's values, set the filter columns and then select, insert or update, so
 * createEntity must run first, and all calls on one DAO share the entity's state.
 */
package com.lansanex.picsay;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.DbAccess;
import com.lib.fram.database.EntityDao;
import com.lib.fram.database.EntityModel;
import com.lib.fram.database.EntityType;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class PsyDbManager {

	public static PsyDao getDao(SQLiteOpenHelper sh, DbAccess.Session mo) {
		// Only the manager is shared; every call still returns a new PsyDao bound to the given
		// helper and session.
		if (instance == null) {
			instance = new PsyDbManager();
		}
		return instance.newDao(sh, mo);
	}

	private PsyDbManager() {

	}

	private PsyDao newDao(SQLiteOpenHelper sh, DbAccess.Session mo) {
		return new PsyDao(sh, mo);
	}

	private static PsyDbManager instance;

	public static class PsyEty extends EntityType {

		private static final long ENTITY_VERSION = 1L;

		public PsyEty() {
			super();
		}

		public PsyEty(boolean edit) {
			super(edit);
		}

		public PsyEty(DbAccess.Session mo) {
			super(mo);
		}

		public PsyEty(Cursor c) {
			super(c);
		}

		// play: 플레이 번호.
		private int play;
		// stage: 스테이지 번호.
		private int stage;
		// score: 스테이지 점수, 별 개수로 표시된다.
		private int score;

		// rows: 행 수.
		private int rows;
		// cols: 열 수.
		private int cols;

		// key: 스테이지 키값.
		private String key;
		// word: 단어.
		private String word;
		// ecQuest: 쉼표로 구분된 문제들, O는 빈칸의 글자를 나타낸다.
		private String ecQuest;
		// ecSol: 쉼표로 구분된 정답들.
		private String ecSol;

		@Override
		public int getPlay() {
			// The getter calls readInt with the key and the cached field, then stores the result
			// in the field, so the field tracks the last value read.
			play = readInt("play", play);
			return play;
		}

		@Override
		public int getScore() {
			score = readInt("score", score);
			return score;
		}

		@Override
		public void setPlay(int i) {
			play = i;
			// The setter updates both the field and the stored value, so a later getter and a
			// query built from this entity both see the new value.
			putInt("play", play);
		}

		@Override
		public EntityModel fromCursor(Cursor cu) {
			// Builds a new entity from the cursor row, then writes every column back through its
			// own setter. After this, the cached fields and the stored values agree for every
			// column in columnNames.
			PsyEty e = new PsyEty(cu);
			e.setId(e.getId());
			e.setRegTime(e.getRegTime());

			e.setPlay(e.getPlay());
			e.setStage(e.getStage());
			e.setScore(e.getScore());
			e.setRows(e.getRows());
			e.setCols(e.getCols());

			e.setKey(e.getKey());
			e.setWord(e.getWord());
			e.setEcQuest(e.getEcQuest());
			e.setEcSol(e.getEcSol());
			return e;
		}

		@Override
		public void setScore(int i) {
			score = i;
			putInt("score", score);
		}

		@Override
		public String playIndexSql() {
			// Index statements exist for play, stage and score, the columns the DAO filters on.
			// The index names come from firstIndexName, secondIndexName and thirdIndexName.
			return "CREATE INDEX [" + firstIndexName() + "] ON [" + tableName() + "] ( play )";
		}

		@Override
		public String stageIndexSql() {
			return "CREATE INDEX [" + secondIndexName() + "] ON [" + tableName() + "] ( stage )";
		}

		@Override
		public String scoreIndexSql() {
			return "CREATE INDEX [" + thirdIndexName() + "] ON [" + tableName() + "] ( score )";
		}

		public PsyEty asPsyEty(EntityModel mo) {
			// A plain cast: if the model is not a PsyEty, it throws ClassCastException.
			return (PsyEty) mo;
		}

		public ArrayList<PsyEty> asPsyList(ArrayList<EntityModel> ms) {
			// Copies into a new list in the same order, casting each element. Any element that is
			// not a PsyEty throws, and an empty input gives an empty list.
			ArrayList<PsyEty> me = new ArrayList<PsyEty>();
			for (int i = 0; i < ms.size(); i++) {
				me.add((PsyEty) ms.get(i));
			}
			return me;
		}

		public int getCols() {
			cols = readInt("cols", cols);
			return cols;
		}

		public String getEcQuest() {
			ecQuest = readString("ecQuest", ecQuest);
			return ecQuest;
		}

		@Override
		public String createTableSql() {
			// The column order here matches columnNames. In SQLite, an INTEGER PRIMARY KEY id
			// becomes the rowid, so inserts without an id get one assigned. Integer columns
			// default to 0, and the text columns have no default.
			String s = "CREATE TABLE [" + tableName() + "] ( [id] INTEGER PRIMARY KEY,";
			s = s + " [regTime] TEXT, ";
			s = s + " [play] INTEGER DEFAULT 0,";
			s = s + " [stage] INTEGER DEFAULT 0,";
			s = s + " [score] INTEGER DEFAULT 0,";
			s = s + " [rows] INTEGER DEFAULT 0,";
			s = s + " [cols] INTEGER DEFAULT 0,";
			s = s + " [key] TEXT,";
			s = s + " [word] TEXT,";
			s = s + " [ecQuest] TEXT,";
			s = s + " [ecSol] TEXT)";
			return s;
		}

		public String getEcSol() {
			ecSol = readString("ecSol", ecSol);
			return ecSol;
		}

		@Override
		public String tableName() {
			// Every SQL string in this file, including the index, raw select and ALTER statements,
			// uses this table name.
			return "DPsyEty";
		}

		public String getKey() {
			key = readString("key", key);
			return key;
		}

		@Override
		public String[] columnNames() {
			// These are the eleven columns created by createTableSql, in the same order. The state
			// column added by addStateColumn is not among them.
			return new String[] { "id", "regTime", "play", "stage",
					"score", "rows", "cols", "key", "word", "ecQuest",
					"ecSol" };
		}

		public int getRows() {
			rows = readInt("rows", rows);
			return rows;
		}

		public int getStage() {
			stage = readInt("stage", stage);
			return stage;
		}

		public String getWord() {
			word = readString("word", word);
			return word;
		}

		public void setCols(int i) {
			cols = i;
			putInt("cols", cols);
		}

		public void setEcQuest(String str) {
			ecQuest = str;
			putString("ecQuest", ecQuest);
		}

		public void setEcSol(String str) {
			ecSol = str;
			putString("ecSol", ecSol);
		}

		public void setKey(String str) {
			key = str;
			putString("key", key);
		}

		public void setRows(int i) {
			rows = i;
			putInt("rows", rows);
		}

		public void setStage(int i) {
			stage = i;
			putInt("stage", stage);
		}

		public void setWord(String str) {
			word = str;
			putString("word", word);
		}

	}

	public static class PsyDao extends EntityDao {

		private PsyDao(SQLiteOpenHelper db, DbAccess.Session mo) {
			super(db, mo);
		}

		/**
		 * One entity per DAO: it is both the working row and the filter, so calls on the same DAO
		 * overwrite each other's values.
		 */
		public PsyEty table;

		@Override
		public EntityModel createEntity() {
			// Each call replaces table with a new entity bound to this DAO's session. All the
			// other methods dereference table, so this must run before any of them.
			table = new PsyEty(session);
			return table;
		}

		@Override
		public ArrayList<EntityType> selectEntities() {
			return table.selectList();
		}

		@Override
		public ArrayList<PsyEty> selectRows() {
			// Selects through the entity's current values and casts each model to PsyEty.
			return table.asPsyList(table.selectModels());
		}

		public PsyEty insertRow(ContentValues values) {
			return table.asPsyEty(table.insertValues(values));
		}

		public ArrayList<EntityType> selectByPlay(int play) {
			// Resetting first means filters left by an earlier call, such as a stage or id, do not
			// narrow this query to play alone.
			table.resetValues();
			table.setPlay(play);
			return table.selectList();
		}

		public boolean hasId(int id) {
			table.resetValues();
			table.setId(id);
			return table.exists();
		}

		public ArrayList<PsyEty> insertAll(ArrayList<ContentValues> values) {
			ArrayList<PsyEty> tis = new ArrayList<PsyEty>();
			// A null list returns an empty result instead of throwing; otherwise each row is
			// inserted in order and its entity collected.
			if (values == null)
				return tis;
			for (int i = 0; i < values.size(); i++) {
				tis.add(insertRow(values.get(i)));
			}
			return tis;
		}

		public ArrayList<PsyEty> selectPlayList(int play) {
			table.resetValues();
			table.setPlay(play);
			return table.asPsyList(table.selectModels());
		}

		public ArrayList<PsyEty> selectAll() {
			// A raw select with no WHERE clause, so any values set on table do not filter it and
			// every row is returned.
			return table.asPsyList(table.rawSelect(" select * from " + table.tableName() + " "));
		}

		/**
		 * Returns the row matching both play and stage.
		 */
		public PsyEty findByPlayStage(int play, int stage) {
			// After the reset, only play and stage are set, so the lookup matches on exactly those
			// two columns, for example play 1 and stage 3 for the row seeded with key psy003.
			table.resetValues();
			table.setPlay(play);
			table.setStage(stage);
			return table.asPsyEty(table.selectOne());
		}

		public PsyEty findById(int id) {
			table.resetValues();
			table.setId(id);
			return table.asPsyEty(table.selectOne());
		}

		public boolean insertWithTime(String s) {
			// Only regTime is set here. The insert uses whatever other values table already holds
			// from earlier calls.
			table.setRegTime(UserSession.of(s).text());
			return table.insert();
		}

		public boolean verifyTable() {
			return verify();
		}

		public boolean updateScore(int id, int score) {
			table.setScore(score);
			table.resetValues();
			table.setId(id);
			return table.update();
		}

		public boolean updateRegTime(int id, String time) {
			table.setRegTime(time);
			table.resetValues();
			table.setId(id);
			return table.update();
		}

		// 기본 스테이지 데이터를 JSON 으로 넣는다.
		@Override
		public boolean seed() {
			// Every seeded row uses play 1, score 0, rows 1 and cols 10. Stage runs from 1 to 12,
			// and the key from psy001 to psy012 to match. ecQuest and ecSol are comma-separated
			// lists: the question texts contain O placeholders, and ecSol holds the answers. The
			// JSON is built by concatenation, so any text added here must not contain a double
			// quote or a backslash.
			String s = "{\"play\":" + 1 + ", ";
			s = s + "\"stage\":" + 1 + ", ";
			s = s + "\"score\":" + 0 + ", ";
			s = s + "\"rows\":" + 1 + ", ";
			s = s + "\"cols\":" + 10 + ", ";
			s = s + "\"key\":\"" + "psy001" + "\", ";
			s = s + "\"ecQuest\":\"" + "OOOO\ub3c4 \uc81c \uc0c8\ub07c\uac00 \uc81c\uc77c \uacf1\ub2e4\uace0 \ud55c\ub2e4,\ud558\ub8fb\uac15\uc544\uc9c0 O \ubb34\uc11c\uc6b4 \uc904 \ubaa8\ub978\ub2e4,OOO\ub3c4 \ubc1f\uc73c\uba74 \uafc8\ud2c0\ud55c\ub2e4,\ud638\ub791\uc774 \uc5c6\ub294 \uace8\uc5d0 OO\uac00 \uc655 \ub178\ub987 \ud55c\ub2e4" + "\", ";
			s = s + "\"ecSol\":\"" + "\uace0\uc2b4\ub3c4\uce58,\ubc94,\uc9c0\ub801\uc774,\ud1a0\ub07c" + "\" }";
			insertJson(s);

			s = "{\"play\":" + 1 + ", ";
			s = s + "\"stage\":" + 2 + ", ";
			s = s + "\"score\":" + 0 + ", ";
			s = s + "\"rows\":" + 1 + ", ";
			s = s + "\"cols\":" + 10 + ", ";
			s = s + "\"key\":\"" + "psy002" + "\", ";
			s = s + "\"ecQuest\":\"" + "\ubb3c\uc5d0 \ube60\uc9c0\uba74 OOOO\ub77c\ub3c4 \uc7a1\ub294\ub2e4,OO \ubb3c\uc5d0 \uace0\uae30 \uc548 \ub17c\ub2e4,\uc0ac\uacf5\uc774 \ub9ce\uc73c\uba74 \ubc30\uac00 O\uc73c\ub85c \uc62c\ub77c\uac04\ub2e4,\ubb3c\uace0\uae30\ub3c4 \ud070 OO\uc5d0 \ub178\ub294 \ub188\uc774 \ub354 \ud06c\ub2e4" + "\", ";
			s = s + "\"ecSol\":\"" + "\uc9c0\ud478\ub77c\uae30,\ub9d1\uc740,\uc0b0,\uac15\ubb3c" + "\" }";
			insertJson(s);

			s = "{\"play\":" + 1 + ", ";
			s = s + "\"stage\":" + 3 + ", ";
			s = s + "\"score\":" + 0 + ", ";
			s = s + "\"rows\":" + 1 + ", ";
			s = s + "\"cols\":" + 10 + ", ";
			s = s + "\"key\":\"" + "psy003" + "\", ";
			s = s + "\"ecQuest\":\"" + "\ubaa9\ub9c8\ub978 \ub188\uc774 OO \ud310\ub2e4,OO \ub3c4\ub451\uc774 \uc18c\ub3c4\ub451 \ub41c\ub2e4,O \uc9da\uace0 \ud5e4\uc5c4\uce58\uae30,OO\uc774 \ubb34\ub108\uc838\ub3c4 \uc19f\uc544\ub0a0 \uad6c\uba4d\uc774 \uc788\ub2e4" + "\", ";
			s = s + "\"ecSol\":\"" + "\uc6b0\ubb3c,\ubc14\ub298,\ub545,\ud558\ub298" + "\" }";
			insertJson(s);

			s = "{\"play\":" + 1 + ", ";
			s = s + "\"stage\":" + 4 + ", ";
			s = s + "\"score\":" + 0 + ", ";
			s = s + "\"rows\":" + 1 + ", ";
			s = s + "\"cols\":" + 10 + ", ";
			s = s + "\"key\":\"" + "psy004" + "\", ";
			s = s + "\"ecQuest\":\"" + "\uace0\ub798 \uc2f8\uc6c0\uc5d0 OO \ub4f1 \ud130\uc9c4\ub2e4,OOOO \ud55c \ub9c8\ub9ac\uac00 \uc628 \uc6c5\ub369\uc774\ub97c \ud750\ub824 \ub193\ub294\ub2e4,\uc0b0\uc5d8 \uac00\uc57c O\uc744 \uc7a1\uace0 \ubc14\ub2e4\uc5d8 \uac00\uc57c \uace0\uae30\ub97c \uc7a1\ub294\ub2e4,\uace0\uae30\ub294 \uc548 \uc7a1\ud788\uace0 OOO\ub9cc \uc7a1\ud78c\ub2e4" + "\", ";
			s = s + "\"ecSol\":\"" + "\uc0c8\uc6b0,\ubbf8\uafb8\ub77c\uc9c0,\uafe9,\uc1a1\uc0ac\ub9ac" + "\" }";
			insertJson(s);

			s = "{\"play\":" + 1 + ", ";
			s = s + "\"stage\":" + 5 + ", ";
			s = s + "\"score\":" + 0 + ", ";
			s = s + "\"rows\":" + 1 + ", ";
			s = s + "\"cols\":" + 10 + ", ";
			s = s + "\"key\":\"" + "psy005" + "\", ";
			s = s + "\"ecQuest\":\"" + "\uae4c\ub9c8\uadc0 \ub0a0\uc790 O \ub5a8\uc5b4\uc9c4\ub2e4,OO \uac89 \ud565\uae30,\uac00\ub294 \ub0a0\uc774 OO,\uac10\ub098\ubb34 \ubc11\uc5d0 \ub204\uc6cc\uc11c OO \ub5a8\uc5b4\uc9c0\uae30\ub97c \uae30\ub2e4\ub9b0\ub2e4" + "\", ";
			s = s + "\"ecSol\":\"" + "\ubc30,\uc218\ubc15,\uc7a5\ub0a0,\ud64d\uc2dc" + "\" }";
			insertJson(s);

			s = "{\"play\":" + 1 + ", ";
			s = s + "\"stage\":" + 6 + ", ";
			s = s + "\"score\":" + 0 + ", ";
			s = s + "\"rows\":" + 1 + ", ";
			s = s + "\"cols\":" + 10 + ", ";
			s = s + "\"key\":\"" + "psy006" + "\", ";
			s = s + "\"ecQuest\":\"" + "\uc785\uc220\uc5d0 O\uc774\ub098 \ubc14\ub974\uc9c0,\ub0b4 OO\uc5d0 \uce68 \ubc49\uae30,\uadc0\uc5d0 \uac78\uba74 \uadc0\uac78\uc774 \ucf54\uc5d0 \uac78\uba74 OOO,O\uc774 \uc81c \uba38\ub9ac\ub97c \ubabb \uae4e\ub294\ub2e4" + "\", ";
			s = s + "\"ecSol\":\"" + "\uce68,\uc5bc\uad74,\ucf54\uac78\uc774,\uc911" + "\" }";
			insertJson(s);

			s = "{\"play\":" + 1 + ", ";
			s = s + "\"stage\":" + 7 + ", ";
			s = s + "\"score\":" + 0 + ", ";
			s = s + "\"rows\":" + 1 + ", ";
			s = s + "\"cols\":" + 10 + ", ";
			s = s + "\"key\":\"" + "psy007" + "\", ";
			s = s + "\"ecQuest\":\"" + "\ub2e4\ub78c\uc950 O\ubc14\ud034 \ub3cc\ub4ef,\uad7c\ubcb5\uc774\ub3c4 \uad6c\ub974\ub294 OO\uac00 \uc788\ub2e4,O\uad6c\uba4d\uc5d0\ub3c4 \ubcd5 \ub4e4 \ub0a0 \uc788\ub2e4,\ubc24\ub9d0\uc740 \uc950\uac00 \ub4e3\uace0 \ub0ae\ub9d0\uc740 O\uac00 \ub4e3\ub294\ub2e4" + "\", ";
			s = s + "\"ecSol\":\"" + "\uccc7,\uc7ac\uc8fc,\uc950,\uc0c8" + "\" }";
			insertJson(s);

			s = "{\"play\":" + 1 + ", ";
			s = s + "\"stage\":" + 8 + ", ";
			s = s + "\"score\":" + 0 + ", ";
			s = s + "\"rows\":" + 1 + ", ";
			s = s + "\"cols\":" + 10 + ", ";
			s = s + "\"key\":\"" + "psy008" + "\", ";
			s = s + "\"ecQuest\":\"" + "\uc549\uc740 \uc790\ub9ac\uc5d0 O\ub3c4 \uc548 \ub098\uaca0\ub2e4,OO\uac00 \uae38\uba74 \ubc1f\ud78c\ub2e4,\ub118\uc5b4\uc9c0\uba74 O \ub2ff\uc744 \ub370,\ud551\uacc4 \uc5c6\ub294 OO\uc774 \uc5c6\ub2e4" + "\", ";
			s = s + "\"ecSol\":\"" + "\ud480,\uaf2c\ub9ac,\ucf54,\ubb34\ub364" + "\" }";
			insertJson(s);

			s = "{\"play\":" + 1 + ", ";
			s = s + "\"stage\":" + 9 + ", ";
			s = s + "\"score\":" + 0 + ", ";
			s = s + "\"rows\":" + 1 + ", ";
			s = s + "\"cols\":" + 10 + ", ";
			s = s + "\"key\":\"" + "psy009" + "\", ";
			s = s + "\"ecQuest\":\"" + "\uc8fc\uba38\ub2c8 \ud138\uc5b4 OO \uc548 \ub098\uc624\ub294 \uc0ac\ub78c \uc5c6\ub2e4,\ubc14\ub298 \uac00\ub294 \ub370 O \uac04\ub2e4,\uae38\uace0 \uc9e7\uc740 \uac83\uc740 \ub300\uc5b4 \ubcf4\uc544\uc57c OO,\ubc14\ub298 OO \ubc14\ub298 \ucc3e\ub294\ub2e4" + "\", ";
			s = s + "\"ecSol\":\"" + "\uba3c\uc9c0,\uc2e4,\uc548\ub2e4,\ub4e4\uace0" + "\" }";
			insertJson(s);

			s = "{\"play\":" + 1 + ", ";
			s = s + "\"stage\":" + 10 + ", ";
			s = s + "\"score\":" + 0 + ", ";
			s = s + "\"rows\":" + 1 + ", ";
			s = s + "\"cols\":" + 10 + ", ";
			s = s + "\"key\":\"" + "psy010" + "\", ";
			s = s + "\"ecQuest\":\"" + "\uac1c\uad6c\ub9ac OOO \uc801 \uc0dd\uac01 \ubabb \ud55c\ub2e4,\ubbf8\uafb8\ub77c\uc9c0 O \ub410\ub2e4,\ub450\uaebc\ube44 OO \uc7a1\uc544\uba39\ub4ef,\ub2ed \uc7a1\uc544\uba39\uace0 OOO \ub0b4\ub193\uae30" + "\", ";
			s = s + "\"ecSol\":\"" + "\uc62c\ucc59\uc774,\uc6a9,\ud30c\ub9ac,\uc624\ub9ac\ubc1c" + "\" }";
			insertJson(s);

			s = "{\"play\":" + 1 + ", ";
			s = s + "\"stage\":" + 11 + ", ";
			s = s + "\"score\":" + 0 + ", ";
			s = s + "\"rows\":" + 1 + ", ";
			s = s + "\"cols\":" + 10 + ", ";
			s = s + "\"key\":\"" + "psy011" + "\", ";
			s = s + "\"ecQuest\":\"" + "\ubbf8\uc6b4 \ub188 O \ud558\ub098 \ub354 \uc900\ub2e4,\ubabb \uba39\ub294 O \ucc14\ub7ec\ub098 \ubcf8\ub2e4,\uace0\uae30\ub3c4 \uba39\uc5b4 \ubcf8 OO\uc774 \ub9ce\uc774 \uba39\ub294\ub2e4,\uc6b0\ub294 \uc544\uc774 O \uc900\ub2e4" + "\", ";
			s = s + "\"ecSol\":\"" + "\ub5a1,\uac10,\uc0ac\ub78c,\uc816" + "\" }";
			insertJson(s);

			s = "{\"play\":" + 1 + ", ";
			s = s + "\"stage\":" + 12 + ", ";
			s = s + "\"score\":" + 0 + ", ";
			s = s + "\"rows\":" + 1 + ", ";
			s = s + "\"cols\":" + 10 + ", ";
			s = s + "\"key\":\"" + "psy012" + "\", ";
			s = s + "\"ecQuest\":\"" + "OO\uc5d0\uc11c \ubea8 \ub9de\uace0 \ud55c\uac15\uc5d0\uc11c \ub208 \ud758\uae34\ub2e4,\uac00\uc9c0 \ub9ce\uc740 \ub098\ubb34\uc5d0 OO \uc798 \ub0a0\uc774 \uc5c6\ub2e4,\ub54c\ub9b0 \ub188\uc740 \ubabb \ubed7\uace0 \uc790\ub3c4 \ub9de\uc740 \ub188\uc740 OO\ub97c \ubed7\uace0 \uc794\ub2e4,\ub0a8\uc758 \ub208\uc5d0 \ub208\ubb3c \ub0b4\uba74 \uc81c \ub208\uc5d0\ub294 OOO\uc774 \ub09c\ub2e4" + "\", ";
			s = s + "\"ecSol\":\"" + "\uc885\ub85c,\ubc14\ub78c,\ub2e4\ub9ac,\ud53c\ub208\ubb3c" + "\" }";
			insertJson(s);

			// The return value of seed is whatever finishSeed reports after the twelve insertJson
			// calls.
			return finishSeed();
		}

		public void addStateColumn(Context con) {
			// Existing rows get 0 in the new column. SQLite rejects adding a column that already
			// exists, so a second run on the same table throws.
			session.getDatabase().execSQL("ALTER TABLE " + table.tableName() + " ADD COLUMN state INTEGER DEFAULT 0 ");
		}

	}

}
