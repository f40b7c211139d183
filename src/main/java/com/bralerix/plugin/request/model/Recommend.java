package com.bralerix.plugin.request.model;

/**
 * A recommended app of a category: its package, its preview image and, when the server sends one,
 * an animated preview.
 */
public class Recommend {
    private String img;
    private String pkg_name;
    public String imgPreviewGif;

    public String getImg() {
        return img;
    }

    public String getPkg_name() {
        return pkg_name;
    }
}
