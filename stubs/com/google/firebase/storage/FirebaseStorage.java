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
        String temp = System.getProperty("java.io.tmpdir");
        return new StorageReference(new File(System.getProperty("storage.bucket", new File(temp, "storage-bucket").getPath())));
    }

    /** Takes "gs://bucket/path": the path is resolved inside the bucket folder. */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        return getReference().child(Uri.parse(fullUrl).getPath());
    }
}
