/*
 * Holds one video row's thumbnail, profile image, title and date views, each looked up once by id
 * in the constructor and exposed as public fields.
 */
package app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotro.R;

public final class VideoViewHolder extends RecyclerView.ViewHolder {

    public ImageView thumbView;
    public ImageView profileView;
    public TextView titleView;
    public TextView dateView;

    public VideoViewHolder(@NonNull View itemView) {

        // Any id missing from the inflated layout leaves its field null.
        super(itemView);
        thumbView = itemView.findViewById(R.id.iv_video);
        profileView = itemView.findViewById(R.id.civ_profile);
        titleView = itemView.findViewById(R.id.tv_title);
        dateView = itemView.findViewById(R.id.tv_date);
    }
}
