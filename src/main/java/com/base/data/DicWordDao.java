/*
 * Keeps a word dictionary in the SQLite table DWordDicEty and looks words up by word, syllStart,
 * syllEnd, length, meaning text, spellChos, many and registration time. Callers get a DicWordTable
 * from getTable, and that table holds one DicWordEntry, set up by createEntity, which serves as
 * both the row buffer and the query builder. Most table methods put values on that shared entry,
 * call where(), set the match columns, run selectOne, selectList, update or delete, and cast the
 * BaseEntity results back to DicWordEntry. The other methods build raw SQL, escaping single quotes
 * in text arguments before splicing them in.
 */
package com.base.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.BaseEntity;
import com.lib.fram.database.BaseTable;
import com.lib.fram.database.Database;
import com.lib.fram.database.EntityType;
import com.lib.with.ctil.WordAnalyzer;
import com.lib.with.util.UserSession;

import org.json.JSONObject;

import java.util.ArrayList;

public class DicWordDao
{
  /**
   * Created lazily on the first getTable call, and used only as the enclosing instance that the
   * inner DicWordTable class needs.
   */
  private static DicWordDao _inst;
  
  /**
   * DicWordTable is a non-static inner class, so it can only be constructed through an instance of
   * DicWordDao like this one.
   */
  private DicWordTable create(SQLiteOpenHelper openHelper, Database.Manager dbManager)
  {
    return new DicWordTable(openHelper, dbManager);
  }
  
  /**
   * Only the DicWordDao is shared; every call builds and returns a new DicWordTable for the given
   * helper and manager.
   */
  public static DicWordTable getTable(SQLiteOpenHelper openHelper, Database.Manager dbManager)
  {
    if (_inst == null) {
      _inst = new DicWordDao();
    }
    return _inst.create(openHelper, dbManager);
  }
  
  private DicWordDao() {}
  
  // 转义 SQL 字符串中的单引号
  private static String escapeSql(String value)
  {
    // Null stays null, and each quote is doubled, so O'Neil becomes O''Neil and still reads as one
    // SQL string literal.
    return value == null ? null : value.replace("'", "''");
  }
  
