/*
 * Adapts a list of recommended cards into rows showing an image, a name, a description and up to
 * two tags, optionally capped at maxCount rows. Each bound row subscribes to throttled clicks on
 * its item view; a click reports the card's url, bank name and id to the listener and then
 * dismisses the owning dialog. The adapter keeps the caller's list and dialog references and reads
 * them on every bind and count.
 */
package com.beltezo.sms.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.core.model.applycardjs.CardData;
import com.beltezo.sms.pro.huawei.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.bumptech.glide.Glide;
import unnamed.StringUtils;
import com.jakewharton.rxbinding3.view.RxView;
import unnamed.ViewUtils;
import unnamed.CollectionUtils2;

public class ApplyCardRecommendAdapter extends RecyclerView.Adapter<ApplyCardRecommendAdapter.ApplyCardViewHolder> {
    public final Context context;
    public final List<CardData> cards;
    public final OnCardSelectListener listener;
    public final Dialog dialog;
    /**
     * Upper bound on the rows shown; zero or a negative value means no limit.
     */
    public int maxCount;

    public ApplyCardRecommendAdapter(Context context, List<CardData> cards, OnCardSelectListener listener, Dialog dialog, int maxCount) {
        this.context = context;
        this.cards = cards;
        this.listener = listener;
        this.dialog = dialog;
        this.maxCount = maxCount;
    }

    @Override
    public void onBindViewHolder(ApplyCardViewHolder holder, int position) {
        // Indexing is safe only while position is below getItemCount, which never exceeds
        // cards.size().
        final CardData card = cards.get(position);
        // Glide loads the image asynchronously into the card's ImageView, using the context passed
        // to the constructor.
        Glide.with(context).load(card.getImg()).into(holder.cardImage);
        holder.cardNameText.setText(card.getName());
        holder.cardDesText.setText(card.getDescription());

        holder.label1Text.setText(card.getTagNew1());

        // The second tag is hidden when empty and shown again when present, so a recycled row
        // never keeps a previous card's tag visible.
        if (StringUtils.isNotEmpty(card.getTagNew2())) {
            holder.label2Text.setText(card.getTagNew2());
            ViewUtils.show(holder.label2Text);
        } else {
            ViewUtils.hide(holder.label2Text);
        }

        addApplyCardJsCardClicked(holder, card);
    }

    @Override
    public ApplyCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ApplyCardViewHolder(LayoutInflater.from(context).inflate(R.layout.apply_card_recommend_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows before maxCount is checked.
        if (CollectionUtils2.isCollectionEmpty(cards)) {
            return 0;
        }
        if (this.maxCount > 0) {
            // For example, maxCount 3 with 5 cards shows 3 rows, and maxCount 3 with 2 cards shows
            // 2.
            return Math.min(this.maxCount, this.cards.size());
        } else {
            return this.cards.size();
        }
    }

    private void addApplyCardJsCardClicked(ApplyCardViewHolder holder, final CardData card) {
        RxView
                .clicks(holder.itemView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> onCardClicked(card, o));

    }

    private void onCardClicked(CardData card, Object o) throws Exception {
        // With no listener the click does nothing, and the dialog stays open.
        if (listener != null) {
            listener.onCardSelected(card.getUrl(), card.getBankName(), card.getId());
            // The dialog is dismissed only after the listener has received the selection.
            dialog.dismiss();
        }
    }

    public static class ApplyCardViewHolder extends RecyclerView.ViewHolder {
        public final ImageView cardImage;
        public final TextView cardNameText;
        public final TextView cardDesText;
        public final TextView label1Text;
        public final TextView label2Text;
        public final View itemView;

        public ApplyCardViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            cardImage = (ImageView) itemView.findViewById(R.id.card_iv);
            cardNameText = (TextView) itemView.findViewById(R.id.card_name_tv);
            cardDesText = (TextView) itemView.findViewById(R.id.card_des_tv);
            label1Text = (TextView) itemView.findViewById(R.id.label1_tv);
            label2Text = (TextView) itemView.findViewById(R.id.label2_tv);
        }
    }

    /**
     * Receives the chosen card's apply url, bank name and id, in that order.
     */
    public interface OnCardSelectListener {
        void onCardSelected(String url, String bankName, String id);
    }
}
