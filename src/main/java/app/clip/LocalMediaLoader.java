/*
 * Builds the local media list from the Android MediaStore, either as a full scan of videos under
 * four storage directories and images under two, or as a lookup of one video by exact path that is
 * appended to the existing list. buildLocalMedia and the image loop turn rows into LocalMediaInfo,
 * dropping empty files and camera-folder files without the camera name prefix. LoadTask runs the
 * query in the background, then fills missing video durations, drops videos still at zero, groups
 * by day newest first with header items, refills the local part of ClipGroupCache and passes the
 * result to the callback.
 */
package app.clip;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.priberio.main.data.LocalMediaInfo;
import com.v2.nhe.AsyncTask;
import com.v2.nhe.common.CLLog;

import app.clip2.MediaItem;

import app.util.StoragePaths;

import app.util2.MediaSaver;
import app.util2.TimeUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 本地的文件列表
 */
public class LocalMediaLoader {
    private ClipListLoader.ResultCallback resultCallback;
    /**
     * Kept between loads: a full scan replaces it, a path load appends to it.
     */
    private List<LocalMediaInfo> localList;
    private String pathFilter;
    /**
     * Day key for groupName, from DATE_ADDED in the default time zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    /**
     * Formats durations as minutes:seconds; load sets it to GMT so a millisecond count reads as
     * elapsed time, e.g. 95000 ms gives 01:35 in any device zone. Durations of an hour or more
     * wrap, so 3661000 ms gives 01:01.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    String[] thumbnailProjection = new String[]{MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.WIDTH, MediaStore.Video.Thumbnails.HEIGHT, MediaStore.Video.Thumbnails.VIDEO_ID};

    private Context context;

    /**
     * Converts the current video row without moving the cursor, or returns null when the size is
     * 0, the path is empty, or the file lies under a DCIM path and its name lacks the camera
     * prefix from TimeUtils.
     */
    private LocalMediaInfo buildLocalMedia(Cursor data) {
        LocalMediaInfo localMedia = new LocalMediaInfo();
        int videoId = data.getInt(data.getColumnIndex(MediaStore.Video.Media._ID));
        localMedia.mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI + File.separator + videoId;
        // Queried before the size check, so each return path below closes it.
        Cursor thumbCursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbnailProjection, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + videoId, null, null);
        long size = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
        int videoLength = data.getInt(data.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
        if (0 == size) {
            if (thumbCursor != null) thumbCursor.close();
            return null;
        }
        // From Android 10 the thumbnail is a content URI built from the row id; before that it
        // comes from the thumbnails table along with width and height. A failure in the first
        // branch leaves thumbnail unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                int imageId = data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                Uri imgeUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, imageId);
                localMedia.thumbnail = imgeUri.toString();
            } catch (Exception e) {
            }
        } else {
            if (thumbCursor != null && thumbCursor.moveToFirst()) {
                localMedia.thumbnail = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                localMedia.width = thumbCursor.getInt(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.WIDTH));
                localMedia.height = thumbCursor.getInt(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.HEIGHT));
            }
        }
        if (thumbCursor != null) thumbCursor.close();

        localMedia.path = data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
        CLLog.i("GetLocalAlbumTask", String.format(Locale.getDefault(), "path = %s, duration = %s", localMedia.path, videoLength));

        if (TextUtils.isEmpty(localMedia.path)) {
            return null;
        }

        boolean next = true;
        // Files under DCIM are kept only when the last path segment starts with the camera prefix;
        // files elsewhere pass.
        if (localMedia.path.contains(Environment.DIRECTORY_DCIM)) {
            String[] paths = localMedia.path.split("/");
            if (paths[paths.length - 1].startsWith(TimeUtils.getCameraPrefix(context))) {
                next = true;
            } else {
                next = false;
            }
        }
        if (!next) {
            return null;
        }

        localMedia.timeLength = videoLength;
        // DATE_ADDED is in seconds, hence the multiplication to get milliseconds for Date.
        localMedia.date = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
        localMedia.groupName = dateFormat.format(new Date(localMedia.date * 1000L));
        localMedia.timeDesc = timeFormat.format(new Date(localMedia.timeLength));
        return localMedia;
    }

    /**
     * Appends each row that buildLocalMedia accepts to oldData itself and returns that same list;
     * a null cursor returns it unchanged.
     */
    private List<LocalMediaInfo> appendMedia(List<LocalMediaInfo> oldData, Cursor data) {
        List<LocalMediaInfo> localItems = oldData;
        if (data == null) {
            return localItems;
        }
        if (data.moveToFirst()) {
            do {
                LocalMediaInfo localMedia = buildLocalMedia(data);
                if (localMedia == null) {
                    // In a do-while, continue jumps to the moveToNext condition, so a rejected row
                    // does not end the loop.
                    continue;
                }
                localItems.add(localMedia);
            } while (data.moveToNext());
        }
        return localItems;
    }

    /**
     * Looks up one video whose DATA equals path. A miss sleeps 500 ms and recurses using the
     * retryCount field: starting from 0 that is at most 7 queries and 6 sleeps, about 3 seconds.
     * retryCount must be reset before each top-level call, as LoadTask does.
     */
    public void loadVideoByPath(String path) {
        final String[] columns = new String[]
                {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.SIZE};
        String filterSelection = MediaStore.Video.Media.DATA + " = ?";
        String[] filterPattern = new String[]{path};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, filterSelection, filterPattern, MediaStore.Video.Media.DATE_MODIFIED + " desc");
        CLLog.i("GetLocalAlbumTask", "cursor>>>>" + cursor);
        if (cursor == null) return;

        LocalMediaInfo localMedia = null;
        if (cursor.moveToFirst()) {
            localMedia = buildLocalMedia(cursor);
        }
        // The second moveToFirst only feeds the log; the cursor is closed right after.
        CLLog.i("localFrag", "info>>>>" + localMedia + ("," + cursor.moveToFirst()));
        cursor.close();
        if (localMedia == null) {
            if (retryCount > 5) return;
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            retryCount++;
            loadVideoByPath(path);
        } else {
            if (localList == null) localList = new ArrayList<>();
            localList.add(localMedia);
        }
    }

    private int retryCount;

    /**
     * Full scan into a new list; video rows go through buildLocalMedia, while image rows are built
     * inline and get no duration.
     */
    public List<LocalMediaInfo> loadLocalMedia() {
        List<LocalMediaInfo> local = new ArrayList<>();
        final String[] columns = new String[]
                {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.SIZE};
        String data1 = StoragePaths.getDownloadsPath();
        String data2 = Environment.getExternalStorageDirectory().getAbsolutePath() + StoragePaths.getVideoPath(context);
        String data3 = StoragePaths.getExternalDcimPath();

        String data4 = MediaSaver.getStorageDir(context);

        //按目录前缀筛选视频
        String filterSelection = MediaStore.Video.Media.DATA + " like ? or " + MediaStore.Video.Media.DATA + " like ? or " + MediaStore.Video.Media.DATA + " like ? or " + MediaStore.Video.Media.DATA + " like ? ";
        // Each pattern is a directory prefix followed by %, matching any file beneath it; the
        // clauses are joined by or, so their order does not matter.
        String[] filterPattern = new String[]{data1 + "%", data2 + "%", data4 + "%", data3 + "%"};
        Cursor videoCursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, filterSelection, filterPattern,
                MediaStore.Video.Media.DATE_MODIFIED + " desc");
        local = appendMedia(local, videoCursor);
        if (videoCursor != null) videoCursor.close();
        final String[] columns2 = new String[]
                {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                        MediaStore.Images.Media.DATE_ADDED,};
        //按目录筛选图片
        String data5 = StoragePaths.getSnapshotPath(context);
        String data6 = StoragePaths.getExternalPicturesPath();
        String filterSelection2 = MediaStore.Images.Media.DATA + " like ? or " + MediaStore.Images.Media.DATA + " like ? ";
        // Images match when the path contains either directory anywhere, not only as a prefix.
        String[] filterPattern2 = new String[]{"%" + data5 + "%", "%" + data6 + "%"};
        Cursor imageCursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns2, filterSelection2, filterPattern2,

                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (imageCursor != null) {
            String[] imageThumbnailProjection = new String[]{MediaStore.Images.Thumbnails.DATA, MediaStore.Images.Thumbnails._ID};
            // A fresh cursor starts before the first row, so moveToNext visits every row.
            while (imageCursor.moveToNext()) {
                long size = imageCursor.getLong(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                if (0 == size) {
                    continue;
                }
                LocalMediaInfo localMedia = new LocalMediaInfo();
                int index = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
                localMedia.mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI + File.separator + index;
                Cursor thumbCursor = context.getContentResolver().query(
                        MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                        imageThumbnailProjection, MediaStore.Images.Thumbnails.IMAGE_ID + "=" + index, null, null);
                if (thumbCursor != null && thumbCursor.moveToFirst()) {
                    localMedia.thumbnail = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
                }
                if (thumbCursor != null) thumbCursor.close();
                localMedia.path = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));

                // With no entry in the thumbnails table, the image file itself serves as its
                // thumbnail.
                if (TextUtils.isEmpty(localMedia.thumbnail)) {
                    localMedia.thumbnail = localMedia.path;
                }

                localMedia.date = imageCursor.getLong(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
                localMedia.groupName = dateFormat.format(new Date(localMedia.date * 1000L));
                localMedia.width = imageCursor.getInt(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
                localMedia.height = imageCursor.getInt(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
                // Images with an empty path are dropped, and those under a Pictures directory are
                // kept only if the file name starts with the camera prefix.
                boolean next = true;
                if (!TextUtils.isEmpty(localMedia.path)) {
                    if (localMedia.path.contains(Environment.DIRECTORY_PICTURES)) {
                        String[] paths = localMedia.path.split("/");
                        if (paths[paths.length - 1].startsWith(TimeUtils.getCameraPrefix(context))) {
                            next = true;
                        } else {
                            next = false;
                        }
                    }
                } else {
                    next = false;
                }

                if (next) {
                    local.add(localMedia);
                }
            }
            imageCursor.close();
        }
        return local;
    }

    /**
     * 排序，根据年月日划分并分组进行展示
     */
    public List<MediaItem> groupLocal(List<LocalMediaInfo> fileList) {
        //先按照时间的倒序降序
        Collections.sort(fileList, new Comparator<LocalMediaInfo>() {
            @Override
            public int compare(LocalMediaInfo o1, LocalMediaInfo o2) {
                if (o1.date > o2.date) {
                    return -1;
                } else if (o1.date < o2.date) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        // Clears and rebuilds the local cache from this list so it mirrors the latest load; header
        // items, marked by isGroupHead with an empty path, stay out of the cache.
        ClipGroupCache.getInstance().clearLocal();
        List<MediaItem> groupResult = new ArrayList<>();
        int size = fileList.size();
        LocalMediaInfo current;
        String groudDate, groupDateTemp = null;
        for (int i = 0; i < size; i++) {
            current = fileList.get(i);
            groudDate = current.groupName;
            if (i > 0) groupDateTemp = fileList.get(i - 1).groupName;
            // A header precedes the first item and each change of groupName between neighbours,
            // which needs groupName set on every item.
            if (i == 0 || !groudDate.equals(groupDateTemp)) {
                LocalMediaInfo groupHead = new LocalMediaInfo();
                groupHead.isGroupHead = true;
                groupHead.groupName = groudDate;
                groupHead.path = "";
                groupResult.add(groupHead);
            }
            groupResult.add(current);
            ClipGroupCache.getInstance().addLocal(groudDate, current);
        }
        return groupResult;
    }

    /**
     * Supplies the context every query uses, so it is the entry point. A null or empty filePath
     * means a full scan; otherwise only that video is loaded.
     */
    public void load(Context context, String filePath, ClipListLoader.ResultCallback listener) {
        this.resultCallback = listener;
        pathFilter = filePath;
        this.context = context;
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        new LoadTask().execute();
    }

    class LoadTask extends AsyncTask<Void, Void, List<LocalMediaInfo>> {

        @Override
        protected List<LocalMediaInfo> doInBackground(Void... voids) {
            // Full scan: the old list is cleared and then replaced by the scan result.
            if (TextUtils.isEmpty(pathFilter)) {
                if (localList != null) localList.clear();
                localList = loadLocalMedia();
            } else {
                if (localList == null) localList = new ArrayList<>();
                CLLog.i("localFrag", "before>>>>" + localList.size());
                // Resets the retry budget for loadVideoByPath.
                retryCount = 0;
                loadVideoByPath(pathFilter);
                CLLog.i("localFrag", "after>>>>" + localList.size());
            }
            return localList;
        }

        @Override
        protected void onPostExecute(List<LocalMediaInfo> items) {
            super.onPostExecute(items);
            try {
                // Videos reported with zero length get their duration read from the file; those
                // where it is missing or "0" are removed through the iterator, the rest get
                // timeLength and timeDesc filled.
                Iterator<LocalMediaInfo> iterator = items.iterator();
                while (iterator.hasNext()) {
                    LocalMediaInfo info = iterator.next();
                    if (info.isVideo() && info.timeLength == 0 && !TextUtils.isEmpty(info.path)) {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(info.path, new HashMap<String, String>());
                        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        CLLog.i("GetLocalAlbumTask", String.format(Locale.getDefault(), "info.path = %s, info.timeLength = %s, duration = %s", info.path, info.timeLength, duration));
                        if (TextUtils.isEmpty(duration) || TextUtils.equals(duration, "0")) {
                            iterator.remove();
                        } else {
                            info.timeLength = Integer.parseInt(duration);
                            info.timeDesc = timeFormat.format(new Date(info.timeLength));
                        }
                    }
                }
                List<MediaItem> group = groupLocal(items);
                if (resultCallback != null) resultCallback.onResult(group);
            } catch (RuntimeException e) {
                CLLog.i("GetLocalAlbumTask", "IllegalStateException");
                e.printStackTrace();
                if (resultCallback != null) resultCallback.onResult(groupLocal(items));
            }
        }
    }
}
