/*
 * Drives the static login calls by answering the login activity each one starts with a faked
 * result, then checks the user JSON the game gets and what is logged. Each test gets a fresh
 * activity from startApp. user() decodes the base64 payload of a bridge script, and logs() lists
 * messages by tag. Two more tests check that events reach the app-events and Firebase loggers, and
 * that autoAnalytics installs a default exception handler. That handler reports to the GAv4 log,
 * then passes the exception on to the handler installed before it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

/** Facebook and Google logins, event logging and the analytics exception reporter. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private AppActivity app;

    @Before
    public void startApp() {
        app = GameHarness.start();
    }

    /** The user JSON that the last script starting with the prefix carries in base64. */
    private static JSONObject user(String prefix) throws Exception {
        String script = null;
        for (String s : GameHarness.scripts()) {
            // The loop does not break, so the last matching script wins; with no match, script
            // stays null and substring below throws NullPointerException.
            if (s.startsWith(prefix)) {
                script = s;
            }
        }
        // Cuts two characters after the prefix and three at the end: for a script P('XYZ'); with
        // prefix P, the slice is XYZ.
        String encoded = script.substring(prefix.length() + 2, script.length() - 3);
        return new JSONObject(new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8));
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private IntentForResult loginStarted() {
        // Pops the oldest recorded startActivityForResult, so each call consumes one login launch;
        // null means the login call started nothing.
        IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
        assertTrue(started != null);
        return started;
    }

    @Test
    public void facebookLoginSendsProfileAndCancelLogsOut() throws Exception {
        AppActivity.facebookAuth();
        IntentForResult login = loginStarted();
        // The Google test expects request code 500, so Facebook login must use a different one.
        assertNotEquals(500, login.requestCode);
        // receiveResult delivers to onActivityResult with the launch's request code, so these
        // extras become the profile the login reports.
        shadowOf(app).receiveResult(login.intent, Activity.RESULT_OK, new Intent()
                .putExtra("id", "1001").putExtra("first_name", "Ann").putExtra("last_name", "Lee"));

        JSONObject user = user("cc.LoginOperate.setFaceBookUser");
        assertEquals("1001", user.getString("id"));
        assertEquals("Ann", user.getString("firstName"));
        assertEquals("Lee", user.getString("lastName"));
        // Only the presence of the id and of 50 in the avatar is checked, not its exact format.
        assertTrue(user.getString("avatar").contains("1001"));
        assertTrue(user.getString("avatar").contains("50"));

        // scripts() reads the log, so clearing it drops the first login's scripts and lets the
        // cancel case check that nothing new was sent.
        ShadowLog.clear();
        AppActivity.facebookAuth();
        shadowOf(app).receiveResult(loginStarted().intent, Activity.RESULT_CANCELED, null);
        // The cancelled login is expected to log, under the AKai tag, that there is no current
        // profile while the earlier profile is still known.
        List<String> log = logs(app.AKai);
        assertTrue(log.contains("facebook login  currentProfile is null"));
        assertTrue(log.contains("facebook login  oldProfile firstName : Ann"));
        assertTrue(GameHarness.scripts().isEmpty());
    }

    @Test
    public void googleLoginSendsAccountAndFailureSendsNothing() throws Exception {
        AppActivity.googleAuth();
        IntentForResult login = loginStarted();
        // Google login must be launched with request code 500.
        assertEquals(500, login.requestCode);
        shadowOf(app).receiveResult(login.intent, Activity.RESULT_OK, new Intent()
                .putExtra("id", "g7").putExtra("email", "ann@example.com").putExtra("given_name", "Ann")
                .putExtra("family_name", "Lee").putExtra("photo_url", "https://example.com/ann.png"));

        JSONObject user = user("cc.LoginOperate.setGoogleUser");
        assertEquals("g7", user.getString("id"));
        assertEquals("ann@example.com", user.getString("email"));
        assertEquals("Ann", user.getString("firstName"));
        assertEquals("Lee", user.getString("lastName"));
        assertEquals("https://example.com/ann.png", user.getString("avatar"));

        // loginOut(1) runs between the two attempts, so the failing sign-in starts after a logout.
        AppActivity.loginOut(1);
        ShadowLog.clear();
        AppActivity.googleAuth();
        shadowOf(app).receiveResult(loginStarted().intent, Activity.RESULT_CANCELED, null);
        assertTrue(GameHarness.scripts().isEmpty());
        // A cancelled Google sign-in must log failure code 12501 under the 小林 tag and send no
        // script.
        assertTrue(logs("小林").contains("signInResult:failed code = 12501"));
    }

    @Test
    public void eventsReachTheLoggers() {
        AppActivity.logEvent("chapter_read");
        FbAnalytics.userEvent("book_open", "Sea", "42", "u9");

        // The app-events logger's line must end with ": " and the event name.
        assertTrue(logs("AppEventsLogger").stream().anyMatch(m -> m.endsWith(": chapter_read")));
        // Takes the first FirebaseAnalytics line, so any line logged under that tag earlier in the
        // test would break this check.
        String event = logs("FirebaseAnalytics").get(0);
        assertTrue(event.startsWith("book_open"));
        // The event name comes first, then book name, id and uid as key=value pairs.
        assertTrue(event.contains("book_name=Sea") && event.contains("book_id=42") && event.contains("uid=u9"));
    }

    @Test
    public void exceptionReporterHandsTheExceptionOn() {
        // The JVM-wide default handler is saved and restored in finally, since a handler left
        // behind would catch uncaught exceptions in later tests.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> handed = new AtomicReference<>();
        try {
            // This lambda is the previous handler that the reporter must chain to.
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handed.set(e));
            app.autoAnalytics();
            RuntimeException crash = new IllegalStateException("boom");
            // Calling the current default handler directly simulates an uncaught crash without
            // killing the test thread; it must be the one autoAnalytics installed.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            // assertSame demands the very exception object, not a wrapper or copy.
            assertSame(crash, handed.get());
            String report = logs("GAv4").get(0);
            // The report must carry both the tracking id string and the exception message.
            assertTrue(report.contains("YOUR_GA_TRACKING_ID") && report.contains("boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
