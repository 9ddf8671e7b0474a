/*
 * Calls into a Lua caller class that is loaded by name at runtime, so this class compiles without
 * it. Each method loads the class, invokes a static method with the given arguments, and prints
 * and swallows any failure, so callers get no sign that the call did not happen.
 */
package com.jalnoren.config.constant;

import com.jalnoren.market.ReflectUtil;

/**
 * 通过反射调用 LuaCaller
 */
public class LuaBridge {

    private static final String luaCallerClassName = "com.jalnoren.bbmodule.system.jni.LuaCaller";

    /**
     * 无参回调
     * callLuaFunction(id)
     *
     * @param fnId
     */
    public static void callLuaById(int fnId) {
        // fnId is boxed into the argument array; a reflection failure leaves the Lua side uncalled
        // and the caller carries on.
        try {
            ReflectUtil.invokeMethod(
                    ReflectUtil.loadClass(luaCallerClassName), //类名
                    "callLuaFunction",         //方法名称
                    new Object[]{fnId});       //方法参数
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("[LuaCaller]callLuaFunction(final int fnId) reflect fail!");
        }
    }

    /**
     * 有参回调
     * callLuaFunction(id,data)
     *
     * @param fnId
     * @param data
     */
    public static void callLuaWithArgs(final int fnId, String data) {
        // Uses the same method name as callLuaById and differs only by the extra data argument in
        // the array.
        try {
            ReflectUtil.invokeMethod(
                    ReflectUtil.loadClass(luaCallerClassName), //类名
                    "callLuaFunction",          //方法名称
                    new Object[]{fnId, data});  //方法参数
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("[LuaCaller]callLuaFunction(final int fnId, String args) reflect fail!");
        }
    }

    /**
     * Invokes a separate method that takes an event name instead of a numeric id.
     */
    public static void callGlobalLuaFunction(final String eventName) {
        try {
            ReflectUtil.invokeMethod(
                    ReflectUtil.loadClass(luaCallerClassName),      //类名
                    "callGlobalLuaFunction",           //方法名称
                    new Object[]{eventName});          //方法参数
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("[LuaCaller]callGlobalLuaFunction(final String eventName) reflect fail!");
        }
    }
}
