// Stand-in for Cloud Firestore (no registry serves it): an in-memory store of collections that
// really keeps, orders and returns what was added, its results given as Tasks.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    static FirebaseFirestore instance;

    final Map<String, List<Map<String, Object>>> collections = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /**
     * No path check here, unlike Firestore, which rejects a null path or one naming a document.
     */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    List<Map<String, Object>> documents(String collectionPath) {
        return collections.computeIfAbsent(collectionPath, path -> new ArrayList<>());
    }
}
