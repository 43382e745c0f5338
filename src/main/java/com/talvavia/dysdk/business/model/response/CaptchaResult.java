/*
 * A reply carrying a captcha image as Base64 text, turned into a Bitmap on demand.
 */
package com.talvavia.dysdk.business.model.response;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * A captcha image, sent as a Base64 PNG.
 */
public class CaptchaResult extends ApiResponse {
    private String captcha;

    /**
     * Null when the reply carries no image.
     */
    public Bitmap getCaptchaBitmap() {
        if (captcha == null || captcha.isEmpty()) {
            return null;
        }
        byte[] png = Base64.decode(captcha, Base64.DEFAULT);
        // Base64.decode throws on malformed text, and decodeByteArray returns null when the bytes
        // are not a readable image.
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }
}
