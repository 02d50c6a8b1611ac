/*
 * First step of a paid hint: after requestWord succeeds, it sends requestWordLimit with the
 * remaining gold held in coins and hands that result to HintRetryCallback; errors become toasts.
 */
package com.solvetro.act;

import com.base.data.UserTable;
import com.comm.server.ServiceRequester;
import com.lib.with.vtil.Toaster;

class HintServiceCallback implements ServiceRequester.ServiceRequest.ServiceCallback {
    final HintClickListener listener;
    final int coins;

    HintServiceCallback(HintClickListener listener, int coins) {
        this.listener = listener;
        this.coins = coins;
    }

    @Override
    public void onError(String error) {
        Toaster.make(listener.panel.context, error).show();
    }

    @Override
    public void onSuccess(UserTable.UserEntry entry, String result) {
        // 서버 데이터 전송!!!
        ServiceRequester.create(listener.panel.context).requestWordLimit(coins, new HintRetryCallback(this));
    }
}
