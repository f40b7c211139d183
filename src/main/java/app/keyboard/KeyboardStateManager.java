/*
 * Decides the keyboard app's state by checking in order: not installed, then the current input
 * method, then the enabled input methods, and otherwise installed; the first match wins. The
 * package name comes from KeyboardHelper. It is compared against the packages of the component ids
 * stored in the secure input-method settings.
 */
package app.keyboard;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bralerix.plugin.manager.KeyboardHelper;

import app.common.util.PackageUtils;

/**
 * Reads the keyboard app's state from the package manager and the input-method settings.
 */
public class KeyboardStateManager {
    /**
     * Created eagerly, so getInstance never returns null and needs no lock.
     */
    private static final KeyboardStateManager INSTANCE = new KeyboardStateManager();

    public static KeyboardStateManager getInstance() {
        return INSTANCE;
    }

    public KeyboardState getState(Context context) {
        String packageName = KeyboardHelper.INSTANCE.getKeyboardPackageName(context);
        if (!PackageUtils.isPackageInstalled(context, packageName)) {
            return new KeyboardState(KeyboardState.NOT_INSTALLED, packageName);
        }
        String current = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        // isPackageInstalled is false for an empty name, so packageName is non-empty here. An
        // unset default input method gives a null package, and equals(null) is false, so the check
        // falls through.
        if (packageName.equals(packageOf(current))) {
            return new KeyboardState(KeyboardState.ACTIVE, packageName);
        }
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_INPUT_METHODS);
        if (!TextUtils.isEmpty(enabled)) {
            // "pkg/.Service;subtype:pkg2/.Service"
            for (String id : enabled.split(":")) {
                // An entry with subtypes, such as pkg/.Service;subtype, still gives package pkg,
                // because only the part before the slash is the package.
                if (packageName.equals(packageOf(id))) {
                    return new KeyboardState(KeyboardState.ENABLED, packageName);
                }
            }
        }
        return new KeyboardState(KeyboardState.INSTALLED, packageName);
    }

    private static String packageOf(String inputMethodId) {
        if (TextUtils.isEmpty(inputMethodId)) {
            return null;
        }
        // unflattenFromString returns null for a string without a slash, and that counts as no
        // match.
        ComponentName component = ComponentName.unflattenFromString(inputMethodId);
        return component == null ? null : component.getPackageName();
    }
}
