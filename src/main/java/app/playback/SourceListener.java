/*
 * Callback receiving a non-null RefreshLayout when a source becomes ready.
 */
package app.playback;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface SourceListener {
    void onSourceReady(@NonNull RefreshLayout refreshLayout);
}
