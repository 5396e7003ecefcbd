/*
 * Drives the plastics, referral and kenya screens under Robolectric against the ad-service stubs,
 * which fetch nothing and log each ad they show, and checks when direct and preloaded
 * interstitials appear, how the wait screen holds them back, and what the daily show and click
 * counters hold. Each test starts from the shipped footwear defaults and edits winery's mugs
 * records with record. It then opens screens through the Screens helpers and idles the main
 * looper, so that posted stub callbacks run before the assertions. Counters are read back under
 * keys built from a kind, today's date and a placement name stored in footwear.
 */
package com.lorvitix.wallpaper.bikedulalwallpaper;

import static com.lorvitix.wallpaper.bikedulalwallpaper.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * True when any log line under the tag ends with "shown: " plus the id, which matches the
     * "interstitial shown" and "ad shown" lines the stubs write when they show an ad.
     */
    private static boolean shown(String tag, String id) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.endsWith("shown: " + id));
    }

    /**
     * Reads a counter stored under kind + today + the placement name that footwear keeps under the
     * placement key; an unset counter reads as 0.
     */
    private static long count(String kind, String placement) {
        return footwear().getLong(kind + today() + footwear().getString(placement, ""), 0);
    }

    /**
     * Reads a private field by reflection; passing null as the instance reads a static field.
     */
    private static Object field(Class<?> owner, Object instance, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(instance);
    }

    @Test
    public void admobDirectAdWaitsOnTheWaitScreenThenShowsAndTheGateStays() {
        // Record fields, in the order the supporters test reads them, are show limit, minimum sync
        // time, click limit, count-after, interval, camp limit, network and key id; here the 1000
        // is the minimum sync time, and the wait screen below runs for that long.
        record("mugs31", "1, 1000, 1, 0, 1, 1, AdMob, gate-unit");
        ActivityController<plastics> gate = gate();
        // The show is already counted for bernie and for damn, although the ad has not been logged
        // yet; the click test shows that damn collects totals across placements.
        assertEquals(1, count("bass", "bernie"));
        assertEquals(1, count("bass", "damn"));
        assertFalse(shown("AdMob", "gate-unit"));

        // waitScreen idles 500 ms, checks that the screen is still open, idles the other 500 ms
        // and hands its result back; gate-unit is logged only after that.
        referral wait = waitScreen(gate.get(), 1000);
        // The screen's root view is the first child of the content frame, and its first child
        // carries the "sorting" text.
        ViewGroup screen = (ViewGroup) ((ViewGroup) wait.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(footwear().getString("sorting", "?"), ((TextView) screen.getChildAt(0)).getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(wait).getResultCode());
        assertTrue(shadowOf(wait).getResultIntent().hasExtra(footwear().getString("melinda", "?")));
        assertTrue(shown("AdMob", "gate-unit"));
        // After the wait screen, bald holds the indigo value; with bernie as the shown placement,
        // that keeps the gate open on resume.
        assertEquals(footwear().getString("indigo", ""), footwear().getString("bald", ""));
        gate.pause().resume();
        assertFalse(gate.get().isFinishing());
    }

    @Test
    public void directAdsOnTheGatesSecondOpenAndOnTheMoreAppsScreen() {
        footwear();
        gate();
        // With the shipped records, the direct ad appears only on the gate's second open, not on
        // the first.
        assertFalse(shown("AdMob", "gate-direct"));
        plastics second = gate().get();
        assertTrue(shown("AdMob", "gate-direct"));

        second.findViewById(R.id.dwijaraj).performClick();
        // The next started intent is handed to a kenya built directly, whichever component the
        // intent names.
        kenya more = Robolectric.buildActivity(kenya.class, shadowOf(second).getNextStartedActivity()).setup().get();
        idle(0);
        // The literally placement is counted after one idle, before its wait screen has run.
        assertEquals(1, count("bass", "literally"));
        waitScreen(more, 1500);
        assertTrue(shown("AdMob", "more-direct"));
    }

    @Test
    public void facebookAndUnityDirectAdsShowOnceLoaded() {
        // A minimum sync time of 0 lets the Facebook ad show without a wait screen, as soon as
        // idle runs the stub's load callback.
        record("mugs31", "1, 0, 1, 0, 1, 1, facebook, fb-gate");
        gate();
        assertTrue(shown("FacebookAds", "fb-gate"));

        // For unity the key id holds two parts split at '#'; the shown log carries only the part
        // after it.
        record("mugs31", "2, 0, 3, 0, 1, 1, unity, game#unity-gate");
        gate();
        assertTrue(shown("UnityAds", "unity-gate"));
        // The stub reports the Unity ad as started and completed, and that counts as one camp for
        // bernie and one for damn.
        assertEquals(1, count("camp", "bernie"));
        assertEquals(1, count("camp", "damn"));
        gate();
        assertEquals(2, count("camp", "bernie"));
    }

    @Test
    public void preloadedAdShowsAfterTheWaitScreenOnlyForItsOwnOkResultAndTheGateThenCloses() {
        footwear();
        ActivityController<plastics> gate = gate();
        // The secondary button counts a show for olson before any ad is logged.
        gate.get().findViewById(R.id.mardi).performClick();
        assertEquals(1, count("bass", "olson"));

        // Neither request code 2 with OK nor code 1 with CANCELED shows the preloaded ad; only the
        // wait screen's own OK result does.
        gate.get().onActivityResult(2, Activity.RESULT_OK, null);
        gate.get().onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertFalse(shown("AdMob", "gate-preload"));
        waitScreen(gate.get(), 2000);
        assertTrue(shown("AdMob", "gate-preload"));
        // With indigo in bald and olson shown, resuming closes the gate, as in the GateTest table.
        gate.pause().resume();
        assertTrue(gate.get().isFinishing());
    }

    @Test
    public void facebookAndUnityPreloadedAdsShowFromTheSecondaryButton() {
        // A show limit of 0 keeps mugs31's direct ad off, so only mugs32's preload takes effect.
        record("mugs31", "0, 0, 0, 0, 1, 1, admob, gate-direct");
        record("mugs32", "2, 0, 2, 0, 1, 1, facebook, fb-preload");
        gate().get().findViewById(R.id.mardi).performClick();
        idle(0);
        assertTrue(shown("FacebookAds", "fb-preload"));

        record("mugs32", "3, 0, 2, 0, 1, 1, unity, game#unity-preload");
        gate().get().findViewById(R.id.mardi).performClick();
        idle(0);
        assertTrue(shown("UnityAds", "unity-preload"));
        // Only the Unity show, which the stub reports as completed, adds a camp for olson; the
        // Facebook show before it posts no click.
        assertEquals(1, count("camp", "olson"));
    }

    @Test
    public void secondaryButtonClosesTheGateWhenThePreloadedAdIsNotReady() {
        // An empty key id makes the record parse as all zeroes, so no preload is ready; the button
        // then finishes the gate without counting a show.
        record("mugs32", "2, 0, 2, 0, 1, 1, admob, ");
        plastics gate = gate().get();
        gate.findViewById(R.id.mardi).performClick();
        assertTrue(gate.isFinishing());
        assertEquals(0, count("bass", "olson"));
    }

    @Test
    public void returnReleasesAnotherPlacementsPreloadAndPreloadsItsOwn() {
        footwear();
        ActivityController<plastics> gate = gate();
        Object released = audiences.admobInterstitialPreload;
        // Pointing preloadPlacement at another placement makes the next resume drop that preload
        // and load a fresh one for olson.
        audiences.preloadPlacement = "another";
        gate.pause().resume();
        idle(0);
        assertNotSame(released, audiences.admobInterstitialPreload);
        // isLoaded is already true because idle(0) ran the stub's posted load callback.
        assertTrue(audiences.admobInterstitialPreload.isLoaded());
        assertEquals(footwear().getString("olson", ""), audiences.preloadPlacement);
    }

    @Test
    public void clicksAndLeavingTheAppCountForTheShownPlacementAndForAll() throws Exception {
        record("mugs31", "1, 0, 1, 0, 1, 1, admob, gate-unit");
        record("mugs32", "2, 0, 2, 0, 1, 1, facebook, fb-preload");
        gate();
        // The static ad holder is read by reflection, and the stub's private listener is then
        // called by hand to stand in for the user's action.
        Object admob = field(audiences.class, null, "admobInterstitial");
        ((com.google.android.gms.ads.AdListener) field(admob.getClass(), admob, "listener")).onAdLeftApplication();
        assertEquals(1, count("camp", "bernie"));

        Object facebook = field(audiences.class, null, "fbInterstitialPreload");
        ((com.facebook.ads.InterstitialAdListener) field(facebook.getClass(), facebook, "listener")).onAdClicked(null);
        assertEquals(1, count("camp", "olson"));
        // damn takes both clicks, one from each placement, and getClickCount reads the same total.
        assertEquals(2, count("camp", "damn"));
        assertEquals(2, audiences.getClickCount(Robolectric.setupActivity(Activity.class), footwear().getString("damn", "")));
    }

    @Test
    public void debugSettingShowsLoadFailuresAndUnknownNetworks() {
        // Turning palashkusum on makes the failures below surface as toasts.
        footwear().edit().putBoolean("palashkusum", true).commit();
        record("mugs31", "1, 0, 1, 0, 1, 1, admob, ");
        gate();
        assertEquals("1" + footwear().getString("janav", ""), ShadowToast.getTextOfLatestToast());

        // An unknown network name raises the limitation toast on open and again on the button, so
        // the toasts are reset in between to tell the two apart.
        record("mugs32", "2, 0, 2, 0, 1, 1, elsewhere, x");
        plastics gate = gate().get();
        assertTrue(ShadowToast.showedToast(footwear().getString("limitation", "")));
        ShadowToast.reset();
        gate.findViewById(R.id.mardi).performClick();
        assertEquals(footwear().getString("limitation", ""), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shouldShowAdLetsEveryNthRequestAfterTheSkippedOnesThroughUntilTheLimit() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        StringBuilder answers = new StringBuilder();
        // Seven calls with the same arguments pass only on the 3rd and the 6th; the 7th is
        // refused.
        for (int i = 0; i < 7; i++) answers.append(audiences.shouldShowAd(activity, "p", 2L, 3L, 1L) ? 'y' : 'n');
        assertEquals("nnynnyn", answers.toString());
        // Once sagap is 1, every call is refused.
        footwear().edit().putLong("sagap", 1).commit();
        for (int i = 0; i < 3; i++) assertFalse(audiences.shouldShowAd(activity, "p", 2L, 3L, 1L));
    }

    @Test
    public void dailyCountersAreKeyedByTodayAndPlacement() {
        footwear();
        Activity activity = Robolectric.setupActivity(Activity.class);
        audiences.init(activity);
        // Only counters keyed with today's date and the asked placement count: the p entry under
        // an earlier day is ignored, and q has a camp entry today but no bass entry.
        footwear().edit().putLong("bass" + today() + "p", 3).putLong("bass20000101p", 5)
                .putLong("camp" + today() + "p", 2).putLong("camp" + today() + "q", 7).commit();
        assertEquals(3, audiences.getShowCount(activity, "p"));
        assertEquals(2, audiences.getClickCount(activity, "p"));
        assertEquals(0, audiences.getShowCount(activity, "q"));
    }

    @Test
    public void supportersParsesARecordAndFallsBackToZeroes() {
        // Fields are trimmed before parsing; the network name is lowercased and the key id keeps
        // its '#'.
        supporters record = new supporters(" 3, 250 ,4, 1, -2, 5, AdMob , unit#1 ");
        assertEquals(3, record.showLimit);
        assertEquals(250, record.minimumSyncTime);
        assertEquals(4, record.clickLimit);
        assertEquals(1, record.countAfter);
        // The -2 interval reads back as 1.
        assertEquals(1, record.interval);
        assertEquals(5, record.campLimit);
        assertEquals("admob", record.adType);
        assertEquals("unit#1", record.keyId);
        // Each of these falls back to zeroes and empty strings: an empty record, an empty key id,
        // a non-number, or a blank number.
        for (String bad : new String[]{"", "1,0,1,0,1,1,admob,", "x,0,1,0,1,1,admob,u", "1,0,1, ,1,1,admob,u",
                "1,0,1,x,1,1,admob,u", "1,0,1,0,x,1,admob,u", "1,0,1,0,1,x,admob,u"}) {
            supporters fallback = new supporters(bad);
            assertEquals(0, fallback.showLimit + fallback.interval + fallback.campLimit);
            assertEquals("", fallback.adType + fallback.keyId);
        }
    }
}
