/*
 * Drives the cheque reminder flow under Robolectric. Reminders are saved through the dh/notify
 * channel, then the scheduled alarm or a broadcast is fired by hand. Each test then checks the
 * notices posted, the list left in dh_notify and the next alarm time. JUnit builds a fresh
 * instance per test, so now and the activity are new each time.
 */
package com.qualetro.daftar_hesab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Map;

import unnamed.BinaryMessenger;

@RunWith(RobolectricTestRunner.class)
public class ChequeReminderTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final BinaryMessenger dart = activity.flutterEngine.dartExecutor.binaryMessenger;
    private final ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
    private final ShadowNotificationManager notices = shadowOf(activity.getSystemService(NotificationManager.class));
    private final long now = System.currentTimeMillis();

    /**
     * Builds one reminder as JSON text; title and body come from key, so key "due" gives title
     * "due title" and shows which reminder was posted.
     */
    private static String reminder(String key, long at) {
        return "{\"key\":\"" + key + "\",\"at\":" + at + ",\"title\":\"" + key + " title\",\"body\":\"" + key + " body\"}";
    }

    private String stored() {
        return activity.getSharedPreferences("dh_notify", 0).getString("chq", null);
    }

    @Test
    public void alarmShowsWhatIsDueDropsWhatIsStaleAndKeepsTheRest() throws Exception {
        // Three reminders: 30 seconds ahead, 13 hours past and one hour ahead. The test expects
        // the first to count as due, the second to be dropped as stale, and the third to stay and
        // become the next alarm.
        final String later = reminder("later", now + 3_600_000L);
        dart.invoke("dh/notify", "cheques", Map.of("json",
                "[" + reminder("due", now + 30_000L) + "," + reminder("stale", now - 13 * 3_600_000L) + "," + later + "]"));
        // send fires the alarm's PendingIntent as AlarmManager would, and idling the main looper
        // lets the receiver run before the checks.
        alarms.peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, notices.getAllNotifications().size());
        final Notification shown = notices.getAllNotifications().get(0);
        assertEquals("cheques", shown.getChannelId());
        assertEquals("due title", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("due body", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The tap intent is expected to carry go "cheques", the value that takeGo later hands
        // over.
        assertEquals("cheques", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("go"));
        // Compared through JSONArray.toString, so the layout of the stored text does not matter;
        // only the later reminder is left.
        assertEquals(new JSONArray("[" + later + "]").toString(), stored());
        assertEquals(now + 3_600_000L, alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void chqOnOffCancelsTheAlarmAndShowsNone() {
        dart.invoke("dh/notify", "cheques", Map.of("json", "[" + reminder("due", now) + "]"));
        dart.invoke("dh/notify", "config", Map.of("chqOn", false));
        assertNull(alarms.peekNextScheduledAlarm());

        // Sent straight to AlarmReceiver: even with chqOn off the list is expected to be emptied
        // to [], with nothing posted.
        activity.sendBroadcast(new Intent(activity, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notices.getAllNotifications().isEmpty());
        assertEquals("[]", stored());
    }

    @Test
    public void bootCompletedSetsTheAlarmAgain() {
        dart.invoke("dh/notify", "cheques", Map.of("json", "[" + reminder("later", now + 60_000_000L) + "]"));
        alarms.getNextScheduledAlarm(); // a reboot clears it
        assertNull(alarms.peekNextScheduledAlarm());

        activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(now + 60_000_000L, alarms.peekNextScheduledAlarm().triggerAtTime);
    }
}
