// Stand-in for the missing com.lib library: builds a mail intent with a file attached.
package com.lib.with.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class MailHelper {
    private static final MailHelper INSTANCE = new MailHelper();

    public static MailHelper getInstance() { return INSTANCE; }

    public Intent createMailIntent(String to, String subject, String body, File attachment) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (attachment != null) intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachment));
        return intent;
    }
}
