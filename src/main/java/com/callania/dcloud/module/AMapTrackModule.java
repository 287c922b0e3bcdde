/*
 * Bridges the AMap track SDK to JavaScript. startGatherLocation parses and stores the ids and
 * starts the track service; when that succeeds, the shared listener sets the track id and starts
 * location gathering, and the gather result is emitted to JavaScript as amap.trackModule.event.
 * stopTrack and queryTrack reuse the stored ids, so they rely on startGatherLocation having run
 * first; queryTrack emits the latest point as amap.location.onLocationResult. Toasts use the
 * static activity that MainActivity sets through initTrackSDK.
 */
package com.callania.dcloud.module;

import android.app.Activity;
import android.widget.Toast;

import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.OnTrackLifecycleListener;
import com.amap.api.track.TrackParam;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.LatestPointRequest;
import com.amap.api.track.query.model.LatestPointResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.ParamErrorResponse;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackResponse;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class AMapTrackModule extends ReactContextBaseJavaModule {

    /**
     * Kept so SDK callbacks can reach the JavaScript event emitter.
     */
    private ReactApplicationContext context;
    /**
     * 轨迹上报客户端。把轨迹上报到轨迹上报服务
     */
    private AMapTrackClient aMapTrackClient;
    /**
     * 鹰眼服务ID
     */
    private long serviceId;
    /**
     * 终端ID
     */
    private long terminalId;
    /**
     * 进行轨迹采集的唯一标识
     */
    private long trackId;
    /**
     * Static because MainActivity sets it through initTrackSDK without holding a module instance;
     * it stays null until that call, and every toast here depends on it.
     */
    private static Activity activity;

    /**
     * Created once in the constructor and passed to startTrack, stopTrack and, from its own
     * start-track callback, to startGather.
     */
    private OnTrackLifecycleListener onTrackLifecycleListener;

    public AMapTrackModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
        aMapTrackClient = new AMapTrackClient(reactContext);
        aMapTrackClient.setLocationMode(2);
        onTrackLifecycleListener = new OnTrackLifecycleListener() {
            @Override
            public void onBindServiceCallback(int status, String msg) {

            }

            @Override
            public void onStartGatherCallback(int status, String errorInfo) {
                // The emitted map carries only isSuccess; errorInfo is not forwarded to
                // JavaScript.
                WritableMap successMap = Arguments.createMap();
                // 2010: 采集开启成功, 2009: 采集已开启
                if (status == 2010 || status == 2009) {
                    Toast.makeText(activity, "定位采集开启成功！", Toast.LENGTH_SHORT).show();
                    successMap.putBoolean("isSuccess", true);
                } else {
                    successMap.putBoolean("isSuccess", false);
                    Toast.makeText(activity, "定位采集开启异常，请重新打开应用，来激活定位！", Toast.LENGTH_LONG).show();
                }
                context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("amap.trackModule.event", successMap);
            }

            @Override
            public void onStopGatherCallback(int status, String msg) {

            }

            @Override
            public void onStartTrackCallback(int status, String msg) {
                // 2005/2006/2007: 轨迹服务已启动
                if (status == 2005 || status == 2006 || status == 2007) {
                    Toast.makeText(activity, "轨迹上报服务服务启动成功，" + msg, Toast.LENGTH_SHORT).show();
                    // Gathering starts only after the track service reports it is up; the trackId
                    // stored by startGatherLocation is applied to the client first, and this same
                    // listener then receives the gather result.
                    aMapTrackClient.setTrackId(trackId);
                    aMapTrackClient.startGather(this);
                } else {
                    Toast.makeText(activity, "轨迹上报服务服务启动异常，请重新打开应用，来激活定位" + msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onStopTrackCallback(int status, String msg) {

            }


        };
    }

    public static void initTrackSDK(Activity activity){
        AMapTrackModule.activity = activity;
    }

    @ReactMethod
    public void startGatherLocation(String serviceId, String terminalId, String trackId) {
        // Ids arrive from JavaScript as strings, e.g. "12" becomes 12L; a non-numeric string
        // throws NumberFormatException and the track is not started, while fields parsed before it
        // keep their new values.
        this.serviceId = Long.parseLong(serviceId);
        this.terminalId = Long.parseLong(terminalId);
        this.trackId = Long.parseLong(trackId);
        TrackParam trackParam = new TrackParam(this.serviceId, this.terminalId);
        trackParam.setTrackId(this.trackId);
        aMapTrackClient.startTrack(trackParam, onTrackLifecycleListener);
    }

    @ReactMethod
    public void stopTrack() {
        // Rebuilds the start parameters from the stored fields, which are all 0 if
        // startGatherLocation has never run.
        TrackParam trackParam = new TrackParam(serviceId, terminalId);
        trackParam.setTrackId(trackId);
        aMapTrackClient.stopTrack(trackParam, onTrackLifecycleListener);
    }

    @ReactMethod
    public void queryTrack() {
        // Only the latest-point callback does any work; the other OnTrackListener methods are
        // required by the interface and left empty.
        aMapTrackClient.queryLatestPoint(new LatestPointRequest(serviceId, terminalId), new OnTrackListener() {
            /**
             * 实时位置查询接口回调
             * @param latestPointResponse
             */
            @Override
            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
                WritableMap locationMap = Arguments.createMap();
                // On success JavaScript gets isSuccess true with lat and lng; on failure only
                // isSuccess false is sent, so listeners must check the flag before reading
                // coordinates.
                if (latestPointResponse.isSuccess()) {
                    Point point = latestPointResponse.getLatestPoint().getPoint();
                    locationMap.putBoolean("isSuccess",true);
                    locationMap.putDouble("lat",point.getLat());
                    locationMap.putDouble("lng",point.getLng());
                }else{
                    locationMap.putBoolean("isSuccess",false);
                }
                context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("amap.location.onLocationResult", locationMap);
            }

            @Override
            public void onAddTrackCallback(AddTrackResponse addTrackResponse) {

            }

            @Override
            public void onParamErrorCallback(ParamErrorResponse paramErrorResponse) {

            }

            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {

            }

            @Override
            public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {

            }

            @Override
            public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {

            }

            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {

            }

            @Override
            public void onDistanceCallback(DistanceResponse distanceResponse) {

            }
        });
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name through NativeModules, and its events
        // through DeviceEventEmitter.
        return "AMapTrackModule";
    }
}
