/*
 * Finds the login identity behind a bill-importing card, from a mailbox or an online bank, and
 * collects the bill-page cards that share it. It then starts, queues or cancels converged import
 * jobs for those cards. refreshSingleCard defers getLoginInfoAndCards until subscription, and its
 * resulting pair is what startSingleCardLogin expects: it packs the cards into one ImportTask with
 * a single ConvergeLoginParam and hands it to the job engine. cancelImportForUpdating works on the
 * shared ImportTaskQueue singleton, using removeAccountFromParam to prune an account from a queued
 * task. Accounts are matched throughout by comparing getIdentify() strings.
 */
package unnamed;

import io.reactivex.Observable;
import android.annotation.SuppressLint;
import android.util.Pair;

import com.fenritra.base.model.billimport.EbankLoginParam;
import com.fenritra.base.model.billimport.MailLoginParam;
import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.main.adapter.MainPageCardAdapter;
import com.beltezo.sms.widget.cardlayout.StateButton;
import com.ixterio.billimport.login.model.ConvergeLoginParam;
import com.ixterio.billimport.login.vo.BaseLoginInfoVo;
import com.ixterio.billimport.login.vo.EbankLoginInfoVo;
import com.ixterio.billimport.login.vo.EmailLoginInfoVo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class JobHelper {

    private static final String TAG = "JobHelper";

    /**
     * Returns null when the source key has no import history or when the bank name derived from
     * its bank code fails isKnownBank; only then is a converged bank login built.
     */
    public static EbankLoginInfoVo getEbankLoginInfo(String sourceKey) {
        BankAccount account = ImportHistoryManager.getInstance().findBySourceKey(sourceKey);
        if (account != null) {
            EbankLoginParam ebank = LoginParamConverter.toEbankLoginParam(account);
            String bankName = BankNameHelper.getBankNameByBankCode(ebank.getBankCode());
            if (LoginVoConverter.Companion.isKnownBank(bankName)) {
                TLogWrapper.logTagged(TAG, "Need use new Converge Bill import");
                return LoginVoConverter.Companion.toEbankLoginInfo(ebank);
            }
        }
        return null;
    }

    /**
     * The result can be (null, null) for an unknown source kind, or (null, empty list) when the
     * kind is known but no login info resolves, because every add below also needs loginInfoVo to
     * be non-null; startSingleCardLogin returns 3 for both.
     */
    public static Pair<BaseLoginInfoVo, List<CardAccountDisplayVo>> getLoginInfoAndCards(CardAccountDisplayVo card) throws Exception {
        BaseLoginInfoVo loginInfoVo = null;
        String sourceKey = card.getImportHistorySourceKey();
        // A source kind of 2 means a mailbox import and 1 means an online-bank import; any other
        // value is logged and stops here.
        if (card.getSourceKeyFrom() == 2) {
            //邮箱导入
            MailLoginParam mailParams = card.getMailLoginParam();
            if (mailParams != null) {
                loginInfoVo = LoginVoConverter.Companion.toEmailLoginInfo(mailParams);
            }
        } else if (card.getSourceKeyFrom() == 1) {
            loginInfoVo = getEbankLoginInfo(sourceKey);
        } else {
            TLogWrapper.logError("中台账单导入", "MyMoneySms", TAG, "Cannot find source: " + sourceKey);
            return new Pair<>(null, null);
        }
        List<CardAccountDisplayVo> cards = new ArrayList<>();
        // Scans every card on the bill page, including the given card when it is listed there, and
        // converts each one the same way as above. For example, two cards imported through the
        // same mailbox login have equal identities, so both are kept.
        for (CardAccountDisplayVo temp : BillPageDelegate.getInstance().getCards()) {
            if (temp.getSourceKeyFrom() == 1) {
                BaseLoginInfoVo loginInfo = getEbankLoginInfo(temp.getImportHistorySourceKey());
                // Bank cards whose history is missing or whose bank is not known give null here
                // and are skipped.
                if (loginInfo != null && loginInfoVo != null &&
                        StringUtils.equals(loginInfo.getIdentify(), loginInfoVo.getIdentify())) {
                    cards.add(temp);
                }
            } else if (temp.getSourceKeyFrom() == 2) {
                MailLoginParam mail = temp.getMailLoginParam();
                if (mail != null) {
                    BaseLoginInfoVo email = LoginVoConverter.Companion.toEmailLoginInfo(mail);
                    if (loginInfoVo != null && StringUtils.equals(email.getIdentify(), loginInfoVo.getIdentify())) {
                        cards.add(temp);
                    }
                }
            }
        }
        return new Pair<>(loginInfoVo, cards);
    }

    /**
     * Returns true when the card's login identity is found in the running task or in a queued
     * task. Any exception is logged and the flag as set so far is returned.
     */
    public static boolean cancelImportForUpdating(CardAccountDisplayVo card) {
        boolean isCanceled = false;
        try {
            BaseLoginInfoVo loginInfoVo = card.getMBaseLoginInfoVo();
            // The task at index 0 is treated as the one running now: its cards for this identity
            // are reported as finished and the login info is saved.
            if (ImportTaskQueue.INSTANCE.isImporting()
                    && ImportTaskQueue.INSTANCE.getTasks().get(0).getConvergeLoginParam() != null) {
                List<CardAccountDisplayVo> cards = ImportTaskQueue.INSTANCE.getTasks().get(0).getCardsBySource().get(loginInfoVo.getIdentify());
                if (CollectionUtils2.isCollectionNotEmpty(cards)) {
                    isCanceled = true;
                    TLogWrapper.logTagged(TAG, "In Updating，Need cancel import for " + loginInfoVo.getIdentify());
                    BillImportFacade.saveLoginInfo(loginInfoVo);
                    for (CardAccountDisplayVo tempCard : cards) {
                        CardListenerManager.Companion.getInstance().notifyRefreshFinished(tempCard);
                    }
                }
            }
            //从任务队列中移除包含该账户的任务
            if (ImportTaskQueue.INSTANCE.isImporting()) {
                // Only the first queued task that holds the identity is changed; its matching
                // cards have their pay-state button text cleared.
                for (ImportTask task : ImportTaskQueue.INSTANCE.getTasks()) {
                    Map<String, List<CardAccountDisplayVo>> map = task.getCardsBySource();
                    List<CardAccountDisplayVo> cards = map.get(loginInfoVo.getIdentify());
                    if (CollectionUtils2.isCollectionNotEmpty(cards)) {
                        isCanceled = true;
                        TLogWrapper.logTagged(TAG, "In UpdatingJobs，Need cancel import for " + loginInfoVo.getIdentify());
                        MainPageCardAdapter adapter = BillPageDelegate.getInstance().getCardAdapter();
                        for (CardAccountDisplayVo tempCard : cards) {
                            // indexOf gives -1 for a card not in the adapter data; the null check
                            // skips any card whose button view is not available.
                            int i = adapter.getData().indexOf(tempCard);
                            StateButton payBtn = (StateButton) adapter.getViewByPosition(i, R.id.card_paystate_btn);
                            if (payBtn != null) {
                                payBtn.setStateText(null);
                            }
                        }
                        //仅仅将该账户从更新中剔除
                        if (map.size() > 1) {
                            TLogWrapper.logTagged(TAG, "UpdatingJobs source need update");
                            map.remove(loginInfoVo.getIdentify());
                            removeAccountFromParam(task.getConvergeLoginParam(), loginInfoVo);
                        } else {
                            ImportTaskQueue.INSTANCE.getTasks().remove(task);
                        }
                    }
                    // Breaking right after a removal stops the for-each from going on over a list
                    // it has just changed. If step one already cancelled, the loop stops after the
                    // first task.
                    if (isCanceled) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("中台账单导入", "MyMoneySms", TAG, e);
        }
        return isCanceled;
    }

    /**
     * 单个账户登录（包含银行和邮箱）
     *
     * @param loginInfoVo 登录信息及对应的卡片
     * @return 1：立即启动，2：已加入队列，3：账户不存在
     */
    public static int startSingleCardLogin(Pair<? extends BaseLoginInfoVo, List<CardAccountDisplayVo>> loginInfoVo) {
        // This catches the (null, …) and empty-list pairs that getLoginInfoAndCards returns for
        // unresolved accounts.
        if (loginInfoVo.first == null
                || CollectionUtils2.isCollectionEmpty(loginInfoVo.second)) {
            //账户不存在
            return 3;
        }
        BaseLoginInfoVo loginInfo = loginInfoVo.first;
        List<CardAccountDisplayVo> cards = loginInfoVo.second;
        int errorCode = 1;
        ImportTask job = new ImportTask();
        //更新UI
        MainPageCardAdapter adapter = BillPageDelegate.getInstance().getCardAdapter();
        for (CardAccountDisplayVo temp : cards) {
            temp.setImportStep("等待中... ");
            job.addCard(temp, loginInfo.getIdentify());

            //添加监听器
            CardRefreshStateController cardRefreshStateController = new CardRefreshStateController(temp, adapter);
            CardListenerManager.Companion.getInstance().registerCardProgressListener(temp, cardRefreshStateController);
            CardRefreshStatusCache.Companion.getInstance().putStatus(temp, cardRefreshStateController);
        }
        adapter.notifyDataSetChanged();
        BillPageDelegate.getInstance().notifyDataChanged();

        TLogWrapper.logTagged(TAG, "Need single to login");
        ConvergeLoginParam convergeParam = new ConvergeLoginParam();
        // The param type is 2 for bank logins and 1 for mailbox logins; any other login subtype
        // leaves both lists empty.
        if (loginInfo instanceof EbankLoginInfoVo) {
            convergeParam.getEbankInfo().add((EbankLoginInfoVo) loginInfo);
            convergeParam.setType(2);
        } else if (loginInfo instanceof EmailLoginInfoVo) {
            convergeParam.getEmailInfo().add((EmailLoginInfoVo) loginInfo);
            convergeParam.setType(1);
        }
        job.setConvergeLoginParam(convergeParam);

        // Both branches hand the job to the engine; only the job status (1 or 2) and the returned
        // code record whether an import was already running.
        if (!ImportTaskQueue.INSTANCE.isImporting()) {
            TLogWrapper.logTagged(TAG, "isEngineFree");
            job.setJobStatus(1);
            ImportJobEngine.Companion.getInstance().startConvergeJob(job);
        } else {
            TLogWrapper.logTagged(TAG, "isEngineBusy");
            job.setJobStatus(2);
            errorCode = 2;
            ImportJobEngine.Companion.getInstance().startConvergeJob(job);
        }
        return errorCode;
    }

    /**
     * 从导入列表中移除该账户
     * <p>
     * convergeParam为ImportTaskQueue中的那个对象
     */
    public static void removeAccountFromParam(ConvergeLoginParam convergeParam, BaseLoginInfoVo toBeRemoved) {
        if (toBeRemoved instanceof EbankLoginInfoVo) {
            Iterator<EbankLoginInfoVo> iterator = convergeParam.getEbankInfo().iterator();
            while (iterator.hasNext()) {
                EbankLoginInfoVo ebank = iterator.next();
                if (StringUtils.equals(ebank.getIdentify(), toBeRemoved.getIdentify())) {
                    TLogWrapper.logTagged(TAG, "remove account: " + toBeRemoved.getIdentify());
                    iterator.remove();
                    break;
                }
            }
        } else if (toBeRemoved instanceof EmailLoginInfoVo) {
            Iterator<EmailLoginInfoVo> iterator = convergeParam.getEmailInfo().iterator();
            while (iterator.hasNext()) {
                EmailLoginInfoVo email = iterator.next();
                if (StringUtils.equals(email.getIdentify(), toBeRemoved.getIdentify())) {
                    TLogWrapper.logTagged(TAG, "remove account: " + toBeRemoved.getIdentify());
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Nothing is looked up until subscription, and an exception thrown by getLoginInfoAndCards
     * reaches the subscriber as an error.
     */
    @SuppressLint("CheckResult")
    public static Observable<Pair<BaseLoginInfoVo, List<CardAccountDisplayVo>>> refreshSingleCard(final CardAccountDisplayVo card) {
        TLogWrapper.logTagged(TAG, "Start singleCardViewRefresh...");
        return Observable.fromCallable(
                new Callable<Pair<BaseLoginInfoVo, List<CardAccountDisplayVo>>>() {
                    @Override
                    public Pair<BaseLoginInfoVo, List<CardAccountDisplayVo>> call() throws Exception {
                        return getLoginInfoAndCards(card);
                    }
                }
        );
    }

}
