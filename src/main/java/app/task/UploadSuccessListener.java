package app.task;

import b.c.b.b.k.g_2;
import b.c.d.n.e_2;

import com.elrotro.activities.VideoSubmitCallback;

public final class UploadSuccessListener<TResult> implements g_2<e_2> {
    public final VideoSubmitCallback owner;

    @Override // b.c.b.b.k.g_2
    public void a(e_2 taskSnapshot) {
        this.owner.parent.activity.finish();
    }

    public UploadSuccessListener(VideoSubmitCallback owner) {
        this.owner = owner;
    }
}
