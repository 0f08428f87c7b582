/*
 * Dialog-styled activity that lets the user pick cards of one bank to form a shared-limit group or
 * a master/secondary card binding, or to edit an existing group of either kind. The launch mode
 * arrives in the KeyRequestFrom extra and is held in requestFrom, which chooses the title, the
 * sort order, how taps behave and what the confirm button saves. The master-card flow changes that
 * mode part-way through, moving from a first list (pick the master) to a second list (pick
 * secondaries) and back. Both lists are built over the single cardItems list, whose selected,
 * master and originally-selected flags hold the choice until confirmSelection writes changes
 * through the account provider and posts an update event. Existing group keys are read once at
 * start so that newly generated group ids don't clash with them.
 */
package com.beltezo.sms.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenritra.base.ui.base.BaseActivity;
import com.beltezo.sms.pro.huawei.R;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AccountSummary;
import unnamed.AppPrefs;
import unnamed.BankCardItem;
import unnamed.CardAccountService;
import unnamed.CollectionUtils2;
import unnamed.DialogUtils2;
import unnamed.DialogUtils3;
import unnamed.EventBus;
import unnamed.ProviderLocator;
import unnamed.ThreadUtil;
import unnamed.TimeUtil;
import unnamed.ToastUtils;
import unnamed.ViewUtils;

/**
 * Acts as the item-click listener for both card lists, so onItemClick reads the mode from the
 * tapped list's adapter rather than from the activity.
 */
