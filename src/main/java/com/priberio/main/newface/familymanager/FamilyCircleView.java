/*
 * View side of the face list screen: the presenter pushes family or stranger lists, loading state,
 * reloads and row removals through these calls, and is handed over through accept.
 */
package com.priberio.main.newface.familymanager;

import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;

import java.util.List;

import app.base.Callback2;

interface FamilyCircleView extends Callback2<FamilyCirclePresenter> {
    void showFamilies(List<GetDeviceFaceResult.DataBean.FaceListBean> data);

    void showStrangers(List<GetDeviceFaceResult.DataBean.FaceListBean> strangers);

    void reloadCurrentGenre();

    void showLoading();

    void hideLoading();

    void removeItem(int position);

    void removeFamilyMember(int position);
}
