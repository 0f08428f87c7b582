/*
 * Eager singleton that turns card-account view objects into grouped display data: type code 1
 * means savings and 3 means credit. Empty groups get a single demo placeholder card, and each card
 * gets an import-history time. Ordering is persisted through the shared AssetSortStore:
 * saveSortInfos wipes the store and writes one row per card keyed by getAccountKey, getSortInfos
 * reads rows back per type, and sortAccounts matches accounts to rows by the same key before
 * sorting. Which demo groups appear is governed by AssetsCardPrefs flags; resetGroupFlag sets them
 * to closed and resetSettings reopens them along with the expanded states.
 */
package unnamed;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.fenritra.base.dao.vo.TransactionVo;
import com.beltezo.core.vo.AssetsCardGroupDisplayVo;
import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.core.vo.NetLoanDisPlayVo;
import com.beltezo.core.vo.SavingsCardDisplayAccountVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 *1.Singleton
 * 2.数据转换工具类
 * 3.orm 操作
 */
public class AssetsCardManager {
    /**
     * Every sort-info read and write in this class goes through this one store instance.
     */
    public final AssetSortStore store = AssetSortStore.getInstance();


    public static final AssetsCardManager instance = new AssetsCardManager();

    public static AssetsCardManager getInstance() {
        return instance;
    }

    public String getCardTypeName(int cardType) {
        // Only codes 3 and 1 are known; any other code, including the -1 from getCardType, yields
        // the unknown-card label.
        String name = "未知卡片";
        switch (cardType) {
            case 3:
                name = "信用卡";
                break;
            case 1:
                name = "储蓄卡";
                break;
            default:
                break;
        }
        return name;
    }

    public String getGroupTitle(int cardType) {
        String name = getCardTypeName(cardType);
        switch (cardType) {
            case 3:
                // Credit groups are titled as liabilities and savings groups as balances; unknown
                // codes keep the plain label with no suffix.
                name += "(负债)";
                break;
            case 1:
                name += "(余额)";
                break;
            default:
                break;
        }
        return name;
    }

    public boolean isCreditGroup(@NonNull AssetsCardGroupDisplayVo cardGroup) {
        if (cardGroup == null) {
            return false;
        }
        return cardGroup.getType() == 3;
    }

    public int getCardType(@NonNull CardAccountDisplayVo vo) {
        // Stays -1 for null or for any view object that is neither a credit nor a savings card.
        int cardType = -1;
        if (vo == null) {
            return cardType;
        }
        if (vo instanceof CreditCardDisplayAccountVo) {
            cardType = 3;
        } else if (vo instanceof SavingsCardDisplayAccountVo) {
            cardType = 1;
        }

        return cardType;
    }

    public void fillImportHistory(@NonNull CardAccountDisplayVo cardVo, @Nullable TransactionVo latestTransVo) {
        if (cardVo == null) {
            return;
        }
        boolean isSms = false;
        if (latestTransVo != null) {
            String sourceKey = latestTransVo.getSourceKey();
            // Only a transaction whose source key starts with "sms" overwrites existing history;
            // other sources fill the time only when the card has none yet.
            isSms = sourceKey.startsWith("sms");
            if (isSms) {
                cardVo.setImportHistorySourceKey(latestTransVo.getSourceKey());
                cardVo.setImportHistoryTime(latestTransVo.getTradeTime());
            } else if (cardVo.getImportHistoryTime() <= 0) {
                long transTime = latestTransVo.getTradeTime();
                // A transaction with no trade time falls back to the card's creation time.
                if (transTime <= 0) {
                    transTime = cardVo.getCreateTime();
                }
                cardVo.setImportHistoryTime(transTime);
            }
        }
        // Final fallback, also reached when there is no transaction at all: an import time of 0
        // with a create time of 1500 ends as 1500.
        if (cardVo.getImportHistoryTime() <= 0) {
            cardVo.setImportHistoryTime(cardVo.getCreateTime());
        }
    }

    public void resetGroupFlag(AssetsCardGroupDisplayVo groupVo) {
        if (groupVo == null) {
            return;
        }
        // A closed demo is remembered per type and other types are ignored; resetSettings reopens
        // them.
        switch (groupVo.getType()) {
            case 3:
                AssetsCardPrefs.setCreditDemoClosed(true);
                break;
            case 1:
                AssetsCardPrefs.setSavingsDemoClosed(true);
                break;
            default:
                break;
        }
    }

    public long getAccountKey(CardAccountDisplayVo vo) {
        // 网贷账户使用字符串ID的hashCode作为数字ID
        long key = vo.getCardAccountId();
        if (vo instanceof NetLoanDisPlayVo) {
            key = ((NetLoanDisPlayVo) vo).getStringAccountId().hashCode();
        }
        // Both id kinds pass through the same normalisation, so the key fits in int and the cast
        // in sortAccounts keeps its value.
        key = normalizeAccountKey(key);
        return key;
    }

