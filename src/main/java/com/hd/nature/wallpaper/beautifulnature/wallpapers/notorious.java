package com.hd.nature.wallpaper.beautifulnature.wallpapers;

import android.app.Activity;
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

public class notorious extends Activity {

    // Cancelled in onDestroy, so a screen left early is not finished again later.
    private CountDownTimer countdown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get extras from the launching intent
        Bundle extras = getIntent().getExtras();

        // With no extras, timeout stays 0, so no timer starts and the screen stays until closed.
        long timeout;
        String message;

        // check if extras is empty
        if (extras == null) {
            // if it is empty then asign default value 0 in timeout
            timeout = 0;
            // add message empty to message
            message = "";

        } else {
            // otherwise fetch timeout from extras
            timeout = extras.getLong("directions");
            // and save message in msg
            message = extras.getString("mentioned");
        }
        SharedPreferences prefs = getSharedPreferences("relocate", android.content.Context.MODE_PRIVATE);

        String RESULT_FOR_LAUNCH = prefs.getString("wars", "");
        // "homer" takes the "dhikshit" value, which babe loads as homeKey, so babe.onResume
        // accepts it on return.
        prefs.edit().putString("homer", prefs.getString("dhikshit", "")).apply();

        // switch to full screen mode
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window feature and flags must be set before setContentView; requesting a feature
        // afterwards throws AndroidRuntimeException.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout outerLayout = new RelativeLayout(this);
        TextView tvMessage = new TextView(this);

        // set outer layout width and height
        outerLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // set text value to msg textview
        tvMessage.setText(message);

        // text size 20sp
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // set white font color
        tvMessage.setTextColor(Color.WHITE);

        // set layout parameters of message text view
        RelativeLayout.LayoutParams lpMessage = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpMessage.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // add message
        outerLayout.addView(tvMessage, lpMessage);

        this.setContentView(outerLayout);

        // check is timeout is more than 0
        if (timeout > 0) {

            // start a new countdown timer
            countdown = new CountDownTimer(timeout, timeout) {
                // Interval equals the total, so onTick does nothing useful; e.g. 3000 ms ends in
                // onFinish after about 3 s.
                public void onTick(long millisUntilFinished) {
                }

                // Countdown finished
                public void onFinish() {
                    // return an OK result and close
                    Intent data = new Intent();
                    // The extra's name comes from "wars" and its value is empty, so a caller can
                    // only test whether the key is present.
                    data.putExtra(RESULT_FOR_LAUNCH, "");
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (countdown != null) {
            countdown.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
