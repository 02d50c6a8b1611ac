// Stand-in for the missing com.lib library: URL-encodes text as UTF-8.
package com.lib.with.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncoder {
    private final String text;

    protected UrlEncoder(String text) {
        this.text = text;
    }

    public static UrlEncoder of(String text) {
        return new UrlEncoder(text);
    }

    public String encode() {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
