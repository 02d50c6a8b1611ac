// Stand-in for the missing com.lib library: controller that owns a ParentFragment and gets restore hooks once its view exists.
package com.lib.frag.parent;

import android.content.Context;
import android.os.Bundle;

/**
 * attach and its aliases link the fragment to this controller. All restore hooks (onCreate,
 * onInit, onBind, onCreated, onLoad, onRestore, restoreState, restore, a) are called, in that
 * order, from the fragment's onActivityCreated with the saved state.
 */
public class ParentController {
    public Context context;
    public Context controllerContext;
    public Context a;
    public ParentFragment attachedFragment;

    public ParentController(Context context) {
        this.context = this.controllerContext = this.a = context;
    }

    public <T extends ParentFragment> T attach(T fragment) {
        fragment.controller = this;
        if (fragment.context == null && fragment.fragmentContext == null && fragment.hostContext == null && fragment.k2 == null) {
            fragment.context = context;
        }
        attachedFragment = fragment;
        return fragment;
    }

    public <T extends ParentFragment> T attachFragment(T fragment) { return attach(fragment); }
    public <T extends ParentFragment> T attachPage(T fragment) { return attach(fragment); }
    public <T extends ParentFragment> T register(T fragment) { return attach(fragment); }
    public <T extends ParentFragment> T bind(T fragment) { return attach(fragment); }
    public <T extends ParentFragment> T b(T fragment) { return attach(fragment); }

    // ---- restore role ----
    public void onCreate(Bundle savedInstanceState) {}
    public void onInit(Bundle savedInstanceState) {}
    public void onBind(Bundle savedInstanceState) {}
    public void onCreated(Bundle savedInstanceState) {}
    public void onLoad(Bundle savedInstanceState) {}
    public void onRestore(Bundle savedInstanceState) {}
    public void restoreState(Bundle savedInstanceState) {}
    public void restore(Bundle savedInstanceState) {}
    public void a(Bundle savedInstanceState) {}

    void restoreHooks(Bundle b) {
        onCreate(b);
        onInit(b);
        onBind(b);
        onCreated(b);
        onLoad(b);
        onRestore(b);
        restoreState(b);
        restore(b);
        a(b);
    }
}
