/*
 * Starts AppActivity through create, start and resume, then checks what the startup must leave
 * behind. SDKWrapper must hold the activity as its context, the default uncaught exception handler
 * must be of type b, and storage write must be the first permission requested. A subscription log
 * line must appear, and a rewarded-ad load status script must have been sent to the game. Finally
 * the test takes the activity through pause, stop and destroy.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.android.gms.analytics.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startRunsEverySdkInitAndTheLifecycleToTheEnd() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();

        assertSame(activity, SDKWrapper.getInstance().getContext());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof b);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                java.util.Arrays.copyOf(shadowOf(activity).getLastRequestedPermission().requestedPermissions, 1));
        assertTrue(ShadowLog.getLogsForTag("小林").stream().anyMatch(l -> l.msg.equals("Subscribed to messages")));
        // The script must match exactly, including the quoted provider, status and unit id
        // arguments.
        assertTrue(GameHarness.scripts().contains(
                "cc.InsManager.AdsModel.AdsLoadStatus('google','1','YOUR_ADMOB_REWARD_AD_UNIT_ID');"));

        // Runs the remaining lifecycle so the teardown hooks are exercised after startup.
        controller.pause().stop().destroy();
    }
}
