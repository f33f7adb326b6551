/*
 * Adapts the camera's SD-card storage operations to the IVIoTSdStorage interface and turns native
 * session return codes into callback models. Each public method hands its work to ThreadManager
 * and reports through the caller's ResultCallback: onResult with code 200 on success, or onError
 * with an ApiException2 carrying the return code. The event query and the native section query
 * page through a time range, sending one result per page and then a separate result whose complete
 * flag is true. Section queries are delegated to SectionQueryTask, which reads the package-visible
 * cameraInfo and session fields and reuses the model builders here; the setters, format and
 * card-info calls each issue one command.
 */
package camera.sdstorage;

import com.bradevio.clhttpclient.api.model.SectionInfo;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.ts.fullrelayjni.SDCardInfo;
import com.ts.fullrelayjni.TimelineDef;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.model.CameraInfo;
import com.v4.nhe.storage.IVIoTSdStorage;
import com.v4.nhe.storage.model.VIoTSdCardInfoModel;
import com.v4.nhe.storage.model.VIoTSdEventInfoModel;
import com.v4.nhe.storage.model.VIoTSdSectionInfoModel;
import com.v4.nhe.storage.model.VIoTSdStorageRecordMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import http.ApiException2;
import http.ResultCallback;

public class CameraSdStorage implements IVIoTSdStorage {

    /**
     * Both fields are read directly by SectionQueryTask in the same package; session is built once
     * in the constructor from cameraInfo.
     */
    CameraInfo cameraInfo;
    CLXDeviceSession session;

    /**
     * Callers in this package, such as SdStorageFactory, can use this constructor; a null
     * cameraInfo fails here with NullPointerException before any session is created.
     */
    protected CameraSdStorage(CameraInfo cameraInfo) {
        this.cameraInfo = Objects.requireNonNull(cameraInfo, "CameraInfo is null");
        session = new CLXDeviceSession(this.cameraInfo);
    }

    /**
     * Wraps one event page or the completion marker in a model; a null list is replaced by an
     * empty list, and startTime/endTime record the window queried for that page.
     */
    private VIoTSdEventInfoModel createEventInfoModel(int code, String msg, boolean complete, List<TimelineDef.EventInfo> eventInfo,
                                                      final long startTime, final long endTime) {
        VIoTSdEventInfoModel model = new VIoTSdEventInfoModel();
        model.setCode(code);
        model.setMsg(msg);
        VIoTSdEventInfoModel.BeanData data = new VIoTSdEventInfoModel.BeanData();
        data.setComplete(complete);
        if (eventInfo == null) {
            eventInfo = new ArrayList<>();
        }
        data.setStartTime(startTime);
        data.setEndTime(endTime);
        data.setEventInfoList(eventInfo);
        model.setData(data);
        return model;
    }

    /**
     * Same shape as createEventInfoModel for native section pages; package-visible because
     * SectionQueryTask and SectionQueryCallback build their results with it.
     */
    final VIoTSdSectionInfoModel createSectionInfoModel(int code, String msg, boolean complete, List<TimelineDef.SectionInfo> sectionInfo,
                                                        final long startTime, final long endTime) {
        VIoTSdSectionInfoModel model = new VIoTSdSectionInfoModel();
        model.setCode(code);
        model.setMsg(msg);
        VIoTSdSectionInfoModel.BeanData data = new VIoTSdSectionInfoModel.BeanData();
        data.setComplete(complete);
        if (sectionInfo == null) {
            sectionInfo = new ArrayList<>();
        }
        data.setStartTime(startTime);
        data.setEndTime(endTime);
        data.setSectionInfoList(sectionInfo);
        model.setData(data);
        return model;
    }

    /**
     * Converts request-service sections into TimelineDef.SectionInfo, copying start and end times
     * and turning the section id into a string with String.valueOf. Unlike the builder above, no
     * message is set and a null list is not replaced, so sectionInfo must be non-null or the loop
     * throws NullPointerException.
     */
    final VIoTSdSectionInfoModel toSectionInfoModel(int code, boolean complete, List<SectionInfo> sectionInfo,
                                                    final long startTime, final long endTime) {
        VIoTSdSectionInfoModel model = new VIoTSdSectionInfoModel();
        VIoTSdSectionInfoModel.BeanData data = new VIoTSdSectionInfoModel.BeanData();
        List<TimelineDef.SectionInfo> list = new ArrayList<>();
        for (SectionInfo s : sectionInfo) {
            TimelineDef.SectionInfo model1 = new TimelineDef.SectionInfo();
            model1.llStartTime = s.getStartTime();
            model1.llEndTime = s.getEndTime();
            String sectionInfoStr = String.valueOf(s.getSectionId());
            model1.szSectionId = sectionInfoStr;
            list.add(model1);
        }
        data.setSectionInfoList(list);
        data.setStartTime(startTime);
        data.setEndTime(endTime);
        model.setData(data);
        model.setCode(code);
        data.setComplete(complete);
        return model;
    }


