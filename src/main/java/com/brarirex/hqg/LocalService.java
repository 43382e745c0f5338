/*
 * Keeps the process's service alive while a client stays bound; every bind receives the same
 * Binder, which offers no methods of its own.
 */
package com.brarirex.hqg;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The game's local service, bound by BaseActivity for the game's lifetime.
 */
public class LocalService extends Service {
    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
