/*
 * Takes player snapshots and writes them to the gallery on two background threads. takeSnapshot
 * records the watermark time and the raw flag, and on first use creates a player for
 * R.raw.snapshutter and starts both threads. It then queues a capture task and plays the sound.
 * The capture thread grabs a frame, may watermark and upscale it, and passes it to the save
 * thread, which stores it through MediaSaver and reports a SaveResult. close shuts down at once
 * or, while work is pending, queues QUIT so the last save triggers the shutdown.
 */
package app.snapshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.v2.nhe.common.CLLog;
import com.v2.nhe.player.CLXPlayerController;
import com.v2.nhe.player.CLXPlayerInterface;
import com.dramevex.easelifeEn.R;

import app.base.AppConfig;
import app.util2.MediaSaver;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class SnapshotManager {
    private static SnapshotManager instance = null;

    /**
     * code is set by both constructors; the shown callers use 1 for failures and 2 when saving
     * throws with an empty path. The one-argument form sets message to an empty string.
     */
    public static class SaveResult {
        public int code = 1;
        public String message;

        public SaveResult(int code) {
            this(code, "", "");
        }

        public SaveResult(int code, String fileUrl, String message) {
            this.code = code;
            this.message = message;
        }
    }

    /**
     * Called on the capture thread when a capture throws and on the save thread after each save,
     * never on the caller's thread.
     */
    public interface SaveCallback {
        public void onResult(SaveResult result);
    }

    /**
     * CAPTURE and QUIT go to captureHandler, SAVE_TO_FILE to saveHandler. QUIT has no case in
     * handleMessage and only serves as a marker that saveToFile looks for.
     */
    private static final int CAPTURE = 0;
    private static final int SAVE_TO_FILE = 1;
    private static final int QUIT = 2;

    private HandlerThread captureThread;
    private HandlerThread saveThread;
    private Handler captureHandler;
    private Handler saveHandler;
    // Caution: Not thread safe
    private String captureTime;
    /**
     * Created together with the threads in takeSnapshot and released in closeThreads.
     */
    private MediaPlayer mMediaPlayer;
    // 是否用原始的图片
    private boolean rawSnapshot;

    /**
     * Carries one shot's inputs from takeSnapshot to the capture thread.
     */
    private class CaptureTask {
        private Context context;
        CLXPlayerController controller;
        private String path;
        private SaveCallback callback;
    }

    /**
     * Carries the processed bitmap to the save thread, where saveToFile recycles it once done.
     */
    private class SaveTask {
        private Context context;
        private Bitmap bitmap;
        private String path;
        private SaveCallback callback;
    }

    private SnapshotManager() {
    }

    public static SnapshotManager getInstance() {
        if (instance == null) {
            instance = new SnapshotManager();
        }
        return instance;
    }

    /**
     * Synchronized with startThreads so running, the handlers and the threads change together. A
     * second call only logs, because running is already false.
     */
    private synchronized void closeThreads() {
        CLLog.i("SnapshotManager", "closing thread...");
        if (running) {
            running = false;

            captureHandler = null;
            saveHandler = null;

            // quit drops messages still in the queue, which is why close defers through QUIT while
            // captures or saves are pending.
            captureThread.quit();
            saveThread.quit();

            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }

        CLLog.i("SnapshotManager", "closing thread end.");
    }

    /**
     * @param time    保存时间信息（左下角）
     */
    private Bitmap addWatermark(Context context, Bitmap bitmap, String time) {
        //原图
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        //复制的新图（可编辑）
        Bitmap newBit = Bitmap.createBitmap(bitmapWidth,
                bitmapHeight, Bitmap.Config.ARGB_8888);

        //把复制的新图放入canvas中，即新图为底板
        Canvas cv = new Canvas(newBit);

        // Draws the frame onto a new ARGB_8888 bitmap, then the time text in white at the bottom
        // left, and recycles the input, so callers must use only the returned bitmap.
        Paint mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        // 这里需要将画面按640*480来计算
        int baseTextSize = context.getResources().getDimensionPixelSize(R
                .dimen.testSize6);
        // Text size and padding scale with the width relative to 640 pixels. For example, a
        // 1280-wide frame doubles them: a base size of 12 px becomes 12 × 2.0 = 24 px.
        int textSize = (int) (baseTextSize * (bitmapWidth / 640.0));
        CLLog.i(TAG, String.format(Locale.getDefault(), "width = %d, height = %d, textSize = %d", bitmapWidth,
                bitmapHeight, textSize));
        mTextPaint.setTextSize(textSize);
        // 先把原图用Paint，画到新图上
        cv.drawBitmap(bitmap, 0, 0, mTextPaint);
        //将水印文字加在新图上
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_6);
        padding = (int) (padding * (bitmapWidth / 640.0));
        // drawText takes the baseline y, so bitmapHeight - padding puts the baseline padding
        // pixels above the bottom edge.
        cv.drawText(time, padding, bitmapHeight - padding, mTextPaint);
        cv.save();
        cv.restore();
        bitmap.recycle();
        return newBit;
    }

    /**
     * Runs on the capture thread. captureTime and rawSnapshot are read now, not when the task was
     * queued, so a later takeSnapshot call changes them for tasks still waiting. On any exception
     * no save task is queued and a non-null callback gets code 1 for that shot.
     */
    private void captureBitmap(CaptureTask task) {
        try {
            CLLog.i(TAG, "captureBitmap start.");

            Context context = task.context;
            CLXPlayerInterface controller = task.controller;
            Bitmap img;
            CLLog.i("captureBitmap", String.valueOf(System.currentTimeMillis()));
            if (rawSnapshot) {
                // 原始的图片
                img = controller.snapshot(false);
            } else {
                // The frame from snapshot(false) goes straight into addWatermark, which copies it
                // and recycles it.
                img = addWatermark(context, controller.snapshot(false), captureTime);
            }
            CLLog.i("captureBitmap", String.valueOf(System.currentTimeMillis()));

            SaveTask saveTask = new SaveTask();
            saveTask.context = task.context;
            saveTask.path = task.path;
            saveTask.callback = task.callback;
            // A 1280x720 frame is upscaled to 1920x1080 only for the four flavors checked here;
            // any other size or flavor keeps the captured bitmap.
            if (img.getWidth() == 1280 && img.getHeight() == 720
                    && (AppConfig.isEaseLife() || AppConfig.isEaseLifeEn() || AppConfig.isEaseLifeJsgd() || AppConfig
                    .isCamgo())) {
                saveTask.bitmap = scaleBitmap(img, 1920, 1080);
            } else {
                saveTask.bitmap = img;
            }
            // Handing off by message lets the capture thread take the next queued shot while this
            // bitmap is still being written.
            Message msg = saveHandler.obtainMessage(SAVE_TO_FILE);
            msg.obj = saveTask;
            msg.sendToTarget();

            CLLog.i(TAG, "captureBitmap end.");
        } catch (Exception e) {
            e.printStackTrace();
            if (task.callback != null) {
                task.callback.onResult(new SaveResult(1));
            }
        }
    }

    /**
     * Bitmap缩放
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        // Scales x and y independently, so the aspect ratio changes when w:h differs from the
        // source. For example, 1280x720 to 1920x1080 scales both axes by 1.5. A null input returns
        // null.
        Bitmap newbmp = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(((float) w / width), (float) h / height);
            newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        return newbmp;
    }

    private static final String TAG = "SnapshotManager";

    /**
     * Runs on the save thread. Saves through MediaSaver and maps a null bitmap to code 1 and an
     * exception to code 2 or 1. It then recycles the bitmap and reports to the callback before
     * checking whether a deferred shutdown is due.
     */
    private void saveToFile(SaveTask task) {
        CLLog.i(TAG, "save to file start.");
        Context context = task.context;
        String path = task.path;
        SaveCallback callback = task.callback;
        Bitmap img = task.bitmap;
        SaveResult saveResult = null;

        try {
            // A null bitmap is reported as code 1 without calling MediaSaver.
            if (img == null) {
                CLLog.i(TAG, "captureBitmap---img == null");
                saveResult = new SaveResult(1);
            } else {
                saveResult = MediaSaver.saveImageToGallery(context, path, img);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 返回结果
            if (TextUtils.isEmpty(path)) {
                // 目录不可写
                saveResult = new SaveResult(2);
            } else {
                // 失败未知原因
                saveResult = new SaveResult(1);
            }
        } finally {
            // Done in finally so the bitmap is recycled and the callback runs whether saving
            // returned or threw.
            if (img != null) {
                img.recycle();
            }
            if (callback != null) {
                callback.onResult(saveResult);
                CLLog.i(TAG, "captureBitmap---save end : " + System.currentTimeMillis());
            }
        }

        // 关闭线程
        if (running && captureHandler.hasMessages(QUIT) && !captureHandler.hasMessages(CAPTURE)
                && !saveHandler.hasMessages(SAVE_TO_FILE)) {
            // Reached only when close queued QUIT and no capture or save is still waiting. For
            // example, close with two saves pending queues QUIT. The first save still sees
            // SAVE_TO_FILE queued and goes on; the second finds none and shuts down.
            closeThreads();
        }

        CLLog.i(TAG, "save to file end.");
    }

    /**
     * True between startThreads and closeThreads; both methods check it so repeated calls do
     * nothing.
     */
    private boolean running = false;

    /**
     * One looper thread grabs frames and another writes files, so a slow write does not hold up
     * the next grab. Each handler acts only on its own message code.
     */
    private synchronized void startThreads() {
        CLLog.i(TAG, "starting thread...");

        if (!running) {
            running = true;

            captureThread = new HandlerThread("CaptureBitmapThread", Thread.MAX_PRIORITY);
            captureThread.start();
            captureHandler = new Handler(captureThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == CAPTURE) {
                        captureBitmap((CaptureTask) msg.obj);
                    }
                }
            };
            saveThread = new HandlerThread("SaveToFileThread", Thread.MAX_PRIORITY);
            saveThread.start();
            saveHandler = new Handler(saveThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == SAVE_TO_FILE) {
                        saveToFile((SaveTask) msg.obj);
                    }
                }
            };
        }

        CLLog.i(TAG, "starting thread end.");
    }

    /**
     * Closes at once when nothing is queued; otherwise leaves QUIT on the capture queue for
     * saveToFile to find after the last pending save.
     */
    public void close() {
        CLLog.i(TAG, "close");
        // 未处理的快照
        if (running) {
            if (captureHandler.hasMessages(CAPTURE) || saveHandler.hasMessages(SAVE_TO_FILE)) {
                captureHandler.sendEmptyMessage(QUIT);
            } else {
                closeThreads();
            }
        }
    }

    /**
     * 拍照
     *
     * @param context         Ctx
     * @param controller      player
     * @param filePath        存储路径
     * @param time            用于获取水印时间
     * @param resultCallback  拍照成功的回调
     * @param rawSnapshotFlag true 原图，false
     *                        加水印。若需要自定义水印可以修改本类的addWatermark方法。
     */
    public void takeSnapshot(Context context, CLXPlayerController controller, String filePath, Date time,
                             SaveCallback resultCallback, boolean
                                     rawSnapshotFlag) {
        CLLog.i(TAG, "enqueueTask");
        // Formatted in the default locale's date-time style. It is shared state, so it is read by
        // whichever capture runs next.
        captureTime = DateFormat.getDateTimeInstance().format(time);
        rawSnapshot = rawSnapshotFlag;
        CLLog.i(TAG, "mCaptureTime = " + captureTime);
        // The first shot after a close recreates the sound player and the threads. The QUIT
        // removal that follows cancels a shutdown that close had deferred, so new shots keep the
        // threads alive.
        if (!running) {
            mMediaPlayer = MediaPlayer.create(context, R.raw.snapshutter);
            startThreads();
        }
        // 多张连拍时，由于快照操作未结束，不发送QUIT指令
        captureHandler.removeMessages(QUIT);
        CaptureTask task = new CaptureTask();
        task.context = context;
        task.controller = controller;
        task.path = filePath;
        task.callback = resultCallback;

        //发送消息
        Message msg = captureHandler.obtainMessage(CAPTURE);
        msg.obj = task;
        msg.sendToTarget();

        // The sound plays right after queuing, before the frame is actually grabbed; it is skipped
        // if MediaPlayer.create returned null.
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }
}
