// Stand-in for Firebase messaging's topic client: no server; it keeps the subscribed topics and checks their names.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.k;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class a {
    private static final Pattern TOPIC = Pattern.compile("[a-zA-Z0-9_.~%-]{1,900}");
    private static a instance;
    private final Set<String> topics = new HashSet<String>();

    public static synchronized a a() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    /** Subscribes to a topic; the task fails for an empty or invalid name. */
    public synchronized k<Void> a(String topic) {
        if (topic == null || !TOPIC.matcher(topic).matches()) {
            return k.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        // The topic is only kept in memory and the task is complete at once, whereas Firebase's
        // task finishes when its server has handled the subscription.
        topics.add(topic);
        return k.forResult(null);
    }

    /** Unsubscribes from a topic. */
    public synchronized k<Void> b(String topic) {
        if (topic == null || !TOPIC.matcher(topic).matches()) {
            return k.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        topics.remove(topic);
        return k.forResult(null);
    }
}
