/*
 * Hosts the Flutter UI. While configuring the engine, it registers the generated plugins unless
 * the engine came from the host. It then binds three method channels, "dh/notify", "dh/sms" and
 * "dh/files", on the engine's messenger, each to its own PlatformChannelHandler built from this
 * activity and the index 0, 1 or 2. It also keeps the activity's intent current when a new one
 * arrives.
 */
package com.qualetro.daftar_hesab;

import android.content.Intent;

import unnamed.BinaryMessenger;
import unnamed.DartExecutor;
import unnamed.FlutterEngine;
import unnamed.FlutterFragment;
import unnamed.FlutterFragmentActivity;
import unnamed.FragmentHostCallback;
import unnamed.GeneratedPluginRegistrant;
import unnamed.MethodChannel;
import unnamed.PlatformChannelHandler;

public final class MainActivity extends FlutterFragmentActivity {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        final DartExecutor dartExecutor = flutterEngine.dartExecutor;
        FlutterFragment fragment = flutterFragment;
        if (fragment == null) {
            // When the field is unset, the fragment is looked up by the "flutter_fragment" tag. It
            // may still be null, which the next check treats as a non-host engine.
            fragment = (FlutterFragment) ((FragmentHostCallback) mFragments.mHost).mFragmentManager
                    .findFragmentByTag("flutter_fragment");
        }
        // اگر موتور از میزبان تزریق نشده باشد، پلاگین‌های تولیدشده ثبت می‌شوند
        if (fragment == null || !fragment.delegate.isFlutterEngineFromHost) {
            GeneratedPluginRegistrant.registerGeneratedPlugins(flutterEngine);
        }
        final BinaryMessenger binaryMessenger = dartExecutor.binaryMessenger;
        // All three channels share one binary messenger, and each name must match the channel name
        // used on the Dart side.
        new MethodChannel(binaryMessenger, "dh/notify").setMethodCallHandler(new PlatformChannelHandler(this, 0));
        final MethodChannel smsChannel = new MethodChannel(binaryMessenger, "dh/sms");
        smsChannel.setMethodCallHandler(new PlatformChannelHandler(this, 1));
        final MethodChannel filesChannel = new MethodChannel(binaryMessenger, "dh/files");
        filesChannel.setMethodCallHandler(new PlatformChannelHandler(this, 2));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it instead of the launching
        // intent.
        setIntent(intent);
    }
}
