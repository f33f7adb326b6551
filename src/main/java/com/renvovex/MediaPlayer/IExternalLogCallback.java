/*
 * LogData is a plain record whose strings start null and whose timestamp starts at 0. Receivers
 * must cope with unset fields, including a null viMsg map of extra key-value strings.
 */
package com.renvovex.MediaPlayer;

import java.util.Map;

/**
 * 外部日志回调接口，调用该回调时会回调日志信息给外部。
 */
public interface IExternalLogCallback {
    class LogData {
        public String version = null;
        public String traceId = null;
        public String direct = null;
        public String cmdType = null;
        public long timeStamp = 0L;
        public String seq = null;
        public Map<String, String> viMsg = null;
    }

    int LogCallback(LogData data);
}
