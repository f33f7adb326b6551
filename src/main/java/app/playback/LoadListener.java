package app.playback;

import androidx.annotation.NonNull;

import s6.i_2;

/**
 * Callback fired after a source has loaded; the argument is declared non-null.
 */
public interface LoadListener {
    void onSourceLoaded(@NonNull i_2 refreshLayout);
}
