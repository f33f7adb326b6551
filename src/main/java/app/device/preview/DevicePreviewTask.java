/*
 * Runs a polling loop that keeps refreshing one camera's preview thumbnail until it is stopped.
 * Doorbell or low-power devices take the picture from their newest finished cloud event; for
 * face-capture events, an event-detail query first sets person tags. Other devices ask their
 * device session for a thumbnail, which comes back either as raw bytes or as a URL. A successful
 * path writes the image to the thumbnail path, puts a bitmap in the shared ThumbnailCache and
 * sends a local broadcast with the outcome. run() drives the loop, stop() ends it and wakes the
 * wait, and refresh() clears the stop flag.
 */
package app.device.preview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priberio.devicecomponents.CameraDevice;
import com.priberio.main.AppConfig;
import com.bumptech.glide.Glide;
import com.bradevio.cldevicedata.VIoTQueryEventDetailParams;
import com.bradevio.cldevicedata.VIoTRecentEventParams;
import com.bradevio.cldevicedata.protocol.IDeviceData;
import com.bradevio.clhttpclient.api.model.CameraEventInfo;
import com.bradevio.clhttpclient.api.model.RecentDeviceList;
import com.bradevio.clhttpclient.api.model.cloud.EventDetailResult;
import com.bradevio.clsdk.protocol.IThumbnailCallback;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.common.CLLog;

