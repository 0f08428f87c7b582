package com.beltezo.core.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.CardAccount;
import unnamed.CardAccountDisplayVoEngine;
import unnamed.CardUpdateResult;
import unnamed.BaseDisplayVo;
import unnamed.CreditCardAccount;
import unnamed.DataSource;
import unnamed.ImportHistory;
import unnamed.ImportHistoryDao;
import unnamed.ImportTask;
import unnamed.ProviderLocator;
import unnamed.BankAccount;
import unnamed.SourceKeyClassifier;
import com.fenritra.base.model.billimport.MailLoginParam;
import com.ixterio.billimport.login.vo.BaseLoginInfoVo;

/**
 * What a card list shows of one card account; subclasses add the fields of each card kind.
 */
public class CardAccountDisplayVo implements Serializable, Cloneable, BaseDisplayVo {
    private long cardAccountId;
    private String cardAccountName = "";
    private int cardType;
    private String bankName = "";
    private String lastNum = "";
    private String houseHolder = "";
    private String annualCardName = "";
    private String importHistorySourceKey = "";
    private String originalCompleteCardnum = "";
    private String combineCardTitleStr = "";
    private String totalPayoutSum = "";
    private boolean userHasConfirmCardAccount;
    private long createTime;
    private int sourceFrom;
    private int groupCardSize;
    private long serverGroupId;
    private int serverGroupSequence;
    private CreditCardAccount bankCard;
    private int repayStatus;
    private int currentStage;
    private int repayDayDistance;
    private boolean todayRepayDay;
    private long currentPerionRepayDay;
    private String realNeedPayment = "";
    private String bankCode = "";
    private boolean virtualCard;
    /** The user's place for the card in its assets group; -1 when none was saved. */
    private int assetSortValue = -1;
    /** A demo card the assets page shows in an empty group. */
    private boolean demo;
    /** When the card's data was last imported (or its latest SMS transaction). */
    private long importHistoryTime;

    public int getAssetSortValue() { return assetSortValue; }

    public void setAssetSortValue(int assetSortValue) { this.assetSortValue = assetSortValue; }

    /** A shallow copy (the repay plan's copy of a card for one of its repay days). */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public boolean isDemo() { return demo; }

    public void setIsDemo(boolean demo) { this.demo = demo; }

    public long getImportHistoryTime() { return importHistoryTime; }

    public void setImportHistoryTime(long importHistoryTime) { this.importHistoryTime = importHistoryTime; }

    public long getCardAccountId() { return cardAccountId; }

    public void setCardAccountId(long cardAccountId) { this.cardAccountId = cardAccountId; }

    public String getCardAccountName() { return cardAccountName; }

    public void setCardAccountName(String cardAccountName) { this.cardAccountName = cardAccountName; }

    public int getCardType() { return cardType; }

    public void setCardType(int cardType) { this.cardType = cardType; }

    public String getBankName() { return bankName; }

    public void setBankName(String bankName) { this.bankName = bankName; }

    public String getLastNum() { return lastNum; }

    public void setLastNum(String lastNum) { this.lastNum = lastNum; }

    public String getHouseHolder() { return houseHolder; }

    public void setHouseHolder(String houseHolder) { this.houseHolder = houseHolder; }

    public String getAnnualCardName() { return annualCardName; }

    public void setAnnualCardName(String annualCardName) { this.annualCardName = annualCardName; }

    public String getImportHistorySourceKey() { return importHistorySourceKey; }

    public void setImportHistorySourceKey(String importHistorySourceKey) { this.importHistorySourceKey = importHistorySourceKey; }

    public String getOriginalCompleteCardnum() { return originalCompleteCardnum; }

    public void setOriginalCompleteCardnum(String originalCompleteCardnum) { this.originalCompleteCardnum = originalCompleteCardnum; }

    public String getCombineCardTitleStr() { return combineCardTitleStr; }

    public void setCombineCardTitleStr(String combineCardTitleStr) { this.combineCardTitleStr = combineCardTitleStr; }

    public String getTotalPayoutSum() { return totalPayoutSum; }

    public void setTotalPayoutSum(String totalPayoutSum) { this.totalPayoutSum = totalPayoutSum; }

    public boolean isUserHasConfirmCardAccount() { return userHasConfirmCardAccount; }

    public void setUserHasConfirmCardAccount(boolean userHasConfirmCardAccount) { this.userHasConfirmCardAccount = userHasConfirmCardAccount; }

    public long getCreateTime() { return createTime; }

    public void setCreateTime(long createTime) { this.createTime = createTime; }

    public int getSourceFrom() { return sourceFrom; }

    public void setSourceFrom(int sourceFrom) { this.sourceFrom = sourceFrom; }

