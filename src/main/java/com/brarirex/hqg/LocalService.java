package com.brarirex.hqg;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound by BaseActivity for the game's lifetime, which keeps the process in the foreground's
 * priority while the game runs.
 */
public class LocalService extends Service {
    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
