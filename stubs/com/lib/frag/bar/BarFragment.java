// Stand-in for the missing com.lib library: title-bar fragment (back button, title) built in code, its parts handed out as handles.
package com.lib.frag.bar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.frag.parent.ParentFragment;
import com.lib.with.vtil.ViewBuilder;

/** The back button closes the screen (as the back key does). */
public class BarFragment extends ParentFragment {
    public ViewBuilder.ViewHandle background;
    public BarHandle backButton;
    public ViewBuilder.ViewHandle titleView;

    public BarFragment() {
    }

    public static BarFragment create(Context context) {
        BarFragment fragment = new BarFragment();
        fragment.context = context;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        float d = context.getResources().getDisplayMetrics().density;
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setMinimumHeight((int) (56 * d));
        TextView back = new TextView(context);
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setPadding((int) (12 * d), 0, (int) (12 * d), 0);
        back.setCompoundDrawablePadding((int) (4 * d));
        back.setOnClickListener(v -> getActivity().onBackPressed());
        bar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        View spacer = new View(context);
        bar.addView(spacer, new LinearLayout.LayoutParams((int) (48 * d), 1));
        background = new ViewBuilder.ViewHandle(context, bar);
        backButton = new BarHandle(context, back);
        titleView = new ViewBuilder.ViewHandle(context, title);
        return bar;
    }

    /** The back button: text with an icon on its left, text colours for normal and pressed. */
    public static class BarHandle extends ViewBuilder.ViewHandle {
        private final TextView text;

        BarHandle(Context context, TextView view) {
            super(context, view);
            this.text = view;
        }

        public BarHandle setText(String s) {
            text.setText(s);
            return this;
        }

        public BarHandle setIconRes(int res) {
            text.setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0);
            return this;
        }

        public BarHandle toButton() {
            text.setClickable(true);
            return this;
        }

        public BarHandle setColors(int normal, int pressed) {
            text.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressed, normal}));
            return this;
        }
    }
}