    /**
     * Validates the listener on the calling thread, then queues a SectionQueryTask with
     * executeSequence; every result arrives from that task or its callback, not from this method.
     */
    @Override
    public void executeQuerySDStorage(final long startTime, final long endTime, final ResultCallback<VIoTSdSectionInfoModel> listener) {
        Objects.requireNonNull(listener, "listener is null");
        ThreadManager.getInstance().executeSequence(new SectionQueryTask(this, startTime, endTime, listener));
    }

    /**
     * Asks the session to stop a running section query; SectionQueryTask also calls this before
     * each page request.
     */
    @Override
    public void cancelQuerySDStorage() {
        if (session == null) {
            CLLog.d("VIoTSdStorage", "session is null");
        }
        session.stopSDCardSectionQuery();
    }

    @Override
    public void executeQuerySDEventStorage(final long startTime, final long endTime, final int eventType, final ResultCallback<VIoTSdEventInfoModel> listener) {
        Objects.requireNonNull(listener, "listener is null");
        // Runs the whole event paging loop as one queued task; every request keeps the same start
        // time and event type, and only the end time moves.
        ThreadManager.getInstance().executeSequence(new Runnable() {
            @Override
            public void run() {
                boolean hasMore = false;
                TimelineDef.InTimeLineParam in = new TimelineDef.InTimeLineParam();
                in.llStartTime = startTime;
                in.llEndTime = endTime;
                // Requests pages of 500 entries.
                in.llPageSize = 500;
                in.eventType = eventType;
                do {
                    // Checked on every pass; a null session reports code -1 and ends the task
                    // without a completion result.
                    if (session == null) {
                        CLLog.d("VIoTSdStorage", "session is null");
                        listener.onError(new ApiException2(-1, "something is error"));
                        return;
                    }
                    TimelineDef.OutTimeLineParam out = new TimelineDef.OutTimeLineParam();
                    int rt = session.getSDCardTimeLineEventList(in, out);
                    CLLog.d("VIoTSdStorage", "result:" + rt);
                    if (rt == 0) {
                        hasMore = out.bHasMore;
                        List<TimelineDef.EventInfo> eventInfoList = new ArrayList<>();
                        // Page results always go out with complete false; completion is signalled
                        // only by the second onResult below.
                        boolean state = false;
                        // A null event array is treated as an empty page.
                        int outsize = out.eventInfo == null ? 0 : out.eventInfo.length;
                        for (int i = 0; i < outsize; i++) {
                            eventInfoList.add(out.eventInfo[i]);
                        }
                        CLLog.d("VIoTSdStorage", String.format("sd event info is success,code:%s,stateTime:%s,endTime:%s,size:%s",
                                rt, in.llStartTime, in.llEndTime, eventInfoList.size()));
                        listener.onResult(createEventInfoModel(200, "", state, eventInfoList, in.llStartTime, in.llEndTime));
                        // Paging stops when the page is empty or the device reports no more;
                        // otherwise the window narrows, e.g. 1000 to 5000 whose last returned
                        // event starts at 3200 is requested next as 1000 to 3200.
                        if (out.eventInfo == null || out.eventInfo.length == 0 || !out.bHasMore) {
                            CLLog.d("VIoTSdStorage", String.format("sd event info is complete,stateTime:%s,endTime:%s",
                                    in.llStartTime, in.llEndTime));
                            listener.onResult(createEventInfoModel(200, "sd event info is complete",
                                    true, null, in.llStartTime, in.llEndTime));
                            // Clearing hasMore here ends the loop even when bHasMore was true but
                            // the page was empty.
                            hasMore = false;
                        } else {
                            // the next page ends where the last returned event starts
                            in.llEndTime = out.eventInfo[out.eventInfo.length - 1].llStartTime;
                        }
                    } else {
                        // A nonzero return code ends paging after a single onError; pages already
                        // delivered stand and no completion result follows.
                        hasMore = false;
                        CLLog.d("VIoTSdStorage", String.format("sd event info is fail,code:%s,stateTime:%s,endTime:%s",
                                rt, in.llStartTime, in.llEndTime));
                        listener.onError(new ApiException2(rt, "get sd event info fail"));
                    }
                } while (hasMore);

            }
        });
    }


