package com.bralerix.plugin.request.model;

import java.util.List;

/**
 * The recommended themes shown as banners.
 */
public class ResourceList {
    public List<Item> banner_resource_list;
}
