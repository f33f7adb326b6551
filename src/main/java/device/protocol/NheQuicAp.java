/*
 * Holds the address for a TCP client connection in one shared instance and turns it into an
 * IMClient in createClient. setIpAndPort must run before createClient, which reads ip and port as
 * they stand. disconnect clears them to empty and 0 after the base disconnect.
 */
package device.protocol;

import bribedor.im.sdk.IMClient;

import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NheQuicAp extends AbstractNheQuicProtocol {

    private static volatile NheQuicAp instance;
    private String ip;
    private int port;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock keeps two threads from each creating one.
     */
    public static NheQuicAp getInstance() {
        if (instance == null) {
            synchronized (NheQuicAp.class) {
                if (instance == null) {
                    instance = new NheQuicAp();
                }
            }
        }
        return instance;
    }

    @Override
    String getTag() {
        return "NHEQuicAp";
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public void setIpAndPort(String ip, int port) {
        this.ip = ip;
        this.port = port;
        CLLog.d("NHEQuicAp", String.format("setApIpAndPort ip = %s, port = %s", ip, port));
    }

    @Override
    IMClient createClient() {
        JSONArray jsonArray = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            json.put("ip", ip);
            json.put("port", port);
            json.put("proto", "TCP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(json);
        return IMClient.create(jsonArray.toString(), String.format("2:%s", Long.toHexString(VIoTUserInfoCenter.getInstance().getUid())));
    }

    @Override
    public void disconnect() {
        super.disconnect();
        this.ip = "";
        this.port = 0;
    }
}
