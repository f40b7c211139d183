package common;

import app.tabs.widget.TabItem;

/**
 * What a launcher hands on: type 1 applies this theme, type 4 also opens its target. The type is
 * the tab position that ThemeStoreHelper.handleTabClick reads.
 */
public class LaunchRequest extends TabItem {
    public static final int TYPE_APPLY = 1;

    private final String target;

    public LaunchRequest(int type, String target) {
        super(type);
        this.target = target;
    }

    public int getType() {
        return getPosition();
    }

    public String getTarget() {
        return target;
    }
}
