// Stand-in for Cloud Storage for Firebase (no registry serves it): the bucket is a local folder,
// set by the system property "storage.bucket" (default: storage-bucket under the temp folder).
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

public class FirebaseStorage {

    public static FirebaseStorage getInstance() {
        return new FirebaseStorage();
    }

    public StorageReference getReference() {
        String defaultBucket = new File(System.getProperty("java.io.tmpdir"), "storage-bucket").getPath();
        return new StorageReference(new File(System.getProperty("storage.bucket", defaultBucket)));
    }

    /** Takes "gs://bucket/path": the path is resolved inside the bucket folder. */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        // The bucket name in the URL is ignored, unlike Firebase, which rejects another bucket.
        return getReference().child(Uri.parse(fullUrl).getPath());
    }
}
