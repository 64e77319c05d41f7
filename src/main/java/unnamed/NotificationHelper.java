/*
 * Does the Android-side notification work: it posts notices whose tap reopens MainActivity with a
 * target, and it keeps one AlarmManager alarm in step with the cheque reminders stored as JSON
 * under chq in the dh_notify preferences. scheduleAlarms is the only place that sets or cancels
 * that alarm, and both save hooks just rerun it, so it has to run after every change to chq or
 * chqOn.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.qualetro.daftar_hesab.AlarmReceiver;
import com.qualetro.daftar_hesab.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;

/** Notices, the cheque reminder alarm, and what the SMS rules share. */
public final class NotificationHelper {
    /**
     * One instance shared by every caller, so its pattern is compiled once.
     */
    public static final AppConfig config = new AppConfig();

    private NotificationHelper() {
    }

    /** "1,234,500" gives 1234500; null when no number is there. */
    public static Long parseAmount(String text) {
        try {
            // Only ',' is removed, so text such as "1,234.5" or text with spaces still fails and
            // gives null; a null text throws NullPointerException, which is not caught here.
            return Long.parseLong(text.replace(",", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Posts a notice on the channel, creating the channel first. Tapping it opens MainActivity with
     * {@code go} as the tap target that the dh/notify channel's takeGo hands to the Dart side.
     */
    public static void showNotification(Context context, String channel, int id, String title, String text,
            String go) {
        final NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating a channel that already exists is allowed and keeps the importance the user has
        // set; the channel id also serves as its visible name.
        manager.createNotificationChannel(
                new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT));
        // The PendingIntent is sent from outside any activity, and Android needs NEW_TASK to start
        // an activity from there.
        final Intent tap = new Intent(context, MainActivity.class).putExtra("go", go)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // id is both the notice id and the PendingIntent request code. Notices with different ids
        // therefore keep separate tap intents, while reposting the same id replaces the notice
        // and, through FLAG_UPDATE_CURRENT, its go extra.
        manager.notify(id, new Notification.Builder(context, channel)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, tap,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }

    /**
     * Sets the one alarm to AlarmReceiver at the earliest reminder stored in {@code chq}, or cancels
     * it when none is left or {@code chqOn} is off.
     */
    public static void scheduleAlarms(Context context) {
        // Mode 0 is MODE_PRIVATE; this is the same file that the dh/notify channel writes and the
        // tests read.
        final SharedPreferences prefs = context.getSharedPreferences("dh_notify", 0);
        final AlarmManager alarms = context.getSystemService(AlarmManager.class);
        // Request code 0 and the same Intent every time give the same PendingIntent, so cancel and
        // set always act on the one alarm.
        final PendingIntent operation = PendingIntent.getBroadcast(context, 0,
                new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Long.MAX_VALUE marks "no reminder found".
        long next = Long.MAX_VALUE;
        // If parsing fails partway through, next keeps the minimum of the entries read before the
        // failure.
        try {
            final JSONArray reminders = new JSONArray(prefs.getString("chq", "[]"));
            for (int i = 0; i < reminders.length(); i++) {
                // optLong gives 0 for a missing or non-numeric at, which pulls next to a past
                // time. For example, ats 5000 and 2000 give 2000.
                next = Math.min(next, reminders.getJSONObject(i).optLong("at"));
            }
        } catch (JSONException e) {
            // An unreadable list counts as empty, as AlarmReceiver reads it.
        }
        // An empty or unreadable list cancels the alarm; chqOn counts as true when it was never
        // stored.
        if (next == Long.MAX_VALUE || !prefs.getBoolean("chqOn", true)) {
            alarms.cancel(operation);
        } else {
            // Inexact, so no exact-alarm permission is needed.
            alarms.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, operation);
        }
    }

    /**
     * A change to the list or to chqOn can move or cancel the alarm, so both hooks recompute it
     * from the stored state.
     */
    public static void onChequesSaved(Context context) {
        scheduleAlarms(context);
    }

    public static void onConfigSaved(Context context) {
        scheduleAlarms(context);
    }
}
