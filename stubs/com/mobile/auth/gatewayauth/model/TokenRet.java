// Stand-in for the one-tap phone sign-in SDK's model.TokenRet (com.mobile.auth.gatewayauth, not served by Maven Central).
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

/** One answer of the sign-in service: result code, message, and the sign-in token when there is one. */
public class TokenRet {
    private String code;
    private String msg;
    private String token;
    private String vendorName;

    public static TokenRet fromJson(String json) {
        TokenRet ret = new TokenRet();
        try {
            JSONObject o = new JSONObject(json);
            ret.code = o.optString("code", null);
            ret.msg = o.optString("msg", null);
            ret.token = o.optString("token", null);
            ret.vendorName = o.optString("vendorName", null);
        } catch (JSONException e) {
            ret.msg = json;
        }
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "TokenRet{code='" + code + "', msg='" + msg + "', vendorName='" + vendorName + "'}";
    }
}