    public int getGroupCardSize() { return groupCardSize; }

    public void setGroupCardSize(int groupCardSize) { this.groupCardSize = groupCardSize; }

    public long getServerGroupId() { return serverGroupId; }

    public void setServerGroupId(long serverGroupId) { this.serverGroupId = serverGroupId; }

    public int getServerGroupSequence() { return serverGroupSequence; }

    public void setServerGroupSequence(int serverGroupSequence) { this.serverGroupSequence = serverGroupSequence; }

    public CreditCardAccount getBankCard() { return bankCard; }

    public void setBankCard(CreditCardAccount bankCard) { this.bankCard = bankCard; }

    public int getRepayStatus() { return repayStatus; }

    public void setRepayStatus(int repayStatus) { this.repayStatus = repayStatus; }

    public int getCurrentStage() { return currentStage; }

    public void setCurrentStage(int currentStage) { this.currentStage = currentStage; }

    public int getRepayDayDistance() { return repayDayDistance; }

    public void setRepayDayDistance(int repayDayDistance) { this.repayDayDistance = repayDayDistance; }

    public boolean isTodayRepayDay() { return todayRepayDay; }

    public void setTodayRepayDay(boolean todayRepayDay) { this.todayRepayDay = todayRepayDay; }

    public long getCurrentPerionRepayDay() { return currentPerionRepayDay; }

    public void setCurrentPerionRepayDay(long currentPerionRepayDay) { this.currentPerionRepayDay = currentPerionRepayDay; }

    public String getRealNeedPayment() { return realNeedPayment; }

    public void setRealNeedPayment(String realNeedPayment) { this.realNeedPayment = realNeedPayment; }

    public String getBankCode() { return bankCode; }

    public void setBankCode(String bankCode) { this.bankCode = bankCode; }

    public boolean isVirtualCard() { return virtualCard; }

    public void setVirtualCard(boolean virtualCard) { this.virtualCard = virtualCard; }

    /** A card outside any card group (a group of one), shown on its own. */
    public boolean isNoneGroupCard() { return groupCardSize <= 1; }

    /** The holder's name with all but its last character masked, e.g. "*明". */
    public String getMaskHouseHolder() {
        String name = houseHolder;
        return name == null || name.length() < 2 ? name : "*" + name.substring(name.length() - 1);
    }

    /** Taken from the main page cache rather than built fresh. */
    private boolean cache;

    public boolean isCache() { return cache; }

    public void setCache(boolean cache) { this.cache = cache; }

    /** Works out the card's current stage; the kinds that have stages override it. */
    public void calCurrentStage() { }
    /**
     * The database's shown credit cards as display VOs: card account id, holder, limit and the
     * bill amount to repay.
     */
    public static List<CardAccountDisplayVo> loadAll() {
        List<CardAccountDisplayVo> list = new ArrayList<>();
        for (CardAccount card : ProviderLocator.getAccountProvider().listCardAccount(false, true)) {
            CreditCardAccount bankCard = card.getCreditCardAccount();
            if (bankCard == null) {
                continue;
            }
            CreditCardDisplayAccountVo vo = new CreditCardDisplayAccountVo();
            vo.setCardAccountId(card.getAccountId());
            vo.setHouseHolder(bankCard.getHouseHolder() == null ? "" : bankCard.getHouseHolder());
            if (bankCard.getCreditLimit() != null) {
                vo.setCreditLimit(bankCard.getCreditLimit());
            }
            // The bill to repay is the one the card's row shows: its last bill, else its last period's spending.
            CardAccountDisplayVo row = CardAccountDisplayVoEngine.Companion.create(false).generateDisplayVo(card);
            if (row instanceof CreditCardDisplayAccountVo) {
                vo.setMonthBillAmount(((CreditCardDisplayAccountVo) row).getMonthBillAmount());
            }
            list.add(vo);
        }
        return list;
    }

