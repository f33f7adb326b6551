/*
 * Drives finding, connecting to and setting up a device reached directly over its access point,
 * and reports each outcome to one listener on the main thread. searchApDevice runs a blocking
 * broadcast search through IApLink on a worker thread and accepts only replies whose LAN protocol
 * version is exactly "4.0". connectApDevice reuses an open QUIC AP session when it already points
 * at the found IP and port; otherwise it registers a one-shot session listener and then asks the
 * session router to connect. Once the session is open, initApDevice reports the connection and,
 * when init is true, sets the device clock and fetches its config on a worker thread. The volatile
 * searchStopped flag is cleared by search and connect and set by stopSearch, and it only gates the
 * final report of that worker.
 */
package com.v2.nhe.ap;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bradevio.clsdk.console.CLXSessionConsole;
import com.bradevio.clsdk.session.CLSessionRouter;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.ap.impl.ApLinkImpl;
import com.v2.nhe.ap.model.VIoTSearchInfo;
import com.v2.nhe.ap.protocol.IApLink;
import com.v2.nhe.ap.protocol.IVIoTApLinkManager;
import com.v2.nhe.ap.protocol.VIoTApDeviceReceiveListener;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.model.CameraInfo;

import app.callback.SessionListener;

import java.util.Calendar;
import java.util.Map;

import device.protocol.NheQuicAp;

import org.json.JSONException;

/**
 * ap link manager
 */
public class VIoTApLinkManager implements IVIoTApLinkManager {
    private static final String LOG_TAG = "VIoTApLinkManager";

    private IApLink apLink;
    /**
     * Every notify method posts through this handler, so listener callbacks run on the main looper
     * whichever thread raised them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private VIoTApDeviceReceiveListener deviceReceiveListener;
    /**
     * Volatile because it is written on the caller's thread and read on the worker thread in
     * initApDevice.
     */
    private volatile boolean searchStopped = false;

    /**
     * Negative codes handed to onErrorInfo, each paired with a readable message.
     */
    public static final int ERROR_SEARCH_TIME_OUT = -2;
    public static final int ERROR_VERSION_NOT_MATCH = -3;
    public static final int ERROR_APLINK_IS_NULL = -1;
    public static final int ERROR_CONNECT_FAILURE = -4;
    public static final int ERROR_PASSWORD_INVALID = -5;

    private static final String PROTOCOL_VERSION = "4.0";

    public VIoTApLinkManager() {
        CLLog.d(LOG_TAG, "init VIoTApLinkManager");
        apLink = new ApLinkImpl();
        // The router's QUIC AP support is set up here, before any connect can run.
        CLSessionRouter.getInstance().initQuicAp();
    }

