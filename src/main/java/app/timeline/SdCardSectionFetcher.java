/*
 * Fetches SD-card recording sections for one camera over a time range and reports the outcome to a
 * SectionListener as complete, loaded or error. A camera that is a doorbell or low-power device
 * and is dormant is woken first, and no query is sent at that point. The query for it is sent from
 * statusListener when the device reports online, using the range, base time and increment flag
 * that the last fetchSections call stored in fields. The constructor subscribes statusListener for
 * srcId and release unsubscribes it and clears the listener, so callbacks that arrive later are
 * dropped.
 */
package app.timeline;

import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.main.data.SDCardSectionInfo;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.BellWakeUpResult;
import com.bradevio.clsdk.model.MessageOnline;
import com.bradevio.iot.IOT;
import com.ts.fullrelayjni.TimelineDef;
import com.v2.nhe.common.CLLog;
import com.v4.nhe.storage.model.VIoTSdSectionInfoModel;

import app.iot.devices.DeviceChangeType;
import app.iot.devices.DeviceManager;
import app.iot.devices.DeviceManagerProvider;
import app.services.Services;
import http.ApiException2;
import http.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class SdCardSectionFetcher {

    /**
     * Every callback carries the requested start, end and increase values back, so the caller can
     * tell which range it belongs to.
     */
    public interface SectionListener {
        void onSectionsComplete(long start, long end, boolean increase);
        void onSectionsLoaded(List<SDCardSectionInfo> result, long start, long end, boolean increase);
        void onSectionsError(long start, long end, boolean increase);
    }

    /**
     * Set to null by release; every callback checks it before use.
     */
    private SectionListener listener;
    private String srcId;
    /**
     * These four fields hold the parameters of the most recent fetchSections call that reached
     * past the device and listener checks. They are read only by the deferred query in
     * statusListener, so a newer call overwrites the range that a pending wake-up will query.
     */
    private long startTime;
    private long endTime;
    private long baseTime;
    private boolean increment;

    public SdCardSectionFetcher(String srcId, SectionListener listener) {
        this.listener = listener;
        this.srcId = srcId;

        DeviceManagerProvider.getInstance().subscribe(srcId, statusListener);
    }

    public void release() {
        DeviceManagerProvider.getInstance().unsubscribe(srcId, statusListener);
        listener = null;
    }

    /**
     * Ends without any callback when no CameraDevice exists for srcId or the listener is already
     * gone. Otherwise it stores the range and either wakes a dormant doorbell or low-power device,
     * or queries SD storage at once.
     */
    public void fetchSections(long start, long end, long base, boolean increase) {
        CLLog.d("GetSDCardSection", String.format("doInBackground start, srcId=[%s]", srcId));
        CameraDevice device = CameraManager.getInstance().getDevice(srcId);
        if(device==null){
            return;
        }
        if (listener == null) {
            CLLog.d("GetSDCardSection", "No callback to receive data.");
            return;
        }
        startTime = start;
        endTime = end;
        baseTime = base;
        increment = increase;
        // Only this branch defers the query. Its result arrives later through statusListener once
        // the device reports online.
        if (device.isDoorbellOrLowPower() && device.isDormant()) {//doorbell wake up
            CLLog.d("GetSDCardSection", "doorbell wake up");
            IOT.getInstance().bellWakeUp(device.getSrcId(), new CLCallback<BellWakeUpResult>() {
                @Override
                public void onResponse(BellWakeUpResult res) {
                    // A null result is reported as an error, because no online event can be
                    // expected after it.
                    if (res == null) {
                        if (listener != null) {
                            listener.onSectionsError(start, end, increase);
                        }
                        return;
                    }
                    // Fail flag 3003 triggers only a device.isRelayOnline call and no error. Any
                    // other non-zero flag reports an error. A zero flag reports nothing here and
                    // leaves the result to the online event.
                    if (res.getFailflag() != 0 && res.getFailflag() == 3003) {
                        device.isRelayOnline();
                    } else if (res.getFailflag() != 0 && listener != null) {
                        listener.onSectionsError(start, end, increase);
                    }
                }
            });

        } else {
            CLLog.d("GetSDCardSection", "start get sd card, startTime = " + start + ",endTime = " + end);
            Services.getStorage(device).executeQuerySDStorage(start, end, new ResultCallback<VIoTSdSectionInfoModel>() {
                @Override
                public void onResult(VIoTSdSectionInfoModel result) {
                    if (listener == null) {
                        return;
                    }
                    // A complete result reports only onSectionsComplete and builds no records.
                    // Otherwise each TimelineDef.SectionInfo is wrapped with the caller's base
                    // time.
                    if (result.getData().isComplete()) {
                        listener.onSectionsComplete(start, end, increase);
                    } else {
                        List<SDCardSectionInfo> records = new ArrayList<SDCardSectionInfo>();
                        for (TimelineDef.SectionInfo s : result.getData().getSectionInfoList()) {
                            records.add(new SDCardSectionInfo(s, base));
                        }
                        CLLog.d("GetSDCardSection", "start get sd card result = "+ records.size());
                        listener.onSectionsLoaded(records, start, end, increase);
                    }
                }

                @Override
                public void onError(ApiException2 error) {
                    if (listener != null) {
                        listener.onSectionsError(start, end, increase);
                    }
                }
            });
        }
    }

    /**
     * Acts on online changes only, and only when their data is a MessageOnline for a doorbell or
     * low-power device. It then repeats the storage query with the stored fields instead of method
     * arguments.
     */
    private DeviceManager.DeviceListener statusListener = new DeviceManager.DeviceListener() {
        @Override public boolean isActive() { return false; }

        @Override
        public void onDeviceChanged(final DeviceChangeType status, final Object data) {
            CLLog.d("GetSDCardSection", "start get sd card,status = "+ status);
            if (status == DeviceChangeType.VIoTDeviceChangedStatusOnline) {
                if (data instanceof MessageOnline) {
                    final CameraDevice device = CameraManager.getInstance().getDevice(srcId);
                    // Other device types are queried directly in fetchSections, so an online event
                    // for them sends no second query here.
                    if (device != null && device.isDoorbellOrLowPower()) {
                        CLLog.d("GetSDCardSection", "start get sd card, startTime = " + startTime + ",endTime = " + endTime);
                        Services.getStorage(device).executeQuerySDStorage(startTime, endTime, new ResultCallback<VIoTSdSectionInfoModel>() {
                            @Override
                            public void onResult(VIoTSdSectionInfoModel result) {
                                if (listener == null) {
                                    return;
                                }
                                if (result.getData().isComplete()) {
                                    listener.onSectionsComplete(startTime, endTime, increment);
                                } else {
                                    List<SDCardSectionInfo> records = new ArrayList<>();
                                    for (TimelineDef.SectionInfo s : result.getData().getSectionInfoList()) {
                                        records.add(new SDCardSectionInfo(s, baseTime));
                                    }
                                    CLLog.d("GetSDCardSection", "start get sd card result = " + records.size());
                                    listener.onSectionsLoaded(records, startTime, endTime, increment);
                                }
                            }
                            @Override
                            public void onError(ApiException2 error) {
                                if (listener != null) {
                                    listener.onSectionsError(startTime, endTime, increment);
                                }
                            }
                        });
                    }
                }
            }
        }
    };
}
