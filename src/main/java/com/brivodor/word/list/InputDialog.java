package com.brivodor.word.list;

import android.content.Context;
import android.text.InputType;

import com.comm.layer.EditDialogLayer;

/**
 * A text input dialog over EditDialogLayer: title, body, one input, one button and a close mark.
 * The button reports 1 with the typed text; the close mark, a long press or a cancel report 0.
 */
public class InputDialog
{

    public static Popup create(Context context)
    {
        return new Popup(context);
    }

    protected InputDialog()
    {
    }

    /**
     * The submit callback as the search callers name it.
     */
    public interface Listener
    {
        interface Callback
        {
            void onSubmit(int which, String text);
        }
    }

    public static class Popup
    {
        public interface OnInputListener
        {
            void onInput(int result, String text);
        }

        private final EditDialogLayer.EditDialogView dialog;
        private OnInputListener listener;

        private Popup(Context context)
        {
            dialog = EditDialogLayer.create(context, true, 0).setListener(new EditDialogLayer.EditDialogView.ResultListener()
            {
                @Override
                public void onResult(int result, String text)
                {
                    if (listener != null) listener.onInput(result == 2 ? 1 : 0, text);
                }
            });
        }

        public Popup setListener(OnInputListener listener)
        {
            this.listener = listener;
            return this;
        }

        public Popup setCallback(Listener.Callback callback)
        {
            return setListener(callback::onSubmit);
        }

        public Popup setNumberMode()
        {
            dialog.editGroup.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
            return this;
        }

        /**
         * Empty text or hint keeps the input's own.
         */
        public Popup setTexts(String title, String body, String button, String text, String hint)
        {
            dialog.bindData(new EditDialogLayer.EditDialogData(title, button).setBodyText(body).setEditText(text).setEditHint(hint));
            return this;
        }

        public Popup setContent(String title, String body, String button, String text, String hint)
        {
            return setTexts(title, body, button, text, hint);
        }

        public Popup configure(String title, String body, String button, String text, String hint)
        {
            return setTexts(title, body, button, text, hint);
        }

        public Popup show()
        {
            dialog.show();
            return this;
        }

        public Popup open()
        {
            return show();
        }
    }
}
