// Stand-in for the Facebook SDK's share dialog: opens nothing; it prints the share request, and
// the answer arrives as activity result 7002 (extra "post_id", or "error").
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static final int REQUEST_CODE = 7002;

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Always true here, while the SDK checks whether this content type can be shown on the device.
     */
    public static boolean canShow(Class contentType) {
        return true;
    }

    public void show(ShareLinkContent content) {
        System.out.println("facebook: share " + content.getContentUrl() + " image " + content.getImageUrl()
                + " (answer: result " + REQUEST_CODE + ")");
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(REQUEST_CODE, callback, new CallbackManager.ResultFactory<Sharer.Result>() {
            @Override
            public Sharer.Result create(Bundle extras) {
                return new Sharer.Result(extras.getString("post_id"));
            }
        });
    }
}
