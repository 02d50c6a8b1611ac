/*
 * Stores crossword stage records in an SQLite table through the entity framework and seeds it with
 * twelve default stages. getManager lazily creates one CrossDatabase holder but returns a new
 * CrossDatabaseManager on every call. Each manager keeps one CrossStageRecord in ety, which
 * newEntity creates. Every query resets that record, sets its filter columns, then selects or
 * updates, so calls on one manager must not interleave. CrossStageRecord maps the columns play,
 * stage, score, rows, cols, key, ecWord and escGrix to cached fields; id and regTime come from its
 * parent type.
 */
package com.lansanex.quizcross;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.DbAccess;
import com.lib.fram.database.Entity;
import com.lib.fram.database.EntityManager;
import com.lib.fram.database.EntityType;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class CrossDatabase {
    /**
     * Holder created on the first getManager call and reused afterwards; it carries no state of
     * its own.
     */
    private static CrossDatabase _m;

    private CrossDatabase() {
    }

    private CrossDatabaseManager newManager(SQLiteOpenHelper tool, DbAccess.Handle acc) {
        return new CrossDatabaseManager(tool, acc);
    }

    /**
     * Example: two calls with the same helper return two distinct managers that share only this
     * holder.
     */
    public static CrossDatabaseManager getManager(SQLiteOpenHelper tool, DbAccess.Handle acc) {
        return (_m == null ? _m = new CrossDatabase() : _m).newManager(tool, acc);
    }

    public static class CrossDatabaseManager extends EntityManager {

        /**
         * Template record used to build filters and cast results. It stays null until newEntity
         * assigns it, so every query method below needs newEntity to have run first.
         */
        public CrossStageRecord ety;

        private CrossDatabaseManager(SQLiteOpenHelper tool, DbAccess.Handle acc) {
            super(tool, acc);
        }

        @Override
        public Entity newEntity() {
            // Assigning ety here binds the shared template record to this manager's access handle.
            return ety = new CrossStageRecord(access);
        }

        /**
         * Builds an entity from the values through the template record and casts it to the stage
         * type.
         */
        public CrossStageRecord toRecord(ContentValues c) {
            return ety.castRecord(ety.fromValues(c));
        }

        /**
         * A null input gives an empty list rather than null; elements are converted in order.
         */
        public ArrayList<CrossStageRecord> toRecords(ArrayList<ContentValues> c) {
            ArrayList<CrossStageRecord> ls = new ArrayList<CrossStageRecord>();
            if (c == null) return ls;
            for (int i = 0; i < c.size(); i++) {
                ls.add(toRecord(c.get(i)));
            }
            return ls;
        }

        @Override
        public ArrayList<CrossStageRecord> getRecords() {
            return ety.castRecords(ety.select());
        }

        @Override
        public ArrayList<EntityType> getRows() {
            return ety.selectRows();
        }

        @Override
        public boolean insertDefaults() {
            // default stage data
            this.insertJson("{\"play\":1, \"stage\":1, \"score\":0, \"rows\":4, \"cols\":8, \"key\":\"cross001\", \"ecWord\":\"족발,단발머리,체리,단풍나무,무당벌레,드레스\", \"escGrix\":\"9,10,2,10,18,26,25,26,2,3,4,5,5,13,21,29,28,29,30  \" }");
            this.insertJson("{\"play\":1, \"stage\":2, \"score\":0, \"rows\":4, \"cols\":8, \"key\":\"cross002\", \"ecWord\":\"진달래,돌고래,곤돌라,카메라,스포츠카,키스,와이셔츠\", \"escGrix\":\"7,15,23,21,22,23,13,21,29,27,28,29,3,11,19,27,2,3,16,17,18,19  \" }");
            this.insertJson("{\"play\":1, \"stage\":3, \"score\":0, \"rows\":4, \"cols\":8, \"key\":\"cross003\", \"ecWord\":\"신호등,초등학교,초원,교회,신문,놀이공원,귀걸이\", \"escGrix\":\"5,13,21,20,21,22,23,20,28,23,31,5,6,25,26,27,28,10,18,26  \" }");
            this.insertJson("{\"play\":1, \"stage\":4, \"score\":0, \"rows\":4, \"cols\":8, \"key\":\"cross004\", \"ecWord\":\"부엉이,사이다,사슴,다람쥐,생쥐,생머리,너구리\", \"escGrix\":\"17,18,19,11,19,27,11,12,27,28,29,21,29,21,22,23,7,15,23  \" }");
            this.insertJson("{\"play\":1, \"stage\":5, \"score\":0, \"rows\":4, \"cols\":8, \"key\":\"cross005\", \"ecWord\":\"수달,수영장,냉장고,고양이,오토바이,바람개비,제비\", \"escGrix\":\"16,24,16,17,18,10,18,26,26,27,28,4,12,20,28,20,21,22,23,15,23  \" }");
            this.insertJson("{\"play\":1, \"stage\":6, \"score\":0, \"rows\":4, \"cols\":8, \"key\":\"cross006\", \"ecWord\":\"극장,북극곰,거북,햄버거,햄스터,테니스\", \"escGrix\":\"22,30,21,22,23,13,21,11,12,13,11,19,27,17,18,19  \" }");
            this.insertJson("{\"play\":1, \"stage\":7, \"score\":0, \"rows\":4, \"cols\":8, \"key\":\"cross007\", \"ecWord\":\"강아지,복숭아,수영복,독수리,생머리\", \"escGrix\":\"28,29,30,13,21,29,11,12,13,3,11,19,17,18,19  \" }");
            this.insertJson("{\"play\":1, \"stage\":8, \"score\":0, \"rows\":4, \"cols\":8, \"key\":\"cross008\", \"ecWord\":\"치킨,고슴도치,냉장고,수영장,태권도\", \"escGrix\":\"22,30,19,20,21,22,3,11,19,9,10,11,5,13,21  \" }");
            this.insertJson("{\"play\":1, \"stage\":9, \"score\":0, \"rows\":4, \"cols\":8, \"key\":\"cross009\", \"ecWord\":\"개미,바람개비,바이올린,호랑이,신호등,기린\", \"escGrix\":\"5,13,3,4,5,6,3,11,19,27,9,10,11,1,9,17,26,27  \" }");
            this.insertJson("{\"play\":1, \"stage\":10, \"score\":0, \"rows\":4, \"cols\":8, \"key\":\"cross010\", \"ecWord\":\"수달,수영복,복숭아,아이스크림,선글라스\", \"escGrix\":\"9,17,9,10,11,11,19,27,27,28,29,30,31,5,13,21,29  \" }");
            this.insertJson("{\"play\":1, \"stage\":11, \"score\":0, \"rows\":4, \"cols\":8, \"key\":\"cross011\", \"ecWord\":\"코끼리,단발머리,코뿔소,소주,주차장,농장\", \"escGrix\":\"11,19,27,24,25,26,27,11,12,13,13,21,21,22,23,15,23  \" }");
            this.insertJson("{\"play\":1, \"stage\":12, \"score\":0, \"rows\":4, \"cols\":8, \"key\":\"cross012\", \"ecWord\":\"세탁기,갈매기,전갈,텔레비전,레슬링\", \"escGrix\":\"6,14,22,20,21,22,12,20,9,10,11,12,10,18,26  \" }");

            // The twelve queued inserts end with finishInsert, and its result is what this method
            // reports.
            return this.finishInsert();
        }

        public boolean hasRecords() {
            return hasData();
        }

        /**
         * Resets the template before setting the id, so filters left by an earlier query do not
         * narrow the existence check.
         */
        public boolean hasId(int id) {
            ety.reset();
            ety.setId(id);
            return ety.exists();
        }

        /**
         * Raw select of every row; it does not use the template's current fields.
         */
        public ArrayList<CrossStageRecord> queryAll() {
            return ety.castRecords(ety.rawQuery(
                    "" +
                            " select * from " + ety.tableName() + " "
            ));
        }

        /**
         * Resets the template, filters by play and returns every stage of that play as typed
         * records.
         */
        public ArrayList<CrossStageRecord> queryByPlay(int play) {
            ety.reset();
            ety.setPlay(play);
            return ety.castRecords(ety.select());
        }

        /**
         * Uses the same play filter as queryByPlay but returns untyped rows; StageSelector casts
         * each of these itself.
         */
        public ArrayList<EntityType> queryRows(int play) {
            ety.reset();
            ety.setPlay(play);
            return ety.selectRows();
        }

        /**
         * Resets the template, filters by id and casts the single match.
         */
        public CrossStageRecord queryStage(int id) {
            ety.reset();
            ety.setId(id);
            return ety.castRecord(ety.selectOne());
        }

        /**
         * Example: queryByPlayStage(1, 3) filters play 1 and stage 3, which in the seed data is
         * the row keyed cross003.
         */
        public CrossStageRecord queryByPlayStage(int play, int stage) {
            ety.reset();
            ety.setPlay(play);
            ety.setStage(stage);
            return ety.castRecord(ety.selectOne());
        }

        public boolean updateScore(int id, int score) {
            ety.setScore(score);
            ety.reset();
            ety.setId(id);
            return ety.update();
        }

        public boolean updateKey(int id, String key) {
            ety.setRegTime(key);
            ety.reset();
            ety.setId(id);
            return ety.update();
        }

        /**
         * Stores the value that UserSession derives from key in regTime and inserts a new row.
         */
        public boolean insertKey(String key) {
            ety.setRegTime(UserSession.from(key).value());
            return ety.insert();
        }

        /**
         * Adds an integer state column that defaults to 0. SQLite raises an error if the column
         * already exists, so this can run only once per database.
         */
        public void addStateColumn(Context context) {
            access.getDatabase().execSQL("ALTER TABLE " + ety.tableName() + " ADD COLUMN state INTEGER DEFAULT 0 ");
        }
    }

    /**
     * Typed row of the stage table. Each getter reads its column through getInt or getString,
     * falls back to the cached field, and writes the result back into that field. Each setter
     * updates both the field and the stored value.
     */
    public static class CrossStageRecord extends EntityType {
        private static final long RECORD_VERSION = 1L;

        private int play;
        private int stage;
        private int score;

        private int rows;
        private int cols;
        private String key;
        private String ecWord;
        private String escGrix;

        public CrossStageRecord(Cursor cursor) {
            super(cursor);
        }

        public CrossStageRecord(boolean tac) {
            super(tac);
        }

        public CrossStageRecord(DbAccess.Handle acc) {
            super(acc);
        }

        public CrossStageRecord() {
        }

        /**
         * Unchecked cast; any entity that is not a stage record throws ClassCastException.
         */
        public CrossStageRecord castRecord(Entity ety) {
            return (CrossStageRecord) ety;
        }

        /**
         * Converts in order; unlike toRecords, a null list is not handled and throws.
         */
        public ArrayList<CrossStageRecord> castRecords(ArrayList<Entity> etys) {
            ArrayList<CrossStageRecord> ls = new ArrayList<CrossStageRecord>();
            for (int i = 0; i < etys.size(); i++)
                ls.add(castRecord(etys.get(i)));
            return ls;
        }

        @Override
        public Entity fromCursor(Cursor cursor) {
            // Pulls each column value through its getter and writes it back through its setter, so
            // the new record's cached fields hold the loaded values.
            CrossStageRecord e = new CrossStageRecord(cursor);
            e.setId(e.getId());
            e.setRegTime(e.getRegTime());

            e.setPlay(e.getPlay());
            e.setStage(e.getStage());
            e.setScore(e.getScore());

            e.setRows(e.getRows());
            e.setCols(e.getCols());
            e.setKey(e.getKey());
            e.setEcWord(e.getEcWord());
            e.setEscGrix(e.getEscGrix());
            return e;
        }

        @Override
        public String createTableSql() {
            // The column names here must match those in columnNames and in the getter and setter
            // keys. id is the integer primary key, and the numeric columns default to 0.
            String query =
                    "" +
                            "CREATE TABLE [" + tableName() + "] ( " +
                            "[id] INTEGER PRIMARY KEY," +
                            " [regTime] TEXT,  " +

                            "[play] INTEGER DEFAULT 0," +
                            " [stage] INTEGER DEFAULT 0," +
                            " [score] INTEGER DEFAULT 0," +

                            " [rows] INTEGER DEFAULT 0," +
                            " [cols] INTEGER DEFAULT 0," +
                            " [key] TEXT," +
                            " [ecWord] TEXT," +
                            " [escGrix] TEXT)";
            return query;
        }

        @Override
        public String firstIndexSql() {
            // play, stage and score each get their own index, and these are the columns the query
            // methods filter on.
            return "CREATE INDEX [" + firstIndexName() + "] " +
                    "ON [" + tableName() + "] ( play )";
        }

        @Override
        public String secondIndexSql() {
            return "CREATE INDEX [" + secondIndexName() + "] " +
                    "ON [" + tableName() + "] ( stage )";
        }

        @Override
        public String thirdIndexSql() {
            return "CREATE INDEX [" + thirdIndexName() + "] " +
                    "ON [" + tableName() + "] ( score )";
        }

        /**
         * Listed in the same order as the CREATE TABLE statement.
         */
        @Override
        public String[] columnNames() {
            return new String[]{
                    "id",
                    "regTime",
                    "play",
                    "stage",
                    "score",
                    "rows",
                    "cols",
                    "key",
                    "ecWord",
                    "escGrix"
            };
        }

        @Override
        public String tableName() {
            // Table name used by every query, by the index statements and by the ALTER in
            // addStateColumn.
            return "DCrossEty";
        }

        @Override
        public int getPlay() {
            return play = getInt("play", play);
        }

        @Override
        public int getScore() {
            return score = getInt("score", score);
        }

        @Override
        public void setPlay(int play) {
            putInt("play", (this.play = play));
        }

        @Override
        public void setScore(int score) {
            putInt("score", (this.score = score));
        }

        public int getRows() {
            return rows = getInt("rows", rows);
        }

        public int getCols() {
            return cols = getInt("cols", cols);
        }

        public String getKey() {
            return key = getString("key", key);
        }

        public String getEcWord() {
            return ecWord = getString("ecWord", ecWord);
        }

        public String getEscGrix() {
            return escGrix = getString("escGrix", escGrix);
        }

        public int getStage() {
            return stage = getInt("stage", stage);
        }

        public void setKey(String key) {
            putString("key", (this.key = key));
        }

        public void setRows(int rows) {
            putInt("rows", (this.rows = rows));
        }

        public void setCols(int cols) {
            putInt("cols", (this.cols = cols));
        }

        public void setEcWord(String ecWord) {
            putString("ecWord", (this.ecWord = ecWord));
        }

        public void setEscGrix(String escGrix) {
            putString("escGrix", (this.escGrix = escGrix));
        }

        public void setStage(int stage) {
            putInt("stage", (this.stage = stage));
        }
    }
}
