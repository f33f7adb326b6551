package com.bradevio.v4.http.api.protocol.fd;

import com.bradevio.v4.http.api.model.NHEBaseModel;

import java.util.List;

import http.ResultCallback;

/**
 * One call carries a single face algorithm value for every device id in the list.
 */
public interface IFd {
    /**
     * <p>
     * Switch face algorithm.
     *
     * @param ids            device ids.
     * @param faceAlgorithm  face algorithm.
     * @param resultCallback result callback.
     */
    void switchFaceAlgorithm(List<String> ids, int faceAlgorithm, ResultCallback<NHEBaseModel> resultCallback);
}
