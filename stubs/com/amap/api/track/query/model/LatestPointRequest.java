// Stand-in for AMap's track SDK.
package com.amap.api.track.query.model;

public class LatestPointRequest {
    public final long serviceId;
    public final long terminalId;

    public LatestPointRequest(long serviceId, long terminalId) {
        this.serviceId = serviceId;
        this.terminalId = terminalId;
    }
}
