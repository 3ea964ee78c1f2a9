package app.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.holder.VideoViewHolder;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class VideoThumbnailListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    public final File file;
    public final VideoViewHolder viewHolder;

    public VideoThumbnailListener(File file, VideoViewHolder viewHolder) {
        this.file = file;
        this.viewHolder = viewHolder;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
        File file2 = this.file;
        Intrinsics.checkNotNullExpressionValue(file2, "file");
        Bitmap imgBitmap = BitmapFactory.decodeFile(file2.getAbsolutePath());
        file2.delete();
        ImageView imageView2 = this.viewHolder.thumbView;
        Intrinsics.checkNotNull(imageView2);
        if (imageView2.getTag() == file2) {
            imageView2.setImageBitmap(imgBitmap);
        }
    }
}
