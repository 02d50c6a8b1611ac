/*
 * Merges the current player's entry into the shared trophy table and writes the result back
 * through TrophySync. A RankingTask carries the player's id, name and score; startRanking and
 * startRankingWithProgress act only when the score is at least the trophy count in PlayerData,
 * then load the table, copy it, insert or update the player, sort, cut it to 30 entries, renumber
 * ranks and save it as JSON under "KEY_Json". fillDefaultRanking instead writes a generated table
 * of 30 entries, and buildRankItem builds one entry for the player.
 */
package com.comm.server;

import android.content.ContentValues;
import android.content.Context;

import com.base.data.TopTable;
import com.comm.game.PlayerData;
import com.lib.with.ctil.RandomPicker;
import com.lib.with.util.JsonWriter;
import com.lib.with.util.NumberUtil;
import com.lib.with.util.RandomNumber;
import com.lib.with.util.UserSession;
import com.lib.with.util.ValueCompare;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RankingManager
{
    private RankingManager()
    {
    }

    /**
     * Each call makes a fresh task holding the player's id, name and score; the score is compared
     * with the trophy count in PlayerData only when a start method runs.
     */
    public static RankingTask create(Context p_context, String p_itemId, String p_itemName,
                                     int p_trophy)
    {
        return new RankingTask(p_context, p_itemId, p_itemName, p_trophy);
    }

    public static class RankingTask
    {
        public interface RankingCallback
        {
            void onResult(int trophy);
        }

        private Context         context;
        private String          itemId;
        private String          itemName;
        private int             score;
        /**
         * Set by each start call; notifyProgress skips it while it is null.
         */
        private RankingCallback callback;
        private static final int MAX_ITEMS = 30;

        private RankingTask(Context p_context, String p_itemId, String p_itemName, int p_trophy)
        {
            this.context = p_context;
            this.itemId = p_itemId;
            this.itemName = p_itemName;
            this.score = p_trophy;
        }

        private void notifyProgress(int p_trophy)
        {
            if (this.callback != null) this.callback.onResult(p_trophy);
        }

        /**
         * Turns a zero-based index into a one-based rank padded to three digits: index 0 gives
         * "001", 9 gives "010", 98 gives "099", and 99 or more gives "100", "101" and so on
         * without padding.
         */
        private String formatRank(int p_index)
        {
            String rank = "" + (p_index + 1);
            if (p_index < 9) rank = "00" + (p_index + 1);
            else if (p_index < 99) rank = "0" + (p_index + 1);
            return rank;
        }

        /**
         * Mutates and returns the same list. Matching is by user id and stops at the first hit, so
         * only the first entry with that id is updated; otherwise a new entry is appended before
         * sorting, so a new score competes for the 30 places.
         */
        private ArrayList<TopTable.TopEntry> insertAndSort(
            ArrayList<TopTable.TopEntry> p_list)
        {
            // 동일 아이디 체크
            boolean matchExist = false;
            for (int i = 0; i < p_list.size(); i++)
            {
                if (p_list.get(i).getUserId().equals(this.itemId))
                {
                    p_list.get(i).setTrophy(this.score);
                    p_list.get(i).setName(this.itemName);
                    matchExist = true;
                    break;
                }
            }

            // 없으면 추가
            if (!matchExist)
            {
                TopTable.TopEntry itemEntry = new TopTable.TopEntry(true);
                itemEntry.setTrophy(this.score);
                itemEntry.setUserId(this.itemId);
                itemEntry.setName(this.itemName);
                p_list.add(itemEntry);
            }

            // 정렬
            Collections.sort(p_list, new Comparator<TopTable.TopEntry>()
            {
                // The order is whatever ValueCompare yields for the two trophy counts; ranks below
                // are assigned in this order.
                @Override
                public int compare(TopTable.TopEntry lhs, TopTable.TopEntry rhs)
                {
                    return ValueCompare.of(
                        lhs.getTrophy(),
                        rhs.getTrophy())
                             .result();
                }
            });

            // 최대 아이템 체크
            for (int i = p_list.size() - 1; i >= 0; i--)
            {
                // Walking from the end removes every index of 30 or more without shifting the
                // entries still to be checked; a list of 31 loses only its last entry.
                if (i >= MAX_ITEMS) p_list.remove(i);
            }

            // 랭킹 갱신
            for (int i = 0; i < p_list.size(); i++)
            {
                // Ranks are rewritten from list position after sorting, so ranks carried over from
                // the loaded table are replaced.
                p_list.get(i).setRank(formatRank(i));
            }

            return p_list;
        }

        private void saveRanking(ArrayList<TopTable.TopEntry> p_list)
        {
            String jsonData = JsonWriter.create().putEntries("KEY_Json", p_list).build();
            // An empty JSON string is not sent; the save passes no callback, so its outcome is not
            // reported.
            if (NumberUtil.isNotEmpty(jsonData))
            {
                TrophySync.newLoader(this.context)
                    .saveJson(jsonData,null);
            }
        }

        public void fillDefaultRanking()
        {
            ArrayList<ContentValues> list = new ArrayList<>();
            // Builds 30 entries, all with the current session user id and each with a name picked
            // at random from the FireBadWords list.
            for (int i = 0; i < 30; i++)
            {
                TopTable.TopEntry itemEntry = new TopTable.TopEntry(true);
                itemEntry.setRank(formatRank(i));
                itemEntry.setUserId(UserSession.getInstance().getUserId());
                itemEntry.setName(
                    RandomPicker.getInstance().pick(FireBadWords
                                     .newLoader(context)
                                     .listBadWords()));
                // Trophies drop by 10 per position on top of a random offset: index 0 gets 350
                // plus the random part, index 29 gets 60 plus it.
                itemEntry.setTrophy(RandomNumber.getInstance().nextInt(10) +
                    50 +
                    (30 -
                        i) *
                        10);
                list.add(itemEntry.toContentValues());
            }

            // Unlike saveRanking, this writes ContentValues through putValues and saves without
            // checking for an empty string.
            String json = JsonWriter.create().putValues("KEY_Json", list).build();
            TrophySync.newLoader(context)
                .saveJson(json,null);
        }

        public RankingTask startRankingWithProgress(RankingCallback p_callback)
        {
            this.callback = p_callback;

            // The table is touched only when the new score is not below the stored trophy count;
            // otherwise nothing loads and the callback is never called.
            if (PlayerData.createStore(this.context)
                    .getTrophy() <=
                this.score)
            {
                // Reported before loading, so the caller hears 0 even if the load later fails.
                this.notifyProgress(0);

                TrophySync.newLoader(this.context)
                    .loadTrophies(new TrophySync.TrophyLoader.LoadCallback()
                    {
                        @Override
                        public void onLoaded(boolean success, TopTable.TopEntry myEntry, ArrayList<TopTable.TopEntry> topList)
                        {
                            if (success && topList.size() > 0)
                            {
                                // Entries are copied field by field so insertAndSort mutates fresh
                                // objects rather than those handed over by the loader.
                                ArrayList<TopTable.TopEntry> cloneData = new ArrayList<>();
                                // 데이터 복사
                                for (int i = 0; i <
                                    topList.size(); i++)
                                {
                                    TopTable.TopEntry item = new TopTable.TopEntry(true);
                                    item.setRank(topList.get(i)
                                                     .getRank());

                                    item.setTrophy(topList.get(i)
                                                       .getTrophy());
                                    item.setUserId(topList.get(i)
                                                       .getUserId());
                                    item.setName(topList.get(i)
                                                     .getName());
                                    cloneData.add(item);
                                }

                                ArrayList<TopTable.TopEntry> sortedList =
                                    insertAndSort(cloneData);

                                saveRanking(sortedList);
                            }
                        }
                    });
            }

            return this;
        }

        public RankingTask startRanking(RankingCallback p_callback)
        {
            this.callback = p_callback;

            if (PlayerData.createStore(this.context)
                    .getTrophy() <=
                this.score)
            {
                TrophySync.newLoader(this.context)
                    .loadTrophies(new TrophySync.TrophyLoader.LoadCallback()
                    {
                        @Override
                        public void onLoaded(boolean success, TopTable.TopEntry myEntry, ArrayList<TopTable.TopEntry> topList)
                        {
                            if (success && topList != null && topList.size() > 0)
                            {
                                ArrayList<TopTable.TopEntry> cloneData = new ArrayList<>();
                                // 데이터 복사
                                for (int i = 0; i <
                                    topList.size(); i++)
                                {
                                    TopTable.TopEntry item = new TopTable.TopEntry(true);
                                    item.setRank(topList.get(i)
                                                     .getRank());

                                    item.setTrophy(topList.get(i)
                                                       .getTrophy());
                                    item.setUserId(topList.get(i)
                                                       .getUserId());
                                    item.setName(topList.get(i)
                                                     .getName());
                                    cloneData.add(item);
                                }

                                ArrayList<TopTable.TopEntry> sortedList =
                                    insertAndSort(cloneData);

                                saveRanking(sortedList);

                                // Unlike startRankingWithProgress, the 0 arrives only after a
                                // successful, non-empty load and the save request.
                                notifyProgress(0);
                            }
                        }
                    });
            }

            return this;
        }

        public TopTable.TopEntry buildRankItem(int currentRank, int myPosition)
        {
            TopTable.TopEntry item = new TopTable.TopEntry(true);
            item.setUserId(this.itemId);
            item.setName(this.itemName);
            item.setTrophy(this.score);
            // The rank index is currentRank - score + myPosition; for example 10, 4 and 2 give
            // index 8, shown as "009".
            item.setRank(this.formatRank(currentRank -
                this.score +
                myPosition));
            return item;
        }
    }
}
