/*
 * Reflection helpers that read and write declared fields, call declared methods and build objects
 * by class name, turning off access checks first. Lookups use getDeclared*, so they see only
 * members declared on one class, not inherited ones. Most helpers throw failures to the caller;
 * newObj logs them and returns null.
 */
package com.talretia.game.mpsdk.utils;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils {
    /**
     * Log tag used by newObj's failure message.
     */
    public static String TAG = "QMOSDK::ReflectionUtils";

    /**
     * 获取对象私有属性
     *
     * @param obj
     * @param fieldName
     * @return
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    public static Object getPrivateField(Object obj, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        // Searches only the runtime class, so an inherited private field throws
        // NoSuchFieldException; use the overload taking a class instead.
        Field field = obj.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(obj);
    }


    /**
     * 获取父类对象私有属性
     *
     * @param obj
     * @param fieldName
     * @return
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    public static Object getPrivateField(Object obj, Class<?> cls, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        // obj must be an instance of cls, e.g. pass the superclass that declares the field.
        Field field = cls.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(obj);
    }

    public static Object getStaticPrivateField(Class<?> cls, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Field field = cls.getDeclaredField(fieldName);
        field.setAccessible(true);
        // For a static field the object argument is ignored, so passing cls works.
        return field.get(cls);
    }

    /**
     * 设置对象私有属性值
     *
     * @param obj
     * @param fieldName
     * @param value
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    public static void setPrivateField(Object obj, String fieldName, Object value) throws NoSuchFieldException, IllegalAccessException {
        Field field = obj.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(obj, value);
    }

    /**
     * 调用对象私有方法
     *
     * @param obj
     * @param methodName
     * @param types
     * @param args
     * @return
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    public static Object invokePrivateMethod(Object obj, String methodName, Class[] types, Object... args) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // types must match the declared parameters exactly; exceptions thrown by the target arrive
        // wrapped in InvocationTargetException.
        Method method = obj.getClass().getDeclaredMethod(methodName, types);
        method.setAccessible(true);
        return method.invoke(obj, args);
    }

    /**
     * 初始化对象
     *
     * @param className
     * @param args
     * @return
     */
    public static Object newObj(String className, Object... args) {
        Object obj = null;

        Class<?>[] types = new Class[args.length];
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null) {
                types[i] = null;
            } else {
                types[i] = args[i].getClass();
            }
        }

        try {
            Class<?> clz = Class.forName(className);
            // getConstructor matches public constructors with exactly these runtime types, so
            // newObj("a.B", "x", 5) looks for (String, Integer) and misses (String, int).
            obj = clz.getConstructor(types).newInstance(args);
        } catch (Exception e) {
            Log.e(TAG, "初始化类失败,className:" + className);
            e.printStackTrace();
        }
        return obj;
    }
}
