package app.common.lifecycle;

/**
 * The screen events a presenter follows; the screen that shows the presenter's view calls them.
 */
public interface Lifecycle {
    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();
}
