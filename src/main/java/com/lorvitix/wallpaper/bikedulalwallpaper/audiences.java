package com.lorvitix.wallpaper.bikedulalwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static helper that loads and shows interstitials from one of three networks (AdMob, Facebook
 * Audience Network or Unity Ads) and keeps per-day counters in the "footwear" preferences. All
 * state is static, so only one directly shown ad and one preloaded ad are tracked at a time. The
 * latest request overwrites the previous one.
 */
public class audiences {

  /**
   * Reassigned from the passed activity on almost every entry point. Callbacks and show() use
   * whatever instance was set last.
   */
  private static SharedPreferences prefs;

  private static AdRequest adRequest;
  private static String empty;
  /**
   * Only ever incremented, and reset only by the first init() call. isPreloadReady() treats 0 as
   * "nothing was requested yet".
   */
  private static int requestCount;
  private static String dateSeparator;
  private static String logSuffix;

  // admob
  private static com.google.android.gms.ads.InterstitialAd admobInterstitial;
  // preloaded admob interstitial
  public static com.google.android.gms.ads.InterstitialAd admobInterstitialPreload;
  // fb
  private static InterstitialAd fbInterstitial;
  private static InterstitialAd fbInterstitialPreload;
  // unity game id and placement id of the directly shown ad
  public static String unityGameId = "";
  public static String unityPlacementId = "";
  // unity game id and placement id of the preloaded ad
  public static String unityPreloadGameId = "";
  public static String unityPreloadPlacementId = "";

  private static String adType;
  private static String admobType;
  private static String facebookType;
  private static String unityType;
  // placement of the preloaded ad
  public static String preloadPlacement;
  // placement of the directly shown ad
  public static String directPlacement;
  // last requested placement
  public static String lastPlacement;

  // key of the ad being shown
  public static String shownPlacement;
  private static Context applicationContext;
  private static Activity currentActivity;
  private static Activity resultActivity;
  private static Context appContext;

  private static String geneDefault;
  /**
   * Parsed once in init(). onActivityResult() accepts only results carrying this code, so the referral
   * launch and the result check must agree on it.
   */
  private static int requestCode;
  /**
   * True means show() shows the directly requested ad (admobInterstitial, fbInterstitial,
   * unityPlacementId). False means it shows the preloaded one (admobInterstitialPreload,
   * fbInterstitialPreload, unityPreloadPlacementId).
   */
  private static boolean autoShow;

  /**
   * The network type is lowercased, but it is compared with equals() against the stored type
   * strings. Those strings must therefore be stored in lowercase to match.
   */
  public static void setAdType(String type) {
    adType = type.toLowerCase();
  }

  /**
   * Runs its body only once per process: the values read with a "" default are never null, so
   * later calls see facebookType set and skip. Must run before the other methods, because
   * dateSeparator and the type strings stay null until then.
   */
  public static void init(Activity activity) {

    if (facebookType == null) {
      prefs = activity.getSharedPreferences("footwear", Context.MODE_PRIVATE);
      requestCount = 0;
      empty = "";
      logSuffix = prefs.getString("janav", empty);
      geneDefault = prefs.getString("grouped", empty);
      facebookType = prefs.getString("nurses", empty);
      admobType = prefs.getString("poojit", empty);
      unityType = prefs.getString("veritas", empty);
      // Integer.parseInt throws NumberFormatException if the stored value (or the "grouped"
      // fallback) is not numeric. Nothing here catches it, so it reaches the caller.
      requestCode = Integer.parseInt(prefs.getString("gene", geneDefault));
      dateSeparator = "-";

    }
  }

  /**
   * Reads today's "bass" counter for tag, which showPreloaded() and showLoaded() increment.
   * java.sql.Date.toString() gives yyyy-mm-dd in the local time zone, and stripping "-" yields a
   * yyyymmdd key. A new day therefore starts again from 0.
   */
  public static long getShowCount(Activity activity, String tag) {
    String cname = "bass" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + tag;
    prefs = activity.getSharedPreferences("footwear", Context.MODE_PRIVATE);
    return prefs.getLong(cname, 0L);
  }

