/*
 * Exposes to JavaScript, as the native module UpdateApp, one method that asks the Pgyer update
 * manager whether a newer build exists. When one does, it shows a dialog with the release notes
 * whose button starts the download; when none does, it invokes the JavaScript callback. All UI
 * work uses the activity held in MainActivity's static field, so that activity must already exist
 * when the method is called.
 */
package com.callania.dcloud;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

public class UpdateApp extends ReactContextBaseJavaModule {

    private ReactContext reactContext;

    public UpdateApp(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "UpdateApp";
    }

    @Override
    public boolean canOverrideExistingModule() {
        // Returning true lets this module replace another one registered under the same name
        // instead of raising a conflict.
        return true;
    }


    @ReactMethod
    public void updateDialog(final Callback noUpdateCallback) {
        // The callback runs only in the no-update case, so JavaScript receives nothing when the
        // update dialog is shown.
        PgyUpdateManager.register(MainActivity.getMainActivity(), new UpdateManagerListener() {
            @Override
            public void onUpdateAvailable(final String result) {
                final AppBean appBean = getAppBeanFromString(result);
                new AlertDialog.Builder(MainActivity.getMainActivity())
                        .setTitle("更新")
                        .setMessage(appBean.getReleaseNote())
                        .setNegativeButton(
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        UpdateManagerListener.startDownloadTask(
                                                MainActivity.getMainActivity(),
                                                appBean.getDownloadURL());
                                    }
                                }).show();
            }

            @Override
            public void onNoUpdateAvailable() {
                noUpdateCallback.invoke();
            }
        });
    }
}
