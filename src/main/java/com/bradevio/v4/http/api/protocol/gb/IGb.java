package com.bradevio.v4.http.api.protocol.gb;

import com.bradevio.clhttpclient.api.model.gb.BeanBaseGb;
import com.bradevio.clhttpclient.api.model.gb.BeanDeviceStatusResult;
import com.bradevio.clhttpclient.api.model.gb.BeanRecorderResult;
import com.bradevio.clhttpclient.api.model.gb.BeanStreamInfoResult;

import http.ResultCallback;

/**
 * GB device operations, all answered through the callback rather than a return value.
 * gbDevicePlayStart must come first: the ssrc in its stream info is the pSsrc that
 * gbDevicePlayStop and gbDevicePlaybackControl expect, so a stream cannot be controlled or stopped
 * before it has been started. Playback rate and seek time are passed as strings, not numbers.
 * gbDevicePlayStart takes no channel id, while PTZ control and record queries do. Begin and end
 * times are plain long timestamps, so both calls must use the same unit.
 */
public interface IGb {
    /**
     * <p>
     * Issue of PTZ control commands
     *
     * @param pDeviceId      device id code
     * @param pChannelId     device channel id
     * @param direction      direction of PTZ control
     * @param pTransferSpeed transfer speed
     * @param pZoomSpeed     zoom speed
     * @param resultCallback callback
     */
    void gbDevicePtzControl(String pDeviceId, String pChannelId, String direction, int pTransferSpeed, int pZoomSpeed,
                            ResultCallback<BeanBaseGb> resultCallback);

    /**
     * <p>
     * Bridging GB device video
     *
     * @param pDeviceId      device id code
     * @param pStreamType    media stream type
     * @param beginTime      start time timestamp
     * @param endTime        end time timestamp
     * @param resultCallback callback, get the stream information used to get the stream, play start and stop.
     */
    void gbDevicePlayStart(String pDeviceId, int pStreamType, long beginTime, long endTime,
                           ResultCallback<BeanStreamInfoResult> resultCallback);

    /**
     * <p>
     * Live broadcast control
     *
     * @param pDeviceId      device id code.
     * @param pSsrc          stream identifier, get the stream information returned by the interface.
     *                       {@see gbDevicePlayStart( String, int, long, long, ResultCallback < BeanStreamInfoResult > )}
     * @param resultCallback callback.
     */
    void gbDevicePlayStop(String pDeviceId, String pSsrc, ResultCallback<BeanBaseGb> resultCallback);

    /**
     * <p>
     * Media playback control
     *
     * @param pDeviceId        device id code.
     * @param pSsrc            stream identifier, get the streaming information returned by the interface.
     *                         {@see gbDevicePlayStart(String, int, long, long, ResultCallback < BeanStreamInfoResult >)}.
     * @param pCtrlCmd         control instruction.
     * @param pPlayScaleNumber playback rate.
     * @param pSeekTime        drag play time.
     * @param resultCallback   callback.
     */
    void gbDevicePlaybackControl(String pDeviceId, String pSsrc, String pCtrlCmd, String pPlayScaleNumber,
                                 String pSeekTime, ResultCallback<BeanBaseGb> resultCallback);

    /**
     * <p>
     * Device status query.
     *
     * @param pDeviceId      device id code.
     * @param resultCallback callback.
     */
    void gbDeviceStatusQuery(String pDeviceId, ResultCallback<BeanDeviceStatusResult> resultCallback);

    /**
     * <p>
     * GB record file query.
     *
     * @param deviceId       device id code.
     * @param startTime      start time timestamp.
     * @param endTime        end time timestamp.
     * @param channelId      device channel id
     * @param resultCallback callback.
     */
    void gbDeviceMediaRecordQuery(String deviceId, long startTime, long endTime, String channelId, ResultCallback<BeanRecorderResult> resultCallback);
}
