// Stand-in for the Cocos2d-x engine's helper: prints the engine notifications it receives and
// hands out the current engine activity.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    public static void initNative() {
        System.out.println("engine: initNative");
    }

    public static void notifyBatteryLevel(int level) {
        System.out.println("engine: battery " + level);
    }

    public static void notifyNetworkType(int type, int subtype) {
        System.out.println("engine: network " + type + " " + subtype);
    }

    public static Activity getActivity() {
        return (Activity) Cocos2dxActivity.getContext();
    }

    public static void end() {
        System.out.println("engine: end");
    }

    /**
     * Only prints, while Cocos2d-x kills the app process here.
     */
    public static void terminateProcess() {
        System.out.println("engine: terminateProcess");
    }
}
