/*
 * Wraps one shared Gson instance, built once in the static block, for decoding JSON into objects
 * and lists and encoding objects back to strings. fromJson and toJson catch errors and return
 * null, while parseList, parseFacePicMap and toJsonList let exceptions reach the caller.
 */
package app.util2;

import com.priberio.main.vimain.order.OrderModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.bradevio.clhttpclient.api.model.FacePicList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GsonUtils2 {

    private static Gson gson;

    static {
        GsonBuilder builder = new GsonBuilder();
        // Writes NaN and infinite floats into the JSON instead of failing during serialization.
        builder.serializeSpecialFloatingPointValues();
        gson = builder.create();
    }

    public static <T> List<T> parseList(String json, Class<T> cls) {

        List<T> list = new ArrayList<T>();
        if (gson != null) {
            JsonParser parser = new JsonParser();
            // Throws if the input is not valid JSON or is not an array. Each element is then
            // decoded into cls on its own.
            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
            for (JsonElement jsonElement : jsonArray) {
                list.add(gson.fromJson(jsonElement, cls));
            }
        }
        return list;
    }

    public static HashMap parseFacePicMap(String json, HashMap map) {
        // The anonymous TypeToken subclass keeps the generic type, so the values decode as lists
        // of PicInfo rather than raw maps.
        Type type = new TypeToken<HashMap<String, List<FacePicList.PicInfo>>>() {
        }.getType();
        return gson.fromJson(json, type);
    }


    public static <T> T fromJson(String json, Class<T> tClass) {
        if (gson != null) {
            try {
                return gson.fromJson(json, tClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static <T> String toJson(T object) {
        if (gson != null) {
            try {
                return gson.toJson(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static <T> String toJsonList(List<T> list) {
        return gson.toJson(list);
    }

    public static String orderListToJson(List<OrderModel> list) {
        if (gson != null) {
            Type type = new TypeToken<List<OrderModel>>() {
            }.getType();
            return gson.toJson(list, type);
        }

        return null;
    }
}
