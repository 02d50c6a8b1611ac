/*
 * Keeps stage grid rows in one SQLite table: each row holds a level, a stage, a grid size, text
 * fields for hint, solution, choices and similar data, plus a total. StageGridTable runs every
 * read and write through the single StageGridEntity that createEntity stores in grid, so
 * createEntity must run before any other table method. Each lookup resets that entity's filter,
 * sets the id as the key, then runs the query. The entity's getters and setters copy values
 * between plain fields and named column values, and its schema, index and column lists all share
 * the table name it returns.
 */
package com.base.data;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lib.fram.database.DbEntity;
import com.lib.fram.database.DbManager;
import com.lib.fram.database.DbRecord;
import com.lib.fram.database.DbTable;

import java.util.ArrayList;

public class StageGridStore {

    private static StageGridStore instance;

    /**
     * Works on the one shared grid entity, so each call changes that entity's filter and id and
     * leaves them set for the next call.
     */
    public class StageGridTable extends DbTable {
        public StageGridEntity grid;

        @Override
        public DbRecord createEntity() {
            // Kept in grid because every later method on this table uses this same instance.
            grid = new StageGridEntity(helper);
            return grid;
        }

        // Migration for tables created before the state column existed.
        public void addStateColumn(Context context) {
            SQLiteDatabase db = helper.getDatabase();
            // Rows that already exist get state 0 from the DEFAULT clause; SQLite raises an error
            // if the column is already there, so this should only run on an older table.
            String strSql = "ALTER TABLE " + grid.getTableName() + " ADD COLUMN state INTEGER DEFAULT 0 ";
            db.execSQL(strSql);

        }

        // Writes the given state to the row with the given id.
        public boolean checkStage(int stage, int lvl) {
            // The stage argument goes to the id column, not the stage column; for example
            // checkStage(5, 2) writes state 2 to the row whose id is 5 and returns the result of
            // update.
            grid.setState(lvl);
            grid.resetFilter();
            grid.setId(stage);
            return grid.update();
        }

        public StageGridEntity loadAt(int stage) {
            grid.resetFilter();
            grid.setId(stage);
            // A null from selectOne stays null through the cast in toEntity; any other record type
            // would throw ClassCastException.
            return grid.toEntity(grid.selectOne());
        }

        public boolean existsAt(int stage) {
            grid.resetFilter();
            grid.setId(stage);
            return grid.exists();
        }

        @Override
        public ArrayList<StageGridEntity> loadAll() {
            // Rows come back in the order selectAll returns them, each cast to StageGridEntity.
            return grid.toEntityList(grid.selectAll());
        }
    }

    /**
     * Each property is held twice, in a field and in a column value, and the column key must match
     * the schema's name for that property.
     */
    public static class StageGridEntity extends DbEntity {

        private static final long SERIAL_VERSION = 1L;

        private int level;
        private int stage;
        private int rows;
        private int cols;
        private String hint;
        private String solution;
        private String comma;
        private String commaType;
        private String choices;
        private String middle;
        private int total;

        public StageGridEntity() {

        }

        public StageGridEntity(boolean recodeSystemDate) {
            super(recodeSystemDate);
        }

        public StageGridEntity(Cursor c) {
            super(c);
        }

        public StageGridEntity(DbManager.Helper param) {
            super(param);
        }

        // Builds an entity from the cursor row and re-stores every column through its setter.
        @Override
        public DbRecord fromCursor(Cursor c) {
            // The cursor constructor loads the row; each get then set pair refreshes the cached
            // field and writes the same value back under its column key, so both copies agree.
            StageGridEntity ety = new StageGridEntity(c);
            ety.setId(ety.getId());
            ety.setTitle(ety.getTitle());
            ety.setSubTitle(ety.getSubTitle());
            ety.setRightTitle(ety.getRightTitle());
            ety.setType(ety.getType());
            ety.setState(ety.getState());
            ety.setRegDate(ety.getRegDate());
            ety.setRegTime(ety.getRegTime());
            ety.setLevel(ety.getLevel());
            ety.setStage(ety.getStage());
            ety.setRows(ety.getRows());
            ety.setCols(ety.getCols());
            ety.setHint(ety.getHint());
            ety.setSolution(ety.getSolution());
            ety.setComma(ety.getComma());
            ety.setCommaType(ety.getCommaType());
            ety.setChoices(ety.getChoices());
            ety.setMid(ety.getMid());
            ety.setTotal(ety.getTotal());
            return ety;
        }

