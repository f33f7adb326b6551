/*
 * Extracts the JSON payload from a hybrid task by decoding its data string with H5Protocol. A null
 * task, empty data or a request that can't be decoded yields null.
 */
package app.hybrid2;

import android.text.TextUtils;

import app.renbetor.H5Protocol;
import app.renbetor.H5Request;

import dalrenor.HybridTask;

import org.json.JSONObject;

public class HybridJsonUtil {

    /**
     * Decodes the task's data and returns its JSON content, or null.
     */
    public static JSONObject parseData(HybridTask task) {
        if (task == null || TextUtils.isEmpty(task.data)) {
            return null;
        }
        H5Request h5Request = H5Protocol.decodeRequest(task.data);
        if (h5Request == null) {
            return null;
        }
        return h5Request.getInfo();

    }

}
