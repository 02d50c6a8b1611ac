// Stand-in for the missing com.lib library: screen base that resolves the context, hosts fragments through FrameHelper and calls the hook aliases.
package com.lib.frag.parent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Hooks come under several alias names per role; none is abstract and each has an empty default.
 * Context role: the first non-null of getHostContext, getActivityContext, getPageContext,
 * getActContext, V (else the activity) fills every context field in onCreate. Init role: called
 * once from onPostCreate, after the subclass's onCreate and after its fragments built their views.
 * Refresh role: called from every onPostResume. Event role: called from onActivityResult with
 * the request code.
 */
public class ParentActivity extends FragmentActivity {
    public Context context;
    public Context activityContext;
    public Context hostContext;
    public Context actContext;
    public Context s1;

    public FrameHelper host;
    public FrameHelper layoutSlot;
    public FrameHelper frameHelper;
    public FrameHelper fragmentHelper;
    public FrameHelper bodyLoader;
    public FrameHelper pageLoader;
    public FrameHelper fragmentHost;
    public FrameHelper t1;

    // ---- context role ----
    public Context getHostContext() { return null; }
    public Context getActivityContext() { return null; }
    public Context getPageContext() { return null; }
    public Context getActContext() { return null; }
    public Context V() { return null; }

    // ---- init role ----
    public void bindListeners() {}
    public void initListeners() {}
    public void initPage() {}
    public void onPrepare() {}
    public void W() {}
    public void onReady() {}
    public void onBodyStart() {}

    // ---- event role ----
    public void onSelectionChanged(int code) {}
    public void onTab(int code) {}
    public void onEvent(int code) {}
    public void onPageClick(int code) {}
    public void onSelect(int code) {}
    public void onBackSelected(int code) {}
    public void onAction(int code) {}
    public void onBodyEvent(int code) {}
    public void onResult(int code) {}
    public void X(int code) {}

    // ---- refresh role ----
    public void onRefresh() {}
    public void refreshContent() {}
    public void refresh() {}
    public void refreshPage() {}
    public void onBodyRefresh() {}
    public void Y() {}

    Context pickContext() {
        Context c = getHostContext();
        if (c == null) c = getActivityContext();
        if (c == null) c = getPageContext();
        if (c == null) c = getActContext();
        if (c == null) c = V();
        return c != null ? c : this;
    }

    void initHooks() {
        bindListeners();
        initListeners();
        initPage();
        onPrepare();
        W();
        onReady();
        onBodyStart();
    }

    void eventHooks(int code) {
        onSelectionChanged(code);
        onTab(code);
        onEvent(code);
        onPageClick(code);
        onSelect(code);
        onBackSelected(code);
        onAction(code);
        onBodyEvent(code);
        onResult(code);
        X(code);
    }

    void refreshHooks() {
        onRefresh();
        refreshContent();
        refresh();
        refreshPage();
        onBodyRefresh();
        Y();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = activityContext = hostContext = actContext = s1 = pickContext();
        host = layoutSlot = frameHelper = fragmentHelper = bodyLoader = pageLoader = fragmentHost = t1 = new FrameHelper(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initHooks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityState.mark(this, false);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        refreshHooks();
    }

    @Override
    protected void onPause() {
        ActivityState.mark(this, true);
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        eventHooks(requestCode);
    }
}
