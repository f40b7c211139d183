package com.bralerix.plugin.request.model;

import java.util.List;

/**
 * The locker wallpapers: image paths relative to base_url.
 */
public class HiLockerData<T> {
    private String base_url;
    private List<T> images;

    public String getBase_url() {
        return base_url;
    }

    public List<T> getImages() {
        return images;
    }
}
