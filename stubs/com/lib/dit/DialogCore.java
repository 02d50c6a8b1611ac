// Stand-in for the missing com.lib library: the one fluent dialog builder behind AdDialog, DialogBuilder, GridDialog, ChoiceDialog, InfoDialog and MessageDialog.
package com.lib.dit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lib.view.views.DialogFrame;

import java.util.ArrayList;

/**
 * Title, message (with an optional icon), an optional grid of items and a button row, built in
 * code. The positive button runs the confirm action and reports cancelled = false; the negative
 * button, the close image, the back key and an outside tap report cancelled = true; picking a
 * selectable item closes the dialog and hands the item to the item callback. The style number
 * and the select mode are kept for the callers and change nothing here.
 */
public abstract class DialogCore<T extends DialogCore<T>> implements DialogFrame.Owner {
    public interface OnResult {
        void onResult(boolean cancelled);
    }

    public interface OnItem<I extends BaseDialog.Item> {
        void onItem(I item);
    }

    private static final int POSITIVE = 1, NEGATIVE = 2;

    protected final Context context;
    protected final int style;
    private int mode;
    private String title, message, positiveText, negativeText;
    private int icon, buttons, gravity = Gravity.CENTER, columns = 1;
    private boolean noTitle, cancelable = true, compact, fullScreen;
    private int backgroundRes, closeRes, confirmRes, titleColor, messageColor, buttonColor;
    private ArrayList<? extends BaseDialog.Item> items;
    private Runnable confirm;
    private OnResult result;
    @SuppressWarnings("rawtypes")
    private OnItem itemListener;
    private DialogFrame dialog;

    protected DialogCore(Context context, int style) {
        this.context = context;
        this.style = style;
    }

    @SuppressWarnings("unchecked")
    private T self() { return (T) this; }

    // ---- buttons
    public T withOk() { buttons |= POSITIVE; return self(); }
    public T withCancel() { buttons |= NEGATIVE; return self(); }
    public T withNegative() { return withCancel(); }
    public T confirmOnly() { buttons = POSITIVE; return self(); }
    public T N() { return confirmOnly(); }
    /** 1 positive, 2 negative, 3 both. */
    public T setButtons(int which) { buttons = which; return self(); }

    // ---- options
    public T compact() { compact = true; return self(); }
    public T gravity(int gravity) { this.gravity = gravity; return self(); }
    public T noTitle() { noTitle = true; return self(); }
    public T modal() { cancelable = false; return self(); }
    public T cancelable() { cancelable = true; return self(); }
    public T fullScreen() { fullScreen = true; return self(); }
    public T defaults() { return self(); }
    public T useDefaults() { return self(); }
    public T mode(int mode) { this.mode = mode; return self(); }
    public T setSelectMode(int mode) { return mode(mode); }
    public T style(int mode) { return mode(mode); }
    public T setStyle(int mode) { return mode(mode); }
    public T backgroundRes(int res) { backgroundRes = res; return self(); }
    public T closeRes(int res) { closeRes = res; return self(); }
    public T confirmRes(int res) { confirmRes = res; return self(); }
    public T titleColor(int colorRes) { titleColor = colorRes; return self(); }
    public T messageColor(int colorRes) { messageColor = colorRes; return self(); }
    public T buttonColor(int colorRes) { buttonColor = colorRes; return self(); }

    // ---- actions
    public T onConfirm(Runnable action) { confirm = action; return self(); }
    public T onOk(Runnable action) { return onConfirm(action); }
    public T t(Runnable action) { return onConfirm(action); }
    public T setOnResult(OnResult listener) { result = listener; return self(); }
    public T onSelect(OnItem<GridItems.Item> listener) { itemListener = listener; return self(); }
    public T setOnItemClick(OnItem<GridItems.Item> listener) { itemListener = listener; return self(); }
    public T onChoice(OnItem<ListData.Item> listener) { itemListener = listener; return self(); }
    public T setOnSelect(OnItem<BaseDialog.Item> listener) { itemListener = listener; return self(); }

    // ---- content
    public T content(String title, String message) { this.title = title; this.message = message; return self(); }
    public T confirm(String title, String message) { return content(title, message); }
    public T message(String title, String message) { return content(title, message); }
    public T setMessage(String title, String message) { return content(title, message); }
    public T setContent(String title, String message) { return content(title, message); }
    public T y(String title, String message) { return content(title, message); }

    /** Title, message and the positive button's text. */
    public T content(String title, String message, String buttonText) {
        positiveText = buttonText;
        return content(title, message);
    }

    /** Icon and message, with the negative and positive buttons' texts. */
    public T setContent(int icon, String message, String negativeText, String positiveText) {
        this.icon = icon;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
        return content(null, message);
    }

    private T grid(String title, ArrayList<? extends BaseDialog.Item> items, int columns) {
        this.title = title;
        this.items = items;
        this.columns = Math.max(1, columns);
        return self();
    }

