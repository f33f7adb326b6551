/*
 * Declares device listing and sharing calls, all answered through a ResultCallback: paged and
 * keyword-searched device lists, SIM vendor info, add-device authorization, the last camera status
 * time, shared-list queries and batch sharing.
 */
package com.bradevio.v4.http.api.protocol.device;

import com.bradevio.v4.http.api.model.NHEAddDeviceAuthor;
import com.bradevio.v4.http.api.model.NHECameraStatusResult;
import com.bradevio.v4.http.api.model.NHEDeviceListResult;
import com.bradevio.v4.http.api.model.NHEShareListResult;
import com.bradevio.v4.http.api.model.NHEShareTypeListResult;
import com.bradevio.v4.http.api.model.NHESimInfoResult;
import com.bradevio.v4.http.api.model.VIoTShareDeviceParams;

import java.util.List;

import http.ResultCallback;

public interface IOption {
    void get4gSimVendorInfo(String deviceId, ResultCallback<NHESimInfoResult> resultCallback);

    void getAddDeviceAuthorization(String businessId, String accessToken, int type, String productKey, ResultCallback<NHEAddDeviceAuthor> resultCallback);

    /**
     * The page token is a boxed Long, so callers can pass null where the int pageSize cannot be;
     * the longer overload adds type, model and status filter lists.
     */
    void getDeviceListPage(Long pageToken, int pageSize, ResultCallback<NHEDeviceListResult> resultCallback);

    void getDeviceListPage(Long pageToken, int pageSize, List<String> typeFilters, List<String> modelFilters, List<Integer> statusFilters, ResultCallback<NHEDeviceListResult> resultCallback);

    void queryCameraLastStatusUpdateTime(String deviceId, ResultCallback<NHECameraStatusResult> resultCallback);

    void queryDeviceSharedList(List<String> deviceIds, List<String> shareTypes, ResultCallback<NHEShareTypeListResult> resultCallback);

    /**
     * Mirrors getDeviceListPage with a search keyword placed first; its longer overload likewise
     * adds the three filter lists.
     */
    void searchDeviceListPage(String keyword, Long pageToken, int pageSize, ResultCallback<NHEDeviceListResult> resultCallback);

    void searchDeviceListPage(String keyword, Long pageToken, int pageSize, List<String> typeFilters, List<String> modelFilters, List<Integer> statusFilters, ResultCallback<NHEDeviceListResult> resultCallback);

    /**
     * Takes a list of VIoTShareDeviceParams, so several shares go in one request and come back as
     * one NHEShareListResult.
     */
    void shareDeviceByBatch(List<VIoTShareDeviceParams> paramsList, ResultCallback<NHEShareListResult> resultCallback);
}
