// Stand-in for the customer-support desk SDK: remembers the app and user and shows a plain
// FAQ dialog.
package com.daikeapp.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;

public class Support {
    private static Application sApplication;
    private static String sUserName;

    public static void initialize(Application application, String appKey, String appSecret, String appId) {
        sApplication = application;
    }

    public static void login(String uid, String userName, String extra) {
        sUserName = userName;
    }

    public static void startFAQs(Activity activity, boolean showContactButton) {
        System.out.println("support: FAQ " + sUserName);
        new AlertDialog.Builder(activity)
                .setTitle("FAQ")
                .setMessage("FAQ - " + sUserName)
                .setPositiveButton("OK", null)
                .show();
    }
}
