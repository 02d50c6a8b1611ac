/*
 * Shows the end-of-game result: the two names of the session's word pair go on two bars, and a
 * trophy icon and a bold result text are chosen by session.isMessageMatchesPair. The factory
 * methods differ only in the overlay flag, and setupViews looks up the views once at construction.
 * showResult can then be called with the finished session to fill them in.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.View;

import com.solvetro.play.GameSessionManager;
import com.solvetro.play.PairManager;
import com.lib.view.views.PopupView;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

public class ResultPopupFactory {
    /**
     * Not read anywhere in this class.
     */
    public static final int INITIAL_VALUE = 0;

    public static ResultPopup createPopup(Context context,
                                           ViewBuilder.ViewHandle view,
                                           int layoutIndex) {
        return new ResultPopup(context, view, layoutIndex, false);
    }

    public static ResultPopup createOverlayPopup(Context context,
                                                  ViewBuilder.ViewHandle view,
                                                  int layoutIndex) {
        return new ResultPopup(context, view, layoutIndex, true);
    }

    public static class ResultPopup extends PopupView {
        public ViewBuilder.ViewHandle mainPanel;
        public ViewBuilder.ViewHandle resultText;
        public ViewBuilder.ViewHandle winTrophy;
        public ViewBuilder.ViewHandle winBar;
        public ViewBuilder.ViewHandle loseTrophy;
        public ViewBuilder.ViewHandle loseBar;

        private OnResultListener listener;

        private ResultPopup(Context context,
                             View view,
                             int layoutIndex,
                             boolean useOverlay) {
            // Only a body layout is passed, so this popup has no header view.
            super(context,
                    R.layout.keyboardbody_upopresult,
                    view,
                    layoutIndex,
                    useOverlay);
            setupViews();
        }

        private ResultPopup(Context context,
                             ViewBuilder.ViewHandle view,
                             int layoutIndex,
                             boolean useOverlay) {
            this(context, view.getView(), layoutIndex, useOverlay);
        }

        private void notifyResult(int result, String text) {
            if (listener != null) {
                listener.onResult(result, text);
            }
        }

        /**
         * Looks up the body views once; showResult later only changes their text and icons.
         */
        private void setupViews() {
            // Consumes taps so they do not reach the views below.
            mainPanel = ViewBuilder.group(context, bodyView, R.id.groMain)
                .setOnClickListener(new ViewBuilder.ViewHandle.OnClickListener() {
                    @Override
                    public void onClick() {
                    }
                });

            // The views with suffix 1 show the pair's second name and those with suffix 0 the
            // first name.
            winTrophy = ViewBuilder.button(context, bodyView, R.id.groTrophy1, R.id.btnTrophy1);
            winBar = ViewBuilder.button(context, bodyView, R.id.groBar1, R.id.btnBar1);
            loseTrophy = ViewBuilder.button(context, bodyView, R.id.groTrophy0, R.id.btnTrophy0);
            resultText = ViewBuilder.text(context, bodyView, R.id.groMent0, R.id.textMent0)
                .setBold();
            loseBar = ViewBuilder.button(context, bodyView, R.id.groBar0, R.id.btnBar0);
        }

        public interface OnResultListener {
            void onResult(int result, String text);
        }

        public ResultPopup setListener(OnResultListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The win and lose fields are fixed positions, not outcomes: when isMessageMatchesPair is
         * true the position-1 trophy gets game_win and the first text is shown, otherwise the
         * icons swap and the second text is shown.
         */
        public ResultPopup showResult(GameSessionManager.GameSession session) {
            // getWordPair is used without a null check, so the session must already hold a pair.
            PairManager.WordPair wordPair = session.getWordPair();
            winBar.setText(wordPair.getSecondName());
            loseBar.setText(wordPair.getFirstName());

            if (session.isMessageMatchesPair()) {
                winTrophy.setIcon(R.drawable.game_win);
                loseTrophy.setIcon(R.drawable.game_lose);
                resultText.setText("패배");
            } else {
                winTrophy.setIcon(R.drawable.game_lose);
                loseTrophy.setIcon(R.drawable.game_win);
                resultText.setText("승리");
            }
            // Returns this so it can be chained with setListener.
            return this;
        }
    }

    private ResultPopupFactory() {
    }
}
