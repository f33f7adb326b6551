/*
 * Playback modes that PlayerUtils maps to its URL templates and highlight mode numbers.
 */
package com.v2.nhe.player;

public enum PLAYBACK_TYPE {
    TYPE_NORMAL,
    TYPE_AI,
    TYPE_FAST,
    TYPE_KEY
}
