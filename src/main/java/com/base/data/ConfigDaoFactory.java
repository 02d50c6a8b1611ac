/*
 * Maps rows of the DConfEty SQLite table to ConfigEntry objects and provides a ConfigDao to read
 * and change them. ConfigEntry declares the schema, indexes and column list. It keeps each column
 * both in a field and in the value it puts under the column name, and fromCursor turns a row into
 * an entry. ConfigDao works through one shared entry that createEntity sets. Each getDao call
 * builds a new dao from the given helper and owner.
 */
package com.base.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.BaseDao;
import com.lib.fram.database.DatabaseHolder;
import com.lib.fram.database.Entity;
import com.lib.fram.database.EntityType;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class ConfigDaoFactory {

    private static ConfigDaoFactory instance;
    private ConfigDaoFactory() { }

    public static ConfigDao getDao(SQLiteOpenHelper helper, DatabaseHolder.Handle owner) {
        if(instance == null) {
            instance = new ConfigDaoFactory();
        }
        return instance.createDao(helper, owner);
    }

    private ConfigDao createDao(SQLiteOpenHelper helper, DatabaseHolder.Handle owner) {
        return new ConfigDao(helper, owner);
    }

    public static class ConfigEntry extends EntityType {
        private static final long serialVersionUID = 1L;

		// Column values
		private String checker;
		private String name;
		private int valueInt;
		private double valueDouble;
		private String valueStr;
		private String valueRef;

		// Table columns
		@Override
		public String[] getColumns() {
			// The eight common columns come before the six config columns. This list, the CREATE
			// TABLE text and fromCursor must name the same columns, so a new column has to be
			// added to all three, along with a setter and a getter.
			return new String[] { "id", "title", "subTitle", "rightTitle",
					"type", "state", "regDate", "regTime",
					"checker", "name", "valueInt", "valueDouble", "valueStr", "valueRef" };
		}

		// Table name
		@Override
		public String getTableName() {
			return "DConfEty";
		}

		// Index creation statement
		@Override
		public String getIndexSql1() {
			// There are three indexes in all, on checker, name and valueInt.
			return "CREATE INDEX [" + getIndexName1() + "] ON [" + getTableName() + "] ( checker )";
		}

		@Override
		public String getIndexSql2() {
			return "CREATE INDEX [" + getIndexName2() + "] ON [" + getTableName() + "] ( name )";
		}

		@Override
		public String getIndexSql3() {
			return "CREATE INDEX [" + getIndexName3() + "] ON [" + getTableName()
					+ "] ( valueInt )";
		}

		// Table schema
		@Override
        public String getCreateTableSql() {
            return "CREATE TABLE [" + getTableName()
                    + "] ( [id] INTEGER PRIMARY KEY, [title] TEXT, [subTitle] TEXT, [rightTitle] TEXT,  [type] INTEGER DEFAULT 0, [state] INTEGER DEFAULT 0, [regDate] TEXT, [regTime] TEXT,  [checker] TEXT, [name] TEXT, [valueInt] INTEGER DEFAULT 0, [valueDouble] DOUBLE DEFAULT 0, [valueStr] TEXT, [valueRef] TEXT)";
        }

		public ConfigEntry() { }
		public ConfigEntry(boolean flag) { super(flag); }
		public ConfigEntry(Cursor cursor) {	super(cursor);}
		public ConfigEntry(DatabaseHolder.Handle owner) {	super(owner); }
		/**
		 * Each setter updates the field and also stores the value under its column name with the
		 * matching put call.
		 */
		public void setChecker(String checker) { this.checker = checker; putString("checker", this.checker); }
		public void setName(String name) { this.name = name; putString("name", this.name); }
		public void setValueInt(int valueInt) { this.valueInt = valueInt; putInt("valueInt", this.valueInt); }
		public void setValueDouble(double valueDouble) { this.valueDouble = valueDouble; putDouble("valueDouble", this.valueDouble); }
		public void setValueStr(String valueStr) { this.valueStr = valueStr; putString("valueStr", this.valueStr); }
		public void setValueRef(String valueRef) { this.valueRef = valueRef; putString("valueRef", this.valueRef); }
		/**
		 * Each getter rereads its column with the matching read call, passing in the cached field,
		 * and writes the result back into the field before returning it.
		 */
		public String getChecker() {return checker = readString("checker", checker);}
		public String getName() {return name = readString("name", name);}
		public int getValueInt() {return valueInt = readInt("valueInt", valueInt);}
		public double getValueDouble() {return valueDouble = readDouble("valueDouble", valueDouble);}
		public String getValueStr() {return valueStr = readString("valueStr", valueStr);}
		public String getValueRef() {return valueRef = readString("valueRef", valueRef);}
		@Override
		public Entity fromCursor(Cursor cursor) {
			// Every column is copied by calling its setter with its own getter. Afterwards each
			// field and its put value agree with what the getters read from the new entry.
			ConfigEntry rslt = new ConfigEntry(cursor);
			rslt.setId(rslt.getId());
			rslt.setTitle(rslt.getTitle());
			rslt.setSubTitle(rslt.getSubTitle());
			rslt.setRightTitle(rslt.getRightTitle());
			rslt.setType(rslt.getType());
			rslt.setState(rslt.getState());
			rslt.setRegDate(rslt.getRegDate());
			rslt.setRegTime(rslt.getRegTime());
			rslt.setChecker(rslt.getChecker());
			rslt.setName(rslt.getName());
			rslt.setValueInt(rslt.getValueInt());
			rslt.setValueDouble(rslt.getValueDouble());
			rslt.setValueStr(rslt.getValueStr());
			rslt.setValueRef(rslt.getValueRef());
			return rslt;
		}
		public ConfigEntry toConfigEntry(Entity entity) { return (ConfigEntry) entity; }
		/**
		 * Keeps the input order, and an empty list gives an empty list. Any element that is not a
		 * ConfigEntry throws ClassCastException.
		 */
		public ArrayList<ConfigEntry> toConfigEntries(ArrayList<Entity> entities) {
			ArrayList<ConfigEntry> rslts = new ArrayList<ConfigEntry>();
			for(int i=0; i<entities.size(); i++) {
				rslts.add((ConfigEntry) entities.get(i));
			}
			return rslts;
		}
    }

    public static class ConfigDao extends BaseDao {
		/**
		 * Set by createEntity. Every method here reads and changes this one object, so calls share
		 * its state.
		 */
		public ConfigEntry entry;

		public ConfigEntry insertEntry(ContentValues values) {
			return entry.toConfigEntry(entry.insertValues(values));
		}

		// insert entities
		public ArrayList<ConfigEntry> insertEntries(
				ArrayList<ContentValues> contentList) {
			ArrayList<ConfigEntry> entries = new ArrayList<ConfigEntry>();
			// Runs one insert per ContentValues in list order. The results line up with the input,
			// and an empty list inserts nothing.
			for (int i = 0; i < contentList.size(); i++) {
				entries.add(insertEntry(contentList.get(i)));
			}
			return entries;
		}

		public ArrayList<ConfigEntry> queryAllEntries() {
            // This is a raw select of every row and column, while getAll goes through selectAll
            // instead.
            return entry.toConfigEntries(entry.selectBySql(" select * from "
                            + entry.getTableName()
                    + " "));
		}

		public boolean saveText(String text) {
            // text is used only to get the registration date and time through UserSession.of, and
            // no column is set from it directly.
            entry.setRegDate(UserSession.of(text).getDate());
            entry.setRegTime(UserSession.of(text).getTime());
			return entry.insert();
		}
		
		public boolean tableExists() {
			return hasTable();
		}
		
		public boolean updateEntry(int id, int state) {
			entry.setState(state);
			entry.reset();
			entry.setId(id);
			return entry.update();
		}
		
		public boolean removeById(int id) {
			entry.reset();
			entry.setId(id);
			return entry.delete();
		}
		
        /**
         * Adds the state column to a table created without it. SQLite rejects the statement if the
         * column already exists, and the CREATE TABLE above already includes it.
         */
        public void addStateColumn(Context context) {
            owner
                    .getDatabase()
                    .execSQL(
                            "ALTER TABLE " + entry.getTableName() + " ADD COLUMN state INTEGER DEFAULT 0 ");
        }

		@Override
		public ArrayList<ConfigEntry> getAll() {
			return entry.toConfigEntries(entry.selectAll());
		}

		public ConfigEntry findById(int id) {
			entry.reset();
			entry.setId(id);
			return entry.toConfigEntry(entry.selectOne());
		}

		@Override
		public Entity createEntity() {
			entry = new ConfigEntry(owner);
			return entry;
		}

		private ConfigDao(SQLiteOpenHelper helper, DatabaseHolder.Handle owner) {
			super(helper, owner);
		}
	}
}
