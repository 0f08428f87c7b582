/*
 * Binds the bill names built by ImportOtherBillActivity into grid cells and reports taps back to
 * that activity. names and items are parallel lists. getView reads the name to decide the section
 * header, icon, description and red dot, and reads the BillItem at the same index for the greyed
 * state and the click callback. Header positions come from commonSectionEnd and loanSectionEnd,
 * which setSectionIndexes must set before the grid first draws. Cells are recycled through
 * ViewHolder, so each bind step sets again every view state it touches.
 */
package com.fenritra.billimport_ui.importguide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.BankIconLookup;
import unnamed.BillItem;
import unnamed.ColorResIds;
import unnamed.DrawableIds;
import unnamed.ResourceIds;
import unnamed.LayoutResources;
import unnamed.BankIconLookup;
import unnamed.PrivacyManager;
import unnamed.StringUtils;
import unnamed.TLogWrapper;
import unnamed.ViewUtils;

/**
 * 其他账单的网格适配器
 */
public class ImportOtherBillAdapter extends BaseAdapter {
    public Context context;
    public OnItemClickListener listener;
    /**
     * Holds the view most recently returned by getView and is overwritten on every call.
     */
    public View rootView;
    public List<String> names;
    public List<BillItem> items;
    public int requestFrom;
    public int commonSectionEnd; // 常用账单分区结尾索引
    public int loanSectionEnd; // 网贷分区结尾索引

    /**
     * context must be an ImportOtherBillActivity, because it is cast to become the click listener;
     * any other Context throws ClassCastException. The lists are kept as given, so the activity
     * and this adapter share them.
     */
    public ImportOtherBillAdapter(Context context, List<String> names, List<BillItem> items, int requestFrom) {
        this.names = names;
        this.context = context;
        this.listener = (ImportOtherBillActivity) context;
        this.items = items;
        this.requestFrom = requestFrom;
    }

    /**
     * Dims the name and description to half opacity as tap feedback, then hands the item to the
     * listener. getView resets both to full opacity, so the dimming lasts until the cell is bound
     * again, for example by the delayed refresh after a 更多贷款 tap.
     */
    private void onItemClicked(BillItem item, ViewHolder viewHolder, View view) {
        TLogWrapper.logTagged("ImportOtherBillAdapter", item.toString());
        if (listener != null) {
            ViewHolder.getNameText(viewHolder).setAlpha(0.5f);
            ViewHolder.getDescText(viewHolder).setAlpha(0.5f);
            listener.onItemClick(item);
        }
    }

    /**
     * 生活账单不显示分区，隐藏分区提示
     */
    public final void hideSectionTips(ViewHolder holder) {
        // Used only when requestFrom is 10. It hides the summary text and the tips, but leaves the
        // visibility of the summary layout unchanged.
        ViewHolder.getSummaryText(holder).setVisibility(View.GONE);
        ViewHolder.getTipsLayout(holder).setVisibility(View.GONE);
    }
    /**
     * 显示分区名称和提示信息
     */
    public final void bindSection(int position, ViewHolder holder) {
        // For an empty name, the padding cell, makeInvisible is applied to the item layout. Every
        // other name has the layout shown again, which matters for recycled cells.
        if (StringUtils.isEmpty(names.get(position))) {
            ViewUtils.makeInvisible(ViewHolder.getItemLayout(holder));
        } else {
            ViewUtils.show(ViewHolder.getItemLayout(holder));
        }
        // Branch order matters: this first test wins whenever a section end plus one falls on 0 or
        // 1. Example with commonSectionEnd 5 and loanSectionEnd 9: position 0 shows 常用账单, 1 a
        // blank header, 6 网贷账单 with tips, 7 a blank header, 10 生活账单 and 11 a blank header. All
        // other positions show no header.
        if (position == 0 || position == 1 || position == commonSectionEnd + 2 || position == loanSectionEnd + 2) {
            ViewHolder.getSummaryLayout(holder).setVisibility(View.VISIBLE);
            ViewHolder.getSummaryText(holder).setText(position == 0 ? "常用账单" : "");
            ViewHolder.getTipsLayout(holder).setVisibility(View.GONE);
        } else if (position == commonSectionEnd + 1) { // 底部常用账单
            ViewHolder.getSummaryLayout(holder).setVisibility(View.VISIBLE);
            ViewHolder.getSummaryText(holder).setVisibility(View.VISIBLE);
            ViewHolder.getSummaryText(holder).setText("网贷账单");
            ViewHolder.getTipsLayout(holder).setVisibility(View.VISIBLE);
        } else if (position == loanSectionEnd + 1) { // 底部网贷账单
            ViewHolder.getSummaryLayout(holder).setVisibility(View.VISIBLE);
            ViewHolder.getSummaryText(holder).setText("生活账单");
            ViewHolder.getTipsLayout(holder).setVisibility(View.GONE);
        } else {
            ViewHolder.getSummaryLayout(holder).setVisibility(View.GONE);
            ViewHolder.getTipsLayout(holder).setVisibility(View.GONE);
        }
    }

