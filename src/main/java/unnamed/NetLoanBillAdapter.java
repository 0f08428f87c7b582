/*
 * Binds a loan's installment bills to list rows, wrapping each row in a swipeable SlideView that
 * exposes a repay button and a mark-paid/unpaid button. The account's loan type is read once from
 * the hosting NetLoanAccountDetailActivity and, through the isStatus helpers, steers labels,
 * colours and click handling. getView styles each row from its bill's repay status and from the
 * current term that initCurrentTerm finds; once an earlier row has taken the orange highlight,
 * mNeedHasRed keeps later rows from taking it. Toggling a bill changes the list in place and
 * refreshes the rows at once, and 2000 ms later it pushes the change through LoanManager and an
 * EventBus message.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenritra.app.loan.ui.LoanWebBrowserActivity;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.cardaccount.jd.view.SlideView;
import com.beltezo.sms.ui.cardaccount.netloan.NetLoanAccountDetailActivity;

import java.util.List;

/**
 * 网贷分期账户账单列表适配器
 */

public class NetLoanBillAdapter extends BaseAdapter{
    /**
     * Shared with the caller and changed in place when a row is toggled; an index into this list
     * is the row position that getView receives.
     */
    public final List<NetLoanInstallmentInfo> mBills;
    public final Activity mContext;
    /**
     * Holds a bill's currIndex value rather than a list position; it keeps its previous value
     * whenever initCurrentTerm finds nothing to set.
     */
    public int mCurrentTerm;
    public boolean mEditable;
    /**
     * Read only for loan type 2: the row whose currIndex equals this value gets the selected
     * background, unless that row's repay status is 0.
     */
    public final int mHighlightId;
    /**
     * Loan type taken once from the host activity's account; it stays fixed for the adapter's
     * lifetime and is tested through the isStatus helpers.
     */
    public final int mAccountStatus;
    //首条待还账单是否已被标记
    public boolean mNeedHasRed = false;
    /**
     * Reassigned on every getView call, so it points at the row bound most recently, not at any
     * particular bill's row.
     */
    public SlideView slideView;
    /**
     * Becomes true after a bill is marked paid and false after one is marked unpaid; the delayed
     * sync passes it to loadRepayItemsAsync.
     */
    public  boolean isClick=false;
    public final LoanInfo mAccountDetail;

    public NetLoanBillAdapter(Activity context, List<NetLoanInstallmentInfo> bills, boolean edit, int id){
        this.mContext = context;
        this.mBills = bills;
        this.mEditable = edit;
        // This cast limits the adapter to NetLoanAccountDetailActivity; any other Activity throws
        // ClassCastException here.
        mAccountDetail = ((NetLoanAccountDetailActivity) context).currentAccountInfo();
        mAccountStatus = mAccountDetail.getLoanType();
        // Runs after mBills and mAccountStatus are assigned, because both feed the current-term
        // lookup.
        initCurrentTerm();
        mHighlightId = id;
    }

    //设置当前期数
    public final void initCurrentTerm() {
        // Loan types 1 and 4 delegate to NetLoanUtil and type 0 scans the list itself; every other
        // type leaves mCurrentTerm as it was, which is 0 on first construction.
        if(isStatusOne()){
            mCurrentTerm = NetLoanUtil.findUpcomingRepayId(mBills);
        }else if(isStatusZero()){
            findCurrentTerm();
        }else if(isStatusFour()){
            mCurrentTerm = NetLoanUtil.findUpcomingRepayId(mBills);
        }
    }

    public final void findCurrentTerm() {
        // Takes the first bill in list order whose repay status is 1 or 4. For example, statuses
        // [3, 3, 4, 1] with currIndex 1..4 give mCurrentTerm 3; if no bill matches, the field is
        // left unchanged.
        for(int i = 0; i < mBills.size(); ++i){
            if(mBills.get(i).getRepayStatus() == 1
                    || mBills.get(i).getRepayStatus() == 4){
                mCurrentTerm = mBills.get(i).getCurrIndex();
                break;
            }
        }
    }

