/*
 * Sends form-encoded POST requests to ServerUrls.lanBaseUrl plus an API path through one shared
 * OkHttp client. Its first interceptor prepends device, location and token fields, and its second
 * logs the final request with credentials masked. Gson parses each response body into the caller's
 * class, and its rescode is read by reflection. The outcome goes through the notify and dispatch
 * methods to a ResultCallback2 on the main thread. Rescode 102 triggers fetchAppToken, which
 * stores a fresh token for later requests and retries 5 s after each failed or empty answer, while
 * 209 (and 212 in postForm) become EventBus messages instead of callbacks.
 */
package app.net.api;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.util2.ActivityUtils;
import app.util2.PrefUtils;

import app.api.ServerUrls;
import app.util.Logger;
import org.greenrobot.eventbus.EventBus;

import com.google.gson.Gson;
import com.dratetia.encounter.data.remote.entity.AppToken;
import com.dratetia.encounter.event.Event;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * API is the only constant, so every caller shares one OkHttp client, one Gson and one executor.
 */
public enum ApiClient {

    API;

    public Gson gson = new Gson();
    /**
     * Interceptors run in the order added, so LoggingInterceptor sees the body after
     * FormParamsInterceptor has added token and privateToken, which is why it masks them. A
     * connect or read that takes longer than 10 s surfaces as onFailure with status -1.
     */
    public final OkHttpClient httpClient = new OkHttpClient.Builder()
            .addInterceptor(new FormParamsInterceptor())
            .addInterceptor(new LoggingInterceptor())
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    public MainThreadExecutor executor = new MainThreadExecutor();

    /**
     * Requests a token with fixed appid and appkey through postForm. On rescode 200 the token is
     * saved under the "token" preference, which FormParamsInterceptor reads on every later form
     * POST.
     */
    public void fetchAppToken() {
        HashMap<String, String> mapToken = new HashMap<>();
        mapToken.put("appid", "YOUR_APP_ID");
        mapToken.put("appkey", "YOUR_APP_KEY");
        postForm("/rest/common/1.0/getToken", mapToken, AppToken.class, new ResultCallback2() {
            @Override
            public void onResult(Object resultData) {
                String token = ((AppToken) resultData).token;
                PrefUtils.putString("token", token);
            }

            @Override
            public void onFailed(int statusCode, String message) {
                // Each failed or empty answer schedules exactly one further attempt on the
                // main-thread handler, so attempts continue until one returns a token.
                executor.handler.postDelayed(retryAppToken, 5000);
            }

            @Override
            public void onEmpty(String message) {
                executor.handler.postDelayed(retryAppToken, 5000);
            }
        });
    }

    /** Asks again 5 s after a failed token request, so an offline device does not ask in a tight loop. */
    private final Runnable retryAppToken = new Runnable() {
        @Override
        public void run() {
            fetchAppToken();
        }
    };

    /**
     * Uses the same request building and rescode routing as postForm, but outcomes are dropped
     * once the activity is no longer valid. Rescode 212 has no branch here and reaches onFailed.
     */
    public void postFormWithActivity(final Activity activity,
                                     String api, Map<String, String> params,
                                     final Class<?> resultClass,
                                     final ResultCallback2 callback) {

        // params must not be null; every entry becomes one form field, before the common fields
        // that FormParamsInterceptor puts ahead of them.
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()) {
            builder.add(key, params.get(key));
        }
        final String fullUrl = ServerUrls.lanBaseUrl + api;
        Request request = new Request.Builder()
                .url(fullUrl)
                .post(builder.build())
                .build();

