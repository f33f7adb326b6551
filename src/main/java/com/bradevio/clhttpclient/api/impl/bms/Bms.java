/*
 * Builds JSON request bodies and REST paths for a branch-and-camera management service, then sends
 * each through requestAsync against the host returned by the mDns field's getBMSDomain(). Login is
 * the only call that wraps the caller's callback. It parses the raw response into BMSLoginResult.
 * On success it copies the account name, password and first virtual-user token into the shared
 * AccountInfo held by CloudManager. Later calls that take a token expect it to be supplied by the
 * caller. Optional arguments are left out of the body when they are empty strings or below their
 * threshold.
 */
package com.bradevio.clhttpclient.api.impl.bms;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.AccountInfo;
import com.bradevio.clhttpclient.api.model.BMSBaseResponse;
import com.bradevio.clhttpclient.api.model.BMSCameraResult;
import com.bradevio.clhttpclient.api.model.bms.BMSBranchListResult;
import com.bradevio.clhttpclient.api.model.bms.BMSBranchResult;
import com.bradevio.clhttpclient.api.model.bms.BMSDeviceListResult;
import com.bradevio.clhttpclient.api.model.bms.BMSLoginResult;
import com.bradevio.clhttpclient.api.model.bms.BMSPreLoginResult;
import com.bradevio.clhttpclient.api.model.bms.BMSStarResult;
import com.bradevio.clhttpclient.api.model.bms.BMSVerifyCheckResult;
import com.bradevio.clhttpclient.api.protocol.bms.IBms;
import com.bradevio.httpclient.http.CLResponse;
import com.bradevio.httpclient.http.InnerCallback;
import com.bradevio.httpclient.http.RestfulType;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.common.utils.MD5Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Bms extends BaseRequestWrapper implements IBms {

    private static final String TAG = "Bms";

    private static final String URL_PRE_LOGIN = "/ms/v1/users/sessions/pre"; // 预登录接口

    private static final String URL_LOGIN = "/api/v1/users/sessions"; // 登录接口

    private static final String URL_BMS_VERIFY_CODE = "/ms/v1/verifycodes"; // 获取验证码

    private static final String URL_CHECK_VERIFY = "/ms/v1/verifycodes/exists"; // 校验验证码

    private static final String URL_MODIFY_PWD = "/api/v1/users/self/pwd"; // 修改密码

    private static final String URL_RESET_PWD = "/ms/v1/users/pwd"; // 重置密码

    private static final String URL_CAMERA_INFO = "/api/v1/cameras"; // 获取设备信息

    /**
     * The %s placeholders here and in the other path templates are filled by String.format, so an
     * int camera id of 12 becomes "/api/v1/cameras/12/name".
     */
    private static final String URL_MODIFY_NAME = "/api/v1/cameras/%s/name"; // 修改设备名

    private static final String URL_CANCEL_DEVICE = "/api/v1/cameras/%s"; // 取消设备共享

    private static final String URL_CAMERA_LIST = "/api/v1/branches/%s/cameras"; // 获取设备列表

    private static final String URL_BRANCH_CHILDREN = "/api/v1/branches/%s/children"; // 获取部门

    private static final String URL_CURRENT_BRANCH = "/api/v1/branches/%s"; // 获取当前部门

    private static final String URL_SUBSCRIPTION = "/api/v1/subscriptions"; // 获取推流订阅

    private static final String URL_SEARCH_BRANCH = "/api/v1/branches"; // 根据关键词搜索部门

    private static final String URL_STAR_CAMERA = "/api/v1/star/cameras"; // 收藏设备

    private static final String URL_UN_STAR_CAMERA = "/api/v1/star/cameras/%s"; // 取消收藏

    private static final String URL_STAR_LIST = "/api/v1/star/cameras"; // 收藏列表

    /**
     * Private, so instances come only from createRequest, which hands them out typed as the IBms
     * interface.
     */
    private Bms(IDns mDns) {
        this.mDns = mDns;
    }

    public static IBms createRequest(@NonNull IDns dns) {
        return new Bms(dns);
    }

    /**
     * Only a result with code 0 changes any state. It writes into the AccountInfo instance that
     * CloudManager.getInstance() returns, so other users of that instance see the new login. The
     * region argument is not read here.
     */
    private void processLoginResult(BMSLoginResult result, String userAccount
                 , String userPassword, String region) {
        if (result == null) {
            return;
        }
        CLLog.d(TAG, String.format("loginT account=[%s], result code=[%s], error=[%s]", userAccount, result.getCode(), result.getMsg()));

        if (result.getCode() == 0) {
            AccountInfo accountInfo = CloudManager.getInstance().getAccountInfo();
            if (result.getData() != null) {
                // One account string fills user name, phone number and account alike. The stored
                // password is the plain one passed in, not the MD5 digest sent in the request.
                accountInfo.setUserName(userAccount);
                accountInfo.setPhoneNumber(userAccount);
                accountInfo.setAccount(userAccount);
                accountInfo.setPassword(userPassword);

                // Token, short token and uid are copied only when user, org and a non-empty
                // virtual user list are all present. Otherwise AccountInfo keeps its earlier token
                // values.
                if (result.getData().getUser() != null && result.getData().getOrg() != null
                        && result.getData().getOrg().getVirtualUserVOList() != null
                        && !result.getData().getOrg().getVirtualUserVOList().isEmpty()) {
                    // Only the first virtual user is used; any further entries in the list are
                    // ignored.
                    accountInfo.setToken(result.getData().getOrg().getVirtualUserVOList().get(0).getToken());
                    accountInfo.setShortToken(result.getData().getOrg().getVirtualUserVOList().get(0).getShortToken());
                    accountInfo.setUid(result.getData().getOrg().getVirtualUserVOList().get(0).getUid());
                }
            }
        }
    }

    @Override
    public void industryBranchChildren(String rootBranchId, String token, CLCallback<BMSBranchListResult> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("branchId", rootBranchId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The branch id goes both into the path, via String.format, and into the JSON body passed
        // with the GET request.
        requestAsync(mDns.getBMSDomain(), String.format(URL_BRANCH_CHILDREN, rootBranchId),
                token, jsonObject.toString(), RestfulType.GET, callback);
    }

    @Override
    public void industryCameraInfo(List<String> macs, List<String> serialNos, List<String> shareIds,
                                   String token, CLCallback<BMSCameraResult> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null or empty list is omitted from the body, so passing all three as null sends
            // "{}".
            if (macs != null && macs.size() > 0) {
                // Gson turns the list into a JSON text that is stored as a string value. For
                // example ["A","B"] becomes "macs":"[\"A\",\"B\"]", not a nested JSON array.
                String r = new Gson().toJson(macs);
                jsonObject.put("macs", r);
            }

            if (serialNos != null && serialNos.size() > 0) {
                String r = new Gson().toJson(serialNos);
                jsonObject.put("serialNos", r);
            }

            if (shareIds != null && shareIds.size() > 0) {
                String r = new Gson().toJson(shareIds);
                jsonObject.put("shareIds", r);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getBMSDomain(), URL_CAMERA_INFO, token, jsonObject.toString(), RestfulType.GET, callback);
    }

    @Override
    public void industryCancelShareDevice(int cameraId, String token, CLCallback<BMSBaseResponse> callback) {
        JSONObject jsonObject = new JSONObject();

        // Nothing is put into the body, so "{}" is sent; the camera id travels only in the path.
        requestAsync(mDns.getBMSDomain(), String.format(URL_CANCEL_DEVICE, cameraId), token, jsonObject.toString(), RestfulType.DELETE, callback);
    }

    @Override
    public void industryCheckVerifyCode(String phone, String email, int verifyCodeType,
                                        String verifyCode, CLCallback<BMSVerifyCheckResult> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(phone)) {
                jsonObject.put("phone", phone);
            }

            if (!TextUtils.isEmpty(email)) {
                jsonObject.put("email", email);
            }

            // Unlike industryGetVerifyCode, type and code are always put, even when type is
            // negative or code is null.
            jsonObject.put("type", verifyCodeType);
            jsonObject.put("code", verifyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This overload of requestAsync takes no token, and the same holds for getting a code,
        // pre-login and logout.
        requestAsync(mDns.getBMSDomain(), URL_CHECK_VERIFY, jsonObject.toString(), RestfulType.POST, callback);
    }

    @Override
    public void industryCurrentBranch(String rootBranchId, String token, CLCallback<BMSBranchResult> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("branchId", rootBranchId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getBMSDomain(), String.format(URL_CURRENT_BRANCH, rootBranchId), token, jsonObject.toString(), RestfulType.GET, callback);
    }

    @Override
    public void industryDeviceList(String branchId, String token, CLCallback<BMSDeviceListResult> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("branchId", branchId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getBMSDomain(), String.format(URL_CAMERA_LIST, branchId), token, jsonObject.toString(), RestfulType.GET, callback);
    }

    @Override
    public void industryGetVerifyCode(String phone, String email, int type, CLCallback<BMSBaseResponse> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(phone)) jsonObject.put("phone", phone);
            if (!TextUtils.isEmpty(email)) jsonObject.put("email", email);
            // A negative type leaves the key out of the body entirely.
            if (type >= 0) jsonObject.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getBMSDomain(), URL_BMS_VERIFY_CODE, jsonObject.toString(), RestfulType.POST, callback);
    }

    @Override
    public void industryLogin(final String userAccount, final String userPassword, String verifyCode,
                              String token, String orgName, int orgId, int orgType,
                              String clientVersion, CLCallback<BMSLoginResult> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // With no token, this is a credential login and the body carries the account details.
            // With a token, only the three return flags below are sent.
            if (TextUtils.isEmpty(token)) {
                jsonObject.put("username", userAccount);

                if (!TextUtils.isEmpty(userPassword)) {
                    // The password is sent as its MD5 digest; an empty password is omitted, so a
                    // login can rely on verifyCode alone.
                    jsonObject.put("pwd", MD5Utils.md5(userPassword));
                }

                if (!TextUtils.isEmpty(verifyCode)) {
                    jsonObject.put("verifyCode", verifyCode);
                }

                if (!TextUtils.isEmpty(orgName)) {
                    jsonObject.put("orgName", orgName);
                }

                // The thresholds differ: orgId must be positive, while orgType 0 is still sent and
                // only negatives are dropped.
                if (orgId > 0) {
                    jsonObject.put("orgId", orgId);
                }

                if (orgType >= 0) {
                    jsonObject.put("orgType", orgType);
                }

                JSONObject jsonClientInfo = new JSONObject();
                jsonClientInfo.put("clientType", "app");
                jsonClientInfo.put("clientVersion", clientVersion);
                // Model name and SDK level are joined with no separator, so model "X1" on SDK 33
                // gives "X133".
                jsonClientInfo.put("systemVersion", Build.MODEL + Build.VERSION.SDK_INT);
                jsonObject.put("clientInfo", jsonClientInfo);
            }

            // These flags are put in both branches, so a token login still asks for org, virtual
            // users and root branches.
            jsonObject.put("returnOrg", true);
            jsonObject.put("returnVirtualUser", true);
            jsonObject.put("returnRootBranches", true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The HTTP method follows the same token test: POST for a credential login, GET when
        // re-using a token.
        requestAsync(mDns.getBMSDomain(), URL_LOGIN, token, jsonObject.toString(), TextUtils.isEmpty(token) ? RestfulType.POST : RestfulType.GET, new InnerCallback() {
            @Override
            public void onResponse(CLResponse clResponse) {
                // A null response is passed on as null, with no result object built.
                if (clResponse == null) {
                    if (callback != null) {
                        callback.onResponse(null);
                    }
                    return;
                }

                // This default object is what the callback gets when sdkCode is non-zero, the
                // message is empty, or parsing throws. Only a successful parse replaces it.
                BMSLoginResult result = new BMSLoginResult();

                try {
                    if (clResponse.getSdkCode() == 0 && !TextUtils.isEmpty(clResponse.getMessage())) {
                        result = GsonUtils.gsonToModel(clResponse.getMessage(), BMSLoginResult.class);

                        // AccountInfo is updated before the caller's callback runs, so the
                        // callback can already read the new token.
                        processLoginResult(result, userAccount, userPassword, "");
                    }
                } catch (Exception e) {
                    // A failure inside processLoginResult lands here as well. In that case the
                    // parsed result is still delivered, even though AccountInfo may be only partly
                    // updated.
                    e.printStackTrace();
                }

                if (callback != null) {
                    callback.onResponse(result);
                }
            }
        });
    }

    @Override
    public void industryLogout(CLCallback<BMSBaseResponse> callback) {
        JSONObject jsonObject = new JSONObject();

        // Logout reuses the login path with DELETE and takes no token argument; the body is an
        // empty "{}".
        requestAsync(mDns.getBMSDomain(), URL_LOGIN, jsonObject.toString(), RestfulType.DELETE, callback);
    }

    @Override
    public void industryModifyDeviceName(int cameraId,
                                         String name, String token, CLCallback<BMSBaseResponse> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getBMSDomain(), String.format(URL_MODIFY_NAME, cameraId), token, jsonObject.toString(), RestfulType.PUT, callback);
    }

    @Override
    public void industryModifyPwd(String account, String newPassword, String oldPassword,
                                  String token, CLCallback<BMSBaseResponse> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both passwords are hashed with MD5 before sending; the account argument does not go
            // into the body.
            jsonObject.put("password", MD5Utils.md5(newPassword));
            jsonObject.put("oldPassword", MD5Utils.md5(oldPassword));
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getBMSDomain(), URL_MODIFY_PWD, token, jsonObject.toString(), RestfulType.PUT, callback);
    }

    @Override
    public void industryPreLogin(String account, String password, String verifyCode, int orgType,
                                 CLCallback<BMSPreLoginResult> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", account);
            if (!TextUtils.isEmpty(password)) jsonObject.put("pwd", MD5Utils.md5(password));
            if (!TextUtils.isEmpty(verifyCode)) jsonObject.put("verifyCode", verifyCode);
            if (orgType >= 0) jsonObject.put("orgType", orgType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getBMSDomain(), URL_PRE_LOGIN, jsonObject.toString(), RestfulType.POST, callback);
    }

    @Override
    public void industryResetPwd(String account, String newPassword, String verifyCode,
                                 String token, CLCallback<BMSBaseResponse> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", account);

            // The user name is always sent, while an empty new password or verify code is omitted.
            if (!TextUtils.isEmpty(newPassword)) {
                jsonObject.put("password", MD5Utils.md5(newPassword));
            }

            if (!TextUtils.isEmpty(verifyCode)) {
                jsonObject.put("verifyCode", verifyCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getBMSDomain(), URL_RESET_PWD, token, jsonObject.toString(), RestfulType.PUT, callback);
    }

    @Override
    public void industrySearchBranch(String rootBranchId, String nameKeyWord, int deviceType, boolean needTree,
                                     String token, CLCallback<BMSBranchListResult> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // rootBranchId is always put, even when null. Name is added only when the keyword is
            // non-empty.
            jsonObject.put("rootBranchId", rootBranchId);

            if (!TextUtils.isEmpty(nameKeyWord)) {
                jsonObject.put("name", nameKeyWord);
            }

            // A negative deviceType leaves out the "tag" filter.
            if (deviceType >= 0) {
                jsonObject.put("tag", deviceType);
            }

            // returnTree is always sent, as true or false from needTree.
            jsonObject.put("returnTree", needTree);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getBMSDomain(), URL_SEARCH_BRANCH, token, jsonObject.toString(), RestfulType.GET, callback);
    }

    @Override
    public void industryStarCamera(int cameraId, String token,
                                   CLCallback<BMSStarResult> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cameraId", cameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getBMSDomain(), URL_STAR_CAMERA, token, jsonObject.toString(), RestfulType.POST, callback);
    }

    @Override
    public void industryStarList(int userId, String token, CLCallback<BMSDeviceListResult> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The star list is keyed by userId in the body, while starring sends cameraId. Both
            // use the same path with POST versus GET.
            jsonObject.put("userId", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getBMSDomain(), URL_STAR_LIST, token, jsonObject.toString(), RestfulType.GET, callback);
    }

    @Override
    public void industrySubscription(JSONArray cameraIds, String locale, String zoneId,
                                     String token, CLCallback<BMSBaseResponse> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // cameraIds is put as a JSONArray, so it is serialized as a nested array, unlike the
            // string-encoded lists in industryCameraInfo.
            jsonObject.put("cameraIds", cameraIds);
            jsonObject.put("locale", locale);
            jsonObject.put("zoneId", zoneId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getBMSDomain(), URL_SUBSCRIPTION, token, jsonObject.toString(), RestfulType.POST, callback);
    }

    @Override
    public void industryUnStarCamera(int cameraId, String token, CLCallback<BMSBaseResponse> callback) {
        JSONObject jsonObject = new JSONObject();
        // The body is left empty as "{}"; the camera to unstar is named only in the formatted
        // path.
        requestAsync(mDns.getBMSDomain(), String.format(URL_UN_STAR_CAMERA, cameraId), token, jsonObject.toString(), RestfulType.DELETE, callback);
    }
}
