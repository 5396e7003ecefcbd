package com.lorvitix.wallpaper.bikedulalwallpaper;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Test helpers: the shipped settings, the screens' start and the main thread's clock. */
class Screens {

    /** The shipped defaults, loaded as plastics loads them, so a test can change some first. */
    static SharedPreferences footwear() {
        PreferenceManager.setDefaultValues(RuntimeEnvironment.getApplication(), "footwear", 0, R.xml.footwear, false);
        return RuntimeEnvironment.getApplication().getSharedPreferences("footwear", 0);
    }

    /** Sets one of winery's mugs records, keeping the others. */
    static void record(String name, String value) {
        String winery = footwear().getString("winery", "").replaceFirst("\"" + name + "\": \"[^\"]*\"", "\"" + name + "\": \"" + value + "\"");
        footwear().edit().putString("winery", winery).commit();
    }

    static ActivityController<plastics> gate() {
        ActivityController<plastics> gate = Robolectric.buildActivity(plastics.class).setup();
        idle(0);
        return gate;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the wait screen that the activity started for a result and hands its result back. */
    static referral waitScreen(Activity activity, long millis) {
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        referral wait = Robolectric.buildActivity(referral.class, started).setup().get();
        idle(millis / 2);
        assertFalse(wait.isFinishing());
        idle(millis / 2);
        shadowOf(activity).receiveResult(started, shadowOf(wait).getResultCode(), shadowOf(wait).getResultIntent());
        return wait;
    }

    static String today() {
        return new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
    }

    /** Makes the store app named by "corridor" resolve market links. */
    static void storeApp() {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = footwear().getString("corridor", "");
        store.activityInfo.packageName = store.activityInfo.applicationInfo.packageName;
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(footwear().getString("printf", "") + RuntimeEnvironment.getApplication().getPackageName()));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);
    }
}
