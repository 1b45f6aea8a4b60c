package com.jalbebex.android.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class CnWinUtil {

    /**
     * A new instance of the i-th type argument of the object's generic superclass (e.g. the
     * presenter of a BaseRefreshActivity subclass), or null when it cannot be made.
     */
    public static <T> T getT(Object o, int i) {
        try {
            Type type = o.getClass().getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                return null;
            }
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[i];
            if (!(argument instanceof Class)) {
                return null;
            }
            @SuppressWarnings("unchecked")
            T t = ((Class<T>) argument).getDeclaredConstructor().newInstance();
            return t;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
