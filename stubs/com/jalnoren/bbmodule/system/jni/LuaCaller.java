// Stand-in for the game engine's Lua VM entry LuaCaller: records each call as "method|arg|...".
package com.jalnoren.bbmodule.system.jni;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LuaCaller {
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    public static void callLuaFunction(int fnId) {
        CALLS.add("callLuaFunction|" + fnId);
    }

    public static void callLuaFunction(int fnId, String data) {
        CALLS.add("callLuaFunction|" + fnId + "|" + data);
    }

    public static void callGlobalLuaFunction(String eventName) {
        CALLS.add("callGlobalLuaFunction|" + eventName);
    }
}
