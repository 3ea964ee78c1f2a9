package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.holder.TextViewHolder;
import app.model.TextItem;

import com.elrotro.R;

import h.k.b.d_2;

import java.util.ArrayList;

public final class NewsAdapter extends RecyclerView.d_2<RecyclerView.z> {
    public Context context;
    public ArrayList<TextItem> newsList;

    @Override // androidx.recyclerview.widget.RecyclerView.d_2
    public int b() {
        return this.newsList.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.d_2
    public void d(RecyclerView.z holder, int position) {
        d_2.e(holder, "holder");
        Object obj = this.newsList.get(position);
        d_2.d(obj, "newsList[position]");
        TextItem model = (TextItem) obj;
        if (holder.f == 0) {
            TextViewHolder viewHolder = (TextViewHolder) holder;
            TextView textView = viewHolder.timeView;
            d_2.c(textView);
            textView.setText(model.time);
            TextView textView2 = viewHolder.textView;
            d_2.c(textView2);
            textView2.setText(model.text);
        }
    }

    public NewsAdapter(Context context, ArrayList<TextItem> arrayList) {
        d_2.e(context, "context");
        d_2.e(arrayList, "newsList");
        this.context = context;
        this.newsList = arrayList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.d_2
    public RecyclerView.z e(ViewGroup parent, int viewType) {
        d_2.e(parent, "parent");
        if (viewType != 0) {
            RecyclerView.z onCreateViewHolder = super.a(parent, viewType);
            d_2.d(onCreateViewHolder, "super.createViewHolder(parent, viewType)");
            return onCreateViewHolder;
        }
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.list_news, parent, false);
        d_2.d(inflate, "view");
        return new TextViewHolder(inflate);
    }
}
