/*
 * A popup that shows one box slot's timer and lets the player either start the box or open it
 * early with gold. The caller creates a BoxDialog and then calls refresh with the slot index.
 * refresh stores the index and sets the texts, colors and enabled state of the refill button from
 * BoxManager state. Tapping the button either starts the box or, for a running box, asks for
 * confirmation, makes two chained server requests and then marks the box opened. Both paths notify
 * the OnBoxSelectedListener with 0 and refresh the dialog.
 */
package com.base.main;

import android.content.Context;
import android.view.View;

import com.base.cont.PaletteFactory;
import com.base.data.UserTable;
import com.comm.game.PlayerData;
import com.comm.server.ServiceRequester;
import com.brivodor.word.ConfirmDialogFactory;
import com.lib.view.views.PopupDialog;
import com.lib.with.vtil.ToastMaker;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

/**
 * 작업: 상자 선택 창을 생성
 * 사용: BoxDialogFactory.create() 로 생성
 * 참고: mainbody_upopbox 레이아웃 사용
 *
 * layout 참고:
 * <Group id="groTitle" />
 * <Text id="textTitle" />
 *
 * <Group id="groGold" />
 * <Text id="textGold" />
 *
 * <Group id="groLeft" />
 * <Text id="textLeft" />
 *
 * <Group id="groRefill" />
 * <Text id="textRefill" />
 */
public class BoxDialogFactory {

    /**
     * A PopupDialog built on the main_pop_card_800 frame with mainbody_upopbox as its body.
     * boxIndex is the only per-box state, and it is set by refresh.
     */
    public static class BoxDialog extends PopupDialog {
        public interface OnBoxSelectedListener {
            void onSelected(int index);
        }

        /**
         * bindViews runs after the superclass constructor and uses its headerView and bodyView.
         * That way every handle exists before refresh is first called.
         */
        private BoxDialog(Context context, View parent, int depth, boolean child) {
            super(context, R.layout.main_pop_card_800,
                    R.layout.mainbody_upopbox, parent, depth, child);
            bindViews();
        }

        /**
         * Accepts a view handle and passes its underlying view to the main constructor.
         */
        private BoxDialog(Context context, ViewBuilder.ViewHandle parent, int depth, boolean child) {
            this(context, parent.getView(), depth, child);
        }

        private OnBoxSelectedListener listener;
        /**
         * The slot index used by the refill click handler. It keeps its default of 0 until refresh
         * is called, so refresh should run before the dialog is used.
         */
        private int boxIndex;
        public ViewBuilder.ViewHandle titleGroup;
        public ViewBuilder.ViewHandle titleView;
        public ViewBuilder.ViewHandle closeButton;

        public ViewBuilder.ViewHandle leftView;
        public ViewBuilder.ViewHandle goldView;
        public ViewBuilder.ViewHandle refillButton;

