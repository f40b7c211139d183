package app.splash;

import android.view.View;

/**
 * "Get it now" of the install dialog. The dialog itself closes and opens the keyboard app's store
 * page; coming back from the store shows no ad.
 */
class GetItNowClickListener implements View.OnClickListener {
	final ThemeFragment fragment;

	GetItNowClickListener(ThemeFragment host) {
		this.fragment = host;
	}

	@Override public void onClick(View v) {
		fragment.setAdShown(true);
	}
}
