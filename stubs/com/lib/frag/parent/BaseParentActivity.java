// Stand-in for the missing com.lib library: the ParentActivity screen base under its second set of names.
package com.lib.frag.parent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * provideContext joins the context role, onInitialize the init role, onMessage the event role
 * and onRefresh the refresh role of ParentActivity.
 */
public class BaseParentActivity extends ParentActivity {
    public Activity activity;
    public FrameHelper layoutHelper;

    public Context provideContext() { return null; }
    public void onInitialize() {}
    public void onMessage(int what) {}

    @Override
    Context pickContext() {
        Context c = provideContext();
        return c != null ? c : super.pickContext();
    }

    @Override
    void initHooks() {
        super.initHooks();
        onInitialize();
    }

    @Override
    void eventHooks(int code) {
        super.eventHooks(code);
        onMessage(code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        layoutHelper = host;
    }
}
