/*
 * Keeps a device's face records in two in-memory lists, named faces and unnamed faces, and feeds
 * them to a FamilyCircleView. loadDeviceFaces fetches records from the face API, and
 * handleFaceResult passes them to classifyFaces, which sorts each record by whether it has a
 * person name. loadFamilyGenre and loadStrangerGenre then hand one of the lists to the view.
 * changeLabel merges an unnamed face and posts a merge event, while eventMessageEvent moves
 * records between the lists on delete and update events. The constructor registers the presenter
 * on the default EventBus, and destroy unregisters it.
 */
package com.priberio.main.newface.familymanager;

import android.app.Activity;
import android.text.TextUtils;

import com.priberio.devicecomponents.CameraManager;
import com.priberio.main.data.EventBusBean;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;
import com.bradevio.clhttpclient.api.model.ReqBaseResult;
import com.dramevex.easelifeEn.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.face2.FaceDataManager;
import http.ApiException2;
import http.ResultCallback;
import app.services.Services;
import toast.ToastUtils;

public class FaceListPresenter implements FamilyCirclePresenter {
    private FamilyCircleView view;
    private boolean isDeviceMode;

    /**
     * The view is given this presenter before registration, and the isRegistered check keeps the
     * same instance from being registered twice.
     */
    public FaceListPresenter(boolean isDeviceMode, FamilyCircleView view) {
        this.view = view;
        this.isDeviceMode = isDeviceMode;
        view.accept(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadStrangerGenre() {
        view.showStrangers(unnamedFaces);
    }

    /**
     * position must index unnamedFaces, because on success that entry is removed both there and in
     * the view. The person is then dropped from FaceDataManager, and a merge event carrying only
     * personId is posted. On failure the view is cast to Activity for the toast, so the view must
     * be an Activity.
     */
    @Override
    public void changeLabel(String personId, String label, int position) {
        view.showLoading();
        Services.getFaceApi().mergePersonFace(personId, label, new ResultCallback<ReqBaseResult>() {

            @Override
            public void onResult(ReqBaseResult Result) {
                view.hideLoading();

                unnamedFaces.remove(position);
                view.removeItem(position);
                FaceDataManager.getInstance().removePerson(personId);
                EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENTBUS_GENRE_MERGE, personId, "", "", "", 0));
            }

            @Override
            public void onError(ApiException2 e) {
                view.hideLoading();
                ToastUtils.show(((Activity) view), ((Activity) view).getString(R.string.common_fail_et));
            }
        });
    }

    @Override
    public void loadDeviceFaces(String srcId, String days, CLCallback callback) {
        view.showLoading();
        // In device mode the given days are replaced by the camera manager's service days, and
        // srcId is sent as null.
        if (isDeviceMode) {
            days = CameraManager.getInstance().getServiceDays();
        }
        // Both outcomes call handleFaceResult. On error it receives null, so the lists keep what
        // they hold but the callback still fires.
        Services.getFaceApi().getDeviceFaceList(isDeviceMode ? null : srcId, days, -1, "",
            new ResultCallback<GetDeviceFaceResult>() {

                @Override
                public void onResult(GetDeviceFaceResult result) {
                    view.hideLoading();
                    handleFaceResult(srcId, result, callback);
                }

                @Override
                public void onError(ApiException2 e) {
                    view.hideLoading();
                    handleFaceResult(srcId, null, callback);
                }
            });
    }

    /**
     * Filled only by classifyFaces and reordered by eventMessageEvent; the view receives this same
     * list instance.
     */
    private List<GetDeviceFaceResult.DataBean.FaceListBean> namedFaces = new ArrayList<>(); // 家人

    private List<GetDeviceFaceResult.DataBean.FaceListBean> unnamedFaces = new ArrayList<>(); // 陌生人

    /**
     * Reports true to a non-null callback whether or not the fetch produced data. A null result,
     * data or face list leaves both lists unchanged.
     */
    private void handleFaceResult(String srcId, GetDeviceFaceResult result, CLCallback callback) {
        if (result != null && result.getData() != null && result.getData().getFaceList() != null) {
            classifyFaces(result.getData().getFaceList());

        }

        if (callback != null) {
            callback.onResponse(true);
        }
    }

