package unnamed;

import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.core.vo.RemindCardAccountVo;

import java.util.List;

/**
 * The card list CardAccountService filters: a display VO for each shown card account
 * (CardAccountDisplayVoEngine, extended mode) followed by the net-loan accounts (LoanManager) and a
 * reminder card for each saved bill reminder (SpecialAccountManager).
 * getInstance(true) builds it again from the database; getInstance(false) gives the list built
 * last, building it when there is none yet.
 */
public class CardAccountListEngine {
    private static CardAccountListEngine instance;

    private final DisplayVoList<CardAccountDisplayVo> displayVos = new DisplayVoList<>();

    public static synchronized CardAccountListEngine getInstance(boolean query) {
        if (instance == null || query) {
            CardAccountListEngine engine = new CardAccountListEngine();
            engine.load();
            instance = engine;
        }
        return instance;
    }

    private void load() {
        CardAccountDisplayVoEngine voEngine = CardAccountDisplayVoEngine.Companion.create(true);
        for (CardAccount cardAccount : ProviderLocator.getAccountProvider().listCardAccount(false, true)) {
            CardAccountDisplayVo displayVo = voEngine.generateDisplayVo(cardAccount);
            if (displayVo != null) {
                displayVos.add(displayVo);
            }
        }
        displayVos.addAll(LoanManager.getInstance().getAllDisplayVos());
        for (RemindSetting setting : SpecialAccountManager.getInstance().getRemindSettings()) {
            displayVos.add(toRemindCard(setting));
        }
    }

    /**
     * A bill reminder as a card (type 2): its type (a custom one's is 自定义) and own name, the name
     * it is shown by (CardDisplayHelper.getDisplayName) as its bank name, its amount, repeat rule
     * and current repay day, and the cycle bill of that day (the newest), whose repay state is the
     * card's.
     */
    private static RemindCardAccountVo toRemindCard(RemindSetting setting) {
        RemindCardAccountVo vo = new RemindCardAccountVo();
        vo.setCardType(2);
        vo.setTemplateId(setting.getRemindId());
        vo.setRemindTypeName(setting.getTitle());
        vo.setRemindHolderName(setting.getRemark());
        vo.setBankName(CardDisplayHelper.INSTANCE.getDisplayName(vo));
        vo.setRepayCycleType(setting.getRepeatMode());
        vo.setRealNeedPayment(MoneyFormatUtil.formatFixed(setting.getAmount()));
        long repayTime = SpecialAccountManager.getCurrentRepayTime(setting);
        vo.setCurrentPerionRepayDay(repayTime);
        vo.setRepayDayDistance(DateUtils.getDaysBetween(System.currentTimeMillis(), repayTime));
        vo.setTodayRepayDay(vo.getRepayDayDistance() == 0);
        List<CycleRepayBill> bills = CycleRepayManager.getInstance().getRecordsByTemplate(setting.getRemindTime());
        if (!bills.isEmpty()) {
            vo.setRepayBillId(bills.get(0).getId());
        }
        SpecialAccountManager.getInstance().updateRemindCard(vo);
        return vo;
    }

    /** A copy, so that callers filtering or adding to it leave the built list as it is. */
    public DisplayVoList<CardAccountDisplayVo> getDisplayVos() {
        DisplayVoList<CardAccountDisplayVo> copy = new DisplayVoList<>();
        copy.addAll(displayVos);
        return copy;
    }
}
