/*
 * Last step of a paid hint: when the word-limit request succeeds, the word check runs through
 * spendHint; an error is shown as a toast.
 */
package com.solvetro.act;

import com.base.data.UserTable;
import com.comm.server.ServiceRequester;
import com.lib.with.vtil.Toaster;

class HintRetryCallback implements ServiceRequester.ServiceRequest.ServiceCallback {
    final HintServiceCallback parent;

    HintRetryCallback(HintServiceCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(String error) {
        Toaster.make(parent.listener.panel.context, error).show();
    }

    @Override
    public void onSuccess(UserTable.UserEntry entry, String result) {
        parent.listener.spendHint();
    }
}
