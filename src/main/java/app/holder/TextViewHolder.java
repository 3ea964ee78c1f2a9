/*
 * Holds the time and text views of one list row, looked up once by id when the holder is built, so
 * later code can set them directly.
 */
package app.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotro.R;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public TextView timeView;
    public TextView textView;
    public TextViewHolder(@NonNull View itemView) {
        super(itemView);
        timeView = itemView.findViewById(R.id.tv_time);
        textView = itemView.findViewById(R.id.tv_text);
    }
}
