/*
 * Reads, writes and invokes non-public members through reflection: each method looks up the
 * declared field or method, calls setAccessible(true), then gets, sets or invokes it.
 */
package demo.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射
 */
public class ReflectionUtils {

    //获取私有变量，仅限对象自身类声明的变量
    public static Object getPrivateField(Object host, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField searches only the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException here; the overload taking hostClass covers that
        // case.
        Class<?> clazz = host.getClass();

        Field f = clazz.getDeclaredField(fieldName);
        f.setAccessible(true);

        return f.get(host);
    }

    //获取私有变量，指定是那个类声明的变量
    public static Object getPrivateField(Object host, Class<?> hostClass, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        Field f = hostClass.getDeclaredField(fieldName);
        f.setAccessible(true);

        return f.get(host);
    }

    //获取静态私有变量，仅限该类自身声明的变量
    public static Object getStaticPrivateField(Class<?> clazz, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        Field f = clazz.getDeclaredField(fieldName);
        f.setAccessible(true);

        // For a static field the object argument is ignored, so passing the Class works.
        return f.get(clazz);
    }

    public static void setPrivateField(Object host, String fieldName, Object value)
            throws NoSuchFieldException, IllegalAccessException {
        Class<?> clazz = host.getClass();

        Field f = clazz.getDeclaredField(fieldName);
        f.setAccessible(true);
        f.set(host, value);
    }

    public static Object invokePrivateMethod(Object host, String methodName, Class[] paramsClass,
                                             Object... params)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Class<?> clazz = host.getClass();

        // paramsClass must list the exact declared parameter types, and any exception thrown by
        // the method itself arrives wrapped in InvocationTargetException.
        Method method = clazz.getDeclaredMethod(methodName, paramsClass);
        method.setAccessible(true);
        return method.invoke(host, params);
    }
}
