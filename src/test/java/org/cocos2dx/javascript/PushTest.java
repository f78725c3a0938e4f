/*
 * Tests push handling through MyFirebaseMessagingService and notification taps on AppActivity.
 * Messages come as RemoteMessages from a topic sender with a title/content/time map. The tests
 * check the scripts sent to the game, the notifications posted, and NotificationUtil's static id
 * counter and queue. Before each test a resumed activity and a created service are built, and the
 * count of scripts already sent is noted. newScripts() therefore sees only what the test caused.
 * While resumed, a message goes to the game at once; while paused, it waits in a queue drained by
 * messageAndRemoveAll().
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.echowall.fancylovestory.R;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Passed as the message's sender; the tests expect it back as the JSON's type field.
     */
    private static final String SENDER = "/topics/sendEveryone";
    private ActivityController<AppActivity> app;
    private MyFirebaseMessagingService service;
    /**
     * Scripts sent during start-up, skipped by newScripts().
     */
    private int seen;

    @Before
    public void start() {
        app = Robolectric.buildActivity(AppActivity.class).setup();
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        seen = GameHarness.scripts().size();
    }

    private List<String> newScripts() {
        List<String> all = GameHarness.scripts();
        // Safe to view with subList because scripts() builds a new list on each call.
        return all.subList(seen, all.size());
    }

    /** Delivers a message the way the messaging system does. */
    private void receive(Map<String, String> data) {
        // Calls onMessageReceived directly on the test thread, so what it does synchronously has
        // happened before the next line.
        service.onMessageReceived(new RemoteMessage(SENDER, data));
    }

    private static Map<String, String> data(String title) {
        // In Java source this content is It's \ new: a quote and a backslash, both of which must
        // be escaped to survive inside a JS single-quoted string.
        return Map.of("title", title, "content", "It's \\ new", "time", "12:00");
    }

    /** The JSON inside call('...'), read back as JS reads the string; an unescaped quote would end it early. */
    private static JSONObject received(String call, String script) throws Exception {
        assertTrue(script, script.startsWith(call + "('") && script.endsWith("');"));
        String literal = script.substring(call.length() + 2, script.length() - 3);
        // Removing every backslash pair first means any quote left is unescaped and would end the
        // JS string early; e.g. {"t":"It\'s"} passes, while {"t":"It's"} fails.
        assertFalse(literal, literal.replaceAll("\\\\.", "").contains("'"));
        // Drops the backslash before each escaped character, so It\'s becomes It's and \\ becomes
        // \.
        return new JSONObject(literal.replaceAll("\\\\(.)", "$1"));
    }

    private NotificationManager manager() {
        return service.getSystemService(NotificationManager.class);
    }

    @Test
    public void tappedNotificationReachesGameAndOneWithoutIdIsIgnored() throws Exception {
        // A new intent with extras, as a tapped notification delivers it to onNewIntent.
        app.newIntent(new Intent().putExtra("id", "7").putExtra("title", "It's chapter 3"));
        List<String> scripts = newScripts();
        assertEquals(1, scripts.size());
        JSONObject json = received("cc.Utils.FCMMsg", scripts.get(0));
        assertEquals("7", json.getString("id"));
        assertEquals("It's chapter 3", json.getString("title"));
        // backMsg must be 1, and fields the intent lacks (context, pushType) must arrive as empty
        // strings.
        assertEquals("1", json.getString("backMsg"));
        assertEquals("", json.getString("context"));
        assertEquals("", json.getString("pushType"));

        app.newIntent(new Intent().putExtra("title", "no id"));
        // An intent without an id sends nothing, so the count stays at one.
        assertEquals(1, newScripts().size());
    }

    @Test
    public void subscribesToTopicAtStart() {
        String subscribed = app.get().getString(R.string.msg_subscribed);
        // The confirmation must be logged under the activity's AKai tag with exactly the
        // msg_subscribed resource text.
        assertTrue(ShadowLog.getLogsForTag(app.get().AKai).stream().anyMatch(l -> l.msg.equals(subscribed)));
    }

    @Test
    public void messagesWhileResumedReachGameAndPostNotificationsWithNextIds() throws Exception {
        // messId is static and survives between tests, so the start value is read rather than
        // assumed to be zero.
        int id = NotificationUtil.messId;
        receive(data("first"));
        receive(data("second"));

        List<String> scripts = newScripts();
        assertEquals(2, scripts.size());
        JSONObject json = received("cc.Utils.receiveNotificationData", scripts.get(1));
        assertEquals("second", json.getString("title"));
        assertEquals("It's \\ new", json.getString("content"));
        assertEquals(SENDER, json.getString("type"));

        // Each posted message takes the next id: first gets id, second id + 1, leaving messId at
        // id + 2.
        assertEquals(id + 2, NotificationUtil.messId);
        Notification posted = shadowOf(manager()).getNotification(id + 1);
        assertNotNull(posted);
        assertEquals("second", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(NotificationUtil.sID, posted.getChannelId());
        assertEquals("first", shadowOf(manager()).getNotification(id).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void messagesWhilePausedWaitInQueue() throws Exception {
        // Paused, messages are still posted as notifications but are not sent to the game.
        app.pause();
        receive(data("a"));
        receive(data("b"));
        assertEquals(0, newScripts().size());
        assertEquals(2, shadowOf(manager()).size());

        String[] queued = NotificationUtil.messageAndRemoveAll().split("\uffe5", -1);
        assertEquals(3, queued.length);
        assertEquals("", queued[0]);
        assertEquals("a", new JSONObject(queued[1]).getString("title"));
        assertEquals(SENDER, new JSONObject(queued[2]).getString("type"));
        // Reading the queue empties it, so a second read gives an empty string.
        assertEquals("", NotificationUtil.messageAndRemoveAll());
    }

    @Test
    public void messageMissingAFieldIsDropped() {
        int id = NotificationUtil.messId;
        app.pause();
        // Without a time field the message is dropped: nothing is queued, nothing is posted, and
        // no id is taken from messId.
        receive(Map.of("title", "t", "content", "c"));
        assertEquals("", NotificationUtil.messageAndRemoveAll());
        assertEquals(0, shadowOf(manager()).size());
        assertEquals(id, NotificationUtil.messId);
    }

    @Test
    public void clearCancelsPostedNotifications() {
        receive(data("a"));
        receive(data("b"));
        assertEquals(2, shadowOf(manager()).size());
        // Cancels every notification posted through the shared instance.
        NotificationUtil.getInstance().clear();
        assertEquals(0, shadowOf(manager()).size());
    }
}
