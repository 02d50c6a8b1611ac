/*
 * Stores a table of words and loads a fixed seed list of words into it. A WordDao keeps one
 * mutable Word in its entity field and uses it as both query template and row buffer: each method
 * fills or resets that object, then calls insert, update, selectOne, exists or delete on it. Word
 * matches each column name to a field. Its getters refresh the field from the base entity's
 * storage, and its setters write both. The schema comes from getCreateTableSql and three index
 * statements on word, length and many.
 */
package com.base.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.BaseDao;
import com.lib.fram.database.BaseEntity;
import com.lib.fram.database.DatabaseManager.DatabaseState;
import com.lib.fram.database.EntityType;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class WordDaoFactory {

	/**
	 * Made on the first getDao call and then kept. It holds no state and only serves to call
	 * newDao.
	 */
	private static WordDaoFactory instance;

	private WordDao newDao(SQLiteOpenHelper h, DatabaseState databaseState){
		return new WordDao(h, databaseState);
	}

	/**
	 * Returns a new WordDao on every call, even for the same helper and state, so two callers
	 * never share an entity field.
	 */
	public static WordDao getDao(SQLiteOpenHelper h, DatabaseState databaseState) {
		if (instance == null) {
			instance = new WordDaoFactory();
		}
		return instance.newDao(h, databaseState);
	}

	/**
	 * Private, so the only instance is the one getDao creates.
	 */
	private WordDaoFactory(){
	}

	public static class WordDao extends BaseDao {

		/**
		 * Stays null until createEntity runs, so every method below that touches it throws
		 * NullPointerException before then. Later calls overwrite the values left on it by earlier
		 * ones.
		 */
		public Word entity;

		private WordDao(SQLiteOpenHelper h, DatabaseState databaseState) {
			super(h, databaseState);
		}

		/**
		 * The BaseEntity returned by entity.insert is cast to Word. A null result stays null, and
		 * a non-Word result throws ClassCastException.
		 */
		public Word insert(ContentValues values) {
			return entity.asWord(entity.insert(values));
		}

		/**
		 * Inserts one row per element, in input order, with no batching. The result has one entry
		 * per input at the same index, and empty input gives an empty list.
		 */
		public ArrayList<Word> insertAll(ArrayList<ContentValues> values) {
			ArrayList<Word> results = new ArrayList<Word>();
			for (int i = 0; i < values.size(); i++) {
				results.add(insert(values.get(i)));
			}
			return results;
		}

		/**
		 * Runs an unfiltered SELECT over every row of getTableName() and casts the resulting
		 * entities to Word. The result has the same shape as findAll, but the query text is built
		 * here.
		 */
		public ArrayList<Word> selectAll() {
			return entity.asWordList(entity
					.rawQuery(" select * from " + entity.getTableName()+" "));
		}

		/**
		 * Parses dateTime twice, once for the date part and once for the time part. It then
		 * inserts the entity with whatever other values it still holds from earlier calls.
		 */
		public boolean addWord(String dateTime) {
			entity.setRegDate(UserSession.from(dateTime).getDate());
			entity.setRegTime(UserSession.from(dateTime).getTime());
			return entity.insert();
		}

		/**
		 * Each addInsert gets only the column-and-values tail of an insert, and only the word
		 * column is given. On insert, SQLite fills type, state, length, many and total with their
		 * schema default of 0 and leaves the other text columns null. Lines from here to the
		 * flushInserts call queue 207 rows. The word column has no unique constraint and its index
		 * is not unique, so calling this twice stores every word twice. The result of
		 * flushInserts, called once after all rows are queued, is returned.
		 */
		public boolean insertWords() {
			addInsert(" (word) values ('가슴통' )");
			addInsert(" (word) values ('간나새끼' )");
			addInsert(" (word) values ('간통' )");
			addInsert(" (word) values ('갈보' )");
			addInsert(" (word) values ('강간' )");
			addInsert(" (word) values ('개간나' )");
			addInsert(" (word) values ('개간년' )");
			addInsert(" (word) values ('개년' )");
			addInsert(" (word) values ('개돼지' )");
			addInsert(" (word) values ('개새끼' )");
			addInsert(" (word) values ('개소리' )");
			addInsert(" (word) values ('개씨발' )");
			addInsert(" (word) values ('개씹' )");
			addInsert(" (word) values ('개좆' )");
			addInsert(" (word) values ('개좆같은새끼' )");
			addInsert(" (word) values ('개지랄' )");
			addInsert(" (word) values ('거유' )");
			addInsert(" (word) values ('겁탈' )");
			addInsert(" (word) values ('고자' )");
			addInsert(" (word) values ('고환' )");
			addInsert(" (word) values ('광녀' )");
			addInsert(" (word) values ('광년' )");
			addInsert(" (word) values ('괴뢰' )");
			addInsert(" (word) values ('괴뢰군' )");
			addInsert(" (word) values ('교배' )");
			addInsert(" (word) values ('교살자' )");
			addInsert(" (word) values ('교잡' )");
			addInsert(" (word) values ('귀두' )");
			addInsert(" (word) values ('그지깽깽이' )");
			addInsert(" (word) values ('급식충' )");
			addInsert(" (word) values ('김치녀' )");
			addInsert(" (word) values ('꼬붕' )");
			addInsert(" (word) values ('꼴통' )");
			addInsert(" (word) values ('놀좆' )");
			addInsert(" (word) values ('놋좆' )");
			addInsert(" (word) values ('느금마' )");
			addInsert(" (word) values ('니기미' )");
			addInsert(" (word) values ('니미' )");
			addInsert(" (word) values ('니미럴' )");
			addInsert(" (word) values ('니미씨발' )");
			addInsert(" (word) values ('니애미' )");
			addInsert(" (word) values ('니에미' )");
			addInsert(" (word) values ('닭대가리' )");
			addInsert(" (word) values ('대물' )");
			addInsert(" (word) values ('돌대가리' )");
			addInsert(" (word) values ('동성애' )");
			addInsert(" (word) values ('동성연애' )");
			addInsert(" (word) values ('동정녀' )");
			addInsert(" (word) values ('돼지새끼' )");
			addInsert(" (word) values ('되놈' )");
			addInsert(" (word) values ('뒈지다' )");
			addInsert(" (word) values ('등신' )");
			addInsert(" (word) values ('따까리' )");
			addInsert(" (word) values ('딸딸이' )");
			addInsert(" (word) values ('또라이' )");
			addInsert(" (word) values ('똘마니' )");
			addInsert(" (word) values ('똘추' )");
			addInsert(" (word) values ('똥구멍' )");
			addInsert(" (word) values ('레즈비언' )");
			addInsert(" (word) values ('레지' )");
			addInsert(" (word) values ('마담뚜' )");
			addInsert(" (word) values ('매독' )");
			addInsert(" (word) values ('미친놈' )");
			addInsert(" (word) values ('미친새끼' )");
			addInsert(" (word) values ('바보' )");
			addInsert(" (word) values ('발기' )");
			addInsert(" (word) values ('벌레새끼' )");
			addInsert(" (word) values ('변태' )");
			addInsert(" (word) values ('변태새끼' )");
			addInsert(" (word) values ('병신' )");
			addInsert(" (word) values ('병신굿' )");
			addInsert(" (word) values ('보지' )");
			addInsert(" (word) values ('보지년' )");
			addInsert(" (word) values ('부랄' )");
			addInsert(" (word) values ('불알' )");
			addInsert(" (word) values ('붕알' )");
			addInsert(" (word) values ('븅딱' )");
			addInsert(" (word) values ('빠가' )");
			addInsert(" (word) values ('빠돼쌍' )");
			addInsert(" (word) values ('빨갱이' )");
			addInsert(" (word) values ('빨통' )");
			addInsert(" (word) values ('뻑큐' )");
			addInsert(" (word) values ('삐꾸' )");
			addInsert(" (word) values ('사생아' )");
			addInsert(" (word) values ('사형' )");
			addInsert(" (word) values ('사형수' )");
			addInsert(" (word) values ('살가죽' )");
			addInsert(" (word) values ('살육' )");
			addInsert(" (word) values ('살의' )");
			addInsert(" (word) values ('살인' )");
			addInsert(" (word) values ('살해' )");
			addInsert(" (word) values ('새끼' )");
			addInsert(" (word) values ('새대가리' )");
			addInsert(" (word) values ('색스' )");
			addInsert(" (word) values ('색욕' )");
			addInsert(" (word) values ('생식기' )");
			addInsert(" (word) values ('성관계' )");
			addInsert(" (word) values ('성교' )");
			addInsert(" (word) values ('성기' )");
			addInsert(" (word) values ('성욕' )");
			addInsert(" (word) values ('성폭행' )");
			addInsert(" (word) values ('성행위' )");
			addInsert(" (word) values ('섹스' )");
			addInsert(" (word) values ('쎅스' )");
			addInsert(" (word) values ('소젖' )");
			addInsert(" (word) values ('송장' )");
			addInsert(" (word) values ('시바사키' )");
			addInsert(" (word) values ('시발' )");
			addInsert(" (word) values ('시체' )");
			addInsert(" (word) values ('십장생' )");
			addInsert(" (word) values ('싸가지' )");
			addInsert(" (word) values ('싸이코' )");
			addInsert(" (word) values ('쌍간나' )");
			addInsert(" (word) values ('쌍것' )");
			addInsert(" (word) values ('쌍년' )");
			addInsert(" (word) values ('쌍놈' )");
			addInsert(" (word) values ('썅년' )");
			addInsert(" (word) values ('썅놈' )");
			addInsert(" (word) values ('씨바' )");
			addInsert(" (word) values ('씨발' )");
			addInsert(" (word) values ('씨발년' )");
			addInsert(" (word) values ('씨발놈' )");
			addInsert(" (word) values ('씨발새끼' )");
			addInsert(" (word) values ('씨방년' )");
			addInsert(" (word) values ('씨방놈' )");
			addInsert(" (word) values ('씨방새' )");
			addInsert(" (word) values ('씨방짭새' )");
			addInsert(" (word) values ('씨팔' )");
			addInsert(" (word) values ('씹년' )");
			addInsert(" (word) values ('씹새' )");
			addInsert(" (word) values ('씹새끼' )");
			addInsert(" (word) values ('씹질' )");
			addInsert(" (word) values ('씹창' )");
			addInsert(" (word) values ('씹할' )");
			addInsert(" (word) values ('아다' )");
			addInsert(" (word) values ('아랫도리' )");
			addInsert(" (word) values ('알몸' )");
			addInsert(" (word) values ('앞가슴' )");
			addInsert(" (word) values ('엠창' )");
			addInsert(" (word) values ('엠창인생' )");
			addInsert(" (word) values ('여색' )");
			addInsert(" (word) values ('엿먹다' )");
			addInsert(" (word) values ('왜놈' )");
			addInsert(" (word) values ('외설' )");
			addInsert(" (word) values ('월경' )");
			addInsert(" (word) values ('유두' )");
			addInsert(" (word) values ('유방' )");
			addInsert(" (word) values ('유방암' )");
			addInsert(" (word) values ('육시럴' )");
			addInsert(" (word) values ('윤락' )");
			addInsert(" (word) values ('윤락가' )");
			addInsert(" (word) values ('윤락업' )");
			addInsert(" (word) values ('음경' )");
			addInsert(" (word) values ('음낭' )");
			addInsert(" (word) values ('음문' )");
			addInsert(" (word) values ('음부' )");
			addInsert(" (word) values ('이쌔끼' )");
			addInsert(" (word) values ('자살' )");
			addInsert(" (word) values ('자지' )");
			addInsert(" (word) values ('저능아' )");
			addInsert(" (word) values ('정박아' )");
			addInsert(" (word) values ('정신병자' )");
			addInsert(" (word) values ('정액' )");
			addInsert(" (word) values ('정자' )");
			addInsert(" (word) values ('젖가슴' )");
			addInsert(" (word) values ('젖꼭지' )");
			addInsert(" (word) values ('젖꽃판' )");
			addInsert(" (word) values ('젖멍울' )");
			addInsert(" (word) values ('젖무덤' )");
			addInsert(" (word) values ('젖줄' )");
			addInsert(" (word) values ('젖통' )");
			addInsert(" (word) values ('젖퉁이' )");
			addInsert(" (word) values ('제기랄' )");
			addInsert(" (word) values ('제길' )");
			addInsert(" (word) values ('젠장' )");
			addInsert(" (word) values ('존나' )");
			addInsert(" (word) values ('졸라' )");
			addInsert(" (word) values ('종간나' )");
			addInsert(" (word) values ('종간나새끼' )");
			addInsert(" (word) values ('좆간나' )");
			addInsert(" (word) values ('좆간나새끼' )");
			addInsert(" (word) values ('좆같다' )");
			addInsert(" (word) values ('좆까' )");
			addInsert(" (word) values ('좆나' )");
			addInsert(" (word) values ('좆대가리' )");
			addInsert(" (word) values ('좆도' )");
			addInsert(" (word) values ('좆만이' )");
			addInsert(" (word) values ('좆망' )");
			addInsert(" (word) values ('좆밥' )");
			addInsert(" (word) values ('좆심' )");
			addInsert(" (word) values ('좆집' )");
			addInsert(" (word) values ('즉사' )");
			addInsert(" (word) values ('지랄' )");
			addInsert(" (word) values ('질염' )");
			addInsert(" (word) values ('짱깨' )");
			addInsert(" (word) values ('쪽발이' )");
			addInsert(" (word) values ('찐따' )");
			addInsert(" (word) values ('창녀' )");
			addInsert(" (word) values ('창놈창렬' )");
			addInsert(" (word) values ('폐녀자' )");
			addInsert(" (word) values ('항문' )");
			addInsert(" (word) values ('항문샘' )");
			addInsert(" (word) values ('호로' )");
			addInsert(" (word) values ('화냥년' )");
			addInsert(" (word) values ('후레자식' )");
			addInsert(" (word) values ('후빨' )");
			addInsert(" (word) values ('후장' )");
			return flushInserts();
		}

		public boolean updateRow(int id, int state) {
			entity.setState(state);
			entity.reset();
			entity.setId(id);
			return entity.update();
		}

		@Override
		public BaseEntity createEntity() {
			entity = new Word(databaseState);
			return entity;
		}

		@Override
		public ArrayList<Word> findAll() {
			return entity.asWordList(entity.selectAll());
		}

		/**
		 * The entity is reset before the id is set, the same order findById and deleteAll use. The
		 * lookup then works with the id set here.
		 */
		public boolean existsById(int id) {
			entity.reset();
			entity.setId(id);
			return entity.exists();
		}

		/**
		 * SQLite rejects ADD COLUMN for a column that already exists, and execSQL then throws.
		 * getCreateTableSql already declares state, so this only succeeds on a table created
		 * without that column. Rows already in the table read the new column as 0.
		 */
		public void addStateColumn(Context context) {
			databaseState.getDatabase().execSQL( "ALTER TABLE " + entity.getTableName() + " ADD COLUMN state INTEGER DEFAULT 0 " );
		}
		
		/**
		 * Returns the selectOne result cast to Word. A null result stays null.
		 */
		public Word findById(int id) {
			entity.reset();
			entity.setId(id);
			return entity.asWord(entity.selectOne());
		}

		/** Writes the rows of insertWords while the table is empty. */
		public boolean importWords() {
			// The && short-circuits, so a non-empty table skips insertWords and returns false.
			// False therefore means either that rows were already present or that flushInserts
			// reported failure.
			return isTableEmpty() && insertWords();
		}

		/**
		 * Calls delete right after reset, with no id or other value set on the entity.
		 */
		public boolean deleteAll() {
			entity.reset();
			return entity.delete();
		}
	}

	/**
	 * Holds one row of the table. The private fields are local copies of values that the
	 * EntityType base also stores by column name.
	 */
	public static class Word extends EntityType {

		private static final long serialVersionUID = 1L;

		/**
		 * Each field mirrors the column of the same name. A getter calls getInt or getString with
		 * the field's current value as the second argument and saves the result back into the
		 * field.
		 */
		private String word;
		private int length;
		private int many;
		private String mean1;
		private String mean2;
		private String mean3;
		private int total;

		public Word(){
		}

		/**
		 * Builds a Word from the cursor. Each setX(getX()) pair then reads a column and writes it
		 * back, so the local field and the base storage both hold it. The 15 pairs cover every
		 * name in getColumns.
		 */
		@Override
		public BaseEntity fromCursor(Cursor cursor) {
			Word word = new Word(cursor);
			word.setId(word.getId());
			word.setTitle(word.getTitle());
			word.setSubTitle(word.getSubTitle());
			word.setRightTitle(word.getRightTitle());
			word.setType(word.getType());
			word.setState(word.getState());
			word.setRegDate(word.getRegDate());
			word.setRegTime(word.getRegTime());
			word.setWord(word.getWord());
			word.setLength(word.getLength());
			word.setMany(word.getMany());
			word.setMean1(word.getMean1());
			word.setMean2(word.getMean2());
			word.setMean3(word.getMean3());
			word.setTotal(word.getTotal());
			return word;
		}

		@Override
		public String getIndexSql1() {
			// The square brackets quote identifiers in SQLite, so table and index names are used
			// exactly as returned. This index and the next two cover word, length and many.
			return "CREATE INDEX [" + getIndexName1() + "] ON [" + getTableName() + "] ( word )";
		}

		@Override
		public String getIndexSql2() {
			return "CREATE INDEX [" + getIndexName2() + "] ON [" + getTableName() + "] ( length )";
		}

		@Override
		public String getIndexSql3() {
			return "CREATE INDEX [" + getIndexName3() + "] ON [" + getTableName() + "] ( many )";
		}

		/**
		 * This is an unchecked cast: a non-Word argument throws ClassCastException, and null is
		 * returned as null.
		 */
		public Word asWord(BaseEntity c) {
			return (Word) c;
		}

		/**
		 * Copies into a new list in the same order, and an empty input gives an empty list. Any
		 * element that is not a Word throws ClassCastException, and the elements already copied
		 * are discarded.
		 */
		public ArrayList<Word> asWordList(ArrayList<BaseEntity> c) {
			ArrayList<Word> list = new ArrayList<Word>();
			for (int i = 0; i < c.size(); i++) {
				list.add((Word) c.get(i));
			}
			return list;
		}

		public int getLength() {
			// For example, with length cached as 0 and the base storage holding 5, this stores 5
			// in the field and returns it.
			length = getInt("length", length);
			return length;
		}

		public int getMany() {
			many = getInt("many", many);
			return many;
		}

		@Override
		public String getCreateTableSql() {
			// In SQLite, id INTEGER PRIMARY KEY aliases the rowid, so a row inserted without an
			// id, as in insertWords, gets one assigned. Integer columns default to 0, and text
			// columns have no default, so they are null when omitted.
			return "CREATE TABLE [" + getTableName() + "] "
					+ "( [id] INTEGER PRIMARY KEY, [title] TEXT, [subTitle] TEXT, [rightTitle] TEXT,  [type] INTEGER DEFAULT 0, [state] INTEGER DEFAULT 0, [regDate] TEXT, [regTime] TEXT,  [word] TEXT, [length] INTEGER DEFAULT 0, [many] INTEGER DEFAULT 0, [mean1] TEXT, [mean2] TEXT, [mean3] TEXT, [total] INTEGER DEFAULT 0)";
		}

		public String getMean1() {
			mean1 = getString("mean1", mean1);
			return mean1;
		}

		@Override
		public String getTableName() {
			// Every SQL string in this file uses this name: the create and index statements,
			// selectAll and addStateColumn.
			return "DWordBadEty";
		}

		public String getMean2() {
			mean2 = getString("mean2", mean2);
			return mean2;
		}

		@Override
		public String[] getColumns() {
			// Lists the same 15 columns, in the same order, as the CREATE TABLE statement above.
			return new String[] { "id", "title", "subTitle", "rightTitle",
					"type", "state", "regDate", "regTime", "word", "length",
					"many", "mean1", "mean2", "mean3", "total" };
		}

		public String getMean3() {
			mean3 = getString("mean3", mean3);
			return mean3;
		}

		public int getTotal() {
			total = getInt("total", total);
			return total;
		}

		public String getWord() {
			word = getString("word", word);
			return word;
		}

		public void setLength(int length) {
			// Writing both the field and the base storage means the next getLength returns this
			// value. The same holds for the other setters below.
			this.length = length;
			setInt("length", length);
		}

		public void setMany(int many) {
			this.many = many;
			setInt("many", many);
		}

		public void setMean1(String mean1) {
			this.mean1 = mean1;
			setString("mean1", mean1);
		}

		public void setMean2(String mean2) {
			this.mean2 = mean2;
			setString("mean2", mean2);
		}

		public void setMean3(String mean3) {
			this.mean3 = mean3;
			setString("mean3", mean3);
		}

		public void setTotal(int total) {
			this.total = total;
			setInt("total", total);
		}

		public void setWord(String word) {
			this.word = word;
			setString("word", word);
		}

		/**
		 * Fills the base entity from the current cursor row. fromCursor uses this constructor and
		 * then copies each column into the local fields.
		 */
		public Word(Cursor cursor) {
			super(cursor);
		}

		/**
		 * This constructor is used by createEntity. The resulting Word is bound to the DAO's
		 * databaseState, so it can run its own insert, update and select calls.
		 */
		public Word(DatabaseState databaseState) {
			super(databaseState);
		}

		/**
		 * Passes the flag straight to the EntityType constructor. Nothing in this file uses this
		 * constructor.
		 */
		public Word(boolean empty) {
			super(empty);
		}
	}
}