    /**
     * 将key折回到[-134217728, 134217727]区间内
     */
    public final long normalizeAccountKey(long key) {
        // Below the range the result is |key| - 268435456, so -200000000 becomes -68435456.
        if (key < -134217728) {
            key = Math.abs(key) - Math.abs(-134217728) + -134217728;
        } else if (key > 134217727) {
            // Above the range the key is mirrored about the upper bound: 200000000 becomes
            // 268435454 - 200000000 = 68435454.
            key = 134217727 - (key - 134217727);
        }
        // One step can overshoot to the other side, so it recurses until in range: -500000000
        // gives 231564544, then 36870910.
        if (key < -134217728 || key > 134217727) {
            return normalizeAccountKey(key);
        }
        return key;
    }

    public void sortAccounts(@NonNull List<? extends CardAccountDisplayVo> accounts,
                             @NonNull SparseArray<AssetSortInfo> sortInfos,
                             @NonNull AssetSortComparator sortComparator) {
        // Empty or null lists are left untouched.
        if (CollectionUtils2.isCollectionEmpty(accounts)) {
            return;
        }
        for (CardAccountDisplayVo account : accounts) {
            long key = getAccountKey(account);
            // Accounts without a stored row keep whatever sort value they already had before the
            // sort.
            AssetSortInfo sortInfo = sortInfos.get((int) key);
            if (sortInfo == null) {
                continue;
            }
            account.setAssetSortValue(sortInfo.getSortValue());
        }
        // Sorts the caller's list in place, so the list must be mutable.
        Collections.sort(accounts, sortComparator);
    }

    public final void addEmptyGroup(SparseArray<List<CardAccountDisplayVo>> groupCards,
                              List<AssetsCardGroupDisplayVo> groups,
                              AssetsCardGroupDisplayVo group) {
        // The placeholder is recognised by its demo flag, the marker bank name and account id 0.
        CardAccountDisplayVo emptyVo = new CardAccountDisplayVo();
        emptyVo.setIsDemo(true);
        // 空状态标志
        emptyVo.setBankName("EmptyState");
        emptyVo.setCardAccountId(0L);

        group.setTitle(getGroupTitle(group.getType()));
        group.setDemo(true);
        group.setBalance(BigDecimal.ZERO);
        group.setLiability(BigDecimal.ZERO);
        List<CardAccountDisplayVo> vos = new ArrayList<>();
        vos.add(emptyVo);

        // put replaces any list already stored for this type, so the group ends up with exactly
        // this one placeholder card.
        groups.add(group);
        groupCards.put(group.getType(), vos);
    }

    /**
     * Synchronized on the singleton, as saveSortInfos is, so a reset and a save never run at the
     * same time.
     */
    public synchronized void resetSettings() {
        AssetsCardPrefs.setCreditDemoClosed(false);
        AssetsCardPrefs.setLoanDemoClosed(false);
        AssetsCardPrefs.setSavingsDemoClosed(false);
        AssetsCardPrefs.setFrequentDemoClosed(false);

        AssetsCardPrefs.setCreditGroupExpanded(true);
        AssetsCardPrefs.setLoanGroupExpanded(true);
        AssetsCardPrefs.setSavingsGroupExpanded(true);
        AssetsCardPrefs.setFrequentGroupExpanded(true);
    }

    public void ensureDefaultGroups(@NonNull SparseArray<List<CardAccountDisplayVo>> groupCards, List<AssetsCardGroupDisplayVo> groups) {
        if (groupCards == null) {
            groupCards = new SparseArray<>();
        }

        // With no groups at all, a user-closable credit placeholder is added first; because it
        // puts a one-card list under type 3, the credit check at the end is then skipped.
        if (groupCards.size() <= 0) { // 空状态，显示演示卡片
            AssetsCardGroupDisplayVo group = new AssetsCardGroupDisplayVo();
            group.setType(3);
            group.setExpanded(AssetsCardPrefs.isCreditGroupExpanded());
            group.setUserClose(true);
            addEmptyGroup(groupCards, groups, group);
        }

        // Adds a savings placeholder only when no savings cards exist and the user has not closed
        // its demo.
        if (CollectionUtils2.isCollectionEmpty(groupCards.get(1)) && !AssetsCardPrefs.isSavingsDemoClosed()) {
            AssetsCardGroupDisplayVo groupNormal = new AssetsCardGroupDisplayVo();
            groupNormal.setType(1);
            groupNormal.setExpanded(AssetsCardPrefs.isSavingsGroupExpanded());
            addEmptyGroup(groupCards, groups, groupNormal);
        }

        if (CollectionUtils2.isCollectionEmpty(groupCards.get(3)) && !AssetsCardPrefs.isCreditDemoClosed()) {
            AssetsCardGroupDisplayVo groupCredit = new AssetsCardGroupDisplayVo();
            groupCredit.setType(3);
            // Unlike the all-empty case above, this placeholder is not marked user-closed.
            groupCredit.setUserClose(false);
            groupCredit.setExpanded(AssetsCardPrefs.isCreditGroupExpanded());
            addEmptyGroup(groupCards, groups, groupCredit);
        }
    }

