/*
 * Sets the static FirebaseFirestore.instance to null; the tests call it from setUp.
 */
package com.google.firebase.firestore;

/** Test helper: each test starts with an empty Firestore stand-in. */
public final class FirestoreReset {
    public static void reset() {
        FirebaseFirestore.instance = null;
    }
}
