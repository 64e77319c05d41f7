/*
 * Exercises the dh/sms and dh/files channels: reading the SMS inbox from a test content provider,
 * showing a toast, and saving bytes into the Downloads collection while pruning older files that
 * share a prefix.
 */
package com.qualetro.daftar_hesab;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import unnamed.BinaryMessenger;
import unnamed.SmsInboxProvider;

@RunWith(RobolectricTestRunner.class)
public class SmsAndFilesChannelTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final BinaryMessenger dart = activity.flutterEngine.dartExecutor.binaryMessenger;

    /**
     * Finds Downloads rows whose display name matches a LIKE pattern, where % matches any run of
     * characters.
     */
    private Cursor downloads(String nameLike) {
        return activity.getContentResolver().query(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Downloads._ID}, "_display_name LIKE ?", new String[] {nameLike}, null);
    }

    @Test
    public void readGivesTheInboxRowsNewerThanSince() {
        Robolectric.buildContentProvider(SmsInboxProvider.class).create("sms");
        for (long date = 100; date <= 300; date += 100) {
            final ContentValues row = new ContentValues();
            row.put("address", "a" + date);
            row.put("body", "b" + date);
            row.put("date", date);
            activity.getContentResolver().insert(Uri.parse("content://sms/inbox"), row);
        }
        // since 150 keeps dates 200 and 300, and since 300 gives nothing, so the bound is strict.
        // Rows come back in date order as maps with address renamed to addr and date as a Long.
        assertEquals(List.of(Map.of("addr", "a200", "body", "b200", "date", 200L), Map.of("addr", "a300", "body", "b300", "date", 300L)),
                dart.invoke("dh/sms", "read", Map.of("since", 150)).value);
        assertEquals(List.of(), dart.invoke("dh/sms", "read", Map.of("since", 300)).value);
    }

    @Test
    public void toastShowsItsText() {
        dart.invoke("dh/files", "toast", Map.of("text", "Saved"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveDownloadWritesTheBytesAndKeepsTheNewestOfItsPrefix() throws Exception {
        final byte[] bytes = "{\"a\":1}".getBytes(UTF_8);
        // The reply is the path relative to storage, under Download/DaftarHesab, and the toast
        // argument is shown once the save succeeds.
        assertEquals("Download/DaftarHesab/manual.json",
                dart.invoke("dh/files", "saveDownload", Map.of("bytes", bytes, "name", "manual.json", "toast", "Saved")).value);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // Reads the saved row back through the resolver to compare its bytes.
        try (Cursor row = downloads("manual.json")) {
            row.moveToFirst();
            try (InputStream in = activity.getContentResolver().openInputStream(
                    ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, row.getLong(0)))) {
                assertArrayEquals(bytes, in.readAllBytes());
            }
        }

        // Three saves with prefix auto- and keep 2: after the third only two auto files remain,
        // and manual.json, which lacks the prefix, is left alone.
        for (int i = 1; i <= 3; i++) {
            assertEquals("success", dart.invoke("dh/files", "saveDownload",
                    Map.of("bytes", bytes, "name", "auto-" + i + ".json", "prefix", "auto-", "keep", 2)).kind);
        }
        try (Cursor auto = downloads("auto-%"); Cursor manual = downloads("manual%")) {
            assertEquals(2, auto.getCount());
            assertEquals(1, manual.getCount());
        }
    }
}
