// Stand-in for the missing com.lib library: banner-ad fragment; no ad service here, so it shows an empty frame.
package com.lib.frag.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class AdViewFragment extends Fragment {
    public AdViewFragment() {
    }

    /** The second argument is a banner unit id, a banner config or an "ads removed" flag; none changes the empty frame. */
    public static AdViewFragment create(Context context, Object banner) {
        return new AdViewFragment();
    }

    public static AdViewFragment newInstance(Context context, Object banner) {
        return new AdViewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
