/*
 * Performs one SD section query over a time range and reports results to a ResultCallback. VEntry
 * and AP-mode cameras send a single request through SectionRequester, whose answer
 * SectionQueryCallback turns into models; other cameras page through the device session, emitting
 * one result per page and then a separate complete result. The final fields are also read by
 * SectionQueryCallback, which uses storage to build models and listener to report them.
 */
package camera.sdstorage;

import com.bradevio.cldevicedata.CLXTimeSection;
import com.bradevio.cldevicedata.VIoTSectionRequestParams;
import com.ts.fullrelayjni.TimelineDef;
import com.v2.nhe.common.CLLog;
import com.v4.nhe.storage.model.VIoTSdSectionInfoModel;

import app.brivetro.SectionRequester;

import java.util.ArrayList;
import java.util.List;

import http.ApiException2;
import http.ResultCallback;

class SectionQueryTask implements Runnable {
    final CameraSdStorage storage;
    final long startTime;
    final long endTime;
    /**
     * Held as a raw ResultCallback, though the constructor only accepts a section-model callback.
     */
    final ResultCallback listener;

    SectionQueryTask(CameraSdStorage storage, final long startTime, final long endTime, final ResultCallback<VIoTSdSectionInfoModel> listener) {
        this.storage = storage;
        this.startTime = startTime;
        this.endTime = endTime;
        this.listener = listener;
    }

    @Override
    public void run() {
        // VEntry and AP-mode devices are queried through the request service instead of the device session
        if (storage.cameraInfo.isVEntry() || storage.cameraInfo.isApMode()) {
            CLXTimeSection clxTimeSection = new CLXTimeSection(startTime, endTime);
            VIoTSectionRequestParams params = new VIoTSectionRequestParams();
            params.setDeviceId(storage.cameraInfo.getSrcId());
            params.setCloudDid(storage.cameraInfo.getCloudDid());
            params.setTimeSection(clxTimeSection);
            // The device id string must parse as an int, or Integer.parseInt throws
            // NumberFormatException before any request is sent.
            params.setWebcamDid(Integer.parseInt(storage.cameraInfo.getDid()));
            params.setRegion(storage.cameraInfo.getNowRegion());
            // The task returns right after issuing this request; results come later through
            // SectionQueryCallback.
            SectionRequester.create(storage.cameraInfo.isVEntry(), storage.cameraInfo.getShareId()).querySdSectionList(params, new SectionQueryCallback(this));
            return;
        }
        TimelineDef.InTimeLineParam in = new TimelineDef.InTimeLineParam();
        in.llStartTime = startTime;
        in.llEndTime = endTime;
        // Pages of 500 entries, as in the event query.
        in.llPageSize = 500;
        do {
            if (storage.session == null) {
                CLLog.d("VIoTSdStorage", "session is null");
                listener.onError(new ApiException2(-1, "something is error"));
                return;
            }
            TimelineDef.OutTimeLineParam out = new TimelineDef.OutTimeLineParam();
            // Stops any running section query on the session before each page request.
            storage.session.stopSDCardSectionQuery();
            int result = storage.session.getSDCardTimeLineSectionList(in, out);
            // Any nonzero result ends the task with onError carrying that code.
            if (result == 0) {
                List<TimelineDef.SectionInfo> sectionInfos = new ArrayList<>();
                // Page results are always reported with complete false.
                boolean isStart = false;
                int outsize = out.sectionInfo == null ? 0 : out.sectionInfo.length;
                for (int i = 0; i < outsize; i++) {
                    sectionInfos.add(out.sectionInfo[i]);
                }
                CLLog.d("VIoTSdStorage", String.format("sd section info is success,code:%s,stateTime:%s,endTime:%s,size:%s",
                        result, in.llStartTime, in.llEndTime, sectionInfos.size()));
                listener.onResult(storage.createSectionInfoModel(200, "", isStart, sectionInfos, in.llStartTime, in.llEndTime));

                // When the device reports no more pages, a completion result with an empty list
                // follows the page and the task returns.
                if (!out.bHasMore) {
                    CLLog.d("VIoTSdStorage", String.format("sd section info is complete,stateTime:%s,endTime:%s",
                            in.llStartTime, in.llEndTime));
                    listener.onResult(storage.createSectionInfoModel(200, "sd section info is complete",
                            true, null, in.llStartTime, in.llEndTime));
                    return;
                }
                // A page that is empty despite bHasMore ends the task the same way; the end-time
                // update below reads the last element and needs at least one.
                if (out.sectionInfo == null || out.sectionInfo.length == 0) {
                    CLLog.d("VIoTSdStorage", String.format("sd section info is complete,stateTime:%s,endTime:%s",
                            in.llStartTime, in.llEndTime));
                    listener.onResult(storage.createSectionInfoModel(200, "sd section info is complete",
                            true, null, in.llStartTime, in.llEndTime));
                    return;
                }
                // the next page ends where the last returned section starts
                in.llEndTime = out.sectionInfo[out.sectionInfo.length - 1].llStartTime;

            } else {
                CLLog.d("VIoTSdStorage", String.format("sd section info is fail,code:%s,stateTime:%s,endTime:%s",
                        result, in.llStartTime, in.llEndTime));
                listener.onError(new ApiException2(result, "get sd section info fail"));
                return;
            }
        } while (true);
    }
}
