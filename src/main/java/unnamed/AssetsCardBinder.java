/*
 * Binds card account display data into the asset screen's list rows, and opens or deletes cards.
 * bindCardView fills one card row according to the card subtype. bindCardWithSubCards and
 * bindCardFixedHeight both call it and also size the row container; the former does so through
 * bindSubCards, which loads sub cards into the adapter kept in the container's tag and grows the
 * heights to fit. The balance-update time text can be kept in a view tag between binds. Static
 * sizes and colors are read once from the application context when the class loads.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.core.vo.AssetsCardGroupDisplayVo;
import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.core.vo.NetLoanDisPlayVo;
import com.beltezo.core.vo.RemindCardAccountVo;
import com.beltezo.core.vo.SavingsCardDisplayAccountVo;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.assets.adapter.SecondaryCreditCardDraggableAdapter;
import com.beltezo.sms.ui.assets.adapter.viewholder.AssetsItemChildViewHolder;
import com.beltezo.sms.ui.assets.adapter.viewholder.EmptyChildViewHolder;
import com.beltezo.sms.ui.cardaccount.CardAccountViewPagerActivity;
import com.beltezo.sms.ui.cardaccount.netloan.NetLoanAccountDetailActivity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 绑定资产界面卡片的数据
 */
public class AssetsCardBinder {

    /**
     * Pixel height of one card row, computed once at class load, so AppContextHolder must already
     * hold a context by then; it sizes the main row and each sub card row alike.
     */
    public static final int sSubCardHeight = DimensionUtil.dpToPx(AppContextHolder.getContext(), 70.875); // 次信用卡item的高度
    public static final int sHorizontalMargin = DimensionUtil.dpToPx(AppContextHolder.getContext(), 15.75); // 信用卡容器左右的外边距
    public static int sDebtColor = AppContextHolder.getContext().getResources().getColor(R.color.debt_color); // 负债颜色
    public static int sBalanceColor = AppContextHolder.getContext().getResources().getColor(R.color.balance_color); // 余额颜色
    public static void openCardDetail(@NonNull Context context, @NonNull CardAccountDisplayVo cardAccountVo){
        // Despite the annotations, null arguments are tolerated: nothing opens and no event is
        // logged.
        if (cardAccountVo == null || context == null)
            return;

        // The event is logged before dispatching, for net loans and card accounts alike.
        EventTracker.logEvent("Assets_CardDetail");
        // Net loans have their own detail screen; every other account opens the card pager keyed
        // by its account id, with the display object passed along.
        if (cardAccountVo instanceof NetLoanDisPlayVo) {
            NetLoanAccountDetailActivity.startDetailActivity(context, (NetLoanDisPlayVo) cardAccountVo);
        }else{
            final long cardAccountId = cardAccountVo.getCardAccountId();
            CardAccountViewPagerActivity.Companion.startWithVo(context, cardAccountId, cardAccountVo);
        }
    }

    /**
     * Calls the service directly on the caller's thread; deleteCardAsync instead hands the same
     * call to TaskScheduler.execute.
     */
    public static void deleteCard(CardAccountDisplayVo cardAccountVo){
        CardAccountService.getInstance().removeCardAndNotify(cardAccountVo);
    }

    public static void deleteCardAsync(CardAccountDisplayVo cardAccountVo){
        TaskScheduler.execute(() -> {
            deleteCard(cardAccountVo);
        });
    }

    /**
     * True only for credit cards whose sub list CollectionUtils2 does not report as empty;
     * savings, net loan and any other subtype give false.
     */
    public static boolean hasSubCards(CardAccountDisplayVo cardAccountVo){
        if (!(cardAccountVo instanceof CreditCardDisplayAccountVo)) {
            return false;
        }

        CreditCardDisplayAccountVo creditCardWrapper = (CreditCardDisplayAccountVo) cardAccountVo;
        if (CollectionUtils2.isCollectionEmpty(creditCardWrapper.getSubVos())) {
            return false;
        }

        return true;
    }

