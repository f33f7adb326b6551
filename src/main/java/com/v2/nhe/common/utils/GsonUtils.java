/*
 * Wraps one shared Gson instance, plus org.json, to turn JSON text into maps, models and lists,
 * and to turn objects back into JSON. Each method catches parse errors, prints them and returns
 * null instead of throwing, but the exceptions caught differ from method to method.
 */
package com.v2.nhe.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common utils for parse json.
 */
public class GsonUtils {

    private static Gson gson = new GsonBuilder().create();

    private GsonUtils() {
    }

    /**
     * Flattens only the top level, because getString turns numbers, booleans and nested objects
     * into their text form. Null or empty input and invalid JSON both give null.
     */
    public static HashMap<String, String> convertToHashMap(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            Iterator<String> iterKeys = jsonObject.keys();
            while (iterKeys.hasNext()) {
                String key = iterKeys.next();
                String value = jsonObject.getString(key);
                // Strips every backslash from keys and values, so a value whose text is a\b is
                // stored as ab.
                hashMap.put(key.replaceAll("\\\\", ""), value.replaceAll("\\\\", ""));
            }
            return hashMap;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Same as convertToHashMap except that backslashes are kept.
     */
    public static HashMap<String, String> convertToHashMapTemp(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            Iterator<String> iterKeys = jsonObject.keys();
            while (iterKeys.hasNext()) {
                String key = iterKeys.next();
                String value = jsonObject.getString(key);
                hashMap.put(key, value);
            }
            return hashMap;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T fromJson(String json, Class<T> type) {
        if (gson != null) {
            try {
                return gson.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }


    public static <T> List<T> gsonToList(String jsonTxt, Class<T[]> type) {
        List<?> objList = null;
        if (gson != null) {
            try {
                T[] array = gson.fromJson(jsonTxt, type);
                if (array != null) {
                    // Arrays.asList gives a fixed-size list backed by the parsed array, so add and
                    // remove throw UnsupportedOperationException. A null array, as from empty
                    // input, leaves the result null.
                    objList = Arrays.asList(array);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return (List<T>) objList;
    }

    public static <T> T gsonToModel(String jsonTxt, Class<T> type) {
        T obj = null;
        if (gson != null) {
            try {
                obj = gson.fromJson(jsonTxt, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * Takes a full Type, such as one from a TypeToken, so generic targets like List<Foo> can be
     * parsed.
     */
    public static <T> T gsonToModel(String jsonTxt, Type type) {
        T obj = null;
        if (gson != null) {
            try {
                obj = gson.fromJson(jsonTxt, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    public static String toJson(Object src) {
        if (gson != null) {
            try {
                // Serializes with default settings, under which Gson leaves out null fields.
                return gson.toJson(src);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
