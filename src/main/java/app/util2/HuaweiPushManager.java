/*
 * Wraps an HMS HuaweiApiClient set up for the push API in a context-holding singleton. init builds
 * the instance and its client once. connect starts the connection; on success onConnected calls
 * requestToken, which asks for a push token asynchronously. Failure and suspension are only
 * logged.
 */
package app.util2;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;

public class HuaweiPushManager extends ContextWrapper implements HuaweiApiClient.ConnectionCallbacks,
        HuaweiApiClient.OnConnectionFailedListener {
    public static final String TAG = HuaweiPushManager.class.getSimpleName();

    /**
     * Set only by init; getInstance returns null until init has run.
     */
    public static HuaweiPushManager instance;

    public HuaweiApiClient client;

    public static void init(Context appContext) {
        // Later calls are ignored, so the first context passed is the one kept.
        if (instance == null) {
            instance = new HuaweiPushManager(appContext);
            instance.buildClient();
        }
    }

    public static HuaweiPushManager getInstance() {
        return instance;
    }

    public HuaweiPushManager(Context base) {
        super(base);
    }

    public void connect() {
        // Uses the client of the static instance, so init must have run first.
        instance.client.connect();
    }

    public void disconnect() {
        instance.client.disconnect();
    }

    public HuaweiApiClient getClient() {
        // Rebuilds the client lazily when it is missing; connect and disconnect do not.
        if (client == null) {
            buildClient();
        }
        return client;
    }

    /**
     * 异步接口获取Push Token
     */
    public final void requestToken() {
        // A token request needs a live connection; otherwise it logs and returns without retrying.
        if (!client.isConnected()) {
            Log.i(TAG, "获取token失败，原因：HuaweiApiClient未连接");
            return;
        }

        Log.i(TAG, "异步接口获取push token");
        PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(client);
        tokenResult.setResultCallback(new ResultCallback<TokenResult>() {
            @Override
            public void onResult(TokenResult result) {

            }
        });
    }

    public final void buildClient() {
        // This manager serves as both the client's context and its listener for connection events.
        client = new HuaweiApiClient.Builder(this)
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    public void onConnected() {
        Log.i(TAG, "HuaweiApiClient 连接成功");
        requestToken();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.v(TAG, "onConnectionFailed: " + result.getErrorCode());
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.v(TAG, cause + "onConnectionSuspended: " + cause);
    }

}
