/*
 * Builds the data task and the page fragments for one bank card account. buildTaskVo may reload
 * the account, unless aCache is set. It then returns a cached task found under the account's
 * cacheId, or builds a new one: begin times, binding flags, a transaction window of at most one
 * year, grouped transactions and, for savings cards, running balances. Each newly built task is
 * saved. createFragments hands the account fields and a task to the fragment factory. Calling
 * buildTaskVo first matters, because it can replace the account field that createFragments then
 * reads.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.fenritra.base.dao.vo.NavTransGroupVo;
import com.beltezo.core.vo.BankCardDisPlayVo;
import com.beltezo.core.vo.CardViewPageGenFragmentTaskVo;
import com.beltezo.core.vo.SavingsCardDisplayAccountVo;

import java.util.ArrayList;
import java.util.List;

public class BankCardPageBuilder {

    public FragmentFactory fragmentFactory;//页面工厂
    public BankCardDisPlayVo account;//银行对象

    public BankCardPageBuilder(BankCardDisPlayVo account, FragmentFactory fragmentFactory){
        this.account = account;
        this.fragmentFactory = fragmentFactory;
    }

    /**
     * A null task gives an empty list and never touches the factory. Otherwise account must be
     * non-null, since its fields are read for every argument. The bank id is looked up by bank
     * name through BankDao.
     */
    public List<Fragment> createFragments(CardViewPageGenFragmentTaskVo task) {
        List<Fragment> list = new ArrayList<Fragment>();
        if(task != null) {
            list = fragmentFactory.createFragments(account.getCardAccountId(),
                    account.getServerGroupId(),
                    account.getBankName(), account.getLastNum(), task,
                    BankDao.INSTANCE.getBankId(account.getBankName()),account.getLastNum());
        }
        return list;
    }





    public CardViewPageGenFragmentTaskVo buildTaskVo(boolean aCache) {

    	if (account == null)
    		return null;
    	// Without the cache the account is re-read from CardAccountService and the field is
    	// overwritten, so later createFragments calls use the reloaded account.
    	if(!aCache) {
    		account = (BankCardDisPlayVo) CardAccountService.getInstance().getCardAccountById2(account.getCardAccountId(), aCache);
    	}
        // The reload can return null, which makes the whole build return null.
        if (account == null)
            return null;
        String cacheId = account.getCacheId();
        CardViewPageGenFragmentTaskVo task = null;
        // The cached task is tried only when both cacheId is non-empty and aCache is true. A miss
        // falls through to a fresh build.
        if(!StringUtils.isEmpty(cacheId) && aCache) {
            task = (CardViewPageGenFragmentTaskVo) SkinPersistence.load(CardViewPageGenFragmentTaskVo.class, new String[] {
                    CardViewPageGenFragmentTaskVo.class.getName(), cacheId });
            if(task != null) {
                return task;
            }
        }
        task = new CardViewPageGenFragmentTaskVo();
        task.init();
        // A zero value counts as unset after init. The provider is asked with true for the limit
        // begin time and false for the begin time.
        if(task.mLimitBeginTime == 0) {
            task.mLimitBeginTime = ProviderLocator.getAccountProvider().getBeginTime(account.getCardAccountId(), true);
        }
        if(task.mBeginTime == 0) {
            task.mBeginTime = ProviderLocator.getAccountProvider().getBeginTime(account.getCardAccountId(), false);
        }
        SourceKeyClassifier category = SourceKeyClassifier.INSTANCE;
        // The checks are else-if, so at most one of the two binding flags is set.
        if (category.isTemporaryOrNln(account.getImportHistorySourceKey())) {
            task.mIsBindEbank = true;
        } else if (category.isTmm(account.getImportHistorySourceKey())) {
            task.mIsBindEmail = true;
        }
        task.mTransInfo = new TimeRange();
        long current = System.currentTimeMillis();
        // One year of 365 days, which is 31,536,000,000 ms.
        long oneYear = 365L * 24L * 60L * 60L * 1000L;
        // Example: current is 40,000,000,000 and mLimitBeginTime is 1,000,000,000. The difference
        // of 39,000,000,000 is at least one year, so the start becomes 8,464,000,000. A limit
        // begin of 0 is always clamped this way.
        if(current - task.mLimitBeginTime >= oneYear) {
            task.mLimitBeginTime = current - oneYear; // show at most one year of transactions
        }
        task.mTransInfo.startTime = task.mLimitBeginTime;
        List<NavTransGroupVo> vos = ProviderLocator.getAccountProvider().listNavTransGroupVoByCardAccountId(account.getCardAccountId(), 0, 1, -1, task.mTransInfo, false);
        task.setNavTransGroupVoList(vos);
        // Balances are filled only when the card type is 0 and the object really is a savings
        // account. The cast relies on the instanceof check.
        if(account.getCardType() == 0 && account instanceof SavingsCardDisplayAccountVo) {
            // calculate savings card all transactions' dynamic account balance
            SavingsCardDisplayAccountVo savingsAccount = (SavingsCardDisplayAccountVo)account;
            CardAccountService.getInstance().fillGroupBalances(vos,savingsAccount.getBalanceValue());
        }
        task.hasConfirmCardAccount = account.isUserHasConfirmCardAccount();
        // The task is saved whether or not aCache was set, under the same key that the cached read
        // uses, so a later cached call can return it.
        SkinPersistence.save(task, new String[] { CardViewPageGenFragmentTaskVo.class.getName(), cacheId });
        return task;
    }
}
