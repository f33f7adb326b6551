/*
 * Adapts one entry of a cloud clip-file list so the media list can show it. File name, id, time
 * and download URL come from the inherited record. Grouping, thumbnail, server and duration data
 * come from public fields that the caller fills in. Every instance reports itself as a cloud video
 * with no local URL or media URI.
 */
package app.clip2;

import com.bradevio.clhttpclient.api.model.GetClipFileList;

import app.adapter.MediaItemInfo;

public class ClipFileItem extends GetClipFileList.ClipFileInfo implements MediaItemInfo, MediaItem {
    /**
     * The public fields below are plain carriers that the caller sets after construction, and the
     * matching getters return them unchanged.
     */
    public String cameraSrcId;

    public int version;
    public boolean groupHead;
    public String groupDate;
    public boolean downed;
    public String thumbnailUrl;
    public String serverUrl;
    public String durationDesc;
    public String title;

    /** File name without the ".mp4" extension. */
    public String getBaseName() {
        String name = getFile_name();
        // Only names containing ".mp4" are trimmed, and the cut is at the last dot. So
        // "clip_01.mp4" gives "clip_01", but "a.mp4.bak" gives "a.mp4". The start > 0 check keeps
        // names that begin with their only dot, such as ".mp4", whole.
        if (name.contains(".mp4")) {
            int start = name.lastIndexOf('.');
            if (start > 0) {
                name = name.substring(0, start);
            }
        }
        return name;
    }

    @Override
    public String getMediaUri() {
        return null;
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Two clip items are equal when both group date and file id match, so the same file listed
        // under two dates counts as two items.
        if (object instanceof ClipFileItem) {
            return ((ClipFileItem)object).getGroupDate().equals(getGroupDate())
                    && ((ClipFileItem)object).getFileId().equals(getFileId());
        } else {
            return super.equals(object);
        }
    }

    @Override
    public long getFileTime() {
        return getFile_time();
    }

    @Override
    public String getFileId() {
        return getFile_id();
    }

    @Override
    public String getFullRegion() {
        return getDownUrl();
    }

    @Override
    public String getGroupDate() {
        return groupDate;
    }

    @Override
    public int getItemViewType() {
        // View type 1 marks a group header row and 0 marks an ordinary clip row.
        return groupHead ? 1 : 0;
    }

    @Override
    public boolean isCloud() {
        return true;
    }

    @Override
    public String getName() {
        return getBaseName();
    }

    @Override
    public String getLocalUrl() {
        return null;
    }

    @Override
    public String getCameraSrcId() {
        return cameraSrcId;
    }

    @Override
    public long getVersion() {
        return version;
    }

    @Override
    public boolean isGroupHead() {
        return groupHead;
    }

    @Override
    public boolean isDowned() {
        return downed;
    }

    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public String getServerUrl() {
        return serverUrl;
    }

    @Override
    public String getDurationDesc() {
        return durationDesc;
    }
}
