/*
 * Builds the search bar for the word-ending screen from the xport_bar layout. Typing in the edit
 * field and pressing the apply button both push the text into an XportBodyView as its query: empty
 * text clears the query, and non-empty text is passed on only if TextValidator accepts it. The
 * body must be handed in through setBody before either path runs, since both call it directly.
 */
package com.brivodor.word;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.init.FontManager;
import com.lib.view.views.BaseView;
import com.lib.with.ctil.TextValidator;
import com.lib.with.util.NumberUtil;
import com.lib.with.util.ResourceHelper;
import com.lib.with.vtil.ViewBuilder;
import com.lib.with.vtil.ViewBuilder.ViewHandle;
import com.mcu.game.word.online.free.R;

public class XportBarFactory
{
    public static XportBarView create(Context context, ViewGroup root)
    {
        return new XportBarView(context, root);
    }
    private XportBarFactory() {}

    /**************************************************************************/

    public static class XportBarView extends BaseView
    {
        private XportBarListener listener;

        XportBodyFactory.XportBodyView body;

        /**
         * Initialized after the BaseView constructor returns; a tap goes back through the activity
         * found from the context.
         */
        private ViewHandle homeButton = ViewBuilder.find(context, root, R.id.groHome).onClick(new ViewHandle.ClickListener()
        {
            @Override
            public void onClick() // back to home via activity
            {
                ResourceHelper.activityOf(context).goBack();
            }
        });

        private ViewHandle titleButton = ViewBuilder.find(context, root, R.id.groTitle);

        ViewHandle editField = ViewBuilder.find(context, root, R.id.groEdit).setTextWatcher(new ViewHandle.TextChangeListener()
        {
            @Override
            public void onTextChanged(String text)
            {
                // Input that NumberUtil treats as empty resets the query to an empty string, and
                // the body refreshes with it.
                if (!NumberUtil.isNotEmpty(text))
                {
                    body.setQuery("");
                    return;
                }

                // check
                TextValidator validator = TextValidator.create(text);
                // Text that fails validation leaves the previous query in place, so the lists keep
                // showing the last accepted input.
                if (validator.isValid(text))
                {
                    body.setQuery(text); // change
                }
            }
        });

        private ViewHandle applyButton = ViewBuilder.find(context, root, R.id.groBtn1).onClick(new ViewHandle.ClickListener()
        {
            @Override
            public void onClick()
            {
                // Repeats the text-watcher rules on the field's current text, so a press
                // re-applies the query even when the text has not changed since the last edit.
                if (!NumberUtil.isNotEmpty(editField.getText()))
                {
                    body.setQuery("");
                    return;
                }

                // check
                TextValidator validator = TextValidator.create(editField.getText());
                if (validator.isValid(editField.getText()))
                {
                    body.setQuery(editField.getText()); // change
                }
            }
        });

        private XportBarView(Context context, ViewGroup root)
        {
            super(context, root, R.layout.xport_bar);
            // Applies the default font to the three bar controls once, after the layout is set up.
            FontManager.getApplier(this.context).setDefaultFont(homeButton).setDefaultFont(titleButton).setDefaultFont(applyButton);
        }

        /**********************************************************************/

        private void notifyListener(int index) // notify the listener
        {
            XportBarListener current = listener;
            if (current != null)
            {
                current.onSelect(index);
            }
        }

        public interface XportBarListener
        {
            void onSelect(int index);
        }

        public XportBarView setListener(XportBarListener listener)
        {
            this.listener = listener;
            return this;
        }

        public void setBody(XportBodyFactory.XportBodyView body)
        {
            this.body = body;
        }
    }
}
