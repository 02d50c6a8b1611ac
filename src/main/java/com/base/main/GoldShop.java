/*
 * Builds the gold shop dialog, which offers one rewarded ad and two in-app purchase packages. Each
 * button first closes the dialog and then starts the ad or the purchase. On success the callback
 * adds gold through GoldManager, grants items for ranks 1 to 5 with grantRewards, shows a toast,
 * refreshes the labels with setPrices and calls syncPurchases. syncPurchases chains two server
 * requests and reports result 2 to the listener only when both succeed. The constructor sets no
 * button labels, so callers call setPrices to fill them.
 */
package com.base.main;

import android.content.Context;

import com.base.AdManager;
import com.base.data.UserTable;
import com.comm.adview.AdLoader;
import com.comm.adview.PurchaseManager;
import com.comm.game.GoldManager;
import com.comm.game.ItemManager;
import com.comm.init.FontManager;
import com.comm.server.ServiceRequester;
import com.brivodor.word.BaseDialog;
import com.lib.with.util.NumberFormatter;
import com.lib.with.util.PriceFormatter;
import com.lib.with.util.StringRes;
import com.lib.with.vtil.Toaster;
import com.lib.with.vtil.ViewBuilder;
import com.mcu.game.word.online.free.R;

/**
 * Factory holder for the dialog; its private constructor means only the static create method is
 * used.
 */
public class GoldShop {

    /**
     * Builds a new dialog on every call; nothing is cached.
     */
    public static GoldShopView create(Context context){
        return new GoldShopView(context);
    }
    private GoldShop(){};


    /**
     * Reports to its listener 0 for close, 1 for a test-mode long press, 2 after a purchase is
     * synced, 8 for back and 9 for cancel.
     */
    public static class GoldShopView extends BaseDialog {
        /**
         * May stay null; notifyResult checks it before each call.
         */
        GoldShopListener listener;
        ViewBuilder.ViewHandle freeButton;
        ViewBuilder.ViewHandle pay1Button;
        ViewBuilder.ViewHandle pay2Button;


