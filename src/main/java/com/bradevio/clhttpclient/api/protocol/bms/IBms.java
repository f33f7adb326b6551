/*
 * Declares branch, device, camera, star, account and verification-code operations, each delivering
 * a fixed BMS result type to its callback rather than a caller-chosen generic subtype.
 */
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
     * token explicitly instead of reading it from stored state.
     */
    void industryCurrentBranch(String rootBranchId, String token, final CLCallback<BMSBranchResult> resultCallback);

    /**
     * Delivers a list result, the same type as industrySearchBranch, whereas industryCurrentBranch
     * delivers a single BMSBranchResult.
     */
    void industryBranchChildren(String rootBranchId, String token, final CLCallback<BMSBranchListResult> resultCallback);

    /**
     * Adds a name keyword, an int deviceType and a needTree flag to the rootBranchId that the two
     * calls above also take.
     */
    void industrySearchBranch(String rootBranchId, String nameKeyWord, int deviceType, boolean needTree, String token, final CLCallback<BMSBranchListResult> resultCallback);

    void industryDeviceList(String branchId, String token, final CLCallback<BMSDeviceListResult> resultCallback);

    /**
     * Cameras are addressed by an int cameraId here and in the star, unstar and cancel-share
     * calls.
     */
    void industryModifyDeviceName(int cameraId, String name, String token, final CLCallback<BMSBaseResponse> resultCallback);

    /**
     * Takes three lists of identifiers (MACs, serial numbers, share ids) instead of a cameraId.
     */
    void industryCameraInfo(List<String> macs, List<String> serialNos, List<String> shareIds, String token, final CLCallback<BMSCameraResult> resultCallback);

    /**
     * cameraIds arrives as a JSONArray, unlike the List parameters of industryCameraInfo.
     */
    void industrySubscription(JSONArray cameraIds, String locale, String zoneId, String token, final CLCallback<BMSBaseResponse> resultCallback);

    /**
     * The pre-login, verify-code and logout calls take no token parameter.
     */
    void industryPreLogin(String account, String password, String verifyCode, int orgType, final CLCallback<BMSPreLoginResult> resultCallback);

    void industryCheckVerifyCode(String phone, String email, int verifyCodeType, String verifyCode, final CLCallback<BMSVerifyCheckResult> resultCallback);

    /**
     * Besides the credentials it takes a token, the organization name, id and type, and a client
     * version string; orgType also appears in industryPreLogin.
     */
    void industryLogin(String userAccount, String userPassword, String verifyCode, String token, String orgName, int orgId, int orgType, String clientVersion, final CLCallback<BMSLoginResult> resultCallback);

    void industryLogout(final CLCallback<BMSBaseResponse> resultCallback);

    /**
     * Starring yields a BMSStarResult, while unstarring yields only a BMSBaseResponse.
     */
    void industryStarCamera(int cameraId, String token, final CLCallback<BMSStarResult> resultCallback);

    void industryUnStarCamera(int cameraId, String token, final CLCallback<BMSBaseResponse> resultCallback);

    /**
     * Keyed by an int userId, it delivers the same BMSDeviceListResult type as industryDeviceList.
     */
    void industryStarList(int userId, String token, final CLCallback<BMSDeviceListResult> resultCallback);

    /**
     * A reset is authorized by a verifyCode, whereas industryModifyPwd takes the oldPassword
     * instead.
     */
    void industryResetPwd(String account, String newPassword, String verifyCode, String token, final CLCallback<BMSBaseResponse> resultCallback);

    void industryModifyPwd(String account, String newPassword, String oldPassword, String token, final CLCallback<BMSBaseResponse> resultCallback);

    void industryCancelShareDevice(int cameraId, String token, final CLCallback<BMSBaseResponse> resultCallback);

    /**
     * Takes both phone and email plus an int type, the same contact inputs that
     * industryCheckVerifyCode takes.
     */
    void industryGetVerifyCode(String phone, String email, int type, final CLCallback<BMSBaseResponse> resultCallback);

}
