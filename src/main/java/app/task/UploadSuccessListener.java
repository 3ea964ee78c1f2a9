/*
 * Finishes the add-video activity once a Firestore task yielding a DocumentReference succeeds; the
 * reference itself is ignored, and failures never reach this listener.
 */
package app.task;

import com.elrotro.activities.AddVideoActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;

public final class UploadSuccessListener implements OnSuccessListener<DocumentReference> {
    public final AddVideoActivity owner;

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(DocumentReference documentReference) {
        this.owner.finish();
    }

    public UploadSuccessListener(AddVideoActivity owner) {
        this.owner = owner;
    }
}
