/*
 * Wraps a DialogLayer dialog in a chainable Builder that sets its texts and maps its button codes
 * to a 0 or 1 result. Every static entry (create, with, fillMessage, of) returns a fresh Builder.
 * The setters differ only in the listener type or the text form they accept, and show puts the
 * dialog on screen.
 */
package com.brivodor.word;

import android.content.Context;

import com.comm.layer.DialogLayer;

/**
 * The one-button dialog of the word package, over DialogLayer: title, body, one button and a close
 * mark. The button reports 1; the close mark, a long press or a cancel report 0. The message,
 * info, notice, licence and word dialogs are this dialog under the names and entry forms their
 * callers use.
 */
public class ConfirmDialog
{

    public static Builder create(Context context)
    {
        return new Builder(context);
    }

    public static Builder with(Context context)
    {
        return create(context);
    }

    public static Builder fillMessage(Context context)
    {
        return create(context);
    }

    public static Builder of(Context context)
    {
        return create(context);
    }

    protected ConfirmDialog()
    {
    }

    /**
     * The listener field is read at click time, so it may be set before or after show. With no
     * listener set, results are dropped.
     */
    public static class Builder
    {
        public interface OnResultListener
        {
            void onResult(int result);
        }

        /**
         * These are named subtypes with no members of their own, so callers holding these types
         * can pass them through setOnConfirm and setResultListener.
         */
        public interface ConfirmListener extends OnResultListener
        {
        }

        public interface ResultListener extends OnResultListener
        {
        }

        public interface ChoiceListener
        {
            void onChoice(int okCancel);
        }

        private final DialogLayer.DialogView dialog;
        private OnResultListener listener;

        private Builder(Context context)
        {
            // Layer code 2, the button, is reported as 1; any other code, for example 0 or 3, is
            // reported as 0.
            dialog = DialogLayer.create(context, true, 0).setListener(new DialogLayer.DialogView.ButtonListener()
            {
                @Override
                public void onButtonClick(int result)
                {
                    if (listener != null) listener.onResult(result == 2 ? 1 : 0);
                }
            });
        }

        public Builder setListener(OnResultListener listener)
        {
            this.listener = listener;
            return this;
        }

        public Builder setListener(ChoiceListener listener)
        {
            // The cast picks the OnResultListener overload. Both interfaces take one int, so the
            // bare method reference would make the call ambiguous.
            return setListener((OnResultListener) listener::onChoice);
        }

        public Builder setOnConfirm(ConfirmListener listener)
        {
            return setListener(listener);
        }

        public Builder setOnResult(OnResultListener listener)
        {
            return setListener(listener);
        }

        public Builder setResultListener(ResultListener listener)
        {
            return setListener(listener);
        }

        public Builder setContent(String title, String body, String button)
        {
            dialog.bindSimple(title, body, button);
            return this;
        }

        public Builder setContent(String title, String body)
        {
            // Uses a fixed default label for the button.
            return setContent(title, body, "확인");
        }

        public Builder setMessage(String title, String body)
        {
            return setContent(title, body);
        }

        public Builder setWord(String word, String meaning)
        {
            // The word becomes the title and its meaning the body.
            return setContent(word, meaning);
        }

        public Builder setup(String title, String body, String button)
        {
            return setContent(title, body, button);
        }

        public Builder setTexts(String title, String body, String button)
        {
            return setContent(title, body, button);
        }

        public Builder show()
        {
            dialog.show();
            return this;
        }

        public Builder open()
        {
            return show();
        }
    }
}
