/*
 * Fetches the cloud clip list for one device and turns it into a display list. start stores the
 * download manager, device id and callback, then asks the device data source for files. Each
 * delivered batch is appended to one list, and on completion the task runs groupClips in the
 * background. groupClips sorts newest first, inserts a header per day, builds thumbnail and
 * download URLs, marks clips already downloaded and refills the remote part of ClipGroupCache;
 * onPostExecute hands the result to the callback.
 */
package app.clip;

import com.priberio.main.IPCamApplication;
import com.priberio.main.download.DownloadManager;
import com.bradevio.cldevicedata.CLRegionCallback;
import com.bradevio.cldevicedata.protocol.IDeviceData;
import com.bradevio.clhttpclient.api.model.GetClipFileList;
import com.bradevio.clhttpclient.api.model.GetClipFileList.ClipFileInfo;
import com.bradevio.clhttpclient.api.model.GetClipFileListResult;
import com.bradevio.iot.IOT;
import com.v2.nhe.AsyncTask;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import app.clip2.ClipFileItem;
import app.clip2.MediaItem;

import app.util2.TimeFormatter2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 获取云端的文件列表
 */
public class ClipListLoader extends AsyncTask<List<ClipFileInfo>, Void, List<MediaItem>> {
    /**
     * Day key for headers and for ClipGroupCache; it uses the default locale and time zone, so a
     * clip's day follows the device's local calendar.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    private ResultCallback resultListener;

    private String deviceUid;

    public IDeviceData deviceData;

    private DownloadManager downloadManager;

    public ClipListLoader(IDeviceData deviceData) {
        this.deviceData = deviceData;
    }

    /**
     * Joins the item's down URL and file id with the product key and current user token; download
     * picks the download endpoint and adds the version parameter, otherwise the thumbnail endpoint
     * is used. For down URL B and file id F the thumbnail form is
     * B/core/v1/file/thumbnail?client_id=...&token=...&fileId=F. A null item gives an empty
     * string.
     */
    public static String buildUrl(ClipFileItem file, boolean download) {
        if (file == null) return "";
        StringBuilder url = new StringBuilder();
        String baseUrl = file.getDownUrl();
        if (download) {
            url.append(baseUrl).append("/core/v1/file/");
            url.append("download");
            url.append("?client_id=").append(IOT.getProductKey());
            url.append("&token=").append(VIoTUserInfoCenter.getInstance().getToken());
            url.append("&fileId=").append(file.getFile_id());
            url.append(download ? "&version=" + file.version : "");
        } else {
            url.append(baseUrl).append("/core/v1/file/");
            url.append("thumbnail");
            url.append("?client_id=").append(IOT.getProductKey());
            url.append("&token=").append(VIoTUserInfoCenter.getInstance().getToken());
            url.append("&fileId=").append(file.getFile_id());
        }
        return url.toString();
    }

    @Override
    protected List<MediaItem> doInBackground(List<ClipFileInfo>[] clips) {
        // Only the first argument is read; loadFileList passes the single accumulated list.
        return groupClips(clips[0]);
    }

    public void loadFileList(String uuid) {
        CLLog.i("DownloadService2", "getList");
        // Shared by the callbacks below; it grows with each delivered batch and is handed to
        // execute once the source reports completion.
        final List<ClipFileInfo> fileList = new ArrayList<>();
        deviceData.getFileList(uuid, System.currentTimeMillis(), 1000, new CLRegionCallback<GetClipFileListResult>() {
            @Override
            public boolean isContinue() {
                return true;
            }

            @Override
            public void onDataChanged(GetClipFileListResult clipFileListResult) {
                if (clipFileListResult != null) {
                    GetClipFileList clipFileList = clipFileListResult.getData();
                    if (clipFileList != null) {
                        if (clipFileList.getData_list() != null && clipFileList.getData_list().size() > 0) {
                            // Null results, null data or empty lists add nothing.
                            fileList.addAll(clipFileList.getData_list());
                        }
                    }
                }
                CLLog.i("DownloadService2", "onDataChanged");
            }

            @Override
            public void onDataError(int i) {
            }

            @Override
            public void onDataComplete(final long startTime, final long endTime) {
                CLLog.i("DownloadService2", "onDataComplete");
                execute(fileList);

            }
        });
    }