    @Override
    public void searchApDevice() {
        CLLog.d(LOG_TAG, "start searchApDevice");
        if(apLink==null){
            notifyError(ERROR_APLINK_IS_NULL,"mApLink is null");
            return;
        }
        // Clears an earlier stopSearch; the flag is only read by the init worker.
        searchStopped = false;
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Blocks until a reply or the sender's timeout; a null result covers both no reply
                // and a socket failure, and both are reported as a timeout.
                VIoTSearchInfo searchInfo = apLink.searchApDevice();
                if (searchInfo != null) {
                    // Exact string match: "4.0" is accepted, while "4.1" or "4" is reported as
                    // ERROR_VERSION_NOT_MATCH with both versions in the message.
                    if (PROTOCOL_VERSION.equals(searchInfo.getLanProtoVersion())) {
                        notifySearchResult(searchInfo);
                    } else {
                        notifyError(ERROR_VERSION_NOT_MATCH, String.format("search device protocol version [%s] no match to [%s]",
                                searchInfo.getLanProtoVersion(), PROTOCOL_VERSION));
                    }
                } else {
                    notifyError(ERROR_SEARCH_TIME_OUT, "search device timeout");
                }
            }
        });
    }

    @Override
    public void stopSearch() {
        CLLog.d(LOG_TAG, "start stopSearch");
        // Set before the link is stopped, so an init worker already running sees it and skips its
        // final report.
        searchStopped = true;
        if (apLink != null) {
            apLink.stop();
        }
    }

    @Override
    public void setApDeviceReceiveListener(VIoTApDeviceReceiveListener listener) {
        this.deviceReceiveListener = listener;
    }

    @Override
    public void connectApDevice(final VIoTSearchInfo searchInfo, final String password, final boolean init) {
        CLLog.d(LOG_TAG, "start connectApDevice");
        searchStopped = false;
        // Even this immediate failure reaches the listener asynchronously through the main
        // handler.
        if (searchInfo == null) {
            notifyError(ERROR_CONNECT_FAILURE, "searchInfo is null");
            return;
        }

        CLLog.d(LOG_TAG,String.format("host = [%s], imPort = [%s], httPort = [%s], streamPort = [%s], init = [%s]",
                searchInfo.getIp(),searchInfo.getLanPlay().getPort(),searchInfo.getLanPlay().getHttpport(),
                searchInfo.getLanPlay().getStreamport(),init));

        String ip = NheQuicAp.getInstance().getIp();
        int serverPort = NheQuicAp.getInstance().getPort();
        // The open session is reused only if it is connected, has a non-empty IP and a non-zero
        // port, and both equal the found IP and lanPlay port; a session on the same IP but another
        // port takes the reconnect path.
        if (NheQuicAp.getInstance().isConnected() && !TextUtils.isEmpty(ip)&&
                serverPort != 0&&(ip.equals(searchInfo.getIp())) && (serverPort == searchInfo.getLanPlay().getPort())) {
            initApDevice(searchInfo, password, init);
        } else {
            // Registered before connectApIm so the open event cannot be missed; it removes itself
            // on the first onOpen or onClose, so each attempt reports only once.
            NheQuicAp.getInstance().addListener(new SessionListener() {
                @Override
                public void onClose(int code, String msg, boolean b) {
                    // The router's AP IM session is torn down before the outcome is reported.
                    CLSessionRouter.getInstance().disconnectApIm();
                    // Close code -1600 is treated as a rejected password; any other code is
                    // reported as a disconnection keyed by the MAC.
                    if (code == -1600) {
                        notifyError(ERROR_PASSWORD_INVALID,"password is invalid");
                    } else {
                        notifyDisconnected(searchInfo.getMac());
                    }
                    NheQuicAp.getInstance().removeListener(this);
                }

                @Override
                public void onOpen(int i, String s) {
                    initApDevice(searchInfo, password, init);
                    NheQuicAp.getInstance().removeListener(this);
                }

                @Override
                public void onSendResult(int i, String s) {
                }
            });

            // Connects with the found IP and the lanPlay port, not the HTTP or stream port,
            // together with the password.
            CLSessionRouter.getInstance().connectApIm(searchInfo.getIp(),
                    searchInfo.getLanPlay().getPort(),password);

            CLLog.d(LOG_TAG, "start real connectApDevice");
        }
    }

    @Override
    public void disconnectApDevice() {
        CLLog.d(LOG_TAG, "start disconnectApDevice");
        CLSessionRouter.getInstance().disconnectApIm();
    }

    @Override
    public void release() {
        CLLog.d(LOG_TAG, "start release");
        CLSessionRouter.getInstance().releaseApIm();
    }

    private void initApDevice(final VIoTSearchInfo searchInfo, String password, boolean init) {
        CLLog.d(LOG_TAG, "start init ap device");
        // The connection is reported before any init work; with init false nothing else happens.
        notifyConnected(searchInfo, password);
        if (init) {
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    CameraInfo cameraInfo = buildCameraInfo(searchInfo);
                    // Null only when the reply carried no MAC.
                    if (cameraInfo == null) {
                        notifyError(ERROR_CONNECT_FAILURE, "srcId is null");
                        return;
                    }
                    CLXSessionConsole sessionConsole = new CLXDeviceSession(cameraInfo);

                    Calendar calendar = Calendar.getInstance();
                    // Epoch seconds cast to int; the zone is the raw offset in seconds without
                    // daylight saving, e.g. UTC+8 gives 28800.
                    int second = (int) (calendar.getTimeInMillis() / 1000);
                    int zone = calendar.getTimeZone().getRawOffset() / 1000;
                    sessionConsole.getCmdSession().setApSystemTime(cameraInfo.getSrcId(), second, zone);
                    // Setting values keyed by integer id; a null map is reported as missing device
                    // info.
                    Map<Integer, String> settingValues = sessionConsole.getCmdSession().getDeviceConfig(cameraInfo.getSrcId(), null);
                    // If stopSearch ran while the calls above were in progress, nothing is
                    // reported, neither success nor error, though the clock has already been set.
                    if (!searchStopped) {
                        try {
                            if (settingValues != null) {
                                cameraInfo.setSettingExtends(settingValues);
                                // Both parse calls get an empty JSON object; a JSONException from
                                // them becomes ERROR_CONNECT_FAILURE carrying the exception
                                // message.
                                cameraInfo.parseSettingValues(cameraInfo, "{}");
                                cameraInfo.parseSupportValues(cameraInfo, "{}");
                                notifyApDeviceInitComplete(cameraInfo);
                            } else {
                                notifyError(ERROR_CONNECT_FAILURE, "device info is null");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            notifyError(ERROR_CONNECT_FAILURE, "config device info failure, " + e.getMessage());
                        }
                    }
                }
            });
        }
    }


    private void notifySearchResult(final VIoTSearchInfo searchInfo) {
        CLLog.d(LOG_TAG, String.format("onSearchResult, %s", searchInfo.toString()));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (deviceReceiveListener != null) {
                    deviceReceiveListener.onSearchResult(searchInfo);
                }
            }
        });
    }

    private void notifyConnected(final VIoTSearchInfo searchInfo, final String password) {
        CLLog.d(LOG_TAG, String.format("onConnectToApDevice success"));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (deviceReceiveListener != null) {
                    deviceReceiveListener.onConnectToApDevice(searchInfo, password);
                }
            }
        });
    }

    private void notifyDisconnected(final String srcId) {
        CLLog.d(LOG_TAG, String.format("onDisconnectFromApDevice, srcId = %s", srcId));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (deviceReceiveListener != null) {
                    deviceReceiveListener.onDisconnectFromApDevice(srcId);
                }
            }
        });
    }

    private void notifyApDeviceInitComplete(final CameraInfo cameraInfo) {
        CLLog.d(LOG_TAG, String.format("onApDeviceInitComplete, srcId = %s", cameraInfo.getSrcId()));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (deviceReceiveListener != null) {
                    deviceReceiveListener.onApDeviceInitComplete(cameraInfo);
                }
            }
        });
    }

    private void notifyError(final int errorCode, final String errorMsg) {
        CLLog.d(LOG_TAG, String.format("onErrorInfo, code = %s, msg = %s", errorCode, errorMsg));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (deviceReceiveListener != null) {
                    deviceReceiveListener.onErrorInfo(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Maps the search reply to a CameraInfo keyed by the MAC: the relay host and port point at the
     * device's IP and stream port, and both region strings read "ip:httpport", e.g. an HTTP port
     * of 80 gives "<ip>:80". The remaining fixed values mark it as an online AP-mode device.
     */
    private CameraInfo buildCameraInfo(VIoTSearchInfo searchInfo) {
        if (searchInfo == null || TextUtils.isEmpty(searchInfo.getMac())) {
            return null;
        }
        CameraInfo cameraInfo = new CameraInfo(searchInfo.getMac());
        cameraInfo.setSn(searchInfo.getSn());
        cameraInfo.setSerialNumber(searchInfo.getSn());
        cameraInfo.setRelayServerHost(searchInfo.getIp());
        cameraInfo.setRelayServerPort(String.valueOf(searchInfo.getLanPlay().getStreamport()));
        cameraInfo.setRegion(String.format("%s:%s", searchInfo.getIp(), searchInfo.getLanPlay().getHttpport()));
        cameraInfo.setNowRegion(String.format("%s:%s", searchInfo.getIp(), searchInfo.getLanPlay().getHttpport()));
        cameraInfo.setApMode(true);
        cameraInfo.setSupportNewP2P(true);
        cameraInfo.setDid("0");
        cameraInfo.setSupportEdge(1);
        cameraInfo.setOnline(true);
        cameraInfo.setPlayRecordMode(2);
        cameraInfo.setCameraModelType(searchInfo.getModel());
        cameraInfo.setSupportNewP2P(true);
        cameraInfo.setSupportLiveCtrl(true);
        return cameraInfo;
    }

}
