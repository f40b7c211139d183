// Stand-in for the ad SDK's VideoController (the ad service is not rebuilt): its ads carry no video.
package com.google.android.gms.ads;

public class VideoController {

    public boolean hasVideoContent() {
        return false;
    }
}
