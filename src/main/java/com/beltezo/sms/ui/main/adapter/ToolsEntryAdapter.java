package com.beltezo.sms.ui.main.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.sms.pro.huawei.R;

import java.util.List;

import unnamed.DialogUtils2;
import unnamed.EventTracker;
import unnamed.RouterHelper;

/**
 * The home page's tools dialog grid (分期计算器, 个税计算器...): a tap reports the tool's event, closes
 * the dialog and opens the tool's screen, or its page when it has none.
 */
public class ToolsEntryAdapter extends RecyclerView.Adapter<ToolsEntryAdapter.ToolHolder> {

    public static class ToolEntry {
        public final int iconRes;
        public final String title;
        public final String url;
        public final String eventName;
        public final Class<?> target;

        public ToolEntry(int iconRes, String title, String url, String eventName, Class<?> target) {
            this.iconRes = iconRes;
            this.title = title;
            this.url = url;
            this.eventName = eventName;
            this.target = target;
        }
    }

    static class ToolHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ToolHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.tools_entry_icon_iv);
            title = itemView.findViewById(R.id.tools_entry_title_tv);
        }
    }

    private final Activity activity;
    private final Dialog dialog;
    private final List<ToolEntry> items;

    public ToolsEntryAdapter(Activity activity, Dialog dialog, List<ToolEntry> items) {
        this.activity = activity;
        this.dialog = dialog;
        this.items = items;
    }

    @NonNull
    @Override
    public ToolHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToolHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tools_entry_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ToolHolder holder, int position) {
        ToolEntry entry = items.get(position);
        holder.icon.setImageResource(entry.iconRes);
        holder.title.setText(entry.title);
        holder.itemView.setOnClickListener(v -> open(entry));
    }

    private void open(ToolEntry entry) {
        if (!TextUtils.isEmpty(entry.eventName)) {
            EventTracker.trackEvent(entry.eventName);
        }
        DialogUtils2.dismiss(dialog);
        if (entry.target != null) {
            activity.startActivity(new Intent(activity, entry.target));
        } else if (!TextUtils.isEmpty(entry.url)) {
            RouterHelper.routeUrl(activity, entry.url);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
