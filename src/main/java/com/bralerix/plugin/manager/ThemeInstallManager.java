package com.bralerix.plugin.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ikeyboard.theme.gold.glitter.keyboard.R;

import app.common.util.PackageUtils;
import app.common.util.SharedPrefs;

/**
 * Tracks whether this theme has reached an active keyboard, and shows the dialog that asks to
 * install the keyboard app.
 */
public class ThemeInstallManager {
    private static final String KEY_INSTALLED = "theme_installed";
    private static final ThemeInstallManager INSTANCE = new ThemeInstallManager();

    /**
     * Setting: whether "activate" asks to install a missing keyboard app.
     */
    public static boolean installDialogEnabled = true;

    public static ThemeInstallManager getInstance() {
        return INSTANCE;
    }

    public boolean isInstalled(Context context) {
        return SharedPrefs.getPreferences(context).getBoolean(KEY_INSTALLED, false);
    }

    public boolean shouldShowInstallDialog() {
        return installDialogEnabled;
    }

    /**
     * The keyboard app is the current input method, so the theme counts as installed from now on.
     */
    public void onKeyboardActivated(Activity activity) {
        SharedPrefs.getPreferences(activity).edit().putBoolean(KEY_INSTALLED, true).apply();
    }

    /**
     * "Get it now" opens the keyboard app's store page and closes the dialog; the close text
     * closes it. Either then tells its listener, if one is given.
     */
    public Dialog showInstallDialog(final Activity activity, DialogInterface.OnShowListener showListener,
                                    DialogInterface.OnDismissListener dismissListener,
                                    DialogInterface.OnCancelListener cancelListener,
                                    final View.OnClickListener getItNowListener,
                                    final View.OnClickListener closeListener, int messageResId) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_install_keyboard, null);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.install_message)).setText(messageResId);
        view.findViewById(R.id.btn_get_it_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PackageUtils.openMarket(activity,
                        KeyboardHelper.INSTANCE.getKeyboardPackageName(activity), "theme_install_dialog");
                if (getItNowListener != null) {
                    getItNowListener.onClick(v);
                }
            }
        });
        view.findViewById(R.id.close_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
        dialog.setOnShowListener(showListener);
        dialog.setOnDismissListener(dismissListener);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
