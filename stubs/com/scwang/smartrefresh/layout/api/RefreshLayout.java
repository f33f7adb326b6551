// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.api.RefreshLayout (library not served by Maven Central).
package com.scwang.smartrefresh.layout.api;

/** Named by the app's refresh listeners (app.playback); no member of it is called. */
public interface RefreshLayout {
}
