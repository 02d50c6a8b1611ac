/*
 * Drives the complaint screen. createFragment builds a ComplainPanel with a top bar and a
 * complaint list, and onCreated wires listeners onto both, so createFragment must come first.
 * Choosing top-bar menu 1 opens an input dialog. Submitting that dialog sends the text through
 * UploadRank with the user's id, name, SDK version and level, shows a toast with the outcome, and
 * also saves the text through OpinionLoader. refreshBody asks the list to load complaints, and
 * reloadAll clears the adapter first.
 */
package com.solvetro.complain;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.cont.SdkVersionFactory;
import com.base.data.ReviewDaoProvider;
import com.comm.game.PlayerData;
import com.comm.layer.BarCenter;
import com.comm.server.UploadRank;
import com.brivodor.word.list.InputDialogFactory;
import com.lib.frag.parent.ParentController;
import com.lib.frag.parent.ParentFragment;
import com.lib.with.util.NumberUtil;
import com.lib.with.vtil.ToastView;
import com.mcu.game.word.online.free.R;
import com.lansanex.air.OpinionDb;
import com.lansanex.air.OpinionLoader;

import java.util.ArrayList;

public class ComplainFrag extends ParentController {
    private OnDoneListener listener;

    private ComplainPanel panel;

    /**
     * The context is assigned by newInstance, not by a constructor. topBar and bodyView stay null
     * until createView runs.
     */
    public static class ComplainPanel extends ParentFragment {

        public BarCenter.BarCenterView topBar;
        public ComplainListFactory.ComplainListView bodyView;

        public static ComplainPanel newInstance(Context c) {
            ComplainPanel frag = new ComplainPanel();
            frag.context = c;

            return frag;
        }

        @Override
        public View createView(LayoutInflater inflater,
                               ViewGroup container) {
            View view = inflateLayout(R.layout.lay_linear);

            topBar = BarCenter.create(context, view, true, true, false, false);
            topBar.barTitle.setText("불만 해결");
            topBar.bar1.setImage(R.drawable.zone_mail).show();

            bodyView = ComplainListFactory.create(context, view);

            return view;
        }
    }

    /**
     * Clearing first empties the list at once; loadComplaints clears it again when its result
     * arrives.
     */
    private void reloadAll() {
        panel.bodyView.listAdapter.clear();
        refreshBody();
    }

    /**
     * Input that NumberUtil.isValid rejects is dropped with no toast or other feedback.
     */
    private void submitComplaint(String reviewContent, String appVersion) {
        if (!NumberUtil.isValid(reviewContent)) {
            return;
        }

        // A new PlayerData store is created for each of the id, name and level fields. Version and
        // level become strings by concatenation with "".
        UploadRank.create(context)
                .submitRecord(reviewContent,
                        PlayerData.createStore(context).getUserId(),
                        PlayerData.createStore(context).getUserName(),
                        "" + SdkVersionFactory.getSdkVersion(context).getVersion(),
                        "" + PlayerData.createStore(context).getLevel(),
                        new UploadRank.UploadRankBuilder.UploadCallback() {
                            @Override
                            public boolean onResult(boolean success, ReviewDaoProvider.Review review, ArrayList<ReviewDaoProvider.Review> items) {
                                // The toast reports only the success flag; the returned review and
                                // list are not read.
                                String toastMsg = success ?
                                        "반영 되었습니다. 감사합니다." : "저장에 실패했습니다. 잠시 후 다시 시도해 주세요.";

                                ToastView.make(context, toastMsg).show();
                                return false;
                            }
                        });

        // The opinion save starts right after the upload request, without waiting for it, so it
        // runs whether the upload succeeds or fails.
        OpinionLoader.newRequest(context)
                .saveOpinion("cross", reviewContent, (success, ent, list) -> onComplaintResult(success, ent, list));
    }

    // The result of the opinion post is ignored.
    private static void onComplaintResult(boolean flag, OpinionDb.OpinionEntity data, ArrayList items) {

    }

    @Override
    public void onCreated(Bundle savedInstanceState) {
        panel.topBar.setListener(new BarCenter.BarCenterView.BarCenterListener() {
            @Override
            public void onSelect(int menuId) {
                // Only menu id 1 opens the dialog; all other ids are ignored.
                if (menuId == 1) {
                    InputDialogFactory.create(context).setListener(
                            new InputDialogFactory.InputDialog.OnInputListener() {
                                @Override
                                public void onInput(int menuId, String editText) {
                                    // Only input id 1 submits, and null is passed as appVersion.
                                    switch (menuId) {
                                        case 1:
                                            submitComplaint(editText, null);
                                            break;
                                    }
                                }
                            }
                    ).setContent("불만 제보",
                                    "불편한 사항이 있으시군요.\n\n저에게 알려 주시면, 최대한 반영하도록 하겠습니다.",
                                    "전송", null, null).show();
                }
            }
        });

        panel.bodyView.setListener(new ComplainListFactory.ComplainListView.OnSelectListener() {
            @Override
            public void onSelect(int selectIndex) {
                // Index 0 triggers a full reload; other indexes do nothing.
                if (selectIndex == 0) {
                    reloadAll();
                }
            }
        });
    }

    /**
     * Must run before onCreated or refreshBody, because both dereference panel.
     */
    public ParentFragment createFragment() {
        panel = ComplainPanel.newInstance(context);

        return attach(panel);
    }

    public void setListener(OnDoneListener listener) {
        this.listener = listener;
    }

    public static interface OnDoneListener {
        public abstract void onDone();
    }

    /**
     * Needs bodyView, which exists only after the panel's createView has run.
     */
    public void refreshBody() {
        panel.bodyView.loadComplaints();
    }

    public ComplainFrag(Context c) {
        super(c);
    }
}
