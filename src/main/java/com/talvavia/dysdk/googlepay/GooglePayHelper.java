/*
 * Checks that Play's billing service exists, and turns billing response codes into localized
 * messages looked up by string name through ResourceHelper.
 */
package com.talvavia.dysdk.googlepay;

import android.content.Context;
import android.content.Intent;

import com.talvavia.dysdk.resources.ResourceHelper;

/**
 * Whether the device has Google Play's billing service, and the message for each of its response
 * codes.
 */
public class GooglePayHelper {
    /**
     * The billing service's response codes, by value.
     */
    private static final String[] RESPONSE_NAMES = {"OK", "USER_CANCELED", "SERVICE_UNAVAILABLE",
            "BILLING_UNAVAILABLE", "ITEM_UNAVAILABLE", "DEVELOPER_ERROR", "ERROR", "ITEM_ALREADY_OWNED",
            "ITEM_NOT_OWNED"};

    private final Context context;
    private final ResourceHelper resHelper;

    public GooglePayHelper(Context context) {
        this.context = context;
        this.resHelper = new ResourceHelper(context);
    }

    /**
     * The explicit package makes the intent resolve only to the Play Store's service;
     * GooglePayManager binds with this same intent.
     */
    static Intent serviceIntent() {
        return new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
    }

    public boolean isSupported() {
        // True when at least one service on the device answers the bind intent.
        return !context.getPackageManager().queryIntentServices(serviceIntent(), 0).isEmpty();
    }

    /**
     * An unknown code reads as a general error.
     */
    public String getErrorMessage(int responseCode) {
        // The code indexes RESPONSE_NAMES, so 1 gives the string named
        // shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_USER_CANCELED, while -1 or 9 fall outside the
        // table and use ERROR.
        String name = responseCode >= 0 && responseCode < RESPONSE_NAMES.length ? RESPONSE_NAMES[responseCode] : "ERROR";
        return resHelper.getString("shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_" + name);
    }
}
