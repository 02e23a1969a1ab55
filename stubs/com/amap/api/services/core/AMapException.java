// Stands in for AMap search SDK's com.amap.api.services.core.AMapException: the error a search
// reports (here only a bad query: AMap's "invalid parameter", code 1901).
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_INVALID_PARAMETER = 1901;
    public static final String INVALID_PARAMETER = "无效的参数 - IllegalArgumentException";

    public final int errorCode;

    public AMapException(String message) {
        super(message);
        errorCode = CODE_INVALID_PARAMETER;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
