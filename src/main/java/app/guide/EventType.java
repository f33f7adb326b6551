/*
 * Enumerates the guide events a GuideItem can carry, in four numbered groups: four DEVICE_LIST,
 * six MEDIA, four LIVE and seven ME_FAVORITE constants.
 */
package app.guide;

public enum EventType {
    DEVICE_LIST_1_EVENT,
    DEVICE_LIST_2_EVENT,
    DEVICE_LIST_3_EVENT,
    DEVICE_LIST_4_EVENT,

    MEDIA_1_EVENT,
    MEDIA_2_EVENT,
    MEDIA_3_EVENT,
    MEDIA_4_EVENT,
    MEDIA_5_EVENT,
    MEDIA_6_EVENT,

    LIVE_1_EVENT,
    LIVE_2_EVENT,
    LIVE_3_EVENT,
    LIVE_4_EVENT,

    ME_FAVORITE_1_EVENT,
    ME_FAVORITE_2_EVENT,
    ME_FAVORITE_3_EVENT,
    ME_FAVORITE_4_EVENT,
    ME_FAVORITE_5_EVENT,
    ME_FAVORITE_6_EVENT,
    ME_FAVORITE_7_EVENT,

}