    @Override
    protected void onPostExecute(List<MediaItem> items) {
        super.onPostExecute(items);
        if (resultListener != null) resultListener.onResult(items);
    }


    /**
     * 整理排序，根据年月日划分并分组进行展示
     */
    public List<MediaItem> groupClips(List<ClipFileInfo> fileList) {
        CLLog.i("DownloadService2", "setGroup");
        // Asks the download manager to reload before isDownloaded is queried for each clip below.
        if(downloadManager!=null) downloadManager.reload();

        Collections.sort(fileList, new Comparator<ClipFileInfo>() {
            @Override
            public int compare(ClipFileInfo o1, ClipFileInfo o2) {
                if (o1.getFile_time() > o2.getFile_time()) {
                    return -1;
                } else if (o1.getFile_time() < o2.getFile_time()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        List<MediaItem> groupResult = new ArrayList<>();
        // The remote cache is cleared and rebuilt from this list so it mirrors the latest fetch;
        // header items are never added to it.
        ClipGroupCache.getInstance().clearRemote();
        int size = fileList.size();
        ClipFileInfo current;
        String groudDate, groupDateTemp = null;
        for (int i = 0; i < size; i++) {
            current = fileList.get(i);
            // getFile_time is formatted as epoch milliseconds; a header is emitted at the first
            // clip and whenever the day differs from the previous clip's, so days D2, D2, D1 give
            // header D2, clip, clip, header D1, clip.
            groudDate = dateFormat.format(current.getFile_time());
            if (i > 0) groupDateTemp = dateFormat.format(fileList.get(i - 1).getFile_time());
            if (i == 0 || !groudDate.equals(groupDateTemp)) {
                ClipFileItem groupHead = new ClipFileItem();
                groupHead.groupHead = true;
                groupHead.groupDate = groudDate;
                groupHead.setFile_id("");
                groupResult.add(groupHead);
            }
            ClipFileItem clipFileItem = new ClipFileItem();
            clipFileItem.groupDate = groudDate;
            clipFileItem.cameraSrcId = deviceUid;
            clipFileItem.title = "ExampleVault";

            clipFileItem.setDownUrl(current.getDownUrl());
            clipFileItem.setDuration(current.getDuration());
            clipFileItem.setFile_id(current.getFile_id());
            clipFileItem.setFile_name(current.getFile_name());
            clipFileItem.setFile_size(current.getFile_size());
            clipFileItem.setFile_time(current.getFile_time());
            clipFileItem.setFile_type(current.getFile_type());
            clipFileItem.setRegion(current.getRegion());
            clipFileItem.durationDesc = TimeFormatter2.formatDuration(IPCamApplication.getContext(), current.getDuration());
            clipFileItem.version = 1;
            // Both URLs are built only after down URL, file id and version are set, because
            // buildUrl reads them.
            clipFileItem.thumbnailUrl = buildUrl(clipFileItem, false);
            clipFileItem.serverUrl = buildUrl(clipFileItem, true);
            // Relies on downloadManager having been set by start; the download URL is the key that
            // is checked.
            clipFileItem.downed = downloadManager.isDownloaded(clipFileItem.serverUrl);
            groupResult.add(clipFileItem);
            ClipGroupCache.getInstance().addRemote(groudDate, clipFileItem);
        }
        return groupResult;
    }

    /**
     * Fields are set before loadFileList because the callbacks and groupClips read them.
     */
    public void start(DownloadManager downloadManager, String deviceUid, ResultCallback listener) {
        this.downloadManager = downloadManager;
        this.resultListener = listener;
        this.deviceUid = deviceUid;
        loadFileList(deviceUid);
    }


    public interface ResultCallback {
        void onResult(List<MediaItem> items);
    }
}
