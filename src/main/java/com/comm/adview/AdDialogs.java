/*
 * Shows a full-screen translucent dialog while a rewarded ad plays. loadRequest must be called
 * before showAd, because showAd plays the request it creates. Every ad result dismisses the
 * dialog. Results 0 to 2 show a network toast, 3 reports 1 to the listener, and any other value
 * only dismisses.
 */
package com.comm.adview;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import com.base.AdManager;
import com.lib.with.util.IntMatcher;
import com.lib.with.util.RewardAd;
import com.lib.with.util.StringRes;
import com.lib.with.vtil.Toaster;
import com.mcu.game.word.online.free.R;

public class AdDialogs {

    public static AdFullDialog create(Context context){
        return new AdFullDialog(context);
    }
    private AdDialogs(){};

    public static class AdFullDialog extends Dialog {
        private Context context;
        private AdDialogListener listener;
        private RewardAd.Request request;

        public AdFullDialog(Context context) {
            super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

            // A fresh LayoutParams replaces the window attributes and keeps only a light dim of
            // 0.1 behind the dialog.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            layoutParams.dimAmount = 0.1f;
            getWindow().setAttributes(layoutParams);

            setContentView(R.layout.dia_adfull);
            this.context = context;
            // Not cancelable, so back cannot dismiss it; only the ad callback does.
            setCancelable(false);
        }

        private void notifyResult(int result) {
            if(listener != null)
                listener.onResult(result);
        }

        /**
         * Builds the request from AdManager's reward ad id and the test-mode flag.
         */
        public AdFullDialog loadRequest(){
            request = RewardAd.create(context, AdManager.getInstance(context).getRewardAdId(), AdManager.testMode);
            return this;
        }

        public AdFullDialog showAd(AdDialogListener listener){
            this.listener = listener;
            show();
            Toaster.make(context, StringRes.get(context, R.string.ad_ready)).show();
            request.show(new RewardAd.Request.Listener() {
                @Override
                public void onResult(int result, int loaded) {
                    // Dismissed before the result is checked, so every outcome closes the dialog.
                    dismiss();
                    // 0, 1 and 2 are failed results, 3 is a finished ad
                    if (IntMatcher.of(result).isAny(0, 1, 2)) {
                        Toaster.make(context, StringRes.get(context, R.string.no_network)).show();
                        return;
                    }
                    // Only a finished ad reaches the listener, always as 1.
                    if (result == 3) {
                        notifyResult(1);
                    }
                }
            });
            return this;
        }

        public interface AdDialogListener {
            void onResult(int reslut);
        }
    }
}
