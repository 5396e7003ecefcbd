/*
 * Checks the plastics screen's texts and button layout, where its primary button sends the user,
 * and whether the screen stays open or finishes when it is resumed. Each test opens the screen
 * through Screens.gate, which loads the shipped footwear defaults, then clicks views by id and
 * inspects the next started intent or the finishing state. Expected texts and values are read from
 * footwear keys, and some tests change those keys before opening the screen.
 */
package com.lorvitix.wallpaper.bikedulalwallpaper;

import static com.lorvitix.wallpaper.bikedulalwallpaper.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GateTest {

    /**
     * Returns the text of the gate's TextView with this id.
     */
    private static String text(plastics gate, int id) {
        return ((TextView) gate.findViewById(id)).getText().toString();
    }

    /**
     * Opens a new gate, clicks its primary button and returns the intent it started, or null if it
     * started none.
     */
    private static Intent clickPrimary() {
        plastics gate = gate().get();
        gate.findViewById(R.id.dwijaraj).performClick();
        return shadowOf(gate).getNextStartedActivity();
    }

    @Test
    public void freshInstallShowsTheRatingLayoutWithItsTextsAndThreeLabelledButtons() {
        plastics gate = gate().get();
        assertEquals(footwear().getString("hemisphere", "?"), text(gate, R.id.jeemutbahan));
        assertEquals(footwear().getString("lakshmigopal", "?"), text(gate, R.id.axis));
        assertEquals(footwear().getString("teerth", "?"), text(gate, R.id.puranjay));
        assertEquals(View.VISIBLE, gate.findViewById(R.id.sameer).getVisibility());
        assertEquals(footwear().getString("adapt", "?"), text(gate, R.id.dwijaraj));
        assertEquals(footwear().getString("waive", "?"), text(gate, R.id.mardi));
        assertFalse(text(gate, R.id.computer).isEmpty());

        // The computer button finishes the gate.
        gate.findViewById(R.id.computer).performClick();
        assertTrue(gate.isFinishing());
    }

    @Test
    public void primaryButtonOpensTheStorePageOnceThenTheMoreAppsScreen() {
        // With no store app registered, the store page opens as a web link built from pseudo plus
        // the package name, with no component.
        Intent store = clickPrimary();
        assertEquals(footwear().getString("pseudo", "?") + "com.lorvitix.wallpaper.bikedulalwallpaper", store.getDataString());
        assertNull(store.getComponent());
        // compact records the store visit, so the next click opens kenya instead.
        assertEquals(1, footwear().getLong("compact", 0));

        assertEquals(kenya.class.getName(), clickPrimary().getComponent().getClassName());
    }

    @Test
    public void storePageOpensInTheStoreAppWhenOneResolves() {
        // Once a store app resolves the market link, the intent targets that package and carries
        // the new-task flag.
        storeApp();
        Intent store = clickPrimary();
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        assertEquals("market://details?id=com.lorvitix.wallpaper.bikedulalwallpaper", store.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void afterTheStorePageThePluginsLinkOpensForPayableWithEvenCountsOrForRange() {
        // compact marks the store page as already visited; the flags for the link are stored in
        // aggressive as a decimal string.
        footwear().edit().putLong("compact", 1).putLong("mosaic", 1).putLong("harshad", 1)
                .putString("aggressive", String.valueOf(Intent.FLAG_ACTIVITY_NEW_TASK)).commit();
        record("sonny", "PAID");
        Intent plugins = clickPrimary();
        assertEquals(footwear().getString("plugins", "?") + footwear().getString("odbc", "?"), plugins.getDataString());
        // The plugins intent carries exactly the flags read from aggressive.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, plugins.getFlags());
        // After the plugins link, bald holds the finding value, which makes the gate close on
        // resume according to the table below.
        assertEquals(footwear().getString("finding", "?"), footwear().getString("bald", ""));

        // With harshad at 0 the primary button goes to kenya again; switching sonny to "plugins"
        // brings back a view intent.
        footwear().edit().putLong("harshad", 0).commit();
        assertEquals(kenya.class.getName(), clickPrimary().getComponent().getClassName());
        record("sonny", "plugins");
        assertEquals(Intent.ACTION_VIEW, clickPrimary().getAction());
    }

    @Test
    public void singleButtonLayoutShowsUntilItsFifthTimeAndRatingLayoutNeedsNoStoreVisit() {
        // machinery counts single-layout opens; starting at 4, this open takes it to 5.
        footwear().edit().putLong("mosaic", 1).putLong("machinery", 4).commit();
        record("tactics", "single");
        plastics gate = gate().get();
        assertEquals(View.GONE, gate.findViewById(R.id.mardi).getVisibility());
        // The lone primary button is centred rather than aligned to the right.
        int[] rules = ((RelativeLayout.LayoutParams) gate.findViewById(R.id.dwijaraj).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(5, footwear().getLong("machinery", 0));

        // The next open shows both buttons, hides sameer and uses the sapphire heading, although
        // compact was never set.
        gate = gate().get();
        assertEquals(View.VISIBLE, gate.findViewById(R.id.mardi).getVisibility());
        assertEquals(View.GONE, gate.findViewById(R.id.sameer).getVisibility());
        assertEquals(footwear().getString("sapphire", "?"), text(gate, R.id.jeemutbahan));
    }

    @Test
    public void onReturnTheGateStaysOnlyAfterTheWaitScreenTheStorePageOrItsOwnDirectAd() {
        // Each row gives the footwear key whose value is put in bald, the footwear key naming the
        // shown placement, and whether resuming should close the gate.
        String[][] returns = {{"refining", "olson", "stays"}, {"lodging", "olson", "stays"}, {"indigo", "bernie", "stays"},
                {"indigo", "olson", "closes"}, {"thunder", "bernie", "closes"}, {"finding", "bernie", "closes"}};
        for (String[] back : returns) {
            ActivityController<plastics> gate = gate();
            footwear().edit().putString("bald", footwear().getString(back[0], "?")).commit();
            audiences.shownPlacement = footwear().getString(back[1], "?");
            gate.pause().resume();
            // The message names the row, so a failure shows which case broke.
            assertEquals(back[0] + " " + back[1], back[2].equals("closes"), gate.get().isFinishing());
            // In every case, resuming resets bald to the lodging value.
            assertEquals(footwear().getString("lodging", "?"), footwear().getString("bald", ""));
        }
    }
}
