package com.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lansanex.air.OpinionDb;
import com.lansanex.air.ReportDb;
import com.lansanex.air.StageDb;
import com.lansanex.picox.QuizDatabase;
import com.lansanex.picsay.PsyDbManager;
import com.lansanex.quizcho.QuizDatabaseProvider;
import com.lansanex.quizcross.CrossDatabase;
import com.lib.fram.database.BaseEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every table of the data layer creates itself and its indexes from its own SQL hooks. */
@RunWith(RobolectricTestRunner.class)
public class TableSchemaTest {
    @Test
    public void everyTableCreatesWithIndexes() {
        BaseEntity[] tables = {new ConfigDaoFactory.ConfigEntry(), new DicWordDao.DicWordEntry(),
                new HistChildStore.HistChildEntity(), new LagStore.LagEntity(), new MatchStore.MatchEntity(),
                new NewWordDao.NewWordEntry(), new NoticeStore.NoticeEntity(), new ParamStore.Param(),
                new RankStore.Rank(), new ReviewDaoProvider.Review(), new RoomEventStore.RoomEvent(),
                new StageDbManager.StageRecord(), new StageGridStore.StageGridEntity(),
                new TimestampTable.TimestampEntry(), new TopTable.TopEntry(), new TraceTable.TraceEntry(),
                new UserNameStore.UserNameRow(), new UserTable.UserEntry(), new VoteTableProvider.VoteRecord(),
                new WordDaoFactory.Word(), new WordHintDb.WordHint(), new QuizDatabase.QuizRecord(),
                new PsyDbManager.PsyEty(), new QuizDatabaseProvider.QuizEntry(), new CrossDatabase.CrossStageRecord(),
                new ReportDb.ReportEntity(), new StageDb.StageEntity(), new OpinionDb.OpinionEntity()};
        SQLiteDatabase db = SQLiteDatabase.create(null);
        for (BaseEntity t : tables) {
            assertTrue(t.getTableName(), t.createTableIn(db));
            try (Cursor c = db.rawQuery("select count(*) from sqlite_master where type = 'index' and tbl_name = ?",
                    new String[]{t.getTableName()})) {
                c.moveToFirst();
                assertEquals(t.getTableName(), 3, c.getInt(0));
            }
        }
    }
}
