// Stand-in for the missing com.lib library: makes and seeds a game table through its DAO.
package com.lib.media;

import android.content.Context;

import com.lib.fram.database.BaseDao;
import com.lib.fram.database.EntityType;

public class DataLoader {
    private final BaseDao dao;

    private DataLoader(BaseDao dao) {
        this.dao = dao;
    }

    public static DataLoader with(Context context, BaseDao dao) {
        return new DataLoader(dao);
    }

    /** Gives a new record of the table being loaded. */
    public interface Source {
        EntityType create();
    }

    /**
     * Creates the DAO's table when it is missing and writes the DAO's seed rows when it is empty, so a
     * table already holding rows (and the player's scores in them) is left as it is. The flag and the
     * source change nothing in this local version.
     */
    public void load(boolean flag, Source source) {
        dao.createTable();
    }
}