    /**
     * Holders are recycled between card subtypes and the demo card, so each branch resets the icon
     * and text state it relies on. The balance text depends on subtype: credit cards show the
     * credit limit minus the scaled calculated available limit, or the current month payout for
     * level-2 cards; savings cards show their balance string; net loans show their unpaid amount.
     */
    public static void bindCardView(AssetsItemChildViewHolder holder, CardAccountDisplayVo sraccount, boolean showInEditMode, boolean isBalanceTypeCached){
        // Restores the normal household color, since bindDemoCardView sets a different one on the
        // same holder type.
        holder.householdText.setTextColor(holder.itemView.getResources().getColor(R.color.remark_level_gray));
        // 根据界面模式调整信用卡左右位置
        RelativeLayout.LayoutParams containerLayoutParam = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
        // Edit mode drops the horizontal margins; otherwise both sides get sHorizontalMargin.
        if (showInEditMode) {
            containerLayoutParam.leftMargin = 0;
            containerLayoutParam.rightMargin = 0;
        } else {
            containerLayoutParam.leftMargin = containerLayoutParam.rightMargin = sHorizontalMargin;
        }
        holder.contentLayout.setLayoutParams(containerLayoutParam); // 调整容器左右位置

        // The bank-name icon is set first; the net loan branch below replaces it with a loan logo
        // bitmap.
        int iconRes = BankIconLookup.bankIconRes(sraccount.getBankName());
        holder.bankIcon.setImageResource(iconRes);
        // Computed up front because it both decides whether an update time is shown and forms the
        // tail of the final text.
        String balanceUpdateType = BankCardDisplayHelper.getSourceLabel(sraccount); // 余额更新类型
        holder.bankNameText.setText(CardTitleFormatter.format(sraccount, " "));
        String houseHolder = sraccount.getMaskHouseHolder();
        if (StringUtils.isNotEmpty(houseHolder)) { // 持卡人非空
            ViewUtils.show(holder.householdText);
            holder.householdText.setText(houseHolder);
        } else {
            ViewUtils.hide(holder.householdText);
        }
        if (sraccount instanceof CreditCardDisplayAccountVo) { // 贷记卡
            CreditCardDisplayAccountVo creditCardAccountWrapper = (CreditCardDisplayAccountVo) sraccount;
            // Level-2 cards hide the icon and show the month's payout instead of an available
            // amount; other levels re-show an icon that a recycled holder may have hidden.
            if (creditCardAccountWrapper.getCardLevel() == 2) {
                ViewUtils.makeInvisible(holder.bankIcon);
            } else {
                ViewUtils.show(holder.bankIcon);
            }
            BigDecimal amoutAvailableYuan = BigDecimalUtil.parse(creditCardAccountWrapper.getCreditLimit()).subtract(MoneyFormatUtil.scaleAmount(BigDecimalUtil.parseBigDecimal(creditCardAccountWrapper.getCalculateAvailableLimit())));
            String balanceLabel = NumberFormatUtils.formatMoney(amoutAvailableYuan.doubleValue());
            if (creditCardAccountWrapper.getCardLevel() == 2) {
                holder.balanceText.setText(creditCardAccountWrapper.getCurrentMonthPayoutSum());
            } else {
                holder.balanceText.setText(balanceLabel);
            }
        } else if (sraccount instanceof SavingsCardDisplayAccountVo) { // 储蓄卡
            ViewUtils.show(holder.bankIcon);
            SavingsCardDisplayAccountVo creditAccountWrapper = (SavingsCardDisplayAccountVo) sraccount;
            String balanceLabel = creditAccountWrapper.getBalance();
            holder.balanceText.setText(balanceLabel);
        } else if(sraccount instanceof NetLoanDisPlayVo){
            ViewUtils.show(holder.bankIcon);
            NetLoanDisPlayVo netLoanDisPlayVo = (NetLoanDisPlayVo) sraccount;
            Bitmap loanLogo = BankIconLookup.loadLogoBitmap(netLoanDisPlayVo.getLoanCode(), netLoanDisPlayVo.getLoanType());
            holder.bankIcon.setImageBitmap(loanLogo);
            // 显示未还金额，应还金额为-1时显示为"--"
            if (!MathUtils.almostEqualDouble(netLoanDisPlayVo.getPayAmount(), (double)-1)) {
                holder.balanceText.setText(MoneyFormatUtil.formatAmount(BigDecimal.valueOf(netLoanDisPlayVo.getNotPayAmount())));
            } else {
                holder.balanceText.setText("--");
            }

            if (StringUtils.isNotEmpty(netLoanDisPlayVo.getUpdateTime())) {
                try {
                    // Storing the parsed update time in importHistoryTime here is what lets the
                    // shared update-time code below report when the loan was refreshed; a parse
                    // failure is logged and the previous value kept.
                    netLoanDisPlayVo.setImportHistoryTime(DateUtils.parseDateMillis(netLoanDisPlayVo.getUpdateTime(),
                            "yyyy-MM-dd HH:mm:ss"));
                } catch (Exception e) {
                    TLogWrapper.reportException("其他", "MyMoneySms", "BindAssetsChildViewHolderHelper", e);
                    TLogWrapper.debug("MyMoneySms", "BindAssetsChildViewHolderHelper", "贷款卡片更新时间转换失败: " + netLoanDisPlayVo.getUpdateTime());
                }
            }
        }
        String balanceUpdateTime = ""; // 余额更新时间，如"1天前"、"10小时前"等
        // No time is shown when the type label is empty or starts with TMAT01; in that case the
        // text is the type label alone.
        if (StringUtils.isNotEmpty(balanceUpdateType) && !balanceUpdateType.startsWith("TMAT01")) { // 显示余额更新时间
            long importCardHistoryTime = sraccount.getImportHistoryTime();
            long curMillis = System.currentTimeMillis();
            // Only a positive time strictly before now yields a label; a zero or future time
            // leaves it empty.
            if (importCardHistoryTime > 0 && curMillis > importCardHistoryTime) { // 5分钟内显示为刚刚更新
                // 300000 ms is five minutes; when DateUtils.isTimeReached holds for that window,
                // the label is '刚刚'.
                if (DateUtils.isTimeReached(importCardHistoryTime, 300000L, curMillis)) {
                    balanceUpdateTime = "刚刚";
                } else {
                    // Otherwise Android formats a relative span with one-minute resolution; for
                    // example, a time two hours back gives '2 hours ago' in the device language.
                    balanceUpdateTime = android.text.format.DateUtils.getRelativeTimeSpanString(importCardHistoryTime, curMillis,
                            60000L).toString();
                }
            }
            // Three spaces separate a non-empty time from the type label that follows.
            if (StringUtils.isNotEmpty(balanceUpdateTime)) { // 资产类型的余额更新时间
                balanceUpdateTime += "   ";
            }
            // When isBalanceTypeCached is false, a String saved in the view tag by an earlier bind
            // replaces the fresh value, so the shown time stays fixed across rebinds; with no such
            // tag, the fresh value is used.
            if (!isBalanceTypeCached) { // 使用缓存数据
                Object tag = holder.balanceUpdateTypeText.getTag();
                if (tag instanceof String) {
                    balanceUpdateTime = (String) tag;
                }
            } else {
                // With true, the fresh value, even an empty one, is saved for later binds.
                holder.balanceUpdateTypeText.setTag(balanceUpdateTime);
            }
        }
        // For example, '刚刚' gives '刚刚   ' followed by the type label; an empty time leaves just
        // the label.
        String balanceUpdateInfo = balanceUpdateTime + balanceUpdateType;
        holder.balanceUpdateTypeText.setText(balanceUpdateInfo);
    }

