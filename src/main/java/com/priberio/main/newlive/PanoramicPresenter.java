/*
 * Drives the panorama feature of a live view: it asks the camera for a sequence of frames,
 * collects them from the stream proxy, stitches them into one image, caches that image on disk and
 * turns a tap on it into a camera move. start shows the capturing state and schedules both
 * capturePanorama and a timeout. Frames arrive through streamCallback, are posted to the handler
 * and are checked in onFrameReceived. stitchFrames stitches in the background, and saveBitmap
 * stores the JPEG followed by the stitcher's angle points, which restore reads back through
 * loadCachedImage. Taps reach computeAngle, which sends a PTZ move.
 */
package com.priberio.main.newlive;

import app.util.StoragePaths;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.main.newlive.data.CurrentOrientationBean;
import com.priberio.main.ui.PanoramicDragView;
import com.bradevio.clsdk.VIoTStreamProxy;
import com.renvovex.ImageStitch.NKRImageStitchH;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.MD5Utils;
import com.v2.nhe.common.utils.ThreadManager;
import com.dramevex.easelifeEn.R;

import app.util2.PermissionUtils;

import app.permission.PermissionListener2;
import app.permission.PermissionManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import toast.ToastUtils;

import app.binding.AutoRotateCallback;
import app.binding.PlaybackCallback;
import ptz.PtzCommand;

import app.secure.EncryptPreference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全景拼图
 */
public class PanoramicPresenter {
    /**
     * Holds one of the four STATE_ constants, always compared with equals; setState is the method
     * here that writes it.
     */
    public String state = STATE_BEFORE;
    private String imagePath;
    private String srcId;
    /**
     * Created on the constructing thread's looper; frame handling, timeouts, failure states and
     * PTZ position updates all run on it.
     */
    private Handler handler = new Handler();
    private Runnable timeoutRunnable;
    /**
     * Number of frames decoded in the current capture; start resets it to 0, and onFrameReceived
     * compares it with each seq.
     */
    private int receivedCount = 0;
    /**
     * Set by onTimeout so that late frames are ignored; start clears it.
     */
    private boolean cancelled;
    /**
     * Frames stored at index seq - 1, grown on demand and cleared when a capture is requested or
     * after stitching.
     */
    private Bitmap[] bitmaps;
    /**
     * Angle-point string from the stitcher or read back from the cached file; computeAngle needs
     * it to turn a tap into an angle.
     */
    private String anglePoints;
    private PlaybackCallback ptzController;
    /**
     * Colon-separated values: indexes 0 to 2 are parsed as floats for the angle calculations, and
     * capturePanorama sends index 5 as an integer, so at least six fields are required there.
     */
    private String panoramaParams;
    private NKRImageStitchH stitcher;
    private Activity activity;
    private AutoRotateCallback overlayController;
    /**
     * Loaded per device by loadOrientation and sent as 1 or 0 with each capture request.
     */
    private boolean defaultOrientation;
    private LinearLayout stateLayout;
    private View rootView;
    private ImageView ptzButton;

    private PanoramicDragView panoramicView;

    private EncryptPreference cache;

    private ImageView favoriteButton;
    private View.OnClickListener regenerateListener;

    private ImageView regenerateButton;
    private CameraDevice device;

    private OnHideListener holder;

