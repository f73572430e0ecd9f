/*
 * Converts between Java objects, JSON text and flat string maps using one shared Gson instance and
 * org.json. toJson turns objects into JSON, and fromJson turns JSON, or another object via a JSON
 * round trip, into a target class or Type. toMap and toFlatMap serialize an object, then hand the
 * text to jsonToMap or jsonToSimpleMap. Those keep only top-level keys whose values pass a bracket
 * filter.
 */
package cn.prilafen.android.lib.base.common.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json 工具类
 */
public class JsonUtils {

    /**
     * Default Gson settings, shared by every method here.
     */
    private static final Gson gson = new GsonBuilder().create();

    /**
     * fromJson
     *
     * @param json
     * @param cls
     * @param <T>
     * @return T
     * @throws RuntimeException
     */
    public static <T> T fromJson(String json, Class<T> cls) throws RuntimeException {
        return gson.fromJson(json, cls);
    }


    /**
     * fromJson
     *
     * @param json
     * @param type Type
     * @param <T>
     * @return
     * @throws RuntimeException
     */
    public static <T> T fromJson(String json, Type type) throws RuntimeException {
        return gson.fromJson(json, type);
    }


    /**
     * fromJson
     * <br>Object转JSON,再将JSON转成具体的对象
     *
     * @param object
     * @param type   Type
     * @return
     * @throws RuntimeException
     */
    public static <T> T fromJson(Object object, Type type) throws RuntimeException {
        // The round trip converts one shape into another, e.g. a Map or a bean of another class
        // into the target Type, matching by JSON field names.
        String json = toJson(object);
        return gson.fromJson(json, type);
    }


    /**
     * toJson
     *
     * @param src
     * @return
     */
    public static String toJson(Object src) throws RuntimeException {
        String json = gson.toJson(src);
        return json;
    }


    /**
     * Object to Map
     * <br/>把一个java Object对象转化成Map<String, String>
     *
     * @param src
     * @return Map<String, String> json串键值对
     * @throws RuntimeException
     */
    public static Map<String, String> toMap(Object src) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            String json = toJson(src);
            // Only OutOfMemoryError is caught here; in that case the empty map created above is
            // returned.
            map = jsonToMap(json);
        } catch (OutOfMemoryError error) {
            LogUtils.error("JsonUtils", error.getMessage());
        }
        return map;
    }

    /**
     * Object to Map
     * <br/>把一个java Object对象转化成Map<String, String>
     *
     * @param src
     * @return Map<String, String> json串键值对
     * @throws RuntimeException
     */
    public static Map<String, String> toFlatMap(Object src) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            String json = toJson(src);
            map = jsonToSimpleMap(json);
        } catch (OutOfMemoryError error) {
            LogUtils.error("JsonUtils", error.getMessage());
        }
        return map;
    }

    /**
     * jsonToMap
     * <br/> 把json串转换成Map<String, String>
     *
     * @param json
     * @return Map<String, String> json串键值对
     */
    public static HashMap<String, String> jsonToMap(String json) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Null or empty text yields an empty map. Text that is not a JSON object throws in the
        // constructor, before any entry is added, and also yields an empty map.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> keyIter = jsonObject.keys();
                while (keyIter.hasNext()) {
                    String key = keyIter.next();
                    // getString renders numbers and booleans as text, so {"n":1} gives "1".
                    String value = jsonObject.getString(key);
                    // Empty string values are skipped, so such keys are absent from the result.
                    if (!TextUtils.isEmpty(value)) {
                        // Drops nested objects and arrays, and also plain strings that contain any
                        // of these characters. Example: {"a":1,"b":"x","c":{"d":2},"e":[1]} gives
                        // {a=1, b=x}.
                        if (!value.contains("{") && !value.contains("}") && !value.contains("[") && !value.contains("]")) {
                            map.put(key, value);
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
        return map;
    }

    public static HashMap<String, String> jsonToSimpleMap(String json) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> keyIter = jsonObject.keys();
                while (keyIter.hasNext()) {
                    String key = keyIter.next();
                    String value = jsonObject.getString(key);
                    if (!TextUtils.isEmpty(value)) {
                        // Unlike jsonToMap, only braces are filtered, so arrays stay as their JSON
                        // text: the same input gives {a=1, b=x, e=[1]}.
                        if (!value.contains("{") && !value.contains("}")) {
                            map.put(key, value);
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
        return map;
    }
}
