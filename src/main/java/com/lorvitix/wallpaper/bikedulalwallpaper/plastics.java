/*
 * Gate screen that loads default values into the "footwear" preferences and then chooses between a
 * rating layout that sends the user to the store and a plain two-button layout. Counters such as
 * "compact" and "machinery" persist across launches. "compact" grows when the store is opened from
 * here, and every ad check requires it to be below 1. The primary button opens the store, a
 * plugins link or kenya, and the second button shows a preloaded ad when one is due or else
 * closes. onResume reads the "bald" marker, which kenya and referral also write, to decide whether
 * to stay and whether to preload again.
 */
package com.lorvitix.wallpaper.bikedulalwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

public class plastics extends Activity {

    Button primaryButton, secondButton;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    pest config;
    /**
     * Loaded from the preference keys of the same names. compactCount and machineryCount are also
     * increased locally, so later clicks see the new values without reading the preferences again.
     */
    long mosaicCount, harshadCount, platoCount, subwooferCount, makeCount, compactCount, machineryCount;
    /**
     * Parsed from "aggressive", with stereoValue as the default. It is added as flags to the
     * intent for the plugins link.
     */
    int aggressiveFlags;
    private InterstitialAd interstitialAd;
    /**
     * Counts onResume calls since onCreate. The first call comes straight after creation and is
     * skipped by the check in onResume.
     */
    long resumeCount;
    String
            gateMarker, directPlacement, preloadPlacement, waitMarker, adMarker,
            pluginsMarker, ujagarValue, marketPrefix, webPrefix, pluginsPrefix, allPlacement, payableValue,
            rangeValue, storePackage, emptyString, salmonValue, stereoValue, delaysValue,
            janavValue, nutrientsValue, peggyValue, barronValue, rugsValue, pachaimaniValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With readAgain false, values from R.xml.footwear are written only if defaults were never
        // applied before. This must run before the reads below so that they find those defaults.
        PreferenceManager.setDefaultValues(this, "footwear", Context.MODE_PRIVATE, R.xml.footwear, false);
        resumeCount = 0;
        config = new pest();
        prefs = getSharedPreferences("footwear", Context.MODE_PRIVATE);
        gateMarker = prefs.getString("lodging", "");
        directPlacement = prefs.getString("bernie", "");
        preloadPlacement = prefs.getString("olson", "");
        waitMarker = prefs.getString("refining", "");
        adMarker = prefs.getString("indigo", "");
        pluginsMarker = prefs.getString("finding", "");
        allPlacement = prefs.getString("damn", "");
        payableValue = prefs.getString("payable", "");
        rangeValue = prefs.getString("range", "");
        storePackage = prefs.getString("corridor", "");
        emptyString = "";
        janavValue = prefs.getString("janav", "");
        salmonValue = prefs.getString("salmon", "");
        nutrientsValue = prefs.getString("nutrients", "");
        barronValue = prefs.getString("barron", "");
        peggyValue = prefs.getString("peggy", "");
        delaysValue = prefs.getString("delays", "");
        ujagarValue = prefs.getString("ujagar", "");
        marketPrefix = prefs.getString("printf", "");
        webPrefix = prefs.getString("pseudo", "");
        pluginsPrefix = prefs.getString("plugins", "");
        rugsValue = prefs.getString("rugs", "");
        stereoValue = prefs.getString("stereo", "");
        pachaimaniValue = prefs.getString("pachaimani", "");
        // The stored value must be a decimal integer string, because Integer.parseInt accepts
        // nothing else.
        aggressiveFlags = Integer.parseInt(prefs.getString("aggressive", stereoValue));
        // Resets "bald" to this screen's own marker. A later onResume that still finds this value
        // keeps the screen open.
        getSharedPreferences("footwear", Context.MODE_PRIVATE).edit().putString("bald", gateMarker).apply();

        pest adConfig = new Gson().fromJson(prefs.getString("winery", ""), pest.class);

        // The counters are read once here. The conditions below use these copies, except
        // "compact", which is read again inside each ad check.
        mosaicCount = prefs.getLong("mosaic", 0);
        harshadCount = prefs.getLong("harshad", 0);
        platoCount = prefs.getLong("plato", 0);
        subwooferCount = prefs.getLong("subwoofer", 0);
        makeCount = prefs.getLong("make", 0);
        compactCount = prefs.getLong("compact", 0);
        machineryCount = prefs.getLong("machinery", 0);