public class ShareLimitBankCardDialogActivity
        extends BaseActivity
        implements AdapterView.OnItemClickListener {

    private TextView titleText;
    private TextView rightText;
    private ImageButton backButton;
    private ViewGroup container;
    private ListView shareLimitListView;
    private ListView masterSecondListView;

    private String bankName;
    /**
     * Current mode; starts as the launch extra, and in the master-card flow it switches between
     * RequestFromMasterSecondCard and RequestFromMasterCard as the user moves between the two
     * lists.
     */
    private String requestFrom;
    /**
     * Id of the card the page was opened for. For group entries it is the group's first id, which
     * for a master/secondary group is the master card. Zero means the extras were unusable.
     */
    private long accountId;
    private AccountSummary shareLimitGroupItem;
    /**
     * Cards of the same bank. This one list is sorted in place and handed to every adapter created
     * here, so flags set on its items are shared by both lists.
     */
    private List<BankCardItem> cardItems = new ArrayList<BankCardItem>();
    /**
     * Group ids that existed when the page opened; used only to keep newly generated ids unique.
     */
    private List<String> shareLimitCardGroupKeys;
    private List<String> masterSecondCardGroupKeys;
    /**
     * The inconsistent-amount tip dialog, kept so finishWithUpdate can dismiss it.
     */
    private Dialog dialog;
    /**
     * shareLimitView stays in the container for the page's life and is only hidden while the
     * second list shows; masterSecondView is inflated anew on each entry to secondary selection
     * and removed on the way back.
     */
    private View shareLimitView;
    private View masterSecondView;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        statusBarDisabled = true;
        super.onCreate(saveInstanceState);
        setContentView(R.layout.share_limit_bankcard_dialog_activity);
        // The steps run in this order because initData writes to titleText and rightText, which
        // initViews looks up, and the listeners need rightText and backButton to exist. When
        // parsing fails, a parameter-error toast is shown and the page closes before any view is
        // built.
        if (parseIntentExtras()) {
            initWindow();
            initViews();
            initData();
            bindClickListeners();
        } else {
            ToastUtils.show("参数异常");
            finish();
        }
    }

    /**
     * Returns true only when a non-zero account id was found. Group entries take it from the
     * serialized AccountSummary and fail if that extra is absent; the other entries read
     * KeyAccountId, which defaults to 0 and so also fails when missing.
     */
    private boolean parseIntentExtras() {
        boolean successParsed = false;
        Intent intent = getIntent();
        requestFrom = intent.getStringExtra("KeyRequestFrom");
        if ("requestFromShareLimitGroupItem".equalsIgnoreCase(requestFrom)
                || "requestFromMasterSecondGroupItem".equalsIgnoreCase(requestFrom)) {
            shareLimitGroupItem =
                    (AccountSummary) intent.getSerializableExtra("KeyShareLimitGroupItem");
            if (shareLimitGroupItem == null) {
                return false;
            }
            // For a master/secondary group the first id is the master card, the same order
            // applyMasterSecondCheckState relies on.
            accountId = shareLimitGroupItem.getAccountIds().get(0);
            bankName = intent.getStringExtra("KeyBankName");
        } else {
            accountId = intent.getLongExtra("KeyAccountId", 0L);
            bankName = intent.getStringExtra("KeyBankName");
        }
        successParsed = accountId != 0L ? true : false;
        return successParsed;
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.back_imgbtn);
        titleText = (TextView) findViewById(R.id.title_tv);
        rightText = (TextView) findViewById(R.id.right_tv);
        container = (ViewGroup) findViewById(R.id.share_limit_bank_card_container);
    }

    private void initData() {
        // 根据入口不同来改变页面的title
        updateTitleAndButton();
        // The check-state passes below match ids against this list, so it must be loaded first.
        cardItems = CardAccountService.getInstance().getSameBankCardList(bankName);
        // Only the two group-item entries have existing members to pre-check; new-group entries
        // start with nothing selected.
        if ("requestFromShareLimitGroupItem".equalsIgnoreCase(requestFrom)) {
            applyShareGroupCheckState();
        } else if ("requestFromMasterSecondGroupItem".equalsIgnoreCase(requestFrom)) {
            applyMasterSecondCheckState();
        }
        // Runs after the check-state passes, so the first list is built with the pre-checked flags
        // already set.
        initShareLimitList();
        // Both key lists are copies taken now; ids written to the provider later are not seen by
        // the id generators.
        shareLimitCardGroupKeys =
                new ArrayList<String>(ProviderLocator.getAccountProvider().getShareLimitCardGroup().keySet());
        masterSecondCardGroupKeys =
                new ArrayList<String>(ProviderLocator.getAccountProvider().getMasterSecondCardGroup().keySet());
    }

    private void initWindow() {
        Window window = DialogUtils2.setupDialogWindow(this);
        // 设置点击window以外区域可关闭页面
        setFinishOnTouchOutside(true);
        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.dialogWindowAnim);
    }

    private void bindClickListeners() {
        rightText.setOnClickListener(v -> onRightTextClick(v));
        backButton.setOnClickListener(v -> onBackClick(v));
    }

    /**
     * Sets title and confirm text from requestFrom. Master-card selection hides the confirm text
     * because tapping a card moves the flow on; the multi-select modes show it as the confirm
     * action. Any other value leaves both views as the layout defines them.
     */
    private void updateTitleAndButton() {
        if ("RequestFromMasterSecondCard".equalsIgnoreCase(requestFrom)) {
            titleText.setText("请选择主卡");
            ViewUtils.hide(rightText);
        } else if ("requestFromMasterSecondGroupItem".equalsIgnoreCase(requestFrom)
                || "RequestFromMasterCard".equalsIgnoreCase(requestFrom)) {
            titleText.setText("请选择副卡");
            rightText.setText("确定");
            ViewUtils.show(rightText);
        } else if ("RequestFromShareLimit".equalsIgnoreCase(requestFrom)
                || "requestFromShareLimitGroupItem".equalsIgnoreCase(requestFrom)) {
            titleText.setText("请选择共享卡");
            rightText.setText("确定");
            ViewUtils.show(rightText);
        }
    }

    /**
     * 初始化主副卡绑定时的View更新
     */
    private void switchToMasterSecondCard() {
        // 更新标题显示为“请选择副卡”
        requestFrom = "RequestFromMasterCard";
        // requestFrom changes first so the title, the comparator below and later confirm and close
        // handling all follow secondary-card mode.
        updateTitleAndButton();
        masterSecondView = LayoutInflater.from(activityContext)
                .inflate(R.layout.share_limit_second_card_group_view, null);
        masterSecondListView =
                (ListView) masterSecondView.findViewById(R.id.share_limit_bank_card_lv);
        // Re-sorts the shared list by master/secondary membership. The new adapter gets the fixed
        // RequestFromMasterCard mode, so taps on this list toggle secondary selection.
        Collections.sort(cardItems, new ShareLimitComparator(requestFrom));
        ShareLimitBankCardAdapter adapter = new ShareLimitBankCardAdapter(
                activityContext, cardItems, "RequestFromMasterCard", accountId);
        masterSecondListView.setAdapter(adapter);
        masterSecondListView.setOnItemClickListener(this);
        // Added on top of shareLimitView; the slide animation then hides the first list.
        container.addView(masterSecondView);
        // 实现动画的切换
        slideRightTransition(shareLimitView, masterSecondView);
    }

    /**
     * 切换到下一个View时两个View的动画
     */
    private void slideRightTransition(final View toBeGoneLayout, final View toBeVisibleLayout) {
        Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.view_right_in);
        inAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the second list has slid in, if its adapter counts every card as
                // unavailable, a toast says no card qualifies and the confirm text is greyed and
                // made inert. The check always reads masterSecondListView, so this transition fits
                // only the entry into secondary selection.
                if (((ShareLimitBankCardAdapter) masterSecondListView.getAdapter())
                        .getUnavailableCount() == cardItems.size()) {
                    ToastUtils.show("没有符合条件的卡片");
                    rightText.setTextColor(activityContext.getResources()
                            .getColor(R.color.editText_hint));
                    rightText.setOnClickListener(null);
                }
            }
        });
        Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.view_right_out);
        outAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Set to GONE rather than removed, which keeps the first list and its adapter for
                // the way back.
                toBeGoneLayout.setVisibility(View.GONE);
            }
        });
        toBeVisibleLayout.startAnimation(inAnim);
        toBeGoneLayout.startAnimation(outAnim);
    }

    /**
     * 返回上一个View时两个View的动画
     */
    private void slideLeftTransition(final View toBeGoneLayout, final View toBeVisibleLayout) {
        Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.view_left_in);
        inAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible at animation start because the first list was set to GONE when it
                // slid out.
                toBeVisibleLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.view_left_out);
        outAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removed only once the slide-out ends; the next entry to secondary selection
                // inflates a fresh view.
                container.removeView(toBeGoneLayout);
            }
        });
        toBeVisibleLayout.startAnimation(inAnim);
        toBeGoneLayout.startAnimation(outAnim);
    }

    /**
     * Builds the first list in the launch mode; its adapter keeps that mode even after requestFrom
     * later changes.
     */
    private void initShareLimitList() {
        shareLimitView = LayoutInflater.from(activityContext)
                .inflate(R.layout.share_limit_bank_card_lv_view, null);
        shareLimitListView =
                (ListView) shareLimitView.findViewById(R.id.share_limit_bank_card_lv);
        Collections.sort(cardItems, new ShareLimitComparator(requestFrom));
        ShareLimitBankCardAdapter adapter = new ShareLimitBankCardAdapter(
                activityContext, cardItems, requestFrom, accountId);
        shareLimitListView.setAdapter(adapter);
        shareLimitListView.setOnItemClickListener(this);
        container.addView(shareLimitView);
    }

    /**
     * Matches each group id to a loaded card: index 0 becomes the master, later ids become
     * selected secondaries. The Originally flags record the starting state so collectSelectedCards
     * can report only changes. Ids with no loaded card are skipped, and the break stops at the
     * first card with that id. Example: ids [7, 9, 12] mark card 7 as master and cards 9 and 12 as
     * selected.
     */
    private void applyMasterSecondCheckState() {
        List<Long> myAccountIds = shareLimitGroupItem.getAccountIds();
        for (int i = 0; i < myAccountIds.size(); i++) {
            for (BankCardItem item : cardItems) {
                if (item.getAccountId() == (long) myAccountIds.get(i)) {
                    if (i == 0) {
                        // 第一个为主卡
                        item.setMasterCard(true);
                        item.setOriginallyMasterCard(true);
                    } else {
                        item.setSelected(true);
                        item.setOriginallySelected(true);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Same matching for a shared-limit group, where every member, the first included, becomes
     * selected and originally selected.
     */
    private void applyShareGroupCheckState() {
        List<Long> myAccountIds = shareLimitGroupItem.getAccountIds();
        for (long eachId : myAccountIds) {
            for (BankCardItem item : cardItems) {
                if (item.getAccountId() == eachId) {
                    item.setSelected(true);
                    item.setOriginallySelected(true);
                    break;
                }
            }
        }
    }

    /**
     * 生成主副卡组合id
     */
    private String generateMasterSecondGroupId() {
        // Draws ids until one is absent from the master/secondary key snapshot; the loop ends on
        // the first unused value TimeUtil returns.
        String groupId = "";
        do {
            groupId = TimeUtil.generateId();
        } while (masterSecondCardGroupKeys.contains(groupId));
        return groupId;
    }

    /**
     * 生成共享额度组合id
     */
    private String generateShareGroupId() {
        // Same loop checked against the shared-limit key snapshot.
        String groupId = "";
        do {
            groupId = TimeUtil.generateId();
        } while (shareLimitCardGroupKeys.contains(groupId));
        return groupId;
    }

    /**
     * In secondary selection, closing returns to master selection instead of leaving: the mode
     * goes back, the confirm text is hidden, the second list slides away, and every item gets the
     * back-to-master flag before the first list is redrawn. In any other mode the page finishes
     * with the dialog exit animation.
     */
    @Override
    public void closeActivity() {
        if ("RequestFromMasterCard".equalsIgnoreCase(requestFrom)) {
            requestFrom = "RequestFromMasterSecondCard";
            updateTitleAndButton();
            slideLeftTransition(masterSecondView, shareLimitView);
            for (BankCardItem item : cardItems) {
                item.setBackToMasterSelection(true);
            }
            ((ShareLimitBankCardAdapter) shareLimitListView.getAdapter())
                    .notifyDataSetChanged();
        } else {
            this.finish();
            overridePendingTransition(R.anim.dialog_in, R.anim.dialog_out);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after a successful onCreate, so the first list exists. When its adapter reports
        // every card unavailable, confirm is greyed and its listener detached so nothing can be
        // saved.
        if (((ShareLimitBankCardAdapter) shareLimitListView.getAdapter())
                .getUnavailableCount() == cardItems.size()) {
            ToastUtils.show("没有符合条件的卡片");
            rightText.setTextColor(activityContext.getResources()
                    .getColor(R.color.editText_hint));
            rightText.setOnClickListener(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BankCardItem item = (BankCardItem) parent.getItemAtPosition(position);
        ImageView iconSelectingIv = (ImageView) view.findViewById(R.id.icon_selecting_iv);
        // The mode is taken from the tapped list's adapter because requestFrom may already
        // describe the other list.
        String shareLimitViewType =
                ((ShareLimitBankCardAdapter) parent.getAdapter()).getRequestFrom();
        // In the multi-select modes a tap toggles the selected flag and swaps the check icon in
        // place, without redrawing the list. Cards the adapter marks unselectable only show a
        // toast saying they already share a limit with other cards.
        if ("RequestFromShareLimit".equalsIgnoreCase(shareLimitViewType)
                || "RequestFromMasterCard".equalsIgnoreCase(shareLimitViewType)
                || "requestFromShareLimitGroupItem".equalsIgnoreCase(shareLimitViewType)
                || "requestFromMasterSecondGroupItem".equalsIgnoreCase(shareLimitViewType)) {
            if (item.isSelectable()) {
                if (item.isSelected()) {
                    iconSelectingIv.setBackgroundResource(R.drawable.check_off_circle);
                    item.setSelected(false);
                } else {
                    iconSelectingIv.setBackgroundResource(R.drawable.check_on_circle);
                    item.setSelected(true);
                }
            } else {
                ToastUtils.show("这张卡片已与其他卡片共享额度啦");
            }
        } else if ("RequestFromMasterSecondCard".equalsIgnoreCase(shareLimitViewType)) {
            // 主副卡绑定
            if (item.isSelectable()) {
                // 可选的卡片才能设为主卡并进入下一步
                item.setMasterCard(true);
                // 保证每次只能有一张主卡
                for (int i = 0; i < parent.getAdapter().getCount(); i++) {
                    BankCardItem cardItem =
                            (BankCardItem) parent.getAdapter().getItem(i);
                    // Only selectable items lose the master flag; unselectable ones keep theirs.
                    // Example: tapping position 2 of four selectable cards leaves item 2 as the
                    // only master among them.
                    if (cardItem.isSelectable() && i != position) {
                        cardItem.setMasterCard(false);
                    }
                }
                ((ShareLimitBankCardAdapter) parent.getAdapter())
                        .notifyDataSetChanged();
                // Each valid tap on the first list opens the secondary list with the chosen
                // master.
                switchToMasterSecondCard();
            } else {
                ToastUtils.show("这张卡片已与其他卡片共享额度啦");
            }
        }
    }

    private void onBackClick(View v) {
        // Routes the header back button through the activity's normal back handling.
        onBackPressed();
    }

    private void onRightTextClick(View v) {
        confirmSelection();
    }

    /**
     * Acts on the mode currently in requestFrom. RequestFromMasterSecondCard has no branch, since
     * its confirm text is hidden and a tap advances instead.
     */
    private void confirmSelection() {
        if ("RequestFromShareLimit".equalsIgnoreCase(requestFrom)) {
            List<BigDecimal> amountList = new ArrayList<BigDecimal>();
            for (BankCardItem item : cardItems) {
                if (item.isSelected()) {
                    amountList.add(item.getLimitAmount());
                }
            }
            // With nothing selected only a toast is shown and the page stays open.
            if (CollectionUtils2.isCollectionNotEmpty(amountList)) {
                // The tip is offered only while AppPrefs reports it unseen, and it is marked seen
                // before the dialog opens, so every later confirmation saves directly.
                if (!AppPrefs.isShareLimitTipShown()) {
                    // After an ascending sort the first and last entries are the lowest and
                    // highest limits. compareTo ignores BigDecimal scale, so 5000 and 5000.00
                    // count as equal. Example: 5000 and 8000 differ, so the tip opens and saving
                    // waits for its button.
                    Collections.sort(amountList);
                    if (amountList.get(0).compareTo(amountList.get(amountList.size() - 1)) != 0) {
                        AppPrefs.markShareLimitTipShown();
                        ThreadUtil.runOnMain(
                                () -> showInconsistentAmountDialog());
                    } else {
                        saveShareLimitGroup();
                        finish();
                    }
                } else {
                    saveShareLimitGroup();
                    finish();
                }
            } else {
                ToastUtils.show("您还没有选择卡片");
            }
        } else if ("requestFromShareLimitGroupItem".equalsIgnoreCase(requestFrom)) {
            // Both group-item modes save only the differences from the starting state; keeping no
            // card turns the save into a delete or an unbind that needs confirming first.
            List<Long> selectedCardId = new ArrayList<Long>();
            List<Long> unSelectedCardId = new ArrayList<Long>();
            int selectedCount =
                    collectSelectedCards(selectedCardId, unSelectedCardId);
            if (selectedCount > 0) {
                saveShareLimitGroupRelations(selectedCardId, unSelectedCardId);
                finish();
            } else {
                // 一张卡片都未保留时，相当于删除此共享额度组合
                ThreadUtil.runOnMain(
                        () -> showDeleteShareGroupDialog(selectedCardId, unSelectedCardId));
            }
        } else if ("requestFromMasterSecondGroupItem".equalsIgnoreCase(requestFrom)) {
            List<Long> selectedCardId = new ArrayList<Long>();
            List<Long> unSelectedCardId = new ArrayList<Long>();
            int selectedCount =
                    collectSelectedCards(selectedCardId, unSelectedCardId);
            if (selectedCount > 0) {
                saveMasterSecondRelations(selectedCardId, unSelectedCardId);
                finish();
            } else {
                // 没有保留副卡，则相当于解除绑定，清除该张卡的主副卡标识
                ThreadUtil.runOnMain(
                        () -> showUnbindSecondCardDialog(selectedCardId, unSelectedCardId));
            }
        } else if ("RequestFromMasterCard".equalsIgnoreCase(requestFrom)) {
            // A new master/secondary group needs at least one secondary; the master is the item
            // flagged in the first list.
            int selectedCards = 0;
            for (BankCardItem item : cardItems) {
                if (item.isSelected()) {
                    selectedCards++;
                }
            }
            if (selectedCards > 0) {
                saveMasterCardRelations();
                finish();
            } else {
                ToastUtils.show("您还没有选择副卡");
            }
        }
    }

    /**
     * Fills the two lists with ids of selectable cards that were added or removed relative to
     * their starting flags, and returns how many selectable cards are selected now. Unselectable
     * cards are ignored. Example: originally A and B, now B and C: the selected list gets C, the
     * unselected list gets A, and 2 is returned.
     */
    private int collectSelectedCards(List<Long> selectedCardId, List<Long> unSelectedCardId) {
        // 选中的卡片数目
        int selectedCount = 0;
        for (BankCardItem item : cardItems) {
            if (item.isSelectable()) {
                if (item.isSelected()) {
                    selectedCount++;
                }
                if (item.isSelected() && !item.isOriginallySelected()) {
                    selectedCardId.add(item.getAccountId());
                } else if (!item.isSelected() && item.isOriginallySelected()) {
                    unSelectedCardId.add(item.getAccountId());
                }
            }
        }
        return selectedCount;
    }

    /**
     * 保存主副卡关联
     */
    private void saveMasterCardRelations() {
        // One new id is shared by the master and its secondaries. The master is handled in its own
        // branch, so its selected flag is not consulted, and only it is written as master.
        String masterSecondGroupId = generateMasterSecondGroupId();
        for (BankCardItem item : cardItems) {
            if (item.isMasterCard()) {
                ProviderLocator.getAccountProvider()
                        .updateCardAccountRelationByCardAccountId(masterSecondGroupId, item.getAccountId());
                ProviderLocator.getAccountProvider().updateCardAccountMasterCard(item.getAccountId(), true, false);
            } else if (item.isSelected()) {
                ProviderLocator.getAccountProvider()
                        .updateCardAccountRelationByCardAccountId(masterSecondGroupId, item.getAccountId());
            }
        }
        ToastUtils.show("设置主副卡成功");
        // Posted after all writes so listeners read the finished relations.
        EventBus.send("com.beltezo.sms.updateAccount");
    }

    /**
     * 保存副卡候选页的变化，仅仅是副卡的选中和未选中
     */
    private void saveMasterSecondRelations(
            List<Long> selectedCardId, List<Long> unSelectedCardId) {
        // Removed cards get an empty relation first, then added cards join the existing group's
        // code.
        for (long ids : unSelectedCardId) {
            ProviderLocator.getAccountProvider().updateCardAccountRelationByCardAccountId("", ids);
        }
        for (long ids : selectedCardId) {
            ProviderLocator.getAccountProvider().updateCardAccountRelationByCardAccountId(
                    shareLimitGroupItem.getCode(), ids);
        }
        ToastUtils.show("设置主副卡成功");
        EventBus.send("com.beltezo.sms.updateAccount");
    }

    /**
     * 保存新建的共享额度组合
     */
    private void saveShareLimitGroup() {
        // Every selected card gets the same freshly generated group id.
        String shareLimitGroupId = generateShareGroupId();
        for (BankCardItem item : cardItems) {
            if (item.isSelected()) {
                ProviderLocator.getAccountProvider().updateCardAccountShareLimitGroupByCardAccountId(
                        shareLimitGroupId, item.getAccountId());
            }
        }
        ToastUtils.show("设置成功，资产已校准");
        EventBus.send("com.beltezo.sms.updateAccount");
    }

    /**
     * 保存共享额度组候选页的变化，仅仅是共享卡的选中和未选中
     */
    private void saveShareLimitGroupRelations(
            List<Long> selectedCardId, List<Long> unSelectedCardId) {
        // Same removal-then-addition order as the master/secondary save, applied to the
        // shared-limit group field.
        for (long ids : unSelectedCardId) {
            ProviderLocator.getAccountProvider()
                    .updateCardAccountShareLimitGroupByCardAccountId("", ids);
        }
        for (long ids : selectedCardId) {
            ProviderLocator.getAccountProvider().updateCardAccountShareLimitGroupByCardAccountId(
                    shareLimitGroupItem.getCode(), ids);
        }
        ToastUtils.show("设置成功，资产已校准");
        EventBus.send("com.beltezo.sms.updateAccount");
    }

    /**
     * 比较器，用于卡片的排序 排序规则：
     *  1、按入口取对应的组合标记，未标记的在前，已标记的在后 2、额度高的在前 3、额度相同时按排序值升序
     */
    public static class ShareLimitComparator implements Comparator<BankCardItem>,
            Serializable {

        private final String requestFrom;

        public ShareLimitComparator(String requestFrom) {
            this.requestFrom = requestFrom;
        }

        @Override
        public int compare(BankCardItem left, BankCardItem right) {
            boolean isLeftChecked = true;
            boolean isRightChecked = true;
            if ("requestFromShareLimitGroupItem".equalsIgnoreCase(requestFrom)
                    || "RequestFromShareLimit".equalsIgnoreCase(requestFrom)) {
                isLeftChecked = left.isInShareLimitGroup();
                isRightChecked = right.isInShareLimitGroup();
            } else if ("requestFromMasterSecondGroupItem".equalsIgnoreCase(
                    requestFrom)
                    || "RequestFromMasterCard".equalsIgnoreCase(requestFrom)) {
                isLeftChecked = left.isInMasterSecondGroup();
                isRightChecked = right.isInMasterSecondGroup();
            }
            if (isLeftChecked == isRightChecked) {
                BigDecimal amountLeft = left.getLimitAmount();
                BigDecimal amountRight = right.getLimitAmount();
                if (amountLeft.compareTo(amountRight) == 0) {
                    return Long.valueOf(left.getOrderKey())
                            .compareTo(Long.valueOf(right.getOrderKey()));
                } else {
                    return amountRight.compareTo(amountLeft);
                }
            } else {
                // A positive result places a marked left card after an unmarked right one.
                return isLeftChecked ? 1 : -1;
            }
        }
    }

    /**
     * 按账户id打开
     */
    public static void startForAccount(
            Context context, long accountId, String bankName, String requestFrom) {
        // Sets the extras parseIntentExtras reads for the non-group modes; an accountId of 0 makes
        // the page close at once.
        Intent intent = new Intent(context, ShareLimitBankCardDialogActivity.class);
        intent.putExtra("KeyAccountId", accountId);
        intent.putExtra("KeyBankName", bankName);
        intent.putExtra("KeyRequestFrom", requestFrom);
        context.startActivity(intent);
    }

    /**
     * 按已有的组合打开
     */
    public static void startForGroupItem(
            Context context,
            AccountSummary shareLimitGroupItem,
            String bankName,
            String requestFrom) {
        // The summary travels as a Serializable extra and is read back only when requestFrom is
        // one of the two group-item modes.
        Intent intent = new Intent(context, ShareLimitBankCardDialogActivity.class);
        intent.putExtra("KeyShareLimitGroupItem", shareLimitGroupItem);
        intent.putExtra("KeyBankName", bankName);
        intent.putExtra("KeyRequestFrom", requestFrom);
        context.startActivity(intent);
    }

    private void showUnbindSecondCardDialog(
            final List<Long> selectedCardId, final List<Long> unSelectedCardId) {
        // Only the confirm button acts; cancel and the extra view listener do nothing.
        DialogUtils3.showConfirmDialog(activityContext, "解除主副卡绑卡关系",
                "解除主副卡绑定关系后，原关联卡片都会成为独立的信用卡。确定解除吗？", "确定", "取消",
                (dialog, which) -> unbindAndFinish(selectedCardId, unSelectedCardId, dialog,
                        which),
                (dialog, which) -> ignoreDialogCancel(dialog, which), view -> ignoreClick(view));
    }

    private static void ignoreDialogCancel(DialogInterface dialog, int which) {
        // do nothing;
    }

    private static void ignoreClick(View view) {
        // do nothing;
    }

    private void unbindAndFinish(
            List<Long> selectedCardId,
            List<Long> unSelectedCardId,
            DialogInterface dialogInterface,
            int which) {
        saveMasterSecondRelations(selectedCardId, unSelectedCardId);
        // After the diffs are saved, the relation of the master card itself, the group's first id,
        // is removed.
        ProviderLocator.getAccountProvider().removeMasterCardRelation(accountId);
        dialogInterface.dismiss();
        finish();
    }

    private void showDeleteShareGroupDialog(
            final List<Long> selectedCardId, final List<Long> unSelectedCardId) {
        // Only the confirm button acts; with no card kept, confirming clears the whole group.
        DialogUtils3.showConfirmDialog(activityContext, "删除共享额度组合", "确定删除共享额度组合吗？", "确定",
                "取消", (dialog, which) -> applyAndFinish(selectedCardId, unSelectedCardId, dialog,
                        which),
                (dialog, which) -> ignoreDialogClick(dialog, which), view -> ignoreViewClick(view));
    }

    private static void ignoreViewClick(View view) {
        // do nothing;
    }

    private static void ignoreDialogClick(DialogInterface dialog, int which) {
        // do nothing;
    }

    private void applyAndFinish(
            List<Long> selectedCardId,
            List<Long> unSelectedCardId,
            DialogInterface dialogInterface,
            int which) {
        // With nothing selected, every originally selected selectable card is in unSelectedCardId,
        // so each one is cleared from the group.
        saveShareLimitGroupRelations(selectedCardId, unSelectedCardId);
        dialogInterface.dismiss();
        finish();
    }

    private void showInconsistentAmountDialog() {
        // The tip's single button saves the new group; the dialog reference is kept so it can be
        // dismissed there.
        dialog = DialogUtils3
                .showTipDialog(activityContext, "提示",
                        "您勾选的卡片额度不一致，如要继续，账本助手将取其中最高的额度为共享额度",
                        "我知道了", view -> finishWithUpdate(view), true, null);
    }

    private void finishWithUpdate(View view) {
        // The group is saved before the dialog is dismissed and the page finishes.
        saveShareLimitGroup();
        if (dialog != null) {
            dialog.dismiss();
        }
        finish();
    }
}
