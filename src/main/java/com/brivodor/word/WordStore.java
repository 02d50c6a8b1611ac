package com.brivodor.word;

import android.content.Context;

import com.lib.base.cont.PreferenceStore;

/**
 * Preferences of the word pages: the category picked on the word page (0 to 7, in the order of
 * its buttons).
 */
public class WordStore
{
    private static WordStore instance;

    public class Store extends PreferenceStore
    {
        private Store(Context context)
        {
            super(context);
        }

        public int getSelected()
        {
            return getInt("wordSelect", 0);
        }

        public void select(int index)
        {
            putInt("wordSelect", index);
        }
    }

    private Store create(Context context)
    {
        return new Store(context);
    }

    public static Store get(Context context)
    {
        if (instance == null) instance = new WordStore();

        return instance.create(context);
    }

    private WordStore()
    {
    }
}