        setContentView(R.layout.backup);
        primaryButton = findViewById(R.id.dwijaraj);
        primaryButton.setText(prefs.getString("adapt", ""));
        secondButton = findViewById(R.id.mardi);
        secondButton.setText(prefs.getString("waive", ""));
        primaryButton.setOnClickListener(new PrimaryClickListener(plastics.this));
        secondButton.setOnClickListener(new ContinueListener(plastics.this));
        Button closeButton = findViewById(R.id.computer);
        RatingBar ratingbar = findViewById(R.id.sameer);
        // Hidden by default; only the rating branch below makes it visible.
        ratingbar.setVisibility(View.GONE);
        closeButton.setOnClickListener(new FinishListener(plastics.this));

        // Avoids passing null to supporters when the JSON has no mugs31 field.
        if (adConfig.mugs31 == null) {
            adConfig.mugs31 = "";
        }
        audiences.init(this);
        supporters directRecord = new supporters(adConfig.mugs31);
        // Computed once and reused by the block further down. shouldShowAd runs only if the four checks
        // before it pass.
        boolean canLoadInterstitial = audiences.getShowCount(this, directPlacement) < directRecord.showLimit
                && audiences.getClickCount(this, directPlacement) < directRecord.clickLimit
                && prefs.getLong("compact", 0) < 1
                && prefs.getBoolean("wajid", false)
                && audiences.shouldShowAd(this, directPlacement, directRecord.countAfter, directRecord.interval, directRecord.campLimit);

