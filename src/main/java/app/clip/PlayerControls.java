/*
 * Three-method player contract: playing state, seek support and release.
 */
package app.clip;

public interface PlayerControls {

    boolean isPlaying();

    boolean isSeekable();

    void release();
}
