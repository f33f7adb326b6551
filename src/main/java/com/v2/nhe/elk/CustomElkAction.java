/*
 * Action name constants for live and playback rendering events.
 */
package com.v2.nhe.elk;

public class CustomElkAction {
    public static final String ACTION_LIVE_RENDER = "liveRender";
    public static final String ACTION_PLAYBACK_RENDER = "playbackRender";
}
