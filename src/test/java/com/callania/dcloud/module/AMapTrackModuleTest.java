/*
 * Drives AMapTrackModule against the in-process track client. startGatherLocation first starts the
 * track and then gathering, reporting each step by toast and one event. An ID of "0" stops it at
 * the start step. queryTrack emits the latest gathered point as an onLocationResult event. Every
 * test constructs its own activity, host and module through these field initialisers. events is
 * the host context's ordered list of emitted events.
 */
package com.callania.dcloud.module;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.callania.dcloud.MainActivity;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AMapTrackModuleTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final ReactNativeHost host = ((ReactApplication) activity.getApplication()).getReactNativeHost();
    private final AMapTrackModule module = (AMapTrackModule) host.getNativeModule("AMapTrackModule");
    private final List<String> events = host.getReactContext().events;

    private void locate(double lat) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(114.5);
        // The fix reaches any GPS listener that startGather registered. Longitude is always 114.5,
        // and idling runs whatever delivery was posted.
        shadowOf((LocationManager) activity.getSystemService("location")).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startGatherLocationStartsTheTrackServiceThenGathering() {
        module.startGatherLocation("1", "2", "3");
        // The start step's toast ends with the client's message "started", and the gathering
        // success then becomes the latest toast.
        assertTrue(ShadowToast.showedToast("轨迹上报服务服务启动成功，started"));
        assertEquals("定位采集开启成功！", ShadowToast.getTextOfLatestToast());
        // Exactly one event is emitted, whose map prints in insertion order as {isSuccess=true}.
        assertEquals("[amap.trackModule.event {isSuccess=true}]", events.toString());
    }

    @Test
    public void anIdOfZeroFailsToStartAndGathersNothing() {
        // startTrack reports -1 with "invalid ID" for an ID of 0, so gathering never starts and
        // nothing is emitted.
        module.startGatherLocation("0", "2", "3");
        assertEquals("轨迹上报服务服务启动异常，请重新打开应用，来激活定位invalid ID", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }

    @Test
    public void queryTrackEmitsTheLatestPointGatheredUntilStopTrack() {
        module.startGatherLocation("1", "2", "3");
        // No fix exists yet, so this query finds no point and emits isSuccess=false.
        module.queryTrack();
        locate(30.5);
        module.stopTrack();
        // stopTrack has removed the listener, so 31.5 is never stored and the second query still
        // returns 30.5.
        locate(31.5);
        module.queryTrack();
        // Index 0 is the gathering event from startGatherLocation, so the two query results follow
        // at 1 and 2.
        assertEquals("amap.location.onLocationResult {isSuccess=false}", events.get(1));
        assertEquals("amap.location.onLocationResult {isSuccess=true, lat=30.5, lng=114.5}", events.get(2));
    }
}