  /**
   * Reads today's "camp" counter for tag. The ad callbacks increment it on a click, on leaving the
   * app, or when a Unity ad finishes.
   */
  public static long getClickCount(Activity activity, String tag) {
    String cname = "camp" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + tag;
    prefs = activity.getSharedPreferences("footwear", Context.MODE_PRIVATE);
    return prefs.getLong(cname, 0L);
  }

  /**
   * Counts one more request for placement_id and decides whether this one may show an ad. The
   * counter is stored even when false is returned. Example with count_after = 2 and mod = 3:
   * counts 3, 6, 9... give offset 0, 3, 6 and return true, while counts 1, 2, 4, 5 return false. A
   * mod of 0 throws ArithmeticException, and a null argument throws NullPointerException on
   * unboxing. The "saga" counter is only read here, and the call returns false once it reaches
   * camp_limit.
   */
  public static Boolean shouldShowAd(Activity activity, String placement_id, Long count_after, Long mod, Long camp_limit) {

    prefs = activity.getSharedPreferences("footwear", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();

    String wcname = "word" + placement_id;
    long word_click_count = prefs.getLong(wcname, 0L); // the value returned if the preference does not exist
    word_click_count = word_click_count + 1;
    editor.putLong(wcname, word_click_count);
    editor.apply();

    prefs = activity.getSharedPreferences("footwear", Context.MODE_PRIVATE);
    long last_camp_click_count = prefs.getLong("saga" + placement_id, 0L); // the value returned if the preference does not exist

    long offset = word_click_count - count_after - 1;

    return word_click_count > count_after && offset % mod == 0 && last_camp_click_count < camp_limit;

  }

  /**
   * Loads an ad and shows it as soon as it is ready. For AdMob this goes through showLoaded() with
   * the same minimum_sync_time. Facebook shows directly from onAdLoaded without
   * touching the "bass" counters.
   */
  public static void loadAndShow(String keyId, final Activity activity, final Long minimum_sync_time, final String placement_id) {
    prefs = activity.getSharedPreferences("footwear", Context.MODE_PRIVATE);

    try {
      currentActivity = activity;
      appContext = activity;
      directPlacement = placement_id;
      lastPlacement = placement_id;

      // Counted before the network branch, so a request that later fails still makes isPreloadReady()
      // consider requests to exist.
      requestCount++;

      if (adType.equals(admobType)) {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
        admobInterstitial.setAdUnitId(keyId);
        adRequest = new AdRequest.Builder().build();
        admobInterstitial.setAdListener(new AdListener() {

          @Override
          public void onAdLoaded() {
            if (admobInterstitial != null)
              showLoaded(currentActivity, minimum_sync_time, placement_id);
          }

          @Override
          public void onAdFailedToLoad(int i) {
            System.out.println(i + logSuffix);
            if (prefs.getBoolean("palashkusum", false)) {
              Toast.makeText(appContext, i + logSuffix, Toast.LENGTH_LONG).show();
            }
          }

          @Override
          public void onAdOpened() {

          }

          @Override
          public void onAdLeftApplication() {
            SharedPreferences.Editor editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();

            // Two counters are written in one apply(): one for the placement held in directPlacement,
            // one for the key stored under "damn". directPlacement is static, so the click is credited
            // to the placement of the most recent loadAndShow() call.
            String cname = "camp" + today.replace(dateSeparator, empty) + directPlacement;
            long c_count = prefs.getLong(cname, 0L) + 1;
            editor.putLong(cname, c_count);

            String allPlacement = prefs.getString("damn", empty);
            String cname2 = "camp" + today.replace(dateSeparator, empty) + allPlacement;
            long c_count2 = prefs.getLong(cname2, 0L) + 1;
            editor.putLong(cname2, c_count2);

            editor.apply();
            prefs = currentActivity.getSharedPreferences("footwear", Context.MODE_PRIVATE);
          }

          @Override
          public void onAdClosed() {
          }
        });
        admobInterstitial.loadAd(adRequest);
      } else if (adType.equals(facebookType)) {

        fbInterstitial = new InterstitialAd(activity, keyId);
        fbInterstitial.setAdListener(new InterstitialAdListener() {

          @Override
          public void onError(Ad ad, AdError adError) {
            System.out.println(adError.getErrorMessage());
            if (prefs.getBoolean("palashkusum", false)) {
              Toast.makeText(appContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }

          }

          @Override
          public void onAdLoaded(Ad ad) {
            if (fbInterstitial != null)
              fbInterstitial.show();
          }

          @Override
          public void onAdClicked(Ad ad) {
            SharedPreferences.Editor editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();

            String cname = "camp" + today.replace(dateSeparator, empty) + directPlacement;

            long c_count = prefs.getLong(cname, 0L) + 1;
            editor.putLong(cname, c_count);


            String allPlacement = prefs.getString("damn", empty);
            String cname2 = "camp" + today.replace(dateSeparator, empty) + allPlacement;

            long c_count2 = prefs.getLong(cname2, 0L) + 1;
            editor.putLong(cname2, c_count2);

            editor.apply();
            prefs = currentActivity.getSharedPreferences("footwear", Context.MODE_PRIVATE);
          }

          @Override
          public void onInterstitialDismissed(Ad ad) {

          }

          @Override
          public void onInterstitialDisplayed(Ad ad) {
          }

          @Override
          public void onLoggingImpression(Ad ad) {

          }
        });
        fbInterstitial.loadAd();
      } else if (adType.equals(unityType)) {

        // Unity keys have the form "gameId#placementId". Any other number of parts leaves unityGameId
        // and unityPlacementId empty and only shows the "limitation" toast.
        String[] split = keyId.split("#");
        unityGameId = "";
        unityPlacementId = "";
        if (split.length == 2) {
          unityGameId = split[0];
          unityPlacementId = split[1];

          // The listener is registered and initialize() called only while the placement is not
          // ready. An already ready placement is shown at once.
          if (!UnityAds.isReady(unityPlacementId)) {

            IUnityAdsListener unityAdsListener = new IUnityAdsListener() {
              @Override
              public void onUnityAdsReady(String s) {
                // onUnityAdsReady fires for every placement of the game, so only the one requested
                // here is shown.
                if (s.equals(unityPlacementId))
                  UnityAds.show(currentActivity, unityPlacementId);
              }

              @Override
              public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                if (finishState == UnityAds.FinishState.COMPLETED) {
                  SharedPreferences.Editor editor = prefs.edit();
                  String today = new Date(System.currentTimeMillis()).toString();

                  String cname = "camp" + today.replace(dateSeparator, empty) + directPlacement;
                  long c_count = prefs.getLong(cname, 0L) + 1;
                  editor.putLong(cname, c_count);

                  String allPlacement = prefs.getString("damn", empty);
                  String cname2 = "camp" + today.replace(dateSeparator, empty) + allPlacement;
                  long c_count2 = prefs.getLong(cname2, 0L) + 1;
                  editor.putLong(cname2, c_count2);

                  editor.apply();
                  prefs = currentActivity.getSharedPreferences("footwear", Context.MODE_PRIVATE);
                } else if (finishState == UnityAds.FinishState.ERROR) {
                  SharedPreferences.Editor editor = prefs.edit();
                  String today = new Date(System.currentTimeMillis()).toString();

                  String cname = "camp" + today.replace(dateSeparator, empty) + directPlacement;
                  long c_count = prefs.getLong(cname, 0L) + 1;
                  editor.putLong(cname, c_count);

                  String allPlacement = prefs.getString("damn", empty);
                  String cname2 = "camp" + today.replace(dateSeparator, empty) + allPlacement;
                  long c_count2 = prefs.getLong(cname2, 0L) + 1;
                  editor.putLong(cname2, c_count2);

                  editor.apply();
                  prefs = currentActivity.getSharedPreferences("footwear", Context.MODE_PRIVATE);
                }
              }

              @Override
              public void onUnityAdsStart(String s) {

              }

              @Override
              public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                System.out.println(s);
                if (prefs.getBoolean("palashkusum", false)) {
                  Toast.makeText(appContext, s, Toast.LENGTH_LONG).show();
                }
              }
            };

            // The "palashkusum" flag both enables the debug toasts and is passed as Unity's
            // test-mode argument.
            UnityAds.initialize(currentActivity, unityGameId, unityAdsListener, prefs.getBoolean("palashkusum", false));
          } else {
            UnityAds.show(currentActivity, unityPlacementId);
          }
        } else {
          if (prefs.getBoolean("palashkusum", false)) {
            Toast.makeText(appContext, prefs.getString("limitation", empty), Toast.LENGTH_LONG).show();
          }
        }

      }
    } catch (Exception e) {
      System.out.println(e.getMessage());

      if (prefs.getBoolean("palashkusum", false)) {
        Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
      }
    }
  }

