/*
 * Serializable log entry pairing a trace id and its content with the creation time in
 * milliseconds. The time is taken when the object is built and has no setter, so it cannot be
 * changed later, while the trace id and content can be replaced.
 */
package com.v2.nhe.model;

import java.io.Serializable;

public class NHEEdgeFullLinkLogMessage implements Serializable {

    public NHEEdgeFullLinkLogMessage(String traceId, String content) {
        this.traceId = traceId;
        // Wall-clock milliseconds at construction, not the moment the entry is sent.
        this.timestamp = System.currentTimeMillis();
        this.content = content;
    }

    /**
     * 业务逻辑唯一ID
     */
    private String traceId;
    /**
     * 日志内容
     */
    private String content;
    /**
     * 日志上报时间
     */
    private long timestamp;

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
