package demo.adchannel.utils;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils {

    public static String TAG = "QMOSDK::ReflectionUtils" ;
    /**
     * 获取私有成员变量的值
     *
     * @param instance
     * @param filedName
     * @return
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    public static Object getPrivateField(Object instance, String
            filedName) throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField searches only the runtime class itself, not its superclasses. A field
        // declared in a parent class needs the overload that takes a class.
        Field field = instance.getClass().getDeclaredField(filedName);
        field.setAccessible(true);
        return field.get(instance);
    }

    /**
     * 获取私有成员变量的值
     *
     * @param instance
     * @param filedName
     * @return
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    public static Object getPrivateField(Object instance, Class<?> cls, String
            filedName) throws NoSuchFieldException, IllegalAccessException {
        // Reads a field declared on cls from instance. instance must be a cls or a subclass of it,
        // or get throws IllegalArgumentException.
        Field field = cls.getDeclaredField(filedName);
        field.setAccessible(true);
        return field.get(instance);
    }

    /**
     * 获取私有静态成员变量的值
     *
     * @param cls
     * @param filedName
     * @return
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    public static Object getStaticPrivateField(Class<?> cls, String
            filedName) throws NoSuchFieldException, IllegalAccessException {
        Field field = cls.getDeclaredField(filedName);
        field.setAccessible(true);
        // For a static field the object argument is ignored, so passing the class works.
        return field.get(cls);
    }

    /**
     * 修改私有成员变量
     *
     * @param instance
     * @param filedName
     * @param filedValue
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    public static void setPrivateField(Object instance, String
            filedName, Object filedValue) throws NoSuchFieldException, IllegalAccessException {
        // Same lookup rule as getPrivateField: only fields declared directly on the runtime class
        // are found.
        Field field = instance.getClass().getDeclaredField(filedName);
        field.setAccessible(true);
        field.set(instance, filedValue);
    }

    /**
     * 调用私有方法
     *
     * @param instance
     * @param methodName
     * @param types
     * @param params
     * @return
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    public static Object invokePrivateMethod(
            Object instance, String methodName, Class[] types, Object... params)
            throws NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        // Parameter types must match the declaration exactly, and the method must be declared on
        // the runtime class itself. Exceptions thrown by the method arrive wrapped in
        // InvocationTargetException.
        Method method = instance.getClass().getDeclaredMethod(methodName, types);
        method.setAccessible(true);
        return method.invoke(instance, params);
    }

    /**
     * 反射方法， 用于通过类全路径名称实例化，并初始化对象
     *
     * @param beanClassName 反射类的类的路径
     * @param args          参数 方法参数
     * @return 返回实例化的对象obj
     */
    public static Object newObj(String beanClassName, Object... args) {
        Class newoneClass = null;
        Object obj = null;
        // The constructor is matched against each argument's runtime class. A constructor declared
        // with a primitive or a supertype, such as int or Object, is not found for an Integer or
        // String argument.
        Class[] argTypes = new Class[args.length];
        for (int i = 0; i < argTypes.length; i++) {
            if (args[i] == null)
                argTypes[i] = null;
            else
                argTypes[i] = args[i].getClass();
        }
        // Any failure, including a missing class or constructor, is logged and gives null. Callers
        // must check the result.
        try {
            newoneClass = Class.forName(beanClassName);
            Constructor cons = newoneClass.getConstructor(argTypes);
            obj = cons.newInstance(args);
        } catch (Exception e) {
            Log.e(TAG , "初始化类失败,className:"+beanClassName);
            e.printStackTrace();
        }
        return obj;
    }

}