  /**
   * Preloads an ad without showing it. Use isPreloadReady() to check readiness and showPreloaded() to
   * show it.
   */
  public static void preload(String keyId, Activity activity, String placementId) {
    prefs = activity.getSharedPreferences("footwear", Context.MODE_PRIVATE);

    try {
      currentActivity = activity;
      appContext = activity;

      preloadPlacement = placementId;
      lastPlacement = placementId;

      requestCount++;

      if (adType.equals(admobType)) {
        admobInterstitialPreload = new com.google.android.gms.ads.InterstitialAd(activity);
        admobInterstitialPreload.setAdUnitId(keyId);
        adRequest = new AdRequest.Builder().build();
        admobInterstitialPreload.setAdListener(new AdListener() {
          @Override
          public void onAdFailedToLoad(int i) {

            Log.e("encounters", i + logSuffix);
            if (prefs.getBoolean("palashkusum", false)) {
              Toast.makeText(appContext, i + logSuffix, Toast.LENGTH_LONG).show();
            }

          }

          @Override
          public void onAdOpened() {
          }

          @Override
          public void onAdLeftApplication() {
            SharedPreferences.Editor editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();

            String cname = "camp" + today.replace(dateSeparator, empty) + preloadPlacement;
            long c_count = prefs.getLong(cname, 0L) + 1;
            editor.putLong(cname, c_count);

            String allPlacement = prefs.getString("damn", empty);
            String cname2 = "camp" + today.replace(dateSeparator, empty) + allPlacement;
            long c_count2 = prefs.getLong(cname2, 0L) + 1;
            editor.putLong(cname2, c_count2);

            editor.apply();
            prefs = currentActivity.getSharedPreferences("footwear", Context.MODE_PRIVATE);
          }

          @Override
          public void onAdClosed() {
          }

          @Override
          public void onAdLoaded() {

          }
        });
        admobInterstitialPreload.loadAd(adRequest);
      } else if (adType.equals(facebookType)) {
        fbInterstitialPreload = new InterstitialAd(activity, keyId);
        fbInterstitialPreload.setAdListener(new InterstitialAdListener() {

          @Override
          public void onError(Ad ad, AdError adError) {

            Log.e("encounters", adError.getErrorMessage() + logSuffix);
            if (prefs.getBoolean("palashkusum", false)) {
              Toast.makeText(appContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
          }

          @Override
          public void onAdLoaded(Ad ad) {

          }

          @Override
          public void onAdClicked(Ad ad) {
            SharedPreferences.Editor editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            String cname = "camp" + today.replace(dateSeparator, empty) + preloadPlacement;
            long c_count = prefs.getLong(cname, 0L) + 1;
            editor.putLong(cname, c_count);

            String allPlacement = prefs.getString("damn", empty);
            String cname2 = "camp" + today.replace(dateSeparator, empty) + allPlacement;
            long c_count2 = prefs.getLong(cname2, 0L) + 1;
            editor.putLong(cname2, c_count2);

            editor.apply();
            prefs = currentActivity.getSharedPreferences("footwear", Context.MODE_PRIVATE);
          }

          @Override
          public void onInterstitialDismissed(Ad ad) {

          }

          @Override
          public void onInterstitialDisplayed(Ad ad) {
          }

          @Override
          public void onLoggingImpression(Ad ad) {

          }
        });
        fbInterstitialPreload.loadAd();
      } else if (adType.equals(unityType)) {

        // Same "gameId#placementId" format as in loadAndShow(). The result goes into the preload fields
        // so that a directly shown Unity ad keeps its own ids.
        String[] split = keyId.split("#");
        unityPreloadGameId = "";
        unityPreloadPlacementId = "";
        if (split.length == 2) {
          unityPreloadGameId = split[0];
          unityPreloadPlacementId = split[1];

          if (!UnityAds.isReady(unityPreloadPlacementId)) {

            IUnityAdsListener unityAdsListener = new IUnityAdsListener() {
              @Override
              public void onUnityAdsReady(String s) {

              }

              @Override
              public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                if (finishState == UnityAds.FinishState.COMPLETED) {
                  SharedPreferences.Editor editor = prefs.edit();
                  String today = new Date(System.currentTimeMillis()).toString();

                  String cname = "camp" + today.replace(dateSeparator, empty) + preloadPlacement;
                  long c_count = prefs.getLong(cname, 0L) + 1;
                  editor.putLong(cname, c_count);

                  String allPlacement = prefs.getString("damn", empty);
                  String cname2 = "camp" + today.replace(dateSeparator, empty) + allPlacement;
                  long c_count2 = prefs.getLong(cname2, 0L) + 1;
                  editor.putLong(cname2, c_count2);

                  editor.apply();
                  prefs = currentActivity.getSharedPreferences("footwear", Context.MODE_PRIVATE);

                } else if (finishState == UnityAds.FinishState.ERROR) {
                  SharedPreferences.Editor editor = prefs.edit();
                  String today = new Date(System.currentTimeMillis()).toString();

                  String cname = "camp" + today.replace(dateSeparator, empty) + preloadPlacement;
                  long c_count = prefs.getLong(cname, 0L) + 1;
                  editor.putLong(cname, c_count);

                  String allPlacement = prefs.getString("damn", empty);
                  String cname2 = "camp" + today.replace(dateSeparator, empty) + allPlacement;
                  long c_count2 = prefs.getLong(cname2, 0L) + 1;
                  editor.putLong(cname2, c_count2);

                  editor.apply();
                  prefs = currentActivity.getSharedPreferences("footwear", Context.MODE_PRIVATE);
                }

              }

              @Override
              public void onUnityAdsStart(String s) {

              }

              @Override
              public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                System.out.println(s);
                if (prefs.getBoolean("palashkusum", false)) {
                  Toast.makeText(appContext, s, Toast.LENGTH_LONG).show();
                }
              }
            };

            UnityAds.initialize(currentActivity, unityPreloadGameId, unityAdsListener, prefs.getBoolean("palashkusum", false));
          }
        }

      } else {
        if (prefs.getBoolean("palashkusum", false)) {
          SharedPreferences prefs = appContext.getSharedPreferences("footwear", Context.MODE_PRIVATE);
          Toast.makeText(appContext, prefs.getString("limitation", empty), Toast.LENGTH_LONG).show();
        }
      }
    } catch (Exception e) {
      System.out.println(e.getMessage());

      Log.e("encounters", e.getMessage() + logSuffix);
      if (prefs.getBoolean("palashkusum", false)) {
        Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
      }
    }
  }

