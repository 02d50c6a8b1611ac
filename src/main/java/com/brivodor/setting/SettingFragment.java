package com.brivodor.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.comm.layer.BarCenterText;
import com.brivodor.word.LicenseDialog;
import com.lib.frag.parent.ParentController;
import com.lib.frag.parent.ParentFragment;
import com.lib.with.util.AdHelper;
import com.lib.with.vtil.ViewBuilder.ViewHandle;
import com.mcu.game.word.online.free.R;

/**
 * Controls the settings screen body. createBody makes a SettingBody, registers it and keeps it in
 * a field. When the body's view is created, it builds a title bar with a license button, two
 * headers and five rows. refreshItems reaches back into that body to refresh the review, recommend
 * and share rows. The order createBody, then the body's view creation, then refreshItems is
 * required, because the row fields stay null until the view exists.
 */
public class SettingFragment extends ParentController {
    private SettingBody body;

    /**
     * Stored by setListener; no code in this class calls onChange on it.
     */
    private SettingListener listener;

    public void setListener(SettingListener listener) {
        this.listener = listener;
    }

    public ParentFragment createBody() {
        // The assignment inside register keeps a reference so refreshItems can reach the rows
        // later.
        return register(body = SettingBody.newInstance(context));
    }

    public void refreshItems() {
        // Each row field is filled only in createView; calling this before the body view exists
        // hits a null row.
        body.reviewItem.refresh();
        body.appRecommendItem.refresh();
        body.shareItem.refresh();
    }

    // --------------------------------------------------------------
    // 생성자 & 생명 주기 관리
    // --------------------------------------------------------------
    public SettingFragment(Context context) { super(context); }

    @Override
    public void onCreate(Bundle bundle) {
    }

    // --------------------------------------------------------------
    // 본문 (상단 메인 제목 바/섹션/아이템 들)
    // --------------------------------------------------------------
    public static class SettingBody extends ParentFragment {
        /**
         * Package-private fields stay reachable only inside this package; the rows refreshItems
         * needs are public.
         */
        BarCenterText.BarCenterTextView titleBar;

        public ReviewItem.ReviewItemView reviewItem;
        ComplaintItem.ComplaintItemView complaintItem;
        public AppRecommendItem.AppRecommendItemView appRecommendItem;
        public ShareItem.ShareItemView shareItem;
        HistoryItem.HistoryItemView historyItem;

        public SettingBody(){}

        public static SettingBody newInstance(Context context) {
            SettingBody body = new SettingBody();
            // context is set right after construction because the no-argument constructor leaves
            // it unset.
            body.context = context;

            return body;
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup container) {
            // lay_linear is the parent that every header and row below is inflated into.
            View view = inflateLayout(R.layout.lay_linear);

            // The four booleans passed to BarCenterText are flags whose meaning lies in that
            // class; only bar1 is given text and a click here.
            titleBar = BarCenterText.create(context, view, true, true, false, false);
            titleBar.barTitle.setText("설정");
            titleBar.bar1.setText("라이선스").setOnClick(new ViewHandle.ClickListener() {
                @Override
                public void onClick() {
                    // The dialog shows license text with a shortcut button; in the result listener
                    // only resultCode 1 opens the source dictionary's main page.
                    LicenseDialog.create(context)
                            .setResultListener(new LicenseDialog.Builder.ResultListener() {
                                @Override
                                public void onResult(int resultCode) {
                                    // 리소스 정보 바로가기
                                    if(resultCode == 1) AdHelper.from(context)
                                            .url("https://opendict.korean.go.kr/main").launch();
                                }
                            })
                            .setContent("라이선스",
"크리에이티브 커먼즈 저작자표시-동일조건변경허락 2.0 대한민국 라이선스\n" +
"국립국어원(우리말샘)에 의해 창작된 단어의 뜻\n" +
"(https://opendict.korean.go.kr/main)은 크리에이티브 커먼즈\n" +
"(https://creativecommons.org/licenses/by-sa/2.0/kr)에 따라 이용할 수 있습니다.",
                                    "바로가기")
                            .show();
                }
            });

            // Headers are created without keeping a reference because nothing changes them later.
            TitleSection.create(context, view);

            reviewItem = ReviewItem.create(context, view);
            complaintItem = ComplaintItem.create(context, view);
            appRecommendItem = AppRecommendItem.create(context, view);
            shareItem = ShareItem.create(context, view);

            // The game settings header falls between the app rows above and the history row below.
            GameSettingTitle.create(context, view);

            historyItem = HistoryItem.create(context, view);

            return view;
        }
    }

    // --------------------------------------------------------------
    // 리스너
    // --------------------------------------------------------------
    public interface SettingListener {
        /**
         * Implementers receive no arguments; callers must read any new state themselves.
         */
        public void onChange();
    }
}
