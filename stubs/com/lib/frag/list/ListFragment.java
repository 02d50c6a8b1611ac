// Stand-in for the missing com.lib library: settings list fragment, one clickable row per ListItem.
package com.lib.frag.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lib.frag.parent.ParentFragment;

import java.util.ArrayList;

/** Each row shows the application label (the rows open the app's own settings, see CommManager). */
public class ListFragment extends ParentFragment {
    private ArrayList<ListItem> items = new ArrayList<>();

    public ListFragment() {
    }

    public static ListFragment create(Context context, ArrayList<ListItem> items) {
        ListFragment fragment = new ListFragment();
        fragment.context = context;
        fragment.items = items;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final ListItem item = items.get(i);
            TextView row = new TextView(context);
            row.setText(context.getApplicationInfo().loadLabel(context.getPackageManager()));
            row.setPadding(pad, pad, pad, pad);
            row.setFocusable(true);
            item.row = row;
            item.position = i;
            row.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus && item.listener != null) item.listener.onItemFocus(item.position);
            });
            row.setOnClickListener(v -> {
                if (item.listener != null) item.listener.onItemClick(item.position);
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        return scroll;
    }
}
