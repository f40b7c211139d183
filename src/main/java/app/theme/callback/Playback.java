/*
 * Start, stop and resume controls, which an ItemListener receives through setPlayback.
 */
package app.theme.callback;

public interface Playback {
    void start();

    void stop();

    void resume();
}