    /** The home cards' import job this card belongs to (not kept when the vo is serialized: a new one when read back). */
    private transient ImportTask jobInfo = new ImportTask();
    /** How the card's last refresh ended (not kept either). */
    private transient CardUpdateResult updateResult = new CardUpdateResult();

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        jobInfo = new ImportTask();
        updateResult = new CardUpdateResult();
    }
    /** The refresh progress reached (0..100); -1 when the card is not refreshing. */
    private int currentProgress = -1;
    /** The import step text shown on the card while it refreshes. */
    private String importStep = "";
    /** Set when a progress update reached the card before its row was redrawn. */
    private boolean notifyWaitingToUpdate;
    /** Set when the card's refresh ended (finished or failed) and its row shows the outcome. */
    private boolean refresh;

    public ImportTask getJobInfo() { return jobInfo; }

    /** The identify of the login that refreshes the card in its import job; "" when none. */
    public String getImportIdentifyKey() {
        if (jobInfo != null) {
            for (java.util.Map.Entry<String, List<CardAccountDisplayVo>> entry : jobInfo.getCardsBySource().entrySet()) {
                if (entry.getValue().contains(this)) {
                    return entry.getKey();
                }
            }
        }
        return "";
    }

    public void setJobInfo(ImportTask jobInfo) { this.jobInfo = jobInfo; }

    public CardUpdateResult getUpdateResult() { return updateResult; }

    public int getCurrentProgress() { return currentProgress; }

    public void setCurrentProgress(int currentProgress) { this.currentProgress = currentProgress; }

    public String getImportStep() { return importStep; }

    public void setImportStep(String importStep) { this.importStep = importStep; }

    public boolean getNotifyWaitingToUpdate() { return notifyWaitingToUpdate; }

    public void setNotifyWaitingToUpdate(boolean notifyWaitingToUpdate) { this.notifyWaitingToUpdate = notifyWaitingToUpdate; }

    public boolean getRefresh() { return refresh; }

    public void setRefresh(boolean refresh) { this.refresh = refresh; }

    /** The card's type name: its label (annualCardName, e.g. 白金卡). */
    public String getCardTypeName() { return getAnnualCardName(); }

    /** The mailbox login a mail-imported card refreshes with and is deleted under. */
    private transient MailLoginParam mailLoginParam;

    /**
     * Unless set, a mail-imported card's login is the mailbox (t_import_source_mailbox) whose
     * address its import history names; null for other cards or a mailbox no longer kept.
     */
    public MailLoginParam getMailLoginParam() {
        if (mailLoginParam == null && getSourceKeyFrom() == 2) {
            ImportHistory history = ImportHistoryDao.getInstance().findBySourceKey(getImportHistorySourceKey());
            DataSource mailbox = history == null ? null
                    : ProviderLocator.getMainProvider().getMailBillImportEmailByEmail(history.getEndpointAccount());
            if (mailbox != null) {
                mailLoginParam = new MailLoginParam();
                mailLoginParam.setEmail(mailbox.getEmail());
                mailLoginParam.setPassword(mailbox.getPassword());
                mailLoginParam.setIndependent(mailbox.independencePassword);
            }
        }
        return mailLoginParam;
    }

    public void setMailLoginParam(MailLoginParam mailLoginParam) { this.mailLoginParam = mailLoginParam; }

    /** The login the card's import was made with (a net-loan card's loan login, ...). */
    private BaseLoginInfoVo mBaseLoginInfoVo;

    public BaseLoginInfoVo getMBaseLoginInfoVo() { return mBaseLoginInfoVo; }

    public void setMBaseLoginInfoVo(BaseLoginInfoVo mBaseLoginInfoVo) { this.mBaseLoginInfoVo = mBaseLoginInfoVo; }

    /**
     * Where the card's data comes from, by its import source key: 1 an online-bank (or net loan)
     * login, 2 a mailbox, 3 anything else (SMS...); 0 without a key.
     */
    public int getSourceKeyFrom() {
        String key = getImportHistorySourceKey();
        if (key == null || key.isEmpty()) {
            return 0;
        }
        if (key.indexOf('^') < 0) {
            return 3;
        }
        if (SourceKeyClassifier.INSTANCE.isTemporaryOrNln(key)) {
            return 1;
        }
        if (SourceKeyClassifier.INSTANCE.isTmm(key)) {
            return 2;
        }
        return 3;
    }

    /** The online-bank login the card was imported from; null when its key names none. */
    public BankAccount getMImportSourceEbank() {
        if (getSourceKeyFrom() != 1) {
            return null;
        }
        return ProviderLocator.getMainProvider().getImportSourceEbankByCardAccountImportHistorySourceKey(getImportHistorySourceKey());
    }

    /**
     * The virtual card's business type: 0 for a guide virtual card (NewBillFragment.isNewUserMode
     * counts a page of those as a new user's), -1 for a card that is not a virtual one.
     */
    public int getVirtualBusinessCardType() { return -1; }

    /** The vo's kind: its class's simple name (e.g. LoanAdCardDisplayAccountVo for the loan ad). */
    public String getName() { return getClass().getSimpleName(); }

    /** Whether two vos show the same card: same kind and same card account id. */
    public static boolean isSameVo(CardAccountDisplayVo a, CardAccountDisplayVo b) {
        if (a == null || b == null) {
            return false;
        }
        return a.getClass() == b.getClass() && a.getCardAccountId() == b.getCardAccountId();
    }
}
