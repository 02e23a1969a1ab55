// Stands in for HMS SDK 2.x com.huawei.hms.api.Api: names a service a HuaweiApiClient connects to.
package com.huawei.hms.api;

public class Api<O> {
    public final String name;

    public Api(String name) {
        this.name = name;
    }
}
