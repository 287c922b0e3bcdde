// Stand-in for React Native.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {
    public final List<String> events = new ArrayList<>();
    private Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Every emit is only appended to events as "name data", whereas React Native sends it to
     * JavaScript.
     */
    public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
        RCTDeviceEventEmitter emitter = (eventName, data) -> events.add(eventName + " " + data);
        return type.cast(emitter);
    }
}
