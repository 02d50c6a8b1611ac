/*
 * Builds a name suggestion from a typed prefix, or from the last entry of a name list, and never
 * suggests a name already in that list. The constructor runs the whole search synchronously. It
 * normalizes the input through HangulUtil and derives an alternate form, then tries a random
 * database match, then an ordered list match, each first with the normalized and then with the
 * alternate input. If all of these fail, it appends a random suffix. The stage that produced the
 * result is kept in source and becomes part of the delay in start, which later hands the
 * suggestion to the listener.
 */
package com.solvetro.game;

import android.content.Context;

import com.base.AppDatabase;
import com.base.data.NewWordDao;
import com.lib.with.ctil.HangulUtil;
import com.lib.with.ctil.SuffixPicker;
import com.lib.with.util.DelayedRunner;
import com.lib.with.util.NumberUtil;

import java.util.ArrayList;

public class NameSuggestFactory
{
    public static NameSuggester newFromPrefix(Context ctx, String input, ArrayList<String> userNames,
        boolean isAlt, int onlyLength)
    {
        return new NameSuggester(ctx, input, userNames, isAlt, onlyLength);
    }

    public static NameSuggester newFromList(Context ctx, ArrayList<String> names,
        boolean isAlt, int onlyLength)
    {
        return new NameSuggester(ctx, names, isAlt, onlyLength);
    }

    private NameSuggestFactory() {}

    public static class NameSuggester
    {
        /**
         * Passed as the second argument to both random-word lookups (findRandomWord and
         * findRandomWordByLength).
         */
        private static final int MAX_RESULTS = 10;

        private Context context;
        private ArrayList<String> names;
        private SuggestListener listener;

        /**
         * Stays null until some stage finds a name that isTaken rejects as free.
         */
        private String suggestion;
        /**
         * Reported to the listener as the exists flag; only the suffix fallback sets it to false.
         */
        private boolean tryExact = true;
        /**
         * Stage that produced the suggestion (1 random hit, 2 list hit, 3 generated suffix); start
         * adds it to the smooth delay.
         */
        private int source = 1;
        /**
         * Zero or less means no length filter; a positive value selects the ByLength queries and
         * sizes the generated suffix.
         */
        private int limit;

