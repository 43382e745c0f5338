// Stand-in for the customer-support desk SDK: remembers the user and shows a plain FAQ dialog.
package com.daikeapp.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;

public class Support {
    private static String sUserName;

    /** The desk's keys matter only to the real service. */
    public static void initialize(Application application, String appKey, String appSecret, String appId) {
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
