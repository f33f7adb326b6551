/*
 * Mutable holder pairing a trace id with an ignore flag; Oper.getTraceInfoProxy builds one with a
 * random id and ignore false when native code returns none.
 */
package com.zallenex.mdc.filter.imp;

/**
 * 用于filter过程中，传递 trace info
 */
public class TraceResult {

    /**
     * trace id
     */
    protected String traceId;

    /**
     * 该 trace id 是否忽略
     */
    protected boolean ignore;

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }
}
