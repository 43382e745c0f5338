// Stand-in for the Yunva voice chat SDK's entry point: prints init and release.
package com.yunva.im.sdk.lib;

import android.app.Application;

public class YvLoginInit {
    public static void initApplicationOnCreate(Application application, String appId) {
        System.out.println("voice: init " + appId);
    }

    public static void release() {
        System.out.println("voice: release");
    }
}