        @Override
        public String getCreateTableQuery() {

            // The 19 columns here must match getColumns in name and order; solution, choices and
            // middle are stored as sol, cho and mid. The brackets make SQLite treat names such as
            // rows as plain identifiers.
            return "CREATE TABLE [" + getTableName() + "] ( " + "[id] INTEGER PRIMARY KEY, " + "[title] TEXT, [subTitle] TEXT, [rightTitle] TEXT, "
                    + " [type] INTEGER DEFAULT 0, [state] INTEGER DEFAULT 0, [regDate] TEXT, [regTime] TEXT, "
                    + " [level] INTEGER DEFAULT 0, [stage] INTEGER DEFAULT 0, [rows] INTEGER DEFAULT 0, [cols] INTEGER DEFAULT 0, [hint] TEXT, "
                    + "[sol] TEXT, [comma] TEXT, [commaType] TEXT, [cho] TEXT, [mid] TEXT, [total] INTEGER DEFAULT 0" + ")";

        }

        @Override
        public String getIndexRowsQuery() {

            // The third index name goes with rows, while level uses the first and stage the
            // second, so the names do not follow the order of these methods.
            return "CREATE INDEX [" + getThirdIndexName() + "] ON [" + getTableName() + "] ( rows )";

        }

        @Override
        public String getIndexLevelQuery() {

            return "CREATE INDEX [" + getFirstIndexName() + "] ON [" + getTableName() + "] ( level )";

        }

        @Override
        public String getIndexStageQuery() {

            return "CREATE INDEX [" + getSecondIndexName() + "] ON [" + getTableName() + "] ( stage )";

        }

        public int getLevel() {
            // The cached field is passed as the second argument to readInt, and the result is
            // written back so the field follows the column value.
            this.level = readInt("level", this.level);
            return this.level;
        }

        public void setLevel(int value) {
            this.level = value;
            putInt("level", value);
        }

        public int getStage() {
            stage = readInt("stage", stage);
            return stage;
        }

        public void setStage(int stage) {
            this.stage = stage;
            putInt("stage", stage);
        }

        public int getRows() {
            rows = readInt("rows", rows);
            return rows;
        }

        public void setRows(int rows) {
            this.rows = rows;
            putInt("rows", rows);
        }

        public int getCols() {
            cols = readInt("cols", cols);
            return cols;
        }

        public void setCols(int cols) {
            this.cols = cols;
            putInt("cols", cols);
        }

        public String getHint() {
            hint = readString("hint", hint);
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
            putString("hint", hint);
        }

        public String getSolution() {
            // Reads the sol column; changing this key without changing the schema would break the
            // mapping.
            solution = readString("sol", solution);
            return solution;
        }

        public void setSolution(String solution) {
            this.solution = solution;
            putString("sol", solution);
        }

        public String getComma() {
            comma = readString("comma", comma);
            return comma;
        }

        public void setComma(String comma) {
            this.comma = comma;
            putString("comma", comma);
        }

        public String getCommaType() {
            commaType = readString("commaType", commaType);
            return commaType;
        }

        public void setCommaType(String commaType) {
            this.commaType = commaType;
            putString("commaType", commaType);
        }

        public String getChoices() {
            // The key is cho, the column name used in the schema.
            choices = readString("cho", choices);
            return choices;
        }

        public void setChoices(String choices) {
            this.choices = choices;
            putString("cho", choices);
        }

        public int getTotal() {
            total = readInt("total", total);
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
            putInt("total", total);
        }

        public String getMid() {
            // Stored under mid; the field is named middle.
            middle = readString("mid", middle);
            return middle;
        }

        public void setMid(String msg) {
            this.middle = msg;
            putString("mid", msg);
        }


        public StageGridEntity toEntity(DbRecord entity) {
            // Only casts the record; it does not copy it, and a null argument returns null.
            return (StageGridEntity) entity;
        }

        public ArrayList<StageGridEntity> toEntityList(ArrayList<DbRecord> entityArray) {

            // Keeps the input order; an empty input gives an empty list, and an element of another
            // type throws ClassCastException.
            ArrayList<StageGridEntity> ret = new ArrayList<StageGridEntity>();

            for (int i = 0; i < entityArray.size(); i++) {
                ret.add((StageGridEntity) entityArray.get(i));
            }

            return ret;
        }

        @Override
        public String[] getColumns() {
            // The order is the same as in getCreateTableQuery, and the names are the same keys the
            // getters and setters use.
            return new String[]{"id",
                    "title",
                    "subTitle",
                    "rightTitle",
                    "type",
                    "state",
                    "regDate",
                    "regTime",
                    "level",
                    "stage",
                    "rows",
                    "cols",
                    "hint",
                    "sol",
                    "comma",
                    "commaType",
                    "cho",
                    "mid",
                    "total"
            };
        }

        @Override
        public String getTableName() {

            // The same name is used by the create, index and ALTER TABLE statements.
            return "DStageGridEty";
        }

    }
}
