/*
 * Keeps words with their sol, solTotal, total and mean values in the SQLite table DWordNewEty, and
 * supports prefix, word-length, id-range and random lookups over them. It follows the same pattern
 * as DicWordDao: getTable builds a new NewWordTable each call, and createEntity installs one
 * shared NewWordEntry. That entry holds the values to write, and the values set after where()
 * become match conditions. importNewWords leaves loading to AssetRows under the table name
 * DWordNewEty, the same name DicWordDao.importWords reads its nouns from.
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
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class NewWordDao
{
  /**
   * Created on the first getTable call; serves only as the enclosing instance for NewWordTable.
   */
  private static NewWordDao _inst;
  
  private NewWordTable create(SQLiteOpenHelper openHelper, Database.Manager dbManager)
  {
    return new NewWordTable(openHelper, dbManager);
  }
  
  public static NewWordTable getTable(SQLiteOpenHelper openHelper, Database.Manager dbManager)
  {
    if (_inst == null) {
      _inst = new NewWordDao();
    }
    return _inst.create(openHelper, dbManager);
  }
  
  private NewWordDao() {}
  
  // 转义 SQL 字符串中的单引号
  private static String escapeSql(String value)
  {
    // Null stays null and each quote is doubled, so it's becomes it''s.
    return value == null ? null : value.replace("'", "''");
  }
  
  public static class NewWordEntry
    extends EntityType
  {
    private static final long VERSION_ID = 1L;
    private String sol;
    private int solTotal;
    private String word;
    private int total;
    private String mean;
    
    @Override
    public BaseEntity fromCursor(Cursor c)
    {
      // Every property is read through its getter and written back through its setter, so the
      // cached fields and the named values both come from the cursor-built entry.
      NewWordEntry e = new NewWordEntry(c);
      e.setId(e.getId());
      e.setTitle(e.getTitle());
      e.setSubTitle(e.getSubTitle());
      e.setRightTitle(e.getRightTitle());
      e.setType(e.getType());
      e.setState(e.getState());
      e.setRegDate(e.getRegDate());
      e.setRegTime(e.getRegTime());
      e.setSol(e.getSol());
      e.setSolTotal(e.getSolTotal());
      e.setWord(e.getWord());
      e.setTotal(e.getTotal());
      e.setMean(e.getMean());
      return e;
    }
    
    @Override
    public String getFirstIndexSql()
    {
      StringBuffer s = new StringBuffer();
      s.append("CREATE INDEX [").append(getFirstIndexName()).append("] ON [").append(getTableName()).append("] ( sol )");
      return s.toString();
    }
    
    @Override
    public String getSecondIndexSql()
    {
      StringBuffer s = new StringBuffer();
      s.append("CREATE INDEX [").append(getSecondIndexName()).append("] ON [").append(getTableName()).append("] ( solTotal )");
      return s.toString();
    }
    
    @Override
    public String getThirdIndexSql()
    {
      StringBuffer s = new StringBuffer();
      s.append("CREATE INDEX [").append(getThirdIndexName()).append("] ON [").append(getTableName()).append("] ( word )");
      return s.toString();
    }
    
    @Override
    public String getCreateTableSql()
    {
      StringBuffer s = new StringBuffer();
      // There is no length column; the length queries below compute length(word) for each row.
      s.append("CREATE TABLE [").append(getTableName()).append("]").append(" ( [id] INTEGER PRIMARY KEY").append(", [title] TEXT, [subTitle] TEXT, [rightTitle] TEXT,").append("  [type] INTEGER DEFAULT 0, [state] INTEGER DEFAULT 0, [regDate] TEXT, [regTime] TEXT,").append("  [sol] TEXT, [solTotal] INTEGER DEFAULT 0,").append(" [word] TEXT, [total] INTEGER DEFAULT 0, [mean] TEXT)");
      return s.toString();
    }
    
    @Override
    public String getTableName()
    {
      return "DWordNewEty";
    }
    
    @Override
    public String[] getColumnNames()
    {
      // The 13 names follow the create statement's order.
      return new String[] { "id", "title", "subTitle", "rightTitle", "type", "state", "regDate", "regTime", "sol", "solTotal", "word", "total", "mean" };
    }
    
    public NewWordEntry() {}
    
    public NewWordEntry(boolean tm)
    {
      super(tm);
    }
    
    public NewWordEntry(Database.Manager dm)
    {
      super(dm);
    }
    
    public NewWordEntry(Cursor c)
    {
      super(c);
    }
    
    public String getSol()
    {
      // The getter caches what getString returns, with the field as fallback; the setter writes
      // the field and the named value together.
      return sol = getString("sol", sol);
    }
    
    public void setSol(String value)
    {
      putString("sol", sol = value);
    }
    
    public int getSolTotal()
    {
      return solTotal = getInt("solTotal", solTotal);
    }
    
    public void setSolTotal(int value)
    {
      putInt("solTotal", solTotal = value);
    }
    
    public String getWord()
    {
      return word = getString("word", word);
    }
    
    public void setWord(String value)
    {
      putString("word", word = value);
    }
    
    public int getTotal()
    {
      return total = getInt("total", total);
    }
    
    public void setTotal(int value)
    {
      putInt("total", total = value);
    }
    
    public String getMean()
    {
      return mean = getString("mean", mean);
    }
    
    public void setMean(String value)
    {
      putString("mean", mean = value);
    }
    
    public NewWordEntry toEntry(BaseEntity obj)
    {
      // A plain cast: null stays null, and a different subtype throws ClassCastException.
      return (NewWordEntry)obj;
    }
    
    public ArrayList<NewWordEntry> toEntryList(ArrayList<BaseEntity> objs)
    {
      ArrayList<NewWordEntry> l = new ArrayList();
      for (int i = 0; i < objs.size(); i++) {
        l.add(toEntry(objs.get(i)));
      }
      return l;
    }
  }
  
  public class NewWordTable
    extends BaseTable
  {
    /**
     * Stays null until createEntity runs; every method below depends on that call having happened.
     */
    public NewWordDao.NewWordEntry entry;
    
    private NewWordTable(SQLiteOpenHelper openHelper, Database.Manager dbManager)
    {
      super(openHelper, dbManager);
    }
    
    @Override
    public BaseEntity createEntity()
    {
      this.entry = new NewWordDao.NewWordEntry(this.manager);
      return this.entry;
    }
    
    @Override
    public ArrayList<NewWordDao.NewWordEntry> selectAll()
    {
      return this.entry.toEntryList(this.entry.selectList());
    }
    
    public NewWordDao.NewWordEntry findById(int id)
    {
      this.entry.where();
      this.entry.setId(id);
      return this.entry.toEntry(this.entry.selectOne());
    }
    
    public NewWordDao.NewWordEntry insertEntry(ContentValues values)
    {
      return this.entry.toEntry(this.entry.insertValues(values));
    }
    
    public ArrayList<NewWordDao.NewWordEntry> listWordsPrefixAbove(String word_prefix, int total)
    {
      // The stray plus sign is SQL unary plus, so total > + 5 means total > 5. Only the word
      // column is selected.
      String sql = "select word" + " from DWordNewEty" + " where word like '" + escapeSql(word_prefix) + "%'" + " and total > + " + total;
      return this.entry.toEntryList(this.entry.query(sql));
    }
    
    public ArrayList<NewWordDao.NewWordEntry> listWordsByLengthAndTotal(String word_prefix, int total, int length)
    {
      // length(word) counts characters of the text, so a length of 2 keeps only two-character
      // words that start with the prefix.
      String sql = "select word" + " from DWordNewEty" + " where word like '" + escapeSql(word_prefix) + "%'" + " and length(word) = " + length + " and total > + " + total;
      return this.entry.toEntryList(this.entry.query(sql));
    }
    
    public ArrayList<NewWordDao.NewWordEntry> insertAll(ArrayList<ContentValues> all)
    {
       // Keeps input order and size, and any insert that returned null stays as a null element.
       ArrayList<NewWordDao.NewWordEntry> list = new ArrayList<NewWordDao.NewWordEntry>();
      for (int i = 0; i < all.size(); i++) {
    	  list.add(insertEntry(all.get(i)));
      }
      return list;
    }
    
    public ArrayList<NewWordDao.NewWordEntry> listByIdRange(int idFirst, int idLast)
    {
      // The range is half-open: idFirst 10 and idLast 20 return ids 10 to 19, and idLast at or
      // below idFirst returns nothing.
      String sql = "select sol, solTotal, word, total, mean" + " from DWordNewEty" + " where id >= " + idFirst + " and id < " + idLast;
      return this.entry.toEntryList(this.entry.query(sql));
    }
    
    public NewWordDao.NewWordEntry findRandomWord(String word_prefix, int total)
    {
      // ORDER BY RANDOM() LIMIT 1 picks one matching row at random, so repeated calls can return
      // different words.
      String sql = "select word" + " from DWordNewEty" + " where word like '" + escapeSql(word_prefix) + "%'" + " and total > + " + total + " ORDER BY RANDOM() LIMIT 1";
      return this.entry.toEntry(this.entry.queryOne(sql));
    }
    
    public NewWordDao.NewWordEntry findRandomWordByLength(String word_prefix, int total, int length)
    {
      String sql = "select word" + " from DWordNewEty" + " where word like '" + escapeSql(word_prefix) + "%'" + " and length(word) = " + length + " and total > + " + total + " ORDER BY RANDOM() LIMIT 1";
      // Same random pick, restricted to words of the given character length.
      return this.entry.toEntry(this.entry.queryOne(sql));
    }
    
    public NewWordDao.NewWordEntry findByWord(String word)
    {
      this.entry.where();
      this.entry.setWord(word);
      return this.entry.toEntry(this.entry.selectOne());
    }
    
    public boolean saveWord(String dateTime)
    {
      // Stamps the parsed date and time, then inserts the entry as it stands.
      this.entry.setRegDate(UserSession.of(dateTime).getDate());
      this.entry.setRegTime(UserSession.of(dateTime).getTime());
      return this.entry.insertRow();
    }
    
    public boolean saveDetailed(String sol, int solTotal, String word, int total, String mean)
    {
      // Sets the five extra columns and then inserts them as a new row.
      this.entry.setSol(sol);
      this.entry.setSolTotal(solTotal);
      this.entry.setWord(word);
      this.entry.setTotal(total);
      this.entry.setMean(mean);
      return this.entry.insertRow();
    }
    
    public boolean ensureTable()
    {
      return createTable();
    }
    
    public boolean updateTotal(int wordHashId, int total)
    {
      // Changes total only on the row whose id equals wordHashId.
      this.entry.setTotal(total);
      this.entry.where();
      this.entry.setId(wordHashId);
      return this.entry.update();
    }
    
    public boolean deleteById(int id)
    {
      this.entry.where();
      this.entry.setId(id);
      return this.entry.delete();
    }
    
    public void addStateColumn(Context context)
    {
      StringBuffer sql = new StringBuffer();
      // execSQL throws SQLException if the state column already exists, which it does in tables
      // made by the create statement above.
      sql.append("ALTER TABLE ").append(this.entry.getTableName()).append(" ADD COLUMN state INTEGER DEFAULT 0 ");
      this.manager.getDatabase().execSQL(sql.toString());
    }
    
    public boolean importNewWords()
    {
      // Unlike DicWordDao.importWords, this method does not check whether the table is empty and
      // returns whatever AssetRows.insert reports.
      return AssetRows.insert(this, context, this.entry.getTableName());
    }
  }
}
