package app.playback;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import s6.i_2;
import level.b_2;

public interface TracksListener {
    /**
     * Restricted to library code and subclasses; all three arguments are declared non-null.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onTracksChanged(@NonNull i_2 player, @NonNull b_2 trackGroup, @NonNull b_2 trackSelections);
}
