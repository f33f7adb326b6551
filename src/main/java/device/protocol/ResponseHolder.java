/*
 * Collects the decoded payloads of one response behind ApiResponse, with a getter for each. Most
 * setters store their message and copy the trace id from its head, while setDeviceEdgeList,
 * setGopMetaList and setSectionList only copy the trace id. traceId therefore holds the value from
 * the last setter called with a non-null message: setDeviceNotifyRsp followed by setFileUploadInfo
 * leaves the file-upload trace id.
 */
package device.protocol;

import com.v2.nhe.proto.IMCore;
import com.v2.nhe.proto.ServerCommon;

public class ResponseHolder implements ApiResponse {
    private IMCore.CanaryConfig canaryConfig;
    private ServerCommon.DeviceNotifyRsp deviceNotifyRsp;
    private IMCore.DeviceTransRsp deviceTransRsp;
    private IMCore.StreamAccessHost streamAccessHost;
    private IMCore.EventTracking eventTracking;
    private IMCore.FileUploadInfo fileUploadInfo;
    private IMCore.FileDownloadInfo fileDownloadInfo;
    private IMCore.MultiFileDownloadInfo multiFileDownloadInfo;
    private String text;
    /**
     * Written by every message setter, and stays null until one of them receives a non-null
     * message.
     */
    private String traceId;

    public IMCore.CanaryConfig getCanaryConfig() {
        return canaryConfig;
    }

    public ServerCommon.DeviceNotifyRsp getDeviceNotifyRsp() {
        return deviceNotifyRsp;
    }

    public IMCore.DeviceTransRsp getDeviceTransRsp() {
        return deviceTransRsp;
    }

    public IMCore.StreamAccessHost getStreamAccessHost() {
        return streamAccessHost;
    }

    public IMCore.EventTracking getEventTracking() {
        return eventTracking;
    }

    public IMCore.FileDownloadInfo getFileDownloadInfo() {
        return fileDownloadInfo;
    }

    public IMCore.FileUploadInfo getFileUploadInfo() {
        return fileUploadInfo;
    }

    public String getText() {
        return text;
    }

    public IMCore.MultiFileDownloadInfo getMultiFileDownloadInfo() {
        return multiFileDownloadInfo;
    }

    public String getTraceId() {
        return traceId;
    }

    protected void setCanaryConfig(IMCore.CanaryConfig canaryConfig) {
        this.canaryConfig = canaryConfig;
        // Protobuf getters for message fields return a default instance rather than null. Once the
        // message is non-null these checks pass, and an unset head yields an empty trace id.
        if (canaryConfig != null && canaryConfig.getHead() != null) {
            if (canaryConfig.getHead().getTrace() != null) {
                this.traceId = canaryConfig.getHead().getTrace().getT();
            }
        }
    }

    /**
     * Keeps no copy of the edge list; only its trace id is recorded.
     */
    public void setDeviceEdgeList(IMCore.DeviceEdgeList deviceEdgeList) {
        if (deviceEdgeList != null && deviceEdgeList.getHead() != null) {
            if (deviceEdgeList.getHead().getTrace() != null) {
                this.traceId = deviceEdgeList.getHead().getTrace().getT();
            }
        }
    }

    /**
     * A null argument clears the stored response but leaves the previous trace id.
     */
    protected void setDeviceNotifyRsp(ServerCommon.DeviceNotifyRsp deviceNotifyRsp) {
        this.deviceNotifyRsp = deviceNotifyRsp;
        if (deviceNotifyRsp != null && deviceNotifyRsp.getHead() != null) {
            if (deviceNotifyRsp.getHead().getTrace() != null) {
                this.traceId = deviceNotifyRsp.getHead().getTrace().getT();
            }
        }
    }

    public void setDeviceTransRsp(IMCore.DeviceTransRsp deviceTransRsp) {
        this.deviceTransRsp = deviceTransRsp;
        if (deviceTransRsp != null && deviceTransRsp.getHead() != null) {
            if (deviceTransRsp.getHead().getTrace() != null) {
                this.traceId = deviceTransRsp.getHead().getTrace().getT();
            }
        }
    }

    protected void setStreamAccessHost(IMCore.StreamAccessHost streamAccessHost) {
        this.streamAccessHost = streamAccessHost;
        if (streamAccessHost != null && streamAccessHost.getHead() != null) {
            if (streamAccessHost.getHead().getTrace() != null) {
                this.traceId = streamAccessHost.getHead().getTrace().getT();
            }
        }
    }

    public void setFileDownloadInfo(IMCore.FileDownloadInfo fileDownloadInfo) {
        this.fileDownloadInfo = fileDownloadInfo;
        if (fileDownloadInfo != null && fileDownloadInfo.getHead() != null) {
            if (fileDownloadInfo.getHead().getTrace() != null) {
                this.traceId = fileDownloadInfo.getHead().getTrace().getT();
            }
        }
    }

    public void setFileUploadInfo(IMCore.FileUploadInfo fileUploadInfo) {
        this.fileUploadInfo = fileUploadInfo;
        if (fileUploadInfo != null && fileUploadInfo.getHead() != null) {
            if (fileUploadInfo.getHead().getTrace() != null) {
                this.traceId = fileUploadInfo.getHead().getTrace().getT();
            }
        }
    }

    public void setGopMetaList(IMCore.GopMetaList gopMetaList) {
        if (gopMetaList != null && gopMetaList.getHead() != null) {
            if (gopMetaList.getHead().getTrace() != null) {
                this.traceId = gopMetaList.getHead().getTrace().getT();
            }
        }
    }

    /**
     * Text does not touch traceId, so traceId keeps the id of any message set before or after.
     */
    public void setText(String text) {
        this.text = text;
    }


    public void setMultiFileDownloadInfo(IMCore.MultiFileDownloadInfo downloadInfo) {
        this.multiFileDownloadInfo = downloadInfo;
        if (downloadInfo != null && downloadInfo.getHead() != null) {
            if (downloadInfo.getHead().getTrace() != null) {
                this.traceId = downloadInfo.getHead().getTrace().getT();
            }
        }
    }

    protected void setSectionList(IMCore.SectionList sectionList) {
        if (sectionList != null && sectionList.getHead() != null) {
            if (sectionList.getHead().getTrace() != null) {
                this.traceId = sectionList.getHead().getTrace().getT();
            }
        }
    }

}
