package com.priberio.main.newface.familydetail;

import android.text.TextWatcher;

/**
 * 家人圈详情页面Presenter接口
 */
interface FamilyDetailPresenter {

    void loadPersonPics(String deviceId, String personId);

    void loadPersonInfo(String personId);

    /**
     * From the activity, personName is the edited text, previousName the stored name, and
     * previousLabel the label the intent carried.
     */
    void addFamily(String srcId, String personId, String personName, String pushStatus, String familyLabel, String previousName, String previousLabel);

    void deleteFamily(String srcId, String picId, int removeIndex, String personName);

    void updateFamily(String srcId, String personId, String personName, String pushStatus, int position);

    TextWatcher createNameWatcher();
}
