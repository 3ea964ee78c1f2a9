// Stand-in for Cloud Firestore's CollectionReference: add() stores a copy of the document, a
// FieldValue.serverTimestamp() value becoming the current Timestamp.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.HashMap;
import java.util.Map;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, null, null);
    }

    public Task<DocumentReference> add(Map<String, Object> data) {
        Map<String, Object> document = new HashMap<>(data);
        // Every FieldValue, not only serverTimestamp(), becomes the current time here, unlike
        // Firestore.
        document.replaceAll((field, value) -> value instanceof FieldValue ? Timestamp.now() : value);
        firestore.documents(path).add(document);
        return Tasks.forResult(new DocumentReference());
    }
}
