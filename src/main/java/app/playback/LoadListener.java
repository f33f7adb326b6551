/*
 * Callback receiving a non-null RefreshLayout when a source finishes loading.
 */
package app.playback;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface LoadListener {
    void onSourceLoaded(@NonNull RefreshLayout refreshLayout);
}
