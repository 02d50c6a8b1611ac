package com.brivodor.word;

import android.content.Context;

/**
 * The category choice of the word page, kept in WordStore.
 */
public class WordSelector
{

    public static WordStore.Store of(Context context)
    {
        return WordStore.get(context);
    }

    private WordSelector()
    {
    }
}