import app.brivetro.CloudEventApi;
import app.preview2.PreviewTask;
import app.preview2.ThumbnailCache;
import app.base.BitmapDecoder;
import app.services.Services;
import app.util2.TimeUtils;
import app.util2.FileUtils;
import analytics.TrackerManager;
import app.events.DeviceDataHolder;
import http.ApiException2;
import http.ResultCallback;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import executor.BackgroundExecutor;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DevicePreviewTask implements PreviewTask {
    /**
     * Set by stop() and cleared by refresh(). The loop reads it to decide whether to start another
     * round, and the callbacks read it to decide whether a result broadcast is still sent.
     */
    private boolean stopped = false;
    private Context context;
    private final CameraDevice device;
    private String srcId;
    /**
     * Monitor that the loop waits on between rounds; stop() notifies it so a stopped task does not
     * sit out the rest of the wait.
     */
    private Object lock = new Object();
    private CLXDeviceSession session;
    /**
     * One instance is reused and overwritten for every face-capture detail query this task makes.
     */
    VIoTQueryEventDetailParams eventQueryParams = new VIoTQueryEventDetailParams();
    private CloudEventApi eventService;
    private IDeviceData deviceData;

    public DevicePreviewTask(Context context, CameraDevice device,
                             String url) {
        this.context = context;
        this.device = device;
        srcId = device.getSrcId();
        session = new CLXDeviceSession(device);


        // Privately shared devices carry their own device data; every other device uses the
        // app-wide holder.
        if(device.isPrivateShare()){
            deviceData=device.getDeviceData();
        }else {
            deviceData= DeviceDataHolder.Companion.getInstance().getDeviceData();
        }
        // Chosen by the device's entry type and share id; it serves both the recent-event query
        // and the event-detail query below.
        eventService = Services.getCloudEventApi(device.isVEntry(),device.getShareId());


    }

    /**
     * The broadcast carries srcId so receivers can match it to a camera. The path is empty when no
     * file was produced, as when the recent-event list comes back empty.
     */
    private void sendResultBroadcast(boolean result, String path) {
        Intent intent = new Intent(".GetDevicePreview");
        intent.putExtra(".src", srcId);
        intent.putExtra(".OperationResult", result);
        intent.putExtra(".path", path);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void fetchThumbnailFromCloud() {
        CLLog.i("GetDevicePreview", "GetDevicePreviewFromCloudTask start, srcId=" + srcId);
        // Computed once before the loop, so every round and every callback of this run writes to
        // the same file.
        final String FurtureName = TimeUtils.getThumbnailPath(srcId);
        // A round only starts an asynchronous request and falls through to the wait. Pacing
        // therefore comes from the wait in finally, not from the response, and a reply to one
        // round may arrive during a later round.
        while (!stopped) {
            long currentTime = System.currentTimeMillis();
            try {

                if (device.isDoorbellOrLowPower()) {
                    // Requests up to 5 recent events of any type for this device.
                    VIoTRecentEventParams recentEventParams = new VIoTRecentEventParams();
                    recentEventParams.setDeviceIds(srcId);
                    recentEventParams.setChannelId("2");
                    recentEventParams.setEventNum(5);
                    recentEventParams.setEventType(null);
                    eventService.getRecentEvents(recentEventParams, new ResultCallback<List<RecentDeviceList>>() {
                        @Override
                        public void onResult(List<RecentDeviceList> result) {
                            // Only the first list in the response is used. A missing or empty
                            // event list broadcasts failure at once.
                            if (result != null && result.size() > 0 && result.get(0).getEvents() != null && result.get(0).getEvents().size() > 0) {
                                for (CameraEventInfo eventInfo : result.get(0).getEvents()) {
                                    // Skips events that started less than 30000 ms ago or have no
                                    // end time, so only a finished event feeds the preview. For
                                    // example, an event that started 12000 ms ago is skipped,
                                    // while one that started 45000 ms ago and has an end time is
                                    // used.
                                    if (System.currentTimeMillis()-Long.parseLong(eventInfo.getStartTime()) < 30000 || TextUtils.isEmpty(eventInfo.getEndTime())) {
                                        continue;
                                    }

                                    CLLog.i("GetDevicePreview", "name = " + device.getName() + " eventInfo startTime : " + eventInfo.getStartTime());
                                    // The list's download server is copied onto the event before
                                    // it is stored as the device's last event.
                                    eventInfo.setDownloadServer(result.get(0).getDownloadServer());
                                    device.updateLastEvent(eventInfo, device.getShareId());
                                    if (eventInfo.getEventType() == 3) { //人脸抓拍的需要再去获取新的图片
                                        JSONArray eventIds = new JSONArray();
//                                            从云端拿到的，eventId加了通道号
                                        if (!TextUtils.isEmpty(eventInfo.getEventId())) {
                                            // Only the text before the first underscore is sent.
                                            // For example, "abc_2" becomes "abc".
                                            String[] s = eventInfo.getEventId().split("_");
                                            eventIds.put(s[0]);
                                        }

                                        eventQueryParams.setEventIds(eventIds);
                                        eventQueryParams.setEventType(3);
                                        eventQueryParams.setCloudDid(device.getCloudDid());
                                        eventQueryParams.setDeviceId(device.getSrcId());
                                        eventQueryParams.setWebcamDid(Integer.parseInt(device.getDid()));
                                        eventService.queryEventDetail(eventQueryParams, new ResultCallback<EventDetailResult>() {
                                            @Override
                                            public void onResult(EventDetailResult eventDetailResult) {
                                                // Loading happens only when detail data is present;
                                                // a failed or empty detail query sends no broadcast.
                                                // Tags are overwritten for each entry, so with
                                                // several entries the last entry's person ids
                                                // remain.
                                                if (eventDetailResult != null && eventDetailResult.getData() != null && eventDetailResult.getData().getEventDetail() != null) {
                                                    for (EventDetailResult.BeanEventList beanEventList : eventDetailResult.getData().getEventDetail().getEventList()) {
                                                        device.setDeviceTags(beanEventList.getFaceEvent().getPersonIds());
                                                    }
                                                    loadPreviewFromUrl(device.getLastEventThumbnailUrl(), FurtureName);
                                                }
                                            }

                                            @Override
                                            public void onError(ApiException2 e) {

                                            }
                                        });
                                    } else { //正常拿图就好
                                        // Clears the tags so persons from an earlier face event do
                                        // not stay on the device.
                                        device.setDeviceTags(new ArrayList<String>());
                                        loadPreviewFromUrl(device.getLastEventThumbnailUrl(), FurtureName);
                                    }
                                    // Stops after the first usable event, so each response
                                    // triggers at most one preview load. If every event is
                                    // skipped, nothing is broadcast.
                                    return;
                                } //  for 循环结束

                            } else {
                                sendResultBroadcast(false, "");
                            }

                        }

                        @Override
                        public void onError(ApiException2 e) {

                        }
                    });
                } else {
                    CLLog.i("GetDevicePreview", String.format("get Thumbnail start time = %s, camera srcid = %s", TimeUtils.getCurrentTime(), device.getSrcId()));
                    session.getThumbnail(0, 0, false, new IThumbnailCallback() {
                        @Override
                        public void onThumbnail(int result, String deviceId, byte[] data, String url) {
                            CLLog.i("GetDevicePreview", String.format("GetDevicePreviewFromCloudTask getThumbnail result = [%s], deviceId = [%s], url = [%s]", result, deviceId, url));
                            // A non-zero result code sends no broadcast at all.
                            if (result == 0) {
                                boolean flag = false;
                                // An empty url means the image arrived inline as bytes; otherwise
                                // it is fetched from the url through loadPreviewFromUrl.
                                if (TextUtils.isEmpty(url)) {//byte
                                    if (data != null && data.length > 0) {
                                        FileOutputStream fos = null;
                                        try {
                                            fos = new FileOutputStream(FurtureName);
                                            fos.write(data);
                                            fos.flush();
                                            flag = true;
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        } finally {
                                            if (fos != null) {
                                                try {
                                                    fos.close();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        // Logs "1" whenever bytes were present, whether or not the
                                        // write succeeded, and "0" when there were none.
                                        TrackerManager.getInstance().logCustomEvent("0_Get_Thumbnail_Count", "getThumbnailStatus", "1");
                                    } else {
                                        TrackerManager.getInstance().logCustomEvent("0_Get_Thumbnail_Count", "getThumbnailStatus", "0");
                                        flag = false;
                                    }
                                    if (flag) {
                                        CLLog.i("GetDevicePreview", "GetDevicePreviewFromCloudTask success, srcId=" + srcId);
                                        // Decodes a downsampled bitmap from the written file and
                                        // caches it under srcId.
                                        Bitmap samplePic = BitmapDecoder.decodeSampledBitmap(context, FurtureName);
                                        ThumbnailCache.getInstance().putBitmap(device.getSrcId(), samplePic);
                                        FileUtils.handleSavedFile(FurtureName);
                                    } else {
                                        CLLog.i("GetDevicePreview", "GetDevicePreviewFromCloudTask failed , srcId=" + srcId);
                                    }
                                    // Once stop() has run, the pause and the broadcast are both
                                    // skipped, so a stopped task reports nothing.
                                    if (!stopped) {
                                        SystemClock.sleep(200);
                                        sendResultBroadcast(flag, FurtureName);
                                    }
                                    CLLog.i("GetDevicePreview", String.format("get Thumbnail end time = %s, camera srcid = %s", TimeUtils.getCurrentTime(), device.getSrcId()));
                                    CLLog.d("GetDevicePreview", String.format("get Thumbnail fullRelay srcId=[%s],size=[%s]", srcId, data != null ? data.length : 0));
                                } else {
                                    loadPreviewFromUrl(url, FurtureName);
                                }
                            }
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Waits only for what remains of AppConfig.timeoutMs after this round's
                // synchronous work. For example, a timeout of 10000 with 150 ms spent gives a 9850
                // ms wait, and a round that takes longer than the timeout starts the next round at
                // once.
                long cost = System.currentTimeMillis() - currentTime;
                long time = AppConfig.timeoutMs - cost;
                if (time > 0 && !stopped) {
                    try {
                        synchronized (lock) {
                            // wait() releases the monitor, which lets stop() take it and call
                            // notifyAll to end the wait early.
                            lock.wait(time);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        CLLog.i("GetDevicePreview", "GetDevicePreviewFromCloudTask stopped, srcId=" + srcId);

    }

    /**
     * Loads the url through Glide. The cast in onResourceReady expects a BitmapDrawable. The
     * bitmap is cached on the callback thread, while the file write runs on the background
     * executor. Only onResourceReady does any work, so a failed load sends no broadcast.
     */
    private void loadPreviewFromUrl(String data, final String FurtureName) {
        Glide.with(context)
                .load(data)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        final Bitmap samplePic = ((BitmapDrawable) resource).getBitmap();
                        ThumbnailCache.getInstance().putBitmap(device.getSrcId(), samplePic);

                        BackgroundExecutor.getInstance().execute(() -> {
                            saveBitmap(samplePic, FurtureName);
                        });
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Re-encodes the bitmap as PNG, a lossless format for which the quality value has no effect,
     * and writes it to the thumbnail path; the flag records whether the write succeeded.
     * handleSavedFile runs even when nothing was written.
     */
    private void saveBitmap(Bitmap bitmap, String FurtureName) {
        boolean flag = false;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] data = baos.toByteArray();
        if (data != null && data.length > 0) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(FurtureName);
                fos.write(data);
                fos.flush();
                flag = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                flag = false;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            flag = false;
        }
        FileUtils.handleSavedFile(FurtureName);
        if (!stopped) {
            // This runs on the background executor, so the 200 ms sleep does not block Glide's
            // callback thread.
            SystemClock.sleep(200);
            sendResultBroadcast(flag, FurtureName);
        }
    }


    @Override
    public String getSrcId() {
        return srcId;
    }

    @Override
    public void run() {
        fetchThumbnailFromCloud();
    }

    @Override
    public void stop() {
        // The flag is set before the notify, so the woken loop sees it and exits instead of
        // starting another round.
        stopped = true;
        try {
            synchronized (lock) {
                lock.notifyAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refresh() {
        CLLog.i("GetDevicePreview", "Pre Run the thumbnail task " + srcId);
        // Only clears the flag. A loop that has already exited does not restart; run() must be
        // called again for that.
        stopped = false;
    }
}
