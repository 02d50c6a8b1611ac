package com.brivodor.word;

import android.content.Context;

import com.brivodor.word.list.WordDetailList;
import com.comm.layer.DialogLayer;
import com.comm.layer.ListDialog;

import java.util.ArrayList;

/**
 * A word's meanings as a ListDialog list under its title, with one button. A row tap reports the
 * row; the button reports 1, the close mark 0; each closes the dialog.
 */
public class WordDetailDialog
{

    public static Builder create(Context context)
    {
        return new Builder(context);
    }

    private WordDetailDialog()
    {
    }

    public static class Builder
    {
        public interface ItemListener
        {
            void onItemSelect(WordDetailList.DetailItem item);

            void onSelect(int which);
        }

        private final ListDialog.ListDialogView dialog;
        private ArrayList<ListDialog.ListItem> items;
        private ItemListener listener;

        private Builder(Context context)
        {
            dialog = ListDialog.create(context, true, 1).setListener(new ListDialog.ListDialogView.ActionListener()
            {
                @Override
                public void onAction(int type, int position)
                {
                    // 9 is the shown event, not a user action
                    if (type == 9) return;
                    if (listener == null) return;
                    // 4 to 7 are the parts of a row, 2 the button
                    if (type >= 4 && type <= 7) listener.onItemSelect((WordDetailList.DetailItem) items.get(position));
                    else listener.onSelect(type == 2 ? 1 : 0);
                }
            });
        }

        public Builder setListener(ItemListener listener)
        {
            this.listener = listener;
            return this;
        }

        public Builder setContent(String title, ArrayList<WordDetailList.DetailItem> list, String button)
        {
            items = new ArrayList<ListDialog.ListItem>(list);
            dialog.bind(new DialogLayer.DialogData(title, button), items);
            return this;
        }

        public Builder show()
        {
            dialog.show();
            return this;
        }
    }
}
