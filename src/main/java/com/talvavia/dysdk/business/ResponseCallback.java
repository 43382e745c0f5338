/*
 * A single-method callback that hands back one API reply, typed by T.
 */
package com.talvavia.dysdk.business;

/**
 * Receives the parsed reply of one API call, on the main thread. A network or parse failure
 * arrives as a failed response too, so every call gets exactly one answer.
 */
public interface ResponseCallback<T> {
    void onResponse(T response);
}
