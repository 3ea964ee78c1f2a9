// Stand-in for Cloud Storage's UploadTask: the copy of a file into the bucket.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    UploadTask(Task<TaskSnapshot> task) {
        super(task);
    }

    /**
     * Empty here; Firebase's snapshot carries metadata and byte counts.
     */
    public static class TaskSnapshot {
    }
}
