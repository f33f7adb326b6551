/*
 * Common view of a media entry for list screens: identity, timing, where it can be fetched or
 * played, and grouping and download state.
 */
package app.clip2;

public interface MediaItem {
    String getCameraSrcId();

    int getDuration();

    String getDurationDesc();

    String getFileId();

    long getFileTime();

    String getFullRegion();

    String getGroupDate();

    String getLocalUrl();

    String getMediaUri();

    String getName();

    String getServerUrl();

    String getThumbnailUrl();

    long getVersion();

    boolean isCloud();

    boolean isDowned();

    boolean isGroupHead();

    boolean isVideo();
}
