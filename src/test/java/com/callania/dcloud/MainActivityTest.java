/*
 * Checks what MainActivity does at launch under Robolectric. The splash dialog stays until the
 * SplashScreen module hides it, and missing permissions are requested with code 2. Pause and
 * resume are logged under the JPush tag, and an update record decides whether an update dialog
 * appears. The update tests point pgyer.update.url at a temporary JSON file before launching,
 * because the check runs while the activity starts. clearRecord removes that property after every
 * test.
 */
package com.callania.dcloud;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.cboy.rn.splashscreen.SplashScreenModule;
import com.facebook.react.ReactApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsTheSplashUntilHiddenAndRequestsMissingPermissions() {
        // READ_SMS is granted and is absent from the expected array below, which shows that
        // permissions already held are left out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_SMS);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        // assertArrayEquals also checks order, which the permission filter keeps from the
        // activity's array.
        assertArrayEquals(new String[] {CALL_PHONE, WRITE_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION},
                request.requestedPermissions);

        ((SplashScreenModule) ((ReactApplication) activity.getApplication()).getReactNativeHost().getNativeModule("SplashScreen")).hide();
        assertFalse(splash.isShowing());
    }

    @Test
    public void launchRequestsNothingWhenCoarseLocationIsGranted() {
        // Granting coarse location alone suppresses the whole request, even though the other three
        // permissions are still missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        assertNull(shadowOf(Robolectric.setupActivity(MainActivity.class)).getLastRequestedPermission());
    }

    @Test
    public void pauseAndResumeAreReportedToThePushService() {
        Robolectric.buildActivity(MainActivity.class).setup().pause().resume();
        // setup already resumes the activity once, so that entry comes first, and the pause and
        // resume under test are entries 1 and 2.
        assertEquals("onPause", ShadowLog.getLogsForTag("JPush").get(1).msg);
        assertEquals("onResume", ShadowLog.getLogsForTag("JPush").get(2).msg);
    }

    /**
     * Writes a record such as {"versionCode":2,...} to a temporary file, points the update check
     * at its file URI, then launches. The tests treat 2 as newer than the installed build and 1 as
     * the same.
     */
    private static UpdateApp launchWithRecord(int versionCode) throws Exception {
        File record = File.createTempFile("update", ".json");
        Files.write(record.toPath(), ("{\"versionCode\":" + versionCode
                + ",\"releaseNote\":\"note\",\"downloadURL\":\"http://localhost/a.apk\"}").getBytes());
        System.setProperty("pgyer.update.url", record.toURI().toString());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        return (UpdateApp) ((ReactApplication) activity.getApplication()).getReactNativeHost().getNativeModule("UpdateApp");
    }

    @After
    public void clearRecord() {
        // Without this, the property would persist in the JVM and every later launch would read
        // this test's record.
        System.clearProperty("pgyer.update.url");
    }

    @Test
    public void newerBuildIsPromptedAtLaunchAndInTheDialogWhoseButtonDownloadsIt() throws Exception {
        UpdateApp updateApp = launchWithRecord(2);
        // The launch alone has already shown a dialog with the release note, before updateDialog
        // is called.
        assertEquals("note", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // When an update exists the callback must not run; fail() inside it would end the test.
        updateApp.updateDialog(args -> fail());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("更新", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        assertEquals("note", ((TextView) dialog.findViewById(android.R.id.message)).getText());
        // The label 确定 belongs to the negative button, and clicking it should queue the download.
        Button ok = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("确定", ok.getText());
        ok.performClick();
        // Idling the main looper runs anything the click posted before the download queue is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // "download" is the value of Context.DOWNLOAD_SERVICE.
        DownloadManager downloads = (DownloadManager) dialog.getContext().getSystemService("download");
        // Request 0 is the first enqueued download, and its URI must equal the record's
        // downloadURL.
        assertEquals("http://localhost/a.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void sameBuildInvokesTheCallbackAndShowsNoDialog() throws Exception {
        boolean[] invoked = {false};
        // With versionCode 1 no update is offered, so updateDialog runs the callback right away.
        launchWithRecord(1).updateDialog(args -> invoked[0] = true);
        assertTrue(invoked[0]);
        // The latest dialog may still be the splash, but it must not be an AlertDialog of this
        // type.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }
}
