/*
 * Shows a list of news items as RecyclerView rows, each filling a time view and a text view from
 * one TextItem. onCreateViewHolder inflates the list_news layout into a TextViewHolder for view
 * type 0, and onBindViewHolder then writes the item at the bound position into that holder's two
 * views. The constructor keeps the caller's list itself, so the row count and the bound contents
 * follow that list as it stands at each call.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.holder.TextViewHolder;
import app.model.TextItem;

import com.elrotro.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<TextItem> newsList;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Read from the stored list on every call, so the count always matches the list the rows
        // are bound from.
        return this.newsList.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        TextItem model = this.newsList.get(position);
        Intrinsics.checkNotNullExpressionValue(model, "newsList[position]");
        // No getItemViewType override exists here, and RecyclerView's default returns 0, so every
        // row takes this branch and the cast to TextViewHolder matches what onCreateViewHolder
        // built.
        if (holder.getItemViewType() == 0) {
            TextViewHolder viewHolder = (TextViewHolder) holder;
            Intrinsics.checkNotNull(viewHolder.timeView);
            viewHolder.timeView.setText(model.time);
            Intrinsics.checkNotNull(viewHolder.textView);
            viewHolder.textView.setText(model.text);
        }
    }

    public NewsAdapter(Context context, ArrayList<TextItem> newsList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(newsList, "newsList");
        this.context = context;
        this.newsList = newsList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType != 0) {
            RecyclerView.ViewHolder holder = super.createViewHolder(parent, viewType);
            Intrinsics.checkNotNullExpressionValue(holder, "super.createViewHolder(parent, viewType)");
            return holder;
        }
        // The parent is passed so the row's layout params resolve against the RecyclerView, and
        // attachToRoot is false because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.list_news, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new TextViewHolder(view);
    }
}
