/*
 * Marks the app as rated in the owner's preferences, so shouldShowRate returns false afterwards.
 */
package app.plugin.ratedialog;

class RateSaveRunnable implements Runnable {
    final RateDialog owner;

    RateSaveRunnable(RateDialog rateDialog) {
        owner = rateDialog;
    }

    @Override
    public void run() {
        owner.prefs.edit().putBoolean("com.kikatech.theme.shared.preference.key.RATE", true).commit();
    }
}
