package com.jalbebex.android.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class JSONUtil {

    private static final Gson gson = new Gson();

    /**
     * Parses JSON into a generic collection, e.g. toCollection(json, List.class, Item.class) gives
     * a List of Item.
     */
    public static <T> T toCollection(String json, Class<?> collectionClass, Class<?>... elementClasses) {
        // getParameterized builds a parameterized type such as List<Item>. With a bare List.class,
        // Gson would fill the list with maps instead of Item objects.
        return gson.fromJson(json, TypeToken.getParameterized(collectionClass, elementClasses).getType());
    }
}
