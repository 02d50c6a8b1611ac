/*
 * Reports the outcome of a word check: a found word gets a toast, and a missing word gets a dialog
 * when WordCategory recognizes it and a toast otherwise.
 */
package com.solvetro.act;

import com.solvetro.game.SyncFactory.SyncTask;
import com.solvetro.game.WordCategory;
import com.brivodor.word.MessageDialogFactory;
import com.lib.with.vtil.Toaster;

class HintSyncListener implements SyncTask.SyncListener {
    final HintClickListener listener;
    final String word;

    HintSyncListener(HintClickListener listener, String word) {
        this.listener = listener;
        this.word = word;
    }

    @Override
    public void onResult(boolean found, int resultCode) {
        String message = "좋은 단어입니다.";

        if (found == false) {
            message = "아쉽지만, 사전에 없는 단어입니다.";

            WordCategory category;
            if ((category = WordCategory.findByWord(word))
                != null) {
                // The dialog title is read from the input field when the result arrives, while the
                // category lookup uses the word captured when the check began.
                MessageDialogFactory.create(listener.panel.context)
                    .setMessage(listener.panel.inputField.getText().toString(),
                        message + "\n\n" + category.message)
                    .show();
                return;
            }
        }
        Toaster.make(listener.panel.context, message).show();
    }
}
