package com.bradevio.clhttpclient.api.protocol.smb;

import android.content.Context;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.model.ChangePasswordResult;
import com.bradevio.clhttpclient.api.model.ForgetPasswordResult;
import com.bradevio.clhttpclient.api.model.GBGetDeviceListResult;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.clhttpclient.api.model.SMBCheckVerifyCodeResult;
import com.bradevio.clhttpclient.api.model.SMBGetDeviceListResult;
import com.bradevio.clhttpclient.api.model.SMBGetStoreAllCountResult;
import com.bradevio.clhttpclient.api.model.SMBGetStoreListResult;
import com.bradevio.clhttpclient.api.model.SMBGetStoreResult;
import com.bradevio.clhttpclient.api.model.SMBLoginResult;
import com.bradevio.clhttpclient.api.model.SMBRequestResult;
import com.bradevio.clhttpclient.api.model.SMBSearchStoreListResult;
import com.bradevio.clhttpclient.api.model.ShareOrgBranch;
import com.bradevio.clhttpclient.api.model.SmbDeleteGroupDeviceResult;
import com.bradevio.clhttpclient.api.model.SmbDeviceAddGroupResult;
import com.bradevio.clhttpclient.api.model.SmbGetShareDeviceInfo;
import com.bradevio.clhttpclient.api.model.SmbGroupDeviceListResult;
import com.bradevio.clhttpclient.api.model.SmbStoreRoot;

import java.util.List;

/**
 * Every asynchronous call here delivers its result through the CLCallback. T is chosen by the
 * caller within the bound, so a subclass of the result model can be requested. Most calls take the
 * login token as their first argument. getStoreRoot and queryStore take none, and
 * queryShareStoreByDeviceIds takes none either. Paging values such as pageNo and pageSize are
 * passed as strings, not numbers. smbGetDeviceList also needs an Android Context.
 */
public interface ISmb extends IBaseConfig {


    /**
     * 微商户忘记密码
     *
     * @param phone    手机号
     * @param callback 回调
     */
    <T extends ForgetPasswordResult> void smbForgetPassword(String phone, CLCallback<T> callback);

    /**
     * 微商户修改密码
     *
     * @param token       登录凭证
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @param callback    回调
     */
    <T extends ChangePasswordResult> void smbGbChangePassword(String token, String oldPassword, String newPassword, CLCallback<T> callback);

    /**
     * 微商户检验验证码
     *
     * @param phone      手机号
     * @param language   语言
     * @param verifyCode 验证码
     * @param callback   回调
     */
    <T extends SMBCheckVerifyCodeResult> void checkVerifyCode(String phone, String language, String verifyCode, CLCallback<T> callback);

    /**
     * 微商户登录
     *
     * @param countryCode 手机国家码
     * @param phone       手机号
     * @param language    语言
     * @param password    密码
     * @param callback    回调
     */
    <T extends SMBLoginResult> void gbLogin(String countryCode, String phone, String language, String password, String clientId, CLCallback<T> callback);

    /**
     * 微商户登出
     *
     * @param token    token
     * @param callback 回调
     */
    <T extends SMBRequestResult> void smbLogout(String token, CLCallback<T> callback);

    /**
     * 切换店铺列表
     *
     * @param token    token
     * @param callback 回调
     */
    <T extends SMBGetStoreListResult> void gbGetStoreList(String token, CLCallback<T> callback);

    /**
     * 店铺下的警情列表
     *
     * @param token     token
     * @param storeId   storeId
     * @param storeName storeName
     * @param pageNo    当前页
     * @param callback  回调
     */
    <T extends GBGetDeviceListResult> void gbGetDeviceList(String token, String storeId, String storeName, String pageNo, CLCallback<T> callback);

    /**
     * 获取店铺列表
     *
     * @param token    token
     * @param callback 回调
     */
    <T extends SMBGetStoreListResult> void smbGetStoreList(String token, CLCallback<T> callback);

    /**
     * 获取设备列表
     *
     * @param context the context
     * @param token   the token
     */
    <T extends SMBGetDeviceListResult> void smbGetDeviceList(Context context, String token, CLCallback<T> callback);

