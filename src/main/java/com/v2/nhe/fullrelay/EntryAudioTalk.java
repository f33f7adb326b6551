/*
 * Starts and stops a two-way audio talk session with a camera through the shared VIAudioTalk
 * player. init stores the camera identifiers and registers a status callback that forwards player
 * codes to VIoTStreamProxy and FullRelayProxy. start requests a stream route on a worker thread,
 * from NheQuicAp in AP mode or from QuicManager otherwise, turns the route and the user
 * credentials into a JSON parameter set and starts the player with it. stop halts the player and
 * releases the route. Both worker tasks lock on this object and share mPrepareStopToTalk and
 * subscribeId, and init must run before either of them.
 */
package com.v2.nhe.fullrelay;

import com.bradevio.clsdk.FullRelayProxy;
import com.bradevio.clsdk.VIoTStreamProxy;
import com.bradevio.clsdk.model.EdgeLiveParam;
import com.renvovex.MediaPlayer.VIAudioTalk;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.proto.IMCore;

import device.protocol.NheQuicAp;
import device.protocol.QuicManager;

import org.json.JSONException;
import org.json.JSONObject;

public class EntryAudioTalk {
    private static final String TAG = "EntryAudioTalk";
    /**
     * Sent as audioType in the JSON and used together with the 8000 Hz sample rate below.
     */
    private static final long CODEC_TYPE_G711 = 925970785;
    private static final int channel = 1;
    private static final int bitPerSample = 16;
    private static final int SAMPLE_RATE_FOR_G711 = 8000;

    /**
     * The player is a shared instance, so init, start and stop all act on that one object.
     */
    private VIAudioTalk instance = VIAudioTalk.getInstance();
    private int webcamId;
    private String deviceId;
    private String shareId;
    /**
     * Written by addResource after a start succeeds and read by stop, and it stays null until the
     * first start completes.
     */
    private String subscribeId;
    /**
     * Decides whether NheQuicAp or QuicManager handles both the route request and its release.
     */
    private boolean isApMode;
    /**
     * Set from a stop call until the next start call so that a start task whose route arrives in
     * the meantime does not begin talking. It is volatile because different threads read and write it.
     */
    private volatile boolean mPrepareStopToTalk = false;

    /**
     * start and stop read every field set here, so init has to be called before them.
     */
    public void init(final int webcamId, final String deviceId, final String shareId, final boolean isApMode) {
        this.webcamId = webcamId;
        this.deviceId = deviceId;
        this.shareId = shareId;
        this.isApMode = isApMode;

        instance.setLogOutput(CLLog.getPlayerLogLevel(), "");

        instance.setAudioTalkStatusCallback(new VIAudioTalk.VIAudioTalkStatusCallback() {
            @Override
            public void callback(int code) {
                CLLog.d(TAG, "VIAudioTalkStatusCallback code : " + code);
                // A player code of -1 is reported as "1" and status 2, and any other code as "0"
                // and status 1, which is the same failure pair that start sends when no route
                // comes back.
                VIoTStreamProxy.getInstance().notifyStreamCallbackMsg(3, deviceId, code == -1 ? "1" : "0", null);
                FullRelayProxy.getInstance().notifyAudioTalkStatusChanged(deviceId, code == -1 ? 2 : 1);
            }
        });
        CLLog.d(TAG, String.format("EntryAudioTalk init webcamId : [%s] " +
                ", deviceId : [%s]" +
                ", shareId : [%s]" +
                ", isApMode : [%s]", webcamId, deviceId, shareId, isApMode));
    }

