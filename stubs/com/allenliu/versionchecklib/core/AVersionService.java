// Stand-in for CheckVersionLib 2.0 (com.allenliu.versionchecklib.core.AVersionService), written from
// the app's subclass (DemoService): a Service that GETs the version request URL (local backend only)
// and hands the body to onResponses.
package com.allenliu.versionchecklib.core;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

public abstract class AVersionService extends Service {
    public static final String VERSION_PARAMS_KEY = "VERSION_PARAMS_KEY";
    protected VersionParams versionParams;

    public abstract void onResponses(AVersionService service, String response);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        versionParams = intent == null ? null : (VersionParams) intent.getParcelableExtra(VERSION_PARAMS_KEY);
        if (versionParams == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        final String url = versionParams.getRequestUrl();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = LocalHttp.get(url);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            onResponses(AVersionService.this, body);
                        }
                    });
                } catch (IOException e) {
                    Log.w("AVersionService", "version request failed: " + e.getMessage());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            stopSelf();
                        }
                    });
                }
            }
        }, "version-check").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
