package com.beltezo.sms.ui.skin;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.core.model.SkinFileInfo;
import com.beltezo.sms.pro.huawei.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid items of SkinSelectActivity: a String is a category title ("" fills an empty cell), a
 * SkinFileInfo is a skin cell; tapping a skin opens its preview.
 */
public class SkinSelectRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_SKIN = 1;

    private final Activity activity;
    private final List<Object> items;

    public SkinSelectRecycleAdapter(Activity activity, List<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof SkinFileInfo ? TYPE_SKIN : TYPE_TITLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_SKIN ? R.layout.skin_select_item : R.layout.skin_select_title_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        View view = holder.itemView;
        if (item instanceof SkinFileInfo) {
            final SkinFileInfo skin = (SkinFileInfo) item;
            ((TextView) view.findViewById(R.id.skin_title_tv)).setText(skin.getTitle());
            view.findViewById(R.id.skin_using_tv).setVisibility(skin.isUsing() ? View.VISIBLE : View.GONE);
            ImageView thumb = view.findViewById(R.id.skin_thumb_iv);
            if (skin.getThumbnailUrl() != null) {
                Glide.with(activity).load(skin.getThumbnailUrl()).into(thumb);
            } else {
                Glide.with(activity).clear(thumb);
                thumb.setImageDrawable(null);
            }
            view.setOnClickListener(v -> SkinPreviewActivity.start(activity, skin));
        } else {
            ((TextView) view.findViewById(R.id.skin_category_tv)).setText((String) item);
            view.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
