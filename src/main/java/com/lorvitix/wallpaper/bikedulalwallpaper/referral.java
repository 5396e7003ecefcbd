/*
 * Full-screen message screen that takes a duration from the "synthesis" extra and text from the
 * "sorting" extra. After the duration it returns RESULT_OK with an extra named by the "melinda"
 * preference, then closes. On create it sets "bald" to the "refining" value, which
 * plastics.onResume treats as a reason to keep its screen. With no extras or a duration of 0 no
 * timer starts, so the screen stays until closed some other way.
 */
package com.lorvitix.wallpaper.bikedulalwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class referral extends Activity {

    Bundle extras;
    String resultKey, message;
    long durationMillis;
    CountDownTimer timer;
    SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        // Without extras the screen gets no timer and shows empty text.
        if (extras == null) {
            durationMillis = 0;
            message = "";
        } else {
            durationMillis = extras.getLong("synthesis");
            message = extras.getString("sorting");
        }

        prefs = getSharedPreferences("footwear", Context.MODE_PRIVATE);
        resultKey = prefs.getString("melinda", "");
        // Setting "bald" here makes plastics keep its screen when control returns from this one.
        prefs.edit().putString("bald", prefs.getString("refining", "")).apply();

        // Must run before setContentView, because window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout relativelayout = new RelativeLayout(this);
        TextView textview = new TextView(this);
        relativelayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        textview.setText(message);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F);
        textview.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams layoutparams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relativelayout.addView(textview, layoutparams);
        setContentView(relativelayout);

        if (durationMillis > 0) {
            // The tick interval equals the whole duration, and onTick does nothing, so only
            // onFinish has an effect.
            timer = new CountDownTimer(durationMillis, durationMillis) {
                @Override
                public void onTick(
                        long millisUntilFinished
                ) {
                }

                @Override
                public void onFinish() {
                    Intent intent = new Intent();
                    // The extra's name comes from the "melinda" preference, with an empty value.
                    intent.putExtra(resultKey, "");
                    // The extra named by "melinda" is the only data in the result.
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
                    .start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from calling setResult and finish after the screen is
        // destroyed. The check covers the case where no timer was started.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