    /**
     * Every call first hides the image, the regenerate button and the container, shows the state
     * layout, hides the progress bar and disables the overlay. It then re-enables only what the
     * new state needs, so nothing from the previous state stays visible. The favorite and PTZ
     * buttons are disabled only while capturing.
     */
    private void setState(String newState) {
        state = newState;
        TextView text = rootView.findViewById(R.id.tip1_tv);
        ProgressBar pro = rootView.findViewById(R.id.loading_pb);
        RelativeLayout container = rootView.findViewById(R.id.ptz_panoramic_view_container_ll);
        panoramicView.setVisibility(View.INVISIBLE);
        regenerateButton.setVisibility(View.INVISIBLE);
        container.setVisibility(View.INVISIBLE);
        stateLayout.setVisibility(View.VISIBLE);
        pro.setVisibility(View.GONE);
        overlayController.onEnabledChanged(false);
        if (STATE_BEFORE.equals(newState)) {
            text.setText(getStringRes(R.string.livePlayer_panorama));
            text.setTextColor(getColorRes(R.color.color_common_base_custom));
            text.setOnClickListener(regenerateListener);
        } else if (STATE_ING.equals(newState)) {
            overlayController.onEnabledChanged(true);
            pro.setVisibility(View.VISIBLE);
            text.setText(String.format("%s...", getStringRes(R.string.state_panorama_image_generation_tip)));
            text.setTextColor(getColorRes(R.color.theme_txt_disable));
        } else if (STATE_END_FAIL.equals(newState)) {
            text.setTextColor(getColorRes(R.color.color_common_base_custom));
            text.setEnabled(true);
            text.setText(getStringRes(R.string.live_ptz_pano_create_failure));
        } else if (STATE_END_SUCCESS.equals(newState)) {
            container.setVisibility(View.VISIBLE);
            panoramicView.setVisibility(View.VISIBLE);
            regenerateButton.setVisibility(View.VISIBLE);
            stateLayout.setVisibility(View.GONE);
        }
        favoriteButton.setEnabled(!STATE_ING.equals(newState));
        ptzButton.setEnabled(!STATE_ING.equals(newState));
    }

    public static final String STATE_BEFORE = "state_before";
    public static final String STATE_ING = "state_ing";
    public static final String STATE_END_FAIL = "state_end_fail";
    public static final String STATE_END_SUCCESS = "state_end_success";
    private static final String PANO_CACHE_KEY = "COMMON_panoramic_Current_Orientation";

    /**
     * Posted by start 500 ms after the capturing state is shown; it always requests capture with
     * index 1.
     */
    private Runnable captureRunnable = new Runnable() {
        @Override
        public void run() {
            capturePanorama(1);
        }
    };

    /**
     * initViews must run before refreshPtzPosition, because the posted position update uses
     * panoramicView. A null device from CameraManager disables capture requests and position
     * reads, but not view setup.
     */
    public PanoramicPresenter(Activity activity, View rootView, String srcId, String panoParams, PlaybackCallback ptzController, AutoRotateCallback overlayController) {
        this.rootView = rootView;
        this.srcId = srcId;
        device = CameraManager.getInstance().getDevice(srcId);
        this.ptzController = ptzController;
        this.panoramaParams = panoParams;
        this.activity = activity;
        this.overlayController = overlayController;
        initViews();
        refreshPtzPosition(true);
    }

    private void onImageClick(float x, float y) {
        CLLog.d("PtzOverallViewPresenter", "-----------get angle x:" + x);
        CLLog.d("PtzOverallViewPresenter", "-----------get angle y:" + y);
        computeAngle(x, y);
    }

