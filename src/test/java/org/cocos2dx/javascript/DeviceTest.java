/*
 * Exercises AppActivity's static device bridges, each after GameHarness.start. The tests cover
 * toast, clipboard, share and key forwarding; brightness and device facts; permissions and the
 * auto-start dialog; and the review flow. A further test checks that the keep-alive services bind
 * each other, restart their twin on a dropped connection and are rescheduled by the job. The check
 * helper runs the same assertions for both services.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobScheduler;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.echowall.fancylovestory.R;

import java.util.List;

import org.cocos2dx.javascript.keepactive.LocalService;
import org.cocos2dx.javascript.keepactive.MyJobService;
import org.cocos2dx.javascript.keepactive.RemoteService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @Test
    public void toastClipboardShareAndKeyUp() {
        AppActivity app = GameHarness.start();
        AppActivity.showToastMessage("hello");
        // scripts() is called between each action and its check, the same call that DownloadTest's
        // await polls.
        GameHarness.scripts();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        AppActivity.copyMessage("CODE42");
        GameHarness.scripts();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying also shows a fixed confirmation toast, which replaces "hello" as the latest
        // toast.
        assertEquals("The Code is copied, paste to your friends", ShadowToast.getTextOfLatestToast());

        AppActivity.share("read this");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // share wraps an ACTION_SEND intent in a chooser. The text travels as EXTRA_TEXT inside
        // the chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("read this", send.getStringExtra(Intent.EXTRA_TEXT));

        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        // KEYCODE_VOLUME_UP is 24, and the key code reaches the game as a quoted string on key up.
        assertTrue(GameHarness.scripts().contains("cc.Utils.onNativeKeyUp('24');"));
    }

    @Test
    public void brightnessAndDeviceFacts() {
        AppActivity app = GameHarness.start();
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 77);
        // The brightness reading is the raw system value on the 0 to 255 scale.
        assertEquals(77, AppActivity.getScreenBrightness());
        AppActivity.setScreenBrightness(51);
        // setScreenBrightness maps onto the window's 0 to 1 scale: 51 / 255 = 0.2.
        assertEquals(0.2f, app.getWindow().getAttributes().screenBrightness, 0.001f);

        // IMEI/IMSI: missing values and a refused permission fall back; real values pass through
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // With no device id set, the fixed fallback string is returned. The same fallback returns
        // once the phone-state permission is refused.
        assertEquals("1629992806665543", AppActivity.getPhoneIMEI());
        assertEquals("xxxsfdsfsfsde", AppActivity.getPhoneIMSI());
        shadowOf(tm).setDeviceId("356938035643809");
        shadowOf(tm).setSubscriberId("310260000000000");
        assertEquals("356938035643809", AppActivity.getPhoneIMEI());
        assertEquals("310260000000000", AppActivity.getPhoneIMSI());
        shadowOf(tm).setReadPhoneStatePermission(false);
        assertEquals("1629992806665543", AppActivity.getPhoneIMEI());
        assertEquals("xxxsfdsfsfsde", AppActivity.getPhoneIMSI());
        shadowOf(tm).setReadPhoneStatePermission(true);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", AppActivity.getPhoneDeviceID());

        ShadowBuild.setBrand("Acme");
        ShadowBuild.setModel("X1");
        ShadowBuild.setVersionRelease("9");
        // Device info joins brand, model, the word android and the release with commas. systemInfo
        // joins "Android", release, brand and model with underscores.
        assertEquals("Acme,X1,android,9", AppActivity.getDeviceInfo());
        assertEquals("Android_9_Acme_X1", AppActivity.systemInfo());
        assertEquals("en", AppActivity.getLanguageInfo());
        // Robolectric's default SDK here is below P or has no cutout, so the answer is "false".
        assertEquals("false", AppActivity.hasNotchScreen());
    }

    @Test
    public void permissionsAndAutoStartDialog() {
        AppActivity app = GameHarness.start();
        // The permission request made during start uses request code 0.
        assertEquals(0, shadowOf(app).getLastRequestedPermission().requestCode);
        // Even an empty result for code 0 leads to the battery-optimization exemption screen for
        // this package.
        app.onRequestPermissionsResult(0, new String[0], new int[0]);
        Intent battery = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        assertEquals("package:" + app.getPackageName(), battery.getDataString());

        AppActivity.openAutoPermissions();
        GameHarness.scripts();
        // The dialog is posted, so it is fetched only after the scripts() call.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.autoMsg), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(app.getString(R.string.notifyTitle),
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(app.getString(R.string.cancel), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Only the positive button is clicked, and it must open the general settings screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GameHarness.scripts();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void reviewRequestsOnceThenLaunchesFlow() {
        AppActivity app = GameHarness.start();
        AppActivity.requestReview();
        AppActivity.requestReview();
        List<ShadowLog.LogItem> review = ShadowLog.getLogsForTag("ReviewManager");
        // Two requestReview calls give three log lines: one requestReviewFlow, then one
        // launchReviewFlow per call. The review is requested once and launched every time.
        assertEquals(3, review.size());
        assertTrue(review.get(0).msg.startsWith("requestReviewFlow"));
        assertTrue(review.get(1).msg.startsWith("launchReviewFlow"));
        assertTrue(review.get(2).msg.startsWith("launchReviewFlow"));

        new GoogleReview(app).requestReviewToShop();
        // requestReviewToShop opens the store page through the market scheme with this package id.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void keepAliveServicesBindEachOtherAndRestartOnDrop() {
        // Runs the check both ways, since each service must treat the other as its twin.
        check(RemoteService.class, LocalService.class);
        check(LocalService.class, RemoteService.class);

        Context context = RuntimeEnvironment.getApplication();
        MyJobService.startJob(context);
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Only the first pending job is checked, and it must target MyJobService.
        assertEquals(MyJobService.class.getName(), scheduler.getAllPendingJobs().get(0).getService().getClassName());
        MyJobService job = Robolectric.buildService(MyJobService.class).create().get();
        // The job's parameters are unused here, so null is passed.
        job.onStartJob(null);
        // The order is fixed: LocalService is started before RemoteService.
        assertEquals(LocalService.class.getName(), shadowOf(job).getNextStartedService().getComponent().getClassName());
        assertEquals(RemoteService.class.getName(), shadowOf(job).getNextStartedService().getComponent().getClassName());
    }

    private static void check(Class<? extends Service> cls, Class<? extends Service> twin) {
        // Creates the service and sends one start command with flags 0 and start id 1.
        Service service = Robolectric.buildService(cls).create().startCommand(0, 1).get();
        // onCreate's start of InnerService comes first, before any start of the twin.
        assertEquals(LocalService.InnerService.class.getName(), shadowOf(service).getNextStartedService().getComponent().getClassName());
        assertEquals(twin.getName(), shadowOf(service).getNextStartedService().getComponent().getClassName());
        List<ServiceConnection> bound = shadowOf(service.getApplication()).getBoundServiceConnections();
        // Simulates a drop on the most recently bound connection, which is taken to be the one
        // this service made to its twin.
        bound.get(bound.size() - 1).onServiceDisconnected(null);
        // After the drop, the twin appears twice more among started services.
        assertEquals(twin.getName(), shadowOf(service).getNextStartedService().getComponent().getClassName());
        assertEquals(twin.getName(), shadowOf(service).getNextStartedService().getComponent().getClassName());
        assertTrue(shadowOf(service).getLastForegroundNotificationId() > 0);
        String channel = shadowOf(service).getLastForegroundNotification().getChannelId();
        assertNotNull(channel);
        // The foreground notification must carry a channel that is actually registered with the
        // NotificationManager.
        assertNotNull(service.getSystemService(NotificationManager.class).getNotificationChannel(channel));
    }
}
