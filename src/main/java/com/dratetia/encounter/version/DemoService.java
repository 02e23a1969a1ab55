package com.dratetia.encounter.version;

import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import c.b.a.f.a_2;

public class DemoService extends a_2 {
    public DemoService() {
    }

    /**
     * This only logs the messages it receives.
     */
    @Override
    public void a(a_2 service, String log) {
        Log.e("DemoService",log);
    }

    /**
     * Binding always throws, so this service cannot be bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
