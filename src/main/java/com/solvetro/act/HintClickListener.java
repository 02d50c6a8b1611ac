/*
 * Handles the hint button of a GamePanel. While free hints remain, a valid typed word is checked
 * at once; after they run out, a check needs a confirmed 500-gold purchase, carried out through
 * HintServiceCallback and then HintRetryCallback.
 */
package com.solvetro.act;

import com.comm.game.PlayerData;
import com.comm.server.ServiceRequester;
import com.solvetro.game.SyncFactory;
import com.brivodor.word.ConfirmDialogFactory;
import com.lib.with.util.NumberUtil;
import com.lib.with.vtil.Toaster;
import com.lib.with.vtil.ViewBuilder;

class HintClickListener implements ViewBuilder.ViewHandle.ClickListener {

    final GamePanelFactory.GamePanel panel;

    HintClickListener(GamePanelFactory.GamePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick() {
        // Nothing happens unless the field holds text that NumberUtil.isWord accepts.
        if (panel.inputField.getText() != null
            && NumberUtil.isWord(panel.inputField.getText().toString())    // Check valid word!!!
            ) {
            if (panel.hintsLeft > 0) {
                spendHint();
                return;
            }

            // Prompt hint buy!!!
            if (PlayerData.createStore(panel.context).getGold() >= 500) {
                // With 500 gold or more, a confirm dialog offers the paid check; with less, a
                // toast refuses it.
                ConfirmDialogFactory.create(panel.context).setOnResult(this::onHintChoice)
                    .setMessage("알림", "500 골드를 사용하여, 단어를 체크해 볼까요?")
                    .show();
            } else {
                Toaster.make(panel.context, "죄송합니다. 골드가 부족하여, 지금 열기를 진행할 수 없습니다.")
                    .show();
            }
        }
    }

    private void onHintChoice(int result) {
        // Result 1 is the confirming choice; coinsLeft, the gold after paying, goes on to
        // requestWordLimit once requestWord succeeds.
        if (result == 1) {
            // Decrease gold, then check the word
            final int coinsLeft = PlayerData.createStore(panel.context).getGold() - 500;

            ServiceRequester.create(panel.context).requestWord(new HintServiceCallback(this, coinsLeft));
        }
    }

    final void spendHint() {
        // Decrease hint and check word
        panel.hintsLeft--;
        // The label never shows a negative count: a paid check also reaches here with hintsLeft at
        // 0, taking it below zero while the label stays "0".
        panel.hintButton.text(panel.hintsLeft > 0 ? "" + panel.hintsLeft : "0");
        final String text = panel.inputField.getText().toString();
        SyncFactory.newSync(panel.context, text)
            .start(new HintSyncListener(this, text));
    }

}
