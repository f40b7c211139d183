/*
 * Fills a SplashInstallView from a push message and ties the view's animation to the lifecycle.
 * onCreate sets the logo, the message's impression image and the description, attaches the install
 * click listener, then records exposure. onResume starts the animation and onPause stops it.
 * context and pushMsg are package-visible so PushInstallClickListener can read them.
 */
package app.plugin.push;

import app.common.lifecycle.Lifecycle;

import android.content.Context;

import com.ikeyboard.theme.gold.glitter.keyboard.R;
import com.bralerix.plugin.view.SplashInstallView;
import com.smartcross.app.model.PushMsgContentSmartCrossList;

public class PushInstallPresenter implements Lifecycle {
    private SplashInstallView view;
    Context context;
    PushMsgContentSmartCrossList pushMsg;

    public PushInstallPresenter(Context context,
                                SplashInstallView view,
                                PushMsgContentSmartCrossList pushMsg) {
        this.context = context;
        this.view = view;
        this.pushMsg = pushMsg;
    }

    final void dismiss() {
    }

    @Override
    public void onCreate() {
        view.setLogo(R.drawable.ic_logo_pro);
        view.setRoundImageUrl(pushMsg.getImpression_url());
        view.setInstallDescription(context.getText(R.string.splash_install_theme_description_push));
        view.setOnInstallListener(new PushInstallClickListener(this));
        trackExposure();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {
        view.stopAnimation();
    }

    @Override
    public void onResume() {
        view.startAnimation();
    }

    private void trackExposure() {
    }
}
