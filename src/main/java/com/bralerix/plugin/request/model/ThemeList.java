package com.bralerix.plugin.request.model;

import java.util.List;

/**
 * One page of the theme list.
 */
public class ThemeList {
    public List<Item> themeList;
}
