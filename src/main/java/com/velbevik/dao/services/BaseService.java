/*
 * An abstract Android service whose onBind always hands every client the same LocalBinder instance
 * held in binder.
 */
package com.velbevik.dao.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import binding.LocalBinder;

public abstract class BaseService extends Service {
    public final LocalBinder binder = new LocalBinder();

    @Override
    public final IBinder onBind(Intent i) {
        return this.binder;
    }
}
