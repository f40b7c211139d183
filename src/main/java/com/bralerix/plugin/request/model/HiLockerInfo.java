/*
 * Holds one wallpaper's image path behind a single getter and setter.
 */
package com.bralerix.plugin.request.model;

/**
 * One locker wallpaper.
 */
public class HiLockerInfo {
    private String image_url;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