        // The rating layout shows only when all four hold: allPlacement's show count is 0, no
        // interstitial is due, the store was not opened from here ("compact" < 1), and the
        // single-button layout has been shown fewer than 5 times.
        if ((audiences.getShowCount(this, allPlacement) == 0) && !canLoadInterstitial && compactCount < 1 && machineryCount < 5) {
            ((TextView) findViewById(R.id.jeemutbahan)).setText(prefs.getString("hemisphere", ""));
            ratingbar.setVisibility(View.VISIBLE);
            // Parsed again, so the mugs32 and later checks use a fresh record.
            adConfig = new Gson().fromJson(prefs.getString("winery", ""), pest.class);
            if (adConfig.mugs32 == null) {
                adConfig.mugs32 = "";
            }
            // && binds tighter than ||, so the test is (A && B && C) || (D && E). For example,
            // with platoCount+subwooferCount = 16 and mosaicCount+harshadCount = 2, the right side
            // alone is true and the second button is hidden.
            if ((!prefs.getBoolean("wajid", false) || audiences.getShowCount(this, allPlacement) == 0) && (mosaicCount + harshadCount) > adConfig.blaster && adConfig.tactics.equals(pachaimaniValue) || (platoCount + subwooferCount) > 15 && (mosaicCount + harshadCount) > 1) {
                secondButton.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) primaryButton.getLayoutParams();
                // Value 0 removes the right-align rule and RelativeLayout.TRUE turns
                // centering on, so the lone button sits in the middle.
                layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutparams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                primaryButton.setLayoutParams(layoutparams);
                editor = prefs.edit();
                // Increments the stored count. Once it reaches 5, the rating layout is no longer
                // chosen.
                editor.putLong("machinery", prefs.getLong("machinery", 0) + 1);
                editor.apply();
                prefs = getSharedPreferences("footwear", Context.MODE_PRIVATE);
                // Keeps the in-memory copy equal to the stored count so the click listener sees
                // the new value.
                machineryCount += 1;
            }
        } else {
            ((TextView) findViewById(R.id.jeemutbahan)).setText(prefs.getString("sapphire", ""));
        }
        ((TextView) findViewById(R.id.axis)).setText(prefs.getString("lakshmigopal", ""));
        ((TextView) findViewById(R.id.puranjay)).setText(prefs.getString("teerth", ""));

        // Reuses the value computed earlier instead of calling shouldShowAd a second time.
        if (canLoadInterstitial) {
            audiences.setAdType(directRecord.adType);
            audiences.loadAndShow(
                    directRecord.keyId,
                    this,
                    directRecord.minimumSyncTime,
                    directPlacement);
        }

        // Needed when the rating branch did not run, because only that branch fills mugs32.
        if (adConfig.mugs32 == null) {
            adConfig.mugs32 = "";
        }
        supporters preloadRecord = new supporters(adConfig.mugs32);
        // Uses the same four checks as the interstitial but without shouldShowAd, because this
        // block only preloads for the second button and shows nothing.
        if (audiences.getShowCount(this, preloadPlacement) < preloadRecord.showLimit
                && audiences.getClickCount(this, preloadPlacement) < preloadRecord.clickLimit
                && prefs.getLong("compact", 0) < 1
                && prefs.getBoolean("wajid", false)) {
            audiences.setAdType(preloadRecord.adType);
            audiences.preload(preloadRecord.keyId, this, preloadPlacement);
        }
    }

    @Override
    protected void onDestroy() {
        // Leaves "bald" set to this screen's marker when the screen is destroyed.
        getSharedPreferences("footwear", Context.MODE_PRIVATE).edit().putString("bald", gateMarker).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount += 1;

        // The first onResume follows onCreate, so the decision runs only when the user returns
        // from another screen.
        if (resumeCount > 1) {
            // Decide from the stored "bald" state whether this screen stays open
            boolean stays;
            // The "refining" value (written by referral) keeps the screen. The "indigo" value
            // keeps it only when audiences.shownPlacement equals directPlacement. Any other value keeps it
            // only if it is still this screen's "lodging" value. So a return after kenya or the
            // plugins link closes this screen unless that value matches one of these.
            if (getSharedPreferences("footwear", Context.MODE_PRIVATE).getString(
                    "bald", ""
            ).equals(waitMarker)) {
                stays = true;
            } else if (getSharedPreferences("footwear", Context.MODE_PRIVATE).getString(
                    "bald", ""
            ).equals(adMarker)) {
                if (audiences.shownPlacement.equals(directPlacement)) {
                    stays = true;
                } else {
                    stays = false;
                }
            } else {
                stays = getSharedPreferences("footwear", Context.MODE_PRIVATE).getString("bald", "").equals(gateMarker);
            }
            if (stays) {
                // Parsed again on each return, so the preload uses the current "winery" values.
                pest adConfig = new Gson().fromJson(prefs.getString("winery", ""), pest.class);
                if (adConfig.mugs32 == null) {
                    adConfig.mugs32 = "";
                }
                supporters preloadRecord = new supporters(adConfig.mugs32);
                if (audiences.getShowCount(this, preloadPlacement) < preloadRecord.showLimit
                        && audiences.getClickCount(this, preloadPlacement) < preloadRecord.clickLimit
                        && prefs.getLong("compact", 0) < 1
                        && prefs.getBoolean("wajid", false)) {
                    // A ready preload for another placement is released and replaced. One that is
                    // ready for this screen's placement is kept as it is.
                    if (audiences.isPreloadReady(this)) {
                        if (!audiences.preloadPlacement.equals(preloadPlacement)) {
                            audiences.release(this);
                            audiences.setAdType(preloadRecord.adType);
                            audiences.preload(preloadRecord.keyId, this, preloadPlacement);
                        }
                    } else {
                        audiences.setAdType(preloadRecord.adType);
                        audiences.preload(preloadRecord.keyId, this, preloadPlacement);
                    }
                }
            }
            // Both branches reset "bald" to gateMarker, so the next return is judged again from
            // this screen's own marker.
            if (!stays) {
                getSharedPreferences("footwear", Context.MODE_PRIVATE).edit().putString("bald", gateMarker).apply();
                finish();
            } else {
                getSharedPreferences("footwear", Context.MODE_PRIVATE).edit().putString("bald", gateMarker).apply();
            }
        }
    }

    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data
    ) {
        // Every result is passed to audiences; super.onActivityResult is not called.
        audiences.onActivityResult(
                requestCode, resultCode, data
        );
    }

    /**
     * Same store-or-web launch as kenya.openStore, using this screen's marketPrefix, webPrefix and
     * storePackage.
     */
    public void openStore(
            Context context, String appId
    ) {
        Intent intent = new Intent(
                Intent.ACTION_VIEW, Uri.parse(marketPrefix + appId));
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        int flag = 0;
        Iterator<ResolveInfo> iterator = list.iterator();
        do {
            if (iterator.hasNext()) {
                ResolveInfo resolveinfo = iterator.next();
                if (!resolveinfo.activityInfo.applicationInfo.packageName.equals(storePackage)) {
                    continue;
                }
                ActivityInfo activityinfo = resolveinfo.activityInfo;
                ComponentName componentname = new ComponentName(
                        activityinfo.applicationInfo.packageName, activityinfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentname);
                context.startActivity(intent);
                flag = 1;
                break;
            }
            // No matching store app was found: fall back to the web link
            if (flag == 0) {
                context.startActivity(new Intent(
                        Intent.ACTION_VIEW, Uri.parse(webPrefix + appId)
                ));
            }
            break;
        } while (true);
    }

    /**
     * "winery" is parsed once, at construction, so adConfig keeps the values from when the
     * listener was created.
     */
    class PrimaryClickListener implements View.OnClickListener {

        final plastics activity;
        /**
         * Holds the record parsed in the constructor. Its sonny field decides whether a click
         * opens the plugins link.
         */
        pest adConfig;

        @Override
        public void onClick(View view) {
            // Uses the same three rating conditions as onCreate, checked against counters that may
            // have changed since the layout was chosen.
            if (audiences.getShowCount(activity, allPlacement) == 0 && activity.compactCount < 1 && activity.machineryCount < 5) {
                try {
                    // Opens the store page for this app's own package name.
                    openStore(activity, activity.getPackageName());
                    activity.editor = activity.prefs.edit();
                    // Reached only after openStore returns without throwing. If no activity could be
                    // started, the count is unchanged and the screen closes instead.
                    activity.editor.putLong("compact", 1 + activity.prefs.getLong("compact", 0));
                    activity.editor.apply();
                    // Reads the outer prefs field again after the write.
                    prefs = getSharedPreferences("footwear", Context.MODE_PRIVATE);
                    activity.compactCount += 1;
                } catch (ActivityNotFoundException e) {
                    activity.finish();
                }
            } else {
                // The test is (sum is even && sonny equals payableValue) || sonny equals
                // rangeValue, with sonny lower-cased first. For example, a sum of 3 opens the link
                // only when sonny matches rangeValue.
                if ((((activity.mosaicCount + activity.harshadCount) % 2 == 0) && adConfig.sonny.toLowerCase().equals(payableValue)) || adConfig.sonny.toLowerCase().equals(rangeValue)) {
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW, Uri.parse(pluginsPrefix + activity.prefs.getString("odbc", "")));
                    intent.addFlags(aggressiveFlags);
                    try {
                        // "bald" is set before the launch so that onResume sees the plugins marker
                        // when the user returns.
                        getSharedPreferences("footwear", Context.MODE_PRIVATE).edit().putString("bald", pluginsMarker).apply();
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException activitynotfoundexception) {
                        activity.finish();
                    }
                } else {
                    // When neither the rating nor the plugins condition holds, the click opens
                    // kenya.
                    activity.startActivity(new Intent(activity, kenya.class));
                }
            }
        }

        PrimaryClickListener(
                plastics gateactivity
        ) {
            activity = gateactivity;
            adConfig = new Gson().fromJson(prefs.getString("winery", ""), pest.class);
        }
    }

    /**
     * Closes the gate screen when the close button is clicked.
     */
    class FinishListener implements View.OnClickListener {

        final plastics activity;

        @Override
        public void onClick(View view) {
            activity.finish();
        }

        FinishListener(
                plastics gateactivity
        ) {
            activity = gateactivity;
        }
    }

    class ContinueListener implements View.OnClickListener {

        final plastics activity;

        /**
         * Recomputes the check at click time from current preferences. If no interstitial is due,
         * or isPreloadReady returns false, the button just closes this screen.
         */
        @Override
        public void onClick(View view) {
            // Parsed at click time, unlike PrimaryClickListener, so the current "winery" values
            // are used.
            pest adConfig = new Gson().fromJson(prefs.getString("winery", ""), pest.class);

            if (adConfig.mugs32 == null) {
                adConfig.mugs32 = "";
            }
            supporters preloadRecord = new supporters(adConfig.mugs32);

            // Uses the same checks as onCreate's interstitial decision, but for preloadPlacement
            // and the mugs32 record.
            boolean canLoadInterstitial = audiences.getShowCount(activity, preloadPlacement) < preloadRecord.showLimit
                    && audiences.getClickCount(activity, preloadPlacement) < preloadRecord.clickLimit
                    && prefs.getLong("compact", 0) < 1
                    && prefs.getBoolean("wajid", false)
                    && audiences.shouldShowAd(
                    activity,
                    preloadPlacement,
                    preloadRecord.countAfter,
                    preloadRecord.interval,
                    preloadRecord.campLimit);

            if (canLoadInterstitial) {
                if (audiences.isPreloadReady(activity)) {
                    // Shows the ad that was already preloaded, passing the record's
                    // minimumSyncTime.
                    audiences.showPreloaded(
                            activity,
                            preloadRecord.minimumSyncTime,
                            preloadPlacement);
                } else {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }

        ContinueListener(
                plastics gateactivity
        ) {
            activity = gateactivity;
        }
    }

}
