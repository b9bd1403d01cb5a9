// Stand-in for Cloud Firestore's DocumentReference, on the in-memory store.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        List<EventListener<DocumentSnapshot>> listeners = firestore.listeners.computeIfAbsent(path, key -> new CopyOnWriteArrayList<>());
        listeners.add(listener);
        tell(listener);
        return () -> listeners.remove(listener);
    }

    public Task<Void> set(Map<String, Object> data) {
        // Keeps a shallow copy of the values as given; Firestore would hand integers back as Long
        // when read.
        firestore.documents.put(path, new HashMap<>(data));
        for (EventListener<DocumentSnapshot> listener : firestore.listeners.getOrDefault(path, Collections.emptyList())) {
            tell(listener);
        }
        return new Task<>(null, null);
    }

    private void tell(EventListener<DocumentSnapshot> listener) {
        DocumentSnapshot snapshot = new DocumentSnapshot(firestore.documents.get(path));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (firestore.listeners.get(path).contains(listener)) {
                listener.onEvent(snapshot, null);
            }
        });
    }
}