    /**
     * Binds the main row first, then the sub card list; for accounts without sub cards only the
     * first step changes anything.
     */
    public static void bindCardWithSubCards(AssetsItemChildViewHolder holder, CardAccountDisplayVo sraccount, boolean showInEditMode, boolean isBalanceTypeCached){
        bindCardView(holder, sraccount, showInEditMode, isBalanceTypeCached);
        bindSubCards(holder, sraccount, showInEditMode);
    }

    /**
     * 绑定次信用卡view
     */
    public static void bindSubCards(AssetsItemChildViewHolder holder, CardAccountDisplayVo sraccount, boolean showInEditMode) {
        // Returns before touching the adapter or heights, so the container keeps whatever height
        // it last had.
        if (!hasSubCards(sraccount)) {
            return;
        }

        CreditCardDisplayAccountVo creditCardWrapper = (CreditCardDisplayAccountVo) sraccount;
        List subAccountWrappers = creditCardWrapper.getSubVos();

        View subCardListView = holder.subCreditCardsRecycler; // 次信用卡列表recyclerview
        // The container's tag must already hold the sub card adapter; a tag of another type throws
        // ClassCastException, and a null tag fails on the next line.
        SecondaryCreditCardDraggableAdapter subCardAdapter = (SecondaryCreditCardDraggableAdapter) holder.container.getTag();
        subCardAdapter.setEditMode(showInEditMode);
        subCardAdapter.setDataSource(new DataSourceImpl(subAccountWrappers));

        // 调整次信用卡高度
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) subCardListView.getLayoutParams();
        // Height grows linearly: three sub cards make the list 3 × sSubCardHeight, and below, the
        // container 4 × sSubCardHeight, with one row for the main card.
        int subCardTotalHeight = layoutParam.height = subAccountWrappers.size() * sSubCardHeight;
        subCardListView.setLayoutParams(layoutParam);
        ViewUtils.show(subCardListView); // 显示次卡列表

