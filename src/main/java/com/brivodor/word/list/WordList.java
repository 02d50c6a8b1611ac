package com.brivodor.word.list;

import com.comm.layer.ListDialog;

/**
 * Rows of the word lists.
 */
public class WordList
{

    private WordList()
    {
    }

    /**
     * A word as title and its meaning as subtitle. Images are resource ids, 0 for none.
     */
    public static class Item extends ListDialog.ListItem
    {
        private String extra;

        public Item(String title, String subTitle)
        {
            super(title);
            setSubtitle(subTitle);
        }

        public String getSubTitle()
        {
            return getSubtitle();
        }

        public int getLeftImage()
        {
            return getIconResId();
        }

        public int getRightImage()
        {
            return getRightResId();
        }

        public Item setExtra(String extra)
        {
            this.extra = extra;
            return this;
        }
    }
}
