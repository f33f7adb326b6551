package com.bradevio.clhttpclient.api.protocol.rtc;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.rtc.StreamPullResult;
import com.bradevio.clhttpclient.api.model.rtc.StreamPushResult;

/**
 * Both calls are asynchronous and hand their result to the CLCallback instead of returning it.
 */
public interface IWebrtc {

    /***
     * 获取视频流地址
     *
     * @param streamId    streamId
     * @param userId      userId
     * @param clientId    clientId
     * @param mCLCallback 回调
     */
    void getStreamAddress(String streamId, String userId, String clientId, CLCallback<StreamPullResult> mCLCallback);

    /**
     * 获取推流信息
     *
     * @param uuid        设备ID
     * @param mCLCallback 回调
     */
    void getStreamPush(int chan, String uuid, CLCallback<StreamPushResult> mCLCallback);


}
