/*
 * Runs tasks on the Android main thread by posting them to a main-looper Handler, always
 * asynchronously, even when called from the main thread.
 */
package app.net.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {

    public static MainThreadExecutor instance;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static MainThreadExecutor getInstance() {
        if (instance == null) {
            instance = new MainThreadExecutor();
        }
        return instance;
    }

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
