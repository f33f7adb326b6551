/*
 * Single callback reporting a track change as one RefreshLayout and two RefreshState values, with
 * every argument marked non-null.
 */
package app.playback;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface TracksListener {
    /**
     * RestrictTo has lint flag uses of this method outside the library, its group, or subclasses.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onTracksChanged(@NonNull RefreshLayout player, @NonNull RefreshState trackGroup, @NonNull RefreshState trackSelections);
}
