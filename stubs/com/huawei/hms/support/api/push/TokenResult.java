// Stands in for HMS SDK 2.x com.huawei.hms.support.api.push.TokenResult: the status of a token
// request (0 = requested, -1 = client not connected; the token itself reaches PushReceiver.onToken).
package com.huawei.hms.support.api.push;

public class TokenResult {
    public final int statusCode;

    public TokenResult(int statusCode) {
        this.statusCode = statusCode;
    }
}
