// Stand-in for the missing com.lib library: the Dialog behind the popup/dialog bases; back key and cancel go to the owner.
package com.lib.view.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class DialogFrame extends Dialog {
    public interface Owner {
        void onBackKey();
        void onCancelled();
    }

    private final Owner owner;

    public DialogFrame(Context context, Owner owner) {
        super(context);
        this.owner = owner;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnCancelListener(d -> owner.onCancelled());
    }

    /** Puts the view in the dialog, taking it out of any parent it had. */
    public DialogFrame content(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        setContentView(view);
        return this;
    }

    public DialogFrame fullScreen() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return this;
    }

    public boolean cancelable() {
        return mCancelable;
    }

    @Override
    public void onBackPressed() {
        owner.onBackKey();
    }
}
