/*
 * Holds the views of a group header, showing a card type and a balance drawn in a bold typeface
 * loaded from the assets. The whole row is the swipeable view. The LevelListener level is a stored
 * integer that setLevel writes and getLevel reads back unchanged.
 */
package com.beltezo.sms.ui.assets.adapter.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableSwipeableItemViewHolder;
import com.beltezo.sms.pro.huawei.R;

import unnamed.LevelListener;

public class AssetsGroupViewHolder extends AbstractDraggableSwipeableItemViewHolder implements LevelListener {
    public TextView cardTypeText;  //卡类型
    public TextView cardsBalanceText; //卡余额
    /**
     * This integer is only written through setLevel, and getLevel returns it as is.
     */
    public int position;

    public AssetsGroupViewHolder(View itemView) {
        super(itemView);
        cardTypeText = (TextView) itemView.findViewById(R.id.asset_group_card_type_tv);
        cardsBalanceText = (TextView) itemView.findViewById(R.id.asset_group_cards_balance_tv);
        Typeface suicardBold = Typeface.createFromAsset(itemView.getContext().getAssets(), "Sui-Fenritra-Bold.otf");
        cardsBalanceText.setTypeface(suicardBold);
    }

    @Override
    public void setLevel(int position) {
        this.position = position;
    }

    @Override
    public int getLevel() {
        return position;
    }

    @Override
    public View getSwipeableContainerView() {
        // Unlike the child holders, a swipe moves the entire header row.
        return itemView;
    }
}
