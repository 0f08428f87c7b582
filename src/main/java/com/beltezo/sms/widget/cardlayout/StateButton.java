package com.beltezo.sms.widget.cardlayout;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.core.vo.NetLoanDisPlayVo;
import com.beltezo.core.vo.RemindCardAccountVo;

import unnamed.AppRouter;
import unnamed.CardAccountService;
import unnamed.CycleRepayBill;
import unnamed.EventBus;
import unnamed.ImportJobEngine;
import unnamed.ImportTask;
import unnamed.MoneyFormatUtil;
import unnamed.NetLoanUtil;
import unnamed.RepaymentBill;
import unnamed.StringUtils;

/**
 * The pay / refresh button of a home card: shows the card's state text ("重新导入"...) and the
 * progress of its running import. A tap asks for an update (the update listener), which starts
 * the card's import job; a card with no import job (added by hand) gets its repay handling instead.
 */
public class StateButton extends AppCompatButton {
    private int progress;
    /** The import job of the button's card. */
    private ImportTask importJobInfo;
    /** The card the button belongs to. */
    private CardAccountDisplayVo displayVO;
    private OnUpdateListener onUpdateListener;

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (onUpdateListener != null) {
                onUpdateListener.onUpdate();
            }
        });
    }

    public void setStateText(String text) {
        setText(text);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /** The import progress in percent; the home page and the detail page read the same value. */
    public int getProgress(boolean mainPage) {
        return progress;
    }

    public ImportTask getImportJobInfo() { return importJobInfo; }

    public void setImportJobInfo(ImportTask importJobInfo) { this.importJobInfo = importJobInfo; }

    public CardAccountDisplayVo getDisplayVO() { return displayVO; }

    public void setDisplayVO(CardAccountDisplayVo displayVO) { this.displayVO = displayVO; }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    /**
     * Shows the card's pay state: the text of its payment button; a net loan's is the button text its
     * lender gives (buttonStatusDesc: 立即还款, 查看...); with none given (nothing sets a credit card's),
     * the home rows' 还款, which a reminder's shows too.
     */
    public void updateView() {
        String text = null;
        if (displayVO instanceof RepaymentBill) {
            text = ((RepaymentBill) displayVO).getPaymentButtonText();
        } else if (displayVO instanceof NetLoanDisPlayVo) {
            text = ((NetLoanDisPlayVo) displayVO).getButtonStatusDesc();
        } else if (!(displayVO instanceof RemindCardAccountVo)) {
            return;
        }
        setStateText(StringUtils.isEmpty(text) ? "还款" : text);
    }

    /** Follows the card's import job: the progress reached while it runs (job status 1), else none. */
    public void updateImportState() {
        if (importJobInfo != null && importJobInfo.getJobStatus() == 1) {
            showRefreshing();
        } else {
            setProgress(0);
        }
    }

    /** Shows the card's refresh under way: the progress it reached. */
    public void showRefreshing() {
        if (displayVO != null) {
            setProgress(Math.max(0, displayVO.getCurrentProgress()));
        }
    }

    /** Shows the step the card's import is at ("等待中... "...). */
    public void showImportStep(String step) {
        setStateText(step);
    }

    /** The card's last update failed (its failure state): it can be imported again. */
    public void setUpdationFaild(int failureState) {
        setProgress(0);
        setStateText("重新导入");
    }

    /** The card's data asks for an update. */
    public void showUpdateHint() {
        setStateText("去更新");
    }

    /**
     * Starts the card's import job (a net-loan or a bank/mail login); showProgress shows it from 0.
     * With no job to run (no login of either kind), the tap goes where a card's pay-state button sends
     * it (CardItemView.handleRepayClick): a credit card to its repay state, a net loan to its handling,
     * an unpaid reminder marked paid as its row's 设为已还清 marks it.
     * No update runs, so the button stays clickable.
     */
    public void startUpdate(boolean showProgress) {
        if (importJobInfo == null
                || importJobInfo.getNetLoanLoginParam() == null && importJobInfo.getConvergeLoginParam() == null) {
            setClickable(true);
            if (displayVO instanceof CreditCardDisplayAccountVo) {
                AppRouter.INSTANCE.openPartialRepayDialog((Activity) getContext(), displayVO.getCardAccountId(), 1);
            } else if (displayVO instanceof NetLoanDisPlayVo) {
                NetLoanUtil.handleLoanClick((Activity) getContext(), (NetLoanDisPlayVo) displayVO);
            } else if (displayVO instanceof RemindCardAccountVo
                    && ((RemindCardAccountVo) displayVO).getRepayStatus() == CycleRepayBill.REPAY_STATUS_UNPAID) {
                CardAccountService.getInstance().toggleRepayStatus(displayVO);
                Bundle params = new Bundle();
                params.putSerializable("CardAccountDisplayVo", displayVO);
                EventBus.send("com.beltezo.sms.updateCardView", params);
            }
            return;
        }
        if (showProgress) {
            setProgress(0);
        }
        if (importJobInfo.getNetLoanLoginParam() != null) {
            ImportJobEngine.Companion.getInstance().startNetLoanJob(importJobInfo);
        } else if (importJobInfo.getConvergeLoginParam() != null) {
            ImportJobEngine.Companion.getInstance().startConvergeJob(importJobInfo);
        }
    }

    /** Told when the button asks for its card's update. */
    public interface OnUpdateListener {
        void onUpdate();
    }

    /** The card's bill is settled: nothing is left to repay (its amount due is 0 or less). */
    public static boolean isSettled(CreditCardDisplayAccountVo vo) {
        java.math.BigDecimal due = MoneyFormatUtil.parseAmount(vo.getRealNeedPayment());
        return due != null && due.signum() <= 0;
    }
}