        public BoxDialog setListener(OnBoxSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        private void notifyListener(int index) {
            if (listener != null) {
                listener.onSelected(index);
            }
        }

        private void bindViews() {
            titleView = ViewBuilder.bindText(context, headerView, R.id.groTitle, R.id.textTitle)
                    .setText("마법 상자");

            closeButton = ViewBuilder.bindButton(context, headerView, R.id.groClose, R.id.btnClose)
                    .setOnCloseClickListener(new ViewBuilder.ViewHandle.OnClickListener() {
                        @Override
                        public void onClick() {
                            BoxDialog.this.dismiss();
                        }
                    });

            goldView = ViewBuilder.bindText(context, bodyView, R.id.groGold, R.id.textGold);
            leftView = ViewBuilder.bindTextButton(context, bodyView, R.id.groLeft, R.id.textLeft, R.id.btnLeft);

            refillButton = ViewBuilder.bindTextButton(context, bodyView, R.id.groRefill, R.id.textRefill, R.id.btnRefill)
                    .setOnClickListener(new ViewBuilder.ViewHandle.OnClickListener() {
                        @Override
                        public void onClick() {
                            // When refresh has disabled the button because another box is running,
                            // taps do nothing here.
                            if (refillButton.isEnabled()) {
                                // A running box is opened early for gold. Any other enabled state
                                // means no box is running at all, so this box is started instead.
                                if (BoxManagerFactory.get(context).isInProgress(boxIndex)) {
                                    // 골드로 지금 열기
                                    final int refillCost = BoxManagerFactory.get(context).getRefillCost(boxIndex);
                                    // The balance is checked before the confirm dialog opens, and
                                    // it is read again after confirmation to work out how much
                                    // gold remains.
                                    if (PlayerData.createStore(context).getGold() >= refillCost) {
                                        ConfirmDialogFactory.create(context)
                                                .setListener(new ConfirmDialogFactory.ConfirmDialog.OnResultListener() {
                                                    @Override
                                                    public void onResult(int value) {
                                                        if (value == 1) {
                                                            // The gold left after paying, computed from the
                                                            // current balance. It is sent with the second
                                                            // request, which only runs if requestWord succeeds.
                                                            final int restGold = PlayerData.createStore(context).getGold() - refillCost;
                                                            ServiceRequester.create(context).requestWord(new ServiceRequester.ServiceRequest.ServiceCallback() {
                                                                @Override
                                                                public void onError(String error) {
                                                                    ToastMaker.make(context, error).show();
                                                                }

                                                                @Override
                                                                public void onSuccess(UserTable.UserEntry user, String msg) {
                                                                    ServiceRequester.create(context).requestWordLimit(restGold, new ServiceRequester.ServiceRequest.ServiceCallback() {
                                                                        @Override
                                                                        public void onError(String error) {
                                                                            ToastMaker.make(context, error).show();
                                                                        }

                                                                        @Override
                                                                        public void onSuccess(UserTable.UserEntry user, String msg) {
                                                                            // The box is marked opened only after both requests
                                                                            // succeed. An error at either step shows a toast and
                                                                            // leaves the box running.
                                                                            BoxManagerFactory.get(context).markOpened(boxIndex);
                                                                            notifyListener(0);
                                                                            BoxDialog.this.dismiss();
                                                                        }
                                                                    });
                                                                }
                                                            });
                                                        }
                                                    }
                                                })
                                                .setMessage("알림", "골드를 사용하여, 상자를 지금 열까요?")
                                                .show();
                                    } else {
                                        ToastMaker.make(context, "죄송합니다. 골드가 부족하여, 지금 열기를 진행할 수 없습니다.").show();
                                    }
                                } else {
                                    // 아직 시작 안했음
                                    BoxManagerFactory.get(context).startBox(boxIndex);

                                    notifyListener(0);
                                }
                                // This runs synchronously right after the tap. On the gold path it
                                // redraws before the confirm dialog is answered, and a successful
                                // purchase then dismisses the dialog.
                                refresh(boxIndex);
                            }
                        }
                    });
        }

        /**
         * Stores the slot index and redraws. The header line shows the box length, for example
         * 3시간, and the card count is 4 for a three-hour box and 8 for any other length. The button
         * then takes one of three states. If no box is running, it is an enabled yellow start
         * button. If another box is running, it is disabled with the disabled image. If this box
         * is running, it shows the remaining time, the gold cost and an enabled red open-now
         * button. Returns this for chaining.
         */
        public BoxDialog refresh(int boxIndex) {
            this.boxIndex = boxIndex;

            final int hours = BoxManagerFactory.get(context).getBoxHours(boxIndex);
            boolean hasBoxInProgress = BoxManagerFactory.get(context).hasBoxInProgress();
            boolean isInProgress = BoxManagerFactory.get(context).isInProgress(boxIndex);

            goldView.setText(hours + "시간");
            leftView.setText(BoxManagerFactory.get(context).isThreeHourBox(boxIndex)
                    ? "공격/수비 총 4장" : "공격/수비 총 8장");
            refillButton.setButtonText("상자 해제");
            if (!hasBoxInProgress) {
                // 사용하기
                refillButton.setText("");
                refillButton.setEnabled(true);
                refillButton.setButtonImage(R.drawable.dit_btn_yes260_yel)
                        .setButtonTextColor(PaletteFactory.getPalette(context).getThemeColor(R.color.yel_dark));
            } else {
                // hasBoxInProgress is true here, so if this box is not running, another one is, and only
                // one box may run at a time.
                if (!isInProgress) {
                    // 다른 상자 3/8시간 사용중 해제 불가
                    goldView.setText(hours + "시간");
                    refillButton.setText("상자 해제 중");
                    refillButton.setButtonImage(R.drawable.dit_btn_yes260_disa)
                            .setButtonTextColor(PaletteFactory.getPalette(context).getThemeColor(R.color.yel));
                    refillButton.setEnabled(false);
                } else if (isInProgress) {
                    // 골드가 몇 필요
                    goldView.setText(BoxManagerFactory.get(context).getRemainingTime(boxIndex));
                    refillButton.setText("골드: " + BoxManagerFactory.get(context).getRefillCostText(boxIndex));
                    refillButton.setButtonText("지금 열기")
                            .setButtonTextColor(PaletteFactory.getPalette(context).getThemeColor(R.color.red_dark));
                    refillButton.setButtonImage(R.drawable.dit_btn_yes260_red);
                    refillButton.setEnabled(true);
                }
            }
            return this;
        }
    }

    /**
     * create and createAlt differ only in the child flag they pass to PopupDialog.
     */
    public static BoxDialog create(Context context, ViewBuilder.ViewHandle parent, int depth) {
        return new BoxDialog(context, parent, depth, false);
    }

    public static BoxDialog createAlt(Context context, ViewBuilder.ViewHandle parent, int depth) {
        return new BoxDialog(context, parent, depth, true);
    }

    private BoxDialogFactory() {
    }

}
