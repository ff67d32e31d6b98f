package api;

public class ApiService {

    public static Object deleteJournal(Object a0, Object a1) {
        return null;
    }

    /**
     * Subscribes this device to the traveler's own push topic: the decimal user id, the topic that
     * logging out unsubscribes from (CursorTask kind 19).
     */
    public static Object registerTraveler(Object a0) {
        return com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("" + a0);
    }

    public static Object sendLocation(Object a0, Object a1, Object a2, Object a3, Object a4) {
        return null;
    }
}
