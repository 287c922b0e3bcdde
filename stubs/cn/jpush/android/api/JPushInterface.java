// Stand-in for the JPush push service SDK: it only logs what the app reports.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Empty here, whereas JPush's init starts its push service.
     */
    public static void init(Context context) {
    }

    public static void onPause(Context context) {
        Log.i("JPush", "onPause");
    }

    public static void onResume(Context context) {
        Log.i("JPush", "onResume");
    }
}
