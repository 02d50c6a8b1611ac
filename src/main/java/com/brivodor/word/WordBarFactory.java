/*
 * Builds the top bar for the word screen from the word_bar layout. A factory method hands out
 * WordBarView instances, whose home control sends the hosting activity back and whose listener can
 * be set through a chained setter.
 */
package com.brivodor.word;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.view.views.BaseView;
import com.lib.with.util.ResourceHelper;
import com.lib.with.vtil.ViewBuilder;
import com.lib.with.vtil.ViewBuilder.ViewHandle;
import com.mcu.game.word.online.free.R;

public class WordBarFactory
{
    public static WordBarView create(Context context, ViewGroup root)
    {
        return new WordBarView(context, root);
    }
    private WordBarFactory() {}

    /**************************************************************************/

    public static class WordBarView extends BaseView
    {
        WordBarListener listener;

        /**
         * Field initializers run after the BaseView constructor returns, so this lookup uses the
         * context and root that constructor leaves in place; a tap goes back through the activity
         * found from the context.
         */
        ViewHandle homeButton = ViewBuilder.find(context, root, R.id.groHome).onClick(new ViewHandle.ClickListener()
        {
            @Override
            public void onClick() // back to home via activity
            {
                ResourceHelper.activityOf(context).goBack();
            }
        });

        ViewHandle titleButton = ViewBuilder.find(context, root, R.id.groTitle);

        private WordBarView(Context context, ViewGroup root)
        {
            super(context, root, R.layout.word_bar);
        }

        /**********************************************************************/

        private void notifyListener(int index) // notify the listener
        {
            // The listener is read once into a local so the null check and the call see the same
            // reference.
            WordBarListener current = listener;
            if (current != null)
            {
                current.onSelect(index);
            }
        }

        public interface WordBarListener
        {
            void onSelect(int index);
        }

        /**
         * Returns this so the call can be chained right after create.
         */
        public WordBarView setListener(WordBarListener listener)
        {
            this.listener = listener;
            return this;
        }

        /**********************************************************************/

        public void onRefresh()
        {
        }
    }
}
