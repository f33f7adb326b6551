/*
 * Holds the JSON key names used in device control messages and their replies, and turns any object
 * into a JSON string by reflection. The public formatObjectToJson reads the object's own declared
 * fields. It writes null values as the text "null", writes boxed primitives and strings as they
 * are, and hands any other value to a private overload. That overload recurses with a list of the
 * classes already on the path and drops any field whose value's class is in that list. Nested
 * objects end up stored as JSON text, not as JSON objects.
 */
package com.bradevio.clsdk.model;

import com.v2.nhe.common.CLLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class XmppMessageManager {
    private static final String TAG = "XMPPMESSAGEMANAGER";
    private XmppMessageManager(){

    }
    /**
     * XmppPtzResponse reads the reply body from the object stored under MessageContent.
     */
    public static final String MessageCategory = "msgCategory";
    public static final String MessageBid = "bid";
    public static final String MessageChannelNo = "msgChannelNo";
    public static final String MessageSequence = "msgSequence";
    public static final String MessageTimestamp = "msgTimeStamp";
    public static final String MessageSession = "msgSession";
    public static final String MessageContent = "msgContent";
    public static final String MessageRequst = "request";
    public static final String MessageSubrequest = "subRequest";
    public static final String MessageParam = "requestParams";  //params

    public static final String MessageParamPassword = "password";
    public static final String MessageParamOldPwd = "oldPwd";
    public static final String MessageParamNewPwd = "newPwd";

    public static final String MessageParamValueId = "valueId";
    public static final String MessageParamValue = "value";  //value
    public static final String MessageParamChecksum = "checksum";

    public static final String MessageParamRegionId = "id";
    public static final String MessageParamRegionEnable = "enable";
    public static final String MessageParamRegionSensitive = "sensitivity";
    public static final String MessageParamRegionLeft = "left";
    public static final String MessageParamRegionRight = "right";
    public static final String MessageParamRegionTop = "top";
    public static final String MessageParamRegionBottom = "bottom";

    public static final String MessageParamChannelNo = "channelNo";

    public static final String MessageParamBssid = "bssid";
    public static final String MessageParamSsid = "ssid";
    public static final String MessageParamStartTime = "startTime";
    public static final String MessageParamEndTime = "endTime";
    public static final String MessageParamValueList = "valueList";
    public static final String MessageParamTimezone = "timezone";
    public static final String MessageParamEncryption = "encryption";
    public static final String MessageParamRepeatType = "repeatType";
    public static final String MessageParamRepeat = "repeat";

    public static final String MessageParamAppId = "appid";
    public static final String MessageParamUrl = "url";
    public static final String MessageParamLength = "len";
    public static final String MessageParamAct = "act";
    public static final String MessageParamTm = "tm";
    public static final String MessageParamMd = "md";
    public static final String MessageParamAction = "action";

    /**
     * MessageParamCheckSum ("checkSum") and MessageParamChecksum ("checksum") differ only in case,
     * and they are different JSON keys.
     */
    public static final String MessageParamCheckSum = "checkSum";
    public static final String MessageParamFilePath = "path";
    public static final String MessageParamKey = "key";
    public static final String MessageParamBattery = "battery";
    public static final String MessageParamConnected = "bConnected";
    public static final String MessageParamTp = "tp";
    public static final String MessageParamFileName = "name";
    public static final String MessageParamAccount = "account";
    public static final String MessageParamBatteryMode = "batteryMode";
    public static final String MessageParamActiveStartTime = "activeStartTime";
    public static final String MessageParamActiveEndTime = "activeEndTime";

    public static final String MessageParamReason = "reason";
    public static final String MessageParamServiceType = "serviceType";

    public static final String MessageParamPersonID ="personID";

    /************** Response **************/
    public static final String ResponseRequest = "responseRequest";
    /**
     * XmppPtzResponse reads ResponseCode, ResponseRequest, ResponseSubrequest and ResponseParams
     * from inside the message content.
     */
    public static final String ResponseSubrequest = "responseSubRequest";
    public static final String ResponseParams = "responseParams";
    public static final String ResponseCode = "response";
    public static final String ResponseTotalSize = "totalSize";
    public static final String ResponseSize = "size";


    public static final String MessageParamValueListNum = "valueListNum";
    public static final String MessageParamStatus = "status";
    public static final String MessageParamBatteryValue = "batteryValue";

    public static final String MessageParamSingal = "signal";

    public static final String MessageParamMagicZoomRatio ="ratio";
    public static final String MessageParamMagicZoomXOffset ="xOffset";
    public static final String MessageParamMagicZoomYOffset ="yOffset";
    public static final String MessageParamPos ="pos";


    public static final String MessageParamNewServiceVersion = "newServiceVersion";

    public static final String MessageParamStand = "stand";

    /**
     * A PTZ reply's responseParams is read with these keys as ints; a missing key reads as 0.
     */
    public static final String MessageParamPtzPan = "pan";
    public static final String MessageParamPtzTilt = "tilt";

    public static final String MessageParamAngle = "angle";
    public static final String DefaultCategory = "camera";

    /**
     * Returns null, not "{}", for a null object or for a class with no declared fields.
     * getDeclaredFields skips inherited fields but includes static ones. Example: an object with
     * int a = 1, String b = null and a field n holding an object with int c = 2 gives a as 1, b as
     * "null" and n as the string {"c":2}.
     */
    public static String formatObjectToJson(Object object){
        if(object == null){
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        Field[] fields = object.getClass().getDeclaredFields();
        if(fields == null || fields.length < 1){
            return null;
        }
        for(Field field:fields){
            try {
                // This is needed to read private fields. If the read or the put throws, the catch
                // logs it and only that field is left out.
                field.setAccessible(true);
                Object temp = field.get(object);
                if(temp == null){
                    jsonObject.put(field.getName(), String.valueOf(temp));
                }else if(isNormalDataType(temp)){
                    jsonObject.put(field.getName(), temp);
                }else {
                    List<Class<?>> classList = new ArrayList<>();
                    // The path starts with the top-level class, so a value of that same class is
                    // expanded once, and its own fields of that class are then skipped.
                    classList.add(object.getClass());
                    jsonObject.put(field.getName(), formatObjectToJson(classList, temp));
                }
            }catch (Exception e){
                CLLog.info(TAG,e,"formatObjectToJson occur unexpectd error");
            }
        }
        return  jsonObject.toString();
    }

    /**
     * Unlike the public form, this returns "{}" for null input or for a class with no declared
     * fields; an array value ends up here and, since it has no declared fields, comes out as "{}".
     */
    private static String formatObjectToJson(List<Class<?>> processed,Object object) {
        JSONObject jsonObject = new JSONObject();
        if(object == null) {
            return jsonObject.toString();
        }
        Field[] fields = object.getClass().getDeclaredFields();
        if(fields == null || fields.length < 1){
            return  jsonObject.toString();
        }
        for(Field field:fields){
            try {
                field.setAccessible(true);
                Object temp = field.get(object);
                if(temp == null){
                    jsonObject.put(field.getName(), String.valueOf(temp));
                }else if(isNormalDataType(temp)){
                    jsonObject.put(field.getName(), temp);
                }else {
                    // The cycle guard works by class, not by instance: any value whose class is
                    // already on the path is dropped, even a different object, and the field gets
                    // no key at all.
                    if(processed.contains(temp.getClass())){
                        continue;
                    }
                    // Each branch gets its own copy of the path, so sibling fields do not see each
                    // other's classes.
                    List<Class<?>> classList = new ArrayList<>();
                    classList.addAll(processed);
                    classList.add(object.getClass());
                    jsonObject.put(field.getName(), formatObjectToJson(classList, temp));
                }
            }catch (Exception e){
                CLLog.info(TAG,e,"formatObjectToJson with igored class occur unexpectd error");
            }
        }
        return  jsonObject.toString();
    }

    /**
     * Matches boxed primitives and String. Field.get boxes primitive fields, so int or boolean
     * fields match here; anything else, such as enums and collections, is walked field by field.
     */
    private static boolean isNormalDataType(Object object){
        return object instanceof Integer ||  object instanceof Double ||
                object instanceof Float ||  object instanceof Character ||
                object instanceof Byte ||  object instanceof Short ||
                object instanceof Long ||  object instanceof String||
                object instanceof Boolean;
    }
}
