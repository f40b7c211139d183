/*
 * Dialog show listener that keeps the ThemeFragment that created it. handleActivate passes it to
 * the install dialog.
 */
package app.splash;

import android.content.DialogInterface;

class ShowDialogListener implements DialogInterface.OnShowListener {
	final ThemeFragment fragment;

	ShowDialogListener(ThemeFragment host) {
		this.fragment = host;
	}

	@Override public void onShow(DialogInterface dialog) {
	}
}