    //按还款状态设置状态文字及颜色
    public final void updateRepayStateText(ViewHolder holder, int repayStatus) {
        // Overrides the label and colour that getView set earlier; repay statuses 3 and 4, and any
        // value outside these cases, leave both untouched.
        switch (repayStatus) {
            case 0:
            case 6:
                // Loan types other than 2, 4 and 5 keep the text chosen earlier and only receive
                // the gray colour.
                if (isStatusTwo() || isStatusFive()) {
                    holder.repaymentStateText.setText("已还");
                } else if (isStatusFour()) {
                    holder.repaymentStateText.setText("已结清");
                }
                holder.repaymentStateText.setTextColor(mContext.getResources().getColor
                        (R.color.three_level_gray));
                break;
            case 1:
                // The if guards only setText, so the gray colour applies for every loan type.
                if(isStatusTwo() || isStatusFour() || isStatusFive())
                holder.repaymentStateText
                        .setText("待还");
                holder.repaymentStateText.setTextColor(mContext.getResources().getColor
                        (R.color.three_level_gray));
                break;
            case 5:
                // Example: repay status 5 shows 已逾期 in #F35050 red on loan type 4, and 逾期 on type
                // 2 or 5.
                if (isStatusTwo() || isStatusFive()) {
                    holder.repaymentStateText.setText("逾期");
                } else if (isStatusFour()) {
                    holder.repaymentStateText.setText("已逾期");
                }
                holder.repaymentStateText.setTextColor(Color.parseColor("#F35050"));
                break;
            case 7:
                // Only loan type 4 gets the 还款中 text, but every loan type gets the red colour.
                if(isStatusFour())
                 holder.repaymentStateText.setText("还款中");
                holder.repaymentStateText.setTextColor(Color.parseColor("#F35050"));
                break;
        }
    }

    @Override
    public int getCount() {
        return mBills.size();
    }

