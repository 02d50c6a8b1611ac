// Stand-in for the missing com.lib library: opens web pages, store pages and the share sheet.
package com.lib.with.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds one Android intent per helper, reached through several factory and setter aliases that
 * act alike, then starts it: a view intent for a URL or a Play store page, or a share chooser;
 * open adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
 */
public class AdHelper {
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";
    private static final String STORE_SEARCH = "https://play.google.com/store/search?c=apps&q=";

    private final Context context;
    private Intent intent;

    private AdHelper(Context context) {
        this.context = context;
    }

    public static AdHelper with(Context context) { return new AdHelper(context); }
    public static AdHelper of(Context context) { return with(context); }
    public static AdHelper from(Context context) { return with(context); }
    public static AdHelper getInstance(Context context) { return with(context); }
    public static AdHelper b(Context context) { return with(context); }
    public static AdHelper create(Context context) { return with(context); }
    public static AdHelper get(Context context) { return with(context); }

    // ---- targets
    public AdHelper setUrl(String url) {
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return this;
    }

    public AdHelper url(String url) { return setUrl(url); }
    public AdHelper setTarget(String url) { return setUrl(url); }

    /** The store page of an app. */
    public AdHelper toPackage(String packageName) { return setUrl(STORE_PAGE + packageName); }
    public AdHelper forPackage(String packageName) { return toPackage(packageName); }
    public AdHelper packageName(String packageName) { return toPackage(packageName); }
    public AdHelper b(String packageName) { return toPackage(packageName); }

    /** The store page of this app. */
    public AdHelper getMarket() { return toPackage(context.getPackageName()); }
    public AdHelper review() { return getMarket(); }

    /** The store's list of this maker's apps. */
    public AdHelper store() {
        return setUrl(STORE_SEARCH + PurchaseHelper.of(context).getCompany());
    }

    /** Shares the text, or this app's store page when the text is null. */
    public AdHelper share(String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text != null ? text : STORE_PAGE + context.getPackageName());
        intent = Intent.createChooser(send, null);
        return this;
    }

    // ---- start
    public void open() {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void launch() { open(); }
    public void a() { open(); }
}
