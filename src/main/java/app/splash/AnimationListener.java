package app.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the finger hint while its animation runs and hides it once the animation is cancelled.
 */
class AnimationListener extends AnimatorListenerAdapter {
	final ThemeFragment host;

	AnimationListener(ThemeFragment host) {
		this.host = host;
	}

	@Override public void onAnimationStart(Animator animation) {
		host.fingerIcon.setVisibility(View.VISIBLE);
	}

	@Override public void onAnimationCancel(Animator animation) {
		host.fingerIcon.setVisibility(View.GONE);
	}
}
