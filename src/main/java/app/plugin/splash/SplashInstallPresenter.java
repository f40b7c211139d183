/*
 * Presenter for the keyboard-install splash view. onCreate picks the logo and description from
 * AdSettings flags and sets the preview image. onResume starts the animation and posts a visit
 * count, and onPause stops the animation. onDestroy schedules an install reminder when the
 * keyboard package is still not installed; that package name is resolved once in the constructor.
 */
package app.plugin.splash;

import app.common.lifecycle.Lifecycle;
import app.common.util.PackageUtils;
import app.AdSettings;

import android.content.Context;

import com.ikeyboard.theme.gold.glitter.keyboard.R;
import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.manager.KeyboardHelper;
import com.bralerix.plugin.service.KeyboardInstallNotificationService;
import com.bralerix.plugin.view.SplashInstallView;

public class SplashInstallPresenter implements Lifecycle {
    private Context context;
    SplashInstallView view;
    private String keyboardPackageName;

    public SplashInstallPresenter(SplashInstallView view, Context context) {
        this.view = view;
        this.context = context;
        this.keyboardPackageName = KeyboardHelper.INSTANCE.getKeyboardPackageName(context);
    }

    @Override
    public void onCreate() {
        if (AdSettings.emojiEnabled) {
            view.setInstallDescription(context.getString(R.string.splash_install_theme_description_emoji));
        }

        // This runs after the emoji check, so when both apply the ikey description replaces the
        // emoji one.
        if (!AdSettings.ikeyEnabled) {
            view.setLogo(R.drawable.ic_logo_ikey);
            view.setInstallDescription(context.getString(R.string.splash_install_theme_description_theme_ikey));
        }

        view.setRoundImageResource(R.drawable.keyboard_preview);
    }

    @Override
    public void onDestroy() {
        // 如果没有安装键盘，开启定时通知
        if (!PackageUtils.isPackageInstalled(context, keyboardPackageName)) {
            KeyboardInstallNotificationService.scheduleReminder();
        }
    }

    @Override
    public void onPause() {
        view.stopAnimation();
    }

    @Override
    public void onResume() {
        view.startAnimation();
        // Counting is handed to App's worker handler rather than done inline, once per resume.
        App.getWorkerHandler().post(new InstallCountRunnable(this));
    }
}
