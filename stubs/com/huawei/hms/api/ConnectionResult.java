// Stands in for HMS SDK 2.x com.huawei.hms.api.ConnectionResult: why a HuaweiApiClient could not
// connect.
package com.huawei.hms.api;

public class ConnectionResult {
    public final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
