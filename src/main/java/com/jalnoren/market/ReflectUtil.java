/*
 * Reflection helpers that find classes by name, read a public static field, and call a public
 * static method chosen by its runtime arguments.
 */
package com.jalnoren.market;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 反射工具
 */
public class ReflectUtil {
    public static Object getStaticField(String className, String fieldName) throws Exception {
        return loadClass(className).getField(fieldName).get(null);
    }

    public static Class<?> loadClass(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    /**
     * 调用参数个数和类型匹配的静态方法，包装类型可匹配基本类型参数
     */
    public static Object invokeMethod(Class<?> cls, String methodName, Object[] args) throws Exception {
        // getMethods includes inherited public methods; the first static one whose name and
        // arguments fit is invoked, in whatever order the runtime lists them.
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(methodName) && Modifier.isStatic(method.getModifiers())
                    && matches(method.getParameterTypes(), args)) {
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + methodName);
    }

    private static boolean matches(Class<?>[] types, Object[] args) {
        if (types.length != args.length) return false;
        for (int i = 0; i < types.length; i++) {
            // Only int maps to its wrapper, so an Integer fits an int parameter, while a non-null
            // value never fits other primitive parameters such as long; a null argument fits any
            // type.
            Class<?> type = types[i] == int.class ? Integer.class : types[i];
            if (args[i] != null && !type.isInstance(args[i])) return false;
        }
        return true;
    }
}
