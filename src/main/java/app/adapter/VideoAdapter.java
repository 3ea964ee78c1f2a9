package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.holder.VideoViewHolder;
import app.model.VideoItem;

import b.c.b.b.c.o.n;
import b.c.b.b.f.a.hb1;
import b.c.d.w.a0;
import b.c.d.w.i_2;

import com.elrotro.R;

import h.k.b.d_2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class VideoAdapter extends RecyclerView.d_2<RecyclerView.z> {
    public Context context;
    public b.c.d.w.c_2 storage;
    public i_2 storageReference;
    public ArrayList<VideoItem> videoList;

    @Override // androidx.recyclerview.widget.RecyclerView.d_2
    public int b() {
        return this.videoList.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.d_2
    public void d(RecyclerView.z holder, int position) {
        d_2.e(holder, "holder");
        Object obj = this.videoList.get(position);
        d_2.d(obj, "videoList[position]");
        VideoItem model = (VideoItem) obj;
        if (holder.f == 0) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            TextView textView = viewHolder.titleView;
            d_2.c(textView);
            textView.setText(model.title);
            TextView textView2 = viewHolder.dateView;
            d_2.c(textView2);
            textView2.setText(model.date);
            try {
                File file = File.createTempFile("image", "jpg");
                i_2 reference = this.storageReference;
                d_2.c(reference);
                i_2 child = reference.f(model.thumbnail);
                Uri uri = Uri.fromFile(file);
                a0 download = new b.c.d.w.b_2(child, uri);
                if (download.K(2, false)) {
                    download.G();
                }
                download.r(new VideoThumbnailListener<>(file, viewHolder));
                d_2.d(download, "reference!!.child(model.\u2026ap)\n                    }");
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.a_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(model.videoUrl));
                    VideoAdapter.this.context.startActivity(intent);
                }
            });
        }
    }

    public VideoAdapter(Context context, ArrayList<VideoItem> arrayList) {
        d_2.e(context, "context");
        d_2.e(arrayList, "videoList");
        this.context = context;
        this.videoList = arrayList;
        b.c.d.w.c_2 instance = hb1.Y0(b.c.d.t.a_2.a);
        this.storage = instance;
        d_2.c(instance);
        n.b(!TextUtils.isEmpty("gs://storage-bucket.example/images"), "location must not be null or empty");
        String location = "gs://storage-bucket.example/images".toLowerCase();
        if (!location.startsWith("") && !location.startsWith("https://") && !location.startsWith("http://")) {
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        i_2 reference;
        try {
            Uri uri = hb1.p1(instance.a, "gs://storage-bucket.example/images");
            if (uri == null) {
                throw new IllegalArgumentException("The storage Uri could not be parsed.");
            }
            reference = instance.b(uri);
        } catch (UnsupportedEncodingException e) {
            Log.e("FirebaseStorage", "Unable to parse location:" + "gs://storage-bucket.example/images", e);
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        this.storageReference = reference;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.d_2
    public RecyclerView.z e(ViewGroup parent, int viewType) {
        d_2.e(parent, "parent");
        if (viewType != 0) {
            RecyclerView.z onCreateViewHolder = super.a(parent, viewType);
            d_2.d(onCreateViewHolder, "super.createViewHolder(parent, viewType)");
            return onCreateViewHolder;
        }
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.list_video, parent, false);
        d_2.d(inflate, "view");
        new VideoViewHolder(inflate);
        return new VideoViewHolder(inflate);
    }
}
