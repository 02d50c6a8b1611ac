/*
 * Derives a match number from a server-side join gap and caches it, with a start time, in
 * preferences under "matchMakeTimeStart" and "matchMakeNumber". saveCurrentTime records the start;
 * startMatchByTime later turns the difference between then and now, plus 5, into a gap of 0 to 9
 * for JoinGapSync.loadByTime, while startMatch loads without a gap. Both paths store the number
 * computed from the returned entry and pass that entry's gap, or 0 on failure, to the callback.
 * getMatchNumber reads the stored value back, "0" if none was saved.
 */
package com.comm.server;

import android.content.Context;

import com.base.data.LagStore;
import com.lib.base.cont.PreferenceStore;
import com.lib.with.util.TimeDiff;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class MatchMakeService
{
    private MatchMakeService()
    {
    }

    public static MatchMakeTask create(Context p_context)
    {
        return new MatchMakeTask(p_context);
    }

    public static class MatchMakeTask extends PreferenceStore
    {
        public interface MatchMakeCallback
        {
            void onResult(int joinGapSec);
        }

        private Context           context;
        /**
         * Holds only the most recent callback; each start call replaces it, and notifyListener
         * does nothing when it is null.
         */
        private MatchMakeCallback listener;

        private MatchMakeTask(Context p_context)
        {
            super(p_context);
            this.context = p_context;
        }

        private String getMatchTimeStart()
        {
            return this.getString("matchMakeTimeStart", "");
        }

        /**
         * Scales the last decimal digit of the session time value by (10 - gap) / 10, with the gap
         * capped at 9. Example: gap 3 and time value 47 give 0.7 * 7 = 4.9, truncated to 4; with
         * gap 9 and a non-negative time value the result is always 0.
         */
        private int computeNumber(int p_joinGapSec)
        {
            final int i = p_joinGapSec > 9 ? 9 : p_joinGapSec;
            final double num = 10 - i;
            return (int) (num / 10f * (UserSession.getInstance().getTimeValue() % 10));
        }

        private void saveMatchNumber(String p_num)
        {
            this.putString("matchMakeNumber", p_num);
        }

        private void saveMatchTimeStart(String p_timeStart)
        {
            this.putString("matchMakeTimeStart", p_timeStart);
        }

        private void notifyListener(int p_joinGapSec)
        {
            if (this.listener != null) this.listener.onResult(p_joinGapSec);
        }

        public void startMatchByTime(MatchMakeCallback p_callback)
        {
            this.listener = p_callback;

            // Stays 9 if reading or comparing the start time throws.
            int joinGapSec = 9;
            try
            {
                final String matchTimeStart = this.getMatchTimeStart();
                // 현재 시간
                TimeDiff timeDiff = TimeDiff.between(matchTimeStart, UserSession.getInstance().getCurrentTime());

                joinGapSec = timeDiff.getDifference() + 5;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            // Keeps the gap within 0 to 9: a difference of 2 gives 7 and is kept, while 6 gives 11
            // and -7 gives -2, both reset to 9.
            if (joinGapSec > 9 || joinGapSec < 0) joinGapSec = 9;
            JoinGapSync.builder(this.context).loadByTime(joinGapSec, new JoinGapSync.JoinGapSyncBuilder.JoinGapCallback()
            {
                @Override
                public boolean onResult(boolean p_success, LagStore.LagEntity p_entity,
                                        ArrayList<LagStore.LagEntity> p_list)
                {
                    if (p_success && p_entity != null)
                    {
                        // This local shadows the outer gap, so the stored number and the callback
                        // use the value from the returned entry, not the one that was sent.
                        int    joinGapSec = p_entity.getJoinGapSec();
                        saveMatchNumber("" + computeNumber(joinGapSec));

                        notifyListener(joinGapSec);
                    }
                    else
                    {
                        saveMatchNumber("0");
                        notifyListener(0);
                    }
                    return false;
                }
            });

        }

        public String getMatchNumber()
        {
            return getString("matchMakeNumber", "0");
        }

        public void saveCurrentTime()
        {
            saveMatchTimeStart(UserSession.getInstance().getCurrentTime());
        }

        public void startMatch(MatchMakeCallback p_callback)
        {
            this.listener = p_callback;
            JoinGapSync.builder(this.context).load(new JoinGapSync.JoinGapSyncBuilder.JoinGapCallback()
            {
                @Override
                public boolean onResult(boolean p_success, LagStore.LagEntity p_entity,
                                        ArrayList<LagStore.LagEntity> p_list)
                {
                    if (p_success && p_entity != null)
                    {
                        int    joinGapSec = p_entity.getJoinGapSec();
                        saveMatchNumber("" + computeNumber(joinGapSec));

                        notifyListener(joinGapSec);
                    }
                    else
                    {
                        saveMatchNumber("0");
                        notifyListener(0);
                    }

                    return false;
                }
            });
        }
    }
}
