/*
 * Supplies the app's React Native host, which is created once with the application and returned on
 * every getReactNativeHost call. The host's package list holds the splash-screen package and an
 * inline package. The inline package builds UpdateApp and AMapTrackModule on the React context the
 * host passes in, and registers no view managers.
 */
package com.callania.dcloud;

import android.app.Application;

import com.callania.dcloud.module.AMapTrackModule;
import com.cboy.rn.splashscreen.SplashScreenReactPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(new SplashScreenReactPackage(), new ReactPackage() {
                @Override
                public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                    // Each module is found later by the name its getName reports; the tests use
                    // these names as UpdateApp and AMapTrackModule.
                    return Arrays.<NativeModule>asList(new UpdateApp(reactContext), new AMapTrackModule(reactContext));
                }

                @Override
                public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                    return Collections.emptyList();
                }
            });
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