    @Override
    public Object getItem(int position) {
        return mBills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is expected to be a SlideView created by this method; the list reuses the
        // same wrapper for whichever row it binds next.
        slideView = (SlideView) convertView;

        if (slideView == null) {
            // The item layout is inflated without a parent and wrapped in a new SlideView; the
            // child lookups are cached in the tag so that recycled rows skip them.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.netloan_bill_term_listview_item, null);
            slideView = new SlideView(mContext);
            slideView.setContentView(itemView);

            holder = new ViewHolder();
            holder.slideView = slideView;
            holder.termText=(TextView) slideView.findViewById(R.id.term_tv);
            holder.moneyText=(TextView) slideView.findViewById(R.id.bill_money_tv);
            holder.timeText=(TextView) slideView.findViewById(R.id.time_tv);
            holder.yearText=(TextView) slideView.findViewById(R.id.year_tv);
            holder.repaymentStateText=(TextView) slideView.findViewById(R.id.repayment_state_tv);
            holder.dividerImage=(ImageView) slideView.findViewById(R.id.divider_iv);
            holder.changeStateLayout=(RelativeLayout) slideView.findViewById(R.id.change_state_rl);
            holder.changeStateText=(TextView) slideView.findViewById(R.id.change_state_tv);
            holder.repaymentLayout=(RelativeLayout) slideView.findViewById(R.id.repayment_rl);
            holder.containerLayout=(LinearLayout) slideView.findViewById(R.id.container_ly);
            holder.dividerView=slideView.findViewById(R.id.divider_view);
            slideView.setTag(holder);
        }else {
            holder = (ViewHolder) slideView.getTag();
        }
        //重置滑块位置
        slideView.reset();
        // Loan type 1 hides the status label on every row.
        if(isStatusOne()){
            holder.repaymentStateText.setVisibility(View.GONE);
        }else {
            holder.repaymentStateText.setVisibility(View.VISIBLE);
        }

        final NetLoanInstallmentInfo bill = mBills.get(position);

        // Single-digit terms are padded: currIndex 7 shows 第07期 and 12 shows 第12期.
        if(bill.getCurrIndex() < 10){
            holder.termText.setText("第0" + bill.getCurrIndex() + "期");
        }else {
            holder.termText.setText("第" + bill.getCurrIndex() + "期");
        }
        //还款金额数字
        holder.moneyText.setText(MoneyFormatUtil.formatTwoDecimals(bill.getPayment()));

        // 每一条数据的年和天数
        if (StringUtils.isNotEmpty(bill.getRepayDate())) {
            // The same parsed instant feeds both the MM月dd日 and the yyyy年 labels, while an empty
            // date shows -- in both.
            final long billDate = DateUtils.parseDateTime(bill.getRepayDate()).getTime();
            holder.timeText.setText(DateUtils.formatWithPattern(billDate,
                    "MM月dd日"));
            holder.yearText.setText(DateUtils.formatWithPattern(billDate,
                    "yyyy年"));
        } else {
            holder.timeText.setText("--");
            holder.yearText.setText("--");
        }
        //按照设置状态对应颜色
        applyGrayStyle(holder);
        //设置标记按钮的宽度
        slideView.setHolderWidth(90);
        // The gray style and the 90 width set just above are the baseline that the cases below
        // only partly override; applyDarkStyle relies on that baseline for the divider and for the
        // hidden repay button.
        switch (bill.getRepayStatus()) {
            case 0:
            case 3:
                // Paid rows (0 or 3) show 设为未还 on a red background; for status 0 the button is
                // disabled and dimmed to 0.6 alpha, so tapping it fires no click.
                holder.changeStateLayout.setEnabled(true);
                holder.changeStateLayout.setAlpha(1.0f);
                if(bill.getRepayStatus()==0){
                    holder.changeStateLayout.setEnabled(false);
                    holder.changeStateLayout.setAlpha(0.6f);
                }
                slideView.setRepayaStatus(3);
                holder.repaymentStateText.setText("已还");
                holder.changeStateLayout.setBackgroundColor(mContext.getResources().getColor(R.color.jd_red_color));
                holder.changeStateText.setText("设为未还");
                // Example: with mCurrentTerm 3, the divider is hidden on the row at position 2.
                if (mCurrentTerm - 1 == position) {
                    holder.dividerView.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
            case 4:

                holder.changeStateLayout.setEnabled(true);
                holder.changeStateLayout.setAlpha(1.0f);
                slideView.setRepayaStatus(4);
                // Only loan type 0 tells overdue from pending by date: the label is 逾期 while the
                // end of today is later than the repayment time, and 待还 otherwise.
                if (isStatusZero()) {
                    // Defaults to the current time, so a malformed date still yields a value; the
                    // parse failure is only logged.
                    long repayTime = System.currentTimeMillis();
                    try {
                        repayTime = DateUtils.parseDate(bill.getRepayDate(), "yyyy-MM-dd HH:mm:ss").getTime();
                    } catch (Exception e) {
                        TLogWrapper.logThrowableOnly("其他", "MyMoneySms",
                                "NetLoanBillAdapter", e);
                    }
                    if(DateUtils.getTodayEndMillis() > repayTime){
                        holder.repaymentStateText.setText("逾期");
                    }else {
                        holder.repaymentStateText.setText("待还");
                    }
                } else {
                    holder.repaymentStateText.setText("待还");
                }
                holder.changeStateLayout.setBackgroundColor(mContext.getResources().getColor(R.color.jd_green_color));
                holder.changeStateText.setText("设为已还");
                // An unpaid row at position 0 takes the orange style and the 180 width that fits
                // both buttons, except on loan type 1; in edit mode it also sets mNeedHasRed, so
                // later unpaid rows stay dark.
                if (position == 0 && !isStatusOne()) {
                    applyOrangeStyle(holder);
                    //设置两个滑动
                    slideView.setHolderWidth(180);
                    if(mEditable){
                        mNeedHasRed=true;
                    }
                } else {
                    //如果没有标记过未还账单，且当前期就是本账单，那么标记一个
                    if (!mNeedHasRed) {
                        if (mCurrentTerm == bill.getCurrIndex()) {
                            applyOrangeStyle(holder);
                            //设置两个滑动
                            slideView.setHolderWidth(180);

                        } else {
                            // Unpaid rows that are not the current term get the dark style and
                            // only the 90-wide change-state button.
                            applyDarkStyle(holder);
                            slideView.setHolderWidth(90);
                        }
                    } else {
                        applyDarkStyle(holder);
                    }
                }
                break;
        }
        // Runs after the switch, so for loan types 1 and 4 it overrides the styling above: type 1
        // highlights only the current term, and type 4 grays every row and hides the repay button.
        if (mCurrentTerm == bill.getCurrIndex() && isStatusOne()) {
            applyOrangeStyle(holder);
        }else if(isStatusOne() || isStatusFour()){
            applyGrayStyle(holder);
        }

        // Runs last, so the label text and colour follow the loan-type rules rather than the
        // defaults set in the switch.
        updateRepayStateText(holder, bill.getRepayStatus());
        if (isStatusTwo()) {
            ViewUtils.show(holder.repaymentStateText);
            // Example: with mHighlightId 5, term 5 gets the selected background unless its repay
            // status is 0.
            if(bill.getCurrIndex() == mHighlightId && (bill.getRepayStatus() != 0)){
                holder.containerLayout.setBackgroundResource(R.drawable.netloan_list_item_bg_sel);
            }else {
                holder.containerLayout.setBackgroundResource(R.drawable.netloan_list_item_bg_sel_white);
            }
        }
        //还款按钮的点击事件
        holder.repaymentLayout.setOnClickListener(v -> {
            // A first tap on a closed slider (status 0) only opens it; the action runs on a tap
            // while the slider is open.
            if(holder.slideView.getSlideStatus()== 0){
                holder.slideView.setSlideOpened(true);
            }else if(mContext instanceof NetLoanAccountDetailActivity) {
                NetLoanAccountDetailActivity accountDetailActivity = (NetLoanAccountDetailActivity) mContext;
                String accountNum = accountDetailActivity.currentAccountInfo().getAccountNo();
                // Loan type 1 always opens the quick-loan web route; other types launch the repay
                // app intent, or, when NetLoanUtil returns null, close the slider and tell the
                // user to repay in the bank's app, named from the account number.
                Intent intent = NetLoanUtil.getRepayAppIntent(accountNum);

                if (isStatusOne()) {
                    EventTracker.track("CardDetail_Repay_QuickLoan");
                    EventTracker.track("Repay_Loan_SingleGo");
                    LoanWebBrowserActivity.navigateTo(mContext, TrustedHosts.QUICK_LOAN_ROUTE);
                }else if(intent == null){
                    holder.slideView.setSlideOpened(false);
                    ToastUtils.show("请自行前往" + BankNameHelper.getBankNameByBankCode(accountNum) + "APP进行还款");
                }else{
                    mContext.startActivity(intent);
                    mContext.overridePendingTransition(R.anim.dialog_in, R.anim.dialog_out);
                }
            }
        });
        //设为已还/未还按钮的点击事件
        holder.changeStateLayout.setOnClickListener(v -> {
            if(holder.slideView.getSlideStatus() == 0){
                holder.slideView.setSlideOpened(true);
            }else {
                // Toggles the bill in mBills: a paid bill (0 or 3) becomes 4 with isClick false,
                // and any other status becomes 3 with isClick true.
                if(bill.getRepayStatus() == 0 ||
                        bill.getRepayStatus() == 3){
                    isClick=false;
                    mBills.get(position).setRepayStatus(4);
                    if(isStatusOne()) {
                        EventTracker.track("Repay_Loan_SingleNo");
                    }
                 }else {
                    if(isStatusOne()) {
                        EventTracker.track("Repay_Loan_SingleDone");
                     }
                    isClick=true;
                    mBills.get(position).setRepayStatus(3);
                }
                // The sync runs 2000 ms later and first sets isClick back to this toggle's value.
                final boolean clicked = isClick;
                // Only the sync waits; the row refresh and the updating toast below happen at
                // once.
                TaskScheduler.postDelayed(2000L, () -> {
                    isClick = clicked;
                    notifyLoanDataChanged(bill);
                });
                // Resets the wrapper held in the slideView field, which is the row bound most
                // recently.
                slideView.reset();
                // Calls the override below, which recomputes the current term from the changed
                // status before the rows redraw.
                notifyDataSetChanged();
                // 通知AccountDetailActivity显示数据更新中
                if (mContext instanceof NetLoanAccountDetailActivity) {
                    NetLoanAccountDetailActivity detailActivity = (NetLoanAccountDetailActivity) mContext;
                    detailActivity.showUpdatingToast("正在更新中");
                }
            }
        });

        return slideView;
    }

    //被还款的数据更新
    private void notifyLoanDataChanged(NetLoanInstallmentInfo bill) {
            // Passes the bill's id together with the isClick value restored by the delayed task,
            // which is true when the bill was marked paid.
            LoanManager.getInstance().loadRepayItemsAsync(bill.getId(), isClick);
            for (NetLoanInstallmentInfo bill1 : mBills) {
                if (bill1.getRepayStatus() == 1 ||
                        bill1.getRepayStatus() == 4) {

                    break;
                }
            }

            // Sent right after loadRepayItemsAsync returns, without waiting for any result from
            // it.
            EventBus.send("com.beltezo.sms.netLoanDataChange");
    }

    /**
     * Loan-type checks: each compares mAccountStatus with one fixed code, so codes other than 0,
     * 1, 2, 4 and 5 match none of them.
     */
    public final boolean isStatusFour() {
        return 4 == mAccountStatus;
    }

    public final boolean isStatusFive() {
        return 5 == mAccountStatus;
    }

    public final boolean isStatusZero() {
        return mAccountStatus == 0;
    }

    public final boolean isStatusOne() {
        return 1 == mAccountStatus;
    }

    public final boolean isStatusTwo() {
        return 2 == mAccountStatus;
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing mNeedHasRed and recomputing mCurrentTerm before the base notification lets the
        // next binding pass choose the highlighted row afresh.
        mNeedHasRed = false;
        initCurrentTerm();
        super.notifyDataSetChanged();
    }

    /**
     * Baseline look: second-level gray text, a white divider, a visible divider view and a hidden
     * repay button.
     */
    public final void applyGrayStyle(ViewHolder holder) {
        holder.containerLayout.setBackgroundResource(R.drawable.netloan_list_item_bg_sel_white);
        //字体颜色
        holder.termText.setTextColor(mContext.getResources().getColor(R.color.two_level_gray));
        holder.timeText.setTextColor(mContext.getResources().getColor(R.color.two_level_gray));
        holder.moneyText.setTextColor(mContext.getResources().getColor(R.color.two_level_gray));
        holder.repaymentStateText.setTextColor(mContext.getResources().getColor(R.color.two_level_gray));
        holder.dividerImage.setBackgroundResource(R.drawable.jd_divider_white);
        holder.dividerView.setVisibility(View.VISIBLE);
        holder.repaymentLayout.setVisibility(View.GONE);
    }


    /**
     * Leaves dividerView and repaymentLayout as they were, so it depends on applyGrayStyle having
     * run earlier for the same row.
     */
    public final void applyDarkStyle(ViewHolder holder) {
        holder.containerLayout.setBackgroundResource(R.drawable.netloan_list_item_bg_sel_white);
        holder.termText.setTextColor(mContext.getResources().getColor(R.color.one_level_gray));
        holder.timeText.setTextColor(mContext.getResources().getColor(R.color.one_level_gray));
        holder.moneyText.setTextColor(mContext.getResources().getColor(R.color.one_level_gray));
        holder.repaymentStateText.setTextColor(mContext.getResources().getColor(R.color.two_level_gray));
        holder.dividerImage.setBackgroundResource(R.drawable.jd_divider_black);
    }

    /**
     * Highlight look: orange text, a red divider, the divider view hidden and the repay button
     * shown.
     */
    public final void applyOrangeStyle(ViewHolder holder) {
        holder.containerLayout.setBackgroundResource(R.drawable.netloan_list_item_bg_sel_white);
        holder.termText.setTextColor(mContext.getResources().getColor(R.color.jd_oringe_color));
        holder.timeText.setTextColor(mContext.getResources().getColor(R.color.jd_oringe_color));
        holder.moneyText.setTextColor(mContext.getResources().getColor(R.color.jd_oringe_color));
        holder.repaymentStateText.setTextColor(mContext.getResources().getColor(R.color.jd_oringe_color));
        holder.dividerImage.setBackgroundResource(R.drawable.jd_divider_red);
        holder.dividerView.setVisibility(View.INVISIBLE);
        holder.repaymentLayout.setVisibility(View.VISIBLE);
    }

     /**
      * Caches the child views of one row; each static pair below reads or assigns one field of the
      * given holder, and each setter returns the value it stored.
      */
     public static  class  ViewHolder{
         public SlideView slideView;
         public   TextView termText;
         public  TextView moneyText;
         public  TextView timeText;
         public  TextView yearText;
         public  TextView repaymentStateText;
         public  ImageView dividerImage;
         public  RelativeLayout changeStateLayout;
         public  TextView changeStateText;
         public  RelativeLayout repaymentLayout;
         public  LinearLayout containerLayout;
         public  View dividerView;

         public static SlideView getSlideView(ViewHolder viewHolder) {
             return viewHolder.slideView;
         }

         public static RelativeLayout getRepaymentLayout(ViewHolder viewHolder) {
             return viewHolder.repaymentLayout;
         }

         public static RelativeLayout setRepaymentLayout(ViewHolder viewHolder, RelativeLayout repaymentLayout) {
             viewHolder.repaymentLayout = repaymentLayout;
             return repaymentLayout;
         }

         public static SlideView setSlideView(ViewHolder viewHolder, SlideView slideView) {
             viewHolder.slideView = slideView;
             return slideView;
         }

         public static LinearLayout getContainerLayout(ViewHolder viewHolder) {
             return viewHolder.containerLayout;
         }

         public static LinearLayout setContainerLayout(ViewHolder viewHolder, LinearLayout containerLayout) {
             viewHolder.containerLayout = containerLayout;
             return containerLayout;
         }

         public static View getDividerView(ViewHolder viewHolder) {
             return viewHolder.dividerView;
         }

         public static View setDividerView(ViewHolder viewHolder, View dividerView) {
             viewHolder.dividerView = dividerView;
             return dividerView;
         }

         public static TextView getTermText(ViewHolder viewHolder) {
             return viewHolder.termText;
         }

         public static TextView setTermText(ViewHolder viewHolder, TextView termText) {
             viewHolder.termText = termText;
             return termText;
         }

         public static TextView getMoneyText(ViewHolder viewHolder) {
             return viewHolder.moneyText;
         }

         public static TextView setMoneyText(ViewHolder viewHolder, TextView moneyText) {
             viewHolder.moneyText = moneyText;
             return moneyText;
         }

         public static TextView getTimeText(ViewHolder viewHolder) {
             return viewHolder.timeText;
         }

         public static TextView setTimeText(ViewHolder viewHolder, TextView timeText) {
             viewHolder.timeText = timeText;
             return timeText;
         }

         public static TextView getYearText(ViewHolder viewHolder) {
             return viewHolder.yearText;
         }

         public static TextView setYearText(ViewHolder viewHolder, TextView yearText) {
             viewHolder.yearText = yearText;
             return yearText;
         }

         public static TextView getRepaymentStateText(ViewHolder viewHolder) {
             return viewHolder.repaymentStateText;
         }

         public static TextView setRepaymentStateText(ViewHolder viewHolder, TextView repaymentStateText) {
             viewHolder.repaymentStateText = repaymentStateText;
             return repaymentStateText;
         }

         public static ImageView getDividerImage(ViewHolder viewHolder) {
             return viewHolder.dividerImage;
         }

         public static ImageView setDividerImage(ViewHolder viewHolder, ImageView dividerImage) {
             viewHolder.dividerImage = dividerImage;
             return dividerImage;
         }

         public static RelativeLayout getChangeStateLayout(ViewHolder viewHolder) {
             return viewHolder.changeStateLayout;
         }

         public static RelativeLayout setChangeStateLayout(ViewHolder viewHolder, RelativeLayout changeStateLayout) {
             viewHolder.changeStateLayout = changeStateLayout;
             return changeStateLayout;
         }

         public static TextView getChangeStateText(ViewHolder viewHolder) {
             return viewHolder.changeStateText;
         }

         public static TextView setChangeStateText(ViewHolder viewHolder, TextView changeStateText) {
             viewHolder.changeStateText = changeStateText;
             return changeStateText;
         }
     }
}