    /**
     * Reads the trailing data that saveBitmap appends after the JPEG bytes: the last 8 bytes hold
     * the decimal length of the angle string, which sits just before them. For example, the angle
     * string "12,34" gives the file ending "12,3400000005": the code reads 5, seeks 13 bytes from
     * the end, and keeps 5 bytes, although the read also pulls in the 8 length digits. The image
     * is accepted only if the stitcher's getAngle on those points returns 0. Non-numeric length
     * digits make Integer.valueOf throw, and restore catches that.
     */
    private boolean loadCachedImage(String imagePath) throws Exception {
        File cacheImg = new File(imagePath);
        if (!cacheImg.exists()) {
            return false;
        }

        StringBuilder angle = new StringBuilder();

        RandomAccessFile rf = new RandomAccessFile(new File(imagePath), "r");

        byte[] tempBuffer = new byte[1024];
        int readLength = 0;

        // 获取文件长度
        long fileLength = rf.length();

        // 读取附加信息－－－－后8个字符
        rf.seek(fileLength - 8);
        readLength = rf.read(tempBuffer);
        int infoLength = Integer.valueOf(new String(tempBuffer, 0, readLength));

        // 读取角度信息
        rf.seek(fileLength - 8 - infoLength);

        int count = 0;

        // count is the running total of bytes read; once it reaches infoLength, only the bytes up
        // to infoLength are kept from the last buffer.
        while ((readLength = rf.read(tempBuffer)) > 0) {
            count += readLength;
            if (count >= infoLength) {
                angle.append(new String(tempBuffer, 0, infoLength - (count - readLength)));
                break;
            } else {
                angle.append(new String(tempBuffer, 0, readLength));

            }
        }

        rf.close();

        anglePoints = angle.toString();

        boolean result = false;
        if (TextUtils.isEmpty(anglePoints)) {
            return false;
        }

        // Three numbers are needed here; a short or non-numeric value is caught below and counts
        // as a failed load.
        String[] params = panoramaParams.split(":");
        float horizontalStart = 0;
        float horizontalEnd = 0;

        try {
            horizontalStart = Float.parseFloat(params[0]);
            horizontalEnd = Float.parseFloat(params[1]);
            float gap = Float.parseFloat(params[2]);

            NKRImageStitchH.AngleResult outAngle = new NKRImageStitchH.AngleResult();

            // 计算摇头角度
            result = stitcher.getAngle(0, horizontalStart, 0, horizontalEnd, gap,
                anglePoints, outAngle) == 0;

        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The cache must exist before loadOrientation reads it, and the stitcher is created before the
     * stream callback can deliver frames.
     */
    private void initViews() {
        favoriteButton = rootView.findViewById(R.id.iv_favorite);
        favoriteButton.setOnClickListener(this::onFavoriteClick);
        ptzButton = rootView.findViewById(R.id.iv_ptz);
        ptzButton.setOnClickListener(this::onPtzClick);
        panoramicView = rootView.findViewById(R.id.ptz_panoramic_view);
        panoramicView.setSrcId(srcId);
        stateLayout = rootView.findViewById(R.id.panoramic_state_ll);
        cache = EncryptPreference.getInstance(activity, "GeneralInfo");
        loadOrientation();
        stitcher = new NKRImageStitchH();
        registerStreamCallback();
        File path = new File(StoragePaths.getCacheDirPath());
        // 创建图片的文件夹
        if (!path.exists()) {
            path.mkdir();
        }
        // The file name is the MD5 of srcId, so each camera has one cached panorama, which each
        // successful capture overwrites.
        imagePath = path.getAbsolutePath() + File.separator + MD5Utils.md5(srcId) + ".jpg";
        regenerateButton = rootView.findViewById(R.id.iv_regenerate);
        regenerateListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap during a capture only shows a toast.
                if (isCapturing(true)) {
                    return;
                }
                // Without write-storage permission, capture starts only after the permission
                // screen grants it. The listener removes itself on the first result, so it acts
                // once.
                if (!PermissionUtils.hasPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                    PermissionManager.getInstance()
                        .addListener(
                            new PermissionListener2() {
                                @Override
                                public void onPermissionResult(String permission, boolean granted, boolean neverRequest) {
                                    PermissionManager.getInstance().removeListener(this);
                                    if (granted) {
                                        start();
                                    } else {
                                        PermissionUtils.showPermissionDeniedToast(activity, 1);
                                    }
                                }
                            })
                        .startPermissionActivity(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
                } else {
                    start();
                }
            }
        };
        regenerateButton.setOnClickListener(regenerateListener);
        panoramicView.setOnImageClick(this::onImageClick);
    }

    private void onFavoriteClick(View view) {
        overlayController.onStop();
    }

    /**
     * Hides the panorama, stops capture and then notifies the hide listener if one is set.
     */
    private void onPtzClick(View view) {
        rootView.setVisibility(View.GONE);
        stop();
        if (holder != null) {
            holder.onHide();
        }
    }

    /**
     * Posted when a frame is out of order or failed to decode; unlike onTimeout, it does not set
     * cancelled.
     */
    private void onFrameMissing() {
        setState(STATE_END_FAIL);
    }

    private void onFrameError() {
        setState(STATE_END_FAIL);
    }

    /**
     * Runs on the handler thread. Frames from another camera or after a timeout are ignored, and
     * seq must lie in 1..sum. Frames must arrive in order: after frames 1 and 2, a frame with seq
     * 4 fails the capture. A repeated seq, or a frame whose bytes are null or fail to decode,
     * leaves receivedCount different from seq and also fails it. With sum 3 and frames 1, 2 and 3
     * all decoded, receivedCount reaches 3 on the last frame and stitching starts.
     */
    private void onFrameReceived(String srcId, byte[] img, int sum, int seq) {
        if (cancelled || !this.srcId.equals(srcId)) {
            return;
        }
        if (sum <= 0 || seq <= 0 || seq > sum) {
            return;
        }
        if (seq > receivedCount + 1) {
            handler.post(this::onFrameMissing);
            return;
        }
        if (img != null) {
            // The array grows to the highest seq seen and keeps the earlier frames.
            if (bitmaps == null) {
                bitmaps = new Bitmap[seq];
            } else if (bitmaps.length < seq) {
                bitmaps = Arrays.copyOf(bitmaps, seq);
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
            if (bitmap != null) {
                panoramicView.setSingleImageWidth(bitmap.getWidth());
                bitmaps[seq - 1] = bitmap;
                receivedCount++;
            }
        }
        if (receivedCount != seq) {
            handler.post(this::onFrameMissing);
            return;
        }
        if (seq == sum) {
            CLLog.d("PtzOverallViewPresenter", "-----------index " + seq + "sum:" + sum + ",mCount: " + receivedCount);
            CLLog.d("PtzOverallViewPresenter", "-----------end ");
            if (receivedCount == sum) {
                stitchFrames();
            } else {
                handler.post(this::onFrameError);
            }
        }
    }

    /**
     * Fires 120 seconds after start unless stitchFrames or stop removes it; cancelled makes
     * onFrameReceived drop any frames that arrive later.
     */
    private void onTimeout() {
        cancelled = true;
        setState(STATE_END_FAIL);
    }

    /**
     * Clears the collected frames. If panoramaParams has at least six fields and a device exists,
     * it then sends the panorama request on a ThreadManager thread with the index, params[5] and
     * the orientation flag as 1 or 0. The return value is only logged, and success shows up as
     * frames through streamCallback.
     */
    private void capturePanorama(final int index) {
        bitmaps = null;
        CLLog.d("--->", "mCurrentOrientation: " + defaultOrientation);

        if (TextUtils.isEmpty(panoramaParams)) {
            return;
        } else {
            String[] params = panoramaParams.split(":");
            if (params.length < 6) {
                return;
            }
            if (device != null) {
                ThreadManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int i = new CLXDeviceSession(device).getStreamSession(false, false, false).panorama(device.getSrcId(),
                            index, Integer.valueOf(params[5]), defaultOrientation ? 1 : 0);
                        CLLog.d("PtzOverallViewPresenter", String.format(
                            "realControlGetPanorama , value = %s, angle = %s, stand = %s, result = %s", index, params[5],
                            defaultOrientation ? 1 : 0, i));
                    }
                });
            }
        }
    }

    /**
     * Moves frame handling from the stream callback's thread onto the handler.
     */
    private void postFrame(int type, String srcId, int seq, int sum, byte[] img) {
        handler.post(() -> onFrameReceived(srcId, img, sum, seq));
    }

    private void unregisterStreamCallback() {
        VIoTStreamProxy.getInstance().removeStreamCallback(streamCallback);
    }

    /**
     * Writes the JPEG at quality 80, then the angle string followed by its length as 8 zero-padded
     * digits, which is the layout loadCachedImage reads back. For example, "12,34" is written as
     * "12,3400000005". IO failures are only logged, so the stitched image is still shown when
     * saving fails.
     */
    private void saveBitmap(Bitmap bitmap, String anglePoints) {
        try {

            anglePoints =
                String.format("%s%s", anglePoints, String.format("%08d", anglePoints.length()));
            CLLog.d("PtzOverallViewPresenter", "image save path is : " + imagePath);
            File f = new File(imagePath);
            BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(f));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
            outStream.write(anglePoints.getBytes());
            outStream.flush();
            outStream.close();
        } catch (IOException e) {
            CLLog.d("PtzOverallViewPresenter", "save image filed." + e.toString());
        }
    }

    /**
     * Removes the timeout first so it cannot mark a finished capture as failed. Stitching, reading
     * the angle points and saving run on a background thread, and the state and bitmap are set in
     * onPostExecute on the main thread. No frames or a null stitch result ends in the failure
     * state.
     */
    @SuppressLint("StaticFieldLeak")
    private void stitchFrames() {
        handler.removeCallbacks(timeoutRunnable);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                CLLog.d("PtzOverallViewPresenter", "-----------getStitchBitmapWithBitmaps start");
                if (bitmaps == null || bitmaps.length <= 0)
                    return null;
                Bitmap image = stitcher.getStitchBitmapWithBitmaps(bitmaps);
                anglePoints = stitcher.getAnglePointArrayString();
                bitmaps = null;
                if (image != null) {
                    saveBitmap(image, anglePoints);
                }
                CLLog.d("PtzOverallViewPresenter", "-----------getStitchBitmapWithBitmaps end:" + image);
                return image;
            }

            @Override
            protected void onPostExecute(Bitmap image) {
                super.onPostExecute(image);
                if (image != null) {
                    setState(STATE_END_SUCCESS);
                    panoramicView.setBitmap(image);
                } else {
                    setState(STATE_END_FAIL);
                }
            }
        }.execute();
    }

    private void registerStreamCallback() {
        VIoTStreamProxy.getInstance().addStreamCallback(streamCallback);
    }

    /**
     * Reads the camera's pan and tilt on a ThreadManager thread and posts the pan to the view. A
     * result with fewer than two values, or with values outside -1,000,000 to 1,000,000, is
     * ignored. With setValue true, as in the constructor, the view also animates to that pan;
     * start passes false.
     */
    private void refreshPtzPosition(final boolean setValue) {
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (device != null) {
                        int[] position = new CLXDeviceSession(device).getCmdSession().getPtzPosition(device.getSrcId());
                        if (position != null && position.length >= 2) {
                            int initPan = position[0];
                            int initTilt = position[1];
                            if (initPan > 1000000 || initPan < -1000000) {
                                return;
                            }
                            if (initTilt > 1000000 || initTilt < -1000000) {
                                return;
                            }
                            CLLog.d("PtzOverallViewPresenter", "getCurCameraInitPan,initPan =" + initPan);
                            handler.post(() -> {
                                panoramicView.setInitPan(initPan);
                                if (setValue) {
                                    animatePan(initPan);
                                }
                            });
                        }
                    }
                }
            });
    }

    /**
     * Added to the stream proxy in initViews and restore and removed in stop. It receives messages
     * for every source, so onFrameReceived filters them by srcId.
     */
    private final VIoTStreamProxy.StreamProxyCallback streamCallback = new VIoTStreamProxy.StreamProxyCallback() {
        @Override
        public void onMessage(int type, String sourceId, String frameInfo, byte[] bytes) {
            // Only type 2 messages are taken as panorama frames. frameInfo is JSON with seq and
            // sum. A missing key gives -1, which onFrameReceived rejects.
            if (type == 2) {
                if (!TextUtils.isEmpty(frameInfo)) {
                    try {
                        JSONObject jsonObject = new JSONObject(frameInfo);
                        int seq = jsonObject.optInt("seq", -1);
                        int sum = jsonObject.optInt("sum", -1);
                        postFrame(0, sourceId, seq, sum, bytes);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    private int getColorRes(int res) {
        return activity.getResources().getColor(res);
    }

    private String getStringRes(int res) {
        return activity.getResources().getString(res);
    }

    /**
     * When this device has no entry, an entry for this device, defaulting to true, is added to
     * whatever was stored under PANO_CACHE_KEY.
     */
    private void loadOrientation() {
        CurrentOrientationBean bean = cache.getObject(PANO_CACHE_KEY, CurrentOrientationBean.class);
        // Takes the first entry whose key matches srcId.
        boolean found = false;
        if (bean != null) {
            List<CurrentOrientationBean.CurrentOrientation> list = bean.getList();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    CurrentOrientationBean.CurrentOrientation item = list.get(i);
                    if (srcId.equals(item.getKeySrcId())) {
                        found = true;
                        defaultOrientation = item.getDefaultState();
                        break;
                    }
                }
            }
        }
        if (!found) {
            // 没有找到当前设备的信息就要保存当前设备默认站立状态，重新保存
            CurrentOrientationBean newCache = bean != null ? bean : new CurrentOrientationBean();
            // Entries already stored are copied into a fresh list, and the new entry is appended
            // after them.
            List<CurrentOrientationBean.CurrentOrientation> list = new ArrayList<>();
            if (newCache.getList() != null) {
                list.addAll(newCache.getList());
            }
            CurrentOrientationBean.CurrentOrientation item = new CurrentOrientationBean.CurrentOrientation();
            item.setKeySrcId(srcId);
            item.setDefaultState(true);
            list.add(item);
            newCache.setList(list);
            cache.putObject(PANO_CACHE_KEY, newCache);
            cache.save();
            defaultOrientation = true;
        }
    }

    /**
     * Turns a tap into a pan command. Only x is used, and it is passed to the stitcher with params
     * 0 to 2 and the stored angle points. Fewer than six params or a non-zero stitcher result
     * sends nothing. Tilt is always 2000000. For example, an angleValue of 0.25 gives a pan of
     * 250000.
     */
    private void computeAngle(float x, float y) {
        String[] params = this.panoramaParams.split(":");
        if (params.length < 6) {
            return;
        }

        CLLog.d("PtzOverallViewPresenter", "x = " + x + " y = " + y);

        NKRImageStitchH.AngleResult outAngle = new NKRImageStitchH.AngleResult();
        try {
            // 计算角度
            float sx = Float.parseFloat(params[0]);
            float ex = Float.parseFloat(params[1]);
            float sy = 0.0f;
            float ey = Float.parseFloat(params[2]);

            int result = stitcher.getAngle((int)x, sx, sy, ex, ey, anglePoints, outAngle);
            if (result != 0) {
                return;
            }
            // 全景摇头值为百万级别
            int pan = (int)(outAngle.angleValue * 1000000.0f);
            CLLog.d("PtzOverallViewPresenter", "-----------outAngle.angleValue:" + outAngle.angleValue);
            CLLog.d("PtzOverallViewPresenter", "-----------angle:" + outAngle + "," + anglePoints);
            int tilt = 2000000;
            CLLog.d("PtzOverallViewPresenter", "-----------tiltValue:" + tilt + ",pan" + pan);
            ptzController.onPtzMove(pan, tilt, PtzCommand.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whether the state is STATE_ING, showing a toast when showTip is true.
     */
    public boolean isCapturing(boolean showTip) {
        boolean flag = state.equals(STATE_ING);
        if (showTip && flag) {
            ToastUtils.show(rootView.getContext(), getStringRes(R.string.panoramic_isbeing_later_do));
        }
        return flag;
    }

    /**
     * Returns to the idle state, which also sends a capture request with index 0 when a device
     * exists. It then cancels the timeout and stops receiving frames; restore registers the
     * callback again.
     */
    public void stop() {
        resetToBefore();
        handler.removeCallbacks(timeoutRunnable);
        unregisterStreamCallback();
    }

    public void animatePan(int pan) {
        panoramicView.setPanAnimation(pan);
    }

    /**
     * 全局参数复位
     */
    public void restore() {
        // Re-registers the stream callback, reloads the orientation, shows the idle state and then
        // tries the cached panorama. Only a readable file with valid angle points switches to the
        // success view; otherwise the view is allowed to take its first touch.
        rootView.setVisibility(View.VISIBLE);
        registerStreamCallback();
        loadOrientation();
        setState(STATE_BEFORE);
        String path = StoragePaths.getCacheDirPath() + MD5Utils.md5(srcId) + ".jpg";
        boolean loadResult = false;
        try {
            loadResult = loadCachedImage(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loadResult) {
            panoramicView.setBitmap(path);
            setState(STATE_END_SUCCESS);
        } else {
            panoramicView.allowFirstTouch();
        }
    }

    /**
     * The capturing state is shown first so that the buttons are disabled. The capture request is
     * delayed 500 ms, after the PTZ position refresh and ptzController.onDismiss. The counters are
     * reset and the 120-second timeout is armed even without a device, so without one the capture
     * ends in failure when the timeout fires, unless stop is called first.
     */
    public void start() {
        panoramicView.allowFirstTouch();
        setState(STATE_ING);
        if (device != null) {
            refreshPtzPosition(false);
            ptzController.onDismiss();
            handler.removeCallbacks(captureRunnable);
            handler.postDelayed(captureRunnable, 500);
        }
        cancelled = false;
        receivedCount = 0;
        handler.removeCallbacks(timeoutRunnable);
        timeoutRunnable = this::onTimeout;
        handler.postDelayed(timeoutRunnable, 120000);
    }

    /**
     * Sends capturePanorama with index 0 whenever a device exists, whatever the previous state
     * was.
     */
    public void resetToBefore() {
        setState(STATE_BEFORE);
        if (device != null) {
            capturePanorama(0);
        }
    }

    /**
     * Notified by onPtzClick after the panorama has been hidden and stopped.
     */
    public interface OnHideListener  {
        void onHide();
    }
}
