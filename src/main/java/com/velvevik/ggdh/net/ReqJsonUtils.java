/*
 * Turns a JSON response string into the Java type described by a TypeInfo. It picks a fastjson
 * call by whether the raw type is a collection, array or map, or a single value.
 */
package com.velvevik.ggdh.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ReqJsonUtils {
    /**
     * Keys are the eight wrapper classes; only the keys are consulted.
     */
    private static final Map primitiveWrapperTypeMap;
    static {
        primitiveWrapperTypeMap = new HashMap(8);
        primitiveWrapperTypeMap.put(Boolean.class, boolean.class);
        primitiveWrapperTypeMap.put(Byte.class, byte.class);
        primitiveWrapperTypeMap.put(Character.class, char.class);
        primitiveWrapperTypeMap.put(Double.class, double.class);
        primitiveWrapperTypeMap.put(Float.class, float.class);
        primitiveWrapperTypeMap.put(Integer.class, int.class);
        primitiveWrapperTypeMap.put(Long.class, long.class);
        primitiveWrapperTypeMap.put(Short.class, short.class);
    }


    public static <T> T parseHttpResult(TypeInfo typeInfo, String json) throws JSONException {
        // A Void target gets null without the JSON being read.
        if (Void.class.isAssignableFrom(typeInfo.getComponentType())) return null;
        Class<?> clazz = typeInfo.getRawType();
        boolean isArray = clazz != null && clazz.isArray();
        boolean isCollection = clazz != null && Collection.class.isAssignableFrom(clazz);
        boolean isMap = clazz != null && Map.class.isAssignableFrom(clazz);
        Class<?> type = typeInfo.getComponentType();
        //判断进行何种解析
        Object o = null;
        // E.g. a collection raw type with component type AreaData gives a list of AreaData from
        // parseArray.
        if (isCollection) {
            o = JSON.parseArray(json, type);
        } else if (isArray) {
            // Arrays are parsed as a list first, then copied into a new array of the component
            // type.
            o = JSON.parseArray(json, type).toArray((Object[]) Array.newInstance(type, 0));
        } else if (isMap) {
            o = JSON.parseObject(json, typeInfo.getType());
        } else {
            // This is true for String and for its supertypes such as Object, so an Object target
            // also receives the unparsed text.
            if (type.isAssignableFrom(String.class)) {
                return (T) json;
            } else if (isPrimitiveOrWrapper(type)) {
                // Primitive and wrapper targets go through the untyped parseObject, whose result
                // is cast to T.
                o = JSON.parseObject(json);
            } else {
                o = JSON.parseObject(json, type);
            }
        }
        return (T) o;
    }

    public static boolean isPrimitiveOrWrapper(Class clazz) {
        return clazz.isPrimitive() || isPrimitiveWrapper(clazz);
    }

    public static boolean isPrimitiveWrapper(Class clazz) {
        return primitiveWrapperTypeMap.containsKey(clazz);
    }

}
