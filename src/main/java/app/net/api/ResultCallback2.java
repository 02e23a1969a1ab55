/*
 * Receives one request outcome: parsed result, failure status, or empty.
 */
package app.net.api;

public interface ResultCallback2<T> {

    void onResult(T resultData);

    void onFailed(int statusCode, String message);

    void onEmpty(String message);

}
