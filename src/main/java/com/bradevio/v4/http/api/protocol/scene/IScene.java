package com.bradevio.v4.http.api.protocol.scene;

import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHESceneList;

import http.ResultCallback;

/**
 * The interface Scene.
 */
public interface IScene {
    /**
     * <p>
     * Get intelligent scene list.
     *
     * @param maxCount          Maximum number.
     * @param resultCallback callback
     */
    void getISceneList(int maxCount, ResultCallback<NHESceneList> resultCallback);

    /**
     * <p>
     * Start intelligent scene.
     *
     * @param sceneId           Scene id.
     * @param resultCallback callback
     */
    void executeIScene(int sceneId, ResultCallback<NHEBaseModel> resultCallback);

}
