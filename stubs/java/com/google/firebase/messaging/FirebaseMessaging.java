// Stand-in for Firebase Cloud Messaging (not usable here): only the members this app calls.
package com.google.firebase.messaging;

/** There is no messaging service here, so there is nothing to subscribe to. */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing in this stub; the real call subscribes to the topic.
     */
    public void subscribeToTopic(String topic) {
    }
}
