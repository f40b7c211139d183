/*
 * Checks two helpers: opening a theme's store page through the installed store app, and reading
 * string settings from resources by their name, with null for a name that has no resource.
 */
package app.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void playStorePageGoesToThePlayStoreAppWhenItIsInstalled() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Registering the store package in the shadow package manager is what lets openPlayStore
        // aim its intent at that package.
        shadowOf(context.getPackageManager()).installPackage(store);

        PackageUtils.openPlayStore(context, "com.example.theme.gold01", "test");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.android.vending", opened.getPackage());
        // The intent carries an https page link whose id query parameter is the theme package.
        assertEquals("https", opened.getData().getScheme());
        assertEquals("com.example.theme.gold01", opened.getData().getQueryParameter("id"));
    }

    @Test
    public void stringSettingsAreReadByResourceName() {
        assertEquals("com.example.keyboard", ConfigUtils.getString(context, "keyboard_package_name"));
        // An unknown resource name yields null rather than an exception.
        assertNull(ConfigUtils.getString(context, "no_such_setting"));
    }
}