  /**
   * True only when the activity has the same class as the one that made the last request, at least
   * one request was made, and the preloaded ad is loaded. Every other path, including an unknown
   * type or an exception, ends in false.
   */
  public static boolean isPreloadReady(Activity activity) {
    if (currentActivity == null)
      return false;
    if (activity == null)
      return false;
    prefs = activity.getSharedPreferences("footwear", Context.MODE_PRIVATE);
    applicationContext = activity.getApplicationContext();
    if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName()))
      return false;
    try {
      if (requestCount == 0)
        return false;

      // if it's admob
      if (adType.equals(admobType)) {

        if (admobInterstitialPreload == null)
          return false;
        else
          return admobInterstitialPreload.isLoaded();

        // if it's facebook network
      } else if (adType.equals(facebookType)) {
        if (fbInterstitialPreload == null)
          return false;
        else
          return fbInterstitialPreload.isAdLoaded();

        // if it's unity ads network
      } else if (adType.equals(unityType)) {
        // Side effect of the Unity check: the direct-show ids are cleared, so a later show()
        // with autoShow set passes an empty placement.
        unityGameId = "";
        unityPlacementId = "";
        return UnityAds.isReady(unityPreloadPlacementId);

      } else {
        if (prefs.getBoolean("palashkusum", false)) {
          Toast.makeText(applicationContext, prefs.getString("limitation", empty), Toast.LENGTH_LONG).show();
        }
      }
    } catch (Exception e) {

      Log.e("encounters", e.getMessage() + logSuffix);
      if (prefs.getBoolean("palashkusum", false)) {
        Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
      }
    }
    return false;
  }

  /**
   * Shows the preloaded ad. Both today's "bass" counters are incremented before showing, so the
   * count reflects attempts rather than displays. Another activity class only produces the "hahn"
   * toast. A null currentActivity throws and is logged.
   */
  public static void showPreloaded(final Activity activity, long minimum_sync_time, String adKey) {
    prefs = activity.getSharedPreferences("footwear", Context.MODE_PRIVATE);
    autoShow = false;

    try {
      resultActivity = activity;
      applicationContext = activity.getApplicationContext();
      if (!currentActivity.getLocalClassName().equals(resultActivity.getLocalClassName())) {
        if (prefs.getBoolean("palashkusum", false)) {
          Toast.makeText(applicationContext, prefs.getString("hahn", empty), Toast.LENGTH_LONG).show();
        }
      } else {
        shownPlacement = adKey;
        SharedPreferences.Editor editor = prefs.edit();
        String today = new Date(System.currentTimeMillis()).toString();

        String cname = "bass" + today.replace(dateSeparator, empty) + adKey;
        long count = prefs.getLong(cname, 0L) + 1;
        editor.putLong(cname, count);

        String allPlacement = prefs.getString("damn", empty);
        String cname2 = "bass" + today.replace(dateSeparator, empty) + allPlacement;
        long c_count2 = prefs.getLong(cname2, 0L) + 1;
        editor.putLong(cname2, c_count2);
        editor.apply();
        prefs = activity.getSharedPreferences("footwear", Context.MODE_PRIVATE);

        // With a nonzero wait, referral is started for a result and the ad appears only if the
        // activity's onActivityResult forwards to audiences.onActivityResult(). With 0 it shows at once.
        if (minimum_sync_time != 0) {
          Intent intent = new Intent(applicationContext, referral.class);
          intent.putExtra("synthesis", minimum_sync_time);
          intent.putExtra("sorting", prefs.getString("sorting", empty));
          resultActivity.startActivityForResult(intent, requestCode);
        } else {
          show();
        }
      }

    } catch (Exception e) {
      Log.e("encounters", e.getMessage() + logSuffix);

      if (prefs.getBoolean("palashkusum", false)) {
        Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
      }
    }
  }

  /**
   * Same flow as showPreloaded() for the directly requested ad, called from the AdMob load callback.
   * It uses currentActivity and appContext set by loadAndShow() rather than the passed activity.
   */
  public static void showLoaded(Activity activity, long minimum_sync_time, String adKey) {
    prefs = activity.getSharedPreferences("footwear", Context.MODE_PRIVATE);
    autoShow = true;

    try {
      shownPlacement = adKey;

      SharedPreferences.Editor editor = prefs.edit();
      String today = new Date(System.currentTimeMillis()).toString();
      String cname = "bass" + today.replace(dateSeparator, empty) + adKey;
      long count = prefs.getLong(cname, 0L) + 1;
      editor.putLong(cname, count);


      String allPlacement = prefs.getString("damn", empty);
      String cname2 = "bass" + today.replace(dateSeparator, empty) + allPlacement;
      long c_count2 = prefs.getLong(cname2, 0L) + 1;
      editor.putLong(cname2, c_count2);

      editor.apply();
      prefs = activity.getSharedPreferences("footwear", Context.MODE_PRIVATE);

      if (minimum_sync_time != 0) {

        // "bald" first receives the "refining" value while the referral screen is up. show()
        // replaces it with the "indigo" value just before the show.
        prefs.edit().putString("bald", prefs.getString("refining", empty)).apply();

        Intent intent = new Intent(appContext, referral.class);
        intent.putExtra("synthesis", minimum_sync_time);
        intent.putExtra("sorting", prefs.getString("sorting", empty));
        currentActivity.startActivityForResult(intent, requestCode);
      } else {
        show();
      }
    } catch (Exception e) {
      if (prefs.getBoolean("palashkusum", false)) {
        Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
      }
    }
  }

  /**
   * AdMob interstitials are released only by dropping the references, which makes isPreloadReady()
   * return false afterwards. Facebook ads are destroyed but the fields keep pointing at them.
   * Nothing is returned when adType is unset.
   */
  public static void release(Activity activity) {
    try {
      if (adType == null)
        return;

      // if it's admob
      if (adType.equals(admobType)) {
        admobInterstitialPreload = null;
        admobInterstitial = null;

        // if it's facebook network
      } else if (adType.equals(facebookType)) {

        if (fbInterstitialPreload != null) {
          fbInterstitialPreload.destroy();
        }
        if (fbInterstitial != null) {
          fbInterstitial.destroy();
        }

        // unity has nothing to release
      } else if (adType.equals(unityType)) {

      } else {
        if (prefs.getBoolean("palashkusum", false)) {
          Toast.makeText(activity, prefs.getString("limitation", empty), Toast.LENGTH_LONG).show();
        }
      }
    } catch (Exception e) {
      Log.e("encounters", e.getMessage());
      if (prefs.getBoolean("palashkusum", false)) {
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
      }
    }
  }

  /**
   * Only a RESULT_OK carrying the code loaded in init() triggers the show. Cancelled or foreign
   * results are ignored.
   */
  static void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == audiences.requestCode && resultCode == Activity.RESULT_OK) {
      show();
    }
  }

  /**
   * Shows whichever ad autoShow selects. "bald" is written before each show so the value is stored
   * even if show() throws. An ad that was never created is skipped silently.
   */
  static void show() {
    try {
      String adMarker = prefs.getString("indigo", empty);
      if (adType.equals(admobType)) {
        if (autoShow) {
          if (admobInterstitial != null) {
            prefs.edit().putString("bald", adMarker).apply();
            admobInterstitial.show();
          }
        } else {
          if (admobInterstitialPreload != null) {
            prefs.edit().putString("bald", adMarker).apply();
            admobInterstitialPreload.show();
          }
        }
      } else if (adType.equals(facebookType)) {
        if (autoShow) {
          if (fbInterstitial != null) {
            prefs.edit().putString("bald", adMarker).apply();
            fbInterstitial.show();
          }
        } else {
          if (fbInterstitialPreload != null) {
            prefs.edit().putString("bald", adMarker).apply();
            fbInterstitialPreload.show();
          }
        }
      } else if (adType.equals(unityType)) {
        if (autoShow) {
          prefs.edit().putString("bald", adMarker).apply();
          UnityAds.show(currentActivity, unityPlacementId);
        } else {

          prefs.edit().putString("bald", adMarker).apply();
          UnityAds.show(currentActivity, unityPreloadPlacementId);
        }
      } else {

        if (prefs.getBoolean("palashkusum", false)) {
          Toast.makeText(applicationContext, prefs.getString("limitation", empty), Toast.LENGTH_LONG).show();
        }
      }
    } catch (Exception e) {
      Log.e("encounters", e.getMessage());
      if (prefs.getBoolean("palashkusum", false)) {
        Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
      }
    }
  }

}
