/*
 * Shows the same boost result screen and animation flow as BoostResultActivity and changes only
 * the class its intent starts and the four ad placement ordinals it returns for the boosting and
 * boost-done stages.
 */
package com.bralerix.plugin.cleaner;

import android.content.Context;
import android.content.Intent;

import app.ads.AdPlacement;

public class TryOutKeyboardBoostResultActivity extends BoostResultActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start this screen.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, TryOutKeyboardBoostResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected int getDefaultBoostDonePlacement() {
        return AdPlacement.Native_Try_Out_KB_Boost_done_Default.ordinal();
    }

    @Override
    protected int getDefaultBoostingPlacement() {
        return AdPlacement.Native_Try_Out_KB_Boosting_Default.ordinal();
    }

    @Override
    protected int getBoostDonePlacement() {
        return AdPlacement.Native_Try_Out_KB_Boost_done.ordinal();
    }

    @Override
    protected int getBoostingPlacement() {
        return AdPlacement.Native_Try_Out_KB_Boosting.ordinal();
    }
}
