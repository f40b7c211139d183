package com.bralerix.plugin.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikeyboard.theme.gold.glitter.keyboard.R;

import lib.theme.plugin.util.ImageLoader;

/**
 * The page that asks to install the keyboard app: a logo, a preview image, a description and an
 * install button that pulses while the animation runs.
 */
public class SplashInstallView extends FrameLayout {
    private ImageView logoView;
    private ImageView roundImageView;
    private TextView descriptionView;
    private TextView installButton;
    private ObjectAnimator pulseAnimator;

    public SplashInstallView(Context context) {
        this(context, null);
    }

    public SplashInstallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_splash_install, this, true);
        logoView = findViewById(R.id.install_logo);
        roundImageView = findViewById(R.id.install_round_image);
        descriptionView = findViewById(R.id.install_description);
        installButton = findViewById(R.id.install_button);
    }

    public void setLogo(@DrawableRes int resId) {
        logoView.setImageResource(resId);
    }

    public void setRoundImageUrl(String url) {
        ImageLoader.loadImage(getContext(), url, roundImageView);
    }

    public void setRoundImageResource(@DrawableRes int resId) {
        roundImageView.setImageResource(resId);
    }

    public void setInstallDescription(CharSequence description) {
        descriptionView.setText(description);
    }

    public void setOnInstallListener(View.OnClickListener listener) {
        installButton.setOnClickListener(listener);
    }

    public void startAnimation() {
        if (pulseAnimator == null) {
            pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(installButton,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.08f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.08f));
            pulseAnimator.setDuration(600);
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        }
        if (!pulseAnimator.isStarted()) {
            pulseAnimator.start();
        }
    }

    public void stopAnimation() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        installButton.setScaleX(1f);
        installButton.setScaleY(1f);
    }
}