    /**
     * Records with a non-empty person name go to namedFaces, and records with an empty or null
     * name go to unnamedFaces only when their times count is above zero. For example, names "Ann",
     * "" and "" with times 3, 2 and 0 add one named record, add one unnamed record and drop the
     * third. Records are appended to what the lists already hold.
     */
    private void classifyFaces(List<GetDeviceFaceResult.DataBean.FaceListBean> faceListBeans) {
        if (faceListBeans == null || faceListBeans.isEmpty()) return;
        for (GetDeviceFaceResult.DataBean.FaceListBean faceListBean : faceListBeans) {
            if (!TextUtils.isEmpty(faceListBean.getPersonName())) {
                namedFaces.add(faceListBean);
            }
            if (TextUtils.isEmpty(faceListBean.getPersonName()) && faceListBean.getTimes() > 0) {
                unnamedFaces.add(faceListBean);
            }
        }
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadFamilyGenre() {
        view.showFamilies(namedFaces);
    }

    /**
     * Runs on the main thread, so the lists change on the same thread as the view calls. Person
     * ids are matched case-insensitively.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessageEvent(EventBusBean eventBusBean) {
        // On delete, a named match loses its name and moves to the front of unnamedFaces. If no
        // named entry matches, a matching unnamed entry is simply removed. The view then drops the
        // family row at the event's position.
        if (EventBusBean.EVENTBUS_GENRE_DELETE.equals(eventBusBean.getAction())) {
            String personId = eventBusBean.getPersonId();
            Iterator<GetDeviceFaceResult.DataBean.FaceListBean> iterator = namedFaces.iterator();
            GetDeviceFaceResult.DataBean.FaceListBean markBean = null;
            while (iterator.hasNext()) {
                GetDeviceFaceResult.DataBean.FaceListBean faceListBean = iterator.next();
                if (faceListBean.getPersonId().equalsIgnoreCase(personId)) {
                    iterator.remove();
                    markBean = faceListBean;
                    break;
                }
            }

            if (markBean == null) {
                iterator = unnamedFaces.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getPersonId().equalsIgnoreCase(personId)) {
                        iterator.remove();
                        break;
                    }
                }
            } else { // 物理删除要更新（移动）到unnamedFaces
                markBean.setPersonName("");
                unnamedFaces.add(0, markBean);
            }

            view.removeFamilyMember(eventBusBean.getPosition());
        } else if (EventBusBean.EVENTBUS_GENRE_UPDATE.equals(eventBusBean.getAction())) {
            String personId = eventBusBean.getPersonId();
            String personName = eventBusBean.getPersonName();
            String pushState = eventBusBean.getPushState();
            String label = eventBusBean.getLabel();

            GetDeviceFaceResult.DataBean.FaceListBean markBean = null;
            Iterator<GetDeviceFaceResult.DataBean.FaceListBean> iterator = unnamedFaces.iterator();
            while (iterator.hasNext()) {
                GetDeviceFaceResult.DataBean.FaceListBean faceListBean = iterator.next();
                if (faceListBean.getPersonId().equalsIgnoreCase(personId)) {
                    iterator.remove();
                    markBean = faceListBean;
                    break;
                }
            }

            if (markBean == null) {
                iterator = namedFaces.iterator();
                while (iterator.hasNext()) {
                    GetDeviceFaceResult.DataBean.FaceListBean faceListBean = iterator.next();
                    if (faceListBean.getPersonId().equalsIgnoreCase(personId)) {
                        faceListBean.setPersonName(personName);
                        faceListBean.setPushStatus(pushState);
                        faceListBean.setLabel(label);
                        break;
                    }
                }
            } else {
                markBean.setPersonId(personId);
                markBean.setPersonName(personName);
                markBean.setPushStatus(pushState);
                markBean.setLabel(label);
                namedFaces.add(0, markBean);
            }

            view.reloadCurrentGenre();
        }
    }
}
