package app.tabs.widget;

/**
 * A tab by its position; ThemeStoreHelper.handleTabClick acts on position 4.
 */
public class TabItem {
    private final int position;

    public TabItem(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
