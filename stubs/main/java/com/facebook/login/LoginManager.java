// Stand-in for the Facebook SDK's login manager: opens nothing; it prints the login request, and
// the answer arrives as activity result 7001 (extras "token", "user_id", or "error").
package com.facebook.login;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    /**
     * The Facebook SDK delivers login results under request code 64206 by default, not 7001.
     */
    public static final int REQUEST_CODE = 7001;

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, callback, new CallbackManager.ResultFactory<LoginResult>() {
            @Override
            public LoginResult create(Bundle extras) {
                return new LoginResult(new AccessToken(extras.getString("token"), extras.getString("user_id")));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        System.out.println("facebook: login " + permissions + " (answer: result " + REQUEST_CODE + ")");
    }
}
