/*
 * Decides whether the theme-apply ad can be shown, and shows it. The AdSettings.nativeTheme flag
 * selects between the native interstitial placements and the Ins_active interstitial placement.
 * isReady combines the inherited isAllowed gate with a load check. show tries Native_Theme_Apply
 * before its Native_Theme_Apply_Default fallback.
 */
package app.ads;

import app.AdSettings;
import com.bralerix.plugin.manager.App;

public class NativeAdPolicy extends AdPolicy {

    /**
     * With nativeTheme set, a placement counts as loaded when it has a native ad; otherwise when
     * its interstitial is loaded.
     */
    private boolean isAdLoaded(int placement) {
        return AdSettings.nativeTheme ? com.bralerix.plugin.manager.AdManager.getInstance().hasLoadedNativeAd(placement) : com.bralerix.plugin.manager.AdManager.getInstance().isInterstitialLoaded(placement);
    }

    @Override
    public boolean isReady() {
        // If isAllowed() is false, the result is false without querying any load state.
        return AdSettings.nativeTheme ? (isAllowed() ? isAdLoaded(AdPlacement.Native_Theme_Apply.ordinal()) || isAdLoaded(AdPlacement.Native_Theme_Apply_Default.ordinal()) : false) : (isAllowed() ? isAdLoaded(AdPlacement.Ins_active.ordinal()) : false);
    }

    /**
     * Unlike isReady, show never consults isAllowed.
     */
    @Override
    public boolean show(AdLoadCallback callback) {
        if (AdSettings.nativeTheme) {
            int placement;
            if (isAdLoaded(AdPlacement.Native_Theme_Apply.ordinal())) {
                placement = AdPlacement.Native_Theme_Apply.ordinal();
            } else if (isAdLoaded(AdPlacement.Native_Theme_Apply_Default.ordinal())) {
                placement = AdPlacement.Native_Theme_Apply_Default.ordinal();
            } else {
                return false;
            }

            return com.bralerix.plugin.manager.AdManager.getInstance().showNativeInterstitialActivity(placement, App.getAppContext(), callback);
        } else {
            // The non-native path passes false as the third argument of showAdOrClose for
            // Ins_active.
            return com.bralerix.plugin.manager.AdManager.getInstance().showAdOrClose(AdPlacement.Ins_active.ordinal(), callback, false);
        }
    }
}
