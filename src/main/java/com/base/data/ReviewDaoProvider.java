/*
 * Maps review records to a SQLite table and gives a DAO over it. Review is the entity: it supplies
 * the table name, the thirteen column names that its accessors look up by array position, and the
 * CREATE TABLE and CREATE INDEX statements. ReviewDaoProvider keeps one lazily made instance
 * because ReviewDao is an inner class and needs an enclosing object, and getDao builds a new
 * ReviewDao on every call. Every ReviewDao operation goes through its single entity field, which
 * createEntity fills, so lookups first set that entity's id and then query through it.
 */
package com.base.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.BaseDao;
import com.lib.fram.database.BaseEntity;
import com.lib.fram.database.DatabaseHolder;
import com.lib.fram.database.EntityType;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class ReviewDaoProvider {

    public static class Review extends EntityType {
        private static final long VERSION = 1L;
        /**
         * Each field caches the last value a getter read or a setter wrote for its column, and the
         * getters pass it back in as the fallback.
         */
        private String reply, comment;

        private String intent;
        private String msg;
        private int openCloseFlag;

        public Review() {
        }

        public Review(Cursor cursor) {
            super(cursor);
        }

        public Review(DatabaseHolder.Handle handle) {
            super(handle);
        }

        public Review(boolean isPaired) {
            super(isPaired);
        }

        /**
         * A plain cast, so passing any entity that is not a Review throws ClassCastException.
         */
        public Review castToReview(BaseEntity entity) {
            return ((Review) entity);
        }

        /**
         * Keeps the input order and casts each element in turn, so an empty list gives an empty
         * list and one non-Review element makes the whole call throw.
         */
        public ArrayList<Review> castToReviews(ArrayList<BaseEntity> entities) {
            ArrayList<Review> arrayList = new ArrayList<>();
            int size = entities.size();
            for (int i = 0; i < size; i++) {
                arrayList.add(castToReview(entities.get(i)));
            }
            return arrayList;
        }

        @Override
        public BaseEntity fromCursor(Cursor cursor) {
            Review review = new Review(cursor);

            review.setId(review.getId());
            review.setTitle(review.getTitle());
            review.setSubTitle(review.getSubTitle());
            review.setRightTitle(review.getRightTitle());
            review.setType(review.getType());
            review.setState(review.getState());

            review.setRegDate(review.getRegDate());
            review.setRegTime(review.getRegTime());

            review.setIntent(review.getIntent());
            review.setMsg(review.getMsg());
            review.setOpenCloseFlag(review.getOpenCloseFlag());
            review.setReply(review.getReply());
            review.setComment(review.getComment());
            return review;
        }

        @Override
        public String getTableName() {
            return "DReviewEty";
        }

        @Override
        public String[] getColumnNames() {
            // The accessors and index SQL address columns by position in this array, for example
            // index 10 is "open0Close1" and 12 is "comment". Reordering or inserting names would
            // shift which column each accessor uses.
            return new String[]{"id", "title", "subTitle", "rightTitle", "type", "state", "regDate", "regTime", "intent", "msg", "open0Close1", "reply", "comment"};
        }

        @Override
        public String createTableSql() {
            StringBuilder stringBuilder = new StringBuilder();
            String[] columnNames = getColumnNames();

            // Identifiers are wrapped in square brackets, and only id is the INTEGER PRIMARY KEY,
            // while type, state and the open/close flag default to 0.
            stringBuilder.append("CREATE TABLE [" + getTableName() + "] ( [" + columnNames[0] + "] INTEGER PRIMARY KEY, ");
            stringBuilder.append("[" + columnNames[1] + "] TEXT, ");
            stringBuilder.append("[" + columnNames[2] + "] TEXT, ");
            stringBuilder.append("[" + columnNames[3] + "] TEXT,  ");
            stringBuilder.append("[" + columnNames[4] + "] INTEGER DEFAULT 0, ");
            stringBuilder.append("[" + columnNames[5] + "] INTEGER DEFAULT 0, ");
            stringBuilder.append("[" + columnNames[6] + "] TEXT, ");
            stringBuilder.append("[" + columnNames[7] + "] TEXT,  ");
            stringBuilder.append("[" + columnNames[8] + "] TEXT, ");
            stringBuilder.append("[" + columnNames[9] + "] TEXT, ");           //  text 내용
            stringBuilder.append("[" + columnNames[10] + "] INTEGER DEFAULT 0, ");            //0 : open, 1: close,
            stringBuilder.append("[" + columnNames[11] + "] TEXT, ");            //  answer
            stringBuilder.append("[" + columnNames[12] + "] TEXT)");            //  answer comment
            return stringBuilder.toString();
        }

        @Override
        public String msgIndexSql() {
            // Uses the second index name for msg, while intent takes the first and the open/close
            // column the third, so each statement creates a separately named index.
            return ("CREATE INDEX [" + getSecondIndexName() + "] " +
                    "ON [" + getTableName() + "] ( msg )");
        }

        @Override
        public String intentIndexSql() {
            return ("CREATE INDEX [" + getFirstIndexName() + "] ON [" + getTableName()
                    + "] ( intent )");
        }

        @Override
        public String openCloseIndexSql() {
            return ("CREATE INDEX [" + getThirdIndexName() + "] ON [" + getTableName()
                    + "] ( " + getColumnNames()[10] + " )");
        }

        public String getIntent() {
            // Reads column 8 with the cached field as the fallback argument and stores the result
            // back, and the other getters below follow the same pattern for their own positions.
            return intent = getString(getColumnNames()[8], intent);
        }

        public String getMsg() {
            return msg = getString(getColumnNames()[9], msg);
        }

        public int getOpenCloseFlag() {
            return openCloseFlag = getInt(getColumnNames()[10], openCloseFlag);
        }

        public String getReply() {
            return reply = getString(getColumnNames()[11], reply);
        }

        public String getComment() {
            return comment = getString(getColumnNames()[12], comment);
        }


        public void setIntent(String intent) {
            // Sets the cached field and passes the same value to putString in one expression, and
            // each setter below does likewise for its column.
            putString(getColumnNames()[8], this.intent = intent);
        }

        public void setMsg(String msg) {
            putString(getColumnNames()[9], this.msg = msg);
        }

        public void setOpenCloseFlag(int openCloseFlag) {
            putInt(getColumnNames()[10], this.openCloseFlag = openCloseFlag);
        }

        public void setReply(String reply) {
            putString(getColumnNames()[11], this.reply = reply);
        }

        public void setComment(String comment) {
            putString(getColumnNames()[12], this.comment = comment);
        }
    }

    private ReviewDao createDao(SQLiteOpenHelper helper, DatabaseHolder.Handle handle) {
        return new ReviewDao(helper, handle);
    }

    private static ReviewDaoProvider instance;

    /**
     * The provider instance is made on the first call and reused afterwards, but the helper and
     * handle go to a fresh ReviewDao each time.
     */
    public static ReviewDao getDao(SQLiteOpenHelper helper, DatabaseHolder.Handle handle) {
        if (instance == null) {
            instance = new ReviewDaoProvider();
        }

        return instance.createDao(helper, handle);
    }

    private ReviewDaoProvider() {
    }

    public class ReviewDao extends BaseDao {
        public Review entity;

        /**
         * Clears the shared entity before setting the id, so exists() runs with just that id set.
         */
        public boolean hasId(int id) {
            entity.clear();
            entity.setId(id);
            return entity.exists();
        }

        public Review findById(int id) {
            entity.clear();
            entity.setId(id);
            return entity.castToReview(entity.selectOne());
        }

        @Override
        public ArrayList<Review> findAll() {
            // Casts what queryAll returns, so every element must be a Review.
            return entity.castToReviews(entity.queryAll());
        }

        /**
         * Inserts the rows one by one in list order, and the result holds one cast Review per
         * ContentValues, with the same order and count.
         */
        public ArrayList<Review> insertAll(ArrayList<ContentValues> cvList) {
            ArrayList<Review> arrayList = new ArrayList<>();
            for (int i = 0; i < cvList.size(); i++) {
                arrayList.add(insertValues(cvList.get(i)));
            }
            return arrayList;
        }

        public Review insertValues(ContentValues cv) {
            return entity.castToReview(entity.insert(cv));
        }

        public ArrayList<Review> selectAll() {
            // Runs a raw select over every column of DReviewEty, here "select * from DReviewEty",
            // with no filter or ordering.
            return entity.castToReviews(entity.queryRaw
                    (" select * from " + entity.getTableName() + " "));
        }

        @Override
        public BaseEntity createEntity() {
            // Builds the entity on this DAO's holder and keeps it in entity, which all the other
            // methods then rely on.
            return entity = new Review(holder);
        }

        public void addStateColumn(Context _context) {
            // Adds a state column as INTEGER DEFAULT 0 with ALTER TABLE on the holder's database.
            holder.getDatabase().execSQL("ALTER TABLE " + entity.getTableName()
                    + " ADD COLUMN state INTEGER DEFAULT 0 ");
        }

        public boolean updateText(String dateTime) {
            // The date and the time are both taken from the same string dateTime.
            entity.setRegDate(UserSession.from(dateTime).getDate());
            entity.setRegTime(UserSession.from(dateTime).getTime());
            return entity.updateByDate();
        }

        public boolean updateState(int id, int state) {
            // The state is set first, then the entity is cleared and given the id before update()
            // is called.
            entity.setState(state);
            entity.clear();
            entity.setId(id);
            return entity.update();
        }

        public boolean isOpened() {
            // Returns whatever the inherited isOpen() reports.
            return isOpen();
        }

        private ReviewDao(SQLiteOpenHelper helper, DatabaseHolder.Handle handle) {
            super(helper, handle);
        }
    }
}
