package com.qualetro.daftar_hesab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.NotificationHelper;

/** پس از ریبوت گوشی، زنگ‌های یادآور دوباره زمان‌بندی می‌شوند. */
public final class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A reboot clears alarms set with the system, so they are scheduled again here.
        NotificationHelper.scheduleAlarms(context);
    }
}
