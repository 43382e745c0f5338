// Stand-in for the Facebook SDK's game request dialog: opens nothing; it prints the request, and
// the answer arrives as activity result 7003 (extras "request" and "to" = comma-separated ids,
// or "error").
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameRequestDialog {
    public static final int REQUEST_CODE = 7003;

    private final Activity activity;

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Displays nothing to the user, unlike the SDK, where show opens the game request dialog. The
     * callback fires only when a matching activity result reaches the CallbackManager.
     */
    public void show(GameRequestContent content) {
        System.out.println("facebook: game request " + content.getMessage() + " (answer: result " + REQUEST_CODE + ")");
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        callbackManager.register(REQUEST_CODE, callback, new CallbackManager.ResultFactory<Result>() {
            @Override
            public Result create(Bundle extras) {
                String to = extras.getString("to");
                List<String> recipients = (to == null || to.isEmpty())
                        ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(to.split(",")));
                return new Result(extras.getString("request"), recipients);
            }
        });
    }

    public static final class Result {
        private final String requestId;
        private final List<String> recipients;

        private Result(String requestId, List<String> recipients) {
            this.requestId = requestId;
            this.recipients = recipients;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return recipients;
        }
    }
}
