// Stand-in for the Facebook SDK's initializer: nothing needs setting up, so it does nothing.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
        // Intentionally empty: the stand-ins need no initialization.
    }
}
