package com.brivodor.word;

import android.content.Context;
import android.view.ViewGroup;

import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

/**
 * The lib dialog base with the parts every dit_* layout shares: a header with back, title and
 * close, and a bottom row with left, ok and right buttons. The handles are bound here, so a
 * subclass can use them right after super().
 */
public class BaseDialog extends com.lib.view.views.BaseDialog
{
    public ViewGroup root;
    public ViewBuilder.ViewHandle titleText;
    public ViewBuilder.ViewHandle backButton, closeButton;
    public ViewBuilder.ViewHandle okButton, confirmButton, leftButton, rightButton;

    /**
     * style is the dialog look; there is one look, and every dialog can be cancelled.
     */
    public BaseDialog(Context context, int layoutRes, int style)
    {
        super(context, layoutRes, true);
        root = rootView;
        titleText = ViewBuilder.bindText(context, rootView, R.id.groTitle, R.id.textTitle);
        backButton = ViewBuilder.find(context, rootView, R.id.groBack);
        closeButton = ViewBuilder.find(context, rootView, R.id.groClose);
        okButton = confirmButton = ViewBuilder.find(context, rootView, R.id.groOk);
        leftButton = ViewBuilder.find(context, rootView, R.id.groLeft);
        rightButton = ViewBuilder.find(context, rootView, R.id.groRight);
    }

    /**
     * Gives the header and bottom buttons their pressed look.
     */
    public void initLayout()
    {
        backButton.asButton();
        closeButton.asButton();
        okButton.asButton();
        leftButton.asButton();
        rightButton.asButton();
    }

    public void initFrame()
    {
        initLayout();
    }

    public void initButtons()
    {
        initLayout();
    }

    public void open()
    {
        show();
    }

    public void close()
    {
        dismiss();
    }

    /**
     * The back key. By default it cancels the dialog, as the lib base does.
     */
    public void onBack()
    {
        super.onBackKey();
    }

    @Override
    public void onBackKey()
    {
        onBack();
    }
}
