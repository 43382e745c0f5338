// Stand-in for the Cocos2d-x Lua bridge: the printed line is the callback the Lua script receives.
package org.cocos2dx.lib;

public class Cocos2dxLuaJavaBridge {
    /**
     * Always returns 0 without calling any Lua function.
     */
    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        System.out.println("lua " + luaFunctionId + " " + value);
        return 0;
    }
}
