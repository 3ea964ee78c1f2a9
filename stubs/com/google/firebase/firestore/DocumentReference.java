// Stand-in for Cloud Firestore's DocumentReference: what add() hands to its listeners.
package com.google.firebase.firestore;

/**
 * Has no id or path here, unlike Firestore's DocumentReference.
 */
public class DocumentReference {
    DocumentReference() {
    }
}
