// Stand-in for Cloud Storage's StorageReference: an object is a file in the bucket folder, which
// putFile copies a file into and getFile copies it out of.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final File location;

    StorageReference(File location) {
        this.location = location;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(new File(location, pathString));
    }

    public UploadTask putFile(Uri uri) {
        // The copy is done before returning, so the task is already finished; Firebase uploads in
        // the background.
        return new UploadTask(copy(new File(uri.getPath()), location, new UploadTask.TaskSnapshot()));
    }

    public FileDownloadTask getFile(Uri destinationUri) {
        File destination = new File(destinationUri.getPath());
        return new FileDownloadTask(copy(location, destination, new FileDownloadTask.TaskSnapshot()));
    }

    private static <T> Task<T> copy(File from, File to, T snapshot) {
        try {
            to.getParentFile().mkdirs();
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Tasks.forResult(snapshot);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
