/*
 * Shows one preview image per row of a RecyclerView. onCreateViewHolder inflates the row layout
 * and the ViewHolder keeps its ImageView. onBindViewHolder then has Glide load the string at that
 * position into that ImageView.
 */
package com.beltezo.sms.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.sms.pro.huawei.R;

import java.util.List;

import com.bumptech.glide.Glide;

/**
 * 皮肤预览列表适配器，展示皮肤预览图
 */
public class SkinPreviewAdapter extends
        RecyclerView.Adapter<SkinPreviewAdapter.ViewHolder> {

    public final Context context;
    /**
     * The list is kept by reference and never copied, and getItemCount reads its size on each
     * call, so the adapter must be notified after the caller changes the list.
     */
    public final List<String> items;

    public SkinPreviewAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.skin_preview_iv);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(context)
                .load(items.get(position))
                .into((holder.imageView));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false for attachToRoot lets RecyclerView attach the row itself, while parent
        // still supplies the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(
                R.layout.skin_preview_recycle_view_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
