/*
 * Checks the kenya screen reached from the gate: its heading and eight tiles, where each tile's
 * image leads, the share menu and the exit button. Most tests enter the screen through open, which
 * marks the store page as visited so that the gate's primary button starts kenya, and then build
 * kenya from the started intent. Expected texts and app ids come from footwear keys.
 */
package com.lorvitix.wallpaper.bikedulalwallpaper;

import static com.lorvitix.wallpaper.bikedulalwallpaper.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    /**
     * One row per tile, in tile order: the title view id, the image view id and the subtitle view
     * id.
     */
    private static final int[][] TILES = {{R.id.prabhav, R.id.antitrust, R.id.constants}, {R.id.harding, R.id.prep, R.id.objective},
            {R.id.ottakoothan, R.id.monoclonal, R.id.medford}, {R.id.stressed, R.id.jaswant, R.id.lacked},
            {R.id.skype, R.id.balaram, R.id.protesters}, {R.id.searched, R.id.qwest, R.id.germans},
            {R.id.addressed, R.id.fiber, R.id.exams}, {R.id.devadarshan, R.id.cumberland, R.id.localhost}};
    /**
     * The footwear keys of each tile's title, in the same order as TILES.
     */
    private static final String[] TITLES = {"regent", "kinds", "seeds", "gamefaqs", "umrao", "denise", "signalling", "gymnastics"};
    /**
     * The footwear keys of each tile's app id; the tests set only entries 1 to 7, because tile 0
     * is checked against this app's own package.
     */
    private static final String[] IDS = {"necessary", "benefits", "acids", "tummy", "spur", "lakshmibanta", "hero", "approval"};

    /** Opens the screen as a user does: the gate's primary button once the store page was opened. */
    private static kenya open() {
        // Setting compact to 1 skips the one-time store page, so the click starts kenya.
        footwear().edit().putLong("compact", 1).commit();
        plastics gate = gate().get();
        gate.findViewById(R.id.dwijaraj).performClick();
        return Robolectric.buildActivity(kenya.class, shadowOf(gate).getNextStartedActivity()).setup().get();
    }

    private static String text(kenya more, int id) {
        return ((TextView) more.findViewById(id)).getText().toString();
    }

    @Test
    public void showsItsHeadingAndEightTilesWithTitlesSubtitleAndImages() {
        kenya more = open();
        assertEquals(footwear().getString("encourage", "?"), text(more, R.id.exceptions));
        for (int i = 0; i < 8; i++) {
            assertEquals(footwear().getString(TITLES[i], "?"), text(more, TILES[i][0]));
            assertNotNull(((ImageView) more.findViewById(TILES[i][1])).getDrawable());
            assertEquals(footwear().getString("tenth", "?"), text(more, TILES[i][2]));
        }
        // Opening kenya sets bald to the thunder value, which GateTest shows makes the gate close
        // when it is resumed.
        assertEquals(footwear().getString("thunder", "?"), footwear().getString("bald", ""));
    }

    @Test
    public void opensWhileNoAdRecordsAreStored() {
        // With winery removed, kenya still builds, here with no intent, and shows its heading.
        footwear().edit().remove("winery").commit();
        kenya more = Robolectric.buildActivity(kenya.class).setup().get();
        assertEquals(footwear().getString("encourage", "?"), text(more, R.id.exceptions));
    }

    @Test
    public void tilesOpenTheStorePageOfTheirOwnIdsInTheStoreAppOrOnTheWeb() {
        storeApp();
        // Tiles 1 to 7 get distinct ids so that each click can be matched to its own tile.
        for (int i = 1; i < 8; i++) footwear().edit().putString(IDS[i], "app." + i).commit();
        kenya more = open();
        // storeApp registers only the market link for this app's package, so tile 0 opens in the
        // store app and the other tiles fall back to web links.
        more.findViewById(TILES[0][1]).performClick();
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        assertEquals("market://details?id=" + more.getPackageName(), store.getDataString());
        for (int i = 1; i < 8; i++) {
            more.findViewById(TILES[i][1]).performClick();
            assertEquals(footwear().getString("pseudo", "?") + "app." + i, shadowOf(more).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void shareSendsTheStoreLinkAndExitCloses() {
        kenya more = open();
        // The share item is in the options menu and has a title.
        assertNotNull(shadowOf(more).getOptionsMenu().findItem(R.id.action_share).getTitle());
        shadowOf(more).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(footwear().getString("pseudo", "?") + more.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        // The bison button finishes the screen.
        more.findViewById(R.id.bison).performClick();
        assertTrue(more.isFinishing());
    }
}
