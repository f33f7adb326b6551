/*
 * Runs a device log retrieval as a chain of steps on one background HandlerThread: search for a
 * device, read a file description, read a registration status, then fetch the file data. Each
 * step, on success, queues the next message to the same handler, and every result or error is
 * posted to the main thread for the listener. The state field records the stage start() resumes
 * from, and stop() or destroy() drop pending steps and the session.
 */
package lorbeto;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.GsonUtils;
import com.v4.nhe.socket.model.SearchDeviceModel;

import org.json.JSONException;
import org.json.JSONObject;

import diagnose.DeviceApLog;
import diagnose.TcpSender;
import diagnose.UdpSender;

import deviceapi.ApLog;
import deviceapi.NetworkListener;

import net.NetworkUtils;

public class ApLogManager {
    private static final String TAG = "VIoTDeviceApLogManager";
    private Handler handler;
    private HandlerThread thread;
    private ApLog session;
    private NetworkListener listener;
    /**
     * Message code start() sends: 0 or 1 begins with the search, 2 resumes at the file
     * description; reset to 0 after file data arrives and by stop().
     */
    private int state = 0;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private void setupHandler() {
        thread = new HandlerThread(TAG);
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Reads the field once into a local so the whole step uses one session; messages
                // arriving after stop() cleared it end here.
                final ApLog session = ApLogManager.this.session;
                if (session == null) {
                    CLLog.d(TAG, "handleMessage return, manager is null");
                    return;
                }
                CLLog.d(TAG, String.format("handleMessage, state = %s", msg.what));

                // 0/1：搜索设备；2：获取文件描述；3：获取注册状态；4：获取文件数据
                switch (msg.what) {
                    case 0:
                    case 1:
                        state = 1;
                        String deviceInfo = session.searchDevice();
                        CLLog.d(TAG, String.format("searchDevice, deviceInfo = %s", deviceInfo));
                        if (!TextUtils.isEmpty(deviceInfo)) {
                            // 只有注册错误码非 0 的设备才继续获取日志
                            SearchDeviceModel searchDeviceModel = GsonUtils.gsonToModel(deviceInfo, SearchDeviceModel.class);
                            // A registration error code of 0, or a reply that does not parse, ends
                            // the chain with only a log line and no listener callback.
                            if (searchDeviceModel != null && searchDeviceModel.getRegerrcode() != 0) {
                                notifyResult(1, deviceInfo, null);
                                CLLog.d(TAG, String.format("searchDevice, Regerrcode = %s", searchDeviceModel.getRegerrcode()));
                                handler.sendEmptyMessage(2);
                            } else {
                                CLLog.d(TAG, "searchDeviceError");
                            }
                        } else {
                            notifyError(50001, "device not find");
                        }
                        break;
                    case 2:
                        state = 2;
                        String fileInfo = session.getFileDesc();
                        CLLog.d(TAG, String.format("getFileDesc, fileInfo = %s", fileInfo));
                        if (!TextUtils.isEmpty(fileInfo)) {
                            try {
                                JSONObject object = new JSONObject(fileInfo);
                                notifyResult(2, fileInfo, null);
                                // The chain reaches step 3 only for a positive filelength; a
                                // missing key counts as 0 and stops after the result is reported,
                                // and a JSON parse error only prints a stack trace, leaving state
                                // at 2.
                                int fileLength = object.optInt("filelength", 0);
                                if (fileLength > 0) {
                                    handler.sendEmptyMessage(3);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            notifyError(50002, "");
                        }
                        break;
                    // Steps 3 and 4 leave state untouched, so after a failure here start() resumes
                    // at the file description step.
                    case 3:
                        String status = session.getRegisterStatus();
                        CLLog.d(TAG, String.format("getRegisterStatus, status = %s", status));
                        if (!TextUtils.isEmpty(status)) {
                            notifyResult(3, status, null);
                            handler.sendEmptyMessage(4);
                        } else {
                            notifyError(50003, "");
                        }
                        break;
                    case 4:
                        byte[] fileData = session.getFileData();
                        CLLog.d(TAG, String.format("getFileData, file length = %s", (fileData == null ? 0 : fileData.length)));
                        if (fileData != null) {
                            notifyResult(4, "", fileData);
                            // A full run is complete, so the next start() searches again.
                            state = 0;
                        } else {
                            notifyError(50004, "");
                        }
                        break;
                }
            }
        };
    }

    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    public void start() {
        CLLog.d(TAG, "start");
        if (session == null) {
            // Built lazily with UDP to the host from NetworkUtils on port 20188 and TCP on port
            // 20190; a session cleared by stop() is rebuilt here.
            session = new DeviceApLog(
                    new UdpSender(NetworkUtils.getHost(), 20188),
                    new TcpSender("", 20190)
            );
        }
        if (handler != null) {
            handler.sendEmptyMessage(state);
        }
    }

    public void stop() {
        CLLog.d(TAG, "stop");
        if (handler != null) {
            // Drops queued steps; a step already running still finishes, but any message it queues
            // meets a null session and returns early unless start() has run again.
            handler.removeCallbacksAndMessages(null);
        }
        if (session != null) {
            session.stop();
            session = null;
        }
        state = 0;
    }

    private void notifyError(final int errorCode, final String errorMsg) {
        if (listener != null) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    // The listener is read again when the runnable runs on the main thread, so
                    // setListener(null) suppresses callbacks already posted.
                    NetworkListener current = listener;
                    if (current != null) {
                        current.onError(errorCode, errorMsg);
                    }
                }
            });
        }
    }

    private void notifyResult(final int type, final String result, final Object byteData) {
        if (listener != null) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    NetworkListener current = listener;
                    if (current != null) {
                        current.onResult(type, result, byteData);
                    }
                }
            });
        }
    }

    private void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void destroy() {
        CLLog.d(TAG, "destroy");
        // stop() runs first so the session is stopped while the worker still exists; quitting the
        // thread then discards anything left in its queue.
        stop();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (thread != null) {
            thread.quit();
            thread = null;
        }
    }

    public ApLogManager() {
        setupHandler();
    }
}
