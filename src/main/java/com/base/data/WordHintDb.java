/*
 * Maps rows of the DWordHintEty table to WordHint entities and reads and writes them through
 * WordHintDao. The DAO keeps one WordHint in its hint field, created by newEntity. Every lookup,
 * update and delete reuses that instance: it calls reset, sets the key fields, then runs the
 * query. Results come back as DbRecord and are cast to WordHint, one at a time or per list.
 */
package com.base.data;

import android.content.Context;
import android.database.Cursor;

import com.lib.fram.database.DbDao;
import com.lib.fram.database.DbEntity;
import com.lib.fram.database.DbManager;
import com.lib.fram.database.DbRecord;

import java.util.ArrayList;

// Word hint storage: the singleton holder plus its nested DAO and entity classes,
// which handle hint rows and their state column.
public class WordHintDb 
{
    public static class WordHint extends DbEntity 
    {
		private static final long SERIAL_VERSION = 1L;
		private String syllStart, words;
		private int length;

		/**
		 * Each getter stores the result of readString or readInt in the field before returning it,
		 * passing the current field value as the second argument.
		 */
		public String getSyllStart() 
		{
			return syllStart = readString("syllStart", syllStart);
		}

		public int getLength() 
		{
			return length = readInt("length", length);
		}

		public String getWords() 
		{
			return words = readString("words", words);
		}

		public void setSyllStart(String syllStart) 
		{
			putString("syllStart", this.syllStart = syllStart);
		}

		public void setLength(int length) 
		{
			putInt("length", this.length = length);
		}

		public void setWords(String words) 
		{
			putString("words", this.words = words);
		}

		public WordHint() 
		{
		}

		public WordHint(Cursor c) 
		{
			super(c);
		}

		public WordHint(DbManager.Helper helper) 
		{
			super(helper);
		}

		public WordHint(boolean object) 
		{
			super(object);
		}

		@Override
		public DbRecord fromCursor(Cursor c)
		{
			// Copies every value named in columnNames from the cursor-built hint through its
			// getter into its setter, so the cached fields and the put values agree.
			WordHint hint = new WordHint(c);
			hint.setId(hint.getId());
			hint.setTitle(hint.getTitle());
			hint.setSubTitle(hint.getSubTitle());
			hint.setRightTitle(hint.getRightTitle());
			hint.setType(hint.getType());
			hint.setState(hint.getState());
			hint.setRegDate(hint.getRegDate());
			hint.setRegTime(hint.getRegTime());
			hint.setSyllStart(hint.getSyllStart());
			hint.setLength(hint.getLength());
			hint.setWords(hint.getWords());
			return hint;
		}

		@Override
		public String[] columnNames() 
		{
			// The names and their order match the columns declared in createTableSql.
			return new String[]
			{ "id", "title", "subTitle", "rightTitle", "type", "state", "regDate", "regTime", "syllStart", "length", "words" };
		}

		@Override
		public String tableName()
		{
			return "DWordHintEty";
		}

		@Override
		public String firstIndexSql() 
		{
			// The syllStart and length indexes back the keys set by findBySyllable and
			// findBySyllableAndMode.
			return "CREATE INDEX [" + firstIndexName() + "] ON [" + tableName() + "] ( syllStart )";
		}

		@Override
		public String secondIndexSql() 
		{
			return "CREATE INDEX [" + secondIndexName() + "] ON [" + tableName() + "] ( length )";
		}

		@Override
		public String thirdIndexSql() 
		{
			return "CREATE INDEX [" + thirdIndexName() + "] ON [" + tableName() + "] ( words )";
		}

		@Override
		public String createTableSql() 
		{
			// In SQLite, id INTEGER PRIMARY KEY makes id the rowid. type, state and length default
			// to 0 when an insert omits them.
			return "CREATE TABLE [" + tableName() + "] ( "
					+ "[id] INTEGER PRIMARY KEY, "
					+ "[title] TEXT, "
					+ "[subTitle] TEXT, "
					+ "[rightTitle] TEXT,  "
					+ "[type] INTEGER DEFAULT 0, "
					+ "[state] INTEGER DEFAULT 0, "
					+ "[regDate] TEXT, "
					+ "[regTime] TEXT,  "
					+ "[syllStart] TEXT, "
					+ "[length] INTEGER DEFAULT 0, "
					+ "[words] TEXT)";
		}

		public WordHint asHint(DbRecord record) 
		{
			return (WordHint) record;
		}

		public ArrayList<WordHint> toHintList(ArrayList<DbRecord> records)
		{
			// Keeps the order of the records, and an empty input gives an empty list.
			ArrayList<WordHint> ws = new ArrayList<WordHint>();
			for (int i = 0; i < records.size(); i++)
			{
				ws.add((WordHint) records.get(i));
			}
			return ws;
		}
	}

	public static class WordHintDao extends DbDao 
	{
		/**
		 * Only newEntity assigns this field, and every other method dereferences it, so newEntity
		 * must run first or those methods throw NullPointerException.
		 */
		public WordHint hint;

		@Override
		public DbRecord newEntity() 
		{
			return hint = new WordHint(helper);
		}

		public boolean updateState(int id, int state) 
		{
			hint.setState(state);
			hint.reset();
			hint.setId(id);
			return hint.update();
		}

		public WordHint findById(int id)
		{
			// Casting a null queryOne result yields null, so an unknown id returns null rather
			// than throwing.
			hint.reset();
			hint.setId(id);
			return hint.asHint(hint.queryOne());
		}

		public boolean deleteById(int id) 
		{
			hint.reset();
			hint.setId(id);
			return hint.delete();
		}

		@Override
		public ArrayList<WordHint> listAll()
		{
			return hint.toHintList(hint.queryAll());
		}

		public void addStateColumn(Context ctx) 
		{
			// Rows already in the table take state 0 from the column default.
			helper.getDb().execSQL("ALTER TABLE " + hint.tableName() + " ADD COLUMN state INTEGER DEFAULT 0 ");
		}

		public WordHint findBySyllable(String syllStart)
		{
			hint.reset();
			hint.setSyllStart(syllStart);
			return hint.asHint(hint.queryOne());
		}

		public WordHint findBySyllableAndMode(String syllStart, int length)
		{
			hint.reset();
			hint.setSyllStart(syllStart);
			// Setting both syllStart and length makes the query match on the pair.
			hint.setLength(length);
			return hint.asHint(hint.queryOne());
		}

		public boolean importHints()
		{
			return AssetRows.insert(this, context, hint.tableName());
		}
	}

	private static WordHintDb instance;

}
