/*
 * Sends device media, playback, ptz and status requests to the server address returned by
 * mDns.getNerveServer(). Each request method puts its arguments into a JSON object, nests it under
 * a "data" key, and passes the text to the inherited requestAsync with a path, the constant 1 and
 * the caller's callback. Results come back only through that callback. create hands out the object
 * wrapped by VIoTProxyFactory instead of as a bare instance.
 */
package app.gb.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.gb.BeanBaseGb;
import com.bradevio.clhttpclient.api.model.gb.BeanDeviceStatusResult;
import com.bradevio.clhttpclient.api.model.gb.BeanRecorderResult;
import com.bradevio.clhttpclient.api.model.gb.BeanStreamInfoResult;
import com.bradevio.v4.http.api.ApiRequestWrapper;
import com.bradevio.v4.http.api.protocol.gb.IGb;
import com.v2.nhe.common.proxy.VIoTProxyFactory;

import http.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class GbApi extends ApiRequestWrapper implements IGb {
  /**
   * mDns is not declared here, so it comes from ApiRequestWrapper. Every request method reads the
   * server address from it at call time.
   */
  public GbApi(@NonNull IDns dns) {
    mDns = dns;
  }

  /**
   * Wraps a new instance in a proxy created by VIoTProxyFactory.
   */
  public static IGb create(@NonNull IDns dns) {
    // The result is cast to IGb, so newInstance must return an object implementing that interface,
    // or a ClassCastException is thrown here.
    return (IGb) new VIoTProxyFactory().newInstance(new GbApi(dns));
  }

  @Override
  public void gbDeviceMediaRecordQuery(String accessId, long startTime, long endTime, String type, ResultCallback<BeanRecorderResult> callback) {
    JSONObject parent = new JSONObject();
    JSONObject child = new JSONObject();
    try {
      child.put("accessId", accessId);
      // Times of 0 or below are left out. A positive time is sent as a decimal string: startTime 0
      // with endTime 5000 gives a data object holding endTime "5000" and no startTime key.
      if (startTime > 0) {
        child.put("startTime", String.valueOf(startTime));
      }
      if (endTime > 0) {
        child.put("endTime", String.valueOf(endTime));
      }
      child.put("type", type);
      parent.put("data", child);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    requestAsync(mDns.getNerveServer(), "/gb/device/media/record/query", parent.toString(), 1, callback);
  }

  @Override
  public void gbDevicePlayStart(String accessId, int type, long startTime, long endTime, ResultCallback<BeanStreamInfoResult> callback) {
    JSONObject parent = new JSONObject();
    JSONObject child = new JSONObject();
    try {
      child.put("accessId", accessId);
      // Unlike the string type of the record query, type is sent here as a JSON number. The times
      // follow the same positive-only rule.
      child.put("type", type);
      if (startTime > 0) {
        child.put("startTime", String.valueOf(startTime));
      }
      if (endTime > 0) {
        child.put("endTime", String.valueOf(endTime));
      }
      parent.put("data", child);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    requestAsync(mDns.getNerveServer(), "/gb/device/media/play", parent.toString(), 1, callback);
  }

  @Override
  public void gbDevicePlayStop(String subscribeId, String subscribeToken, ResultCallback<BeanBaseGb> callback) {
    JSONObject parent = new JSONObject();
    JSONObject child = new JSONObject();
    try {
      // Both values are put without checks. org.json drops a key whose value is null, so a null
      // argument leaves that key out of the body.
      child.put("subscribeId", subscribeId);
      child.put("subscribeToken", subscribeToken);
      parent.put("data", child);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    requestAsync(mDns.getNerveServer(), "/gb/device/media/stop", parent.toString(), 1, callback);
  }

  @Override
  public void gbDevicePlaybackControl(String subscribeId, String subscribeToken, String type, String range, String scale, ResultCallback<BeanBaseGb> callback) {
    JSONObject parent = new JSONObject();
    JSONObject child = new JSONObject();
    try {
      child.put("subscribeId", subscribeId);
      child.put("subscribeToken", subscribeToken);
      child.put("type", type);
      // TextUtils.isEmpty is true for both null and "", so range and scale are sent only when they
      // hold text, while type is always put.
      if (!TextUtils.isEmpty(range)) {
        child.put("range", range);
      }
      if (!TextUtils.isEmpty(scale)) {
        child.put("scale", scale);
      }
      parent.put("data", child);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    requestAsync(mDns.getNerveServer(), "/gb/device/media/playback/control", parent.toString(), 1, callback);
  }

  @Override
  public void gbDevicePtzControl(String subscribeId, String subscribeToken, String accessId, int code, int speed, ResultCallback<BeanBaseGb> callback) {
    JSONObject parent = new JSONObject();
    JSONObject child = new JSONObject();
    try {
      child.put("subscribeId", subscribeId);
      child.put("subscribeToken", subscribeToken);
      child.put("accessId", accessId);
      // code and speed go as JSON numbers, passed on with no range check.
      child.put("code", code);
      child.put("speed", speed);
      parent.put("data", child);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    requestAsync(mDns.getNerveServer(), "/gb/device/ptz/control", parent.toString(), 1, callback);
  }

  @Override
  public void gbDeviceStatusQuery(String accessId, ResultCallback<BeanDeviceStatusResult> callback) {
    JSONObject parent = new JSONObject();
    JSONObject child = new JSONObject();
    try {
      child.put("accessId", accessId);
      parent.put("data", child);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    requestAsync(mDns.getNerveServer(), "/gb/device/status", parent.toString(), 1, callback);
  }
}
