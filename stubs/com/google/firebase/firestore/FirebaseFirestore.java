// Stand-in for Cloud Firestore (no Firebase here): an in-memory document store in the app's process.
// Listeners get the current snapshot at once and again after every write, on the main thread, until
// they are removed.
package com.google.firebase.firestore;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    final Map<String, Map<String, Object>> documents = new ConcurrentHashMap<>();
    final Map<String, List<EventListener<DocumentSnapshot>>> listeners = new ConcurrentHashMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }
}
