/*
 * Caches the views of one asset card row and exposes container as the part that can be swiped.
 * Rows built with child type 4 also hold a nested card list. For those rows the constructor
 * inflates a ViewStub, finds the inner AssetsRecyclerView and sets it up as a vertical list. The
 * nested list gets a SecondaryCreditCardDraggableAdapter, wrapped by a DraggableItemManager so its
 * cards can be dragged. For any other child type, parentAdapter and subCreditCardsRecycler stay
 * null.
 */
package com.beltezo.sms.ui.assets.adapter.viewholder;

import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import com.beltezo.sms.pro.huawei.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableSwipeableItemViewHolder;
import com.beltezo.sms.ui.assets.adapter.AssetsExpandableDraggableAdapter;
import com.beltezo.sms.ui.assets.adapter.SecondaryCreditCardDraggableAdapter;
import com.beltezo.sms.widget.recycler.AssetsRecyclerView;

import unnamed.DataSourceImpl;
import unnamed.DraggableItemManager;

public class AssetsItemChildViewHolder extends AbstractDraggableSwipeableItemViewHolder {
    /**
     * This field is set only for child type 4 and is handed to the nested list's adapter; for
     * other types it stays null.
     */
    public AssetsExpandableDraggableAdapter parentAdapter;

    public View container;
    public View dragHandle;
    public ImageView deleteImg;
    public ImageView bankIcon; //Logo
    public TextView bankNameText;  //银行名称
    public TextView householdText; //开户人姓名
    public TextView balanceText; //卡余额
    public TextView balanceUpdateTypeText;  //自动/手动更新
    public View bottomDivider;
    public RelativeLayout contentLayout;

    //嵌套子列表
    public AssetsRecyclerView subCreditCardsRecycler;

    public AssetsItemChildViewHolder(View itemView, int childType, @Nullable AssetsExpandableDraggableAdapter parentAdapter) {
        super(itemView);
        container = itemView.findViewById(R.id.container);
        dragHandle = itemView.findViewById(com.beltezo.sms.pro.huawei.R.id.drag_handle);
        deleteImg = (ImageView) itemView.findViewById(com.beltezo.sms.pro.huawei.R.id.asset_item_delete_img);

        bankIcon = (ImageView) itemView.findViewById(com.beltezo.sms.pro.huawei.R.id.assets_item_bank_ic_img);
        bankNameText = (TextView) itemView.findViewById(com.beltezo.sms.pro.huawei.R.id.assets_item_bank_with_last4digit_tv);
        householdText = (TextView) itemView.findViewById(com.beltezo.sms.pro.huawei.R.id.assets_item_card_household_tv);
        balanceText = (TextView) itemView.findViewById(com.beltezo.sms.pro.huawei.R.id.assets_item_balance_tv);
        balanceUpdateTypeText = (TextView) itemView.findViewById(com.beltezo.sms.pro.huawei.R.id.assets_item_balance_update_type_tv);
        bottomDivider = itemView.findViewById(com.beltezo.sms.pro.huawei.R.id.bottom_divider);
        contentLayout = (RelativeLayout) itemView.findViewById(com.beltezo.sms.pro.huawei.R.id.asset_item_content_tl);

        //存在嵌套列表的特殊处理
        if (childType == 4) {
            this.parentAdapter = parentAdapter;
            ViewStub subViewStub = (ViewStub) itemView.findViewById(com.beltezo.sms.pro.huawei.R.id.assets_stub_sub_child_view_stub);
            // The nested recycler exists only after the stub is inflated, so it must be inflated
            // before the findViewById call below.
            subViewStub.inflate();
            subCreditCardsRecycler = (AssetsRecyclerView) itemView.findViewById(com.beltezo.sms.pro.huawei.R.id.asstes_item_child_sub_credit_cards_recyc_view);
            subCreditCardsRecycler.setMode(1);
            // This must run after parentAdapter and subCreditCardsRecycler are assigned, because
            // setup reads both.
            setupSubCreditCards();
        }
    }


    //初始化嵌套子列表
    public final void setupSubCreditCards() {
        final RecyclerView.LayoutManager childLm = new LinearLayoutManager(subCreditCardsRecycler.getContext(), LinearLayoutManager.VERTICAL, false);
        final DraggableItemManager draggableItemManager = new DraggableItemManager();
        final NinePatchDrawable drawable = (NinePatchDrawable) ContextCompat.getDrawable(subCreditCardsRecycler.getContext(), com.beltezo.sms.pro.huawei.R.drawable.material_shadow_z3);
        draggableItemManager.setDraggingShadow(drawable);
        draggableItemManager.setDragEnabled(true);
        draggableItemManager.setSwipeEnabled(true);

        final RecyclerView.Adapter childAdapter = new SecondaryCreditCardDraggableAdapter(parentAdapter, new DataSourceImpl(null));
        // The unwrapped child adapter is kept as the container's tag, while the RecyclerView holds
        // only the wrapped one.
        container.setTag(childAdapter);
        final RecyclerView.Adapter wrappedAdapter = draggableItemManager.createWrappedAdapter(childAdapter);
        final DraggableItemAnimator animator = new DraggableItemAnimator();
        subCreditCardsRecycler.setLayoutManager(childLm);
        subCreditCardsRecycler.setAdapter(wrappedAdapter);
        subCreditCardsRecycler.setItemAnimator(animator);
        subCreditCardsRecycler.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(subCreditCardsRecycler.getContext(), com.beltezo.sms.pro.huawei.R.drawable.list_divider), true));
        draggableItemManager.attachRecyclerView(subCreditCardsRecycler);
    }

    @Override
    public View getSwipeableContainerView() {
        // Swipes move the container view rather than the whole row.
        return container;
    }
}
