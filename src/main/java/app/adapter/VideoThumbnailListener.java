package app.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.holder.VideoViewHolder;

import b.c.b.b.k.g_2;

import h.k.b.d_2;

import java.io.File;

public final class VideoThumbnailListener<TResult> implements g_2<b.c.d.w.b_2.a_2> {
    public final File file;
    public final VideoViewHolder viewHolder;

    public VideoThumbnailListener(File file, VideoViewHolder viewHolder) {
        this.file = file;
        this.viewHolder = viewHolder;
    }

    @Override // b.c.b.b.k.g_2
    public void a(b.c.d.w.b_2.a_2 taskSnapshot) {
        File file2 = this.file;
        d_2.d(file2, "file");
        Bitmap imgBitmap = BitmapFactory.decodeFile(file2.getAbsolutePath());
        ImageView imageView2 = this.viewHolder.thumbView;
        d_2.c(imageView2);
        imageView2.setImageBitmap(imgBitmap);
    }
}
