// Stand-in for AMap's track SDK.
package com.amap.api.track;

public class TrackParam {
    final long serviceId;
    final long terminalId;

    public TrackParam(long serviceId, long terminalId) {
        this.serviceId = serviceId;
        this.terminalId = terminalId;
    }

    /**
     * Ignored here, whereas AMap stores the ID.
     */
    public void setTrackId(long trackId) {
    }
}
