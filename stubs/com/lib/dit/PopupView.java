// Stand-in for the missing com.lib library: settings popup (a Dialog) over a layout with a title, a close/icon item and two option items.
package com.lib.dit;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.view.views.DialogFrame;
import com.lib.view.views.Layouts;
import com.lib.with.vtil.ViewBuilder;

/**
 * The layout's views with the ids named groTitle, groClose, groLeft and groRight are handed out
 * as title (titleView, titleItem, i), closeButton (iconItem, j), firstButton (firstItem, l) and
 * secondButton (secondItem, m). The back key calls onBackPressed, by default a(), by default a
 * cancel, which calls onCancel. A style other than 0 fills the screen.
 */
public class PopupView implements DialogFrame.Owner {
    public Context context;
    public Context ctx;
    public Context a;
    public ViewGroup root;
    public ViewGroup body;
    public ViewGroup content;
    public ViewGroup b;
    public ViewBuilder.ViewHandle title, titleView, titleItem, i;
    public ViewBuilder.ViewHandle closeButton, iconItem, j;
    public ViewBuilder.ViewHandle firstButton, firstItem, l;
    public ViewBuilder.ViewHandle secondButton, secondItem, m;
    private final DialogFrame dialog;

    public PopupView(Context context, int layoutRes, int style) {
        this.context = this.ctx = this.a = context;
        this.root = this.body = this.content = this.b = Layouts.inflate(context, layoutRes);
        this.dialog = new DialogFrame(context, this);
        dialog.content(root);
        if (style != 0) dialog.fullScreen();
        init();
    }

    private ViewBuilder.ViewHandle item(String idName) {
        return ViewBuilder.find(context, root, context.getResources().getIdentifier(idName, "id", context.getPackageName()));
    }

    /** Binds the title, close and option handles. */
    public void init() {
        title = titleView = titleItem = i = item("groTitle");
        closeButton = iconItem = j = item("groClose");
        firstButton = firstItem = l = item("groLeft");
        secondButton = secondItem = m = item("groRight");
    }

    public void setupViews() { init(); }
    public void setupLayout() { init(); }
    public void k() { init(); }

    public void show() { dialog.show(); }
    public void open() { show(); }
    public void e() { show(); }

    public void dismiss() { dialog.dismiss(); }
    public void close() { dismiss(); }
    public void b() { dismiss(); }

    public boolean isShowing() { return dialog.isShowing(); }

    public void onBackPressed() { a(); }
    public void a() { dialog.cancel(); }
    public void onCancel() {}

    @Override
    public void onBackKey() { onBackPressed(); }

    @Override
    public void onCancelled() { onCancel(); }
}