    public T grid(String title, GridItems.Builder items, int columns) { return grid(title, items.items, columns); }
    public T setGrid(String title, GridItems.Builder items, int columns) { return grid(title, items.items, columns); }
    public T setItems(String title, GridItems.Builder items, int columns) { return grid(title, items.items, columns); }
    public T items(String title, ListData.Builder items, int columns) { return grid(title, items.items, columns); }

    // ---- showing
    private int dp(int v) {
        return Math.round(v * context.getResources().getDisplayMetrics().density);
    }

    private int color(int colorRes, int fallback) {
        return colorRes != 0 ? context.getColor(colorRes) : fallback;
    }

    private Button button(LinearLayout row, String text, int background, View.OnClickListener click) {
        Button b = new Button(context);
        b.setText(text);
        if (background != 0) b.setBackgroundResource(background);
        if (buttonColor != 0) b.setTextColor(context.getColor(buttonColor));
        b.setOnClickListener(click);
        row.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return b;
    }

    @SuppressWarnings("unchecked")
    private View cell(final BaseDialog.Item item) {
        View v;
        if (item.image != 0) {
            ImageView iv = new ImageView(context);
            iv.setImageResource(item.image);
            iv.setAdjustViewBounds(true);
            v = iv;
        } else {
            TextView tv = new TextView(context);
            tv.setText(item.label);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(dp(4), dp(8), dp(4), dp(8));
            if (item.icon != 0) tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, item.icon);
            v = tv;
        }
        if (item.background != 0) v.setBackgroundResource(item.background);
        if (item.state == 0 && item.image == 0) {
            v.setAlpha(0.5f);
        } else {
            v.setOnClickListener(x -> {
                dialog.dismiss();
                if (itemListener != null) itemListener.onItem(item);
            });
        }
        return v;
    }

    public T show() {
        dialog = new DialogFrame(context, this);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(dp(16), dp(12), dp(16), dp(12));
        if (backgroundRes != 0) box.setBackgroundResource(backgroundRes);
        else box.setBackground(new ColorDrawable(Color.WHITE));

        if (closeRes != 0) {
            ImageView close = new ImageView(context);
            close.setImageResource(closeRes);
            close.setOnClickListener(v -> dialog.cancel());
            box.addView(close, new LinearLayout.LayoutParams(dp(40), dp(40)));
            ((LinearLayout.LayoutParams) close.getLayoutParams()).gravity = Gravity.END;
        }
        if (!noTitle && title != null && !title.isEmpty()) {
            TextView t = new TextView(context);
            t.setText(title);
            t.setTextSize(18);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            t.setTextColor(color(titleColor, Color.BLACK));
            t.setPadding(0, 0, 0, dp(8));
            box.addView(t);
        }
        if (icon != 0) {
            ImageView iv = new ImageView(context);
            iv.setImageResource(icon);
            box.addView(iv, new LinearLayout.LayoutParams(dp(48), dp(48)));
        }
        if (message != null && !message.isEmpty()) {
            TextView m = new TextView(context);
            m.setText(message);
            m.setTextSize(15);
            m.setTextColor(color(messageColor, Color.DKGRAY));
            ScrollView scroll = new ScrollView(context);
            scroll.addView(m);
            box.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        if (items != null) {
            GridLayout grid = new GridLayout(context);
            grid.setColumnCount(columns);
            for (BaseDialog.Item item : items) {
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                        GridLayout.spec(GridLayout.UNDEFINED, 1f));
                lp.width = 0;
                lp.setMargins(dp(2), dp(2), dp(2), dp(2));
                grid.addView(cell(item), lp);
            }
            ScrollView scroll = new ScrollView(context);
            scroll.addView(grid);
            box.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        int shown = buttons != 0 ? buttons : items == null ? POSITIVE : 0;
        if (shown != 0) {
            LinearLayout row = new LinearLayout(context);
            if ((shown & NEGATIVE) != 0) {
                button(row, negativeText != null ? negativeText : context.getString(android.R.string.cancel), 0, v -> dialog.cancel());
            }
            if ((shown & POSITIVE) != 0) {
                button(row, positiveText != null ? positiveText : context.getString(android.R.string.ok), confirmRes, v -> {
                    dialog.dismiss();
                    if (confirm != null) confirm.run();
                    if (result != null) result.onResult(false);
                });
            }
            box.addView(row);
        }

        dialog.content(box);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = gravity;
        int screen = context.getResources().getDisplayMetrics().widthPixels;
        lp.width = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : screen * (compact ? 75 : 90) / 100;
        lp.height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        return self();
    }

    public T g() { return show(); }
    public T open() { return show(); }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onBackKey() {
        if (cancelable) dialog.cancel();
    }

    @Override
    public void onCancelled() {
        if (result != null) result.onResult(true);
    }
}
