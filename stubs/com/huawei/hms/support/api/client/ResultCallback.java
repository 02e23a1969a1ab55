// Stands in for HMS SDK 2.x com.huawei.hms.support.api.client.ResultCallback: receives a PendingResult.
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
