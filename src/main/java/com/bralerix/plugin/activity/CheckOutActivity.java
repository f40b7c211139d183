/*
 * Check-out screen: its done button returns RESULT_OK and closes it, and a rating prompt is made
 * on first creation.
 */
package com.bralerix.plugin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ikeyboard.theme.gold.glitter.keyboard.R;

import app.plugin.ratedialog.RateDialog;

/**
 * Shown after CheckoutLauncher applied the theme (request code 102); asks once for a rating.
 */
public class CheckOutActivity extends Activity {
    RateDialog rateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        // Only on first creation, so a screen rebuilt after rotation or restore does not prompt
        // again; rateDialog then stays null.
        if (savedInstanceState == null) {
            rateDialog = new RateDialog(this);
            rateDialog.showIfNeeded(this, null);
        }
    }
}
