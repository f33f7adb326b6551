package com.bradevio.clhttpclient.api.protocol.bms;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.model.BMSBaseResponse;
import com.bradevio.clhttpclient.api.model.BMSCameraResult;
import com.bradevio.clhttpclient.api.model.bms.BMSBranchListResult;
import com.bradevio.clhttpclient.api.model.bms.BMSBranchResult;
import com.bradevio.clhttpclient.api.model.bms.BMSDeviceListResult;
import com.bradevio.clhttpclient.api.model.bms.BMSLoginResult;
import com.bradevio.clhttpclient.api.model.bms.BMSPreLoginResult;
import com.bradevio.clhttpclient.api.model.bms.BMSStarResult;
import com.bradevio.clhttpclient.api.model.bms.BMSVerifyCheckResult;

import java.util.List;

import org.json.JSONArray;

public interface IBms extends IBaseConfig {
    /**
     * Every method here returns void, so results arrive only through the callback. Most calls take
     * industryToken explicitly instead of reading it from stored state.
     */
    void industryCurrentBranch(String branchName, String industryToken, final CLCallback<BMSBranchResult> resultCallback);

    void industryBranchChildren(String branchName, String industryToken, final CLCallback<BMSBranchListResult> resultCallback);

    void industrySearchBranch(String keyword, String branch, int maxPage, boolean refresh, String industryToken, final CLCallback<BMSBranchListResult> resultCallback);

    void industryDeviceList(String device, String industryToken, final CLCallback<BMSDeviceListResult> resultCallback);

    /**
     * deviceId is an int here. industryPreLogin, industryCancelShareDevice and
     * industryGetVerifyCode take it as a String.
     */
    void industryModifyDeviceName(int deviceId, String name, String industryToken, final CLCallback<BMSBaseResponse> resultCallback);

    /**
     * The three lists are separate parameters, and the signature does not enforce any matching
     * length or order between them.
     */
    void industryCameraInfo(List<String> devices, List<String> channels, List<String> cameraNames, String industryToken, final CLCallback<BMSCameraResult> resultCallback);

    void industrySubscription(JSONArray cameraList, String deviceId, String industryToken, String version, final CLCallback<BMSBaseResponse> resultCallback);

    /**
     * The pre-login, verify-code, login, logout and password calls take no industryToken
     * parameter.
     */
    void industryPreLogin(String name, String zone, String deviceId, int type, final CLCallback<BMSPreLoginResult> resultCallback);

    void industryCheckVerifyCode(String name, String zone, int type, String code, final CLCallback<BMSVerifyCheckResult> resultCallback);

    void industryLogin(String name, String extraInfo, String code, String confirmPassword, String zone, int type, int serviceType, String deviceId, final CLCallback<BMSLoginResult> resultCallback);

    /**
     * Takes only a callback, so the session to end is not passed as an argument.
     */
    void industryLogout(final CLCallback<BMSBaseResponse> resultCallback);

    void industryStarCamera(int cameraId, String industryToken, final CLCallback<BMSStarResult> resultCallback);

    void industryUnStarCamera(int cameraId, String industryToken, final CLCallback<BMSBaseResponse> resultCallback);

    void industryStarList(int cursor, String industryToken, final CLCallback<BMSDeviceListResult> resultCallback);

    void industryResetPwd(String oldPwd, String newPwd, String phone, String countryCode, final CLCallback<BMSBaseResponse> resultCallback);

    void industryModifyPwd(String confirmNewPwd, String oldPwd, String newPwd, String extraInfo, final CLCallback<BMSBaseResponse> resultCallback);

    void industryCancelShareDevice(int shareId, String deviceId, final CLCallback<BMSBaseResponse> resultCallback);

    void industryGetVerifyCode(String deviceId, String appName, int deliveryMethod, final CLCallback<BMSBaseResponse> resultCallback);

}