    /**
     * Returns true only when every group is a demo group; the first real group makes the result
     * false for good. [demo, real, demo] gives false, [demo, demo] gives true.
     */
    public boolean isAllGroupsEmpty(List<Pair<AssetsCardGroupDisplayVo, List<CardAccountDisplayVo>>> groups) {
        if (CollectionUtils2.isCollectionEmpty(groups)) {
            return true;
        }

        boolean isEmpty = true;
        for (Pair<AssetsCardGroupDisplayVo, List<CardAccountDisplayVo>> group : groups) {
            if (isEmpty && group.first.isDemo()) {
                continue;
            }
            isEmpty = false;
        }
        return isEmpty;
    }

    /**
     * The group is always retitled, marked demo and zeroed, but the list gets the placeholder only
     * while that type's demo is open. For credit, userClose adds it even after the demo was
     * closed, and other types get an empty list.
     */
    public List<CardAccountDisplayVo> buildDemoCards(AssetsCardGroupDisplayVo cardGroup, boolean userClose) {
        List<CardAccountDisplayVo> cards = new ArrayList<>();
        CardAccountDisplayVo emptyVo = new CardAccountDisplayVo();
        emptyVo.setIsDemo(true);

        cardGroup.setTitle(getGroupTitle(cardGroup.getType()));
        cardGroup.setDemo(true);
        cardGroup.setLiability(BigDecimal.ZERO);
        cardGroup.setBalance(BigDecimal.ZERO);
        switch (cardGroup.getType()) {
            case 1:
                if (!AssetsCardPrefs.isSavingsDemoClosed()) {
                    cardGroup.setType(1);
                    cardGroup.setExpanded(AssetsCardPrefs.isSavingsGroupExpanded());
                    cards.add(emptyVo);
                }
                break;
            case 3:
                if (userClose) {
                    cardGroup.setType(3);
                    cardGroup.setExpanded(AssetsCardPrefs.isCreditGroupExpanded());
                    cardGroup.setUserClose(true);
                    cards.add(emptyVo);
                } else if (!AssetsCardPrefs.isCreditDemoClosed()){//已经删除了演示信用卡，则不再添加
                    cardGroup.setType(3);
                    cardGroup.setExpanded(AssetsCardPrefs.isCreditGroupExpanded());
                    cardGroup.setUserClose(false);
                    cards.add(emptyVo);
                }
                break;
            default:
                break;
        }

        return cards;
    }

    /**
     * Rows are keyed by the int form of getAccountKey, matching the lookup in sortAccounts.
     */
    public SparseArray<AssetSortInfo> getSortInfos(int cardType) {
        return store.querySortInfos(cardType);
    }

    /**
     * 清空后重新保存排序信息到数据库
     *
     * @param groups
     */
    public synchronized void saveSortInfos(@NonNull List<Pair<AssetsCardGroupDisplayVo, List<CardAccountDisplayVo>>> groups) {
        if (CollectionUtils2.isCollectionEmpty(groups)) {
            return;
        }

        //清空
        store.clearAll();

        // All rows were just deleted, so groups not passed here lose their saved order; every new
        // row shares this one update time.
        final long createTime = System.currentTimeMillis();
        List<AssetSortInfo> list = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            AssetsCardGroupDisplayVo group = groups.get(i).first;
            List<CardAccountDisplayVo> cards = groups.get(i).second;
            for (int j = 0; j < cards.size(); j++) {
                CardAccountDisplayVo vo = cards.get(j);
                AssetSortInfo info = new AssetSortInfo();
                // Sort values restart at 1 within each group, so the third card of a group is
                // stored as 3.
                info.setSortValue(j + 1);
                info.setGroupType(group.getType());
                long key = getAccountKey(vo);
                info.setAccountId(key);
                info.setUpdateTime(createTime);
                info.setCardCreateTime(vo.getCreateTime());
                info.setImportHistoryTime(vo.getImportHistoryTime());
                list.add(info);

                //同时保存信用卡的子卡片
                if (vo instanceof CreditCardDisplayAccountVo
                        && CollectionUtils2.isCollectionNotEmpty(((CreditCardDisplayAccountVo) vo).getSubVos())) {
                    // Sub-cards get their own 1-based positions under the parent's group type and
                    // are stored by their raw account id, not through getAccountKey.
                    for (int k = 0; k < ((CreditCardDisplayAccountVo) vo).getSubVos().size(); k++) {
                        CardAccountDisplayVo subVo = ((CreditCardDisplayAccountVo) vo).getSubVos().get(k);
                        AssetSortInfo info2 = new AssetSortInfo();
                        info2.setSortValue(k + 1);
                        info2.setGroupType(group.getType());
                        info2.setAccountId(subVo.getCardAccountId());
                        info2.setUpdateTime(createTime);
                        info2.setCardCreateTime(subVo.getCreateTime());
                        info2.setImportHistoryTime(subVo.getImportHistoryTime());
                        list.add(info2);
                    }
                }
            }
        }

        // Everything is written in one batch after the loops.
        store.saveAll(list);
    }

}
