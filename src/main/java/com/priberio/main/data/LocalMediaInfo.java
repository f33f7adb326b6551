/*
 * A locally stored photo or video entry that serves as a row in a grouped media list, as a
 * playable media item, and as a Parcelable that can be handed between Android components. Rows
 * flagged as group heads render with a separate view type, and equality depends only on group name
 * and path. The cloud, server and camera getters return fixed null, false or zero values for these
 * local entries.
 */
package com.priberio.main.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.clip2.MediaItem;
import app.adapter.MediaItemInfo;

public class LocalMediaInfo implements MediaItemInfo, Parcelable, MediaItem {
    public String path;
    public String mediaUri;
    public String thumbnail;
    public int timeLength;
    public long date;
    public int width;
    public int height;
    /**
     * A non-empty value is what marks the entry as a video in isVideo.
     */
    public String timeDesc;

    /**
     * Not written to or read from the Parcel, so a rebuilt copy has it false.
     */
    public boolean isPlayerRecycle;

    public boolean isGroupHead;
    public String groupName;
    public int groupIndex;
    public boolean bChecked;

    public static final int ITEM_VIEW_TYPE_NORMAL = 0;
    public static final int ITEM_VIEW_TYPE_GROUPED_HEAD = 1;

    @Override
    public boolean equals(Object o) {
        // Two entries are equal when both groupName and path match, with two nulls counting as
        // equal through TextUtils.equals; the same path under a different group name is not equal.
        // Other types fall back to identity.
        if (o instanceof LocalMediaInfo) {
            LocalMediaInfo differentObj = (LocalMediaInfo) o;
            return TextUtils.equals(differentObj.getGroupDate(), getGroupDate()) && TextUtils.equals(differentObj.getFileId(), getFileId());
        }
        return super.equals(o);
    }

    @Override
    public boolean isGroupHead() {
        return isGroupHead;
    }

    @Override
    public int getItemViewType() {
        // Group heads give 1 and ordinary items 0, the two view types declared above.
        return isGroupHead ? ITEM_VIEW_TYPE_GROUPED_HEAD : ITEM_VIEW_TYPE_NORMAL;
    }

    @Override
    public String getGroupDate() {
        return groupName;
    }

    @Override
    public long getFileTime() {
        return date;
    }

    @Override
    public String getFileId() {
        return path;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getLocalUrl() {
        return path;
    }

    @Override
    public String getThumbnailUrl() {
        return thumbnail;
    }

    @Override
    public String getMediaUri() {
        return mediaUri;
    }

    @Override
    public long getVersion() {
        return 0;
    }

    @Override
    public boolean isDowned() {
        return false;
    }

    public boolean isFishEye() {
        return true;
    }

    @Override
    public boolean isVideo() {
        return !TextUtils.isEmpty(timeDesc);
    }

    @Override
    public boolean isCloud() {
        return false;
    }

    @Override
    public String getCameraSrcId() {
        return null;
    }

    public String getCameraRegion() {
        return null;
    }

    @Override
    public String getFullRegion() {
        return null;
    }

    @Override
    public String getServerUrl() {
        return null;
    }

    /**
     * Integer division truncates, so a timeLength of 61500 gives 61.
     */
    @Override
    public int getDuration() {
        return timeLength / 1000;
    }

    @Override
    public String getDurationDesc() {
        return timeDesc;
    }

    public LocalMediaInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor must read back in the same
     * order. Booleans go as a single byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.mediaUri);
        dest.writeString(this.thumbnail);
        dest.writeInt(this.timeLength);
        dest.writeLong(this.date);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.timeDesc);
        dest.writeByte(this.isGroupHead ? (byte) 1 : (byte) 0);
        dest.writeString(this.groupName);
        dest.writeInt(this.groupIndex);
        dest.writeByte(this.bChecked ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel writes; any byte other than 0 becomes true.
     */
    protected LocalMediaInfo(Parcel in) {
        this.path = in.readString();
        this.mediaUri = in.readString();
        this.thumbnail = in.readString();
        this.timeLength = in.readInt();
        this.date = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.timeDesc = in.readString();
        this.isGroupHead = in.readByte() != 0;
        this.groupName = in.readString();
        this.groupIndex = in.readInt();
        this.bChecked = in.readByte() != 0;
    }

    /**
     * Lets the Parcel framework rebuild single entries through the Parcel constructor and allocate
     * typed arrays of them.
     */
    public static final Creator<LocalMediaInfo> CREATOR = new Creator<LocalMediaInfo>() {
        @Override
        public LocalMediaInfo createFromParcel(Parcel source) {
            return new LocalMediaInfo(source);
        }

        @Override
        public LocalMediaInfo[] newArray(int size) {
            return new LocalMediaInfo[size];
        }
    };
}
