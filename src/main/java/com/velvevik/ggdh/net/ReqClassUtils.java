/*
 * Finds the type argument a callback class was declared with, so responses can be parsed into that
 * type.
 */
package com.velvevik.ggdh.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 获取类级别的泛型参数
 */
public class ReqClassUtils {

    /**
     * E.g. an anonymous class implementing a generic interface X<ConfigBean> has Object as
     * superclass, which is not parameterized, so the first interface supplies ConfigBean. Null
     * comes back when neither is generic.
     */
    public static TypeInfo getCallbackGenericType(Class<?> callbcak) {
        Type type = callbcak.getGenericSuperclass();
        TypeInfo typeInfo = getGetnericType(type);
        if (typeInfo == null) {
            //父类不是参数化类型时，取第一个实现接口的泛型参数
            Type[] types = callbcak.getGenericInterfaces();
            if (types != null && types.length > 0) {
                typeInfo = getGetnericType(types[0]);
            }
        }
        return typeInfo;
    }

    private static TypeInfo getGetnericType(Type type) {
        if (type != null && type instanceof ParameterizedType) {
            ParameterizedType ptype = (ParameterizedType) type;
            Type[] types = ptype.getActualTypeArguments();
            if (types != null && types.length > 0) {
                return new TypeInfo(types[0]);
            }
        }
        return null;
    }
}
