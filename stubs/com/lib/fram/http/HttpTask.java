// Stand-in for the missing com.lib library: base of an HTTP request; there is no network, so none is sent.
package com.lib.fram.http;

import android.content.ContentValues;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A request's settings (url, timeouts), its hooks (getParams, onReceive) and result fields. Nothing
 * here opens a connection, so onReceive is only reached by a caller that has a stream of its own.
 */
public abstract class HttpTask {
    protected String url;
    protected int connectTimeout;
    protected int readTimeout;
    protected boolean finished;
    protected ArrayList<ContentValues> resultList = new ArrayList<>();

    public abstract JSONObject getParams();

    public abstract void onReceive(InputStream in);

    public byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
