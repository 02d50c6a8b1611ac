package com.brivodor.word.list;

import com.comm.layer.ListDialog;

/**
 * Rows of the word detail dialog.
 */
public class WordDetailList
{

    private WordDetailList()
    {
    }

    /**
     * One meaning line.
     */
    public static class DetailItem extends ListDialog.ListItem
    {
        public DetailItem(String text)
        {
            super(text);
        }
    }
}
