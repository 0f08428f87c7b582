package com.fenritra.base.router.provider;

import android.app.Activity;

import androidx.core.util.Pair;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.fenritra.base.dao.model.Category;
import com.fenritra.base.dao.vo.AllCardNavTransGroupVo;
import com.fenritra.base.dao.vo.NavTransGroupVo;
import com.fenritra.base.dao.vo.TransactionVo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import unnamed.CardAccount;
import unnamed.MonthlyFlowSummary;
import unnamed.TimeRange;

/**
 * The account module's card accounts, their repay state and their transaction sums, as the other
 * modules read and change them (registered at /accountProvider/account).
 */
public interface AccountProvider extends IProvider {

    CardAccount getCardAccountById(long cardAccountId);

    List<CardAccount> getCardAccountListById(List<Long> cardAccountIds);

    CardAccount getCardAccountByBankNameAndLastDigitsOfCardNumber(String bankName, String lastDigits, long excludeId);

    long getCardAccountIdByBankNameAndCardNum(String bankName, String cardNum, long excludeId);

    int getCardAccountNumber();

    List<CardAccount> listCardAccount(boolean includeHidden, boolean excludeDeleted);

    List<CardAccount> listCardAccountByRelation(String relation);

    List<CardAccount> listCardAccountByEmail(String email);

    List<CardAccount> listSameBankCardAccountByBankNameInWhiteList(String bankName);

    List<CardAccount> listAccountByCardAccountId(long cardAccountId);

    long[] getAccountIdsArrayByCardAccountId(long cardAccountId);

    boolean isCompleteCardNumExist(String cardNumber);

    /** Pair of the result code and the card account id. */
    Pair<Integer, Long> addCreditCardAccount(Activity activity, String cardNo, String bankName, String ownerName,
                                             BigDecimal creditLimit, int billDay, int billDayType,
                                             int repayDay, int repayDayType);

    /** Pair of the result code and the card account id. */
    Pair<Integer, Long> addCreditCardAccountByManual(String cardNo, String bankName, String bankCode,
                                                     BigDecimal creditLimit, int billDay, int billDayType,
                                                     int repayDay, int repayDayType, BigDecimal currentBalance);

    void recoveryCard(long cardAccountId);

    boolean deleteCard(long cardAccountId, boolean deleteTransactions);

    void updateBankCardCardNoHouseHolderById(long cardAccountId, String cardNumber, String houseHolder, String bankName);

    void updateAccountHiddenStatusById(boolean hidden, long accountId);

    void updateAllAccountAmountBalance();

    void updateAccountRepayDateTimeById(long accountId, long repayDateTime);

    boolean updateCardAccountRepayStateById(long cardAccountId, int repayState, long time, BigDecimal amount,
                                            boolean manual);

    boolean updateCardAccountRepayStateById(long cardAccountId, int repayState, long time, BigDecimal amount,
                                            boolean manual, boolean auto, boolean notify);

    void addCardAccountRepayStateById(long cardAccountId, int repayState, long time, BigDecimal totalRepay,
                                      BigDecimal repaidAmount, boolean manual, boolean auto, int repayChannel,
                                      String otherType);

    // master and secondary cards, shared limit groups

    Map<String, List<CardAccount>> getMasterSecondCardGroup();

    void updateCardAccountRelationByCardAccountId(String relationKey, long cardAccountId);

    void updateCardAccountMasterCard(long cardAccountId, boolean master, boolean notify);

    void updateAccountGroupUserHasConfirmById(long accountGroupId, int confirmed);

    boolean isMasterCardAccount(long cardAccountId);

    boolean isSecondaryCardAccount(long cardAccountId);

    boolean isInShareLimitGroup(long cardAccountId);

    int getGroupCardSize(long groupId);

    String getGroupCardsNumCombineStr(long groupId);

    long getServerGroupIdByCardAccountId(long cardAccountId);

    List<Long> listCardAccountIdByServerGroupId(long serverGroupId);

    String getMailImportEmailByCardAccountIdForCreditCard(long cardAccountId);

    // transactions and sums

    int getTransactionCount(long startTime, long endTime);

    TransactionVo getTheEarliestTransaction();

    List<TransactionVo> listAllCardTransactionBetween(long startTime, long endTime);

    List<AllCardNavTransGroupVo> listAllCardNavTransGroupVo(long startTime, long endTime);

    List<NavTransGroupVo> listNavTransGroupVoByCardAccountId(long cardAccountId, int type, int page, int pageSize,
                                                             TimeRange timeRange, boolean isNextMonthBill);

    List<NavTransGroupVo> listOutAndInFlowMonthSumByCardAccountId(long cardAccountId, long monthStart, long monthEnd);

    long getBeginTime(long cardAccountId, boolean limit);

    double getLastBalanceByTime(long[] accountIds, long startTime, long endTime);

    int getPayoutTransactionCountByCardAccountId(long cardAccountId, long startTime, long endTime);

    BigDecimal getPayoutTransactionSumAmountByCardAccountId(long cardAccountId, long startTime, long endTime);

    BigDecimal getAllPayoutTransactionSumAmountByCardAccountId(long cardAccountId);

    BigDecimal getAllCardAccountIdAllPayOutByAccountId(long cardAccountId);

    BigDecimal getAllCardAccountIdAllComeInByAccountId(long cardAccountId);

    BigDecimal getBalanceAdjustTransactionSumAmountByCardAccountId(long cardAccountId, long startTime, long endTime);

    /** The period's "newCharges" and "currentBalance". */
    Map<String, BigDecimal> getNewMonthBillDataByCardAccountId(long cardAccountId, long startTime, long endTime);

    MonthlyFlowSummary getMonthRepaymentForMonthlyBill(long cardAccountId, int billDay, long startTime, long endTime,
                                                       boolean isBillDay);

    boolean isManuallySetByMemo(String memo);

    boolean isAutoRepayByMemo(String memo);

    void createPresetCategory();

    Category getPayoutCategoryForCreditCard(String iconName);

    /** The preset top categories of a type (0 expense, 1 income) that the custom-category icon grid offers. */
    List<Category> getPresetCategoryListByType(int type);

    /** The visible credit cards by shared-limit group uuid; cards in no group share "". */
    Map<String, List<CardAccount>> getShareLimitCardGroup();

    void updateCardAccountShareLimitGroupByCardAccountId(String shareLimitGroupUuid, long cardAccountId);

    /** The card stops being a master card and leaves its master/secondary group. */
    void removeMasterCardRelation(long cardAccountId);
}
