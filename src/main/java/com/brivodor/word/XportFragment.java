/*
 * Hosts the word-ending screen as a page: buildPage creates and attaches an XportFragmentBody,
 * whose onCreateView builds an XportView into a linear container. XportView creates the body panel
 * first and then the bar, and only refresh connects them by passing the body to the bar.
 * Controller calls reach the view through body.xportView, so they need buildPage and onCreateView
 * to have run.
 */
package com.brivodor.word;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.frag.parent.ParentController;
import com.lib.frag.parent.ParentFragment;
import com.lib.view.views.LayoutView;
import com.mcu.game.word.online.free.R;

public class XportFragment extends ParentController
{
    public XportFragment(Context context)
    {
        super(context);
    }

    XportFragmentBody body;

    /**************************************************************************/

    public static class XportFragmentBody extends ParentFragment
    {
        public static XportFragmentBody create(Context context)
        {
            XportFragmentBody fragment = new XportFragmentBody();
            // The context is set on the instance directly, and onCreateView reads it to build the
            // view.
            fragment.context = context;

            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container)
        {
            // root
            View body = inflateLayout(R.layout.a_body_linear);

            // build
            xportView = XportViewFactory.create(context, body);

            return body;
        }

        XportViewFactory.XportView xportView;
    }

    /**************************************************************************/

    public static class XportViewFactory
    {
        public static XportView create(Context context, View root)
        {
            return new XportView(context, root);
        }
        private XportViewFactory() {}

        /**********************************************************************/

        public static class XportView extends LayoutView
        {
            XportBodyFactory.XportBodyView body;
            XportBarFactory.XportBarView bar;

            private XportView(Context context, View root)
            {
                super(context, root, R.layout.xport);
                setMode(1);

                // The body is built before the bar so it exists by the time refresh hands it over;
                // both use this.root as LayoutView holds it.
                body = XportBodyFactory.create(context, this.root);

                // The bar's listener is set, but its onSelect does nothing.
                bar = XportBarFactory.create(context, this.root).setListener
                        (
                                new XportBarFactory.XportBarView.XportBarListener()
                                {
                                    @Override
                                    public void onSelect(int index)
                                    {
                                    }
                                }
                        );
            }

            public void onStart()
            {
            }
            public void onStop()
            {
            }

            public void refresh()
            {
                // The body is refreshed first and then given to the bar; until this has run once,
                // the bar has no body to send queries to.
                body.refresh();
                bar.setBody(body);
            }
        }
    }

    public void onRefresh()
    {
        // Works only after buildPage has assigned body and the fragment's view has built
        // xportView.
        body.xportView.refresh();
    }

    @Override
    public void onCreate(Bundle savedInfo)
    {
    }

    public ParentFragment buildPage()
    {
        body = XportFragmentBody.create(context);
        return attachPage(body);
    }

    public void onShow()
    {
        body.xportView.onStart();
    }

    public void onHide()
    {
        body.xportView.onStop();
    }
}
