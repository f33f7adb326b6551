// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.api.RefreshFooter (library not served by Maven Central).
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * A load-more footer (footer.BallPulseFooter), told when its loading animation starts and ends;
 * the app's refresh listeners (app.playback) only name it.
 */
public interface RefreshFooter {
    /** Loading starts; height is the footer's height, maxDragHeight how far it may be pulled. */
    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Loading ends; returns how many milliseconds the footer still needs before it hides. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    /** Theme colours: primary (background) first, then accent. */
    void setPrimaryColors(@ColorInt int... colors);
}
