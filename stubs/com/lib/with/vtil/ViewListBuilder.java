// Stand-in for the missing com.lib library: collects numbered views (prefix0, prefix1, ...) as handles.
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class ViewListBuilder {

    public interface ItemListener { void onItem(int index, ViewBuilder.ViewHandle handle); }

    final Context context;
    final View root;
    final ArrayList<ViewBuilder.ViewHandle> handles = new ArrayList<>();
    String imagePrefix;
    int imageRes;

    ViewListBuilder(Context context, View root) { this.context = context; this.root = root; }

    public static ViewListBuilder of(Context context, View root) { return new ViewListBuilder(context, root); }

    public static ViewListBuilder create(Context context, View root) { return of(context, root); }

    /** Finds views named idPrefix + 0 .. count-1. */
    public ViewListBuilder ids(int count, String idPrefix) {
        for (int i = 0; i < count; i++) {
            int id = context.getResources().getIdentifier(idPrefix + i, "id", context.getPackageName());
            handles.add(ViewBuilder.find(context, root, id));
        }
        return this;
    }

    /** As ids(), and a click on view i calls the listener with i and its handle. */
    public ViewListBuilder collect(int count, String idPrefix, final ItemListener l) {
        int from = handles.size();
        ids(count, idPrefix);
        for (int i = from; i < handles.size(); i++) {
            final int index = i - from;
            final ViewBuilder.ViewHandle h = handles.get(i);
            h.onClick(() -> l.onItem(index, h));
        }
        return this;
    }

    public ViewListBuilder findNumbered(int count, String idPrefix, ItemListener l) { return collect(count, idPrefix, l); }

    /** Each view i gets the background drawable named prefix + i. */
    public ViewListBuilder imagePrefix(String prefix) { imagePrefix = prefix; return this; }

    /** Each view gets this image. */
    public ViewListBuilder image(int res) { imageRes = res; return this; }

    public ArrayList<ViewBuilder.ViewHandle> build() {
        for (int i = 0; i < handles.size(); i++) {
            if (imagePrefix != null) handles.get(i).setBackgroundName(imagePrefix + i);
            if (imageRes != 0) handles.get(i).setImage(imageRes);
        }
        return handles;
    }
}
