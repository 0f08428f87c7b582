/*
 * Backs an expandable list in which each group row sums up one time range (month, date range,
 * payout, income and their balance) and its children are the transactions in that range. Children
 * are fetched lazily through QueryListener on the first getChildrenCount or getChild call for a
 * group and cached by group position. loadChildren appends a sentinel transaction with id 0 to any
 * non-empty list; getChildView draws it with the data layout gone, and the divider logic relies on
 * it being last. updateGroups sets header hiding, clears the cache, swaps in the new groups and
 * then refreshes the list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenritra.base.dao.vo.AllCardNavTransGroupVo;
import com.fenritra.base.dao.vo.NavTransGroupVo;
import com.fenritra.base.dao.vo.TransactionVo;
import com.beltezo.sms.pro.huawei.R;

import java.math.BigDecimal;
import java.util.List;

public class TransactionGroupAdapter extends BaseExpandableListAdapter {
    public List<AllCardNavTransGroupVo> groups;
    /**
     * The cache is keyed by group position, so its entries belong only to the current groups list.
     * A null query result is stored as null, reads back as a miss, and the query runs again on the
     * next access.
     */
    public SparseArray<List<TransactionVo>> childrenCache;
    public LayoutInflater inflater;

    /**
     * When the listener is null, queryChildren returns null and no child list is ever loaded.
     */
    public QueryListener listener;

    public Bitmap arrowBitmap = null;

    public TransactionGroupAdapter(Context context, List<AllCardNavTransGroupVo> groups,
                                   QueryListener listener) {
        this.groups = groups;
        this.childrenCache = new SparseArray<List<TransactionVo>>();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        // Loaded once per adapter from the app assets and applied to the three amount texts of
        // every group row.
        this.boldTypeface = Typeface.createFromAsset(context.getAssets(), "Sui-Fenritra-Bold.otf");
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // getChildrenCount and getChild both fill the cache on a miss, so whichever the list calls
        // first triggers the query.
        List<TransactionVo> children = childrenCache.get(groupPosition);

        if (children == null) {
            children = loadChildren(groupPosition);
            childrenCache.put(groupPosition, children);
        }

        // The count includes the sentinel, so a range with 3 transactions reports 4.
        return CollectionUtils2.sizeOf(children);
    }


    @Override
    public AllCardNavTransGroupVo getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }


    @Override
    public TransactionVo getChild(int groupPosition, int childPosition) {
        List<TransactionVo> children = childrenCache.get(groupPosition);

        if (children == null) {
            children = loadChildren(groupPosition);
            childrenCache.put(groupPosition, children);
        }
        // A null or empty list yields null for every position.
        if (CollectionUtils2.isCollectionNotEmpty(children)) {

            return children.get(childPosition);
        } else {
            return null;
        }

    }

    public final List<TransactionVo> loadChildren(int groupPosition) {

        // The group's start and end times bound the query.
        NavTransGroupVo nav = getGroup(groupPosition);
        List<TransactionVo> children = queryChildren(nav.getStartTime(), nav.getEndTime());

        if (CollectionUtils2.isCollectionNotEmpty(children)) {
            // add a empty trans vo to display a empty view
            TransactionVo vo = new TransactionVo();
            vo.setId(0L);
            // The listener's list is extended in place, so it must accept add.
            children.add(vo);
        }
        return children;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and hasStableIds returns false, so the list does not rely on ids
        // surviving a data change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids come from the transaction ids; the sentinel contributes 0.
        return getChild(groupPosition, childPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View row, ViewGroup root) {

        final GroupViewHolder holder;
        final NavTransGroupVo groupVo = getGroup(groupPosition);

        // A new row gets a holder stored in its tag, and recycled rows reuse that holder, so every
        // value set below must be set again on each bind.
        if (row == null) {
            row = inflater.inflate(R.layout.total_billsms_elv_item_group, root, false);
            holder = new GroupViewHolder();
            holder.rootLayout = row.findViewById(R.id.trans_group_root_ll);
            holder.divider = row.findViewById(R.id.trans_group_divider_view);
            holder.monthText = (TextView) row.findViewById(R.id.month_tv);
            holder.dateRangeText = (TextView) row.findViewById(R.id.date_range_tv);
            holder.outAmountText = (TextView) row.findViewById(R.id.out_amount_tv);
            holder.inAmountText = (TextView) row.findViewById(R.id.in_amount_tv);
            holder.arrowIcon = (ImageView) row.findViewById(R.id.arrow_iv);
            holder.monthBalanceText = (TextView) row.findViewById(R.id.trans_month_balance_tv);
            holder.outAmountText.setTypeface(boldTypeface);
            holder.inAmountText.setTypeface(boldTypeface);
            holder.monthBalanceText.setTypeface(boldTypeface);
            row.setTag(holder);

            if (arrowBitmap == null) {
                arrowBitmap = ImageEffectUtils.rotateDrawableToBitmap(0, holder.arrowIcon);
            }

        } else {
            holder = (GroupViewHolder) row.getTag();
        }

        // Height and visibility are rewritten on every bind because a recycled row keeps whatever
        // the previous group set.
        AbsListView.LayoutParams param = (AbsListView.LayoutParams) row.getLayoutParams();

        if (hideGroupHeader) {
            // A hidden header shrinks to 1 pixel and is made invisible rather than being removed
            // from the list.
            param.height = 1;
            ViewUtils.makeInvisible(row);
        } else {
            param.height = groupHeight;
            ViewUtils.show(row);
        }

        row.setLayoutParams(param);

        // The month comes from the range's end time as DateUtils.getMonth's value plus one; a
        // result of 3 prints as 03, while 11 prints as 11.
        int month = DateUtils.getMonth(groupVo.getEndTime()) + 1;
        String monthStr = null;

        if (month < 10) {
            monthStr = "0" + month;
        } else {
            monthStr = String.valueOf(month);
        }
        String timeRangeStr = DateUtils.formatMonthDayDot(groupVo.getStartTime()) + "-"
                + DateUtils.formatMonthDayDot(groupVo.getEndTime());
        String expanseStr = MoneyFormatUtil.formatAmount(groupVo.getPayout());
        String incomeStr = MoneyFormatUtil.formatAmount(groupVo.getIncome());
        // The balance is income minus payout in BigDecimal; for example, income 500.00 and payout
        // 320.50 give 179.50.
        String balance = MoneyFormatUtil.formatAmount(groupVo.getIncome().subtract(groupVo.getPayout()));

        holder.monthText.setText(monthStr);
        holder.dateRangeText.setText(timeRangeStr);
        holder.outAmountText.setText(expanseStr);
        holder.inAmountText.setText(incomeStr);
        holder.monthBalanceText.setText(balance);

        // Both rotations are set because a recycled row may still carry the other state.
        if (isExpanded) {
            holder.arrowIcon.setRotation(90);

        } else {

            holder.arrowIcon.setRotation(0);
        }

        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View row, ViewGroup parent) {
        final ChildViewHolder holder;
        final TransactionVo transVo = getChild(groupPosition, childPosition);

        if (row == null) {
            row = inflater.inflate(R.layout.total_billsms_elv_item_child, parent, false);
            holder = new ChildViewHolder();
            holder.hasDataLayout = (LinearLayout) row.findViewById(R.id.has_data_ly);
            holder.noDataLayout = (LinearLayout) row.findViewById(R.id.no_data_ly);
            holder.categoryIcon = (ImageView) row.findViewById(R.id.category_icon_iv);
            holder.keywordText = (TextView) row.findViewById(R.id.transaction_keyword_or_store_tv);
            holder.typeTimeText = (TextView) row.findViewById(R.id.transaction_type_and_time_tv);
            holder.moneyText = (TextView) row.findViewById(R.id.money_tv);
            // Each newly inflated child row creates its own Typeface from the asset, unlike group
            // rows, which share boldTypeface.
            holder.moneyText.setTypeface(Typeface.createFromAsset(row.getContext().getAssets(),
                    "Sui-Fenritra-Bold.otf"));
            holder.dateWeekText = (TextView) row.findViewById(R.id.date_week_tv);
            holder.bankText = (TextView) row.findViewById(R.id.transaction_bank_tv);
            holder.divider = row.findViewById(R.id.trans_child_divider_view);
            row.setTag(holder);
        } else {

            holder = (ChildViewHolder) row.getTag();
        }

        // Id 0 marks the sentinel from loadChildren: its data layout is set to gone and its date
        // header is hidden.
        if (transVo.getId() == 0) {
            holder.hasDataLayout.setVisibility(View.GONE);
            ViewUtils.hide(holder.dateWeekText);
        } else {
            holder.hasDataLayout.setVisibility(View.VISIBLE);
            final int type = transVo.getTransType();
            TransactionVo prevTransVo = null;

            if (childPosition > 0) {
                prevTransVo = getChild(groupPosition, childPosition - 1);
            }

            // The date header shows for the first child and wherever the day of month differs from
            // the previous child; for two trades on the 5th, it shows only above the first.
            if ((prevTransVo == null) || (DateUtils.getDayOfMonthField(prevTransVo.getTradeTime()) != DateUtils.getDayOfMonthField(transVo.getTradeTime()))) {
                ViewUtils.show(holder.dateWeekText);
            } else {
                ViewUtils.hide(holder.dateWeekText);
            }

            // The margin is written on every bind because recycled rows keep the previous one. The
            // last transaction's divider spans the full width, and the others are indented by
            // childLeftMargin.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
            // With 3 transactions plus the sentinel, the count is 4, so position 2 (the last real
            // transaction) gets a margin of 0.
            if (childPosition == getChildrenCount(groupPosition) - 2) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = childLeftMargin;
            }
            holder.divider.setLayoutParams(params);

            String keywordOrStore = null;
            // Balance-change types take their label from the type name pair. Other types prefer a
            // non-empty memo, then the category name, and otherwise leave the text null.
            if (TransactionRecord.isValidBalanceChangeType(type)) {
                keywordOrStore = transVo.getTypeNamePair().first;
            } else {
                if (StringUtils.isNotEmpty(transVo.getMemo())) {
                    keywordOrStore = transVo.getMemo();
                } else if (transVo.getCategory() != null) {
                    keywordOrStore = transVo.getCategory().getName();
                }
            }
            holder.typeTimeText.setText(keywordOrStore);

            String dateWeek = DateUtils.formatWithPattern(transVo.getTradeTime(), "MM月dd日 E");
            holder.dateWeekText.setText(dateWeek);

            // Types 0 and 1 pick a category icon by name plus _selected; without a category, type
            // 1 falls back to an income name and type 0 to a payout name.
            if (type == 0 || type == 1) {
                String tag = null;
                if (transVo.getCategory() != null) {
                    tag = transVo.getCategory().getTempIconName();
                } else if (type == 1) {
                    tag = "其他收入";
                } else {
                    tag = "其他支出";
                }
                int categoryIcon = CategoryIcons.getSelectedIconRes(tag + "_selected");
                holder.categoryIcon.setImageResource(categoryIcon);
                holder.keywordText.setText(transVo.getKeyword());

            } else {

                // Other types use the balance-change icon when the type qualifies and a generic
                // icon otherwise.
                if (TransactionRecord.isValidBalanceChangeType(type)) {
                    holder.keywordText.setText(transVo.getTypeNamePair().first);
                    holder.categoryIcon.setImageResource(R.drawable.icon_yuebiangeng);

                } else {

                    int categoryIcon = R.drawable.icon_qtzx_qtzc;
                    holder.categoryIcon.setImageResource(categoryIcon);
                    holder.keywordText.setText(transVo.getKeyword());
                }
            }

            // The double amount goes through BigDecimal.valueOf, so it is formatted from its
            // decimal string form.
            String amount = MoneyFormatUtil.formatAmount(BigDecimal.valueOf(transVo.getMoney()));
            holder.moneyText.setText(amount);
            String bankName = transVo.getBankName();
            holder.bankText.setText(bankName);
        }

        return row;
    }


    public final List<TransactionVo> queryChildren(long fromTime, long endTime) {
        if (listener != null) {

            return listener.queryTransactions(fromTime, endTime);
        }

        return null;
    }

    public void updateGroups(List<AllCardNavTransGroupVo> groups, boolean hideHeader) {
        // The cache is cleared before the groups are swapped because its keys are positions in the
        // old list; notifyDataSetChanged comes last, so the list redraws with both changes in
        // place.
        this.hideGroupHeader = hideHeader;
        childrenCache.clear();
        this.groups = groups;
        notifyDataSetChanged();

    }


    public Typeface boldTypeface;
    /**
     * Both sizes are converted from dp when the adapter is constructed, through AppContextHolder,
     * so that holder must already have a context at that point.
     */
    public int childLeftMargin = DimensionUtil.dipToPx(AppContextHolder.getContext(), 14.625);
    public int groupHeight = DimensionUtil.dipToPx(AppContextHolder.getContext(), 66.375);
    /**
     * Headers start hidden and stay hidden until updateGroups passes hideHeader as false.
     */
    public boolean hideGroupHeader = true;

    public static final class GroupViewHolder {
        public View rootLayout, divider;
        public TextView monthText, dateRangeText;
        public TextView outAmountText, inAmountText,
                monthBalanceText;

        public ImageView arrowIcon;
    }


    public static final class ChildViewHolder {
        public LinearLayout hasDataLayout, noDataLayout;
        public ImageView categoryIcon;
        public TextView keywordText, moneyText;
        public TextView typeTimeText, dateWeekText;
        public TextView bankText;
        public View divider;
    }


    /**
     * Returns the transactions between the two times; loadChildren may append to the list it
     * returns.
     */
    public interface QueryListener {
        List<TransactionVo> queryTransactions(long startTime, long endTime);
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return super.getChildType(groupPosition, childPosition);
    }

    @Override
    public int getGroupType(int groupPosition) {
        return super.getGroupType(groupPosition);
    }

}
