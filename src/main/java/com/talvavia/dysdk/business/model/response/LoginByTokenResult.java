/*
 * The init reply, adding the billing API version; the version stays 0 when
 * google_inapp_pay_version is absent.
 */
package com.talvavia.dysdk.business.model.response;

import com.talvavia.dysdk.annotation.FieldKey;

/**
 * The answer to SDK init: the game is served, and with which Google in-app billing API version.
 */
public class LoginByTokenResult extends ApiResponse {
    @FieldKey(key = "google_inapp_pay_version")
    private int googleInappPayVersion;

    public int getGoogleInappPayVersion() {
        return googleInappPayVersion;
    }
}
