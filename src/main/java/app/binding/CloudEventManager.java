/*
 * Caches cloud event thumbnails by event id, the URL for every event and a decoded bitmap for
 * SIM_IPC cameras, in one eagerly created instance shared by all callers. A request method first
 * drops events already cached, then sends the rest in batches of ten through SectionRequester,
 * each with its own BatchCallback. The callback stores the returned URLs. It then either tells the
 * update listeners or, for a SIM_IPC request, hands the batch to loadBitmaps, which downloads each
 * image and tells the thumbnail listeners. The maps and listener lists are concurrent collections
 * because callbacks and downloads may touch them off the caller's thread.
 */
package app.binding;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bradevio.cldevicedata.VIoTQueryEventThumbnailParams;
import com.bradevio.clhttpclient.api.model.cloud.EventThumbnailBatchResult;
import com.priberio.devicecomponents.CameraDevice;
import com.v2.nhe.common.utils.ThreadManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.brivetro.SectionRequester;
import http.ApiException2;
import http.TypedCallback;

/**
 * Fetches event thumbnails from the cloud and keeps them by event id: the thumbnail URL for every
 * event, and the decoded bitmap for SIM_IPC cameras. Listeners hear of each batch that arrives.
 */
public class CloudEventManager {

    /** Bitmap thumbnails, fetched by requestThumbnails. */
    public interface ThumbnailListener {
        /**
         * Called once per decoded bitmap, from the Runnable that loadBitmaps gives to
         * ThreadManager.
         */
        void onThumbnailReady(String deviceId, String eventId, Bitmap bitmap);
    }

    /** Thumbnail URLs, fetched by requestCloudThumbnails. */
    public interface EventUpdateListener {
        /**
         * Receives the whole successful batch, including entries whose id or URL was null and so
         * were not cached.
         */
        void onThumbnailsBatch(List<EventThumbnailBatchResult.SuccessEvents> successEvents);
    }

    /** The cloud accepts at most this many events per thumbnail query. */
    private static final int BATCH_SIZE = 10;

    /**
     * Built when the class loads, so getInstance needs no locking.
     */
    private static final CloudEventManager instance = new CloudEventManager();

    /**
     * Filled only by BatchCallback.onResult and never cleared here.
     */
    private final Map<String, String> thumbnailUrls = new ConcurrentHashMap<>();
    private final Map<String, Bitmap> thumbnailBitmaps = new ConcurrentHashMap<>();
    /**
     * Copy-on-write lists let listeners unregister while a dispatch loop is running; the loop
     * keeps iterating the snapshot it started with.
     */
    private final List<ThumbnailListener> thumbnailListeners = new CopyOnWriteArrayList<>();
    private final List<EventUpdateListener> updateListeners = new CopyOnWriteArrayList<>();

    public static CloudEventManager getInstance() {
        return instance;
    }

    public void registerThumbnailListener(ThumbnailListener listener) {
        // The contains check keeps one listener from being called twice per batch.
        if (!thumbnailListeners.contains(listener)) thumbnailListeners.add(listener);
    }

    public void unregisterThumbnailListener(ThumbnailListener listener) {
        thumbnailListeners.remove(listener);
    }

    public void registerUpdateListener(EventUpdateListener listener) {
        if (!updateListeners.contains(listener)) updateListeners.add(listener);
    }

    public void unregisterUpdateListener(EventUpdateListener listener) {
        updateListeners.remove(listener);
    }

    public String getThumbnailUrl(String eventId) {
        // ConcurrentHashMap rejects null keys, so a null id gives null instead of an exception.
        return eventId == null ? null : thumbnailUrls.get(eventId);
    }

    public Bitmap getThumbnailBitmap(String eventId) {
        return eventId == null ? null : thumbnailBitmaps.get(eventId);
    }

    /**
     * Asks for the thumbnails of these events, in batches of ten, and tells the update listeners
     * of each batch found. Events whose URL is known already are not asked for again.
     */
    public void requestCloudThumbnails(boolean isVEntry, String shareId, int cloudDid, int webcamDid,
                                       List<VIoTQueryEventThumbnailParams.Events> events) {
        List<VIoTQueryEventThumbnailParams.Events> missing = new ArrayList<>();
        for (VIoTQueryEventThumbnailParams.Events event : events) {
            if (!thumbnailUrls.containsKey(event.getEventId())) missing.add(event);
        }
        // Example: 23 missing events make three requests, covering items 0 to 9, 10 to 19 and 20
        // to 22.
        for (int i = 0; i < missing.size(); i += BATCH_SIZE) {
            VIoTQueryEventThumbnailParams params = new VIoTQueryEventThumbnailParams();
            params.setCloudDid(cloudDid);
            params.setWebcamDid(webcamDid);
            // The slice is copied so the params do not keep a view of the missing list.
            params.setEvents(new ArrayList<>(missing.subList(i, Math.min(i + BATCH_SIZE, missing.size()))));
            SectionRequester.create(isVEntry, shareId).queryEventsThumbnail(params, new BatchCallback(null));
        }
    }

