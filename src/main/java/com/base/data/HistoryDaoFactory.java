/*
 * Stores match histories in the DHistEty SQLite table. HistoryEntry declares the schema and maps a
 * row to fields, and HistoryDao inserts, updates, deletes and queries entries through one shared
 * entry that createEntity sets. saveMatch fills that entry from a GameSession: it puts the pair's
 * names, score texts and reward texts into the two sides' columns and records practice and
 * isFirstWordUser as 0/1 flags. queryTrainHistories joins each history with a count of its rows in
 * DHistChildEty. Each getDao call builds a new dao.
 */
package com.base.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvetro.play.GameSessionManager;
import com.solvetro.play.PairManager;
import com.lib.fram.database.BaseDao;
import com.lib.fram.database.DatabaseHolder;
import com.lib.fram.database.Entity;
import com.lib.fram.database.EntityType;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class HistoryDaoFactory {

    private static HistoryDaoFactory instance;

    private HistoryDaoFactory() { }

    public static HistoryDao getDao(SQLiteOpenHelper helper, DatabaseHolder.Handle owner) {
        if(instance == null) {
            instance = new HistoryDaoFactory();
        }
        return instance.createDao(helper, owner);
    }

    private HistoryDao createDao(SQLiteOpenHelper helper, DatabaseHolder.Handle owner) {
        return new HistoryDao(helper, owner);
    }

    public static class HistoryEntry extends EntityType {
        private static final long serialVersionUID = 1L;

		// Column values
		private String userName0;
		private String userLevel0;
		private String userTrophy0;
		private String userName1;
		private String userLevel1;
		private String userTrophy1;
		private int win0;
		private int train0;
		private int master0;

        /**
         * This setter sits apart from the others but works the same way, setting the field and
         * putting the value under the column name.
         */
        public void setWin0(int win0) {
            this.win0 = win0;
            putInt("win0", this.win0);
        }

        // Table columns
		@Override
		public String[] getColumns() {
			// The eight common columns come first, then the nine history columns. This list, the
			// CREATE TABLE text and fromCursor must name the same columns when one is added.
			return new String[] { "id", "title", "subTitle", "rightTitle",
					"type", "state", "regDate", "regTime",
					"userName0", "userLevel0", "userTrophy0", "userName1", "userLevel1", "userTrophy1",
					"win0", "train0", "master0" };
		}

		// Table name
		@Override
		public String getTableName() {
			return "DHistEty";
		}

		// Index creation statement
		@Override
		public String getIndexSql1() {
			// The indexes cover only side 0's name, level and trophy columns.
			return "CREATE INDEX [" + getIndexName1() + "] ON [" + getTableName() + "] ( userName0 )";
		}

		@Override
		public String getIndexSql2() {
			return "CREATE INDEX [" + getIndexName2() + "] ON [" + getTableName() + "] ( userLevel0 )";
		}

		@Override
		public String getIndexSql3() {
			return "CREATE INDEX [" + getIndexName3() + "] ON [" + getTableName()
					+ "] ( userTrophy0 )";
		}

		// Table schema
		@Override
        public String getCreateTableSql() {
            // win0, train0 and master0 default to 0 when an insert leaves them out.
            return "CREATE TABLE [" + getTableName()
                    + "] ( [id] INTEGER PRIMARY KEY, [title] TEXT, [subTitle] TEXT, [rightTitle] TEXT,  [type] INTEGER DEFAULT 0, [state] INTEGER DEFAULT 0, [regDate] TEXT, [regTime] TEXT,  [userName0] TEXT, [userLevel0] TEXT, [userTrophy0] TEXT, [userName1] TEXT, [userLevel1] TEXT, [userTrophy1] TEXT, [win0] INTEGER DEFAULT 0, [train0] INTEGER DEFAULT 0, [master0] INTEGER DEFAULT 0)";
        }

		public HistoryEntry() { }
		public HistoryEntry(boolean flag) { super(flag); }
		public HistoryEntry(Cursor cursor) {	super(cursor);}
		public HistoryEntry(DatabaseHolder.Handle owner) {	super(owner); }
		/**
		 * Setters keep the field and put the value under its column name. The getters below reread
		 * the column, passing in the cached field, and store the result back in the field.
		 */
		public void setUserName0(String userName0) { this.userName0 = userName0; putString("userName0", this.userName0); }
		public void setUserLevel0(String userLevel0) { this.userLevel0 = userLevel0; putString("userLevel0", this.userLevel0); }
		public void setUserTrophy0(String userTrophy0) { this.userTrophy0 = userTrophy0; putString("userTrophy0", this.userTrophy0); }
		public void setUserName1(String userName1) { this.userName1 = userName1; putString("userName1", this.userName1); }
		public void setUserLevel1(String userLevel1) { this.userLevel1 = userLevel1; putString("userLevel1", this.userLevel1); }
		public void setUserTrophy1(String userTrophy1) { this.userTrophy1 = userTrophy1; putString("userTrophy1", this.userTrophy1); }
		public void setTrain0(int train0) { this.train0 = train0; putInt("train0", this.train0); }
		public void setMaster0(int master0) { this.master0 = master0; putInt("master0", this.master0); }
		public String getUserLevel0() {return userLevel0 = readString("userLevel0", userLevel0);}
		public String getUserLevel1() {return userLevel1 = readString("userLevel1", userLevel1);}
		public String getUserName0() {return userName0 = readString("userName0", userName0);}
		public String getUserName1() {return userName1 = readString("userName1", userName1);}
		public String getUserTrophy0() {return userTrophy0 = readString("userTrophy0", userTrophy0);}
		public String getUserTrophy1() {return userTrophy1 = readString("userTrophy1", userTrophy1);}
		public int getWin0() {return win0 = readInt("win0", win0);}
		public int getTrain0() {return train0 = readInt("train0", train0);}
		public int getMaster0() {return master0 = readInt("master0", master0);}
		@Override
		public Entity fromCursor(Cursor cursor) {
			// Copies each column by calling its setter with its own getter, in the same order as
			// getColumns.
			HistoryEntry rslt = new HistoryEntry(cursor);
			rslt.setId(rslt.getId());
			rslt.setTitle(rslt.getTitle());
			rslt.setSubTitle(rslt.getSubTitle());
			rslt.setRightTitle(rslt.getRightTitle());
			rslt.setType(rslt.getType());
			rslt.setState(rslt.getState());
			rslt.setRegDate(rslt.getRegDate());
			rslt.setRegTime(rslt.getRegTime());
			rslt.setUserName0(rslt.getUserName0());
			rslt.setUserLevel0(rslt.getUserLevel0());
			rslt.setUserTrophy0(rslt.getUserTrophy0());
			rslt.setUserName1(rslt.getUserName1());
			rslt.setUserLevel1(rslt.getUserLevel1());
			rslt.setUserTrophy1(rslt.getUserTrophy1());
			rslt.setWin0(rslt.getWin0());
			rslt.setTrain0(rslt.getTrain0());
			rslt.setMaster0(rslt.getMaster0());
			return rslt;
		}
		public HistoryEntry toHistoryEntry(Entity entity) { return (HistoryEntry) entity; }
		/**
		 * Preserves the input order, and empty input gives an empty list. An element that is not a
		 * HistoryEntry throws ClassCastException.
		 */
		public ArrayList<HistoryEntry> toHistoryEntries(ArrayList<Entity> entities) {
			ArrayList<HistoryEntry> rslts = new ArrayList<HistoryEntry>();
			for(int i=0; i<entities.size(); i++) {
				rslts.add((HistoryEntry) entities.get(i));
			}
			return rslts;
		}
    }

    public static class HistoryDao extends BaseDao {
		/**
		 * Assigned by createEntity, and every dao method reads and changes this one object.
		 */
		public HistoryEntry entry;

		public HistoryEntry insertEntry(ContentValues values) {
			return entry.toHistoryEntry(entry.insertValues(values));
		}

		// insert entities
		public ArrayList<HistoryEntry> insertEntries(
				ArrayList<ContentValues> contentList) {
			ArrayList<HistoryEntry> entries = new ArrayList<HistoryEntry>();
			// Inserts in list order, one entry per ContentValues, so empty input inserts nothing.
			for (int i = 0; i < contentList.size(); i++) {
				entries.add(insertEntry(contentList.get(i)));
			}
			return entries;
		}

		public ArrayList<HistoryEntry> queryAllEntries() {
            return entry.toHistoryEntries(entry.selectBySql(" select * from "
                            + entry.getTableName()
                    + " "));
		}

		/**
		 * text only supplies the registration date and time through UserSession.of.
		 */
		public boolean saveText(String text) {
            entry.setRegDate(UserSession.of(text).getDate());
            entry.setRegTime(UserSession.of(text).getTime());
			return entry.insert();
		}
		
		public boolean tableExists() {
			return hasTable();
		}
		
		/**
		 * Stores win0 and the id on the shared entry and returns what update reports.
		 */
		public boolean updateWinCount(int id, int win) {
			entry.setWin0(win);
			entry.reset();
			entry.setId(id);
			return entry.update();
		}
		
		public boolean deleteById(int id) {
			entry.reset();
			entry.setId(id);
			return entry.delete();
		}
		
        /**
         * Adds a state column with a default of 0. SQLite refuses the statement when the table
         * already has that column, and the CREATE TABLE above includes it.
         */
        public void addStateColumn(Context context) {
            owner
                    .getDatabase()
                    .execSQL(
                            "ALTER TABLE " + entry.getTableName() + " ADD COLUMN state INTEGER DEFAULT 0 ");
        }

		public ArrayList<HistoryEntry> queryTrainHistories() {
			// The inner join keeps only histories with at least one child row in DHistChildEty and
			// puts the child count in each result's state column; a history with three child rows
			// comes back with state 3. train0 == 1 is how saveMatch marks a non-practice match, so
			// practice matches are left out. The newest regTime comes first. title, subTitle,
			// rightTitle, type and regDate are not selected.
			return entry.toHistoryEntries(entry.selectBySql(" " +
					"select a.id, a.regTime, a.userName0, a.userLevel0, a.userTrophy0, a.userName1, a.userLevel1, a.userTrophy1, a.win0, a.train0, a.master0, b.state" +
					" from DHistEty a join ( select histId, count(histId) as state from DHistChildEty group by histid ) b" +
					" on a.id = b.histId" +
					" where a.train0 == 1" +
					" order by regTime desc"));
		}

		@Override
		public ArrayList<HistoryEntry> getAll() {
			return entry.toHistoryEntries(entry.selectAll());
		}

		/**
		 * Both the score array and the reward array need at least two entries. userName0 and
		 * userName1 come from the first and second names of the pair. regDate is not set here.
		 */
		public int saveMatch(GameSessionManager.GameSession session) {
			// scores[0] and scores[1] fill side 0's level and trophy columns, and rewards[0] and
			// rewards[1] fill side 1's.
			PairManager.WordPair pair = session.getWordPair();
			String[] scores = session.getScoreTexts();
			entry.setUserName0(pair.getFirstName());
			entry.setUserLevel0(scores[0]);
			entry.setUserTrophy0(scores[1]);

			String[] rewards = session.getRewardTexts();
			entry.setUserName1(pair.getSecondName());
			entry.setUserLevel1(rewards[0]);
			entry.setUserTrophy1(rewards[1]);

			// regTime is taken from UserSession at save time, and queryTrainHistories sorts by it.
			entry.setRegTime(UserSession.getInstance().getTime());

			// store mode
			if(session.isPractice()) {
				entry.setTrain0(0);
			}
			else {
				entry.setTrain0(1);
			}
			if(session.isFirstWordUser()) {
				entry.setMaster0(0);
			}
			else {
				entry.setMaster0(1);
			}
			// Returns the value insertForId gives, unlike the boolean insert that saveText uses.
			return entry.insertForId();
		}

		public HistoryEntry findById(int id) {
			entry.reset();
			entry.setId(id);
			return entry.toHistoryEntry(entry.selectOne());
		}

		@Override
		public Entity createEntity() {
			entry = new HistoryEntry(owner);
			return entry;
		}

		private HistoryDao(SQLiteOpenHelper helper, DatabaseHolder.Handle owner) {
			super(helper, owner);
		}
	}
}
