/*
 * Binds a list of StatItem rows, each showing an icon, an expense amount, a percent label, a name,
 * a count text and a horizontal percent bar. RecyclerView calls onCreateViewHolder to inflate
 * item_trans_category and cache its views in CategoryViewHolder, then calls onBindViewHolder for
 * each position. The bar width is the expense-to-income ratio times 180dp. Its fill colour depends
 * on the item's count. The adapter keeps the list reference given to its constructor, and
 * getItemCount and binding both read that same list.
 */
package com.beltezo.sms.ui.assets.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.sms.pro.huawei.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.CategoryIcons;
import unnamed.DimensionUtil;
import unnamed.MathUtils;
import unnamed.MoneyFormatUtil;
import unnamed.PercentUtil;
import unnamed.StatItem;
import unnamed.ViewUtils;

public class CategoryRecyclerAdapter extends RecyclerView.Adapter<CategoryRecyclerAdapter.CategoryViewHolder> {
    public Context context;
    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list, so the
     * caller's list supplies the rows.
     */
    public List<StatItem> items = new ArrayList<>();
    public int maxWidth=100;
    /**
     * This value is 14.5dp converted to pixels once, when the adapter is built, using the global
     * application context. Every row except the last uses it as the left margin of the bottom
     * divider.
     */
    public int itemMargin=DimensionUtil.dpToPx(AppContextHolder.getContext(), 14.5);

    public CategoryRecyclerAdapter(Context context, List<StatItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        StatItem item=items.get(position);

        //set margin
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.bottomDivider.getLayoutParams();
        // Both branches are needed because holders are recycled: a holder last bound as the final
        // row would otherwise keep a zero margin. For example, with 5 items, positions 0 to 3 get
        // an indent of itemMargin and position 4 gets a divider with no indent.
        if(position!=items.size()-1) {
            lp.leftMargin = itemMargin;
        }else{
            lp.leftMargin=0;
        }
        // The top divider is hidden on every row, so only the bottom dividers separate the rows.
        ViewUtils.makeInvisible(holder.topDivider);
        // The margin change only takes effect after the changed params are set back on the view.
        holder.bottomDivider.setLayoutParams(lp);

        //set icon
        int iconRes = CategoryIcons.getSelectedIconRes(item.getUnit() + "_selected");
        holder.icon.setImageResource(iconRes);

        //set money
        holder.amountText.setText(MoneyFormatUtil.formatAmount(item.getExpenseAmount()));
        // The bold typeface is loaded from the app assets again on each bind.
        Typeface suicardBold = Typeface.createFromAsset(context.getAssets(), "Sui-Fenritra-Bold.otf");
        holder.amountText.setTypeface(suicardBold);

        //set percent
        float ratio= PercentUtil.getRatio(item.getExpenseAmount(), item.getIncomeAmount(), false);
        // The percent text and the bar ratio come from the same expense and income inputs, so the
        // label and the bar width match.
        String percentSt = PercentUtil.getPercentText(item.getExpenseAmount(), item.getIncomeAmount(), false);
        holder.percentText.setText(percentSt);

        int maxWidth= DimensionUtil.dipToPx(AppContextHolder.getContext(), 180F);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.percentView.getLayoutParams();
        // The cast truncates toward zero. For example, at 3x density maxWidth is 540px, and a
        // ratio of 0.25 gives a bar 135px wide.
        int width= (int) (maxWidth*ratio);
        params.width = width;
        holder.percentView.setLayoutParams(params);

        //set name
        holder.nameText.setText(item.getName());

        //set percent view
        int px= DimensionUtil.dpToPx(AppContextHolder.getContext(), 3.375);
        // The corner radius comes from 3.375dp in pixels passed through MathUtils.halveInt, and
        // both drawables below share it.
        int cornerRadius= MathUtils.halveInt(px);
        GradientDrawable progressBackground = new GradientDrawable();
        progressBackground.setShape(GradientDrawable.RECTANGLE);
        progressBackground.setBounds(0, 0, 0, 0);
        progressBackground.setCornerRadius(cornerRadius);
        // By default the bar uses the balance colour at both ends of the gradient, so it is a
        // solid fill.
        GradientDrawable shapeDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{context.getResources().getColor(R.color.asset_percent_balance_color), context.getResources().getColor(R.color.asset_percent_balance_color)});
        // A count of 0 or 3 switches the bar to the debt colour. The background colour is the same
        // in both branches.
        if (item.getCount() == 0||item.getCount() == 3) {
            holder.percentBgView.setBackgroundColor(context.getResources().getColor(R.color.asset_percent_bg_color));
            progressBackground.setColor(context.getResources().getColor(R.color.asset_percent_bg_color));
            shapeDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{context.getResources().getColor(R.color.asset_percent_debt_color), context.getResources().getColor(R.color.asset_percent_debt_color)});
        } else {
            holder.percentBgView.setBackgroundColor(context.getResources().getColor(R.color.asset_percent_bg_color));
            progressBackground.setColor(context.getResources().getColor(R.color.asset_percent_bg_color));
        }
        // This drawable replaces the plain background colour set in the branch above. The view
        // ends up with the rounded shape filled with the background colour.
        holder.percentBgView.setBackgroundDrawable(progressBackground);
        shapeDrawable.setShape(GradientDrawable.RECTANGLE);
        shapeDrawable.setBounds(0, 0, 0, 0);
        shapeDrawable.setCornerRadius(cornerRadius);
        holder.percentView.setBackgroundDrawable(shapeDrawable);

        //set count text
        holder.countText.setText(item.getDisplayText());
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the layout params resolve, but attachToRoot is false because
        // RecyclerView attaches the row itself.
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_trans_category, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each view is looked up once per inflated row, so binding reuses these references instead of
     * searching the tree again.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView amountText;
        public TextView countText;
        public TextView nameText;
        public TextView percentText;
        public View topDivider, bottomDivider;

        public View percentView;
        public View percentBgView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.trans_category_child_icon_img);
            amountText = itemView.findViewById(R.id.trans_category_child_amount_tv);
            countText = itemView.findViewById(R.id.trans_category_child_count_tv);
            nameText = itemView.findViewById(R.id.trans_category_child_name_tv);
            percentText = itemView.findViewById(R.id.trans_category_child_name_percent_tv);
            topDivider = itemView.findViewById(R.id.trans_category_child_top_divider_view);
            bottomDivider = itemView.findViewById(R.id.trans_child_category_bottom_divider_view);

            percentView = itemView.findViewById(R.id.trans_category_child_percent_view);
            percentBgView = itemView.findViewById(R.id.trans_category_child_percent_bg_view);
        }
    }
}
