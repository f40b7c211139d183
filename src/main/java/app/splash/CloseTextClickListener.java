package app.splash;

import android.view.View;

/**
 * The close text of the install dialog; the dialog closes itself, so nothing else happens here.
 */
class CloseTextClickListener implements View.OnClickListener {
	final ThemeFragment fragment;

	CloseTextClickListener(ThemeFragment host) {
		this.fragment = host;
	}

	@Override public void onClick(View v) {
	}
}
