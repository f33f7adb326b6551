package com.v2.nhe.elk;

/**
 * One statistic event: its type, the request id it belongs to and its contents.
 */
public class CLStatisticLog {
    private CLStatisticType logType;
    private String reqId;
    private Object contents;

    public CLStatisticType getLogType() {
        return logType;
    }

    public void setLogType(CLStatisticType logType) {
        this.logType = logType;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public Object getContents() {
        return contents;
    }

    public void setContents(Object contents) {
        this.contents = contents;
    }
}
