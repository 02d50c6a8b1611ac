// Stand-in for the missing com.lib library: plain alert / confirm dialogs, shown at once.
package com.lib.with.vtil;

import android.app.AlertDialog;
import android.content.Context;

public class Dialogs {

    public static Alert alert(Context context, String title, String message) { return new Alert(context, title, message); }

    public static Confirm confirm(Context context, String title, String message) { return new Confirm(context, title, message); }

    /** One OK button; the close listener runs when it is pressed. */
    public static class Alert {
        public interface OnCloseListener { void onClose(); }

        final AlertDialog dialog;
        OnCloseListener listener;

        Alert(Context context, String title, String message) {
            dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setPositiveButton(android.R.string.ok, (d, w) -> { if (listener != null) listener.onClose(); })
                    .show();
        }

        public Alert setCancelable(boolean cancelable) { dialog.setCancelable(cancelable); return this; }

        public Alert setOnCloseListener(OnCloseListener l) { listener = l; return this; }
    }

    /** OK and Cancel; the confirm listener runs on OK. */
    public static class Confirm {
        public interface OnConfirmListener { void onConfirm(); }

        OnConfirmListener listener;

        Confirm(Context context, String title, String message) {
            new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setPositiveButton(android.R.string.ok, (d, w) -> { if (listener != null) listener.onConfirm(); })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }

        public Confirm setOnConfirmListener(OnConfirmListener l) { listener = l; return this; }
    }
}