  /**
   * Describes a row of DWordDicEty and its schema: table name, create statement, three index
   * statements and the column list, with one cached Java field per extra column.
   */
  public static class DicWordEntry
    extends EntityType
  {
    private static final long VERSION_ID = 1L;
    private String word;
    private String syllStart;
    private String syllEnd;
    private int length;
    private int many;
    private String mean1;
    private String mean2;
    private String mean3;
    /**
     * Stored under the column name dic0User1Bad9, not userBadFlag.
     */
    private int userBadFlag;
    private int total;
    private String spellChos;
    private String spellMids;
    private String spellLasts;
    
    @Override
    public BaseEntity fromCursor(Cursor c)
    {
      // Every property is read through its getter and written back through its setter, so each
      // cached field and the value kept under its column name both come from the entry built on
      // the cursor.
      DicWordEntry e = new DicWordEntry(c);
      e.setId(e.getId());
      e.setTitle(e.getTitle());
      e.setSubTitle(e.getSubTitle());
      e.setRightTitle(e.getRightTitle());
      e.setType(e.getType());
      e.setState(e.getState());
      e.setRegDate(e.getRegDate());
      e.setRegTime(e.getRegTime());
      e.setWord(e.getWord());
      e.setSyllStart(e.getSyllStart());
      e.setSyllEnd(e.getSyllEnd());
      e.setLength(e.getLength());
      e.setMany(e.getMany());
      e.setMean1(e.getMean1());
      e.setMean2(e.getMean2());
      e.setMean3(e.getMean3());
      e.setUserBadFlag(e.getUserBadFlag());
      e.setTotal(e.getTotal());
      e.setSpellChos(e.getSpellChos());
      e.setSpellMids(e.getSpellMids());
      e.setSpellLasts(e.getSpellLasts());
      return e;
    }
    
    @Override
    public String getFirstIndexSql()
    {
      StringBuffer s = new StringBuffer();
      // Indexes word, which findByWord, listByWordPrefix, updateWord and deleteByWord match on.
      s.append("CREATE INDEX [").append(getFirstIndexName()).append("] ON [").append(getTableName()).append("] ( word )");
      return s.toString();
    }
    
    @Override
    public String getSecondIndexSql()
    {
      StringBuffer s = new StringBuffer();
      // Indexes syllStart, the grouping and match column of the syllStart queries below.
      s.append("CREATE INDEX [").append(getSecondIndexName()).append("] ON [").append(getTableName()).append("] ( syllStart )");
      return s.toString();
    }
    
    @Override
    public String getThirdIndexSql()
    {
      StringBuffer s = new StringBuffer();
      // Indexes syllEnd, used the same way by the syllEnd queries.
      s.append("CREATE INDEX [").append(getThirdIndexName()).append("] ON [").append(getTableName()).append("] ( syllEnd )");
      return s.toString();
    }
    
    @Override
    public String getCreateTableSql()
    {
      StringBuffer s = new StringBuffer();
      // The column names here must match getColumnNames and the names the getters and setters use;
      // the table already includes the state column.
      s.append("CREATE TABLE [").append(getTableName()).append("]").append(" ( [id] INTEGER PRIMARY KEY").append(", [title] TEXT, [subTitle] TEXT, [rightTitle] TEXT,").append("  [type] INTEGER DEFAULT 0, [state] INTEGER DEFAULT 0, [regDate] TEXT, [regTime] TEXT,").append("  [word] TEXT, [syllStart] TEXT, [syllEnd] TEXT, [length] INTEGER DEFAULT 0, [many] INTEGER DEFAULT 0,").append(" [mean1] TEXT, [mean2] TEXT, [mean3] TEXT, [dic0User1Bad9] INTEGER DEFAULT 0, [total] INTEGER DEFAULT 0,").append(" [spellChos] TEXT, [spellMids] TEXT, [spellLasts] TEXT)");
      return s.toString();
    }
    
    @Override
    public String getTableName()
    {
      return "DWordDicEty";
    }
    
    @Override
    public String[] getColumnNames()
    {
      // Lists the 21 columns in the same order as the create statement.
      return new String[] { "id", "title", "subTitle", "rightTitle", "type", "state", "regDate", "regTime", "word", "syllStart", "syllEnd", "length", "many", "mean1", "mean2", "mean3", "dic0User1Bad9", "total", "spellChos", "spellMids", "spellLasts" };
    }
    
    public DicWordEntry() {}
    
    public DicWordEntry(boolean tm)
    {
      super(tm);
    }
    
    public DicWordEntry(Database.Manager dm)
    {
      super(dm);
    }
    
    public DicWordEntry(Cursor c)
    {
      super(c);
    }
    
    public String getMean1()
    {
      // Each getter passes its cached field as the fallback argument to getString or getInt and
      // caches what comes back; each setter writes the field and the named value in one step.
      return mean1 = getString("mean1", mean1);
    }
    
    public void setMean1(String value)
    {
      putString("mean1", mean1 = value);
    }
    
    public String getMean2()
    {
      return mean2 = getString("mean2", mean2);
    }
    
    public void setMean2(String value)
    {
      putString("mean2", mean2 = value);
    }
    
    public String getMean3()
    {
      return mean3 = getString("mean3", mean3);
    }
    
    public void setMean3(String value)
    {
      putString("mean3", mean3 = value);
    }
    
    public String getSyllStart()
    {
      return syllStart = getString("syllStart", syllStart);
    }
    
    public void setSyllStart(String value)
    {
      putString("syllStart", syllStart = value);
    }
    
    public String getSyllEnd()
    {
      return syllEnd = getString("syllEnd", syllEnd);
    }
    
    public void setSyllEnd(String value)
    {
      putString("syllEnd", syllEnd = value);
    }
    
    public String getSpellChos()
    {
      return spellChos = getString("spellChos", spellChos);
    }
    
    public void setSpellChos(String value)
    {
      putString("spellChos", spellChos = value);
    }
    
    public String getSpellMids()
    {
      return spellMids = getString("spellMids", spellMids);
    }
    
    public void setSpellMids(String value)
    {
      putString("spellMids", spellMids = value);
    }
    
    public String getSpellLasts()
    {
      return spellLasts = getString("spellLasts", spellLasts);
    }
    
    public void setSpellLasts(String value)
    {
      putString("spellLasts", spellLasts = value);
    }
    
    public int getTotal()
    {
      return total = getInt("total", total);
    }
    
    public void setTotal(int value)
    {
      putInt("total", total = value);
    }
    
    public int getMany()
    {
      return many = getInt("many", many);
    }
    
    public void setMany(int value)
    {
      putInt("many", many = value);
    }
    
    public int getUserBadFlag()
    {
      // Uses the column name dic0User1Bad9, so code that builds ContentValues or SQL by hand must
      // use that name too.
      return userBadFlag = getInt("dic0User1Bad9", userBadFlag);
    }
    
    public void setUserBadFlag(int value)
    {
      putInt("dic0User1Bad9", userBadFlag = value);
    }
    
    public int getLength()
    {
      return length = getInt("length", length);
    }
    
    public void setLength(int value)
    {
      putInt("length", length = value);
    }
    
    public String getWord()
    {
      return word = getString("word", word);
    }
    
    public void setWord(String value)
    {
      putString("word", this.word = value);
    }
    
    public DicWordEntry toEntry(BaseEntity obj)
    {
      // A plain cast: null passes through as null, and any other BaseEntity subtype throws
      // ClassCastException.
      return (DicWordEntry)obj;
    }
    
    public ArrayList<DicWordEntry> toEntryList(ArrayList<BaseEntity> objs)
    {
      // Keeps the input order and any null elements; an empty list gives an empty list.
      ArrayList<DicWordEntry> l = new ArrayList();
      for (int i = 0; i < objs.size(); i++) {
        l.add(toEntry(objs.get(i)));
      }
      return l;
    }
  }
  
