/*
 * Checks the channels MainActivity registers at start by calling them through the engine's
 * messenger as the Dart side would, then reading the dh_notify preferences and the shadow
 * AlarmManager.
 */
package com.qualetro.daftar_hesab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Map;

import unnamed.BinaryMessenger;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final BinaryMessenger dart = activity.flutterEngine.dartExecutor.binaryMessenger;
    private final SharedPreferences prefs = activity.getSharedPreferences("dh_notify", 0);
    private final ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));

    @Test
    public void startRegistersTheThreeChannelsAndUnknownMethodsAnswerNotImplemented() {
        // kind records which result call the handler made. A channel with no handler would also
        // answer notImplemented, so these three successes show that each channel is registered.
        assertEquals("success", dart.invoke("dh/notify", "takeGo", null).kind);
        assertEquals("success", dart.invoke("dh/sms", "read", Map.of()).kind);
        assertEquals("success", dart.invoke("dh/files", "toast", Map.of("text", "hi")).kind);
        for (String channel : new String[] {"dh/notify", "dh/sms", "dh/files"}) {
            assertEquals("notImplemented", dart.invoke(channel, "nope", Map.of()).kind);
        }
    }

    @Test
    public void configStoresTheFourFlagsUnderTheirNamesWithDefaults() {
        dart.invoke("dh/notify", "config", Map.of("chqOn", false, "smsOn", false, "fa", false, "rial", true));
        assertEquals(Map.of("chqOn", false, "smsOn", false, "fa", false, "rial", true), prefs.getAll());
        // An empty map resets all four flags: chqOn, smsOn and fa default to true and rial to
        // false. getAll holding exactly these keys shows nothing else is stored.
        dart.invoke("dh/notify", "config", Map.of());
        assertEquals(Map.of("chqOn", true, "smsOn", true, "fa", true, "rial", false), prefs.getAll());
    }

    @Test
    public void chequesStoresTheListAndSetsTheAlarmForTheEarliestReminder() {
        final long at = System.currentTimeMillis() + 3_600_000L;
        // Reminder b is 1000 ms earlier than a though listed second, so the alarm must go to at,
        // the minimum, not to the first entry.
        final String json = "[{\"key\":\"a\",\"at\":" + (at + 1000) + "},{\"key\":\"b\",\"at\":" + at + "}]";
        assertEquals("success", dart.invoke("dh/notify", "cheques", Map.of("json", json)).kind);
        assertEquals(json, prefs.getString("chq", null));
        assertEquals(at, alarms.peekNextScheduledAlarm().triggerAtTime);

        // An empty list leaves no reminder, so the alarm is cancelled.
        dart.invoke("dh/notify", "cheques", Map.of("json", "[]"));
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
