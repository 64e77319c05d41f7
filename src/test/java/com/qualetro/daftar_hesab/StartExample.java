/*
 * Prints instead of asserting: each line is a Reply's toString, its kind followed by any error
 * code and message and any returned value.
 */
package com.qualetro.daftar_hesab;

import android.content.ContentValues;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import unnamed.BinaryMessenger;
import unnamed.SmsInboxProvider;

/**
 * The start: Android (Robolectric) launches MainActivity, and the Dart side's stand-in sends one
 * call on each channel and prints each reply. An example, not a test:
 * {@code mvn -q test -Dtest=StartExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        // Registered under the sms authority so that the insert below and the dh/sms read call
        // reach the same test provider.
        Robolectric.buildContentProvider(SmsInboxProvider.class).create("sms");
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ContentValues sms = new ContentValues();
        sms.put("address", "+989999987");
        sms.put("body", "\u0648\u0627\u0631\u06cc\u0632: 1,250,000");
        sms.put("date", 1_700_000_000_000L);
        activity.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);

        final BinaryMessenger dart = activity.flutterEngine.dartExecutor.binaryMessenger;
        System.out.println("dh/notify config: " + dart.invoke("dh/notify", "config",
                Map.of("chqOn", true, "smsOn", true, "fa", false, "rial", false)));
        // The row's date is above 0, so read should list the inserted message; saveDownload with
        // prefix backup- and keep 2 replies with the saved path.
        System.out.println("dh/sms read: " + dart.invoke("dh/sms", "read", Map.of("since", 0)));
        System.out.println("dh/files saveDownload: " + dart.invoke("dh/files", "saveDownload",
                Map.of("bytes", "{}".getBytes(), "name", "backup-1.json", "prefix", "backup-", "keep", 2)));
    }
}
