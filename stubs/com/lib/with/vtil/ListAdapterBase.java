// Stand-in for the missing com.lib library: the one list adapter behind every list/grid helper of this package.
package com.lib.with.vtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class ListAdapterBase {

    /**
     * Fills the AbsListView (ListView/GridView) with id listId of the parent: one rowLayout per
     * item, handed to the binder with the item list and position.
     */
    public static class Adapter extends BaseAdapter {

        public interface ViewBinder { void bindView(View view, ArrayList list, int position); }

        final Context context;
        final AbsListView list;
        final int rowLayout;
        ArrayList items = new ArrayList();
        ViewBinder binder;

        public Adapter(Context context, View parent, int listId, int rowLayout) {
            this.context = context;
            this.rowLayout = rowLayout;
            this.list = parent.findViewById(listId);
            list.setAdapter(this);
        }

        void put(ArrayList items) {
            this.items = items == null ? new ArrayList() : items;
            notifyDataSetChanged();
        }

        public Adapter setViewBinder(ViewBinder binder) {
            this.binder = binder;
            notifyDataSetChanged();
            return this;
        }

        void onItemClick(final java.util.function.IntConsumer l) {
            list.setOnItemClickListener((p, v, position, id) -> l.accept(position));
        }

        public void clear() { put(null); }

        public void refresh() { notifyDataSetChanged(); }

        @Override public int getCount() { return items.size(); }
        @Override public Object getItem(int position) { return items.get(position); }
        @Override public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View row, ViewGroup group) {
            if (row == null) row = LayoutInflater.from(context).inflate(rowLayout, group, false);
            if (binder != null) binder.bindView(row, items, position);
            return row;
        }
    }
}