    /**
     * 根据店铺名称搜索店铺
     *
     * @param storeName 店铺名称
     * @param callback  回调
     */
    <T extends SMBGetStoreResult> void queryStore(String storeName, CLCallback<T> callback);

    /**
     * 根据店铺名称搜索店铺
     *
     * @param nextKey   头标
     * @param storeName 店铺名称
     * @param pageNo    当前页
     * @param callback  回调
     */

    <T extends SMBGetStoreResult> void queryStoreByName(String nextKey, String storeName, String pageNo, String pageSize, CLCallback<T> callback);

    /**
     * 根据设备序列号搜索店铺
     *
     * @param deviceId 设备序列号
     * @param callback 回调
     */
    <T extends ShareOrgBranch> void queryShareStoreByDeviceIds(String deviceId, CLCallback<T> callback);

    /**
     * 获取当前所有店铺下的设备总数
     *
     * @param token    token
     * @param branchs  店铺id
     * @param callback 回调
     */
    <T extends SMBGetStoreAllCountResult> void getStoreAllDeviceCount(String token, List<String> branchs, CLCallback<T> callback);

    /**
     * 修改设备名字
     *
     * @param token    token
     * @param uuid     设备序列号
     * @param name     设备名称
     * @param callback 回调
     */
    <T extends SMBRequestResult> void smbUpdateDeviceName(String token, String uuid, String name, CLCallback<T> callback);

    /**
     * 第三方分享列表
     *
     * @param token    token
     * @param callback 回调
     */
    <T extends SmbGetShareDeviceInfo> void smbGetSharedDeviceListGb(String token, String storeName, CLCallback<T> callback);

    /**
     * Synchronous counterpart of smbGetSharedDeviceListGb. It returns the share list directly
     * instead of through a callback.
     */
    SmbGetShareDeviceInfo smbGetSharedDeviceListGbSync(String token, String storeName);

    /**
     * 微商户取消分享
     *
     * @param token    token
     * @param deviceId 设备序列号
     * @param phone    电话
     * @param storeId  第三方id
     * @param callback 回调
     */
    <T extends SMBRequestResult> void smbCancelShare(String token, String deviceId, String phone, String storeId, CLCallback<T> callback);

    /**
     * 初始化用户根节点--获取当前用户可用组织机构及店铺节点
     */
    <T extends SmbStoreRoot> void getStoreRoot(CLCallback<T> callback);

    <T extends SMBGetDeviceListResult> void gbSmbDeviceInfoGB(String token, String storeId, List<String> devIds, CLCallback<T> callback);


    /*搜索banner列表*/
    public <T extends SMBSearchStoreListResult> void smbGetQueryStore(String token, CLCallback<T> callback);

    /**
     * 重置密码
     *
     * @param token       token
     * @param newPassword 新密码
     * @param confirm     确认密码
     * @param callback    回调
     */
    <T extends SMBRequestResult> void smbResetPassword(String token, String newPassword, String confirm, CLCallback<T> callback);

    /**
     * 获取分组设备列表
     *
     * @param token    the token
     * @param groupId  the group id
     * @param branchId the store id
     * @param callback the callback
     */
    <T extends SmbGroupDeviceListResult> void smbGetGroupDeviceList(String token, String groupId, String branchId, CLCallback<T> callback);

    /**
     * 给店铺添加分组
     *
     * @param token    token
     * @param devId    devId
     * @param branchId branchId
     * @param group    group
     * @param callback callback
     */
    <T extends SmbDeviceAddGroupResult> void smbDeviceAddGroup(String token, String devId, String branchId, String group, String groupName, CLCallback<T> callback);

    /**
     * 删除分组
     *
     * @param token    token
     * @param devId    devId
     * @param branchId branchId
     * @param group    group
     * @param callback callback
     */
    <T extends SmbDeleteGroupDeviceResult> void smbDeleteGroupDevice(String token, String devId, String branchId, String group, CLCallback<T> callback);

    /**
     * 获取二级节点设备列表
     *
     * @param token    token
     * @param branchId branchId
     * @param callback callback
     */
    <T extends GetDeviceListResult> void smbGetDeviceSecondList(String token, String branchId, CLCallback<T> callback);
}
