/*
 * Runs when a cheque-reminder alarm fires. It reads the JSON list of reminders stored under "chq"
 * in the "dh_notify" preferences and notifies for the ones that are due. It writes back only the
 * entries still in the future, then asks NotificationHelper to schedule alarms again.
 */
package com.qualetro.daftar_hesab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.NotificationHelper;

/** یادآور چک‌ها: یادآورهای سررسیده اعلام می‌شوند و بقیه برای بعد نگه داشته می‌شوند. */
public final class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            JSONArray r;
            try {
                // A missing key yields "[]". Unparsable stored text falls back to an empty array,
                // so the loop does nothing and "chq" is overwritten with "[]" below.
                r = new JSONArray(context.getSharedPreferences("dh_notify", 0).getString("chq", "[]"));
            } catch (Exception e) {
                r = new JSONArray();
            }
            final long now = System.currentTimeMillis();
            final JSONArray remaining = new JSONArray();
            final int n = r.length();
            for (int i = 0; i < n; i++) {
                final JSONObject o = r.getJSONObject(i);
                final long at = o.optLong("at");
                // An entry counts as due when its time is at most one minute ahead. Due entries
                // leave the list whether or not a notification is shown.
                if (at <= now + 60_000L) {
                    if (context.getSharedPreferences("dh_notify", 0).getBoolean("chqOn", true)
                            && now - at < 12L * 3_600_000L) {
                        // The id is 20000 plus the low 12 bits of the key's hash, so it lies in
                        // 20000..24095 and repeats for the same key.
                        NotificationHelper.showNotification(
                                context, "cheques", 20000 + (o.optString("key").hashCode() & 0xfff),
                                o.optString("title"), o.optString("body"), "cheques");
                    }
                } else {
                    remaining.put(o);
                }
            }
            context.getSharedPreferences("dh_notify", 0).edit().putString("chq", remaining.toString()).apply();
            // زنگ‌های یادآور دوباره زمان‌بندی می‌شوند
            NotificationHelper.scheduleAlarms(context);
        } catch (Throwable t) {
            // getJSONObject can throw a checked JSONException, which sneakyThrow rethrows
            // unchanged without declaring it.
            throw sneakyThrow(t);
        }
    }

    // خطاهای بررسی‌شده بدون تغییر دوباره پرتاب می‌شوند
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
