/*
 * Drives the rate dialog that CheckOutActivity shows on launch: each of its three buttons
 * dismisses it and opens a store page, a mail draft or nothing, and once shown it does not come
 * back. open resets ShadowDialog first, so it returns null when that launch showed no dialog.
 * Preferences are cleared between clicks to forget the shown flag, and with no active network the
 * dialog is withheld until connectivity returns.
 */
package com.bralerix.plugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bralerix.plugin.manager.App;
import com.ikeyboard.theme.gold.glitter.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.common.util.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class CheckOutActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Dialog open() {
        ShadowDialog.reset();
        Robolectric.buildActivity(CheckOutActivity.class).setup();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the button, checks that the dialog closed, and returns the activity it started, or
     * null when none was started.
     */
    private Intent click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void rateDialogButtonsAct_andTheDialogNeverShowsAgainOnceShown() {
        Intent store = click(open(), R.id.btn_ok);
        // The store intent carries this app's package name as its id query parameter.
        assertEquals(app.getPackageName(), store.getData().getQueryParameter("id"));

        // Clearing the preferences forgets that the dialog was shown, so the next launch shows it
        // again for the next button.
        SharedPrefs.getPreferences(app).edit().clear().commit();
        Intent mail = click(open(), R.id.btn_not);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        SharedPrefs.getPreferences(app).edit().clear().commit();
        assertNull(click(open(), R.id.ic_delete));

        // The shown flag is saved on the worker thread.
        shadowOf(App.getWorkerHandler().getLooper()).idle();
        // Once the worker thread has written the flag, a new launch shows no dialog at all.
        assertNull(open());
    }

    @Test
    public void offlineTheRateDialogWaits() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNull(open());
        // Restoring the saved network info lets the next launch count as online.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        assertTrue(open().isShowing());
    }
}
