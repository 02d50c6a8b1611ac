// Stand-in for the missing com.lib library: loads a page into a WebView.
package com.lib.with.vtil;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebBuilder {

    final WebView web;

    WebBuilder(WebView web) { this.web = web; }

    public static WebBuilder of(Context context, View parent, int webViewId) {
        WebView web = parent.findViewById(webViewId);
        web.setWebViewClient(new WebViewClient());
        return new WebBuilder(web);
    }

    public WebBuilder setJavaScript(boolean on) { web.getSettings().setJavaScriptEnabled(on); return this; }

    public void load(String url) { web.loadUrl(url); }
}