    /**
     * With a null session this returns after logging and the listener is never invoked; otherwise
     * the command runs via execute and return code 0 maps to a model with code 200.
     */
    @Override
    public void setSDStorageRecordMode(final VIoTSdStorageRecordMode mode, final ResultCallback<NHEBaseModel> listener) {
        Objects.requireNonNull(listener, "listener is null");
        if (session == null) {
            CLLog.d("VIoTSdStorage", "session is null");
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A null mode makes mode.getValue() throw when the task runs, not on the caller's
                // thread.
                int rt = session.getCmdSession().setSDCardRecordMode(cameraInfo.getSrcId(), mode.getValue());
                CLLog.d("VIoTSdStorage", String.format("setSDStorageRecordMode result:%s", rt));
                if (rt == 0) {
                    NHEBaseModel model = new NHEBaseModel();
                    model.setCode(200);
                    listener.onResult(model);
                } else {
                    listener.onError(new ApiException2(rt, "set sd storage mode is fail"));
                }
            }
        });
    }

    /**
     * Same flow as setSDStorageRecordMode; duration is passed through unchanged with the camera's
     * source id.
     */
    @Override
    public void setSDStorageRecordDuration(final int duration, final ResultCallback<NHEBaseModel> listener) {
        Objects.requireNonNull(listener, "listener is null");
        if (session == null) {
            CLLog.d("VIoTSdStorage", "session is null");
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int rt = session.getCmdSession().setSDCardRecordDuration(cameraInfo.getSrcId(), duration);
                CLLog.d("VIoTSdStorage", String.format("setSDStorageRecordDuration result:%s", rt));
                if (rt == 0) {
                    NHEBaseModel model = new NHEBaseModel();
                    model.setCode(200);
                    listener.onResult(model);
                } else {
                    listener.onError(new ApiException2(rt, "set sd storage record duration is fail"));
                }
            }
        });
    }

    /**
     * Same flow again; the format command is sent with only the source id.
     */
    @Override
    public void formatSDStorage(final ResultCallback<NHEBaseModel> listener) {
        Objects.requireNonNull(listener, "listener is null");
        if (session == null) {
            CLLog.d("VIoTSdStorage", "session is null");
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int rt = session.getCmdSession().formatSDCard(cameraInfo.getSrcId());
                CLLog.d("VIoTSdStorage", String.format("formatSDStorage result:%s", rt));
                if (rt == 0) {
                    NHEBaseModel model = new NHEBaseModel();
                    model.setCode(200);
                    listener.onResult(model);
                } else {
                    listener.onError(new ApiException2(rt, "format sd storage is fail"));
                }
            }
        });
    }

    /**
     * Fills an SDCardUsage object through the session itself rather than its command session, and
     * on success puts that same object in the model's data.
     */
    @Override
    public void getSdCardInfo(final ResultCallback<VIoTSdCardInfoModel> listener) {
        Objects.requireNonNull(listener, "listener is null");
        if (session == null) {
            CLLog.d("VIoTSdStorage", "session is null");
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The native call writes into this object; it reaches the listener only when rt is
                // 0.
                SDCardInfo.SDCardUsage usage = new SDCardInfo.SDCardUsage();
                int rt = session.getSDCardInfo(usage);
                CLLog.d("VIoTSdStorage", String.format("getSdCardInfo result:%s", rt));
                if (rt == 0) {
                    VIoTSdCardInfoModel model = new VIoTSdCardInfoModel();
                    VIoTSdCardInfoModel.BeanData data = new VIoTSdCardInfoModel.BeanData();
                    data.setSdCardInfo(usage);
                    model.setData(data);
                    model.setCode(200);
                    listener.onResult(model);
                } else {
                    listener.onError(new ApiException2(rt, "get sd card info is fail"));
                }
            }
        });
    }


}
