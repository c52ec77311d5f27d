/*
 * Splits a java.lang.reflect.Type into a raw class and an element class for the response parser.
 * For List<Foo> these are List and Foo, for Map<String, Foo> they are Map and Foo, and for Foo[]
 * they are an array class and Foo. For a plain class or another generic class, both are the class
 * itself.
 */
package com.velvevik.ggdh.net;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/**
 * 回调的泛型类型信息：原始类型、元素类型（集合/数组的元素，Map 的值，普通类即其本身）
 */
public class TypeInfo {

    private Type type;
    private Class<?> rawType;
    private Class<?> componentType;

    public TypeInfo(Type type) {
        this.type = type;
        if (type instanceof ParameterizedType) {
            ParameterizedType ptype = (ParameterizedType) type;
            rawType = toClass(ptype.getRawType());
            Type[] args = ptype.getActualTypeArguments();
            //集合取元素类型，Map 取值的类型，其他参数化类型取其本身
            if (java.util.Collection.class.isAssignableFrom(rawType) || java.util.Map.class.isAssignableFrom(rawType)) {
                // The last type argument is the element type for a collection (its only argument)
                // and the value type for a map.
                componentType = toClass(args[args.length - 1]);
            } else {
                componentType = rawType;
            }
        } else if (type instanceof GenericArrayType) {
            componentType = toClass(((GenericArrayType) type).getGenericComponentType());
            // The array class is built from the component, since a generic array type has no Class
            // of its own.
            rawType = java.lang.reflect.Array.newInstance(componentType, 0).getClass();
        } else {
            rawType = toClass(type);
            componentType = rawType.isArray() ? rawType.getComponentType() : rawType;
        }
    }

    private static Class<?> toClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return toClass(((ParameterizedType) type).getRawType());
        } else if (type instanceof GenericArrayType) {
            Class<?> c = toClass(((GenericArrayType) type).getGenericComponentType());
            return java.lang.reflect.Array.newInstance(c, 0).getClass();
        } else if (type instanceof WildcardType) {
            // A wildcard becomes its first upper bound: ? extends Foo gives Foo, and a bare ?
            // gives Object. Anything else, such as a type variable, falls through to Object.
            return toClass(((WildcardType) type).getUpperBounds()[0]);
        }
        return Object.class;
    }

    public Type getType() {
        return type;
    }

    public Class<?> getRawType() {
        return rawType;
    }

    public Class<?> getComponentType() {
        return componentType;
    }
}
