/*
 * Shows promotional entries in a set of inflated slots, each a ViewGroup holding an image and then
 * a title. setMessageCentInfos pairs the i-th config with the i-th slot, and bindItemView fills
 * the text and image, reports the impression and sets a click listener. onItemClick logs capacity
 * and click events, then routes to the entry's target URL.
 */
package com.beltezo.sms.widget.cardlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltezo.core.model.VisDataConfig;
import com.beltezo.sms.pro.huawei.R;

import java.util.List;

import unnamed.CapacityEventBuilder;
import unnamed.EventTracker;
import com.bumptech.glide.Glide;
import unnamed.TLogWrapper;
import unnamed.RouterHelper;
import unnamed.VisAdV2Service;

public class MainPageAdvView extends FrameLayout {
    public final ViewGroup itemsContainer;

    public MainPageAdvView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.main_page_adv_b, this);
        itemsContainer = this.findViewById(R.id.rootView);
    }

    private void onItemClick(int index, VisDataConfig info, View view) {
        // Capacity ids are one-based: index 0 logs SYDH1 and index 2 logs SYDH3.
        String capacityId = "SYDH" + (index + 1);
        CapacityEventBuilder.newEnabledEvent(capacityId, "1")
                .setAid(info.getOrigId())
                .log();

        EventTracker.click("KnHome_Positon")
                .setDesc(info.getTitle())
                .send();

        EventTracker.reportClick(info.getClickUrl());
        RouterHelper.routeUrl(getContext(), info.getGotoUrl());
    }

    public final void bindItemView(ViewGroup itemView, VisDataConfig info, int index) {
        TLogWrapper.logTagged("MainPageAdvView", "setItemView: " + index + ", " + info);

        // Slots with fewer than two children are skipped and keep their visibility; child 0 must
        // be an ImageView and child 1 a TextView.
        if (itemView.getChildCount() < 2)
            return;
        itemView.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) itemView.getChildAt(0);
        TextView textView = (TextView) itemView.getChildAt(1);

        textView.setText(info.getTitle());
        Glide.with(this)
                .load(info.getPicUrl())
                .into(imageView);
        VisAdV2Service.INSTANCE.reportAdShow(info);
        // The listener captures index and info, so binding again replaces it with the new entry.
        itemView.setOnClickListener(v -> onItemClick(index, info, v));
    }

    public void setMessageCentInfos(List<VisDataConfig> displayInfos) {
        // Configs beyond the slot count are dropped, and slots beyond the list size are neither
        // hidden nor cleared.
        for (int i = 0; i < displayInfos.size(); i++) {
            if (itemsContainer.getChildCount() > i) {
                bindItemView(
                        (ViewGroup) itemsContainer.getChildAt(i),
                        displayInfos.get(i), i);
            }

        }
    }

    /**
     * Returns the slot container instead of the window's root view for callers of getRootView on
     * this view.
     */
    @Override
    public ViewGroup getRootView() {
        return itemsContainer;
    }
}
