/*
 * Builds a list screen for the category index saved by the word page. The title comes from TITLES,
 * loadRows turns the index into dictionary rows, and the list binds each row to a copy action.
 * Word categories run one dictionary query for each syllable row, so their rows come grouped by
 * syllable, in the order the syllable list gives.
 */
package com.brivodor.word;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.base.AdManager;
import com.base.AppDatabase;
import com.base.cont.PaletteFactory;
import com.base.data.DicWordDao;
import com.lib.frag.parent.ParentActivity;
import com.lib.frag.view.AdViewFactory;
import com.lib.view.views.Layouts;
import com.lib.with.util.ClipboardHelper;
import com.lib.with.vtil.ListAdapter;
import com.lib.with.vtil.ListViewFactory;
import com.lib.with.vtil.MessageHelper;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

import java.util.ArrayList;

/**
 * Lists the category picked on the word page (WordSelector) from the local dictionary. Syllable
 * categories (4 to 7) list syllables: few or many words start (한방, 많은) or end (동일, 공격) with
 * them. Word categories (0 to 3) list the words ending (한방, 공격) or starting (방어, 많은) with the
 * syllables of the matching syllable list. A row tap copies its text.
 */
public class ZoneAct extends ParentActivity
{
    /**
     * Titles by category index. The saved index must be 0 to 7, or reading its title throws.
     */
    private static final String[] TITLES = {"한방단어", "공격단어", "방어단어", "많은 단어", "한방음절", "공격음절", "동일음절", "많은 음절"};

    @Override
    public Context getHostContext() { return this; }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lay_act_body_adview);
        host.applyColor(context, R.id.layAct, PaletteFactory.getPalette(context).getBaseColor());

        int index = WordSelector.of(context).getSelected();
        ViewGroup body = Layouts.inflateInto(context, findViewById(R.id.frameBody), R.layout.a_body_linear);
        WordBarFactory.create(context, body).titleButton.setText(TITLES[index]);
        ListView listView = new ListView(context);
        listView.setId(R.id.listView);
        // The list is added under R.id.listView before ListViewFactory looks it up by that id in
        // body.
        body.addView(listView);

        final ArrayList<String> rows = loadRows(index);
        ListViewFactory.create(context, body, R.id.listView, R.layout.xport_body_adapt).setItems(rows).setBinder(new ListAdapter.ItemCallbacks.Binder()
        {
            @Override
            public void bind(View item, ArrayList items, final int position)
            {
                // rows is the same list given to setItems, so position indexes both.
                ViewBuilder.find(context, item, R.id.groTitle).setText(rows.get(position));
                ViewBuilder.find(context, item, R.id.groMain).onPress(new ViewBuilder.ViewHandle.ClickListener()
                {
                    @Override
                    public void onClick()
                    {
                        ClipboardHelper.of(context).copy(rows.get(position));
                        MessageHelper.makeShort(context, "복사되었습니다.").show();
                    }
                });
            }
        });

        host.put(R.id.frameAdview, AdViewFactory.newInstance(context, AdManager.adsRemoved));
    }

    private ArrayList<String> loadRows(int index)
    {
        // Categories 0, 3, 4 and 7 use each row's start syllable; the others use its end syllable.
        boolean byStart = index == 0 || index == 3 || index == 4 || index == 7;
        ArrayList<DicWordDao.DicWordEntry> syllables;
        // Each syllable category draws on the same query as its word category: 0 and 4 use start
        // counts, 3 and 7 start common, 6 end counts, and 1, 2 and 5 fall to end common.
        if (index == 0 || index == 4) syllables = AppDatabase.getInstance(context).getDicWordDao().listSyllStartCounts();
        else if (index == 3 || index == 7) syllables = AppDatabase.getInstance(context).getDicWordDao().listSyllStartCommon();
        else if (index == 6) syllables = AppDatabase.getInstance(context).getDicWordDao().listSyllEndCounts();
        else syllables = AppDatabase.getInstance(context).getDicWordDao().listSyllEndCommon();

        ArrayList<String> rows = new ArrayList<>();
        for (DicWordDao.DicWordEntry syllable : syllables)
        {
            String text = byStart ? syllable.getSyllStart() : syllable.getSyllEnd();
            // Syllable categories stop at the syllable itself.
            if (index >= 4)
            {
                rows.add(text);
                continue;
            }
            // Categories 0 and 1 list words ending with the syllable, and 2 and 3 words starting
            // with it. For example, index 2 takes the end syllable of each end-common row and
            // lists the words that start with it.
            ArrayList<DicWordDao.DicWordEntry> words = index == 0 || index == 1
                    ? AppDatabase.getInstance(context).getDicWordDao().listBySyllEnd(text)
                    : AppDatabase.getInstance(context).getDicWordDao().listBySyllStart(text);
            for (DicWordDao.DicWordEntry word : words) rows.add(word.getWord());
        }
        return rows;
    }
}