        // 调整父容器的高度
        FrameLayout.LayoutParams layoutLayoutParam = (FrameLayout.LayoutParams) holder.container.getLayoutParams();
        layoutLayoutParam.height = sSubCardHeight + subCardTotalHeight;
        holder.container.setLayoutParams(layoutLayoutParam);
    }
    /**
     * 以固定高度绑定卡片
     * */
    public static void bindCardFixedHeight(AssetsItemChildViewHolder holder, CardAccountDisplayVo sraccount, boolean showInEditMode, boolean isBalanceTypeCached){
        // Forces a single-row height, undoing any larger height that bindSubCards left on a
        // recycled holder, before binding the row.
        FrameLayout.LayoutParams containerParam = (FrameLayout.LayoutParams) holder.container.getLayoutParams();
        containerParam.height = sSubCardHeight;
        holder.container.setLayoutParams(containerParam);
        bindCardView(holder, sraccount, showInEditMode, isBalanceTypeCached);
    }

    /**
     * 显示删除对话框
     */
    public static void showDeleteConfirm(CardAccountDisplayVo cardAccountVo, RecyclerView.ViewHolder holder, DialogInterface.OnClickListener okDeleteListener){
        AlertDialog2.DialogBuilder builder = new AlertDialog2.DialogBuilder(holder.itemView.getContext());
        builder.setTitle("温馨提示");
        builder.setDialogStyle();
        String message = "";
        // Reminder cells name the reminder type; card cells use the card account name, or the bank
        // name when that is empty.
        if (cardAccountVo instanceof RemindCardAccountVo){ // 若是定期还款的cell
            message = "确定要删除 " + ((RemindCardAccountVo) cardAccountVo).getRemindTypeName() + " 提醒吗？";
        }else { // 若是卡账户的cell
            String cardAccountName = cardAccountVo.getCardAccountName();
            String displayName = StringUtils.isNotEmpty(cardAccountName) ? cardAccountName : cardAccountVo.getBankName();
            message = "确定要删除 " + displayName + " 卡吗？";
        }
        builder.setMessage(message);
        // The passed listener runs on 确定; 取消 gets no listener of its own.
        builder.setPositiveButton("确定", okDeleteListener);
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * 绑定空view
     */
    public static void bindEmptyView(EmptyChildViewHolder holder, AssetsCardGroupDisplayVo cardGroupWrapper, boolean showInEditMode) {
        // Delete and drag controls appear only in edit mode.
        if (showInEditMode) { // 编辑模式
            ViewUtils.show(holder.deleteImg);
            ViewUtils.show(holder.dragHandle);
        } else {
            ViewUtils.hide(holder.deleteImg);
            ViewUtils.hide(holder.dragHandle);
        }
        // Only group types 1 (savings) and 3 (credit cards) set texts; any other type keeps
        // whatever titles the recycled holder already shows.
        switch (cardGroupWrapper.getType()) {
            case 1: // 储蓄
                holder.titleText.setText("添加储蓄卡");
                holder.subTitleText.setText("查询存款、转账明细");
                break;
            case 3: // 信用卡
                holder.titleText.setText("添加信用卡");
                holder.subTitleText.setText("管理和用好信用卡、不逾期、信用好");
                break;
        }
    }

    /**
     * 绑定示例卡view
     */
    public static void bindDemoCardView(AssetsItemChildViewHolder holder, boolean showInEditMode){
        // Fills fixed sample content in the demo tip color, which bindCardView resets when the
        // holder is reused for a real card.
        holder.householdText.setTextColor(holder.itemView.getResources().getColor(R.color.assets_demo_credit_card_tips));
        holder.balanceText.setText("0.00");
        holder.balanceUpdateTypeText.setText("1天前");
        holder.householdText.setText("示例卡");
        holder.bankIcon.setImageResource(R.drawable.bankicon_zg);
        holder.bankNameText.setText("中行 8974");
        ViewUtils.show(holder.bottomDivider);
        // Same margin rule as bindCardView, so demo and real cards line up in both modes.
        RelativeLayout.LayoutParams containerLayoutParam = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
        if (showInEditMode) {
            containerLayoutParam.leftMargin = 0;
            containerLayoutParam.rightMargin = 0;
        } else {
            containerLayoutParam.rightMargin = containerLayoutParam.leftMargin = sHorizontalMargin;
        }
        holder.contentLayout.setLayoutParams(containerLayoutParam); // 调整容器左右位置
    }
}