    /**
     * Call this before the grid draws. Until then both ends are 0, which gives positions 0, 1 and
     * 2 header areas from the first branch of bindSection.
     */
    public void setSectionIndexes(int commonSectionEnd, int loanSectionEnd) {
        this.commonSectionEnd = commonSectionEnd;
        this.loanSectionEnd = loanSectionEnd;
    }

    /**
     * Only 社会保险 gets a fixed description and a visible description view. Every other name has the
     * view hidden, which also clears any state left over from a recycled cell.
     */
    public final void bindInsurance(String itemName, ViewHolder holder) {
        // 是否显示社保描述
        if ("社会保险".equals(itemName)) {
            ViewHolder.getDescText(holder).setText("查询五险，缴存明细");
            ViewHolder.getDescText(holder).setVisibility(View.VISIBLE);
        } else {
            ViewHolder.getDescText(holder).setVisibility(View.GONE);
        }
    }

    /**
     * The three named lenders take their icons from bankIconRes. 更多贷款 (matched case-insensitively)
     * and 社会保险 use fixed drawables. Every other name, the empty placeholder included, goes to
     * loanIconRes.
     */
    public final void bindIcon(String itemName, ViewHolder holder) {
        // 显示对应的图标
        if ("拍拍贷".equals(itemName) || "你我贷".equals(itemName) || "钱站".equals(itemName)) {
            ViewHolder.getIconView(holder).setImageResource(BankIconLookup.bankIconRes(itemName));
        } else if ("更多贷款".equalsIgnoreCase(itemName)) {
            ViewHolder.getIconView(holder).setImageResource(DrawableIds.loan_icon_more);
        } else if ("社会保险".equals(itemName)) {
            ViewHolder.getIconView(holder).setImageResource(DrawableIds.bank_icon_shebao);
        }else{
            ViewHolder.getIconView(holder).setImageResource(BankIconLookup.loanIconRes(itemName));
        }
    }

    @Override
    public int getCount() {
        // The count follows names, so items must hold at least as many entries. The activity
        // builds the two lists one to one.
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the name string, not the BillItem; getView reads the item from items directly.
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        rootView = convertView;
        ViewHolder viewHolder;
        // A new row is inflated and its views are cached in a ViewHolder stored as the row's tag.
        // A recycled row takes its holder back from that tag.
        if (rootView == null) {
            // Inflating with a null parent means the layout params of the item root are not
            // resolved against the grid.
            rootView = LayoutInflater.from(context).inflate(LayoutResources.import_other_bill_item, null);
            viewHolder = new ViewHolder();
            ViewHolder.setSummaryLayout(viewHolder, rootView.findViewById(ResourceIds.item_import_summary_ly));
            ViewHolder.setSummaryText(viewHolder, rootView.findViewById(ResourceIds.item_import_summary_tv));
            ViewHolder.setTipsLayout(viewHolder, rootView.findViewById(ResourceIds.auto_import_bill_tips_ly));
            ViewHolder.setItemLayout(viewHolder, rootView.findViewById(ResourceIds.item_import_ry));
            ViewHolder.setIconView(viewHolder, rootView.findViewById(ResourceIds.item_import_icon_iv));
            ViewHolder.setNameText(viewHolder, rootView.findViewById(ResourceIds.item_import_name_tv));
            ViewHolder.setDescText(viewHolder, rootView.findViewById(ResourceIds.item_import_desc_tv));
            ViewHolder.setRedDot(viewHolder,rootView.findViewById(ResourceIds.red_point_iv));
            rootView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rootView.getTag();
        }
        // 初始化分区
        if (requestFrom == 10) {
            hideSectionTips(viewHolder);
        } else {
            bindSection(position, viewHolder);
        }
        // 初始化Icon
        bindIcon(names.get(position), viewHolder);
        // 初始化社保描述
        bindInsurance(names.get(position), viewHolder);
        // 名称
        ViewHolder.getNameText(viewHolder).setText(names.get(position));
        //如果是更多贷款，根据是否已同意隐私协议显示红点
        if ("更多贷款".equalsIgnoreCase(names.get(position))) {
            // The dot is set on every bind, either way, because a recycled row would otherwise
            // keep its previous visibility.
            if(!PrivacyManager.isAgreed()){
                ViewHolder.getRedDot(viewHolder).setVisibility(View.VISIBLE);
            }else{
                //已经同意显示过，则不需要再显示了
                ViewHolder.getRedDot(viewHolder).setVisibility(View.INVISIBLE);
            }
        } else {
            ViewHolder.getRedDot(viewHolder).setVisibility(View.INVISIBLE);
        }
        // Undoes the half-opacity dimming applied by onItemClicked.
        ViewHolder.getNameText(viewHolder).setAlpha(1.0f);
        ViewHolder.getDescText(viewHolder).setAlpha(1.0f);

        // item is final, so the click lambda captures the item bound to this position. Each bind
        // replaces the listener, so a recycled cell never reports its old item.
        final BillItem item = items.get(position);
        String desc = item.getDesc();
        // An item that is not disabled and has a non-empty desc is drawn greyed: icon at 0.2
        // opacity and gray_c8 text. The literal desc "empty" greys the cell without replacing the
        // description text. Disabled items and items with no desc use black and gray_82.
        if (!item.isDisabled() && StringUtils.isNotEmpty(desc)) {
            if (!desc.equals("empty")) {
                ViewHolder.getDescText(viewHolder).setText(desc);
            }
            ViewHolder.getIconView(viewHolder).setAlpha(0.2f);
            ViewHolder.getNameText(viewHolder).setTextColor(context.getResources().getColor(ColorResIds.gray_c8));
            ViewHolder.getDescText(viewHolder).setTextColor(context.getResources().getColor(ColorResIds.gray_c8));
        } else {
            ViewHolder.getIconView(viewHolder).setAlpha(1.0f);
            ViewHolder.getNameText(viewHolder).setTextColor(context.getResources().getColor(ColorResIds.black));
            ViewHolder.getDescText(viewHolder).setTextColor(context.getResources().getColor(ColorResIds.gray_82));
        }
        // 条目点击事件
        ViewHolder.getItemLayout(viewHolder).setOnClickListener(v -> onItemClicked(item, viewHolder, v));
        return rootView;
    }

