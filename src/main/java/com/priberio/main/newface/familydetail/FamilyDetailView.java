/*
 * Callbacks the detail page gives its presenter to show loaded names and pictures, refresh the
 * save button, and report a loaded person or a removed picture.
 */
package com.priberio.main.newface.familydetail;

import com.bradevio.clhttpclient.api.model.PersonFaceInfoResult;

import app.base.Callback2;

import java.util.ArrayList;
import java.util.List;

/**
 * 家人圈详情页面View接口
 */
interface FamilyDetailView extends Callback2<FamilyDetailPresenter> {

    void showName(String name);

    void showPics(ArrayList<String> pics);

    void updateSaveButton();

    void onPersonInfoLoaded(List<PersonFaceInfoResult.PersonFaceInfo> infoList);

    /**
     * removeIndex is the position in the picture data list, without any header offset.
     */
    void onPicRemoved(int removeIndex);
}
