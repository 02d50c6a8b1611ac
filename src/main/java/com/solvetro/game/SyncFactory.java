/*
 * Decides whether a submitted word key may be played and reports allowPlay with a result code to a
 * listener. start stores the listener and calls syncFromServer. When the rank server finds the
 * word, it reports success and increments the word's use count; otherwise checkRemote asks
 * RecordSync. A remote record with status 2 is reported as success, rebuilt into a DicWordEntry,
 * saved locally and sent to the rank server. checkLocalRecords maps LocalChecker outcomes onto the
 * same result codes.
 */
package com.solvetro.game;

import android.content.Context;

import com.base.data.DicWordDao;
import com.comm.server.WordRankLoader;
import com.lib.with.ctil.LocalChecker;
import com.lib.with.ctil.RecordSync;
import com.lib.with.ctil.WordKeyParser;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class SyncFactory
{
    /**
     * In every shown callback RESULT_SUCCESS is the only code sent with allowPlay true; the other
     * three always go with false.
     */
    public static final int RESULT_SUCCESS   = 0;
    public static final int RESULT_LOCAL_ONLY= 1;
    public static final int RESULT_FAILED    = 2;
    public static final int RESULT_RETRY     = 3;

    public static SyncTask newSync(Context ctx, String submittedKey)
    {
        return new SyncTask(ctx, submittedKey);
    }

    private SyncFactory() {}

    public static class SyncTask
    {
        private Context context;
        private SyncListener listener;

        private String key;

        public interface SyncListener
        {
            void onResult(boolean allowPlay, int resultCode);
        }

        /**
         * A check error maps to RESULT_LOCAL_ONLY, a local record found maps to success, and no
         * local record maps to RESULT_FAILED.
         */
        private void checkLocalRecords()
        {
            LocalChecker.of(context, key).check(new LocalChecker.Query.Listener()
            {
                @Override
                public void onCheck(boolean hasError, boolean hasLocal)
                {
                    if (hasError)       notifyResult(false, RESULT_LOCAL_ONLY);
                    else if (hasLocal)  notifyResult(true,  RESULT_SUCCESS);
                    else                notifyResult(false, RESULT_FAILED);
                }
            });
        }

        /**
         * On success, status 0 means failed, 1 means retry and 2 means success plus upload; any
         * other status sends no result at all. On failure, status 3 means failed and anything else
         * means local-only.
         */
        private void checkRemote()
        {
            RecordSync.of(context, key).fetch(new RecordSync.Ops.Callback()
            {
                @Override
                public void onFetched(boolean success, int status, RecordSync.Entry remoteEntry)
                {
                    if (success)
                    {
                        switch (status)
                        {
                        case 0:
                            notifyResult(false, RESULT_FAILED);
                            break;

                        case 1:
                            notifyResult(false, RESULT_RETRY);
                            break;

                        case 2:
                            notifyResult(true,  RESULT_SUCCESS);
                            // The listener is told before the upload starts, and the upload's
                            // outcome is never reported back.
                            uploadRecord(remoteEntry);
                            break;
                        }
                    }
                    else if (status == 3)
                    {
                        notifyResult(false, RESULT_FAILED);
                    }
                    else
                    {
                        notifyResult(false, RESULT_LOCAL_ONLY);
                    }
                }
            });
        }

        /**
         * First stage: look the key up on the rank server. Any miss, including a successful call
         * with a null word, falls through to checkRemote.
         */
        private void syncFromServer()
        {
            WordRankLoader.newLoader(context).loadByKey(key, new WordRankLoader.RankRequest.RankCallback()
            {
                @Override
                public void onLoaded(boolean success, DicWordDao.DicWordEntry word, ArrayList<DicWordDao.DicWordEntry> nearby)
                {
                    if (success && word != null)
                    {
                        notifyResult(true, RESULT_SUCCESS);
                        // Writes back the existing many count plus one; the null callback means
                        // the update's result is ignored.
                        WordRankLoader.newLoader(context).updateMany(word.getWord(), word.getMany() + 1, null);
                    }
                    else
                    {
                        checkRemote();
                    }
                }
            });
        }

        /**
         * Splits the word with WordKeyParser into syllable and spelling fields, stamps the current
         * session's user id and nickname, starts many at 0, and saves the row locally before
         * returning it.
         */
        private DicWordDao.DicWordEntry buildRecord(String word, String mean1, String mean2, String mean3, int total, int userBadFlag)
        {
            WordKeyParser.ParsedKey pk = WordKeyParser.parse(word);

            DicWordDao.DicWordEntry rec = new DicWordDao.DicWordEntry(true);
            rec.setSyllStart(pk.getSyllStart());
            rec.setSyllEnd(pk.getSyllEnd());
            rec.setLength(pk.getLength());
            rec.setSpellChos(pk.getSpellChos());
            rec.setSpellMids(pk.getSpellMids());
            rec.setSpellLasts(pk.getSpellLasts());

            rec.setTotal(total);
            rec.setMean1(mean1);
            rec.setMean2(mean2);
            rec.setMean3(mean3);
            rec.setMany(0);
            rec.setUserBadFlag(userBadFlag);
            rec.setUserId(UserSession.get().getUserId());
            rec.setUserName(UserSession.get().getNickname());
            rec.setWord(word);
            rec.save();

            return rec;
        }

        /**
         * Copies the remote entry's word, three meanings, total and bad flag into a new local
         * record, then pushes it to the rank server.
         */
        private void uploadRecord(RecordSync.Entry entry)
        {
            DicWordDao.DicWordEntry record = buildRecord(
                entry.getWord(), entry.getMean1(), entry.getMean2(), entry.getMean3(),
                entry.getTotal(), entry.getUserBadFlag()
            );

            WordRankLoader.newLoader(context).updateRecord(record, new WordRankLoader.RankRequest.RankCallback()
            {
                @Override
                public void onLoaded(boolean success, DicWordDao.DicWordEntry word, ArrayList<DicWordDao.DicWordEntry> nearby)
                {
                }
            });
        }

        private void notifyResult(boolean allowPlay, int resultCode)
        {
            if (listener != null)  listener.onResult(allowPlay, resultCode);
        }

        private SyncTask(Context ctx, String submittedKey)
        {
            this.context = ctx;
            this.key = submittedKey;
        }

        /**
         * Nothing runs until start; the listener is assigned before the first request so that
         * every callback can reach it.
         */
        public SyncTask start(SyncListener listener)
        {
            this.listener = listener;
            syncFromServer();
            return this;
        }
    }
}
