/*
 * Contract between the family-circle presenter and its data layer: four loaders (faces, per-day
 * event summary, face picture map, and one day's events), each answering through a callback, plus
 * release.
 */
package com.priberio.main.newface.familycircle;

import com.bradevio.clhttpclient.api.model.EventsEachDay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface FamilyDataSource {
    void release();
    void loadFaces(String deviceId, String serviceDays, ResultListCallback callback);
    void loadEventSummary(String deviceId, int cloudDid, int webcamDid, String timezone, ResultListCallback callback);
    void loadFacePicMap(String deviceId, int serviceDays, ArrayList<EventsEachDay> detailEachDay, PicMapCallback callback);
    void loadEvents(String deviceId, String shareId, long beginTime, long endTime, int cloudDid, int webcamDid, ResultListCallback callback);
    interface ResultListCallback<T> {
        void onSuccess(List<T> data);
        void onFailure();
    }

    /**
     * The implementation passes a map from string keys to lists of face pictures.
     */
    interface PicMapCallback {
        void onSuccess(HashMap data);
        void onFailure();
    }
}