        final Call call = httpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A request that fails after the activity became invalid produces no callback at
                // all.
                if (!ActivityUtils.isActivityValid(activity)) {
                    return;
                }
                notifyFailure(ApiClient.this, -1, e.getMessage(), callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!ActivityUtils.isActivityValid(activity)) {
                    // The body is closed even when the result is discarded, so the connection is
                    // released.
                    response.body().close();
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        String jsonStr = response.body().string();
                        Log.v("json", jsonStr);
                        Object result = gson.fromJson(jsonStr, resultClass);
                        // resultClass must expose a public getRescode returning an int and a
                        // getAppmsg returning a String. A missing method, or a null result from an
                        // empty body, throws and ends in the catch as status -1.
                        int rescode = (int) resultClass.getMethod("getRescode").invoke(result);
                        if (rescode == 200) {
                            notifySuccess(ApiClient.this, result, callback);
                        } else {
                            String appmsg = (String) resultClass.getMethod("getAppmsg").invoke(result);
                            if (rescode == 201) {
                                notifyEmpty(ApiClient.this, appmsg, callback);
                            } else if (rescode == 102) {
                                fetchAppToken();//如果102 请求一次token
                                // The caller still sees this request fail; the refreshed token
                                // only helps requests sent after fetchAppToken has stored it.
                                notifyFailure(ApiClient.this, rescode, appmsg, callback);
                            } else if (rescode == 204) {
                                // For 204 and 209 no callback method is invoked, so a caller
                                // waiting on onResult, onFailed or onEmpty hears nothing.
                                onRawResponse(jsonStr);
                            } else if (rescode == 209) {
                                postForceExit();
                            } else {
                                notifyFailure(ApiClient.this, rescode, appmsg, callback);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyFailure(ApiClient.this, -1, e.getMessage(), callback);
                    } finally {
                        response.body().close();
                    }
                } else {
                    // The real HTTP code is not passed on, and the "400" text never reaches the
                    // callback, because status -1 makes dispatchFailure substitute its fixed
                    // message.
                    notifyFailure(ApiClient.this, -1, String.valueOf(400), callback);
                    response.body().close();
                }
            }
        });
    }

    /**
     * Identical to postFormWithActivity, except that delivery is gated by
     * ActivityUtils.isContextValid on a Context.
     */
    public void postFormWithContext(final Context context,
                                    String api, Map<String, String> params,
                                    final Class<?> resultClass,
                                    final ResultCallback2 callback) {

        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()) {
            builder.add(key, params.get(key));
        }
        final String fullUrl = ServerUrls.lanBaseUrl + api;
        Request request = new Request.Builder()
                .url(fullUrl)
                .post(builder.build())
                .build();

        final Call call = httpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!ActivityUtils.isContextValid(context)) {
                    return;
                }
                notifyFailure(ApiClient.this, -1, e.getMessage(), callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!ActivityUtils.isContextValid(context)) {
                    response.body().close();
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        String jsonStr = response.body().string();
                        Log.v("json", jsonStr);
                        Object result = gson.fromJson(jsonStr, resultClass);
                        int rescode = (int) resultClass.getMethod("getRescode").invoke(result);
                        if (rescode == 200) {
                            notifySuccess(ApiClient.this, result, callback);
                        } else {
                            String appmsg = (String) resultClass.getMethod("getAppmsg").invoke(result);
                            if (rescode == 201) {
                                notifyEmpty(ApiClient.this, appmsg, callback);
                            } else if (rescode == 102) {
                                fetchAppToken();//如果102 请求一次token
                                notifyFailure(ApiClient.this, rescode, appmsg, callback);
                            } else if (rescode == 204) {
                                onRawResponse(jsonStr);
                            } else if (rescode == 209) {
                                postForceExit();
                            } else {
                                notifyFailure(ApiClient.this, rescode, appmsg, callback);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyFailure(ApiClient.this, -1, e.getMessage(), callback);
                    } finally {
                        response.body().close();
                    }
                } else {
                    notifyFailure(ApiClient.this, -1, String.valueOf(400), callback);
                    response.body().close();
                }
            }
        });
    }

    /**
     * Posts to the main-thread handler, so onResult runs on the main thread after the OkHttp
     * callback has returned. A null callback turns the request into fire-and-forget.
     */
    public final void dispatchResult(final Object result, final ResultCallback2 callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    public final void dispatchFailure(final int status, final String message, final ResultCallback2 callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // Status -1 marks local errors (IO failure, parse or reflection exception,
                    // non-2xx HTTP), whose technical message is replaced by one fixed text; server
                    // rescodes keep their appmsg.
                    callback.onFailed(status, status == -1 ? "网络开小差啦（＞﹏＜）" : message);
                }
            }
        });
    }

    public final void dispatchEmpty(final String message, final ResultCallback2 callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onEmpty(message);
                }
            }
        });
    }

    // Responses with rescode 204 are currently ignored
    public final void onRawResponse(String jsonStr) {
    }

    /**
     * Variant used by fetchAppToken, with no activity or context check, so callbacks arrive
     * whenever the response does. Only this variant routes rescode 212 to postForceExitExpire.
     */
    public void postForm(String api,
                         Map<String, String> params,
                         final Class<?> resultClass,
                         final ResultCallback2 callback) {
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()) {
            builder.add(key, params.get(key));
        }
        final String fullUrl = ServerUrls.lanBaseUrl + api;
        Request request = new Request.Builder()
                .url(fullUrl)
                .post(builder.build())
                .build();

        final Call call = httpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyFailure(ApiClient.this, -1, e.getMessage(), callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String jsonStr = "";
                    try {
                        jsonStr = response.body().string();
                        // Mask the token value so it does not end up in the log
                        Log.v("json", jsonStr.replaceAll("(\"token\"\\s*:\\s*)\"[^\"]*\"", "$1\"***\""));
                        // Only the logged copy is masked and Gson parses the original text. For
                        // example, {"token" : "abc"} is logged as {"token" : "***"}, keeping the
                        // key and spacing.
                        Object result = gson.fromJson(jsonStr, resultClass);
                        int rescode = (int) resultClass.getMethod("getRescode").invoke(result);
                        if (rescode == 200) {
                            notifySuccess(ApiClient.this, result, callback);
                        } else {
                            String appmsg = (String) resultClass.getMethod("getAppmsg").invoke(result);
                            if (rescode == 201) {
                                notifyEmpty(ApiClient.this, appmsg, callback);
                            } else if (rescode == 102) {
                                fetchAppToken();//如果102 请求一次token
                                notifyFailure(ApiClient.this, rescode, appmsg, callback);
                            } else if (rescode == 204) {
                                onRawResponse(jsonStr);
                            } else if (rescode == 209) {
                                postForceExit();
                            } else if (rescode == 212) {
                                postForceExitExpire();
                            } else {
                                notifyFailure(ApiClient.this, rescode, appmsg, callback);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyFailure(ApiClient.this, -1, e.getMessage(), callback);
                    } finally {
                        response.body().close();
                    }
                } else {
                    notifyFailure(ApiClient.this, -1, String.valueOf(400), callback);
                    response.body().close();
                }
            }
        });
    }

    /**
     * Logs method, URL and decoded body for POST and GET, then forwards the request unchanged;
     * other methods are forwarded without logging.
     */
    public final class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The body is written into a separate buffer for reading, and the request passed to
            // chain.proceed keeps its own body.
            Buffer requestBuffer = new Buffer();
            if (request.body() != null) {
                request.body().writeTo(requestBuffer);
            } else {
                Logger.log("request.body() == null");
            }
            String method = request.method();
            if ("POST".equals(method)) {
                StringBuilder sb = new StringBuilder("");
                sb.append(method)
                        .append("\n")
                        .append(request.url().toString())
                        .append("\n")
                        .append(request.body() != null ? readBodyText(request.body(), requestBuffer) : "");
                Logger.e(sb.toString());
            } else if ("GET".equals(method)) {
                StringBuilder sb = new StringBuilder("");
                sb.append(method)
                        .append("\n")
                        .append(request.url())
                        .append(request.body() != null ? "?" + readBodyText(request.body(), requestBuffer) : "");
                Logger.e(sb.toString());
            }
            return chain.proceed(request);
        }

        /**
         * Returns the literal "null" for multipart or untyped bodies. Otherwise it masks before
         * decoding, so an encoded value is replaced whole: "a=1&token=x%26y&b=%2B" becomes
         * "a=1&token=***&b=+".
         */
        public final String readBodyText(RequestBody requestBody, Buffer requestBuffer) throws UnsupportedEncodingException {
            String bodyStr;
            if (requestBody.contentType() == null || requestBody.contentType().toString().contains("multipart")) {
                bodyStr = "null";
            } else {
                // readUtf8 drains the buffer, so it is read only once per request.
                String temp = requestBuffer.readUtf8();
                // Mask credentials before the body is logged
                temp = temp.replaceAll("(^|&)(token|privateToken)=[^&]*", "$1$2=***");
                bodyStr = URLDecoder.decode(temp, "UTF-8");
            }
            return bodyStr;
        }
    }

    /**
     * The static notify helpers only forward to the instance's dispatch methods, which hop to the
     * main thread.
     */
    public static void notifyFailure(ApiClient api, int status, String message, ResultCallback2 callback) {
        api.dispatchFailure(status, message, callback);
    }

    public static void notifyEmpty(ApiClient api, String message, ResultCallback2 callback) {
        api.dispatchEmpty(message, callback);
    }

    public static void notifySuccess(ApiClient api, Object result, ResultCallback2 callback) {
        api.dispatchResult(result, callback);
    }

    /**
     * Posted for rescode 209 in place of any callback. Only EventBus subscribers learn of it.
     */
    public final void postForceExit() {
        EventBus.getDefault().post(new Event.MessageEvent("301"));
    }

    /**
     * Sent for rescode 212, only from postForm; as with postForceExit, no callback is notified.
     */
    public final void postForceExitExpire() {
        EventBus.getDefault().post(new Event.MessageEvent("3011"));
    }

    /**
     * Rebuilds every POST that has a FormBody, putting the common fields first and the caller's
     * fields after them; other requests pass through untouched. Preferences are read on each
     * request, so a token saved by fetchAppToken applies to the next call.
     */
    public final class FormParamsInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            if (originalRequest.method().equals("POST") && originalRequest.body() instanceof FormBody) {
                String appVersion = "17";
                String mobileModel = PrefUtils.getString("model", "0");

                String lon = PrefUtils.getString("longitude", "");
                String lat = PrefUtils.getString("latitude", "");
                String location = "";
                // location is sent as "lat,lon" only when both values are stored, for example 30.5
                // and 114.3 give "30.5,114.3"; otherwise an empty value is still sent.
                if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {
                    location = lat + "," + lon;
                }

                FormBody.Builder newFormBody = new FormBody.Builder();

                newFormBody.add("deviceType", "3");
                newFormBody.add("version", String.valueOf(appVersion));
                newFormBody.add("model", mobileModel);
                newFormBody.add("location", location);
                // token and privateToken are always added, empty if unset, so requests before a
                // successful fetchAppToken carry an empty token.
                newFormBody.add("token", PrefUtils.getString("token", ""));
                newFormBody.add("privateToken", PrefUtils.getString("privateToken", ""));

                //获取token
                String tokenId = "";

                // On HUAWEI devices the id comes from a different preference, and channelId is
                // left out when the chosen id is empty.
                if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
                    tokenId = PrefUtils.getString("Huawei_token", "");
                } else {
                    tokenId = PrefUtils.getString("MiRegId", "");
                }
                if (!TextUtils.isEmpty(tokenId)) {
                    newFormBody.add("channelId", tokenId);
                }
                String deviceId = PrefUtils.getString("deviceId", "");

                String channelId = PrefUtils.getString("UMENG_CHANNEL", "");
                if (!TextUtils.isEmpty(deviceId))
                    newFormBody.add("machineId", deviceId);
                if (!TextUtils.isEmpty(channelId))
                    newFormBody.add("channelType", channelId);
                FormBody originalFormBody = (FormBody) originalRequest.body();
                // Original fields follow the common ones, so a caller field with the same name,
                // such as token, is sent twice rather than replacing it.
                for (int i = 0; originalFormBody != null && i < originalFormBody.size(); i++) {
                    newFormBody.add(originalFormBody.name(i), originalFormBody.value(i));
                }
                Request newRequest = originalRequest.newBuilder()
                        .post(newFormBody.build())
                        .build();
                return chain.proceed(newRequest);
            }
            return chain.proceed(originalRequest);
        }

    }
}