    /**
     * Caches the views of one cell. The static getters and setters take the holder as an argument,
     * and each setter returns the view it stored.
     */
    public static class ViewHolder {
        public LinearLayout summaryLayout; // 分区的标题区域
        public TextView summaryText;
        public LinearLayout tipsLayout; // 底部提示区域
        public RelativeLayout itemLayout;
        public ImageView iconView;
        public TextView nameText;
        public TextView descText;
        public ImageView redDot;


        public static LinearLayout getSummaryLayout(ViewHolder viewHolder) {
            return viewHolder.summaryLayout;
        }

        public static LinearLayout setSummaryLayout(ViewHolder viewHolder, LinearLayout summaryLayout) {
            viewHolder.summaryLayout = summaryLayout;
            return summaryLayout;
        }

        public static TextView getSummaryText(ViewHolder viewHolder) {
            return viewHolder.summaryText;
        }

        public static TextView setSummaryText(ViewHolder viewHolder, TextView summaryText) {
            viewHolder.summaryText = summaryText;
            return summaryText;
        }

        public static LinearLayout getTipsLayout(ViewHolder viewHolder) {
            return viewHolder.tipsLayout;
        }

        public static LinearLayout setTipsLayout(ViewHolder viewHolder, LinearLayout tipsLayout) {
            viewHolder.tipsLayout = tipsLayout;
            return tipsLayout;
        }

        public static RelativeLayout getItemLayout(ViewHolder viewHolder) {
            return viewHolder.itemLayout;
        }

        public static RelativeLayout setItemLayout(ViewHolder viewHolder, RelativeLayout itemLayout) {
            viewHolder.itemLayout = itemLayout;
            return itemLayout;
        }

        public static ImageView getIconView(ViewHolder viewHolder) {
            return viewHolder.iconView;
        }

        public static ImageView setIconView(ViewHolder viewHolder, ImageView iconView) {
            viewHolder.iconView = iconView;
            return iconView;
        }

        public static TextView getNameText(ViewHolder viewHolder) {
            return viewHolder.nameText;
        }

        public static TextView setNameText(ViewHolder viewHolder, TextView nameText) {
            viewHolder.nameText = nameText;
            return nameText;
        }

        public static TextView getDescText(ViewHolder viewHolder) {
            return viewHolder.descText;
        }

        public static TextView setDescText(ViewHolder viewHolder, TextView descText) {
            viewHolder.descText = descText;
            return descText;
        }

        public static ImageView getRedDot(ViewHolder viewHolder) {
            return viewHolder.redDot;
        }

        public static ImageView setRedDot(ViewHolder viewHolder, ImageView redDot) {
            viewHolder.redDot = redDot;
            return redDot;
        }
    }

    /**
     * Implemented by ImportOtherBillActivity, the type the constructor casts the context to.
     */
    public interface OnItemClickListener {
        void onItemClick(BillItem item);
    }
}
