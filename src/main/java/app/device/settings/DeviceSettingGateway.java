package app.device.settings;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.v4.http.api.model.NHEBaseModel;

import java.util.List;
import java.util.Map;

import http.ResultCallback;

/**
 * Reads and writes device settings. Get it through AttributeConverterRegistry.getInstance(). The
 * shown implementation answers most calls from ThreadManager tasks, so callbacks need not arrive
 * on the caller's thread. queryAttributes appends two ids to attrIds, so that list must be
 * mutable.
 */
public interface DeviceSettingGateway {


    /**
     * 设置设备昵称
     *
     * @param uid
     * @param sharedToken
     * @param attributeName
     * @param callback
     */
    void saveDeviceName(final String uid, final String sharedToken, final String attributeName, ResultCallback<NHEBaseModel> callback);


    /**
     * 按路径保存设备设置。
     *
     * @param uid            设备唯一标识符。
     * @param sharedToken    表示会话或用户身份验证的共享令牌。
     * @param commandXmlPath 设置属性
     * @param commandXml     要保存的设置值。
     * @param callback       用于处理响应或错误的回调接口。
     */

    void saveSetting(final String uid, final String sharedToken, final String commandXmlPath, final Object commandXml, final CLCallback<EsdRequestResult> callback);


    /**
     * 保存属性
     *
     * @param uid
     * @param sharedToken
     * @param attribute
     * @param callback
     */
    void saveAttribute(String uid, String sharedToken, SettingAttributeModel attribute, ResultCallback<NHEBaseModel> callback);


    /**
     * Get attribute key-value data
     *
     * @param uid
     * @param sharedToken
     * @param attrIds
     * @param callback
     */
    void queryAttributes(final String uid, final String sharedToken, final List<Integer> attrIds, final CLCallback<Map<Integer, String>> callback);


}
