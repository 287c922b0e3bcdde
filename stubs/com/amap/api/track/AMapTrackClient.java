// Stand-in for AMap's track service: each terminal's track is kept in process, gathered from LocationManager.
package com.amap.api.track;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.amap.api.track.query.entity.LatestPoint;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.model.LatestPointRequest;
import com.amap.api.track.query.model.LatestPointResponse;
import com.amap.api.track.query.model.OnTrackListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AMapTrackClient {
    private final LocationManager locationManager;
    private final Set<String> started = new HashSet<>();
    private final Map<String, LocationListener> gathering = new HashMap<>();
    private final Map<String, Point> latest = new HashMap<>();
    private String current;

    public AMapTrackClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Ignores the mode, whereas AMap's client uses it to choose how it locates.
     */
    public void setLocationMode(int mode) {
    }

    /**
     * Ignored here, whereas AMap attaches gathered points to that track.
     */
    public void setTrackId(long trackId) {
    }

    public void startTrack(TrackParam param, OnTrackLifecycleListener listener) {
        if (param.serviceId <= 0 || param.terminalId <= 0) {
            listener.onStartTrackCallback(-1, "invalid ID");
            return;
        }
        current = param.serviceId + "/" + param.terminalId;
        listener.onStartTrackCallback(started.add(current) ? 2005 : 2006, "started");
    }

    public void startGather(OnTrackLifecycleListener listener) {
        final String terminal = current;
        if (!started.contains(terminal)) {
            listener.onStartGatherCallback(-1, "not started");
        } else if (gathering.containsKey(terminal)) {
            listener.onStartGatherCallback(2009, "already gathering");
        } else {
            LocationListener gather = location -> latest.put(terminal, new Point(location.getLatitude(), location.getLongitude()));
            gathering.put(terminal, gather);
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                gather.onLocationChanged(last);
            }
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gather);
            listener.onStartGatherCallback(2010, "gathering");
        }
    }

    public void stopTrack(TrackParam param, OnTrackLifecycleListener listener) {
        String terminal = param.serviceId + "/" + param.terminalId;
        started.remove(terminal);
        LocationListener gather = gathering.remove(terminal);
        if (gather != null) {
            locationManager.removeUpdates(gather);
        }
        listener.onStopTrackCallback(0, "stopped");
    }

    /**
     * The listener is called before this returns, whereas AMap answers after querying its server.
     */
    public void queryLatestPoint(LatestPointRequest request, OnTrackListener listener) {
        Point point = latest.get(request.serviceId + "/" + request.terminalId);
        listener.onLatestPointCallback(new LatestPointResponse(point == null ? null : new LatestPoint(point)));
    }
}
