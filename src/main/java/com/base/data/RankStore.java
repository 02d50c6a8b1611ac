/*
 * Counts results per progress bracket in a SQLite table and turns those counts into a place for a
 * given progress. getDao builds one RankStore lazily and returns a new RankDao per call; RankDao
 * is an inner class, so that instance supplies its outer object. newEntity binds a Rank to the
 * connection, and all other DAO methods work through that shared entity. Rank stores level, stage
 * and eleven bracket counters; addProgress bumps one counter, and cumulativeCount sums the
 * counters above a bracket.
 */
package com.base.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.BaseDao;
import com.lib.fram.database.BaseEntity;
import com.lib.fram.database.DbManager;
import com.lib.fram.database.Entity;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class RankStore {

	private RankStore() {}

	private RankDao createDao(SQLiteOpenHelper helper, DbManager.Connection connection) {
		return new RankDao(helper, connection);
	}

	private static RankStore instance = null;
	/**
	 * Built once on the first call; each call still returns a new RankDao with its own entity.
	 */
	public static RankDao getDao(SQLiteOpenHelper helper, DbManager.Connection connection) {
		if (instance == null) {
			instance = new RankStore();
		}
		return instance.createDao(helper, connection);
	}

	/**
	 * Not static, so a RankDao can only be made through a RankStore instance, which is why getDao
	 * creates one.
	 */
	public class RankDao extends BaseDao {

		/**
		 * Null until newEntity runs, so newEntity must come first; single-row methods reset and
		 * reuse this object.
		 */
		public Rank entity;

		private RankDao(SQLiteOpenHelper helper, DbManager.Connection connection) {
			super(helper, connection);
		}

		@Override
		public Entity newEntity() {
			entity = new Rank(connection);
			return entity;
		}

		@Override
		public ArrayList<Rank> queryAll() {
			return entity.asEntityList(entity.selectAll());
		}

		public Rank insert(ContentValues values) {
			return entity.asEntity(entity.insert(values));
		}

		/**
		 * Inserts in list order; the result matches the input in size and order, and an empty
		 * input gives an empty result.
		 */
		public ArrayList<Rank> insertAll(ArrayList<ContentValues> valuesList) {
			ArrayList<Rank> result = new ArrayList<>();
			for (int i = 0; i < valuesList.size(); i++) {
				result.add(insert(valuesList.get(i)));
			}
			return result;
		}

		public ArrayList<Rank> selectAll() {
			return entity.asEntityList(entity.rawQuery(" select * from " + entity.getTableName() + " "));
		}

		// Sets the registration date and time parsed from the given value, then updates.
		public boolean updateRegDateTime(String dateTime) {
			entity.setRegDate(UserSession.from(dateTime).getDate());
			entity.setRegTime(UserSession.from(dateTime).getTime());
			return entity.updateAll();
		}

		public boolean isReady() {
			return isTableReady();
		}

		public boolean updateValue(int id, int value) {
			entity.setState(value);
			entity.reset();
			entity.setId(id);
			return entity.update();
		}

		public Rank selectById(int id) {
			entity.reset();
			entity.setId(id);
			return entity.asEntity(entity.selectOne());
		}

		public boolean exists(int id) {
			entity.reset();
			entity.setId(id);
			return entity.exists();
		}

		public void addStateColumn(Context activity) {
			// Works only on a table without state; createTableSql already adds that column, and
			// SQLite rejects a duplicate column with an exception from execSQL.
			String query = "ALTER TABLE " + entity.getTableName() + " ADD COLUMN state INTEGER DEFAULT 0 ";
			connection.getDatabase().execSQL(query);
		}

	}

	/**
	 * One ranking row: the eight shared columns, level, stage and eleven counters, one per
	 * progress bracket whose lower bound addProgress checks.
	 */
	public static class Rank extends BaseEntity {

		private static final long serialVersionUID = 1L;


		private int level;

		public int getLevel() {
			// Refreshes the field from the keyed value, with the cached field as the second
			// argument, then returns it; each setter below writes both.
			return level = getInt("level", level);
		}

		public void setLevel(int q) {
			level = q;
			putInt("level", q);
		}


		private int stage;

		public int getStage() {
			return stage = getInt("stage", stage);
		}

		public void setStage(int q) {
			stage = q;
			putInt("stage", q);
		}


		/**
		 * Counts results with progress of 100 or more; each counter below covers from its own
		 * bound up to the next higher bound, so eg96 covers 96 and 97.
		 */
		private int eg100;

		public int getEg100() {
			return eg100 = getInt("eg100", eg100);
		}

		public void setEg100(int q) {
			eg100 = q;
			putInt("eg100", q);
		}


		private int eg99;

		public int getEg99() {
			return eg99 = getInt("eg99", eg99);
		}

		public void setEg99(int q) {
			eg99 = q;
			putInt("eg99", q);
		}


		private int eg98;

		public int getEg98() {
			return eg98 = getInt("eg98", eg98);
		}

		public void setEg98(int q) {
			eg98 = q;
			putInt("eg98", q);
		}


		private int eg96;

		public int getEg96() {
			return eg96 = getInt("eg96", eg96);
		}

		public void setEg96(int q) {
			eg96 = q;
			putInt("eg96", q);
		}


		private int eg92;

		public int getEg92() {
			return eg92 = getInt("eg92", eg92);
		}

		public void setEg92(int q) {
			eg92 = q;
			putInt("eg92", q);
		}


		private int eg86;

		public int getEg86() {
			return eg86 = getInt("eg86", eg86);
		}

		public void setEg86(int q) {
			eg86 = q;
			putInt("eg86", q);
		}


		private int eg75;

		public int getEg75() {
			return eg75 = getInt("eg75", eg75);
		}

		public void setEg75(int q) {
			eg75 = q;
			putInt("eg75", q);
		}


		private int eg50;

		public int getEg50() {
			return eg50 = getInt("eg50", eg50);
		}

		public void setEg50(int q) {
			eg50 = q;
			putInt("eg50", q);
		}


		private int eg25;

		public int getEg25() {
			return eg25 = getInt("eg25", eg25);
		}

		public void setEg25(int q) {
			eg25 = q;
			putInt("eg25", q);
		}


		private int eg1;

		public int getEg1() {
			return eg1 = getInt("eg1", eg1);
		}

		public void setEg1(int q) {
			eg1 = q;
			putInt("eg1", q);
		}


		/**
		 * Counts progress of exactly 0; negative progress has no counter.
		 */
		private int eg0;

		public int getEg0() {
			return eg0 = getInt("eg0", eg0);
		}

		public void setEg0(int q) {
			eg0 = q;
			putInt("eg0", q);
		}




		public Rank() {
		}
		public Rank(DbManager.Connection adapter) {
			super(adapter);
		}
		public Rank(Cursor cursor) {
			super(cursor);
		}
		public Rank(boolean z) {
			super(z);
		}

		@Override
		public Entity fromCursor(Cursor cursor) {
			// Round-trips every column through its getter and setter so each value sits in both
			// its field and its keyed slot.
			Rank entity = new Rank(cursor);
			entity.setId(entity.getId());
			entity.setTitle(entity.getTitle());
			entity.setSubTitle(entity.getSubTitle());
			entity.setRightTitle(entity.getRightTitle());
			entity.setType(entity.getType());
			entity.setState(entity.getState());
			entity.setRegDate(entity.getRegDate());
			entity.setRegTime(entity.getRegTime());
			entity.setLevel(entity.getLevel());
			entity.setStage(entity.getStage());
			entity.setEg100(entity.getEg100());
			entity.setEg99(entity.getEg99());
			entity.setEg98(entity.getEg98());
			entity.setEg96(entity.getEg96());
			entity.setEg92(entity.getEg92());
			entity.setEg86(entity.getEg86());
			entity.setEg75(entity.getEg75());
			entity.setEg50(entity.getEg50());
			entity.setEg25(entity.getEg25());
			entity.setEg1(entity.getEg1());
			entity.setEg0(entity.getEg0());
			return entity;
		}

		public Rank asEntity(Entity e) {
			return (Rank) e;
		}

		/**
		 * Keeps input order; any element that is not a Rank throws ClassCastException.
		 */
		public ArrayList<Rank> asEntityList(ArrayList<Entity> entities) {
			ArrayList<Rank> result = new ArrayList<>();
			for (int i = 0; i < entities.size(); i++) {
				result.add((Rank) entities.get(i));
			}
			return result;
		}

		@Override
		public String getTableName() {
			return "DRankEty";
		}

		@Override
		public String createTableSql() {
			// Level, stage and every counter are INTEGER DEFAULT 0, so rows inserted without them
			// start at zero.
			return "CREATE TABLE [" + getTableName() + "] ( " +
					"[id] INTEGER PRIMARY KEY, " +
					"[title] TEXT, " +
					"[subTitle] TEXT, " +
					"[rightTitle] TEXT, " +
					" [type] INTEGER DEFAULT 0, " +
					"[state] INTEGER DEFAULT 0, " +
					"[regDate] TEXT, " +
					"[regTime] TEXT, " +
					" [level] INTEGER DEFAULT 0, " +
					"[stage] INTEGER DEFAULT 0, " +
					"[eg100] INTEGER DEFAULT 0, " +
					"[eg99] INTEGER DEFAULT 0, " +
					"[eg98] INTEGER DEFAULT 0, " +
					"[eg96] INTEGER DEFAULT 0, " +
					"[eg92] INTEGER DEFAULT 0, " +
					"[eg86] INTEGER DEFAULT 0, " +
					"[eg75] INTEGER DEFAULT 0, " +
					"[eg50] INTEGER DEFAULT 0, " +
					"[eg25] INTEGER DEFAULT 0, " +
					"[eg1] INTEGER DEFAULT 0, " +
					"[eg0] INTEGER DEFAULT 0)";
		}


		@Override
		public String createFirstIndexSql() { return "CREATE INDEX [" + getFirstIndexName() + "] ON [" + getTableName() + "] ( level )"; }
		@Override
        public String createSecondIndexSql() { return "CREATE INDEX [" + getSecondIndexName() + "] ON [" + getTableName() + "] ( stage )"; }
		@Override
        public String createThirdIndexSql() { return "CREATE INDEX [" + getThirdIndexName() + "] ON [" + getTableName() + "] ( eg100 )"; }

		@Override
		public String[] getColumnNames() {
			// Same order as createTableSql: shared columns, then level, stage and the counters
			// from the highest bracket down.
			return new String[] {
				"id", "title", "subTitle", "rightTitle", "type", "state", "regDate", "regTime",
				"level",
				"stage",
				"eg100",
				"eg99",
				"eg98",
				"eg96",
				"eg92",
				"eg86",
				"eg75",
				"eg50",
				"eg25",
				"eg1",
				"eg0"
            };
        }

		// Counts one result in the bracket its progress falls into.
		public void addProgress(int progress) {
			// The first bound the progress meets wins, checking from the highest down: 97 fails
			// 100, 99 and 98 and lands in eg96. Values above 100 count in eg100, and a negative
			// value matches no branch, so nothing changes. Each hit reads the counter through its
			// getter and writes it back plus one.
			if (progress >= 100) {
				setEg100(getEg100() + 1);
			} else if (progress >= 99) {
				setEg99(getEg99() + 1);
			} else if (progress >= 98) {
				setEg98(getEg98() + 1);
			} else if (progress >= 96) {
				setEg96(getEg96() + 1);
			} else if (progress >= 92) {
				setEg92(getEg92() + 1);
			} else if (progress >= 86) {
				setEg86(getEg86() + 1);
			} else if (progress >= 75) {
				setEg75(getEg75() + 1);
			} else if (progress >= 50) {
				setEg50(getEg50() + 1);
			} else if (progress >= 25) {
				setEg25(getEg25() + 1);
			} else if (progress >= 1) {
				setEg1(getEg1() + 1);
			} else if (progress >= 0) {
				setEg0(getEg0() + 1);
			}
		}
		
		// One plus the number of results in all brackets above the one for this progress; 0 for negative progress.
		public int cumulativeCount(int progress) {
			// Negative progress gets 0 before any counter is read.
			if (progress < 0) return 0;

			int count;
			if (progress >= 100) {
				// Top bracket: always first place, whatever eg100 holds.
				return 1;
			} else if (progress >= 99) {
				// Each branch sums the counters strictly above its own bracket, so results in the
				// same bracket do not push it down. Example: eg100 = 2, eg99 = 3, eg98 = 1;
				// progress 98 gives 1 + 2 + 3 = 6, and progress 96 gives 1 + 2 + 3 + 1 = 7.
				count = 1 + getEg100();
			} else if (progress >= 98) {
				count = 1 + getEg100() + getEg99();
			} else if (progress >= 96) {
				count = 1 + getEg100() + getEg99() + getEg98();
			} else if (progress >= 92) {
				count = 1 + getEg100() + getEg99() + getEg98() + getEg96();
			} else if (progress >= 86) {
				count = 1 + getEg100() + getEg99() + getEg98() + getEg96() + getEg92();
			} else if (progress >= 75) {
				count = 1 + getEg100() + getEg99() + getEg98() + getEg96() + getEg92() + getEg86();
			} else if (progress >= 50) {
				count = 1 + getEg100() + getEg99() + getEg98() + getEg96() + getEg92() + getEg86() + getEg75();
			} else if (progress >= 25) {
				count = 1 + getEg100() + getEg99() + getEg98() + getEg96() + getEg92() + getEg86() + getEg75() + getEg50();
			} else if (progress >= 1) {
				count = 1 + getEg100() + getEg99() + getEg98() + getEg96() + getEg92() + getEg86() + getEg75() + getEg50() + getEg25();
			} else {
				// Progress 0 adds eg1 but not eg0, matching the bracket addProgress uses for 0.
				count = 1 + getEg100() + getEg99() + getEg98() + getEg96() + getEg92() + getEg86() + getEg75() + getEg50() + getEg25() + getEg1();
			}
			return count;
		}
	}

}
