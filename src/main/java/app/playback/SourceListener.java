package app.playback;

import androidx.annotation.NonNull;

import s6.i_2;

/**
 * Callback fired when a source is ready; the argument is declared non-null.
 */
public interface SourceListener {
    void onSourceReady(@NonNull i_2 refreshLayout);
}
