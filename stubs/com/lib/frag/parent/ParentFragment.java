// Stand-in for the missing com.lib library: fragment base whose view comes from a 2-argument hook under alias names.
package com.lib.frag.parent;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The context may be set under any alias (context, fragmentContext, hostContext, k2); the first
 * one set (else the activity) fills all of them before the view hook runs. The view hooks are
 * asked in turn and the first non-null view is used. After the view exists, the owning
 * ParentController's restore hooks run.
 */
public class ParentFragment extends Fragment {
    public Context context;
    public Context fragmentContext;
    public Context hostContext;
    public Context k2;

    ParentController controller;
    private LayoutInflater inflater;
    private ViewGroup container;

    public ParentFragment() {
    }

    // ---- view role ----
    public View onCreateView(LayoutInflater inflater, ViewGroup container) { return null; }
    public View createView(LayoutInflater inflater, ViewGroup container) { return null; }
    public View createContentView(LayoutInflater inflater, ViewGroup container) { return null; }
    public View buildView(LayoutInflater inflater, ViewGroup container) { return null; }
    public View onCreateContent(LayoutInflater inflater, ViewGroup container) { return null; }
    public View J2(LayoutInflater inflater, ViewGroup container) { return null; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context c = context != null ? context : fragmentContext != null ? fragmentContext
                : hostContext != null ? hostContext : k2 != null ? k2 : getActivity();
        context = fragmentContext = hostContext = k2 = c;
        this.inflater = inflater;
        this.container = container;
        View v = onCreateView(inflater, container);
        if (v == null) v = createView(inflater, container);
        if (v == null) v = createContentView(inflater, container);
        if (v == null) v = buildView(inflater, container);
        if (v == null) v = onCreateContent(inflater, container);
        if (v == null) v = J2(inflater, container);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (controller != null) controller.restoreHooks(savedInstanceState);
    }

    // ---- inflation helpers ----
    public View inflateLayout(int layoutRes, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(layoutRes, container, false);
    }

    public View inflateLayout(int layoutRes) {
        LayoutInflater li = inflater != null ? inflater : LayoutInflater.from(context);
        return inflateLayout(layoutRes, li, container);
    }

    public View inflate(int layoutRes) {
        return inflateLayout(layoutRes);
    }

    public View inflateLayout(int layoutRes, int backgroundRes) {
        View v = inflateLayout(layoutRes);
        v.setBackgroundResource(backgroundRes);
        return v;
    }
}
