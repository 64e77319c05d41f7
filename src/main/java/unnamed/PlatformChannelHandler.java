/*
 * Dispatches platform-channel calls by name, reads each named argument with a fallback default
 * when it is absent, and answers through the MethodResult, with notImplemented for names it does
 * not know. Settings and cheque JSON are written to the "dh_notify" preferences and followed by a
 * NotificationHelper hook. SMS rows come from the inbox content provider as ordered addr/body/date
 * maps. Backups go through MediaStore Downloads on Android 10 and later, or to an app-specific
 * backups folder on older versions. Older files that share a prefix are then pruned down to a keep
 * count.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.qualetro.daftar_hesab.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;

/**
 * Method call handler whose {@code mode} selects the channel: 0 stores notification
 * settings and cheques and hands out the pending intent extra, 1 reads the SMS inbox,
 * any other value shows toasts and saves downloads.
 */
public final class PlatformChannelHandler implements MethodCallHandler {
    /**
     * Set once in the constructor and read on every call to pick the switch branch.
     */
    public final int mode;
    /**
     * Serves as the Context for preferences, the content resolver, the launching intent and
     * toasts.
     */
    public final MainActivity activity;

    public PlatformChannelHandler(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, MethodResult result) {
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = this.activity;
                String str2 = methodCall.method;
                // Each hash constant is paired with the name its branch then checks with equals,
                // so a hash collision with another name still falls through to notImplemented.
                int hashCode = str2.hashCode();
                if (hashCode != -1354792126) {
                    if (hashCode != -881117233) {
                        if (hashCode == 742740594 && str2.equals("cheques")) {
                            String str3 = (String) methodCall.argument("json");
                            // A missing json argument is stored as "[]", an empty JSON array, so
                            // the stored value is never null.
                            if (str3 == null) {
                                str3 = "[]";
                            }
                            // Preference mode 0 is MODE_PRIVATE. apply updates the in-memory
                            // preferences at once and writes to disk in the background, so the
                            // hook below already reads the new value.
                            mainActivity.getSharedPreferences("dh_notify", 0).edit().putString("chq", str3).apply();
                            NotificationHelper.onChequesSaved(mainActivity);
                            result.success(null);
                            return;
                        }
                    } else if (str2.equals("takeGo")) {
                        // The extra is read and then removed, so the first takeGo after launch
                        // returns it and later calls return null until an intent carrying "go" is
                        // set again.
                        String str = null;
                        Intent intent = mainActivity.getIntent();
                        if (intent != null) {
                            str = intent.getStringExtra("go");
                        }
                        Intent intent2 = mainActivity.getIntent();
                        if (intent2 != null) {
                            intent2.removeExtra("go");
                        }
                        result.success(str);
                        return;
                    }
                } else if (str2.equals("config")) {
                    // All four keys are rewritten on every call, so an omitted argument overwrites
                    // the stored value with its default rather than keeping it.
                    SharedPreferences.Editor edit = mainActivity.getSharedPreferences("dh_notify", 0).edit();
                    Boolean bool = (Boolean) methodCall.argument("chqOn");
                    boolean z = false;
                    // chqOn, smsOn and fa default to true and rial defaults to false; for example,
                    // arguments {smsOn:false} store chqOn=true, smsOn=false, fa=true and
                    // rial=false.
                    SharedPreferences.Editor putBoolean = edit.putBoolean("chqOn", bool == null ? true : bool.booleanValue());
                    Boolean bool2 = (Boolean) methodCall.argument("smsOn");
                    SharedPreferences.Editor putBoolean2 = putBoolean.putBoolean("smsOn", bool2 == null ? true : bool2.booleanValue());
                    Boolean bool3 = (Boolean) methodCall.argument("fa");
                    SharedPreferences.Editor putBoolean3 = putBoolean2.putBoolean("fa", bool3 == null ? true : bool3.booleanValue());
                    Boolean bool4 = (Boolean) methodCall.argument("rial");
                    if (bool4 != null) {
                        z = bool4.booleanValue();
                    }
                    // A single apply commits the whole chained edit, so no partial configuration
                    // is ever written.
                    putBoolean3.putBoolean("rial", z).apply();
                    NotificationHelper.onConfigSaved(mainActivity);
                    result.success(null);
                    return;
                }
                result.notImplemented();
                return;
            case 1:
                if (!methodCall.method.equals("read")) {
                    result.notImplemented();
                    return;
                }
                // Taken as a Number so that both Integer and Long arguments work; when it is
                // absent, 0 selects every message with a positive date.
                Number number = (Number) methodCall.argument("since");
                if (number == null) {
                    number = 0;
                }
                long longValue = number.longValue();
                ArrayList arrayList = new ArrayList();
                try {
                    MainActivity mainActivity2 = this.activity;
                    ContentResolver contentResolver = mainActivity2.getContentResolver();
                    Uri parse = Uri.parse("content://sms/inbox");
                    // The comparison is strict, so passing the date of the newest message already
                    // seen excludes that message. The projection order fixes the column indexes: 0
                    // is address, 1 is body, 2 is date.
                    Cursor query = contentResolver.query(parse, new String[]{"address", "body", "date"}, "date > ?", new String[]{String.valueOf(longValue)}, "");
                    if (query != null) {
                        try {
                            // The list never exceeds 3000 maps. Because moveToNext runs before the
                            // size check, the cursor moves one row past the last one taken when
                            // the cap is reached.
                            while (query.moveToNext() && arrayList.size() < 3000) {
                                String string = query.getString(0);
                                // A null address or body becomes "" so the map values are never
                                // null.
                                if (string == null) {
                                    string = "";
                                }
                                Pair keyValue = new Pair("addr", string);
                                String string2 = query.getString(1);
                                if (string2 == null) {
                                    string2 = "";
                                }
                                Pair keyValue2 = new Pair("body", string2);
                                Long valueOf = Long.valueOf(query.getLong(2));
                                Pair[] pairArr = {keyValue, keyValue2, new Pair("date", valueOf)};
                                // LinkedHashMap keeps the insertion order addr, body, date in
                                // every row map.
                                Map map = new LinkedHashMap(MapsKt.mapCapacity(3));
                                int i4 = 0;
                                while (i4 < 3) {
                                    Pair pair = pairArr[i4];
                                    i4++;
                                    map.put(pair.getFirst(), pair.getSecond());
                                }
                                arrayList.add(map);
                            }
                        } catch (Throwable th) {
                            // Closes the cursor, attaching any failure from close to the original
                            // throwable, and rethrows it into the catch below.
                            CloseableKt.closeFinally(query, th);
                            throw th;
                        }
                        query.close();
                    }
                    // Returns an empty list when the provider gives no cursor or no rows match.
                    result.success(arrayList);
                    return;
                } catch (Exception e3) {
                    // Any exception from the query or the row reads is reported with code "sms"
                    // and its message, with no details.
                    result.error("sms", e3.getMessage(), null);
                    return;
                }
            default:
                String str4 = methodCall.method;
                // The toast uses the application context; a missing text shows an empty toast.
                if (str4.equals("toast")) {
                    MainActivity mainActivity4 = this.activity;
                    Context applicationContext = mainActivity4.getApplicationContext();
                    String str5 = (String) methodCall.argument("text");
                    if (str5 == null) {
                        str5 = "";
                    }
                    Toast.makeText(applicationContext, str5, Toast.LENGTH_SHORT).show();
                    result.success(null);
                    return;
                } else if (!str4.equals("saveDownload")) {
                    result.notImplemented();
                    return;
                } else {
                    MainActivity mainActivity5 = this.activity;
                    // The "toast" text is shown only after a successful save and only when it is
                    // non-empty.
                    String str6 = (String) methodCall.argument("toast");
                    String str7 = "";
                    if (str6 == null) {
                        str6 = str7;
                    }
                    String str8 = (String) methodCall.argument("name");
                    if (str8 == null) {
                        str8 = "daftar-hesab-backup.json";
                    }
                    // Missing bytes give an empty array, so an empty file is still created.
                    byte[] bArr = (byte[]) methodCall.argument("bytes");
                    if (bArr == null) {
                        bArr = new byte[0];
                    }
                    // An absent prefix leaves str7 empty, which turns pruning off below.
                    String str9 = (String) methodCall.argument("prefix");
                    if (str9 != null) {
                        str7 = str9;
                    }
                    Number number2 = (Number) methodCall.argument("keep");
                    if (number2 == null) {
                        number2 = 30;
                    }
                    // Kotlin's drop rejects a negative count with IllegalArgumentException. That
                    // exception lands in the "files" error after the new file has already been
                    // written.
                    int intValue = number2.intValue();
                    try {
                        // On API 29 and later the file is placed in the shared Downloads
                        // collection through MediaStore instead of by file path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            String relativePath = Environment.DIRECTORY_DOWNLOADS + "/DaftarHesab/";
                            Uri uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
                            ContentValues contentValues = new ContentValues();
                            // These literal keys are the MediaStore column names for display name,
                            // MIME type and relative path.
                            contentValues.put("_display_name", str8);
                            contentValues.put("mime_type", "application/json");
                            contentValues.put("relative_path", relativePath);
                            // A null insert result reaches the throw below and is reported as a
                            // "files" error.
                            Uri insert = mainActivity5.getContentResolver().insert(uri, contentValues);
                            if (insert != null) {
                                OutputStream openOutputStream = mainActivity5.getContentResolver().openOutputStream(insert);
                                if (openOutputStream != null) {
                                    try {
                                        openOutputStream.write(bArr);
                                    } catch (Throwable th) {
                                        CloseableKt.closeFinally(openOutputStream, th);
                                        throw th;
                                    }
                                    openOutputStream.close();
                                }
                                if (str7.length() > 0) {
                                    // Newest first; entries beyond the first `keep` are deleted.
                                    ArrayList arrayList3 = new ArrayList();
                                    // Matches entries in the same folder whose display name starts
                                    // with the prefix, newest date_added first. A percent sign or
                                    // underscore inside the prefix acts as a LIKE wildcard.
                                    Cursor query2 = mainActivity5.getContentResolver().query(uri, new String[]{MediaStore.Downloads._ID}, "relative_path=? AND _display_name LIKE ?", new String[]{relativePath, str7.concat("%")}, "date_added DESC");
                                    if (query2 != null) {
                                        try {
                                            while (query2.moveToNext()) {
                                                arrayList3.add(Long.valueOf(query2.getLong(0)));
                                            }
                                        } catch (Throwable th) {
                                            CloseableKt.closeFinally(query2, th);
                                            throw th;
                                        }
                                        query2.close();
                                    }
                                    // The first keep ids, which are the newest, survive. For
                                    // example, keep 30 with 35 matches deletes the 5 oldest. Each
                                    // delete failure is swallowed so that it neither stops the
                                    // loop nor turns the save into an error.
                                    for (Number id : (List<Number>) CollectionsKt.drop(arrayList3, intValue)) {
                                        try {
                                            mainActivity5.getContentResolver().delete(ContentUris.withAppendedId(uri, id.longValue()), null, null);
                                        } catch (Exception e6) {
                                        }
                                    }
                                }
                                // The store may give the file another name when this one is taken.
                                Cursor query3 = mainActivity5.getContentResolver().query(insert, new String[]{"_display_name"}, null, null, null);
                                // If the cursor is null or has no row, the requested name is kept
                                // for the returned path.
                                if (query3 != null) {
                                    try {
                                        if (query3.moveToFirst()) {
                                            str8 = query3.getString(0);
                                        }
                                    } catch (Throwable th) {
                                        CloseableKt.closeFinally(query3, th);
                                        throw th;
                                    }
                                    query3.close();
                                }
                                if (str6.length() > 0) {
                                    Toast.makeText(mainActivity5.getApplicationContext(), str6, Toast.LENGTH_SHORT).show();
                                }
                                // Returns a display path relative to shared storage, built from
                                // the same folder as relativePath, not an absolute file path.
                                result.success("Download/DaftarHesab/" + str8);
                                return;
                            }
                            throw new Exception("insert failed");
                        }
                        // Before API 29 the file goes under the app-specific external files
                        // directory. If mkdirs fails, the FileOutputStream constructor throws and
                        // the failure becomes a "files" error.
                        File file = new File(mainActivity5.getExternalFilesDir(null), "backups");
                        file.mkdirs();
                        File file2 = new File(file, str8);
                        // An existing file with the same name is overwritten.
                        FileOutputStream fileOutputStream = new FileOutputStream(file2);
                        try {
                            fileOutputStream.write(bArr);
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(fileOutputStream, th);
                            throw th;
                        }
                        fileOutputStream.close();
                        if (str7.length() > 0) {
                            // A null listing, which happens when the folder cannot be read, is
                            // treated as no files.
                            File[] listFiles = file.listFiles();
                            if (listFiles == null) {
                                listFiles = new File[0];
                            }
                            ArrayList arrayList4 = new ArrayList();
                            int length = listFiles.length;
                            int i6 = 0;
                            while (i6 < length) {
                                File file3 = listFiles[i6];
                                i6++;
                                // A case-sensitive name prefix test that selects the candidates
                                // for pruning; the new file is among them when its name has the
                                // prefix.
                                if (file3.getName().startsWith(str7)) {
                                    arrayList4.add(file3);
                                }
                            }
                            FileComparator fileComparator = new FileComparator();
                            List sorted;
                            // Lists of zero or one file are copied without sorting.
                            if (arrayList4.size() <= 1) {
                                sorted = CollectionsKt.toList(arrayList4);
                            } else {
                                Object[] array = arrayList4.toArray(new Object[0]);
                                if (array.length > 1) {
                                    // Arrays.sort on objects is stable, so files that the
                                    // comparator ranks equal keep their listing order.
                                    Arrays.sort(array, fileComparator);
                                }
                                sorted = Arrays.asList(array);
                            }
                            // Files beyond the first `keep` in sorted order are deleted.
                            for (File file4 : (List<File>) CollectionsKt.drop(sorted, intValue)) {
                                // The result of delete is ignored, so a file that cannot be
                                // removed simply stays.
                                file4.delete();
                            }
                        }
                        if (str6.length() > 0) {
                            Toast.makeText(mainActivity5.getApplicationContext(), str6, Toast.LENGTH_SHORT).show();
                        }
                        // Returns the absolute path of the written file, unlike the relative path
                        // returned on newer versions.
                        result.success(file2.getPath());
                        return;
                    } catch (Exception e8) {
                        // Failures from writing, inserting or querying are reported with code
                        // "files" and the exception message.
                        result.error("files", e8.getMessage(), null);
                        return;
                    }
                }
        }
    }
}
