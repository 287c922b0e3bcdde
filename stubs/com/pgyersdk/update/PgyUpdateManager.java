// Stand-in for Pgyer's update service: reads the newest build's record from the URL in pgyer.update.url.
package com.pgyersdk.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.util.Log;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class PgyUpdateManager {

    public static void register(final Activity activity) {
        register(activity, new UpdateManagerListener() {
            @Override
            public void onUpdateAvailable(String result) {
                final AppBean appBean = getAppBeanFromString(result);
                new AlertDialog.Builder(activity).setMessage(appBean.getReleaseNote())
                        .setPositiveButton("下载", (dialog, which) -> startDownloadTask(activity, appBean.getDownloadURL()))
                        .show();
            }

            @Override
            public void onNoUpdateAvailable() {
            }
        });
    }

    /**
     * Reads and compares the record on the calling thread before returning, whereas Pgyer's SDK
     * checks its server in the background.
     */
    public static void register(Activity activity, UpdateManagerListener listener) {
        String url = System.getProperty("pgyer.update.url");
        if (url != null) {
            try (InputStream in = new URL(url).openStream()) {
                String result = new String(in.readAllBytes(), "UTF-8");
                if (new JSONObject(result).getInt("versionCode")
                        > activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode) {
                    listener.onUpdateAvailable(result);
                    return;
                }
            } catch (IOException | JSONException | PackageManager.NameNotFoundException e) {
                Log.w("PgyUpdateManager", url, e);
            }
        }
        // Reached when the property is unset, when the build is not newer, or when reading or
        // parsing fails.
        listener.onNoUpdateAvailable();
    }
}
