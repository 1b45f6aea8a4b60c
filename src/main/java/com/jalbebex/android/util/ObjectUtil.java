/*
 * Generic helpers for emptiness checks, object copying and reflection on generic supertypes, plus
 * an EditText input filter. deepCopy round-trips a list through Java serialization and deepClone
 * round-trips through Gson JSON. Both swallow exceptions: deepCopy then returns an empty list and
 * deepClone returns null. The two getParameterizedType overloads read the first type argument of a
 * class's generic superclass or first interface; the one-argument form also instantiates that type
 * with its no-argument constructor.
 */
package com.jalbebex.android.util;

import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;
import android.widget.EditText;

import androidx.collection.SimpleArrayMap;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ObjectUtil {

    /**
     * This overload is chosen at compile time for non-Collection arguments and reports only null,
     * never an empty value.
     */
    public static boolean isCollectionEmpty(Object obj) {
        return obj == null;
    }

    public static boolean isCollectionEmpty(Collection list) {
        if (list == null) {
            return true;
        }
        if (list.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * 拷贝集合
     */
    public static <E> List<E> deepCopy(List<E> src) {
        List<E> dest = null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            // The list and every element must be Serializable; otherwise writeObject throws and an
            // empty list is returned instead.
            out.writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            dest = (List<E>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            dest = new ArrayList<>();
        }
        return dest;
    }

    /**
     * 获取T的泛型
     */
    public static <P> P getParameterizedType(Class<?> object) {
        // Works only on a subclass that fixes the type argument: class A extends B<Foo> yields a
        // new Foo. A non-generic superclass returns null. A type argument that is itself
        // parameterized makes the Class cast throw, because that cast sits outside the try.
        Type superClass = object.getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            Class<?> classType = (Class<?>) ((ParameterizedType) superClass).getActualTypeArguments()[0];
            try {
                return (P) classType.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取泛型的类
     */
    public static Class<?> getParameterizedType(Class<?> object,boolean isInterface) {
        Type superClass = object.getGenericSuperclass();
        try {
            if (isInterface){
                //如果有接口
                superClass = object.getGenericInterfaces()[0];
            }
            if (superClass instanceof ParameterizedType) {
                Class<?> classType = (Class<?>) ((ParameterizedType) superClass).getActualTypeArguments()[0];
                return classType;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling
     * method is not null.
     *
     * @param reference an object reference
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * 判断object是否为空
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        // Each check returns true for the first empty case it recognises. A non-empty value of any
        // listed type, or any other non-null object, ends in false.
        if (obj.getClass().isArray() && Array.getLength(obj) == 0) {
            return true;
        }
        if (obj instanceof CharSequence && obj.toString().length() == 0) {
            return true;
        }
        if (obj instanceof Collection && ((Collection) obj).isEmpty()) {
            return true;
        }
        if (obj instanceof Map && ((Map) obj).isEmpty()) {
            return true;
        }
        if (obj instanceof SimpleArrayMap && ((SimpleArrayMap) obj).isEmpty()) {
            return true;
        }
        if (obj instanceof SparseArray && ((SparseArray) obj).size() == 0) {
            return true;
        }
        if (obj instanceof SparseBooleanArray && ((SparseBooleanArray) obj).size() == 0) {
            return true;
        }
        if (obj instanceof SparseIntArray && ((SparseIntArray) obj).size() == 0) {
            return true;
        }
        //noinspection NewApi
        if (Build.VERSION.SDK_INT >= 18 && obj instanceof SparseLongArray && ((SparseLongArray) obj).size() ==
                0) {
            return true;
        }
        if (obj instanceof LongSparseArray && ((LongSparseArray) obj).size() == 0) {
            return true;
        }
        //noinspection NewApi
        return Build.VERSION.SDK_INT >= 16 && obj instanceof LongSparseArray && ((LongSparseArray) obj).size() ==
                0;
    }

    /**
     * 深度克隆
     */
    public static <T> T deepClone(T object, Type typeOfT) {
        try {
            Gson gson = new Gson();
            // Gson skips transient fields, so they come back as defaults. For generic types,
            // typeOfT must carry the type arguments, such as a TypeToken type for List<Foo>.
            String json = gson.toJson(object);
            return gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** *设置编辑框不输入空格 **/
    public static void setEditTextInhibitInputSpaChat(EditText editText){
        // setFilters replaces the whole filter array, so any filter set earlier, such as a length
        // limit, is dropped.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only a source equal to the one-space string is replaced by empty text. Longer
                // input containing spaces, such as pasted text, is not equal and passes through,
                // and returning null accepts the source unchanged.
                if (source.equals(" ")) return "";
                return null;
            }
        }});
    }

}
