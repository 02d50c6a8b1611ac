// Stand-in for the missing com.lib library: finds views by id and wraps them in a fluent ViewHandle.
package com.lib.with.vtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.function.Consumer;

public class ViewBuilder {

    static View child(View parent, int id) {
        return id == 0 || parent == null ? null : parent.findViewById(id);
    }

    static ViewHandle make(Context c, View parent, int id) {
        return new ViewHandle(c, child(parent, id));
    }

    static ViewHandle textIn(Context c, View parent, int id, int textId) {
        ViewHandle h = make(c, parent, id);
        h.textChild = (TextView) child(h.view, textId);
        return h;
    }

    static ViewHandle buttonIn(Context c, View parent, int id, int buttonId) {
        ViewHandle h = make(c, parent, id);
        h.buttonChild = child(h.view, buttonId);
        return h;
    }

    static ViewHandle imageIn(Context c, View parent, int id, int imageId) {
        ViewHandle h = make(c, parent, id);
        h.imageChild = (ImageView) child(h.view, imageId);
        return h;
    }

    static ViewHandle textButtonIn(Context c, View parent, int id, int textId, int buttonId) {
        ViewHandle h = textIn(c, parent, id, textId);
        h.buttonChild = child(h.view, buttonId);
        return h;
    }

    // one id: the view itself (texts, images and sub texts are looked up inside it)
    public static ViewHandle find(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle item(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle group(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle bind(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle bindGroup(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle ofGroup(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle of(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle textView(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle findGroup(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle findView(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle get(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle image(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle findRoot(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle i(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle main(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle container(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle create(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle createItem(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle findText(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle h(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle layout(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle mainBar(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle single(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle wrap(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle bindLayout(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle bindRoot(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle findFirst(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle findImage(Context c, View p, int id) { return make(c, p, id); }
    public static ViewHandle view(Context c, View p, int id) { return make(c, p, id); }

    public static ViewHandle bindGroupByName(Context c, View p, String idName) {
        return make(c, p, c.getResources().getIdentifier(idName, "id", c.getPackageName()));
    }

    // group id + text id
    public static ViewHandle text(Context c, View p, int id, int textId) { return textIn(c, p, id, textId); }
    public static ViewHandle ofText(Context c, View p, int id, int textId) { return textIn(c, p, id, textId); }
    public static ViewHandle bindText(Context c, View p, int id, int textId) { return textIn(c, p, id, textId); }
    public static ViewHandle groupText(Context c, View p, int id, int textId) { return textIn(c, p, id, textId); }
    public static ViewHandle findGroupText(Context c, View p, int id, int textId) { return textIn(c, p, id, textId); }
    public static ViewHandle findPair(Context c, View p, int id, int textId) { return textIn(c, p, id, textId); }
    public static ViewHandle withText(Context c, View p, int id, int textId) { return textIn(c, p, id, textId); }
    public static ViewHandle textGroup(Context c, View p, int id, int textId) { return textIn(c, p, id, textId); }

    // group id + button id
    public static ViewHandle button(Context c, View p, int id, int buttonId) { return buttonIn(c, p, id, buttonId); }
    public static ViewHandle bindButton(Context c, View p, int id, int buttonId) { return buttonIn(c, p, id, buttonId); }
    public static ViewHandle buttonGroup(Context c, View p, int id, int buttonId) { return buttonIn(c, p, id, buttonId); }
    public static ViewHandle withButton(Context c, View p, int id, int buttonId) { return buttonIn(c, p, id, buttonId); }
    public static ViewHandle findGroupWithButton(Context c, View p, int id, int buttonId) { return buttonIn(c, p, id, buttonId); }
    public static ViewHandle findGroupButton(Context c, View p, int id, int buttonId) { return buttonIn(c, p, id, buttonId); }

    // group id + image id
    public static ViewHandle ofImage(Context c, View p, int id, int imageId) { return imageIn(c, p, id, imageId); }
    public static ViewHandle image(Context c, View p, int id, int imageId) { return imageIn(c, p, id, imageId); }

    // group id + text id + button id
    public static ViewHandle textButton(Context c, View p, int id, int textId, int buttonId) { return textButtonIn(c, p, id, textId, buttonId); }
    public static ViewHandle bindTextButton(Context c, View p, int id, int textId, int buttonId) { return textButtonIn(c, p, id, textId, buttonId); }

    /** Outer group, inner frame, text and button. */
    public static ViewHandle ofButton(Context c, View p, int id, int frameId, int textId, int buttonId) {
        ViewHandle h = textButtonIn(c, p, id, textId, buttonId);
        h.frameChild = child(h.view, frameId);
        return h;
    }

    /**
     * The single implementation behind every factory: a view plus optional text, button, image
     * and frame children, with fluent setters, click aliases and a small animation builder.
     */
    public static class ViewHandle {

        public interface ClickListener { void onClick(); }
        public interface LongClickListener { boolean onLongClick(); }
        public interface TextChangeListener { void onTextChanged(String text); }
        // The other aliases are abstract classes so that a lambda only fits ClickListener.
        public abstract static class Action { public abstract void run(); }
        public abstract static class OnClickListener { public abstract void onClick(); }
        public abstract static class OnTapListener { public abstract void onTap(); }
        public abstract static class OnClick { public abstract void onClick(); }
        public abstract static class OnClickHandler { public abstract void onClick(); }
        public abstract static class ActionListener { public abstract boolean onAction(); }

        public final Context context;
        public final View view;
        TextView textChild;
        View buttonChild;
        ImageView imageChild;
        View frameChild;
        ViewHandle content;
        int count;
        // flags live on the view, so every handle on the same view sees them
        static final int STATE_KEY = 0x0F5A0001, CHECKED = 0, ACTIVE = 1, MARKED = 2;

        double animDelay, animDuration = 0.3;
        Runnable endAction;
        final ArrayList<Consumer<ViewPropertyAnimator>> steps = new ArrayList<>();

        public ViewHandle(Context context, View view) {
            this.context = context;
            this.view = view;
        }

        // ---- lookups
        static <T extends View> T first(View v, Class<T> type, View skip) {
            if (v == null) return null;
            if (type.isInstance(v) && v != skip) return type.cast(v);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    T t = first(g.getChildAt(i), type, skip);
                    if (t != null) return t;
                }
            }
            return null;
        }

        TextView tv() { return textChild != null ? textChild : first(view, TextView.class, null); }
        TextView secondText() {
            TextView t = tv();
            ArrayList<TextView> all = new ArrayList<>();
            collect(view, all);
            for (TextView x : all) if (x != t && !(x instanceof EditText)) return x;
            return null;
        }
        static void collect(View v, ArrayList<TextView> out) {
            if (v instanceof TextView) out.add((TextView) v);
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
        ImageView iv() {
            if (imageChild != null) return imageChild;
            if (buttonChild instanceof ImageView) return (ImageView) buttonChild;
            return first(view, ImageView.class, null);
        }
        View btn() { return buttonChild != null ? buttonChild : view; }
        EditText et() { return first(view, EditText.class, null); }

        int color(int v) { return (v >>> 24) == 0x7F ? context.getColor(v) : v; }
        int px(int v) { return (v >>> 24) == 0x7F ? context.getResources().getDimensionPixelSize(v) : dp(v); }
        int dp(float v) { return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics())); }
        int resId(String name, String type) { return context.getResources().getIdentifier(name, type, context.getPackageName()); }

        boolean[] flags() {
            boolean[] f = (boolean[]) view.getTag(STATE_KEY);
            if (f == null) view.setTag(STATE_KEY, f = new boolean[3]);
            return f;
        }

        // ---- accessors
        public View getView() { return view; }
        public ViewHandle build() { return this; }
        public String getText() { TextView t = tv(); return t == null ? "" : t.getText().toString(); }
        public TextView getTextView() { return tv(); }
        public TextView textView() { return tv(); }
        public TextView getSubTextView() { return secondText(); }
        public TextView subTextView() { return secondText(); }
        public ImageView getImageView() { return iv(); }
        public ImageView iconView() { return iv(); }
        public EditText getEditText() { return et(); }
        public ViewGroup getLayout() { return (ViewGroup) view; }
        public ViewHandle getContent() { return content; }
        public ViewHandle setContent(ViewHandle content) { this.content = content; return this; }
        public int getHeight() { return view.getHeight(); }
        public boolean hasId(int id) { return view.getId() == id; }
        public int getCount() { return count; }
        public ViewHandle setCount(int count) { this.count = count; return this; }

        // ---- text
        public ViewHandle setText(CharSequence s) { TextView t = tv(); if (t != null) t.setText(s); return this; }
        public ViewHandle text(CharSequence s) { return setText(s); }
        public ViewHandle setTitle(CharSequence s) { return setText(s); }
        public ViewHandle setLabel(CharSequence s) { return setText(s); }
        /** The value goes under the label: into the second text when the view has one. */
        public ViewHandle setValue(CharSequence s) { return secondText() != null ? setSubText(s) : setText(s); }
        public ViewHandle Y6(CharSequence s) { return setText(s); }
        public ViewHandle setSubText(CharSequence s) { TextView t = secondText(); if (t != null) t.setText(s); return this; }
        public ViewHandle setSubTextRes(int res) { return setSubText(context.getString(res)); }
        public ViewHandle setHintText(CharSequence s) { TextView t = tv(); if (t != null) t.setHint(s); return this; }
        public ViewHandle setButtonText(CharSequence s) { return btn() instanceof TextView ? textOn((TextView) btn(), s) : setText(s); }
        ViewHandle textOn(TextView t, CharSequence s) { t.setText(s); return this; }
        public ViewHandle setTextColor(int c) { TextView t = tv(); if (t != null) t.setTextColor(color(c)); return this; }
        public ViewHandle textColor(int c) { return setTextColor(c); }
        public ViewHandle h7(int c) { return setTextColor(c); }
        public ViewHandle setTextColorRes(int res) { return setTextColor(context.getColor(res)); }
        public ViewHandle i7(int res) { return setTextColorRes(res); }
        public ViewHandle setSubTextColor(int c) { TextView t = secondText(); if (t != null) t.setTextColor(color(c)); return this; }
        public ViewHandle setButtonTextColor(int c) { if (btn() instanceof TextView) ((TextView) btn()).setTextColor(color(c)); else setTextColor(c); return this; }
        public ViewHandle setEditTextColor(int c) { EditText e = et(); if (e != null) e.setTextColor(color(c)); return this; }
        public ViewHandle setEditHintColor(int c) { EditText e = et(); if (e != null) e.setHintTextColor(color(c)); return this; }
        public ViewHandle setTextSize(int sp) { TextView t = tv(); if (t != null) t.setTextSize(sp); return this; }
        public ViewHandle setMaxLines(int n) { TextView t = tv(); if (t != null) { t.setMaxLines(n); t.setEllipsize(TextUtils.TruncateAt.END); } return this; }
        public ViewHandle setTextMode(int lines) { return setMaxLines(lines); }
        public ViewHandle setSubTextMode(int lines) { TextView t = secondText(); if (t != null) t.setMaxLines(lines); return this; }
        public ViewHandle setTextFit(int lines) { setMaxLines(lines); return fitText(); }
        public ViewHandle fitText() { TextView t = tv(); if (t != null) t.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM); return this; }
        public ViewHandle centerText() { TextView t = tv(); if (t != null) t.setGravity(Gravity.CENTER); return this; }
        public ViewHandle setBold() { TextView t = tv(); if (t != null) t.setTypeface(t.getTypeface(), Typeface.BOLD); return this; }
        public ViewHandle setFont(Typeface f) { return setTextTypeface(f); }
        public ViewHandle setSubFont(Typeface f) { return setSubTextTypeface(f); }
        public ViewHandle setTextTypeface(Typeface f) { TextView t = tv(); if (t != null && f != null) t.setTypeface(f); return this; }
        public ViewHandle setSubTextTypeface(Typeface f) { TextView t = secondText(); if (t != null && f != null) t.setTypeface(f); return this; }
        public ViewHandle applyFont() { return setTextTypeface(Typeface.DEFAULT_BOLD); }
        public ViewHandle applyTitleStyle() { setBold(); return centerText(); }
        public ViewHandle applyTextStyle() { TextView t = tv(); if (t != null) t.setGravity(Gravity.START | Gravity.CENTER_VERTICAL); return this; }
        /** Outlines the text with a shadow of the given radius and colour resource. */
        public ViewHandle f7(int radius, int colorRes) { TextView t = tv(); if (t != null) t.setShadowLayer(radius, 0, 0, context.getColor(colorRes)); return this; }
        public ViewHandle setTextWatcher(final TextChangeListener l) {
            TextView t = et() != null ? et() : tv();
            if (t != null) t.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
                @Override public void onTextChanged(CharSequence s, int a, int b, int c) { }
                @Override public void afterTextChanged(Editable s) { l.onTextChanged(s.toString()); }
            });
            return this;
        }

        // ---- images
        public ViewHandle setImage(int res) { ImageView v = iv(); if (v != null) v.setImageResource(res); return this; }
        public ViewHandle setIcon(int res) { return setImage(res); }
        public ViewHandle iconRes(int res) { return setImage(res); }
        public ViewHandle setImageRes(int res) { return setImage(res); }
        public ViewHandle imageRes(int res) { return setImage(res); }
        public ViewHandle loadImage(int res) { return setImage(res); }
        public ViewHandle setSubIconRes(int res) { TextView t = secondText(); if (t != null) t.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0); return this; }
        public ViewHandle setImageName(String name) { return setImage(resId(name, "drawable")); }
        public ViewHandle imageName(String name) { return setImageName(name); }
        public ViewHandle setButtonImage(int res) { if (!(btn() instanceof TextView) && iv() != null) iv().setImageResource(res); else btn().setBackgroundResource(res); return this; }
        public ViewHandle buttonRes(int res) { btn().setBackgroundResource(res); return this; }
        public ViewHandle setFrameImage(int res) { (frameChild != null ? frameChild : view).setBackgroundResource(res); return this; }
        public ViewHandle frameRes(int res) { return setFrameImage(res); }
        public ViewHandle foregroundRes(int res) { view.setForeground(context.getDrawable(res)); return this; }
        public ViewHandle tintColor(int c) { ImageView v = iv(); if (v != null) v.setColorFilter(color(c)); return this; }
        public ViewHandle setAnimationRes(int res) {
            setImage(res);
            ImageView v = iv();
            if (v != null && v.getDrawable() instanceof AnimationDrawable) ((AnimationDrawable) v.getDrawable()).start();
            return this;
        }
        public ViewHandle stopAnimation() {
            ImageView v = iv();
            if (v != null && v.getDrawable() instanceof AnimationDrawable) ((AnimationDrawable) v.getDrawable()).stop();
            return this;
        }
        public ViewHandle setImageUrl(final String url) {
            final ImageView v = iv();
            if (v == null || url == null) return this;
            new Thread(() -> {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap b = BitmapFactory.decodeStream(in);
                    new Handler(Looper.getMainLooper()).post(() -> v.setImageBitmap(b));
                } catch (Exception ignored) {
                    // the icon stays as it was
                }
            }).start();
            return this;
        }

        // ---- background
        public ViewHandle setBackground(int res) { view.setBackgroundResource(res); return this; }
        public ViewHandle setBackgroundRes(int res) { return setBackground(res); }
        public ViewHandle backgroundRes(int res) { return setBackground(res); }
        public ViewHandle setBackgroundResource(int res) { return setBackground(res); }
        public ViewHandle setBackgroundImage(int res) { return setBackground(res); }
        public ViewHandle a7(int res) { return setBackground(res); }
        public ViewHandle setBackgroundName(String name) { return setBackground(resId(name, "drawable")); }
        public ViewHandle setBackgroundColor(int c) { view.setBackgroundColor(color(c)); return this; }
        public ViewHandle setBackgroundColorRes(int res) { view.setBackgroundColor(context.getColor(res)); return this; }
        public ViewHandle setColor(int c) { btn().setBackgroundColor(color(c)); return this; }
        GradientDrawable shape() {
            if (view.getBackground() instanceof GradientDrawable) return (GradientDrawable) view.getBackground();
            GradientDrawable g = new GradientDrawable();
            view.setBackground(g);
            return g;
        }
        public ViewHandle setBorder(int fill, int stroke, int width) { GradientDrawable g = shape(); g.setColor(color(fill)); g.setStroke(px(width), color(stroke)); return this; }
        public ViewHandle setStroke(int fill, int stroke, float widthDp) { GradientDrawable g = shape(); g.setColor(color(fill)); g.setStroke(dp(widthDp), color(stroke)); return this; }
        public ViewHandle setRadius(int r) {
            int c = view.getBackground() instanceof android.graphics.drawable.ColorDrawable ? ((android.graphics.drawable.ColorDrawable) view.getBackground()).getColor() : 0;
            GradientDrawable g = shape();
            if (c != 0) g.setColor(c);
            g.setCornerRadius(px(r));
            return this;
        }
        public ViewHandle setCornerRadius(int r) { return setRadius(r); }

        // ---- visibility and state
        public ViewHandle show() { view.setVisibility(View.VISIBLE); return this; }
        public ViewHandle reveal() { return show(); }
        public ViewHandle hide() { view.setVisibility(View.GONE); return this; }
        public ViewHandle setGone() { return hide(); }
        public ViewHandle collapse() { return hide(); }
        public ViewHandle W1() { return hide(); }
        public ViewHandle visibility(int v) { view.setVisibility(v); return this; }
        public ViewHandle setVisibility(int v) { return visibility(v); }
        public ViewHandle subTextVisibility(int v) { TextView t = secondText(); if (t != null) t.setVisibility(v); return this; }
        public ViewHandle iconVisibility(int v) { ImageView i = iv(); if (i != null) i.setVisibility(v); return this; }
        public ViewHandle setEnabled(boolean on) { view.setEnabled(on); if (buttonChild != null) buttonChild.setEnabled(on); return this; }
        public ViewHandle enabled(boolean on) { return setEnabled(on); }
        public ViewHandle setDisabled(boolean off) { return setEnabled(!off); }
        public ViewHandle disable() { return setEnabled(false); }
        public boolean isEnabled() { return view.isEnabled(); }
        public boolean isDisabled() { return !view.isEnabled(); }
        public ViewHandle setChecked(boolean on) { flags()[CHECKED] = on; return this; }
        public boolean isChecked() { return flags()[CHECKED]; }
        public ViewHandle setActive(boolean on) { flags()[ACTIVE] = on; return this; }
        public boolean isActive() { return flags()[ACTIVE]; }
        /** A view is marked once one of its click listeners has run. */
        public boolean isMarked() { return flags()[MARKED]; }
        /** The style codes the callers pass (4, a column's layout id) name no look that can be told, so nothing is applied. */
        public ViewHandle setStyle(int style) { return this; }
        public ViewHandle setGravityStyle(int g) { return this; }
        public ViewHandle reset() {
            view.animate().cancel();
            steps.clear();
            endAction = null;
            animDelay = 0;
            view.setTranslationX(0); view.setTranslationY(0);
            view.setScaleX(1); view.setScaleY(1); view.setAlpha(1);
            return this;
        }
        public ViewHandle attach() { return show(); }

        // ---- press look and sizes
        public ViewHandle withPressEffect() {
            btn().setClickable(true);
            btn().setOnTouchListener((v, e) -> {
                if (e.getAction() == MotionEvent.ACTION_DOWN) v.setAlpha(0.6f);
                else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) v.setAlpha(1f);
                return false;
            });
            return this;
        }
        public ViewHandle setPressEffect() { return withPressEffect(); }
        public ViewHandle asButton() { return withPressEffect(); }
        public ViewHandle asCloseButton() { return withPressEffect(); }
        public ViewHandle asSwitch() { return withPressEffect(); }
        public ViewHandle asToggle() { return withPressEffect(); }
        public ViewHandle t1() { return withPressEffect(); }
        public ViewHandle buttonStyle() { return withPressEffect(); }
        public ViewHandle closeStyle() { return withPressEffect(); }
        public ViewHandle button() { return withPressEffect(); }
        public ViewHandle applyClick() { return withPressEffect(); }
        public ViewHandle clickable() { view.setClickable(true); return this; }
        public ViewHandle touchable() { return clickable(); }
        public ViewHandle asText() { view.setClickable(false); return this; }
        public ViewHandle asIcon() { return asText(); }
        public ViewHandle setPadding(int px) { int x = (px >>> 24) == 0x7F ? context.getResources().getDimensionPixelSize(px) : px; view.setPadding(x, x, x, x); return this; }
        /** Size in pixels of a 1080-wide design, scaled to the screen's width. */
        public ViewHandle setSize(int w, int h) { ViewGroup.LayoutParams lp = params(); float k = context.getResources().getDisplayMetrics().widthPixels / 1080f; lp.width = Math.round(w * k); lp.height = Math.round(h * k); view.setLayoutParams(lp); return this; }
        public ViewHandle width(int w) { ViewGroup.LayoutParams lp = params(); lp.width = dp(w); view.setLayoutParams(lp); return this; }
        public ViewHandle wrapContent() { ViewGroup.LayoutParams lp = params(); lp.width = ViewGroup.LayoutParams.WRAP_CONTENT; view.setLayoutParams(lp); return this; }
        ViewGroup.LayoutParams params() {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            return lp != null ? lp : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        public ViewHandle keepRatio() { ImageView v = iv(); if (v != null) { v.setAdjustViewBounds(true); v.setScaleType(ImageView.ScaleType.FIT_CENTER); } return this; }
        public ViewHandle fillRatio() { ImageView v = iv(); if (v != null) v.setScaleType(ImageView.ScaleType.CENTER_CROP); return this; }
        public ViewHandle alignBottom() { ImageView v = iv(); if (v != null) { v.setScaleType(ImageView.ScaleType.FIT_END); } return this; }

        // ---- clicks
        public ViewHandle onClick(final ClickListener l) {
            View.OnClickListener c = l == null ? null : v -> { l.onClick(); flags()[MARKED] = true; };
            view.setOnClickListener(c);
            if (buttonChild != null) buttonChild.setOnClickListener(c);
            if (l == null) view.setClickable(false);
            return this;
        }
        public ViewHandle setOnClick(ClickListener l) { return onClick(l); }
        public ViewHandle setOnClick(final Action a) { return onClick(a::run); }
        public ViewHandle setOnClick(final OnClick a) { return onClick(a::onClick); }
        public ViewHandle setOnClick(final OnTapListener a) { return onClick(a::onTap); }
        public ViewHandle setOnClickListener(ClickListener l) { return onClick(l); }
        public ViewHandle setOnClickListener(final OnClickListener a) { return onClick(a::onClick); }
        public ViewHandle setOnPressListener(final OnClickListener a) { return onClick(a::onClick); }
        public ViewHandle setOnCloseClickListener(final OnClickListener a) { return onClick(a::onClick); }
        public ViewHandle setOnClickHandler(final OnClickHandler a) { return onClick(a::onClick); }
        public ViewHandle setOnPress(ClickListener l) { return onClick(l); }
        public ViewHandle setOnPress(final Action a) { return onClick(a::run); }
        public ViewHandle onPress(ClickListener l) { return onClick(l); }
        public ViewHandle press(ClickListener l) { return onClick(l); }
        public ViewHandle click(ClickListener l) { return onClick(l); }
        public ViewHandle setOnTap(ClickListener l) { return onClick(l); }
        public ViewHandle onTap(ClickListener l) { return onClick(l); }
        public ViewHandle setClickAction(ClickListener l) { return onClick(l); }
        public ViewHandle q1(ClickListener l) { return onClick(l); }
        public ViewHandle g1(ClickListener l) { show(); return onClick(l); }
        public ViewHandle c1(ClickListener l) { return onClick(l); }
        public ViewHandle onLongClick(final LongClickListener l) {
            View.OnLongClickListener c = v -> l.onLongClick();
            view.setOnLongClickListener(c);
            if (buttonChild != null) buttonChild.setOnLongClickListener(c);
            return this;
        }
        public ViewHandle onLongPress(LongClickListener l) { return onLongClick(l); }
        public ViewHandle setOnLongClick(LongClickListener l) { return onLongClick(l); }
        public ViewHandle longClick(final ActionListener a) { return onLongClick(a::onAction); }

        // ---- animation: set up steps, then start()
        public ViewHandle animate() { return animate(null); }
        public ViewHandle animate(Runnable end) { steps.clear(); animDelay = 0; animDuration = 0.3; endAction = end; return this; }
        public ViewHandle setAnimListener(Runnable end) { return animate(end); }
        public ViewHandle C0(Runnable end) { return animate(end); }
        public ViewHandle zoom(Runnable end) { return animate(end); }
        public ViewHandle onEnd(Runnable end) { endAction = end; return this; }
        public ViewHandle delay(double sec) { animDelay = sec; return this; }
        public ViewHandle duration(double sec) { animDuration = sec; return this; }
        public ViewHandle setDuration(double sec) { return duration(sec); }
        public ViewHandle moveTo(double sec, ViewHandle target) { return moveToOffset(sec, target, 0, 0); }
        public ViewHandle moveToOffset(double sec, final ViewHandle target, final int dx, final int dy) {
            animDuration = sec;
            steps.add(a -> {
                int[] from = new int[2], to = new int[2];
                view.getLocationOnScreen(from);
                target.view.getLocationOnScreen(to);
                a.translationX(view.getTranslationX() + to[0] - from[0] + dp(dx));
                a.translationY(view.getTranslationY() + to[1] - from[1] + dp(dy));
            });
            return this;
        }
        public ViewHandle moveTo(int x, int y, double sec) { animDuration = sec; steps.add(a -> a.translationX(x).translationY(y)); return start(); }
        public ViewHandle translateY(int offset) { steps.add(a -> a.translationY(offset)); return start(); }
        public ViewHandle shrink(double sec) { animDuration = sec; steps.add(a -> a.scaleX(0f).scaleY(0f)); return this; }
        public ViewHandle fadeOut(double sec) { animDuration = sec; steps.add(a -> a.alpha(0f)); return this; }
        public ViewHandle fadeOut() { return fadeOut(animDuration).start(); }
        public ViewHandle fadeIn(double sec) { animDuration = sec; view.setAlpha(0f); show(); steps.add(a -> a.alpha(1f)); return start(); }
        public ViewHandle scale(double from, double to) { view.setScaleX((float) from); view.setScaleY((float) from); steps.add(a -> a.scaleX((float) to).scaleY((float) to)); return this; }
        public ViewHandle startZoom() { return start(); }
        public ViewHandle animateShow() { return fadeIn(animDuration); }
        public ViewHandle n() { return fadeIn(animDuration); }
        public ViewHandle animateIn() { return scaleIn(); }
        public ViewHandle j() { return scaleIn(); }
        ViewHandle scaleIn() { show(); return scale(0.0, 1.0).start(); }
        public ViewHandle animateOpen() { show(); view.setScaleY(0f); steps.add(a -> a.scaleY(1f)); return start(); }
        ViewHandle slideFrom(float x, float y) {
            show();
            view.setTranslationX(x);
            view.setTranslationY(y);
            steps.add(a -> a.translationX(0f).translationY(0f));
            return start();
        }
        ViewHandle slideTo(float x, float y) { steps.add(a -> a.translationX(x).translationY(y)); return start(); }
        public ViewHandle slideIn() { return slideFrom(view.getWidth(), 0); }
        public ViewHandle q() { return slideIn(); }
        public ViewHandle slideInLeft() { return slideFrom(-view.getWidth(), 0); }
        public ViewHandle slideInRight() { return slideFrom(view.getWidth(), 0); }
        public ViewHandle slideOut() { return slideTo(-view.getWidth(), 0); }
        public ViewHandle slideOutLeft() { return slideOut(); }
        public ViewHandle slideOutRight() { return slideTo(view.getWidth(), 0); }
        public ViewHandle slideOutDown() { return slideTo(0, view.getHeight()); }
        public ViewHandle blink(Runnable end) { endAction = end; return this; }
        public ViewHandle blinkTimes(final int times) {
            if (times <= 0) { Runnable e = endAction; endAction = null; if (e != null) e.run(); return this; }
            final Runnable e = endAction;
            view.setAlpha(0f);
            steps.add(a -> a.alpha(1f));
            endAction = () -> { endAction = e; blinkTimes(times - 1); };
            return start();
        }
        public ViewHandle pulse(Runnable end) { endAction = end; return scale(1.2, 1.0); }
        public ViewHandle startPulse() { return start(); }
        public ViewHandle bounce() { view.setTranslationY(-dp(10)); steps.add(a -> a.translationY(0f)); return start(); }
        public ViewHandle start() {
            final Runnable end = endAction;
            ViewPropertyAnimator a = view.animate()
                    .setStartDelay((long) (animDelay * 1000))
                    .setDuration((long) (animDuration * 1000));
            for (Consumer<ViewPropertyAnimator> s : steps) s.accept(a);
            if (end != null) a.withEndAction(end);
            steps.clear();
            endAction = null;
            animDelay = 0;
            a.start();
            return this;
        }
    }
}
