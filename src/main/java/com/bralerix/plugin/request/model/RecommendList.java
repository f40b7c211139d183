package com.bralerix.plugin.request.model;

import java.util.List;

/**
 * The resources of one category.
 */
public class RecommendList {
    private List<Recommend> resource_list;

    public List<Recommend> getResource_list() {
        return resource_list;
    }
}
