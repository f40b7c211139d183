package app.ads;

/**
 * Decides whether an ad can be shown and shows it.
 */
public interface AdController {

    boolean isReady();

    /**
     * Returns true when an ad went on screen; the callback hears when it closes.
     */
    boolean show(AdLoadCallback callback);
}
