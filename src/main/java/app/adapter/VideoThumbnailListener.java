/*
 * Handles a finished thumbnail download by decoding the temp file into a bitmap, deleting the
 * file, and showing the bitmap only if the row's ImageView is still tagged with this same file. A
 * recycled row that has since been bound to another item carries a different tag, so a late
 * download cannot overwrite its image.
 */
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
        Intrinsics.checkNotNullExpressionValue(this.file, "file");
        // decodeFile returns null when the file cannot be decoded; if the tag still matches, that
        // null clears the image.
        Bitmap imgBitmap = BitmapFactory.decodeFile(this.file.getAbsolutePath());
        this.file.delete();
        ImageView thumbView = this.viewHolder.thumbView;
        Intrinsics.checkNotNull(thumbView);
        // Identity comparison, not equals: only the exact File created for the latest bind
        // matches.
        if (thumbView.getTag() == this.file) {
            thumbView.setImageBitmap(imgBitmap);
        }
    }
}
