package app.ads.policy;

import android.app.Activity;

/**
 * A way of launching the theme, with or without an ad in front of it.
 */
public interface AdPolicy {

    /**
     * Returns the launch state: 142/144 while an ad is showing, 143/145 when launched at once.
     */
    int launch(Activity activity);

    void onDismiss();
}
