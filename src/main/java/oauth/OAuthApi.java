/*
 * Builds JSON request bodies for the canary settings and OAuth token endpoints and sends each with
 * requestAsync to the soul server host taken from the IDns given at construction. Every body wraps
 * its fields in a top-level "data" object. A JSONException is only printed, and whatever was built
 * before it is still sent.
 */
package oauth;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.v4.http.api.ApiRequestWrapper;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHEGetCanaryEid;
import com.bradevio.v4.http.api.model.NHERefreshTokenResult;
import com.bradevio.v4.http.api.protocol.auth.IOAuth;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import http.ResultCallback;

public class OAuthApi extends ApiRequestWrapper implements IOAuth {

  /**
   * mDns is inherited from ApiRequestWrapper and must be set here, since every request reads its
   * host from it.
   */
  public OAuthApi(@NonNull IDns dns) {
    this.mDns = dns;
  }

  @Override
  public void getUserDeviceSettings(String did, List<Integer> ids, String pkg,
      ResultCallback<NHEGetCanaryEid> callback) {
    JSONObject object = new JSONObject();
    JSONObject params = new JSONObject();
    // For ids [3, 7], attributeIdList becomes [3,7]; a null list sends an empty array.
    JSONArray idsJson = new JSONArray();
    JSONArray dimensionReqs = new JSONArray();
    // dimensionReqs always holds three entries in this order: the OS, the product key from
    // VIoTConfigCenter and the bundle ID.
    try {
      JSONObject os = new JSONObject();
      os.put("name", "Android").put("type", "os");
      dimensionReqs.put(os);

      JSONObject pk = new JSONObject();
      pk.put("name", VIoTConfigCenter.getInstance().getProductKey()).put("type", "pk");
      dimensionReqs.put(pk);

      JSONObject bid = new JSONObject();
      // A null or empty pkg falls back to "com.bradevio.v4.http".
      bid.put("type", "bid").put("name", TextUtils.isEmpty(pkg) ? "com.bradevio.v4.http" : pkg);
      dimensionReqs.put(bid);
      params.put("dimensionReqs", dimensionReqs);

      if (ids != null) {
        for (Integer id : ids) {
          idsJson.put(id);
        }
      }

      JSONObject entityId = new JSONObject();
      // The uid is concatenated with "" so it is sent as a JSON string; did is sent as given.
      entityId.put("uid", VIoTUserInfoCenter.getInstance().getUid() + "").put("did", did);
      params.put("entityId", entityId);

      params.put("entityType", 2);
      params.put("attributeIdList", idsJson);
      object.put("data", params);

    } catch (JSONException e) {
      e.printStackTrace();
    }
    requestAsync(mDns.getSoulServer(), "/canary/entity/eid", object.toString(),
        1, callback);
  }

  @Override
  public void refreshToken(String uid, String bid,
      ResultCallback<NHERefreshTokenResult> callback) {
    JSONObject object = new JSONObject();
    JSONObject params = new JSONObject();
    try {
      // The uid argument is sent as refreshToken and bid as grantType.
      params.put("refreshToken", uid);
      params.put("grantType", bid);
      object.put("data", params);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    requestAsync(mDns.getSoulServer(), "/oauth/token", object.toString(), 1, callback);
  }

  @Override
  public void saveUserDeviceSettings(String did, SettingAttributeModel key,
      ResultCallback<NHEBaseModel> callback) {
    JSONObject object = new JSONObject();
    JSONObject params = new JSONObject();
    JSONArray attribute = new JSONArray();
    // The single key is wrapped in a list, so ayAttributeModel always holds one element. A null
    // key throws NullPointerException at getId, which the JSONException catch does not stop.
    List<SettingAttributeModel> dimensionReqs = new ArrayList<>();
    dimensionReqs.add(key);
    try {
      for (SettingAttributeModel r : dimensionReqs) {
        JSONObject os = new JSONObject();
        os.put("id", r.getId()).put("value", r.getValue());
        attribute.put(os);
      }
      params.put("ayAttributeModel", attribute);

      JSONObject entityId = new JSONObject();
      entityId.put("uid", VIoTUserInfoCenter.getInstance().getUid() + "").put("did", did);
      params.put("entityId", entityId);
      params.put("entityType", 2);
      object.put("data", params);

    } catch (JSONException e) {
      e.printStackTrace();
    }
    requestAsync(mDns.getSoulServer(), "/canary/entity/save/eid", object.toString(), 1,
        callback);
  }
}