        /**
         * initLayout runs before any handler is attached, and the three package buttons are looked
         * up here before the font applier receives them.
         */
        private GoldShopView(final Context context) {
            super(context, R.layout.dit_gold_main, 0);

            initLayout();
            // Button Event Handlers
            backButton.setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                @Override
                public void onClick() {
                    // Back reports 8 and closes, so the caller can tell it apart from the close
                    // button's 0.
                    notifyResult(8, true);
                }
            });
            closeButton.setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                @Override
                public void onClick() {
                    notifyResult(0, true);
                }
            });

            // Gold packages
            freeButton = ViewBuilder.find(context, rootView, R.id.groFree)
                    .setTextFit(3)
                    .setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            // The dialog is closed before the ad starts, but the callback still
                            // uses this view afterwards for setPrices, syncPurchases and its
                            // context.
                            close();
                            AdLoader.create(context).setListener(new AdLoader.AdRequest.AdResultListener() {
                                @Override
                                public void onResult(int result) {
                                    // Only 1 counts as success; AdLoader sends 1 only for a
                                    // finished ad, and failures produce no callback here.
                                    if (result == 1) {
                                        GoldManager.getInstance(context).addBonusSmall();
                                        grantRewards(0);

                                        Toaster.make(context, StringRes.get(context, R.string.mcu_congratulations_charged)).show();
                                        setPrices();
                                        syncPurchases();
                                    }
                                }
                            }).showAd(true);
                        }
                    }).setOnLongClick(new ViewBuilder.ViewHandle.LongClickListener() {
                        @Override
                        public boolean onLongClick() {
                            // Outside test mode the long press does nothing; in both cases it
                            // returns false.
                            if (AdManager.testMode) {
                                GoldManager.getInstance(context).addBonusSmall();

                                Toaster.make(context, StringRes.get(context, R.string.mcu_congratulations_charged)).show();
                                // Unlike the tap path, the long press grants no items and skips
                                // the server sync, reporting 1 straight away.
                                notifyResult(1, true);
                            }
                            return false;
                        }
                    });
            pay1Button = ViewBuilder.find(context, rootView, R.id.groPay1)
                    .setTextFit(3)
                    .setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            close();
                            PurchaseManager.getInstance(context).buyPay1(new PurchaseManager.PayResultListener() {
                                @Override
                                public void onResult(int result) {
                                    // Per PurchaseManager, 2 means the pack was bought; any other
                                    // result leaves gold and items unchanged.
                                    if (result == 2) {
                                        GoldManager.getInstance(context).addBonusLarge();
                                        grantRewards(1);

                                        Toaster.make(context, StringRes.get(context, R.string.mcu_congratulations_charged)).show();
                                        setPrices();
                                        syncPurchases();
                                    }
                                }
                            });
                        }
                    });
            pay2Button = ViewBuilder.find(context, rootView, R.id.groPay2)
                    .setTextFit(3)
                    .setOnClick(new ViewBuilder.ViewHandle.ClickListener() {
                        @Override
                        public void onClick() {
                            close();
                            PurchaseManager.getInstance(context).buyPay2(new PurchaseManager.PayResultListener() {
                                @Override
                                public void onResult(int result) {
                                    if (result == 2) {
                                        GoldManager.getInstance(context).addBonusHuge();
                                        grantRewards(2);

                                        Toaster.make(context, StringRes.get(context, R.string.mcu_congratulations_charged)).show();
                                        setPrices();
                                        syncPurchases();
                                    }
                                }
                            });
                        }
                    });

            FontManager.getApplier(context)
                    .setDefaultFont(titleText)
                    .setDefaultFont(freeButton)
                    .setDefaultFont(pay1Button)
                    .setDefaultFont(pay2Button);

            // test mode charges the largest package right away
            if (AdManager.testMode) {
                // Runs on every construction while test mode is on, with no ad or purchase. The
                // later syncPurchases success reports 2 and closes the dialog.
                GoldManager.getInstance(context).addBonusHuge();
                grantRewards(2);

                Toaster.make(context, StringRes.get(context, R.string.charged)).show();
                syncPurchases();
            }
        }

        // 0 = free ad, 1 = first package, 2 = second package
        private int rewardAmount(ItemManager.ItemInfo item, int hdi){
            // Example: an item whose getUses is 5 yields 1 for the ad, 5 for the first pack and 15
            // for the second; any other hdi yields 0.
            if(hdi == 0)
                return 1;
            if(hdi == 1)
                return item.getUses();
            if(hdi == 2)
                return item.getUses()*3;
            else
                return 0;
        }

        /**
         * Makes one grantReward call per rank from 1 to 5, so each package adds five separate item
         * amounts, all scaled by the same hdi.
         */
        private void grantRewards(int hdi){
            grantReward(1, hdi);
            grantReward(2, hdi);
            grantReward(3, hdi);
            grantReward(4, hdi);
            grantReward(5, hdi);
        }
        private void grantReward(int rank, int hdi){
            // The created item is used only to read its kind and use count; the store's addItems
            // does the actual granting.
            ItemManager.ItemInfo item = ItemManager.getStore(context).createItem(rank);
            int rewardAmount = rewardAmount(item, hdi);
            ItemManager.getStore(context).addItems(item.getKind(), rewardAmount);
        }

        /**
         * The listener hears the result before the dialog closes.
         */
        private void notifyResult(int result, boolean close) {
            if (listener != null)
                listener.onResult(result);
            if (close)
                close();
        }

        /**
         * Makes two server requests one after the other. The second starts only when requestWord
         * succeeds, and either error only toasts its message, with no listener call and no close.
         */
        private void syncPurchases() {
            ServiceRequester.create(context)
                    .requestWord(new ServiceRequester.ServiceRequest.ServiceCallback() {
                        @Override
                        public void onError(String errMsg) {
                            Toaster.make(context, errMsg).show();
                        }

                        @Override
                        public void onSuccess(UserTable.UserEntry res, String errMsg) {
                            // Gold is read when the first request succeeds, so it already includes
                            // the bonus added before syncPurchases was called.
                            ServiceRequester.create(context).requestWordLimit(GoldManager.getInstance(context).getGold(),
                                    new ServiceRequester.ServiceRequest.ServiceCallback() {
                                        @Override
                                        public void onError(String errMsg) {
                                            Toaster.make(context, errMsg).show();
                                        }

                                        @Override
                                        public void onSuccess(UserTable.UserEntry res, String errMsg) {
                                            // Labels are refreshed before result 2 is reported and
                                            // the dialog closes.
                                            setPrices();
                                            notifyResult(2, true);
                                        }
                                    });
                        }
                    });
        }


        /**
         * Cancel reports 9 but does not call close.
         */
        @Override
        public void onCancelled() {
            notifyResult(9, false);
        }

        /**
         * Returns this so it can chain with setPrices after create.
         */
        public GoldShopView setListener(GoldShopListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Gold amounts are fixed at 1500, 20000 and 50000. The price arguments 999 and 1990 match
         * the inapp999 and inapp1990 products bought by buyPay1 and buyPay2.
         */
        public GoldShopView setPrices() {
            titleText.setText("골드 구매");
            freeButton.setText("+ "+NumberFormatter.of(1500.0).format()).setSubText("Free Ad");
            pay1Button.setText("+ "+NumberFormatter.of(20000.0).format()).setSubText(PriceFormatter.get(context).format(999, 1));
            pay2Button.setText("+ "+NumberFormatter.of(50000.0).format()).setSubText(PriceFormatter.get(context).format(1990, 2));
            return this;
        }

        /**
         * Receives the result codes described on GoldShopView.
         */
        public interface GoldShopListener {
            void onResult(int reslut);
        }
    }
}