    /**
     * Returns 0 at once whatever happens, because the route request and the player start run later
     * on a worker thread and their outcome arrives only through the callbacks.
     */
    public int start(final long handle) {
        // The flag is cleared before the task is queued, so a stop made before this call cannot
        // cancel this start.
        mPrepareStopToTalk = false;
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                IMCore.StreamAccessHost streamAccessHost;
                // The route request runs on the worker thread rather than on the caller's thread.
                if (isApMode) {
                    streamAccessHost = NheQuicAp.getInstance().startAudioTalk(webcamId, shareId);
                } else {
                    streamAccessHost = QuicManager.getInstance().startAudioTalk(webcamId, shareId);
                }

                // When no route is returned, the failure is reported with the same values that the
                // status callback uses for code -1, and the player is never started.
                if (streamAccessHost == null) {
                    VIoTStreamProxy.getInstance().notifyStreamCallbackMsg(3, deviceId, "1", null);
                    FullRelayProxy.getInstance().notifyAudioTalkStatusChanged(deviceId, 2);
                    return;
                }

                // Holding the lock keeps the flag check, the player start and the recording of
                // subscribeId together, so a stop task cannot run in between them.
                synchronized (EntryAudioTalk.this) {
                // stop was called while the route was being requested, so the route is released
                // and talking is not started.
                if (mPrepareStopToTalk) {
                    if (isApMode) {
                        NheQuicAp.getInstance().stopAudioTalk(webcamId, shareId, streamAccessHost.getSubscribe().getSubscribeId());
                    } else {
                        QuicManager.getInstance().stopAudioTalk(webcamId, shareId, streamAccessHost.getSubscribe().getSubscribeId());
                    }
                    return;
                }

                // Action 6 matches the stream type that is later passed to addResource.
                AudioTalkParam param = new AudioTalkParam();
                param.setAction(6);
                param.setAudioChannel(channel);
                param.setAudioType(CODEC_TYPE_G711);
                param.setBitsPerSample(bitPerSample);
                param.setDeviceId(deviceId);
                param.setType(1);
                param.setExtra("");
                param.setWebcamDid(webcamId);
                param.setSampleRate(SAMPLE_RATE_FOR_G711);
                param.setIsApMode(isApMode);

                IMCore.StreamSubscribe subscribe = streamAccessHost.getSubscribe();
                if (subscribe != null) {
                    // Only the first entry host is used, and its SSL port wins whenever it is
                    // non-zero, for example sslPort 0 and port 443 gives 443; with no hosts the ip
                    // and port are left unset.
                    if (subscribe.getVEntryHostsList() != null && subscribe.getVEntryHostsList().size() > 0) {
                        IMCore.VentryHost ventryHost = subscribe.getVEntryHostsList().get(0);
                        param.setPort(ventryHost.getSslPort() != 0 ? ventryHost.getSslPort() : ventryHost.getPort());
                        param.setIp(ventryHost.getPublicIp());
                    }
                }
                param.setSrcId(VIoTConfigCenter.getInstance().getDeviceUUID());
                param.setSubscribeId(streamAccessHost.getSubscribe().getSubscribeId());
                param.setToken(VIoTUserInfoCenter.getInstance().getToken());
                // Formats the uid as "2:" followed by its hexadecimal value, so a uid of 255
                // becomes "2:ff".
                param.setUid(String.format("%s:%s", "2", Long.toHexString(VIoTUserInfoCenter.getInstance().getUid())));
                String json = param.convertJson();
                CLLog.d(TAG, String.format("EntryAudioTalk start json : [%s] " +
                        ", point : [%s]", json, handle));

                instance.setAudioTalkInfo(json);
                instance.start(handle, "");

                // Stores the subscribeId that stop later uses to release this route.
                addResource(6, streamAccessHost);
                }
            }
        });
        return 0;
    }

    /**
     * Stops the player first and then releases the route using the last stored subscribeId, which
     * is null if no start has completed. The flag stays set until the next start call, so a start
     * task whose route arrives afterwards releases it instead of talking.
     */
    public void stop() {
        mPrepareStopToTalk = true;
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Locks on the same object as the start task, so stopping waits until any start
                // that is already inside its lock has finished.
                synchronized (EntryAudioTalk.this) {
                instance.stop();

                if (isApMode) {
                    NheQuicAp.getInstance().stopAudioTalk(webcamId,shareId,subscribeId);
                } else {
                    QuicManager.getInstance().stopAudioTalk(webcamId,shareId,subscribeId);
                }
                }
                // Logs whatever subscribeId was stored, which is null if no start has completed.
                CLLog.d(TAG, String.format("EntryAudioTalk stop subscribeId : [%s]", subscribeId));
            }
        });
    }

    /**
     * Keeps the previous subscribeId when the route or its subscribe part is null.
     */
    private void addResource(final int streamType, IMCore.StreamAccessHost streamAccessHost) {
        if (streamAccessHost != null) {
            if (streamAccessHost.getSubscribe() != null) {
                subscribeId = streamAccessHost.getSubscribe().getSubscribeId();
                CLLog.d(TAG, String.format("EntryAudioTalk addResource subscribeId : [%s]", subscribeId));
            }
        }
    }

    /**
     * Adds the audio format and the camera fields to the action, address, credential and extra
     * fields inherited from EdgeLiveParam.
     */
    public static class AudioTalkParam extends EdgeLiveParam {

        int audioChannel;
        long audioType;
        int bitsPerSample;
        int sampleRate;
        int type;
        int webcamDid;
        String deviceId;
        boolean isApMode;

        public int getAudioChannel() {
            return audioChannel;
        }

        public void setAudioChannel(int audioChannel) {
            this.audioChannel = audioChannel;
        }

        public long getAudioType() {
            return audioType;
        }

        public void setAudioType(long audioType) {
            this.audioType = audioType;
        }

        public int getBitsPerSample() {
            return bitsPerSample;
        }

        public void setBitsPerSample(int bitsPerSample) {
            this.bitsPerSample = bitsPerSample;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public void setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getWebcamDid() {
            return webcamDid;
        }

        public void setWebcamDid(int webcamDid) {
            this.webcamDid = webcamDid;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;

        }

        public boolean getIsApMode() {
            return isApMode;
        }

        public void setIsApMode(boolean apMode) {
            isApMode = apMode;
        }

        /**
         * Serialises the parameters for VIAudioTalk.setAudioTalkInfo; on a JSONException it
         * returns whatever keys were put before the failure.
         */
        public String convertJson() {
            JSONObject object = new JSONObject();
            try {
                object.put("action", getAction());
                object.put("audioChannel", audioChannel);
                object.put("audioType", audioType);
                object.put("bitsPerSample", bitsPerSample);
                object.put("deviceId", deviceId);
                object.put("extra", getExtra());
                object.put("ip", getIp());
                object.put("port", getPort());
                // The field sampleRate is written under the key "samplingRate".
                object.put("samplingRate", sampleRate);
                object.put("srcId", getSrcId());
                object.put("webcamDid", webcamDid);
                object.put("subscribeId", getSubscribeId());
                object.put("token", getToken());
                object.put("uid", getUid());
                object.put("type", type);
                // The isSslPort key appears only in AP mode and is left out of the JSON in every
                // other case.
                if (isApMode) {
                    object.put("isSslPort", 0);
                }
                object.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
    }
}
