/*
 * Hosts the React Native root component and, on creation, shows a splash screen, starts the JPush
 * client, asks for runtime permissions, registers Pgyer update checks and hands itself to
 * AMapTrackModule so its track callbacks have a context for toasts. The constructor publishes the
 * instance in a static field that UpdateApp reads through getMainActivity, so that getter returns
 * null until an activity has been constructed. Pause and resume are forwarded to JPushInterface
 * after the superclass call.
 */
package com.callania.dcloud;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.cboy.rn.splashscreen.SplashScreen;
import com.callania.dcloud.module.AMapTrackModule;
import com.callania.dcloud.util.PermissionUtils;
import com.facebook.react.ReactActivity;
import com.pgyersdk.update.PgyUpdateManager;

public class MainActivity extends ReactActivity {

  @Override
  protected String getMainComponentName() {
    // Must match the component name registered on the JavaScript side, since ReactActivity loads
    // the root component by this name.
    return "twy_driver";
  }
    private static MainActivity mainActivity;
    /**
     * Requested as one batch with request code 2, and only when coarse location is missing.
     */
    private String permissionArray[]={
            android.Manifest.permission.CALL_PHONE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_SMS,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Shown before super.onCreate creates the React root view.
        SplashScreen.show(this);
        super.onCreate(savedInstanceState);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        checkPermissions();
        PgyUpdateManager.register(this);
        // Gives AMapTrackModule the Activity its lifecycle listener uses for toasts; until this
        // runs that static field is null.
        AMapTrackModule.initTrackSDK(this);
    }

    /**
     * Each construction overwrites the static field, so a newer instance replaces an older one.
     */
    public MainActivity(){
        this.mainActivity = this;
    }

    public static MainActivity getMainActivity(){
        return mainActivity;
    }



    @Override
    protected void onPause(){
         super.onPause();
         JPushInterface.onPause(this);
     }

     @Override
     protected void onResume(){
         super.onResume();
         JPushInterface.onResume(this);
     }
    public void checkPermissions() {
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            int targetSdkVersion = pInfo.applicationInfo.targetSdkVersion;
            // The runtime check applies only when the device runs Android 6.0 (M) or newer and the
            // app also targets M or newer; otherwise no request is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdkVersion >= Build.VERSION_CODES.M) {
                // Coarse location is the only gate: if it is granted, nothing is requested even
                // when another entry of permissionArray is missing.
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.checkPermissionArray(this, permissionArray, 2);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On failure only the stack trace is printed and no permissions are requested.
            e.printStackTrace();
        }
    }
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

}
