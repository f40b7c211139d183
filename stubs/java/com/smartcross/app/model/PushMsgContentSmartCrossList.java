// Stand-in for the cross-promotion SDK (com.smartcross.app), which is outside code: the push
// content of a promotion, read with Gson from the push's "data" string.
package com.smartcross.app.model;

public class PushMsgContentSmartCrossList {
    private String pkg_name;
    private String title;
    private String impression_url;

    public String getPkg_name() {
        return pkg_name;
    }

    public String getTitle() {
        return title;
    }

    public String getImpression_url() {
        return impression_url;
    }
}
