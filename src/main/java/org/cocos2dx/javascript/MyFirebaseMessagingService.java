/*
 * Turns each incoming push message's data map into a JSON string and passes it, along with the
 * sender, to NotificationUtil's shared instance.
 */
package org.cocos2dx.javascript;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

/** Receives push messages and hands their data, as JSON, to NotificationUtil. */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Sets this service as NotificationUtil's context before calling send, so the context is
        // in place when send runs.
        NotificationUtil.mServerContext = this;
        NotificationUtil.getInstance().send(new JSONObject(remoteMessage.getData()).toString(), remoteMessage.getFrom());
    }
}