  /**
   * Its constructor is private, so DicWordDao.create is the only way to build one.
   */
  public class DicWordTable
    extends BaseTable
  {
    /**
     * Null until createEntity runs, and every method below dereferences it, so createEntity must
     * have been called first.
     */
    public DicWordDao.DicWordEntry entry;
    
    private DicWordTable(SQLiteOpenHelper openHelper, Database.Manager dbManager)
    {
      super(openHelper, dbManager);
    }
    
    @Override
    public BaseEntity createEntity()
    {
      this.entry = new DicWordDao.DicWordEntry(this.manager);
      return this.entry;
    }
    
    @Override
    public ArrayList<DicWordDao.DicWordEntry> selectAll()
    {
      return this.entry.toEntryList(this.entry.selectList());
    }
    

    public DicWordDao.DicWordEntry findById(int id)
    {
      // Setters called before where() give the values to write, and setters after it give the
      // match conditions; here the id is the only condition.
      this.entry.where();
      this.entry.setId(id);
      return this.entry.toEntry(this.entry.selectOne());
    }
    
    public DicWordDao.DicWordEntry insertEntry(ContentValues values)
    {
      return this.entry.toEntry(this.entry.insertValues(values));
    }
    
    public double countUnregistered()
    {
      // Counts rows whose regTime is null and returns the count as a double, so 3 such rows give
      // 3.0.
      return this.entry.queryValue("select count(*) as value from DWordDicEty where regTime is null");
    }
    
    public ArrayList<DicWordDao.DicWordEntry> listFirst(int first)
    {
      // The count goes straight into LIMIT; SQLite treats a negative limit such as -1 as no limit.
      return this.entry.toEntryList(this.entry.query("select * from DWordDicEty limit " + first));
    }
    
    public ArrayList<DicWordDao.DicWordEntry> insertAll(ArrayList<ContentValues> all)
    {
      // Makes one insert per ContentValues, in order, so the result has the same size as the
      // input; importWords counts a null element as a failed insert.
      ArrayList<DicWordDao.DicWordEntry> list = new ArrayList();
      for (int i = 0; i < all.size(); i++) {
        list.add(insertEntry(all.get(i)));
      }
      return list;
    }
    
    public ArrayList<DicWordDao.DicWordEntry> searchContaining(String text)
    {
      text = escapeSql(text);
      // The escaped text comes back in the title column alongside word, total and mean1 only. With
      // text ab, the words cab and abc match but ab itself does not. Only quotes are escaped, so %
      // or _ in the text still act as LIKE wildcards.
      String sql = "select '" + text + "'" + " as title, word, total, mean1" + " from DWordDicEty" + " where word like '%" + text + "%'" + " and word <> '" + text + "'";
      return this.entry.toEntryList(this.entry.query(sql));
    }
    
    public ArrayList<DicWordDao.DicWordEntry> listByLength(int length)
    {
      return this.entry.toEntryList(this.entry.query("select * from DWordDicEty where length = " + length));
    }
    
    public ArrayList<DicWordDao.DicWordEntry> listByWordPrefix(String prefix)
    {
      // A prefix of ab becomes the pattern 'ab%'.
      return this.entry.toEntryList(this.entry.query("select * from DWordDicEty where word like '" + escapeSql(prefix) + "%'"));
    }
    
    public ArrayList<DicWordDao.DicWordEntry> listUnregistered(int limit)
    {
      // Returns at most limit rows that have not been stamped with a regTime.
      return this.entry.toEntryList(this.entry.query("select * from DWordDicEty where regTime is null limit " + limit));
    }
    
    public ArrayList<DicWordDao.DicWordEntry> searchByConditions(String whereStart, String whereLength, String includeText)
    {
      // Each argument must be a complete SQL condition; the three are joined with and. The last
      // test also drops rows whose mean1 is null, because a comparison with null is not true in
      // SQLite.
      String sql = "select * from DWordDicEty" + " where (" + whereStart + ")" + " and (" + whereLength + ")" + " and (" + includeText + ")" + " and mean1 <> ''";
      return this.entry.toEntryList(this.entry.query(sql));
    }
    
    public ArrayList<DicWordDao.DicWordEntry> searchMeanings(String text)
    {
      text = escapeSql(text);
      // The case expression returns the first of mean1, mean2 and mean3 that contains the text,
      // under the alias mean1. If mean1 is fast and mean2 is to run, searching run returns to run.
      // Results are ordered by total, highest first.
      String sql = "select '" + text + "'" + " as title, word, total, " + "\n" + "case when mean1 like '%" + text + "%' then mean1" + "\n" + "when mean2 like '%" + text + "%' then mean2" + "\n" + "when mean3 like '%" + text + "%' then mean3" + "\n" + "end as mean1" + "\n" + "from DWordDicEty " + "\n" + "where mean1 like '%" + text + "%'" + " or mean2 like '%" + text + "%'" + " or mean3 like '%" + text + "%' " + "\n" + "order by total desc";
      return this.entry.toEntryList(this.entry.query(sql));
    }
    
    public ArrayList<DicWordDao.DicWordEntry> listBySpellChos(String spellChos)
    {
      // Matches spellChos exactly through the entry's condition.
      this.entry.where();
      this.entry.setSpellChos(spellChos);
      return this.entry.toEntryList(this.entry.selectList());
    }
    
    public ArrayList<DicWordDao.DicWordEntry> listAllEntries()
    {
      String sql = " select * from " + this.entry.getTableName() + " ";
      return this.entry.toEntryList(this.entry.query(sql));
    }
    
    public ArrayList<DicWordDao.DicWordEntry> listByMany(int many)
    {
      this.entry.where();
      this.entry.setMany(many);
      return this.entry.toEntryList(this.entry.selectList());
    }
    
    public ArrayList<DicWordDao.DicWordEntry> listSyllStartCounts()
    {
      // The row count is aliased as type so it can be read with getType. Only syllStart values
      // with 20 rows or fewer are kept, largest count first (order by 2 means the count column);
      // listSyllStartCommon returns the rest.
      String sql = "select syllStart, count(*) as type " + "from DWordDicEty" + " group by syllStart" + " having count(*) <= 20 " + "order by 2 desc";
      return this.entry.toEntryList(this.entry
          .query(sql));
    }
    
    public ArrayList<DicWordDao.DicWordEntry> listBySyllEnd(String syllEnd)
    {
      this.entry.where();
      this.entry.setSyllEnd(syllEnd);
      // Returns at most 20 rows with only id, word, syllEnd and total filled, highest total first.
      String sql = "select id, word, syllEnd, total from DWordDicEty where syllEnd = ? order by total desc limit 20";
      return this.entry.toEntryList(this.entry.query(sql));
    }
    
    public ArrayList<DicWordDao.DicWordEntry> listSyllEndCounts()
    {
      String sql = "select syllEnd, count(*) as type from DWordDicEty group by syllEnd having count(*) <= 20 order by 2 desc";
      return this.entry.toEntryList(this.entry.query(sql));
    }
    
    public ArrayList<DicWordDao.DicWordEntry> listSyllEndCommon()
    {
      // Complements listSyllEndCounts: syllEnd values with more than 20 rows, so together the two
      // cover every syllEnd value.
      String sql = "select syllEnd, count(*) as type from DWordDicEty group by syllEnd having count(*) > 20 order by 2 desc";
      return this.entry.toEntryList(this.entry.query(sql));
    }
    
    public ArrayList<DicWordDao.DicWordEntry> listBySyllStart(String syllStart)
    {
      this.entry.where();
      this.entry.setSyllStart(syllStart);
      String sql = "select id, word, syllStart, total from DWordDicEty where syllStart = ? order by total desc limit 20";
      return this.entry.toEntryList(this.entry.query(sql));
    }
    
    public ArrayList<DicWordDao.DicWordEntry> listSyllStartCommon()
    {
      String sql = "select syllStart, count(*) as type from DWordDicEty group by syllStart having count(*) > 20 order by 2 desc";
      return this.entry.toEntryList(this.entry.query(sql));
    }
    
    public ArrayList<DicWordDao.DicWordEntry> listByTotalAbove(int above) {
      // The comparison is strict, so above 10 excludes rows with a total of exactly 10.
      String sql = "select * from DWordDicEty where total > " + above;
      return this.entry.toEntryList(this.entry.query(sql));
    }
    
    public DicWordDao.DicWordEntry findByWord(String word)
    {
      this.entry.where();
      this.entry.setWord(word);
      return this.entry.toEntry(this.entry.selectOne());
    }
    
    public boolean saveWord(String dateTime)
    {
      // Parses dateTime once for the date and again for the time, then inserts the entry with
      // whatever values are set on it.
      this.entry.setRegDate(UserSession.of(dateTime).getDate());
      this.entry.setRegTime(UserSession.of(dateTime).getTime());
      return this.entry.insertRow();
    }
    
    public boolean ensureTable()
    {
      return createTable();
    }
    
    /** Fills the empty table with the nouns the app ships, each with its syllable and spelling columns. */
    public boolean importWords()
    {
      // Does nothing and returns false if the table already has rows. An empty source list gives
      // an empty insert list and a result of true.
      if (!isTableEmpty()) {
        return false;
      }
      ArrayList<ContentValues> all = new ArrayList<ContentValues>();
      for (JSONObject noun : AssetRows.read(context, "DWordNewEty")) {
        // Derives syllStart, syllEnd, length and the three spell columns from the word text, so
        // these columns always come from WordAnalyzer and never from the source row. optString
        // gives an empty string and optInt gives 0 for missing keys.
        WordAnalyzer.Result o = WordAnalyzer.analyze(noun.optString("word"));
        ContentValues values = new ContentValues();
        values.put("word", noun.optString("word"));
        values.put("syllStart", o.getSyllStart());
        values.put("syllEnd", o.getSyllEnd());
        values.put("length", o.getLength());
        values.put("spellChos", o.getSpellChos());
        values.put("spellMids", o.getSpellMids());
        values.put("spellLasts", o.getSpellLasts());
        values.put("mean1", noun.optString("mean"));
        values.put("total", noun.optInt("total"));
        all.add(values);
      }
      return !insertAll(all).contains(null);
    }
    
    public boolean updateTotal(int wordHashId, int total)
    {
      // Writes total to the one row whose id equals wordHashId.
      this.entry.setTotal(total);
      this.entry.where();
      this.entry.setId(wordHashId);
      return this.entry.update();
    }
    
    public boolean updateSyllStart(String syllStart, int total)
    {
      // Writes the total argument into the state column of every row with this syllStart.
      this.entry.setState(total);
      this.entry.where();
      this.entry.setSyllStart(syllStart);
      return this.entry.update();
    }
    
    public boolean updateSyllEnd(String syllEnd, int total)
    {
      this.entry.setState(total);
      this.entry.where();
      this.entry.setSyllEnd(syllEnd);
      return this.entry.update();
    }
    
    public boolean updateWord(String word)
    {
      // Stamps the current date and time on every row with this word, which takes it out of
      // countUnregistered and listUnregistered.
      this.entry.setRegDate(UserSession.now().getDate());
      this.entry.setRegTime(UserSession.now().getTime());
      this.entry.where();
      this.entry.setWord(word);
      return this.entry.update();
    }
    
    public boolean updateWordOnly(String word)
    {
      // Clears both stamps, so the word counts as unregistered again.
      this.entry.setRegDate(null);
      this.entry.setRegTime(null);
      this.entry.where();
      this.entry.setWord(word);
      return this.entry.update();
    }
    
    public boolean updateEntryFull(String word, String mean1, String mean2, String mean3, int total)
    {
      // Recomputes every derived column from the word, replaces all three meanings and total,
      // resets many and dic0User1Bad9 to 0, and stamps the current time on the rows matching word.
      WordAnalyzer.Result o = WordAnalyzer.analyze(word);
      this.entry.setSyllStart(o.getSyllStart());
      this.entry.setSyllEnd(o.getSyllEnd());
      this.entry.setLength(o.getLength());
      this.entry.setSpellChos(o.getSpellChos());
      this.entry.setSpellMids(o.getSpellMids());
      this.entry.setSpellLasts(o.getSpellLasts());
      this.entry.setTotal(total);
      
      this.entry.setMean1(mean1);
      this.entry.setMean2(mean2);
      this.entry.setMean3(mean3);
      
      this.entry.setMany(0);
      this.entry.setUserBadFlag(0);
      
      this.entry.setRegDate(UserSession.now().getDate());
      this.entry.setRegTime(UserSession.now().getTime());
      this.entry.where();
      this.entry.setWord(word);
      return this.entry.update();
    }
    
    public boolean updateRegistration(int wordHashId)
    {
      // Sets only regTime and leaves regDate as it was.
      this.entry.setRegTime(UserSession.now().getTime());
      this.entry.where();
      this.entry.setId(wordHashId);
      return this.entry.update();
    }
    
    public boolean resetRegistration()
    {
      // Unlike the other updates, this method sets no condition of its own before calling
      // update().
      this.entry.setRegDate(null);
      this.entry.setRegTime(null);
      return this.entry.update();
    }
    
    public boolean resetMany()
    {
      // Like resetRegistration, this method sets no condition before calling update().
      this.entry.setMany(0);
      return this.entry.update();
    }
    
    public boolean deleteById(int id)
    {
      this.entry.where();
      this.entry.setId(id);
      return this.entry.delete();
    }
    
    public boolean deleteByWord(String word)
    {
      // Deletes every row with this word, not only the first.
      this.entry.where();
      this.entry.setWord(word);
      return this.entry.delete();
    }
    
    public void addStateColumn(Context context)
    {
      StringBuffer sql = new StringBuffer();
      // Runs directly on the manager's database; execSQL throws SQLException if the table already
      // has a state column.
      sql.append("ALTER TABLE ").append(this.entry.getTableName()).append(" ADD COLUMN state INTEGER DEFAULT 0 ");
      this.manager.getDatabase().execSQL(sql.toString());
    }
  }
}
