// Stand-in for Cloud Firestore's Query: get() returns the collection's documents that hold the
// ordering field, sorted by it.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    final String orderField;
    final Direction direction;

    Query(FirebaseFirestore firestore, String path, String orderField, Direction direction) {
        this.firestore = firestore;
        this.path = path;
        this.orderField = orderField;
        this.direction = direction;
    }

    /**
     * Replaces any earlier ordering, unlike Firestore, where each orderBy adds another sort key.
     */
    public Query orderBy(String field, Direction direction) {
        return new Query(firestore, path, field, direction);
    }

    @SuppressWarnings("unchecked")
    public Task<QuerySnapshot> get() {
        List<Map<String, Object>> documents = new ArrayList<>(firestore.documents(path));
        if (orderField != null) {
            documents.removeIf(document -> document.get(orderField) == null);
            Comparator<Map<String, Object>> order =
                    Comparator.comparing(document -> (Comparable<Object>) document.get(orderField));
            // Mixed value types throw ClassCastException here; Firestore orders them by type
            // first.
            documents.sort(direction == Direction.DESCENDING ? order.reversed() : order);
        }
        List<DocumentSnapshot> snapshots = new ArrayList<>();
        for (Map<String, Object> document : documents) {
            snapshots.add(new DocumentSnapshot(document));
        }
        return Tasks.forResult(new QuerySnapshot(snapshots));
    }
}
