package com.bralerix.plugin.request.model;

import java.io.Serializable;

/**
 * A theme of the catalogue: its key, package and preview image. Serializable, so it can travel in
 * an Intent.
 */
public class Item implements Serializable {
    private static final long serialVersionUID = 1L;

    public String key;
    public String pkgName;
    public String image;
}
