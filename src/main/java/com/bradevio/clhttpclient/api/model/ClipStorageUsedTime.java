/*
 * Turns a clip-storage usage reply, whose code arrives as a string, into a ClipStorageResult. The
 * result holds a numeric code, error, description, device id, and used and total storage time.
 */
package com.bradevio.clhttpclient.api.model;

import android.text.TextUtils;

public class ClipStorageUsedTime {
    public String code;
    public ClipStorageData data;
    public String memo;
    public String msg;

    public static class ClipStorageData {
        public String device_id;
        public long did;
        public long total_time;
        public long uid;
        public long used_time;
    }

    /**
     * code becomes -1 when it is null, empty or not an integer. For example, "200" gives 200,
     * while "ok" throws a NumberFormatException that is caught and leaves -1. msg goes to error
     * and memo to description. When data is null, the result's device and time fields stay unset.
     */
    public ClipStorageResult toClipStorageResult() {
        ClipStorageResult result = new ClipStorageResult();
        int code = -1;
        try{
            if (!TextUtils.isEmpty(this.code)) {
                code = Integer.parseInt(this.code);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        result.setCode(code);
        result.setError(this.msg);
        result.setDescription(this.memo);
        if (data != null) {
            result.setDeviceId(data.device_id);
            result.setUsedStorageTime(data.used_time);
            result.setMaxStorageTime(data.total_time);
        }
        return result;
    }
}
