/*
 * Shows a full-screen page without a title bar, with one centred white line of text taken from the
 * "kinshuk" extra. It closes with RESULT_OK after the number of milliseconds in the "chateau"
 * extra. On create it copies the "vihaan" preference into "paging", the value other screens check
 * to learn which page was last shown. The result intent carries a single extra, keyed by the
 * "wadee" preference, with an empty value.
 */
package com.hd.owlwallpaper.owlpictures.birdsowlbackgroundwallpaper.owlimages;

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

public class symmetry extends Activity {

    SharedPreferences prefs;
    String message;
    long durationMillis;
    String resultKey;
    Bundle extras;
    CountDownTimer timer;

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        if (extras == null) {
            // With no extras the duration is 0, so no timer starts and the screen stays open until
            // closed another way.
            durationMillis = 0;
            message = "";
        } else {
            // getLong gives 0 when "chateau" is absent, with the same effect as having no extras.
            durationMillis = extras.getLong("chateau");
            message = extras.getString("kinshuk");
        }

        prefs = this.getSharedPreferences("tejomay", Context.MODE_PRIVATE);
        resultKey = prefs.getString("wadee", "");
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("paging", prefs.getString("vihaan", "")).apply();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);
        TextView textView = new TextView(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        textView.setText(message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(textView, textViewParams);

        setContentView(layout);

        // closes with RESULT_OK once the given duration has passed
        if (durationMillis > 0) {
            // The interval equals the duration, so there are no ticks before the end and onTick
            // needs no work. For example, 3000 gives one onFinish about three seconds after start.
            timer = new CountDownTimer(durationMillis, durationMillis) {
                @Override
                public void onTick(long remaining) {
                }

                @Override
                public void onFinish() {
                    Intent intent = new Intent();
                    intent.putExtra(resultKey, "");
                    setResult(RESULT_OK, intent);
                    symmetry.this.finish();
                }
            }.start();
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen closed or recreated before its time must not finish later from a dead timer.
        if (timer != null) {
            timer.cancel();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();

    }
}
