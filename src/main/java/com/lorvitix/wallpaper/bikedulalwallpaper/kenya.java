/*
 * Shows a screen of labels and buttons whose text and target app ids all come from the shared
 * "footwear" preferences, and each button opens a store page through openStore. On create it
 * copies the "thunder" value into "bald", fills the views, parses the "winery" JSON into a pest
 * record, and builds a supporters record from its mugs41 field. It may then ask audiences to load
 * and show an ad if the show count, click count, "compact" and "wajid" checks allow it. The share
 * item sends webPrefix plus the package name as text, and activity results are passed to
 * audiences.
 */
package com.lorvitix.wallpaper.bikedulalwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

public class kenya extends Activity {

    /**
     * Opened once in onCreate and read again inside each click listener, so a click sees the value
     * stored at click time.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * String values read once in onCreate. openStore uses marketPrefix, webPrefix and
     * storePackage, and the share item uses webPrefix and shareType.
     */
    String
            moreMarker, directPlacement, rugsValue, webPrefix, shareType, marketPrefix, emptyString, lastState, storePackage, pluginsValue;

    /**
     * Closes the screen, with the same effect as the exit button's listener.
     */
    public void exits(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, because they look up views
        // inside it.
        setContentView(R.layout.atreyu);
        Button exitControl = findViewById(R.id.bison);
        exitControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // kenya, plastics and referral all read and write this same
        // "footwear" file, so keys are shared across the three screens.
        prefs = getSharedPreferences("footwear", Context.MODE_PRIVATE);
        // Used as the default for every lookup below, so a missing key reads as empty text.
        emptyString = "";
        moreMarker = prefs.getString("thunder", emptyString);
        directPlacement = prefs.getString("literally", emptyString);
        marketPrefix = prefs.getString("printf", emptyString);
        webPrefix = prefs.getString("pseudo", emptyString);
        pluginsValue = prefs.getString("plugins", emptyString);
        rugsValue = prefs.getString("rugs", emptyString);
        storePackage = prefs.getString("corridor", emptyString);
        shareType = prefs.getString("fitzgerald", emptyString);
        lastState = prefs.getString("kayaking", emptyString);
        // Stores the "thunder" value as the "bald" marker. plastics.onResume compares "bald" with
        // its own markers when control comes back to it.
        getSharedPreferences("footwear", Context.MODE_PRIVATE).edit().putString("bald", moreMarker).apply();

        ((TextView) findViewById(R.id.exceptions)).setText(prefs.getString("encourage", emptyString));
        ((TextView) findViewById(R.id.prabhav)).setText(prefs.getString("regent", emptyString));
        ((TextView) findViewById(R.id.constants)).setText(prefs.getString("tenth", emptyString));
        // Every block below follows one pattern: two labels, then a button that opens the store
        // for the app id in its own key. The second label of each block always shows the "tenth"
        // value.
        findViewById(R.id.antitrust).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The app id is read when the button is clicked, not in onCreate, so a value
                // written later is still used.
                openStore(kenya.this, prefs.getString("necessary", emptyString));
            }
        });
        ((TextView) findViewById(R.id.harding)).setText(prefs.getString("kinds", emptyString));
        ((TextView) findViewById(R.id.objective)).setText(prefs.getString("tenth", emptyString));
        findViewById(R.id.prep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(kenya.this, prefs.getString("benefits", emptyString));
            }
        });
        ((TextView) findViewById(R.id.ottakoothan)).setText(prefs.getString("seeds", emptyString));
        ((TextView) findViewById(R.id.medford)).setText(prefs.getString("tenth", emptyString));
        findViewById(R.id.monoclonal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(kenya.this, prefs.getString("acids", emptyString));
            }
        });
        ((TextView) findViewById(R.id.stressed)).setText(prefs.getString("gamefaqs", emptyString));
        ((TextView) findViewById(R.id.lacked)).setText(prefs.getString("tenth", emptyString));
        findViewById(R.id.jaswant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(kenya.this, prefs.getString("tummy", emptyString));
            }
        });
        ((TextView) findViewById(R.id.skype)).setText(prefs.getString("umrao", emptyString));
        ((TextView) findViewById(R.id.protesters)).setText(prefs.getString("tenth", emptyString));
        findViewById(R.id.balaram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(kenya.this, prefs.getString("spur", emptyString));
            }
        });
        ((TextView) findViewById(R.id.searched)).setText(prefs.getString("denise", emptyString));
        ((TextView) findViewById(R.id.germans)).setText(prefs.getString("tenth", emptyString));
        findViewById(R.id.qwest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(kenya.this, prefs.getString("lakshmibanta", emptyString));
            }
        });
        ((TextView) findViewById(R.id.addressed)).setText(prefs.getString("signalling", emptyString));
        ((TextView) findViewById(R.id.exams)).setText(prefs.getString("tenth", emptyString));
        findViewById(R.id.fiber).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(kenya.this, prefs.getString("hero", emptyString));
            }
        });
        ((TextView) findViewById(R.id.devadarshan)).setText(prefs.getString("gymnastics", emptyString));
        ((TextView) findViewById(R.id.localhost)).setText(prefs.getString("tenth", emptyString));
        findViewById(R.id.cumberland).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(kenya.this, prefs.getString("approval", emptyString));
            }
        });
        // Sets the root layout's background to black in code, after the views above have been
        // filled.
        findViewById(R.id.mainLL).setBackgroundColor(Color.BLACK);
        // Gson gives null for empty text, so an unset record reads as an empty object.
        pest adConfig = new Gson().fromJson(prefs.getString("winery", "{}"), pest.class
        );

        // A missing mugs41 field stays null after Gson parsing, so it is replaced with "" before
        // supporters receives it.
        if (adConfig.mugs41 == null) {
            adConfig.mugs41 = "";
        }
        // Called before any other audiences call in this class.
        audiences.init(this);
        // Its showLimit, clickLimit, countAfter, interval, campLimit, adType, keyId and
        // minimumSyncTime fields drive the ad block below.
        supporters directRecord = new supporters(adConfig.mugs41);

        // The chain short-circuits, and shouldShowAd runs only after all four checks pass. Once "compact"
        // is 1 or more, which plastics sets after opening the store, this block never runs again.
        // "wajid" defaults to false, so with no stored flag it is skipped.
        if (audiences.getShowCount(this, directPlacement) < directRecord.showLimit
                && audiences.getClickCount(this, directPlacement) < directRecord.clickLimit
                && prefs.getLong("compact", 0) < 1
                && prefs.getBoolean("wajid", false)) {
            // Passes the placement from "literally" together with the record's countAfter,
            // interval and campLimit limits.
            if (audiences.shouldShowAd(
                    this, directPlacement, directRecord.countAfter, directRecord.interval, directRecord.campLimit
            )) {
                // The ad type is set before loadAndShow so that the load uses the record's type.
                audiences.setAdType(directRecord.adType);
                audiences.loadAndShow(
                        directRecord.keyId, this, directRecord.minimumSyncTime, directPlacement
                );
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.strippers, menu);
        // Returns the superclass result after the menu from R.menu.strippers has been added.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        // Handle presses on the action bar items
        switch (menuitem.getItemId()) {
            // The share action sends plain text. For example, a webPrefix of "w/" and the package
            // "a.b" give the text "w/a.b".
            case R.id.action_share:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, this.webPrefix + getPackageName());
                // The MIME type is taken from the "fitzgerald" preference, not fixed in code.
                intent.setType(shareType);
                startActivity(intent);
                return true;
            default:
                // Any item other than share is handled by the superclass.
                return super.onOptionsItemSelected(menuitem);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Opens marketPrefix + appId in the activity from the package stored under "corridor" when one
     * resolves. Otherwise it opens webPrefix + appId with any handler.
     */
    public void openStore(
            Context context, String appId
    ) {
        Intent intent = new Intent(
                Intent.ACTION_VIEW, Uri.parse(marketPrefix + appId));
        // An empty result list makes hasNext false on the first pass, which goes straight to the
        // web link.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        int flag = 0;
        Iterator<ResolveInfo> iterator = list.iterator();
        // The do-while(true) acts as a loop over the list. continue jumps to the always-true
        // condition and takes the next entry, while each path that ends the work uses break.
        do {
            if (iterator.hasNext()) {
                ResolveInfo resolveinfo = iterator.next();
                // Entries from any package other than storePackage are skipped. Only the first
                // entry that matches is launched.
                if (!resolveinfo.activityInfo.applicationInfo.packageName.equals(storePackage)) {
                    continue;
                }
                ActivityInfo activityinfo = resolveinfo.activityInfo;
                // Setting an explicit component makes the intent open in the chosen store activity
                // and not in any other handler.
                ComponentName componentname = new ComponentName(
                        activityinfo.applicationInfo.packageName, activityinfo.name);
                // NEW_TASK lets startActivity work when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // RESET_TASK_IF_NEEDED and CLEAR_TOP make the store open on its own task, with any
                // activities above its target removed.
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentname);
                context.startActivity(intent);
                // Marks that the store activity was launched, so the web fallback below is
                // skipped.
                flag = 1;
                break;
            }
            // No matching store app was found: fall back to the web link
            if (flag == 0) {
                context.startActivity(new Intent(
                        Intent.ACTION_VIEW, Uri.parse(webPrefix + appId)
                ));
            }
            // Ends the loop once the list has been used up and the fallback check is done.
            break;
        } while (true);
    }

    /**
     * Every result goes to audiences.onActivityResult as received; super.onActivityResult is not called.
     */
    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data
    ) {
        audiences.onActivityResult(
                requestCode, resultCode, data
        );
    }
}
