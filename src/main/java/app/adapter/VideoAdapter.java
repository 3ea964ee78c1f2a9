/*
 * Shows video items as RecyclerView rows with a title, a date and a thumbnail, and opens the
 * item's video URL when a row is tapped. The constructor resolves one Firebase Storage reference
 * for the images folder; each bind resolves the item's thumbnail path beneath it and downloads it
 * into a new temp file. A VideoThumbnailListener decodes that file when the download succeeds, and
 * the file is also set as the ImageView's tag so that a late download for a recycled row can be
 * told apart from the current one. The click handler captures the bound item and starts an
 * ACTION_VIEW intent through the adapter's context.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.holder.VideoViewHolder;
import app.model.VideoItem;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import com.elrotro.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;

public final class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public FirebaseStorage storage;
    public StorageReference storageReference;
    public ArrayList<VideoItem> videoList;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.videoList.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        VideoItem model = this.videoList.get(position);
        Intrinsics.checkNotNullExpressionValue(model, "videoList[position]");
        // Without a getItemViewType override RecyclerView reports type 0 for every row, so this
        // branch always runs and the cast matches onCreateViewHolder.
        if (holder.getItemViewType() == 0) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            Intrinsics.checkNotNull(viewHolder.titleView);
            viewHolder.titleView.setText(model.title);
            Intrinsics.checkNotNull(viewHolder.dateView);
            viewHolder.dateView.setText(model.date);
            try {
                // A new file is made on every bind, so its object identity is unique to this bind;
                // the listener compares against that identity and deletes the file after decoding.
                File file = File.createTempFile("image", "jpg");
                // Only the download of the row's latest bind may fill its thumbnail.
                viewHolder.thumbView.setTag(file);
                Intrinsics.checkNotNull(this.storageReference);
                // The item's thumbnail value is taken as a path relative to the images reference,
                // e.g. "clip1.jpg" becomes images/clip1.jpg.
                StorageReference child = this.storageReference.child(model.thumbnail);
                Uri uri = Uri.fromFile(file);
                // getFile starts the download asynchronously, and only success is listened for, so
                // a failed download leaves the row's image as it was.
                FileDownloadTask download = child.getFile(uri);
                download.addOnSuccessListener(new VideoThumbnailListener(file, viewHolder));
                Intrinsics.checkNotNullExpressionValue(download, "reference!!.child(model.\u2026ap)\n                    }");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Setting a fresh listener on each bind replaces the one from the row's previous item,
            // so a tap always opens the item currently shown.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(model.videoUrl));
                    VideoAdapter.this.context.startActivity(intent);
                }
            });
        }
    }

    public VideoAdapter(Context context, ArrayList<VideoItem> videoList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(videoList, "videoList");
        this.context = context;
        this.videoList = videoList;
        this.storage = FirebaseStorage.getInstance();
        Intrinsics.checkNotNull(this.storage);
        // Resolved once per adapter; each bind only adds a child path to this reference.
        this.storageReference = this.storage.getReferenceFromUrl("gs://storage-bucket.example/images");
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType != 0) {
            RecyclerView.ViewHolder holder = super.createViewHolder(parent, viewType);
            Intrinsics.checkNotNullExpressionValue(holder, "super.createViewHolder(parent, viewType)");
            return holder;
        }
        // The parent supplies layout params while attachToRoot stays false, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.list_video, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new VideoViewHolder(view);
    }
}
