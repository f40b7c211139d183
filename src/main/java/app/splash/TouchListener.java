package app.splash;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the header means the user found the buttons: the finger hint goes away. The touch
 * itself is not consumed.
 */
class TouchListener implements View.OnTouchListener {
	final ThemeFragment host;

	TouchListener(ThemeFragment host) {
		this.host = host;
	}

	@Override public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			host.fingerIcon.setVisibility(View.GONE);
		}
		return false;
	}
}
