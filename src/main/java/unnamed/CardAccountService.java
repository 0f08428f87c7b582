/*
 * Builds the card lists the app shows and applies user actions to them. Display objects come from
 * CardAccountListEngine and pass through queryCardAccounts, whose flags decide which object kinds,
 * card types, ids and duplicate group members are kept. Other methods then adjust those lists:
 * they spread shared limits across grouped credit cards, recompute bill-stage fields and fill in
 * missing savings balances. Repay toggles and deletes branch on the integer card type and call the
 * matching manager or provider, some of them on TaskScheduler threads. All callers share one
 * lazily created instance, and getAllCardAccounts and getCreditCardAccountList are synchronized on
 * it.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fenritra.base.dao.vo.NavTransGroupVo;
import com.fenritra.base.dao.vo.SavingsCardNavTransGroupVo;
import com.fenritra.base.model.CardIdVo;
import com.beltezo.core.vo.BankCardDisPlayVo;
import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.core.vo.CardViewPageGenFragmentTaskVo;
import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.core.vo.LoanAdCardDisplayAccountVo;
import com.beltezo.core.vo.NetLoanDisPlayVo;
import com.beltezo.core.vo.RemindCardAccountVo;
import com.beltezo.core.vo.VirtualCardDisplayAccountVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CardAccountService {
	public static CardAccountService instance = null;

	/**
	 * Creates the shared instance on first use. The method is synchronized, so two threads that
	 * arrive together still end up with one instance.
	 */
	public static synchronized CardAccountService getInstance() {
		if (instance == null) {
			instance = new CardAccountService();
		}
		return instance;
	}

	/**
	 * Returns one summary row per card account from the provider. Type 5 accounts and accounts
	 * whose first card-name word matches BankNameHelper.isFenqileApp are skipped. Each row carries
	 * an icon, a label for total balance or total spending, a repay state and grouping info.
	 */
	public List<CardAccountItem> buildCardSummaryList() {
		List<CardAccountItem> arrayList = new ArrayList();
		for (CardAccount cardAccount : ProviderLocator.getAccountProvider().listCardAccount(true, true)) {
			CardAccountItem summaryItem = new CardAccountItem();
			// The bank name is taken as the first word of the card name. The same value drives
			// both the icon lookup and the isFenqileApp skip test.
			String bankName = CreditCardAccount.firstWord(cardAccount.getCard().getCardName());
			int bankIconRes = BankIconLookup.bankIconRes(bankName);
			long cardAccountId = cardAccount.getCardAccountId();
			String cardName = cardAccount.getCard().getCardName();
			int cardType = CardAccount.toCardType(cardAccount.getAccountInfo().getType());
			if (cardType != 5 && !BankNameHelper.isFenqileApp(bankName)) {
				String summary;
				int repayState;
				String groupUuid;
				boolean isPrimaryCard;
				// Type 0 accounts are reloaded by id so that getBalance has a value to read. They
				// get a fixed repay state of 0, an empty group uuid and no primary flag. All other
				// types take these values from their CreditCardAccount.
				if (cardType == 0) {
					cardAccount = ProviderLocator.getAccountProvider().getCardAccountById(cardAccountId);
					summary = "总余额：" + MoneyFormatUtil.formatWithSymbol(cardAccount.getBalance(), "CNY");
					repayState = 0;
					groupUuid = "";
					isPrimaryCard = false;
				} else {
					// For non-type-0 cards the summary is the sum of all payouts on the account
					// rather than a balance. The repay state is the value that freePeriodDays
					// returns for the card's bill and repay settings.
					summary = "总消费：" + MoneyFormatUtil.formatWithSymbol(ProviderLocator.getAccountProvider().getAllPayoutTransactionSumAmountByCardAccountId(cardAccountId), "CNY");
					CreditCardAccount creditCardAccount = cardAccount.getCard();
					int effectiveBillDay = creditCardAccount.getEffectiveBillDay();
					int repayDay = creditCardAccount.getRepayDay();
					int repayDayType = creditCardAccount.getRepayDayType();
					boolean isBillDayInCurrent = creditCardAccount.isBillDayInCurrent();
					repayState = BillPeriodCalculator.INSTANCE.freePeriodDays(effectiveBillDay, repayDay, repayDayType, isBillDayInCurrent);
					groupUuid = creditCardAccount.getGroupUuid();
					isPrimaryCard = creditCardAccount.isPrimaryCard();
				}
				boolean isDisplay = cardAccount.isDisplay();
				summaryItem.setBankIcon(bankIconRes);
				summaryItem.setCardAccountId(cardAccountId);
				summaryItem.setCardName(cardName);
				summaryItem.setCardType(cardType);
				summaryItem.setSummary(summary);
				// Shown and selected both start from the same isDisplay flag, so a hidden card
				// first appears unselected.
				summaryItem.setShown(isDisplay);
				summaryItem.setSelected(isDisplay);
				summaryItem.setRepayState(repayState);
				summaryItem.setGroupUuid(groupUuid);
				summaryItem.setPrimaryCard(isPrimaryCard);
				arrayList.add(summaryItem);
			}
		}
		return arrayList;
	}
	/**
	 * Passes the repay bill id, the template id and the status b through to
	 * CycleRepayManager.deleteRecordAndTemplate. It runs on the calling thread.
	 */
	public static void updateRemindRepayStatus(RemindCardAccountVo remindCardAccountVo,int b) {
		CycleRepayManager.getInstance().deleteRecordAndTemplate(remindCardAccountVo.getRepayBillId(), remindCardAccountVo.getTemplateId(), b);
	}
	/**
	 * Runs updateRemindRepayStatus on a TaskScheduler thread. The caller therefore returns before
	 * the record changes are made.
	 */
	public final void updateRemindRepayStatusAsync(final RemindCardAccountVo remindCardAccountVo, final int b) {
		TaskScheduler.execute(() -> CardAccountService.updateRemindRepayStatus(remindCardAccountVo, b));
	}
	/**
	 * Asks the loan service for the status of this loan's order. deleteCardByType calls it on a
	 * background thread after a type 1 loan is removed.
	 */
	public static void updateLoanOrder(String userID,NetLoanDisPlayVo netLoanDisPlayVo) {
		FenriTraNetLoanService.getInstance().requestLoanStatus(userID, netLoanDisPlayVo.getOrderId());
	}

	/**
	 * Fills in each group whose balance is null, in two passes. The first pass looks up the last
	 * recorded balance inside the group's time window. The second pass derives any balances still
	 * missing from the group before them. A null list does nothing.
	 */
	public void fillGroupBalances(List<NavTransGroupVo> groupList, double currentBalance) {
		if (groupList != null) {
			long[] accountIds = null;
			for (int i = 0; i < groupList.size(); i++) {
				NavTransGroupVo groupVo = groupList.get(i);
				// The account ids are looked up once, from the first group's card account, and
				// reused for every group. This assumes the whole list belongs to a single card
				// account.
				if (accountIds == null) {
					accountIds = ProviderLocator.getAccountProvider().getAccountIdsArrayByCardAccountId(groupVo.getCardAccountId());
				}
				if (groupVo.getBalance() == null) {
					double lastBalanceByTime = ProviderLocator.getAccountProvider().getLastBalanceByTime(accountIds, groupVo.getStartTime(), groupVo.getEndTime());
					// A lookup result of -99999.99 sets a balance only for the group that starts
					// at this month's start, and that group gets currentBalance. A result of -1.0
					// leaves the balance null for the second pass. Any other result is stored as
					// the balance.
					if (NumberCompareUtil.isEqual(-99999.99, lastBalanceByTime)) {
						if (groupVo.getStartTime() == DateUtils.getMonthStartOfMillis(DateUtils.now())) {
							groupVo.setBalance(BigDecimal.valueOf(currentBalance));
						}
					} else if (!NumberCompareUtil.isEqual(lastBalanceByTime, -1.0)) {
						groupVo.setBalance(BigDecimal.valueOf(lastBalanceByTime));
					}
				}
			}
			// Groups still without a balance take it from the group before them in the list
			for (int i = 0; i < groupList.size(); i++) {
				// The loop walks in list order, so by the time index i is reached, the group at
				// i-1 already has a balance. The first group falls back to currentBalance, so the
				// getBalance call on the previous group has a value to read.
				if (groupList.get(i).getBalance() == null) {
					if (i == 0) {
						groupList.get(i).setBalance(BigDecimal.valueOf(currentBalance));
					} else {
						// The previous entry is cast to SavingsCardNavTransGroupVo, so these lists
						// are expected to hold that subtype. Its income and payout must be
						// non-null for the subtraction that follows.
						NavTransGroupVo previousVo = (SavingsCardNavTransGroupVo) groupList.get(i - 1);
						// Steps the balance back across the previous group. For example, a balance
						// of 100 with income 30 and payout 10 gives 100 - 30 + 10 = 80 for this
						// group.
						double balance = previousVo.getBalance().doubleValue() - previousVo.getIncome().doubleValue() + previousVo.getPayout().doubleValue();
						// A positive remainder below one cent, such as 0.004 left over from double
						// arithmetic, is stored as exactly 0.
						if (balance < 0.01 && balance > 0.0) {
							balance = 0.0;
						}
						groupList.get(i).setBalance(BigDecimal.valueOf(balance));
					}
				}
			}
		}
	}

	/**
	 * Flips the repaid state of one displayed card and updates its in-memory fields to match. What
	 * happens depends on the card type: 1 is handled as a credit card, 2 as a reminder and 6 as a
	 * loan. Any other type only gets the final calCurrentStage call.
	 */
	public void toggleRepayStatus(CardAccountDisplayVo cardAccountDisplayVo) {
		BigDecimal valueOf;
		int i=cardAccountDisplayVo.getCardType();
		switch (i) {
			case 1:
				CreditCardDisplayAccountVo creditCardDisplayAccountVo = (CreditCardDisplayAccountVo) cardAccountDisplayVo;
				valueOf = BigDecimal.valueOf(creditCardDisplayAccountVo.getMonthPayMentValue());
				int repayStatus = creditCardDisplayAccountVo.getRepayStatus();
				// Statuses 0 and 2 are both treated as unpaid and move to 1. Any other status
				// moves back to 0.
				if (repayStatus == 0 || repayStatus == 2) {
					// Persists status 1 with the current time and this month's payment amount
					// before the in-memory fields are changed.
					ProviderLocator.getAccountProvider().updateCardAccountRepayStateById(creditCardDisplayAccountVo.getCardAccountId(), 1, DateUtils.now(), valueOf, false);
					creditCardDisplayAccountVo.setRepayStatus(1);
					// Marking the card repaid adds the month's payment back to the shown available
					// limit. For example, numAvaLimit 5000 with a payment of 1200 shows 6200.
					// numAvaLimit itself is not changed.
					creditCardDisplayAccountVo.setAvailableLimit(MoneyFormatUtil.formatAmount(BigDecimal.valueOf(creditCardDisplayAccountVo.getNumAvaLimit() + creditCardDisplayAccountVo.getMonthPayMentValue())));
					creditCardDisplayAccountVo.setMonthPayMentValue(0.0d);
					creditCardDisplayAccountVo.calCurrentStage();
					// Repay info is rebuilt after the month payment is set to 0, so the text
					// reflects nothing left to pay.
					creditCardDisplayAccountVo.setRepayInfoWithBillDayInfo(CardAccountDisplayVoEngine.Companion.create(false).buildRepayInfo(creditCardDisplayAccountVo.getBillDayWithType(), creditCardDisplayAccountVo.getRepayDay(), creditCardDisplayAccountVo.getRepayDayType(), creditCardDisplayAccountVo.isBillDayInCurrent(), creditCardDisplayAccountVo.getPreviousPeriodRepayState(), creditCardDisplayAccountVo.getOverDue(), creditCardDisplayAccountVo.getMonthPayMentValue()));
					ToastUtils.show("设置还款成功");
					EventTracker.trackEvent("Home_Repay_Done");
				} else {
					ProviderLocator.getAccountProvider().updateCardAccountRepayStateById(creditCardDisplayAccountVo.getCardAccountId(), 0, DateUtils.now(), BigDecimal.ZERO, true, false, false);
					creditCardDisplayAccountVo.setRepayStatus(0);
					// Undoing the repayment shows numAvaLimit again. That is 5000 in the example
					// above, because the earlier toggle never changed it. The month payment is
					// restored from the month's bill amount.
					creditCardDisplayAccountVo.setAvailableLimit(MoneyFormatUtil.formatAmount(BigDecimal.valueOf(creditCardDisplayAccountVo.getNumAvaLimit())));
					creditCardDisplayAccountVo.setMonthPayMentValue(creditCardDisplayAccountVo.getMonthBillAmount().doubleValue());
					creditCardDisplayAccountVo.calCurrentStage();
					ToastUtils.show("设置为未还款成功");
					EventTracker.trackEvent("Home_Repay_No");
				}
				// Records edit type 1 for this card in CardPrefs. This happens in both branches,
				// whichever way the status flipped.
				CardPrefs.setBankCardEditType(creditCardDisplayAccountVo.getCardAccountId(), 1);
				break;
			case 2:
				// The default of unpaid also covers a reminder whose status is neither unpaid nor
				// paid, so any such status ends as unpaid.
				int newRepayStatus = CycleRepayBill.REPAY_STATUS_UNPAID;
				RemindCardAccountVo remindCardAccountVo = (RemindCardAccountVo) cardAccountDisplayVo;
				if (remindCardAccountVo.getRepayStatus() == CycleRepayBill.REPAY_STATUS_UNPAID) {
					newRepayStatus = CycleRepayBill.REPAY_STATUS_PAID;
					// A reminder with repay cycle type 0 also shows a toast saying its bill
					// reminder has ended.
					if (remindCardAccountVo.getRepayCycleType() == 0) {
						ToastUtils.show(remindCardAccountVo.getRemindTypeName() + "账单提醒已经结束");
					}
					EventTracker.trackEvent("Home_Repay_Done");
				} else if (remindCardAccountVo.getRepayStatus() == CycleRepayBill.REPAY_STATUS_PAID) {
					newRepayStatus = CycleRepayBill.REPAY_STATUS_UNPAID;
					EventTracker.trackEvent("Home_Repay_No");
				}
				remindCardAccountVo.setRepayStatus(newRepayStatus);
				// The new status is set on the object first and then read back from it. As a
				// result the background update receives the status after the flip.
				updateRemindRepayStatusAsync(remindCardAccountVo, remindCardAccountVo.getRepayStatus());
				break;
			case 6:
				NetLoanDisPlayVo netLoanDisPlayVo = (NetLoanDisPlayVo) cardAccountDisplayVo;
				// For loans, status 0 triggers loadRepayItemsAsync with true and any other status
				// with false. The repay status field itself is not changed here.
				if (netLoanDisPlayVo.getRepayStatus() == 0) {
					LoanManager.getInstance().loadRepayItemsAsync(netLoanDisPlayVo.getInstallMentId(), true);
					EventTracker.trackEvent("Home_Repay_Loan_Done");
				} else {
					LoanManager.getInstance().loadRepayItemsAsync(netLoanDisPlayVo.getInstallMentId(), false);
					EventTracker.trackEvent("Home_Repay_Loan_No");
				}
				// Loans of type 1 send one more tracking event. Both paths then leave the switch.
				if (netLoanDisPlayVo.getLoanType() == 1) {
					EventTracker.trackEvent("Repay_Loan_PDone");
					break;
				}
				break;
		}
		// Runs for every card type. Credit cards therefore get calCurrentStage twice, and types
		// with no case get only this call.
		cardAccountDisplayVo.calCurrentStage();
	}

	/**
	 * Loads the persisted main-page list and marks every entry as cached. Day-based fields are
	 * refreshed, because stored distances go stale once the date changes.
	 */
	public DisplayVoList<CardAccountDisplayVo> loadMainPageCache() {
		DisplayVoList<CardAccountDisplayVo> displayVoList = new DisplayVoList();

		try {
			// If SkinPersistence.load returns null, null is returned. If it throws, the empty list
			// created above is returned and the error is logged.
			displayVoList = (DisplayVoList) SkinPersistence.load(DisplayVoList.class, new String[]{SkinPersistence.keyOf(CardAccountDisplayVo.class), "mainPage"});
			if (displayVoList != null) {
				for (int i = 0; i < displayVoList.size(); i++) {
					CardAccountDisplayVo cardAccountDisplayVoCur = displayVoList.get(i);
					cardAccountDisplayVoCur.setCache(true);
					// Only non-virtual credit cards get refreshBillStage. Reminder cards are
					// refreshed through SpecialAccountManager, and all other kinds stay as they
					// were stored.
					if ((cardAccountDisplayVoCur instanceof CreditCardDisplayAccountVo) && !cardAccountDisplayVoCur.isVirtualCard()) {
						getInstance().refreshBillStage((CreditCardDisplayAccountVo) cardAccountDisplayVoCur);
					} else if (cardAccountDisplayVoCur instanceof RemindCardAccountVo) {
						SpecialAccountManager.getInstance().updateRemindCard((RemindCardAccountVo) cardAccountDisplayVoCur);
					}
				}
			}
		} catch (Exception e) {
			TLogWrapper.logThrowableOnly("其他","MyMoneySms", "AccountService", e);
		}
		return displayVoList;
	}

	/**
	 * Sets the card's import-history time from where its data was imported. The first four letters
	 * of the source key decide the lookup. The field is written only when the time found is
	 * positive, so otherwise any existing value is kept.
	 */
	public void fillImportHistoryTime(@NonNull CardAccountDisplayVo cardAccountDisplayVoCur) {
		if (cardAccountDisplayVoCur == null) {
			return;
		}
		String sourceKey = cardAccountDisplayVoCur.getImportHistorySourceKey();
		if (StringUtils.isEmpty(sourceKey)) {
			return;
		}
		long importTime = 0;
		// Keys starting with TEDB01 or TEMB01 are looked up directly by source key in
		// ImportHistoryManager.
		if (sourceKey.startsWith("TEDB01") || sourceKey.startsWith("TEMB01")) {
			BankAccount bankAccount = ImportHistoryManager.getInstance().findBySourceKey(sourceKey);
			if (bankAccount != null) {
				importTime = bankAccount.getImportTime();
			}
		} else if ((sourceKey.startsWith("TMDB01") || sourceKey.startsWith("TMMB01"))
				&& cardAccountDisplayVoCur instanceof CreditCardDisplayAccountVo) {
			String relatedEmail = ((CreditCardDisplayAccountVo) cardAccountDisplayVoCur).getRelatedEmail();
			if (StringUtils.isNotEmpty(relatedEmail)) {
				DataSource mailAccount = MailboxImportDao.getInstance().findByEmail(relatedEmail);
				if (mailAccount != null) {
					importTime = mailAccount.getLastImportedTime();
				}
			}
		}
		if (importTime > 0) {
			cardAccountDisplayVoCur.setImportHistoryTime(importTime);
		}
	}

	/**
	 * Returns null when the account or its card is missing. Otherwise it joins user name, bank
	 * code and card type with no separator. For example, user u1, bank code ABC and type 1 give
	 * u1ABC1.
	 */
	public static String buildCacheId(CardAccount cardAccount) {

		if (cardAccount == null || cardAccount.getCard() == null) {
			return null;
		}
		int cardType = CardAccount.toCardType(cardAccount.getAccountInfo().getType());
		String userBank = BankNameHelper.getBankCodeByBankName(cardAccount.getCard().getBankName());
		String cacheId = cardAccount.getUserName() + userBank + cardType;
		TLogWrapper.logTagged("AccountService", "CacheId = " + cacheId);
		return cacheId;
	}

	/**
	 * Removes the stored card-page task object for this card. The key comes from
	 * CardViewPageGenFragmentTaskVo.getCacheId, and the removal happens only if a load with that
	 * key finds something.
	 */
	public void removeCardViewCache(long cardAccountId, long serverGroupId, String bankCode, int cardType) {
		String cacheId = CardViewPageGenFragmentTaskVo.getCacheId(cardAccountId, serverGroupId, bankCode, cardType);
		if (SkinPersistence.load(CardViewPageGenFragmentTaskVo.class, new String[]{CardViewPageGenFragmentTaskVo.class.getName(), cacheId}) != null) {
			SkinPersistence.remove(CardViewPageGenFragmentTaskVo.class, new String[]{CardViewPageGenFragmentTaskVo.class.getName(), cacheId});
		}
	}

	/**
	 * Deletes a card through the store that owns its kind, chosen by card type. Type 2 deletes the
	 * reminder template. Type 6 deletes a loan account. Type 7 does nothing. Type 9 removes a
	 * virtual card and its income record. Every other type deletes a virtual or a stored card. No
	 * deletion event is sent, unlike removeCardAndNotify.
	 */
	public void deleteCardByType(CardAccountDisplayVo cardAccountDisplayVotemp) {
		switch (cardAccountDisplayVotemp.getCardType()) {
			case 2:
				SpecialAccountManager.getInstance().deleteTemplate(((RemindCardAccountVo) cardAccountDisplayVotemp).getTemplateId(), true);
				return;
			case 6:
				NetLoanDisPlayVo npw = (NetLoanDisPlayVo) cardAccountDisplayVotemp;
				LoanManager.getInstance().deleteAccount(npw.getStringAccountId());
				// Loan types 1, 4 and 5 also drop the account from UserPreferences. Type 1
				// additionally refreshes the loan order status in the background, but only when a
				// current user id exists.
				if (npw.getLoanType() == 1) {
					UserPreferences.removeLoanAccount(npw.getStringAccountId());
					String userID = UserPreferences.getCurrentUserId();
					if (StringUtils.isNotEmpty(userID)) {
						TaskScheduler.execute(() -> CardAccountService.updateLoanOrder(userID, npw));
						return;
					}
					return;
				} else if (4 == npw.getLoanType()) {
					UserPreferences.removeLoanAccount(npw.getStringAccountId());
					return;
				} else if (5 == npw.getLoanType()) {
					UserPreferences.removeLoanAccount(npw.getStringAccountId());
					return;
				} else {
					return;
				}
			case 7:
				return;
			case 9:
				// Type 9 passes 1 as the first argument to removeCard, while virtual cards in the
				// default branch pass 0.
				VirtualCardManager.getInstance().removeCard(1, cardAccountDisplayVotemp.getBankName());
				VirtualIncomeManager.getInstance().deleteIncome(((VirtualCardDisplayAccountVo) cardAccountDisplayVotemp).getIncomeId());
				return;
			default:
				if (cardAccountDisplayVotemp.isVirtualCard()) {
					EventTracker.newEvent("NewHome_Del").withLabel(cardAccountDisplayVotemp.getBankName()).send();
					VirtualCardManager.getInstance().removeCard(0, cardAccountDisplayVotemp.getBankName());
				} else {
					// Stored cards are deleted with false as the second argument, unlike
					// removeCardAndNotify, which passes true. The cached card page is removed only
					// for BankCardDisPlayVo objects, using their own cache id.
					ProviderLocator.getAccountProvider().deleteCard(cardAccountDisplayVotemp.getCardAccountId(), false);
					if (cardAccountDisplayVotemp instanceof BankCardDisPlayVo) {
						BankCardDisPlayVo bankCardVo = (BankCardDisPlayVo) cardAccountDisplayVotemp;
						SkinPersistence.remove(CardViewPageGenFragmentTaskVo.class, new String[]{CardViewPageGenFragmentTaskVo.class.getName(), bankCardVo.getCacheId()});
					}
				}
				return;
		}
	}

	
	/**
	 * Returns all kinds, including reminders and loans, filtered by the query flag and isBill.
	 * Cards are not filtered by id or type.
	 */
	public DisplayVoList<CardAccountDisplayVo> getCardAccountsFiltered(boolean query, boolean isBill) {
		return queryCardAccounts(query, null, null, true, true, isBill);
	}

	/**
	 * Returns type 1 cards only, with reminder and loan objects removed. isBill decides whether
	 * server-group duplicates are dropped.
	 */
	public DisplayVoList<CardAccountDisplayVo> getCreditCardsFiltered(boolean ifQuery, boolean isBill) {
		return queryCardAccounts(ifQuery, null, new int[]{1}, false, false, isBill);
	}

	/**
	 * Loads one card. If it is a credit card with a non-empty relation, every card sharing that
	 * relation is also loaded and their limits are synced. The synced instance of the requested
	 * card is returned in place of the first one.
	 */
	public CardAccountDisplayVo getCardAccountById2(long tempId, boolean ifQuery) {
		CardAccountDisplayVo cardAccountDisplayVoCur = loadCardAccountById(ifQuery, tempId);
		if (cardAccountDisplayVoCur instanceof CreditCardDisplayAccountVo) {
			String relation = ((CreditCardDisplayAccountVo) cardAccountDisplayVoCur).getRelation();
			if (StringUtils.isNotEmpty(relation)) {
				List<CreditCardDisplayAccountVo> arrayList = new ArrayList();
				List<CardAccount> cardAccountList = ProviderLocator.getAccountProvider().listCardAccountByRelation(relation);
				for (CardAccount cardAccountCur : cardAccountList) {
					// Each related card goes through its own full queryCardAccounts call. Because
					// that call filters with isBill true, a related card that another card with
					// the same server group id hides can come back as null and be skipped.
					CardAccountDisplayVo cardAccountDisplayVoTem = loadCardAccountById(ifQuery, cardAccountCur.getCardAccountId());
					if (cardAccountDisplayVoTem instanceof CreditCardDisplayAccountVo) {
						arrayList.add((CreditCardDisplayAccountVo) cardAccountDisplayVoTem);
					}
				}
				Map<String, List<CreditCardDisplayAccountVo>> map = new HashMap();
				map.put(relation, arrayList);
				syncCardGroupLimits(map);
				// syncCardGroupLimits changes these list entries in place. Picking the entry with
				// the matching id returns the card with the shared limit and, for a level 2 card,
				// the main card's month payment.
				for (CreditCardDisplayAccountVo creditCardDisplayAccountVoCur2 : arrayList) {
					if (creditCardDisplayAccountVoCur2.getCardAccountId() == cardAccountDisplayVoCur.getCardAccountId()) {
						cardAccountDisplayVoCur = creditCardDisplayAccountVoCur2;
					}
				}
			}
		}
		return cardAccountDisplayVoCur;
	}

	/**
	 * Linear scan that returns the first display object with the given id, or null if no entry
	 * matches.
	 */
	public final CardAccountDisplayVo findCardById(DisplayVoList<CardAccountDisplayVo> cardAccountDisplayVoList, long cardID) {
		for (CardAccountDisplayVo cardAccountDisplayVoCur : cardAccountDisplayVoList) {
			if (cardID == cardAccountDisplayVoCur.getCardAccountId()) {
				return cardAccountDisplayVoCur;
			}
		}
		return null;
	}

	/**
	 * Runs the full query with an id filter, no type filter, reminders and loans removed, and
	 * isBill true, then picks the matching entry.
	 */
	public CardAccountDisplayVo loadCardAccountById(boolean ifQuery, long tempId) {
		return findCardById(queryCardAccounts(ifQuery, new long[]{tempId}, null, false, false, true), tempId);
	}

	/**
	 * For each group it picks a main card and attaches the level 2 cards to it. The main card's
	 * available limit is then written to every card in the group. Level 2 cards also take the main
	 * card's month payment.
	 */
	public final void syncCardGroupLimits(Map<String, List<CreditCardDisplayAccountVo>> map) {
		for (String key : map.keySet()) {
			String limitStr;
			BigDecimal bigDecimal = BigDecimal.ZERO;
			List<CreditCardDisplayAccountVo> cardActountsList = map.get(key);
			List<CreditCardDisplayAccountVo> childVo = new ArrayList();
			CreditCardDisplayAccountVo CreditCardDisplayAccountVov = null;
			String previousStrMonthPayMent = null;
			double previousDoubleMonthPayMent = -999999.0;
			for (CreditCardDisplayAccountVo mainDisplayAccountVoTemp : cardActountsList) {
				// Any card whose level is not 2 counts as the main card. If a group holds several,
				// the last one in list order wins.
				if (mainDisplayAccountVoTemp.getCardLevel() == 1 || mainDisplayAccountVoTemp.getCardLevel() != 2) {
					CreditCardDisplayAccountVov = mainDisplayAccountVoTemp;
				} else {
					childVo.add(mainDisplayAccountVoTemp);
				}
			}
			// If a group has no main card, the limit stays zero and is still written to every
			// member. The month payment keeps its default of -999999.0, which marks that there is
			// nothing to copy.
			if (CreditCardDisplayAccountVov != null) {
				CreditCardDisplayAccountVov.addSubVos(childVo);
				bigDecimal = MoneyFormatUtil.parseAmount(BigDecimalUtil.normalize(CreditCardDisplayAccountVov.getAvailableLimit()));
			}
			if (CreditCardDisplayAccountVov != null) {
				previousStrMonthPayMent = CreditCardDisplayAccountVov.getMonthPayment();
				previousDoubleMonthPayMent = CreditCardDisplayAccountVov.getMonthPayMentValue();
			}
			limitStr = MoneyFormatUtil.formatAmount(bigDecimal);
			Iterator tempOb = cardActountsList.iterator();
			while (tempOb.hasNext()) {
				CreditCardDisplayAccountVo mainDisplayAccountVotemp = (CreditCardDisplayAccountVo) tempOb.next();
				mainDisplayAccountVotemp.setAvailableLimit(limitStr);
				mainDisplayAccountVotemp.setNumAvaLimit(bigDecimal.doubleValue());
				if (mainDisplayAccountVotemp.getCardLevel() == 2) {
					if (previousStrMonthPayMent != null) {
						mainDisplayAccountVotemp.setMonthPayment(previousStrMonthPayMent);
					}
					// The month payment is copied only when a main card was found, detected by the
					// value differing from -999999.
					if (BigDecimal.valueOf(previousDoubleMonthPayMent).compareTo(BigDecimal.valueOf(-999999L)) != 0) {
						mainDisplayAccountVotemp.setMonthPayMentValue(previousDoubleMonthPayMent);
					}
				}
			}
		}
	}

	/**
	 * Recomputes the card's date fields and its stage from today's date and the card's bill and
	 * repay settings. The stage is 3, 2, 1 or 0, and a lower-numbered rule overrides the later
	 * ones as listed here.
	 */
	public void refreshBillStage(CreditCardDisplayAccountVo creditCardDisplayAccountVo) {
		CreditCardAccount bankCard = creditCardDisplayAccountVo.getBankCard();
		boolean isBillDayInCurrent = bankCard.isBillDayInCurrent();
		int billDay = bankCard.getEffectiveBillDay();
		int repayDay = bankCard.getRepayDay();
		int repayDayType = bankCard.getRepayDayType();
		BillPeriodCalculator billPeriodCalculator = BillPeriodCalculator.INSTANCE;
		long nextBillDay = billPeriodCalculator.getNextBillDay(billDay, isBillDayInCurrent);
		long currentBillDay = billPeriodCalculator.getCurrentBillDay(billDay, isBillDayInCurrent);
		long currentRepayDay = billPeriodCalculator.getCurrentRepayDay(billDay, repayDay, repayDayType, isBillDayInCurrent);
		// When the bill day is not in the current period, the current bill day shifts one day
		// later and the distance to the next bill grows by one.
		if (!isBillDayInCurrent) {
			currentBillDay = DateUtils.addDays(currentBillDay, 1);
		}
		int nextBillDayDistance = billPeriodCalculator.daysUntil(nextBillDay);
		if (!isBillDayInCurrent) {
			nextBillDayDistance++;
		}
		int repayDayDistance = billPeriodCalculator.getRepayDayDistance(billDay, repayDay, repayDayType, isBillDayInCurrent);
		// Overdue days count only within 30 days after the repay day
		int overDue = -1;
		// Overdue days are the absolute value of (distance - 1), so a distance of 0 gives 1 and -5
		// gives 6. A distance of -30 gives 31, which is over the limit, so overDue stays -1.
		if (repayDayDistance <= 0) {
			int abs = Math.abs(repayDayDistance - 1);
			if (abs <= 30) {
				overDue = abs;
			}
		}
		creditCardDisplayAccountVo.setOverDue(overDue);
		creditCardDisplayAccountVo.setRepayDayDistance(repayDayDistance);
		creditCardDisplayAccountVo.setNextBillDayDistance(nextBillDayDistance);
		creditCardDisplayAccountVo.setCurrentPerionRepayDay(currentRepayDay);
		creditCardDisplayAccountVo.setCurrentPerionBillDay(currentBillDay);
		boolean isRepayStatus = false;
		// Repay statuses 1 and 3 both count as repaid when the stage is chosen.
		if (creditCardDisplayAccountVo.getRepayStatus() == 1 || creditCardDisplayAccountVo.getRepayStatus() == 3) {
			isRepayStatus = true;
		}
		boolean isTodayBill = billPeriodCalculator.isTodayBillDay(billDay);
		boolean isTodayRepayDay = billPeriodCalculator.isTodayRepayDay(billDay, repayDay, repayDayType, isBillDayInCurrent);
		creditCardDisplayAccountVo.setTodayBillDay(isTodayBill);
		creditCardDisplayAccountVo.setTodayRepayDay(isTodayRepayDay);
		// Stage 3 needs three things: the card is not repaid, it is overdue, and the real payment
		// text is not exactly 0.00.
		if (!isRepayStatus && creditCardDisplayAccountVo.getOverDue() > 0 && !"0.00".equals(creditCardDisplayAccountVo.getRealNeedPayment())) {
			creditCardDisplayAccountVo.setCurrentStage(3);
		} else if (repayDayDistance > 0 && !isRepayStatus && (nextBillDayDistance <= 0 || repayDayDistance <= nextBillDayDistance)) {
			creditCardDisplayAccountVo.setCurrentStage(2);
		} else {
			creditCardDisplayAccountVo.setCurrentStage(1);
		}
		// An abnormal status of 100 forces stage 0 whatever was chosen above.
		if (StringUtils.equals("100", creditCardDisplayAccountVo.getAbnormalCardStatus())) {
			creditCardDisplayAccountVo.setCurrentStage(0);
		}
	}

	/**
	 * Applies filters in order to the engine's display list, each building a new list from the
	 * previous one. First comes an id filter when ids are given, then a card-type filter when
	 * types are given. Reminder objects are dropped when isSelf is false and loan objects when
	 * isPrizeFilter is false. Finally, isBill keeps one entry per server group id.
	 */
	public DisplayVoList<CardAccountDisplayVo> queryCardAccounts(boolean query, long[] accountIds, int[] type, boolean isSelf, boolean isPrizeFilter, boolean isBill) {
		CardAccountListEngine engineInstance = CardAccountListEngine.getInstance(query);
		DisplayVoList<CardAccountDisplayVo> displayVoList = engineInstance.getDisplayVos();
		DisplayVoList<CardAccountDisplayVo> filterVos = new DisplayVoList();
		Set<Long> accountIdS = new HashSet();
		// A null or empty id array means no id filtering. The type array works the same way below
		// it.
		if (!(accountIds == null || accountIds.length == 0)) {
			long[] arrayLong = accountIds;
			for (long accountModel : arrayLong) {
				accountIdS.add(accountModel);
			}
			for (CardAccountDisplayVo cardAccountDisplayVo : displayVoList) {
				long tempId = cardAccountDisplayVo.getCardAccountId();
				if (accountIdS.contains(tempId)) {
					filterVos.add(cardAccountDisplayVo);
					accountIdS.add(tempId);
				}
			}
			displayVoList = filterVos;
		}
		if (!(type == null || type.length == 0)) {
			filterVos = new DisplayVoList();
			accountIdS = new HashSet();
			int length = type.length;
			for (int i = 0; i < length; i++) {
				// Type numbers are stored as longs in the same kind of set, so card types are
				// compared as long values.
				accountIdS.add((long) type[i]);
			}
			for (CardAccountDisplayVo cardAccountDisplayVoCur : displayVoList) {
				long model = (long) cardAccountDisplayVoCur.getCardType();
				if (accountIdS.contains(model)) {
					filterVos.add(cardAccountDisplayVoCur);
					accountIdS.add(model);
				}
			}
			displayVoList = filterVos;
		}
		if (!isSelf) {
			filterVos = new DisplayVoList();
			for (CardAccountDisplayVo cardAccountDisplayVoCur : displayVoList) {
				if (!(cardAccountDisplayVoCur instanceof RemindCardAccountVo)) {
					filterVos.add(cardAccountDisplayVoCur);
				}
			}
			displayVoList = filterVos;
		}
		if (!isPrizeFilter) {
			filterVos = new DisplayVoList();
			for (CardAccountDisplayVo cardAccountDisplayVoCur : displayVoList) {
				if (!(cardAccountDisplayVoCur instanceof NetLoanDisPlayVo)) {
					filterVos.add(cardAccountDisplayVoCur);
				}
			}
			displayVoList = filterVos;
		}
		if (isBill) {
			filterVos = new DisplayVoList();
			Set<Long> groupAccount = new HashSet();
			for (CardAccountDisplayVo cardAccountDisplayVoCur : displayVoList) {
				// With isBill, only the first card of each server group id is kept, plus later
				// cards that report isNoneGroupCard. For example, group ids 7, 7, 9 with no
				// none-group card keep the first and third entries.
				if (!groupAccount.contains(cardAccountDisplayVoCur.getServerGroupId())) {
					filterVos.add(cardAccountDisplayVoCur);
					groupAccount.add(cardAccountDisplayVoCur.getServerGroupId());
				} else if (cardAccountDisplayVoCur.isNoneGroupCard()) {
					filterVos.add(cardAccountDisplayVoCur);
				}
			}
			displayVoList = filterVos;
		}
		return displayVoList;
	}

	
	/**
	 * Type 0 cards only, with reminder and loan objects removed and server-group duplicates
	 * dropped.
	 */
	public DisplayVoList<CardAccountDisplayVo> getSavingsCards(boolean ifQuery) {
		return queryCardAccounts(ifQuery, null, new int[]{0}, false, false, true);
	}

	/**
	 * Type 1 cards only, with reminder and loan objects kept and server-group duplicates dropped.
	 */
	public DisplayVoList<CardAccountDisplayVo> getGroupedCreditCards(boolean ifQuery) {
		return queryCardAccounts(ifQuery, null, new int[]{1}, true, true, true);
	}

	/**
	 * Returns one picker item per card account that the provider lists for this bank name. The
	 * title is the simplified bank name followed by a space and the card brand. Master, secondary
	 * and shared-limit flags each take a separate provider lookup per card.
	 */
	public List<BankCardItem> getSameBankCardList(String bankName) {
		List<BankCardItem> arrayList = new ArrayList();
		int bankIcon = BankIconLookup.bankIconRes(bankName);
		for (CardAccount cardAccount : ProviderLocator.getAccountProvider().listSameBankCardAccountByBankNameInWhiteList(bankName)) {
			BankCardItem bankCardItem = new BankCardItem();
			CreditCardAccount creditCardAccount = cardAccount.getCard();
			String simpleBankName = BankNameHelper.getSimpleBankName(bankName);
			String first = creditCardAccount.getCardBrand();
			String bankCode = creditCardAccount.getHouseHolder();
			BigDecimal bigDecimal = creditCardAccount.getCreditLimit();
			String limitUuid = creditCardAccount.getShareLimitGroupUuid();
			String groudUuid = creditCardAccount.getGroupUuid();
			long nAccountType = creditCardAccount.getSubAccountType();
			long cardId = cardAccount.getCardAccountId();
			boolean isM = ProviderLocator.getAccountProvider().isMasterCardAccount(cardId);
			boolean isS = ProviderLocator.getAccountProvider().isSecondaryCardAccount(cardId);
			boolean isSL = ProviderLocator.getAccountProvider().isInShareLimitGroup(cardId);
			bankCardItem.setCardAccountId(cardAccount.getCardAccountId());
			bankCardItem.setBankIcon(bankIcon);
			bankCardItem.setTitle(simpleBankName + " " + first);
			bankCardItem.setHouseHolder(bankCode);
			bankCardItem.setCreditLimit(bigDecimal);
			bankCardItem.setAccountType(nAccountType);
			bankCardItem.setMaster(isM);
			bankCardItem.setSecondary(isS);
			bankCardItem.setInShareLimitGroup(isSL);
			bankCardItem.setShareLimitGroupUuid(limitUuid);
			bankCardItem.setGroupUuid(groudUuid);
			arrayList.add(bankCardItem);
		}
		return arrayList;
	}

	/**
	 * Deletes a card and, only if deletion succeeds, sends a delete-account event whose bundle
	 * holds a CardIdVo under cardAccountId. Null and demo cards are ignored.
	 */
	public void removeCardAndNotify(CardAccountDisplayVo cardAccountDisplayVotemp) {
		if (cardAccountDisplayVotemp != null && !cardAccountDisplayVotemp.isDemo()) {
			boolean isSuccess = false;
			Bundle bundle = new Bundle();
			int tempCardType = cardAccountDisplayVotemp.getCardType();
			// Type 6 loans are removed only when the object really is a NetLoanDisPlayVo. Their
			// CardIdVo carries 0 and the string account id, while other cards carry their numeric
			// id and an empty string.
			if (tempCardType == 6) {
				if (cardAccountDisplayVotemp instanceof NetLoanDisPlayVo) {
					LoanManager instance = LoanManager.getInstance();
					NetLoanDisPlayVo loanDisPlayVo = (NetLoanDisPlayVo) cardAccountDisplayVotemp;
					if (instance.deleteAccount(loanDisPlayVo.getStringAccountId())) {
						isSuccess = true;
						bundle.putSerializable("cardAccountId", new CardIdVo(0L, loanDisPlayVo.getStringAccountId()));
					}
				}
			} else {
				if (ProviderLocator.getAccountProvider().deleteCard(cardAccountDisplayVotemp.getCardAccountId(), true)) {
					isSuccess = true;
					bundle.putSerializable("cardAccountId", new CardIdVo(cardAccountDisplayVotemp.getCardAccountId(), ""));
				}
				// The cached card page is removed whether or not the delete succeeded.
				getInstance().removeCardViewCache(cardAccountDisplayVotemp.getCardAccountId(), cardAccountDisplayVotemp.getServerGroupId(), cardAccountDisplayVotemp.getBankCode(), tempCardType);
			}
			if (isSuccess) {
				EventBus.send("com.beltezo.sms.deleteAccount", bundle);
			}
		}
	}

	public List<CardAccountDisplayVo> getDisplayCards() {
		return getDisplayCardList(true);
	}

	/**
	 * Returns a copy of the full card list without reminder, loan-ad and virtual entries. A null
	 * or empty list is returned unchanged.
	 */
	public List<CardAccountDisplayVo> getDisplayCardList(boolean ifQuery) {
		List<CardAccountDisplayVo> cardAccountDisplayVoList = getCardAccounts(ifQuery);
		if (CollectionUtils2.isCollectionEmpty(cardAccountDisplayVoList)) {
			return cardAccountDisplayVoList;
		}
		List<CardAccountDisplayVo> result = new ArrayList(cardAccountDisplayVoList);
		List<CardAccountDisplayVo> tempList = new ArrayList();
		for (int i = 0; i < cardAccountDisplayVoList.size(); i++) {
			if (cardAccountDisplayVoList.get(i) instanceof RemindCardAccountVo) {
				tempList.add(cardAccountDisplayVoList.get(i));
			}
			if (cardAccountDisplayVoList.get(i) instanceof LoanAdCardDisplayAccountVo) {
				tempList.add(cardAccountDisplayVoList.get(i));
			}
			if (cardAccountDisplayVoList.get(i).isVirtualCard() || (cardAccountDisplayVoList.get(i) instanceof VirtualCardDisplayAccountVo)) {
				tempList.add(cardAccountDisplayVoList.get(i));
			}
		}
		CollectionUtils2.removeAllFrom(result, tempList);
		return result;
	}

	public DisplayVoList<CardAccountDisplayVo> getCardAccounts(boolean isRefresh) {
		return queryCardAccounts(isRefresh, null, null, true, true, true);
	}

	/**
	 * Starts from the full filtered list. If VirtualCardManager has virtual cards, it first calls
	 * updateWith on the non-empty real list and then appends the virtual cards at the end.
	 */
	public synchronized DisplayVoList<CardAccountDisplayVo> getAllCardAccounts(boolean isRefresh) {
		DisplayVoList<CardAccountDisplayVo> tempVoList = new DisplayVoList();
		tempVoList.addAll(getCardAccounts(isRefresh));
		if (CollectionUtils2.isCollectionNotEmpty(VirtualCardManager.getInstance().getVirtualCards())) {
			if (CollectionUtils2.isCollectionNotEmpty(tempVoList)) {
				VirtualCardManager.getInstance().updateWith(tempVoList);
			}
			tempVoList.addAll(VirtualCardManager.getInstance().getVirtualCards());
		}
		return tempVoList;
	}

	/**
	 * Returns a fresh copy of the grouped credit-card list, so the caller's changes do not touch
	 * the list the query returned.
	 */
	public synchronized DisplayVoList<CardAccountDisplayVo> getCreditCardAccountList(boolean ifRefresh) {
		DisplayVoList<CardAccountDisplayVo> tempList = new DisplayVoList();
		tempList.addAll(getGroupedCreditCards(ifRefresh));
		return tempList;
	}

	/**
	 * Same filters as getCreditCardsFiltered with isBill fixed to true.
	 */
	public DisplayVoList<CardAccountDisplayVo> getCreditCardsNoLoan(boolean ifQuery) {
		return queryCardAccounts(ifQuery, null, new int[]{1}, false, false, true);
	}

	/**
	 * Credit cards of level 2 report this month's payout sum. Other credit cards report credit
	 * limit minus available limit, so 10000 with 6200 available gives 3800. Loans report their
	 * unpaid amount. Null and every other kind give zero.
	 */
	public BigDecimal getCardDebtAmount(CardAccountDisplayVo cardAccountDisplayVotemp) {
		if (cardAccountDisplayVotemp == null) {
			return BigDecimal.ZERO;
		}
		if (cardAccountDisplayVotemp instanceof CreditCardDisplayAccountVo) {
			CreditCardDisplayAccountVo creditCardDisplayAccountVo = (CreditCardDisplayAccountVo) cardAccountDisplayVotemp;
			BigDecimal creditLimit = BigDecimalUtil.parse(creditCardDisplayAccountVo.getCreditLimit());
			BigDecimal availableLimit = MoneyFormatUtil.parseAmount(BigDecimalUtil.normalize(creditCardDisplayAccountVo.getAvailableLimit()));
			if (creditCardDisplayAccountVo.getCardLevel() == 2) {
				return MoneyFormatUtil.parseAmount(creditCardDisplayAccountVo.getCurrentMonthPayoutSum());
			}
			return creditLimit.subtract(availableLimit);
		} else if (cardAccountDisplayVotemp instanceof NetLoanDisPlayVo) {
			return BigDecimal.valueOf(((NetLoanDisPlayVo) cardAccountDisplayVotemp).getNotPayAmount());
		} else {
			return BigDecimal.ZERO;
		}
	}

	/**
	 * Groups non-virtual type 1 cards by their share-limit group uuid, leaving out cards whose
	 * bank name matches BankNameHelper.isFenqileApp. The result has the map shape that
	 * syncCardGroupLimits takes.
	 */
	public Map<String, List<CreditCardDisplayAccountVo>> groupCreditCardsByShareLimit(List<CardAccountDisplayVo> cardAccountDisplayVoList) {
		Map<String, List<CreditCardDisplayAccountVo>> map = new ConcurrentHashMap();
		List arrayList = cardAccountDisplayVoList;
		arrayList = Collections.synchronizedList(arrayList);
		if (CollectionUtils2.isCollectionEmpty(arrayList)) {
			return map;
		}
		for (CardAccountDisplayVo cardAccountDisplayVotemp : (List<CardAccountDisplayVo>) arrayList) {
			if (1 == cardAccountDisplayVotemp.getCardType()
					&& !BankNameHelper.isFenqileApp(cardAccountDisplayVotemp.getBankName())
					&& !cardAccountDisplayVotemp.isVirtualCard()) {
				CreditCardDisplayAccountVo creditCardDisplayAccountVo = (CreditCardDisplayAccountVo) cardAccountDisplayVotemp;
				// The uuid is used as a ConcurrentHashMap key, and that map rejects null keys.
				// Every included card therefore needs a non-null share-limit group uuid.
				String shareLimitGroupUuid = cardAccountDisplayVotemp.getBankCard().getShareLimitGroupUuid();
				List<CreditCardDisplayAccountVo> list = map.get(shareLimitGroupUuid);
				if (list == null) {
					list = new ArrayList();
					map.put(shareLimitGroupUuid, list);
				}
				list.add(creditCardDisplayAccountVo);
			}
		}
		return map;
	}
}
