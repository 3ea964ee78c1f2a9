// Stand-in for Cloud Storage's FileDownloadTask: the copy of an object out of the bucket.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {

    FileDownloadTask(Task<TaskSnapshot> task) {
        super(task);
    }

    /**
     * Empty here, while the real snapshot reports bytes transferred.
     */
    public static class TaskSnapshot {
    }
}
