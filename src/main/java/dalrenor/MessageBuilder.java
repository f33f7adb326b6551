/*
 * Builds the standard message envelope and converts lists of maps to JSON arrays for
 * HybridMethods. The four shorter overloads fill the missing trailing arguments with null and end
 * in the five-argument form, so every envelope has the same keys.
 */
package dalrenor;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageBuilder {
    /*
     * 创建只带页面控制器名的消息体
     * */
    static JSONObject createModelData(String actionName){
        // The single argument becomes activity, not action, so action is always message here.
        return createModelData(null, actionName, null, null, null);
    }

    static JSONObject createModelData(String actionName, String activityName){

        return createModelData(actionName, activityName, null, null, null);
    }
    static JSONObject createModelData(String actionName, String activityName, String messageId){
        return createModelData(actionName, activityName, messageId, null, null);
    }
    static JSONObject createModelData(String actionName, String activityName, String messageId, String type){
        return createModelData(actionName, activityName, messageId, type, null);
    }

    /**
     * 创建标准消息体
     *
     * @param actionName     行为, 为空时为 message
     * @param activityName   页面控制器名
     * @param messageId      写入 code, 为空时为 "0"
     * @param returnType     写入 msg, 为空时为 "0"
     * @param data           写入 type, 为空时为 "0"
     * @return 消息体, 出错时为 null
     */
    static JSONObject createModelData(String actionName, String activityName, String messageId, String returnType, String data){
        // An empty or null actionName becomes message, and empty code, msg and type become "0".
        // activity is stored as given, so a null activityName leaves that key out, because
        // org.json drops null values. Any exception while building makes the method return null.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", (TextUtils.isEmpty(actionName)) ? "message" : actionName);
            JSONObject detailO = new JSONObject();

            detailO.put("activity",activityName);
            detailO.put("code",(TextUtils.isEmpty(messageId)) ? "0" : messageId);
            detailO.put("msg",(TextUtils.isEmpty(returnType)) ? "0" : returnType);
            detailO.put("type",(TextUtils.isEmpty(data)) ? "0" : data);
            jsonObject.put("data", detailO);
            return jsonObject;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * 转换对象列表为JsonArray
     */
    protected static JSONArray objectArrayToJsonArray(ArrayList<Map> objects) throws JSONException {
        // A null list gives an empty array rather than an error.
        if(null == objects){
            return new JSONArray();
        }
        Iterator it = objects.iterator();
        Map tempMap;
        JSONObject jsonObject;
        JSONArray ja = new JSONArray();
        while (it.hasNext()){
            tempMap = (Map) it.next();
            jsonObject = new JSONObject();
            // Each entry is copied with its key's text and its value as is, so one JSON object is
            // made per map.
            Iterator<Map.Entry<String, Object>> sub_iter=((Set<Map.Entry<String, Object>>) tempMap.entrySet()).iterator();
            while (sub_iter.hasNext()){
                Map.Entry<String, Object> sub_enter = sub_iter.next();
                jsonObject.put(sub_enter.getKey().toString(), sub_enter.getValue());
            }
            ja.put(jsonObject);
        }
        return ja;
    }
}
