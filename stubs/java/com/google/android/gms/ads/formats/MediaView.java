// Stand-in for the ad SDK's MediaView (the ad service is not rebuilt): a frame in which the ad view
// that registers it shows the ad's first image, as its ads carry no video.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
