/*
 * Holds one page of clip files for a device: the paging state (has_more, page_size,
 * last_clip_time), the owner ids and the ClipFileInfo list. Each ClipFileInfo builds its own
 * download and thumbnail addresses from its downUrl and file_id, a host passed in by the caller,
 * and the token read from VIoTUserInfoCenter at the moment of the call. A URL built earlier
 * therefore does not pick up a later token.
 */
package com.bradevio.clhttpclient.api.model;

import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.List;

public class GetClipFileList {

    private boolean has_more;
    private String uid;
    private String did;
    private String device_id;
    private int page_size;
    private long last_clip_time;
    /**
     * Null until set; toString prints null for it instead of calling toString on the list.
     */
    private List<ClipFileInfo> data_list;

    public boolean isHas_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public long getLast_clip_time() {
        return last_clip_time;
    }

    public void setLast_clip_time(long last_clip_time) {
        this.last_clip_time = last_clip_time;
    }

    public List<ClipFileInfo> getData_list() {
        return data_list;
    }

    public void setData_list(List<ClipFileInfo> data_list) {
        this.data_list = data_list;
    }

    /**
     * ClipFileInfo overrides no toString, so each list element prints in the default Object form.
     */
    @Override
    public String toString() {
        return "GetClipFileList{" +
                "has_more=" + has_more +
                ", uid='" + uid + '\'' +
                ", did='" + did + '\'' +
                ", device_id='" + device_id + '\'' +
                ", page_size=" + page_size +
                ", last_clip_time=" + last_clip_time +
                ", data_list=" + (data_list == null ? null : data_list.toString()) +
                '}';
    }

    public static class ClipFileInfo {
        private String file_id;
        private String file_name;
        private int file_size;
        private long file_time;
        private int file_type;
        private int duration;
        private String region;
        private String downUrl;

        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getFile_id() {
            return file_id;
        }

        public void setFile_id(String file_id) {
            this.file_id = file_id;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public int getFile_size() {
            return file_size;
        }

        public void setFile_size(int file_size) {
            this.file_size = file_size;
        }

        public long getFile_time() {
            return file_time;
        }

        public void setFile_time(long file_time) {
            this.file_time = file_time;
        }

        public int getFile_type() {
            return file_type;
        }

        public void setFile_type(int file_type) {
            this.file_type = file_type;
        }

        /**
         * Builds downUrl + /core/v1/file/ + download or thumbnail, then adds client_id, token and
         * fileId as query parameters in that order. With downUrl D, host H, token T, file_id F and
         * isDownload true, the result is D/core/v1/file/download?client_id=H&token=T&fileId=F.
         * Values are appended as given, and a null one appears as the text null.
         */
        private String getUrl(String host, String token, boolean isDownload) {
            final StringBuilder sb = new StringBuilder();
            sb.append(downUrl).append("/core/v1/file/");
            if (isDownload) {
                sb.append("download");
            } else {
                sb.append("thumbnail");
            }
            sb.append("?client_id=").append(host);
            sb.append("&token=").append(token);
            sb.append("&fileId=").append(file_id);
            return sb.toString();
        }

        /**
         * Uses the download path, so the playing URL is the file's download address with the
         * current token.
         */
        public String getPlayingUrl(String host) {
            final String token = VIoTUserInfoCenter.getInstance().getToken();
            return getUrl(host, token, true);
        }

        /**
         * Builds the same query as getPlayingUrl but on the thumbnail path; the token is fetched
         * again here rather than shared.
         */
        public String getThumbnailUrl(String host) {
            final String token = VIoTUserInfoCenter.getInstance().getToken();
            return getUrl(host, token, false);
        }
    }
}