    /**
     * SIM_IPC cameras: fetches each event's thumbnail and decodes it, then tells the thumbnail
     * listeners of every bitmap.
     */
    public void requestThumbnails(CameraDevice camera, List<String> eventIds) {
        List<VIoTQueryEventThumbnailParams.Events> missing = new ArrayList<>();
        for (String eventId : eventIds) {
            // This checks the bitmap cache, not the URL cache, so an event with a known URL but no
            // decoded bitmap is still asked for.
            if (!thumbnailBitmaps.containsKey(eventId)) {
                missing.add(new VIoTQueryEventThumbnailParams.Events(eventId, "", 640, 360, false));
            }
        }
        int webcamDid;
        try {
            webcamDid = Integer.parseInt(camera.getDid());
        } catch (NumberFormatException e) {
            // A device id that is not a number ends the call with nothing requested and no
            // listener told.
            return;
        }
        for (int i = 0; i < missing.size(); i += BATCH_SIZE) {
            VIoTQueryEventThumbnailParams params = new VIoTQueryEventThumbnailParams();
            params.setDeviceId(camera.getSrcId());
            params.setCloudDid(camera.getCloudDid());
            params.setWebcamDid(webcamDid);
            params.setEvents(new ArrayList<>(missing.subList(i, Math.min(i + BATCH_SIZE, missing.size()))));
            SectionRequester.create(camera.isVEntry(), camera.getShareId())
                    .queryEventsThumbnail(params, new BatchCallback(camera.getSrcId()));
        }
    }

    private void loadBitmaps(String deviceId, List<EventThumbnailBatchResult.SuccessEvents> events) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (EventThumbnailBatchResult.SuccessEvents event : events) {
                    Bitmap bitmap = download(event.getFileUrl());
                    // A failed download or an undecodable image is skipped; its event is not
                    // cached and listeners hear nothing of it.
                    if (bitmap == null) continue;
                    thumbnailBitmaps.put(event.getEventId(), bitmap);
                    for (ThumbnailListener listener : thumbnailListeners) {
                        listener.onThumbnailReady(deviceId, event.getEventId(), bitmap);
                    }
                }
            }
        });
    }

    private static Bitmap download(String url) {
        // A null or empty URL also lands here, since TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(url)) return null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second limits for both connecting and reading, so a stalled server does not hold
            // the worker indefinitely.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            // Runs after both a decode and an exception, releasing the connection either way.
            if (connection != null) connection.disconnect();
        }
    }

    private class BatchCallback implements TypedCallback<List<EventThumbnailBatchResult.SuccessEvents>,
            List<EventThumbnailBatchResult.ErrorEvents>> {
        /** Set for SIM_IPC requests, whose thumbnails are decoded to bitmaps. */
        private final String bitmapDeviceId;

        BatchCallback(String bitmapDeviceId) {
            this.bitmapDeviceId = bitmapDeviceId;
        }

        @Override
        public void onResult(List<EventThumbnailBatchResult.SuccessEvents> successEvents) {
            // An empty or null batch tells no listener.
            if (successEvents == null || successEvents.isEmpty()) return;
            for (EventThumbnailBatchResult.SuccessEvents event : successEvents) {
                if (event.getEventId() != null && event.getFileUrl() != null) {
                    thumbnailUrls.put(event.getEventId(), event.getFileUrl());
                }
            }
            // SIM_IPC batches go only to the thumbnail listeners, and only after their download;
            // update listeners never see them.
            if (bitmapDeviceId != null) {
                loadBitmaps(bitmapDeviceId, successEvents);
                return;
            }
            for (EventUpdateListener listener : updateListeners) {
                listener.onThumbnailsBatch(successEvents);
            }
        }

        /**
         * Failed events are dropped; since nothing is cached for them, a later request asks for
         * them again.
         */
        @Override
        public void deliver(List<EventThumbnailBatchResult.ErrorEvents> errorEvents) {
        }

        /**
         * A failed request is also dropped silently, leaving the caches unchanged, so a later call
         * can try again.
         */
        @Override
        public void onError(ApiException2 ex) {
        }
    }
}
