// Stand-in for the Facebook SDK's callback manager: routes an activity result the host app
// forwards to the callback registered for that request code.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the Facebook SDK, where CallbackManager is an interface and Factory.create returns a
 * hidden implementation, this is a concrete class with a public register method.
 */
public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** Internal plumbing: turns a result Intent's extras into the callback's result object. */
    public interface ResultFactory<R> {
        R create(Bundle extras);
    }

    private static class Registration<R> {
        final FacebookCallback<R> callback;
        final ResultFactory<R> factory;

        Registration(FacebookCallback<R> callback, ResultFactory<R> factory) {
            this.callback = callback;
            this.factory = factory;
        }

        void deliver(int resultCode, Intent data) {
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
                return;
            }
            Bundle extras = data == null ? null : data.getExtras();
            if (extras == null) {
                extras = new Bundle();
            }
            String error = extras.getString("error");
            if (error != null) {
                callback.onError(new FacebookException(error));
            } else {
                callback.onSuccess(factory.create(extras));
            }
        }
    }

    private final Map<Integer, Registration<?>> registrations = new HashMap<>();

    private CallbackManager() {
    }

    /** Internal plumbing used by the login manager and dialogs to register their callback. */
    public <R> void register(int requestCode, FacebookCallback<R> callback, ResultFactory<R> factory) {
        registrations.put(requestCode, new Registration<R>(callback, factory));
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Registration<?> registration = registrations.get(requestCode);
        if (registration == null) {
            return false;
        }
        registration.deliver(resultCode, data);
        return true;
    }
}
