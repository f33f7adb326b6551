/*
 * Presenter for the family-circle screen that connects a FaceListView to a FamilyDataSource for
 * one CameraDevice. start loads the face list and, only when faces exist, the per-day event
 * summary. The view then calls back through EventListView for day events, the face picture map,
 * named faces, merging and selection. Results update the view through show, hide and append calls,
 * and destroy releases the data source singleton.
 */
package com.priberio.main.newface.familycircle;

import android.app.Activity;
import android.text.TextUtils;

import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.main.IPCamApplication;
import com.bradevio.clhttpclient.api.model.EventsEachDay;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;
import com.bradevio.clhttpclient.api.model.ReqBaseResult;
import com.v2.nhe.common.CLLog;
import com.dramevex.easelifeEn.R;

import app.util2.TimeUtils;
import app.face2.FaceDataManager;
import app.faces.EventListView;
import app.faces.FaceListView;
import app.services.Services;
import toast.ToastUtils;
import http.ApiException2;
import http.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FamilyDynamicPresenter implements EventListView {
    private FaceListView view;
    private FamilyDataSource dataSource;
    private CameraDevice device;
    /**
     * True until the first face is shown. showFaceItem clears it and showEmpty sets it back, so
     * showAllFaces runs only after a face has been shown since the last reset.
     */
    private boolean initialState = true;

    FamilyDynamicPresenter(FaceListView view,
                                  FamilyDataSource dataSource,
                                  CameraDevice device) {
        this.view = view;
        this.dataSource = dataSource;
        this.device = device;
        // Registers this presenter with the view before any load starts, so the view can call back
        // into it.
        this.view.accept(this);
    }

    @Override
    public void showEventTime(int eventPosEachDay, long startTime) {
        // Shows progress before the load; loadDayEvents hides it on both outcomes.
        view.showProgress();
        loadDayEvents(startTime);
    }
    /**
     * Reloads faces after a merge. On success the list is appended and progress is left as it is;
     * on failure progress is hidden.
     */
    private void loadFaceList() {
        // 调用数据源获取人脸列表
        dataSource.loadFaces(
                device.getSrcId(),
                String.valueOf(device.getServiceDays()),
                new FamilyDataSource.ResultListCallback() {
                    @Override
                    public void onFailure() {
                        view.hideProgress();
                    }

                    @Override
                    public void onSuccess(List list) {
                        if (list != null) {
                            // 处理获取到的人脸列表
                            view.appendFaceList(list);
                        }
                    }
                }
        );
    }
    @Override
    public void loadDayEvents(long startTime) {
        // Day bounds use the device's time zone. endTime is beginTime plus 86,399,999 ms, the last
        // millisecond of that day, and TimelineCallback keeps only events that lie wholly inside
        // that range.
        long beginTime = TimeUtils.getDayStart(startTime, device.getTimeZone(IPCamApplication.getContext()));
        long endTime = beginTime + 24 * 60 * 60 * 1000 - 1;
        // Only a private share sends its share ID; otherwise the empty string is passed.
        String shareId = device.isPrivateShare() ? device.getShareId() : "";
        // getDid must hold a decimal integer string, or Integer.parseInt throws
        // NumberFormatException before any request is sent.
        dataSource.loadEvents(
                device.getSrcId(),
                shareId,
                beginTime,
                endTime,
                device.getCloudDid(),
                Integer.parseInt(device.getDid()),
                new FamilyDataSource.ResultListCallback() {
                    @Override
                    public void onSuccess(List data) {
                        view.showEventInfos(data);
                        view.hideProgress();
                        CLLog.i("FamilyDynamicPresenter", "getEventList End    = " + TimeUtils.getCurrentTimeString());

                    }

                    @Override
                    public void onFailure() {
                        view.hideProgress();
                    }
                }
        );
    }

    @Override
    public void loadNamedFaces() {
        // Passes null as the device ID, along with the camera manager's service days, and shows
        // only faces with a non-empty person name. Errors and responses with no face list leave
        // the view unchanged.
        Services.getFaceApi().getDeviceFaceList(null, CameraManager.getInstance().getServiceDays(), -1, "1",
                new ResultCallback<GetDeviceFaceResult>() {
                    @Override
                    public void onResult(GetDeviceFaceResult data) {
                        if (data.getData() != null && data.getData().getFaceList() != null) {
                            // 只保留已命名的人脸
                            List<GetDeviceFaceResult.DataBean.FaceListBean> namedFaces = new ArrayList<>();
                            for (GetDeviceFaceResult.DataBean.FaceListBean face : data.getData().getFaceList()) {
                                if (!TextUtils.isEmpty(face.getPersonName())) {
                                    namedFaces.add(face);
                                }
                            }
                            view.showFaceList(namedFaces);
                        }
                    }

                    @Override
                    public void onError(ApiException2 exception) {
                    }
                });
    }

    @Override
    public void showEmpty() {
        // Acts only if a face has been selected since the last reset. It then resets the flag and
        // shows all faces, so repeated calls do nothing until showFaceItem runs again.
        if (initialState){
            return;
        }else {
            initialState = true;
            view.showAllFaces();
        }
    }

    @Override
    public void mergeFace(String personId, String toPersonId, int faceItemPos) {
        view.showProgress();
        // On success the row is removed by position, the person is dropped from FaceDataManager's
        // cache, and the face list is fetched again. On failure a toast is shown.
        Services.getFaceApi().mergePersonFace(personId, toPersonId,
                new ResultCallback<ReqBaseResult>() {
                    @Override
                    public void onResult(ReqBaseResult data) {
                        view.hideProgress();
                        view.removeFace(faceItemPos);// 更新UI展示
                        FaceDataManager.getInstance().removePerson(personId);
                        loadFaceList();
                    }

                    @Override
                    public void onError(ApiException2 exception) {
                        view.hideProgress();
                        // The view is cast to Activity here, so it must be an Activity or this
                        // throws ClassCastException.
                        ToastUtils.show((Activity) view,((Activity) view).getString(R.string.common_fail_et));
                    }
                });

    }

    @Override
    public void destroy() {
        if (dataSource != null) {
            // Clears the data source singleton, so a later getInstance builds a fresh one.
            dataSource.release();
        }
    }

    @Override
    public void loadFaceMap(String srcId, int serviceDays, ArrayList<EventsEachDay> detailEachDay) {
        dataSource.loadFacePicMap(srcId,
                serviceDays,
                detailEachDay,
                new FamilyDataSource.PicMapCallback() {
                    @Override
                    public void onSuccess(HashMap data) {
                        view.showFaceMap(data);
                    }

                    @Override
                    public void onFailure() {
                        // Failure is shown as an empty map, so the view gets a showFaceMap call
                        // for each window request either way.
                        view.showFaceMap(new HashMap<>());
                    }
                });
    }

    @Override
    public void showFaceItem(int faceItemPos, GetDeviceFaceResult.DataBean.FaceListBean data) {
        // The first selection after a reset moves the view out of the all-faces state by calling
        // showEmptyFaces once.
        if (initialState){
            view.showEmptyFaces();
            initialState = false;
        }
        view.setSelectedPersonId(data.getPersonId());
        view.showPersonName(data.getPersonList(), data.getPersonId());
        view.showFace(data);

    }

    @Override
    public void start() {
        // 启动时加载数据
        view.showProgress();
        // 加载人脸列表
        dataSource.loadFaces(
                device.getSrcId(),
                String.valueOf(device.getServiceDays()),
                new FamilyDataSource.ResultListCallback() {
                    @Override
                    public void onFailure() {
                        view.hideProgress();
                    }

                    @Override
                    public void onSuccess(List list) {
                        // A null or empty face list skips the summary load and clears the faces,
                        // so no day events are requested for a device without faces.
                        if (list!=null && list.size()>0){
                            view.appendFaceList(list);
                            // 加载人脸摘要数据
                            dataSource.loadEventSummary(device.getSrcId(),
                                    device.getCloudDid(),
                                    Integer.parseInt(device.getDid()),
                                    device.getTimeZone(),
                                    new FamilyDataSource.ResultListCallback() {
                                        @Override
                                        public void onFailure() {
                                            view.hideProgress();
                                        }

                                        @Override
                                        public void onSuccess(List data) {
                                            // With days present, progress stays visible and the
                                            // days go to showEventsByDay. With none, progress is
                                            // hidden and an empty event list is shown. A summary
                                            // failure only hides progress.
                                            if (data!=null&&!data.isEmpty()){
                                                view.showEventsByDay(data);
                                            }else {
                                                view.hideProgress();
                                                view.showEventInfos(new ArrayList<>());
                                            }
                                            CLLog.i("FamilyDynamicPresenter", "getSummaryList End    = " + TimeUtils.getCurrentTimeString());
                                        }
                                    });
                        }else {
                            view.hideProgress();
                            view.clearFaces();
                        }
                    }
                });
    }

}
