/*
 * One shared Gson with default settings serves every call. The fromJson(Object) overload goes
 * through a JSON tree instead of a string, so an already parsed map or list becomes a typed object
 * without printing and reparsing text.
 */
package cn.prilafen.android.cash.net.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * JSON of the cashier's requests and answers.
 */
public class JsonUtils {
    private static final Gson gson = new GsonBuilder().create();

    public static String toJson(Object src) throws RuntimeException {
        return gson.toJson(src);
    }

    public static <T> T fromJson(String json, Type type) throws RuntimeException {
        return gson.fromJson(json, type);
    }

    /**
     * Turns an already parsed structure (the data of a server answer) into the given type by way
     * of its JSON.
     */
    public static <T> T fromJson(Object object, Type type) throws RuntimeException {
        return gson.fromJson(gson.toJsonTree(object), type);
    }
}
