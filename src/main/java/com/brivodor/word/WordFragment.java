/*
 * Hosts the word screen as a page: buildPage creates a WordFragmentBody and attaches it, the
 * fragment inflates a linear container and builds a WordView into it, and that view places the bar
 * and body panels. Refresh, show and hide calls from the controller reach the panels through
 * body.wordView, so they need buildPage to have run and the fragment's view to have been created.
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

public class WordFragment extends ParentController
{
    public WordFragment(Context context)
    {
        super(context);
    }

    WordFragmentBody body;

    /**************************************************************************/

    public static class WordFragmentBody extends ParentFragment
    {
        public static WordFragmentBody create(Context context)
        {
            WordFragmentBody fragment = new WordFragmentBody();
            // The context is set on the new instance directly; onCreateView reads it to build the
            // WordView.
            fragment.context = context;

            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container)
        {
            // root
            View body = inflateLayout(R.layout.a_body_linear);

            // build
            wordView = WordViewFactory.create(context, body);

            return body;
        }

        WordViewFactory.WordView wordView;
    }

    /**************************************************************************/

    public static class WordViewFactory
    {
        public static WordView create(Context context, View root)
        {
            return new WordView(context, root);
        }
        private WordViewFactory() {}

        /**********************************************************************/

        public static class WordView extends LayoutView
        {
            WordBarFactory.WordBarView wordBar;
            WordBodyFactory.WordBodyView wordBody;

            private WordView(Context context, View root)
            {
                super(context, root, R.layout.word);
                setMode(1);

                // Both panels use this.root as LayoutView holds it rather than the root argument,
                // so they look up their controls inside what LayoutView set up.
                wordBar = WordBarFactory.create(context, this.root);
                wordBody = WordBodyFactory.create(context, this.root);
            }

            public void onStart()
            {
            }
            public void onStop()
            {
            }

            public void refresh()
            {
                // Refresh fans out to both panels, whose onRefresh bodies are empty.
                wordBar.onRefresh();
                wordBody.onRefresh();
            }
        }
    }

    /**************************************************************************/

    public void onRefresh()
    {
        // body is assigned in buildPage and wordView in onCreateView, so this works only after
        // both have run.
        body.wordView.refresh();
    }

    @Override
    public void onCreate(Bundle savedInfo)
    {
    }

    public ParentFragment buildPage()
    {
        body = WordFragmentBody.create(context);
        return attachPage(body);
    }

    public void onShow()
    {
        body.wordView.onStart();
    }

    public void onHide()
    {
        body.wordView.onStop();
    }
}