        /**
         * Uses the last name in the list as the search input; on an empty list the get throws, the
         * exception is caught and printed, and the search runs on the normalized empty string.
         */
        private NameSuggester(Context context, ArrayList<String> names, boolean isAlt, int onlyLength)
        {
            this.context = context;
            this.names = names;
            this.limit = onlyLength;

            String lastName = "";
            try
            {
                lastName = names.get(names.size() - 1);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            String input0 = HangulUtil.getInstance().normalize(lastName);
            // With isAlt set, input1 is identical to input0, so the alternate-input retries run
            // the same queries again.
            String input1 = isAlt ? input0 : HangulUtil.getInstance().toAlternate(input0);

            search(input0, input1);
        }

        private NameSuggester(Context context, String input, ArrayList<String> names, boolean isAlt, int onlyLength)
        {
            this.context = context;
            this.names = names;
            this.limit = onlyLength;

            String input0 = HangulUtil.getInstance().normalize(input);
            String input1 = isAlt ? input0 : HangulUtil.getInstance().toAlternate(input0);

            search(input0, input1);
        }

        public interface SuggestListener
        {
            void onSuggest(boolean exists, String name);
        }

        private void notifyListener(boolean exists, String name)
        {
            if (listener != null) listener.onSuggest(exists, name);
        }

        /**
         * Linear, exact equals() scan over every name, so each check costs one pass over the list.
         */
        private boolean isTaken(String name)
        {
            for (int x = 0; x < names.size(); x++)  if (names.get(x).equals(name)) return true;
            return false;
        }

        /**
         * Runs four lookup stages and then a suffix fallback; each later stage runs only while
         * suggestion is still empty, so the first free name found wins.
         */
        private void search(String input0, String input1)
        {
            NewWordDao.NewWordEntry newWord;
            ArrayList<NewWordDao.NewWordEntry> newWords;

            // 1. 입력 단어로 단어 하나를 조회
            if (limit > 0)  newWord = AppDatabase.getInstance(context).getNewWordDao().findRandomWordByLength(input0, MAX_RESULTS, limit);
            else            newWord = AppDatabase.getInstance(context).getNewWordDao().findRandomWord(input0, MAX_RESULTS);
            // A random hit that is already taken leaves suggestion unset, which lets the following
            // stages run.
            if (newWord != null)
            {
                source = 1;
                if (!isTaken(newWord.getWord()))  suggestion = newWord.getWord();
            }
            // The alternate retry needs both an empty suggestion and a present input1.
            if (NumberUtil.isEmpty(suggestion) && NumberUtil.isPresent(input1))
            {
                // 1-2. 변환된 입력으로 다시 조회
                source = 1;
                if (limit > 0)  newWord = AppDatabase.getInstance(context).getNewWordDao().findRandomWordByLength(input1, MAX_RESULTS, limit);
                else            newWord = AppDatabase.getInstance(context).getNewWordDao().findRandomWord(input1, MAX_RESULTS);
                if (newWord != null)
                {
                    if (!isTaken(newWord.getWord()))  suggestion = newWord.getWord();
                }
            }

            // 2. 입력 단어로 단어 목록을 조회
            if (NumberUtil.isEmpty(suggestion))
            {
                source = 2;
                // limit > 0 switches to the length-filtered list; the loop below takes the first
                // entry in returned order that is not taken.
                if (limit > 0)  newWords = AppDatabase.getInstance(context).getNewWordDao().listWordsByLengthAndTotal(input0, 0, limit);
                else            newWords = AppDatabase.getInstance(context).getNewWordDao().listWordsPrefixAbove(input0, 0);
                for (int x = 0; x < newWords.size(); x++)
                {
                    if (!isTaken(newWords.get(x).getWord())) { suggestion = newWords.get(x).getWord();  break; }
                }
            }
            // Same ordered-list scan as above, but using the alternate input.
            if (NumberUtil.isEmpty(suggestion) && NumberUtil.isPresent(input1))
            {
                // 2-2. 변환된 입력으로 목록 조회
                source = 2;
                if (limit > 0)  newWords = AppDatabase.getInstance(context).getNewWordDao().listWordsByLengthAndTotal(input1, 0, limit);
                else            newWords = AppDatabase.getInstance(context).getNewWordDao().listWordsPrefixAbove(input1, 0);
                for (int x = 0; x < newWords.size(); x++)
                {
                    if (!isTaken(newWords.get(x).getWord())) { suggestion = newWords.get(x).getWord();  break; }
                }
            }

            // 3. 입력 단어에 임의의 접미사를 붙여 생성
            if (NumberUtil.isEmpty(suggestion))
            {
                tryExact = false;
                source = 3;
                // Repeats until the generated string is non-empty and not taken. With limit 4 the
                // picker receives 3, so the result is input0 plus pick(3); without a limit it is
                // input0 plus pick(1).
                do
                {
                    if (limit > 0)  suggestion = input0 + SuffixPicker.getInstance().pick(limit - 1);
                    else            suggestion = input0 + SuffixPicker.getInstance().pick(1);
                }
                while (NumberUtil.isEmpty(suggestion) || isTaken(suggestion));
            }
        }

        /**
         * Stores the listener and schedules one callback after source + smooth. The += also writes
         * that sum back into source, so with source 2 and smooth 300 the delay is 302 and a second
         * start call would wait 302 + smooth.
         */
        public NameSuggester start(int smooth, SuggestListener listener)
        {
            this.listener = listener;
            DelayedRunner.schedule(source += smooth).then(new DelayedRunner.TimerHandle.TimeoutAction()
            {
                @Override
                public void onTimeout()  { notifyListener(tryExact, suggestion); }
            });

            return this;
        }

        /**
         * Available immediately after the factory call, because search finishes inside the
         * constructor.
         */
        public String getSuggestion()  { return suggestion; }
    }
}
