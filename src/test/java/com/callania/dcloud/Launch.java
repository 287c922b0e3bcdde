/*
 * Besides -Dcalls, an optional -Dlocation simulates a GPS fix before launch. After launch, and
 * again after each call, print writes the new toasts, the texts of each dialog still showing and
 * the new events. The output therefore reads as a log of what each step caused. Each call is
 * resolved by reflection: the module by name from the host, then its @ReactMethod methods by name,
 * with arguments taken from the call's words.
 */
package com.callania.dcloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

// The start example: launches the app, then plays its JavaScript side with the calls of -Dcalls.
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /**
     * These count the toasts and events already printed, so each print call shows only what
     * appeared since the previous one.
     */
    private int toasts;
    private int events;

    @Test
    public void run() throws Exception {
        // This expects "lat,lng", e.g. -Dlocation=30.5,114.5. The default empty string splits into
        // one element, so no fix is simulated, and a non-numeric part throws
        // NumberFormatException. The fix is set before launch so that a GPS fix already exists
        // when gathering starts.
        String[] location = System.getProperty("location", "").split(",");
        if (location.length == 2) {
            Location device = new Location("gps");
            device.setLatitude(Double.parseDouble(location[0]));
            device.setLongitude(Double.parseDouble(location[1]));
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class)).simulateLocation(device);
        }
        System.out.println("> launch");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ReactNativeHost host = ((ReactApplication) activity.getApplication()).getReactNativeHost();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        System.out.println("permissions requested: " + (request == null ? "none" : String.join(", ", request.requestedPermissions)));
        print(host);
        // Calls are split on ";" with any spaces around it, so
        // "AMapTrackModule.startGatherLocation 1 2 3; AMapTrackModule.queryTrack" gives two calls.
        // Empty pieces from a doubled or leading ";" are skipped.
        for (String call : System.getProperty("calls", "").trim().split(" *; *")) {
            if (call.isEmpty()) {
                continue;
            }
            String[] words = call.split(" +");
            // The text before the first dot names the module. An unknown module gives null here,
            // and getClass below then throws NullPointerException.
            NativeModule module = host.getNativeModule(words[0].split("\\.")[0]);
            System.out.println("> " + call);
            for (Method method : module.getClass().getMethods()) {
                // The name is matched exactly, because the first word must end with "." plus the
                // method name. All overloads with that name are invoked, each with its own
                // arguments.
                if (method.isAnnotationPresent(ReactMethod.class) && words[0].endsWith("." + method.getName())) {
                    List<Object> args = new ArrayList<>();
                    for (Class<?> type : method.getParameterTypes()) {
                        // A Callback parameter gets a Callback that only prints. Any other
                        // parameter takes the word at its own position as a String, so a Callback
                        // still uses up a word slot. For example, (String, Callback, String) reads
                        // words 1 and 3. Too few words throw ArrayIndexOutOfBoundsException, and a
                        // non-String parameter fails in invoke.
                        args.add(type == Callback.class ? (Callback) result -> System.out.println("callback invoked") : words[args.size() + 1]);
                    }
                    method.invoke(module, args.toArray());
                }
            }
            // Idling runs the tasks the call posted to the main thread, so their toasts, dialogs
            // and events are included in the print that follows.
            shadowOf(Looper.getMainLooper()).idle();
            print(host);
        }
    }

    private void print(ReactNativeHost host) {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            // The toast's text is read from the private text field of its shadow.
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
        }
        List<List<String>> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialogs.add(texts(dialog.getWindow().getDecorView()));
            }
        }
        System.out.println("dialogs showing: " + dialogs);
        // Each entry in events has the form "eventName data", as the React context records it when
        // a module emits.
        for (; events < host.getReactContext().events.size(); events++) {
            System.out.println("event: " + host.getReactContext().events.get(events));
        }
    }

    /**
     * Collects, depth first and in child order, the text of every visible non-empty TextView,
     * starting with view itself. Button labels are included. Visibility is checked on each
     * TextView alone, so a visible one inside a hidden parent is still listed.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
