package lib.theme.plugin.util;

import java.util.List;

/**
 * The stored list of theme packages that share the theme store; saved as JSON by PackageStorage.
 */
public class PackageListData {
    public List<String> packageNames;
}
