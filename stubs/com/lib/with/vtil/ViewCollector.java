// Stand-in for the missing com.lib library: collects numbered views (prefix0, prefix1, ...) as a handle list.
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class ViewCollector {

    final ViewListBuilder builder;

    ViewCollector(ViewListBuilder builder) { this.builder = builder; }

    public static ViewCollector of(Context context, View root) { return new ViewCollector(ViewListBuilder.of(context, root)); }

    public ViewCollector collect(int count, String idPrefix) { builder.ids(count, idPrefix); return this; }

    public ViewCollector build() { return this; }

    public ArrayList<ViewBuilder.ViewHandle> toList() { return builder.build(); }
}
