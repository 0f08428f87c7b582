/*
 * Lets the user group credit cards into primary/secondary relations, edit them on screen, and save
 * only the changes. relationGroups maps a group key to its cards, with the empty key holding
 * unlinked cards; each card's group key and primary flag are edited in place, and those same
 * objects back the on-screen adapters. workingCards is a snapshot taken at load time, and
 * hasUnsavedChanges and saveRelations compare it with the edited cards by id. Each relation is one
 * inflated view in workspace, with its own SecondaryCardAdapter and listeners. Results from the
 * add-primary and add-secondary screens come back through onActivityResult, and SaveTask writes
 * changes on a background thread before closing.
 */
package com.beltezo.sms.ui.message.mastersecondarycard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.ui.base.BaseActivity;
import com.beltezo.sms.pro.huawei.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AlertDialog2;
import unnamed.AppContextHolder;
import unnamed.BankIconLookup;
import unnamed.BaseObserver;
import unnamed.CardAccount;
import unnamed.CardNameUtil;
import unnamed.CollectionUtils2;
import unnamed.CreditCardAccount;
import unnamed.EventBus;
import unnamed.ListViewHelper;
import unnamed.PageTracker;
import unnamed.ProviderLocator;
import unnamed.ValueHolder3;
import unnamed.StringUtils;
import unnamed.TaskScheduler;
import unnamed.TimeUtil;
import unnamed.DateUtils;
import unnamed.TitleBarHelper;
import unnamed.ToastUtils;

/**
 * Screen for setting primary and secondary cards, reachable through the router path below; it
 * handles its own button clicks and the adapters' delete requests.
 */
@Route(path = "/app/SettingMasterSecondCardActivity")
public class SettingMasterSecondCardActivity extends BaseActivity implements View.OnClickListener,
        SecondaryCardAdapter.OnDeleteListener {
    /**
     * Set to the activity itself, so the dialogs, inflater lookup and screen launches all use this
     * activity as their context.
     */
    public Context context = this;

    public LayoutInflater inflater;
    public LinearLayout workspace;
    public Button rightButton;
    public Button doneButton;
    public TextView loadingText;
    public TextView noMoreCardText;
    public Button addMasterButton;
    public ImageView emptyImage;
    /**
     * Cards grouped by group key, loaded in initData; the empty-string key holds cards that belong
     * to no relation. Until initData runs this is null, so any method that reads it must wait
     * until then.
     */
    public Map<String, List<CardAccount>> relationGroups = null;
    /**
     * Copies of each card's id, group key and primary flag as they were at load time; the live
     * cards are never compared against themselves, only against this snapshot.
     */
    public List<CardAccount> workingCards;

    /**
     * Adds the page name to the parameters the base activity collects for this page.
     */
    @Override
    public void initPageParams(Map<String, String> pageParams) {
        pageParams.put("ActivityName", "SettingMasterSecondCardActivity");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_master_second_card_activity);

        // The inflater must be ready before initData, because addRelationView inflates one view
        // per relation.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        new TitleBarHelper(this);

        // The order matters: views are looked up before listeners are bound and before initData
        // fills and shows them.
        findViews();

        bindClickListeners();

        initData();

        PageTracker.track(AppContextHolder.getContext());
    }

    /**
     * 返回按钮
     */
    public Button backButton;

    /**
     * 标题
     */
    public TextView titleText;

    /**
     * Binds the title bar, the relation container and the status widgets; every later method
     * assumes these fields are set.
     */
    public final void findViews() {
        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.title_tv);
        rightButton = findViewById(R.id.right_btn);
        workspace = findViewById(R.id.workspace);
        doneButton = findViewById(R.id.done_btn);
        addMasterButton = findViewById(R.id.add_master_btn);
        emptyImage = findViewById(R.id.listview_empty_iv);
        loadingText = findViewById(R.id.loading_tv);
        noMoreCardText = findViewById(R.id.no_more_card_tv);
    }

    /**
     * Routes the four buttons to onClick in this activity, which dispatches on the view id.
     */
    public final void bindClickListeners() {
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        addMasterButton.setOnClickListener(this);
    }

    /**
     * Called by a relation's adapter when a card row asks to be deleted; nothing changes until the
     * user confirms the dialog.
     */
    @Override
    public void onDelete(final ListView listView, final int position) {
        AlertDialog2.DialogBuilder builder = new AlertDialog2.DialogBuilder(context);

        builder.setTitle("确定解除关联？").setMessage("解除关联之后，此卡会成为独立的信用卡。");

        builder.setPositiveButton("确认", (dialog, which) -> unlinkCard(listView, position, dialog, which));

        builder.setNegativeButton("取消", null).show();
    }

    /**
     * Detaches one card from its relation. The card gets an empty group key, loses its primary
     * flag and moves into the unlinked group. The relation's view and map entry are dropped once
     * no card is left in it.
     */
    private void unlinkCard(ListView listView, int position, DialogInterface dialog, int which) {

        SecondaryCardAdapter adapter = (SecondaryCardAdapter) listView.getAdapter();
        CardAccount card = adapter.getItem(position);
        String relationKey = card.getCreditCardAccount().getGroupUuid();
        // The primary flag is read before it is cleared, so the code can still tell whether the
        // relation just lost its primary card.
        boolean wasPrimary = card.getCreditCardAccount().isPrimaryCard();
        card.getCreditCardAccount().setGroupUuid("");
        card.getCreditCardAccount().setPrimaryCard(false);
        adapter.remove(card);

        // The relation keeps one primary card; an emptied relation is dropped with its view.
        if (adapter.getCount() > 0) {
            if (wasPrimary) {
                // Example: the rows are [P, S1, S2] and P is removed; S1 is now at position 0, so
                // it becomes primary and is checked.
                adapter.getItem(0).getCreditCardAccount().setPrimaryCard(true);
                listView.setItemChecked(0, true);
            }
        } else {
            relationGroups.remove(relationKey);
            // Finds the workspace child whose card list is this ListView and removes it, so the
            // screen no longer shows an empty relation.
            for (int i = 0; i < workspace.getChildCount(); i++) {
                if (findCardList(workspace.getChildAt(i)) == listView) {
                    workspace.removeView(workspace.getChildAt(i));
                    break;
                }
            }
            if (!hasRelations()) {
                emptyImage.setVisibility(View.VISIBLE);
            }
        }

        // Unlinked cards are held under the empty key, and that entry may have been removed when
        // it emptied, so it is recreated on demand.
        List<CardAccount> group = relationGroups.get("");
        if (group == null) {
            group = new ArrayList<>();
            relationGroups.put("", group);
        }
        group.add(card);

        // 调整ListView高度
        ListViewHelper.adjustHeight(listView);

        // The freed card is now available for its bank, so every relation of that bank shows its
        // add-secondary button again.
        refreshSecondCardButtons(card.getCreditCardAccount().getBankName());

        noMoreCardText.setVisibility(View.GONE);
    }

    /**
     * Loads the relation groups from the account provider and snapshots every card's relation
     * state. It then builds one view per relation, or shows the empty image and hides the save
     * button when there are no relations.
     */
    public final void initData() {
        titleText.setText("设置主副卡");

        relationGroups = ProviderLocator.getAccountProvider().getMasterSecondCardGroup();

        // Only the id, group key and primary flag are copied, because isSameRelation compares
        // nothing else.
        workingCards = new ArrayList<>();
        for (CardAccount card : getAllCards()) {
            CardAccount copy = new CardAccount();
            copy.setAccountId(card.getId());
            // 只需要这些信息
            CreditCardAccount creditCard = new CreditCardAccount();
            creditCard.setGroupUuid(card.getCreditCardAccount().getGroupUuid());
            creditCard.setPrimaryCard(card.getCreditCardAccount().isPrimaryCard());
            copy.setCreditCardAccount(creditCard);
            workingCards.add(copy);
        }

        // hasRelations ignores the unlinked group, so a screen with only unlinked cards still
        // counts as empty.
        if (hasRelations()) {
            emptyImage.setVisibility(View.GONE);
            addRelationViews();
        } else {
            emptyImage.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.GONE);
        }

        loadingText.setVisibility(View.GONE);
        noMoreCardText.setVisibility(View.GONE);
    }

    /**
     * Builds a relation view for each non-empty group, skipping the unlinked group under the empty
     * key.
     */
    public final void addRelationViews() {
        Set<Map.Entry<String, List<CardAccount>>> entrySet = relationGroups.entrySet();

        for (Map.Entry<String, List<CardAccount>> entry : entrySet) {
            // 跳过那些非主副卡关系的卡
            if (entry.getKey().isEmpty()) {
                continue;
            }

            List<CardAccount> cards = entry.getValue();

            if (cards == null || cards.isEmpty()) {
                continue;
            }

            addRelationView(cards);
        }
    }

    /**
     * Inflates one relation block: a bank header, a single-choice card list marking the primary
     * card, and buttons to edit, add a secondary card, dissolve the relation and finish editing.
     * The block is appended to workspace. cards must not be empty, because the header and the
     * button checks read cards.get(0).
     */
    public final void addRelationView(List<CardAccount> cards) {

        // 加载主副卡设置视图
        View relationView = inflater.inflate(R.layout.relation_lv, null);
        ImageView bankIcon = relationView.findViewById(R.id.bank_icon);
        TextView bankNameTv = relationView.findViewById(R.id.bank_name_tv);
        ListView cardsListView = relationView.findViewById(R.id.cards_lv);
        Button editRelationBtn = relationView.findViewById(R.id.edit_realtion_btn);
        Button addSecondCardBtn = relationView.findViewById(R.id.add_second_card_btn);
        Button tieOffRelationBtn = relationView.findViewById(R.id.tie_off_relation_btn);
        Button doneTickBtn = relationView.findViewById(R.id.done_tick_btn);
        final View updateRelationBtns = relationView.findViewById(R.id.update_relation_btns);

        // Single choice allows one checked row per relation, which matches the one primary card.
        cardsListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        SecondaryCardAdapter adapter = new SecondaryCardAdapter(context, R.layout.master_secondary_card_listview_item);
        adapter.setDeleteListener(this);
        cardsListView.setAdapter(adapter);
        adapter.setItems(cards);
        // 调整ListView高度
        ListViewHelper.adjustHeight(cardsListView);
        // Checks the row of the current primary card, if any; -1 means no card in the group is
        // flagged primary.
        int defaultCardIndex = indexOfDefaultCard(cards);
        if (defaultCardIndex >= 0) {
            cardsListView.setItemChecked(defaultCardIndex, true);
        }

        // Tapping an unchecked row makes that card the primary: the previously checked row is
        // unchecked and its card loses the flag, then the tapped row is checked and its card gains
        // it.
        cardsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView lv = (ListView) parent;
                SecondaryCardAdapter adapter = (SecondaryCardAdapter) parent.getAdapter();

                // In edit mode, rows only serve for deleting, so taps do not change the primary
                // card.
                if (adapter.isEditMode()) {
                    return;
                }

                CheckedTextView cardTv = view.findViewById(R.id.text1);
                if (!cardTv.isChecked()) {

                    // Treats child view i as the row for adapter position i and stops at the first
                    // checked row found.
                    int count = adapter.getCount();
                    for (int i = 0; i < count; i++) {
                        View v = lv.getChildAt(i);
                        CheckedTextView cTV = v.findViewById(R.id.text1);
                        if (cTV.isChecked()) {
                            toggleCheckedView(SettingMasterSecondCardActivity.this, cTV);
                            CardAccount card = adapter.getItem(i);
                            card.getCreditCardAccount().setPrimaryCard(false);
                            break;
                        }
                    }

                    toggleCheckedView(SettingMasterSecondCardActivity.this, cardTv);
                    CardAccount card = adapter.getItem(position);
                    card.getCreditCardAccount().setPrimaryCard(true);
                }
            }
        });

        // 点击【编辑关系】按钮
        editRelationBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The edit button sits four parents below the relation view; listAdapterOf then
                // finds that relation's card list.
                SecondaryCardAdapter adapter = (SecondaryCardAdapter) listAdapterOf(
                        SettingMasterSecondCardActivity.this,
                        getParentViewOf(SettingMasterSecondCardActivity.this, v, 4));
                adapter.setEditMode(true);
                adapter.notifyDataSetChanged();
                toggleViewAndButtonOf(SettingMasterSecondCardActivity.this, updateRelationBtns, doneTickBtn, true);
            }

        });

        // 点击【添加副卡】按钮
        addSecondCardBtn.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                // The relation key is read from the first card in this view's list, then used to
                // look up the group's cards in relationGroups.
                View parentView = getParentViewOf(SettingMasterSecondCardActivity.this, v, 4);
                String relationKey = getRelationKeyOf(SettingMasterSecondCardActivity.this, parentView);
                List<CardAccount> availableCards = (List<CardAccount>) getRelationGroupsOf(
                        SettingMasterSecondCardActivity.this).get(relationKey);
                String cardNumber = null;
                String bankName = null;
                // Takes the last four-digit tail and bank name of the primary card, which the
                // add-secondary screen shows.
                for (CardAccount card : availableCards) {
                    if (card.getCreditCardAccount().isPrimaryCard()) {
                        cardNumber = card.getCreditCardAccount().getLastDigitsOfCardNumber();
                        bankName = card.getCreditCardAccount().getBankName();
                    }
                }

                // If no card in the group is flagged primary, the add-secondary screen is not
                // opened.
                if (cardNumber != null && bankName != null) {
                    addSecondCardOf(SettingMasterSecondCardActivity.this, relationKey, cardNumber, bankName);
                }
            }
        });

        // 点击【解除关联】按钮
        tieOffRelationBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Dissolving a relation asks for confirmation first; the work below runs only on
                // the positive button.
                AlertDialog2.DialogBuilder builder = new AlertDialog2.DialogBuilder(
                        getContextOf(SettingMasterSecondCardActivity.this));
                builder.setTitle("确定解除主副卡关系？").setMessage("解除主副卡关系之后，相关卡片都会成为独立的信用卡。")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                            @SuppressWarnings("unchecked")
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The relation view, key and bank name are resolved when the user
                                // confirms, from the button that opened the dialog.
                                View parentView = getParentViewOf(SettingMasterSecondCardActivity.this, v, 4);
                                String relationKey = getRelationKeyOf(SettingMasterSecondCardActivity.this, parentView);
                                String bankName = getRelationBankOf(SettingMasterSecondCardActivity.this, parentView);
                                List<CardAccount> oldGroup = (List<CardAccount>) getRelationGroupsOf(
                                        SettingMasterSecondCardActivity.this).get(relationKey);
                                List<CardAccount> group = (List<CardAccount>) getRelationGroupsOf(
                                        SettingMasterSecondCardActivity.this).get("");
                                if (group == null) {
                                    group = new ArrayList<>();
                                    getRelationGroupsOf(SettingMasterSecondCardActivity.this).put("", group);
                                }
                                // Every card in the group is cleared of its key and primary flag
                                // and appended to the unlinked group, so all of them become
                                // selectable again.
                                for (CardAccount card : oldGroup) {
                                    card.getCreditCardAccount().setGroupUuid("");
                                    card.getCreditCardAccount().setPrimaryCard(false);
                                    group.add(card);
                                }
                                // The map entry is removed after the loop has moved the cards, and
                                // the view is then hidden and taken out of workspace.
                                getRelationGroupsOf(SettingMasterSecondCardActivity.this).remove(relationKey);

                                parentView.setVisibility(View.GONE);
                                getWorkspaceOf(SettingMasterSecondCardActivity.this).removeView(parentView);

                                refreshSecondCardButtonsOf(SettingMasterSecondCardActivity.this, bankName);

                                // Shows the empty image once only the unlinked group, or nothing,
                                // is left.
                                if (!checkHasRelations(SettingMasterSecondCardActivity.this)) {
                                    getEmptyImageOf(SettingMasterSecondCardActivity.this).setVisibility(View.VISIBLE);
                                }
                                getNoMoreCardTextOf(SettingMasterSecondCardActivity.this).setVisibility(View.GONE);
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });

        // 点击【完成】按钮
        doneTickBtn.setOnClickListener(new View.OnClickListener() {

            // 编辑完之后，点击完成按钮，只改变视图，不影响之前的设置
            @Override
            public void onClick(View v) {
                // The done button sits three parents below the relation view, one level fewer than
                // the edit and add buttons.
                SecondaryCardAdapter adapter = (SecondaryCardAdapter) listAdapterOf(
                        SettingMasterSecondCardActivity.this,
                        getParentViewOf(SettingMasterSecondCardActivity.this, v, 3));
                adapter.setEditMode(false);
                adapter.notifyDataSetChanged();
                toggleViewAndButtonOf(SettingMasterSecondCardActivity.this, updateRelationBtns, doneTickBtn, false);
                // 如果关系中只有一张卡，隐藏【编辑关系】按钮
                if (adapter.getCount() == 1) {
                    // Editing can leave a single card in the relation; the edit button then stays
                    // hidden because there is nothing left to edit.
                    editRelationBtn.setVisibility(View.GONE);
                }
            }
        });

        // The header shows the bank of the first card, and the bank icon resource is looked up
        // from the same name.
        CardAccount firstCard = cards.get(0);
        bankNameTv.setText(firstCard.getCreditCardAccount().getBankName());
        int iconId = BankIconLookup.bankIconResRaw(firstCard.getCreditCardAccount().getBankName());
        bankIcon.setBackgroundResource(iconId);

        // 如果关系中只有一张卡，隐藏【编辑关系】按钮
        if (cards.size() == 1) {
            editRelationBtn.setVisibility(View.GONE);
        }

        // 该银行没有可用的卡时，隐藏【添加副卡】按钮
        String bankName = firstCard.getCreditCardAccount().getBankName();
        // The add-secondary button is shown only while the same bank still has an unlinked card
        // with no share-limit group.
        List<CardAccount> availableCards = getAvailableCards(bankName);
        if (availableCards.isEmpty()) {
            addSecondCardBtn.setVisibility(View.GONE);
        }

        // Views are appended in the order of the map's entries, so code that scans workspace sees
        // the relations in that order.
        workspace.addView(relationView);

    }

    /**
     * Each relation view holds its card list under the same id, so this lookup works for any child
     * of workspace.
     */
    @SuppressWarnings("unchecked")
    public final ListView findCardList(View relationView) {
        return (ListView) relationView.findViewById(R.id.cards_lv);
    }

    public final Adapter getListAdapter(View relationView) {
        return findCardList(relationView).getAdapter();
    }

    /**
     * The key and bank of a relation are read from its first card; this needs at least one card in
     * the list.
     */
    public final String getRelationKey(View relationView) {
        Adapter adapter = getListAdapter(relationView);
        CardAccount firstCard = (CardAccount) adapter.getItem(0);
        return firstCard.getCreditCardAccount().getGroupUuid();
    }

    public final String getBankName(View relationView) {
        Adapter adapter = getListAdapter(relationView);
        CardAccount firstCard = (CardAccount) adapter.getItem(0);
        return firstCard.getCreditCardAccount().getBankName();
    }

    /**
     * Returns the position of the first card flagged primary, or -1 if none is. Example: flags
     * [false, true, true] give 1.
     */
    public final int indexOfDefaultCard(List<CardAccount> cards) {
        int index = 0;
        for (CardAccount card : cards) {
            if (card.getCreditCardAccount().isPrimaryCard()) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Handles results from the card pickers. Request code 0 creates new relations and request code
     * 1 adds secondary cards to the relation named in the relation extra. A missing or empty
     * checkedList does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The indexes refer to the card list that was handed to the picker, so they must be
        // resolved against the same list built in the same order.
        ArrayList<Integer> checkedList = data == null ? null : data.getIntegerArrayListExtra("checkedList");
        if (checkedList != null && !checkedList.isEmpty()) {
            switch (requestCode) {
                case 0: // 新增关系创建了
                    createRelation(checkedList);
                    break;
                case 1: // 往已经存在的关系中增加了副卡
                    String relationKey = data.getStringExtra("relation");
                    updateRelation(checkedList, relationKey);
                    break;
                default:
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 创建了新的关系：为每张选中的卡增加关系视图，从未关联的卡中移除，
     * 调整各银行【添加副卡】按钮，隐藏“还没有关系”图片并显示保存按钮。
     *
     * @param checkedIndexes 选中的卡在未关联卡列表中的位置
     */
    public final void createRelation(ArrayList<Integer> checkedIndexes) {
        // The checked indexes point into the unlinked group; openAddMasterCard passed the names of
        // that same list to the picker.
        List<CardAccount> group = relationGroups.get("");
        List<CardAccount> groupClone = selectCards(group, checkedIndexes);
        Iterator<CardAccount> it = groupClone.iterator();

        // 1. 每个主副卡设置增加View，同时在内存中更新
        while (it.hasNext()) {
            // Each selected card starts its own relation under a fresh key as its only, primary
            // card. Example: unlinked [A, B, C] with checked [0, 2] gives two new one-card
            // relations, A and C.
            String relationKey = newRelationKey();
            CardAccount card = it.next();
            card.getCreditCardAccount().setPrimaryCard(true);
            card.getCreditCardAccount().setGroupUuid(relationKey);

            List<CardAccount> newGroup = new ArrayList<>();
            newGroup.add(card);
            relationGroups.put(relationKey, newGroup);
            addRelationView(newGroup);
        }

        // 在内存中从group中删除
        CollectionUtils2.removeAllFrom(group, groupClone);
        // Drops the unlinked entry once it is empty, so hasRelations and openAddMasterCard see no
        // unlinked cards.
        if (group.isEmpty()) {
            relationGroups.remove("");
        }

        // 2. 某银行已没有可用的卡时，隐藏该银行的“添加副卡”按钮
        // 首先生成一个调整表，记录每家银行是否需要隐藏
        Iterator<CardAccount> it2 = groupClone.iterator();
        // Holds one entry per bank of the moved cards; the value is true when that bank has no
        // available cards left after the move.
        Map<String, Boolean> adjustMap = new HashMap<>();
        while (it2.hasNext()) {
            CardAccount cur = it2.next();
            String bankName = cur.getCreditCardAccount().getBankName();
            if (adjustMap.get(bankName) == null) {
                int size = getAvailableCards(bankName).size();
                adjustMap.put(bankName, size == 0);
            }
        }
        // Keeps only the banks that ran out of cards; relation views of those banks then hide
        // their add-secondary button.
        Map<String, Boolean> secondAddJustMap = new HashMap<>();
        Set<Map.Entry<String, Boolean>> entries = adjustMap.entrySet();
        Iterator<Map.Entry<String, Boolean>> it3 = entries.iterator();
        while (it3.hasNext()) {
            Map.Entry<String, Boolean> entry = it3.next();
            if (entry.getValue()) {
                secondAddJustMap.put(entry.getKey(), entry.getValue());
            }
        }

        if (secondAddJustMap.size() > 0) {
            int childCount = workspace.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View relationView = workspace.getChildAt(i);
                String bankName = getBankName(relationView);
                if (secondAddJustMap.containsKey(bankName)) {
                    Button addSecondCardBtn = relationView.findViewById(R.id.add_second_card_btn);
                    addSecondCardBtn.setVisibility(View.GONE);
                }
            }
        }

        // 3. 隐藏“还没有关系”
        emptyImage.setVisibility(View.GONE);

        // 4. 显示保存按钮
        doneButton.setVisibility(View.VISIBLE);
    }

    /**
     * 向已有关系中加入选中的副卡
     */
    public final void updateRelation(ArrayList<Integer> checkedIndexes, String relationKey) {
        // The bank comes from the first card of the target relation, and the checked indexes point
        // into that bank's available cards, the same list openAddSecondCard passed on.
        List<CardAccount> oldGroup = relationGroups.get(relationKey);
        String bankName = oldGroup.get(0).getCreditCardAccount().getBankName();

        List<CardAccount> group = getAvailableCards(bankName);
        List<CardAccount> groupClone = selectCards(group, checkedIndexes);
        // True when every available card of the bank was chosen. Example: 3 available and 3
        // checked gives true, so no card of that bank is left to add.
        boolean isAll = group.size() == groupClone.size();
        int childCount = workspace.getChildCount();

        // The scan goes over every relation view: the matching one gets the new cards, and any
        // view of the same bank may lose its add button.
        for (int i = 0; i < childCount; i++) {
            View relationView = workspace.getChildAt(i);

            String key = getRelationKey(relationView);
            if (key.equals(relationKey)) {

                // 增加View
                ListView listView = (ListView) relationView.findViewById(R.id.cards_lv);
                @SuppressWarnings("unchecked")
                SecondaryCardAdapter adapter = (SecondaryCardAdapter) listView.getAdapter();
                Iterator<CardAccount> it = groupClone.iterator();
                while (it.hasNext()) {
                    CardAccount card = it.next();
                    // Added cards join the relation as secondary cards under its key; the existing
                    // primary card is kept.
                    card.getCreditCardAccount().setGroupUuid(relationKey);
                    card.getCreditCardAccount().setPrimaryCard(false);
                    adapter.add(card);
                }
                // 调整ListView高度
                ListViewHelper.adjustHeight(listView);

                // 显示编辑按钮
                Button editRelationBtn = relationView.findViewById(R.id.edit_realtion_btn);
                editRelationBtn.setVisibility(View.VISIBLE);
            }

            // 该银行可用的卡已全部加入时，隐藏【添加副卡】按钮
            if (isAll) {
                // Relations of the same bank share one pool of available cards, so all of them
                // hide the add button once that pool is used up.
                String bankName2 = getBankName(relationView);
                if (bankName.equals(bankName2)) {
                    Button addSecondCardBtn = relationView.findViewById(R.id.add_second_card_btn);
                    addSecondCardBtn.setVisibility(View.GONE);
                }
            }

        }

        // 内存中从group中删除
        CollectionUtils2.removeAllFrom(relationGroups.get(""), groupClone);
        // Cards moved into the relation leave the unlinked group, and an empty unlinked group is
        // removed from the map.
        if (relationGroups.get("").isEmpty()) {
            relationGroups.remove("");
        }
    }

    /**
     * Maps each card's id to the live card object, after all edits made on screen.
     */
    public final Map<Long, CardAccount> buildCardMap() {
        Map<Long, CardAccount> map = new HashMap<>();
        for (CardAccount card : getAllCards()) {
            map.put(card.getId(), card);
        }
        return map;
    }

    /**
     * 将与原始数据相比有所改变的卡片信息存入数据库
     */
    public final void saveRelations() {

        // Collects the ids of changed cards that are now primary, so their repayment state can be
        // reset once every relation is written.
        List<Long> inheritCheckedValueIds = new ArrayList<>();
        Map<Long, CardAccount> cardMap = buildCardMap();

        // 修改的卡片的信息update到数据库中
        for (CardAccount workingCard : workingCards) {
            // Each snapshot entry is matched by id to its live card; only cards whose group key or
            // primary flag changed are written.
            CardAccount originalCard = cardMap.get(workingCard.getId());
            if (originalCard != null && !isSameRelation(workingCard, originalCard)) {

                long cardAccountId = originalCard.getId();
                // The values written are the live card's current primary flag and group key, not
                // the snapshot's.
                boolean checked = originalCard.getCreditCardAccount().isPrimaryCard();
                String relationKey = originalCard.getCreditCardAccount().getGroupUuid();
                ProviderLocator.getAccountProvider().updateCardAccountRelationByCardAccountId(relationKey,cardAccountId);

                ProviderLocator.getAccountProvider().updateCardAccountMasterCard(cardAccountId,checked,false);

                if (checked) {
                    inheritCheckedValueIds.add(cardAccountId);
                }

                // An empty group key means the card is now unlinked, and it gets confirm flag 0; a
                // linked card gets 1.
                if (relationKey.isEmpty()) {
                    ProviderLocator.getAccountProvider().updateAccountGroupUserHasConfirmById(cardAccountId,0);
                } else {
                    ProviderLocator.getAccountProvider().updateAccountGroupUserHasConfirmById(cardAccountId,1);
                }
            }
        }

        // 对于checked=true的卡，重置还款状态
        Iterator<Long> it2 = inheritCheckedValueIds.iterator();
        while (it2.hasNext()) {
            Long id = it2.next();
            // Resets each new primary card's repayment state, passing 0, the current time, a zero
            // amount and false.
            ProviderLocator.getAccountProvider().updateCardAccountRepayStateById(id,0,DateUtils.now(),BigDecimal.ZERO,false);
        }
    }

    /**
     * Two cards count as the same relation when the primary flag and the group key both match; no
     * other field is compared.
     */
    public final boolean isSameRelation(CardAccount left, CardAccount right) {
        CreditCardAccount lcc = left.getCreditCardAccount();
        CreditCardAccount rcc = right.getCreditCardAccount();
        return lcc.isPrimaryCard() == rcc.isPrimaryCard() && lcc.getGroupUuid().equals(rcc.getGroupUuid());
    }

    /**
     * Flattens every group, including the unlinked one, into one list, in the map's iteration
     * order.
     */
    public final List<CardAccount> getAllCards() {
        List<CardAccount> result = new ArrayList<>();
        for (Map.Entry<String, List<CardAccount>> entry : relationGroups.entrySet()) {
            result.addAll(entry.getValue());
        }
        return result;
    }

    /**
     * 保存之前是否做过调整
     */
    public final boolean hasUnsavedChanges() {
        // Returns true at the first card whose live state differs from its snapshot; confirmExit
        // uses this to decide whether to ask before leaving.
        Map<Long, CardAccount> cacheCardMap = buildCardMap();

        for (CardAccount workingCard : workingCards) {
            CardAccount originalCard = cacheCardMap.get(workingCard.getId());
            if (originalCard != null && !isSameRelation(workingCard, originalCard)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 点击【添加主卡】调用
     */
    public final void openAddMasterCard() {
        // With no unlinked cards left, a notice is shown instead of opening the picker.
        List<CardAccount> group = relationGroups.get("");
        if (group == null || group.isEmpty()) {
            noMoreCardText.setVisibility(View.VISIBLE);
        } else {
            String[] cardNames = CardNameUtil.toNames(group);
            AddMasterCardActivity.start(context, cardNames);
        }
    }

    /**
     * 点击【添加副卡】调用
     */
    public final void openAddSecondCard(String relationKey, String cardNumber, String bankName) {
        // Opens the picker only when the bank has at least one available card; the picker gets the
        // primary card's number tail, the relation key and the card names.
        List<CardAccount> cards = getAvailableCards(bankName);

        if (!cards.isEmpty()) {
            String[] cardNames = CardNameUtil.toNames(cards);
            AddSecondCardActivity.start(context, cardNumber, relationKey, cardNames);
        }
    }

    /**
     * Available means unlinked, from the given bank, and with an empty share-limit group key. A
     * missing unlinked group gives an empty list.
     */
    public final List<CardAccount> getAvailableCards(String bankName) {

        List<CardAccount> availableCards = new ArrayList<>();

        List<CardAccount> group = relationGroups.get("");

        if (group != null && !group.isEmpty()) {
            for (CardAccount card : group) {
                if (card.getCreditCardAccount().getBankName().equals(bankName)
                        && StringUtils.isEmpty(card.getCreditCardAccount().getShareLimitGroupUuid())) {
                    availableCards.add(card);
                }
            }
        }

        return availableCards;
    }

    /**
     * Generates ids until one is not already a key in relationGroups, so a new relation never
     * overwrites an existing one.
     */
    public final String newRelationKey() {
        String key;
        do {
            key = TimeUtil.generateId();
        } while (relationGroups.containsKey(key));

        return key;
    }

    /**
     * Edit mode hides the row of relation buttons and shows the done button; leaving edit mode
     * reverses this.
     */
    public final void toggleViewAndButton(View leftView, Button rightBtn, boolean editMode) {
        if (editMode) { // 开启编辑模式 显示【完成】按钮
            leftView.setVisibility(View.GONE);
            rightBtn.setVisibility(View.VISIBLE);
        } else { // 关闭编辑模式 显示【编辑】按钮
            rightBtn.setVisibility(View.GONE);
            leftView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换卡片的主卡勾选状态
     */
    public final void toggleCheck(CheckedTextView textView) {

        // The check-mark image follows the new state: the primary icon when checked, the secondary
        // icon when not.
        textView.toggle();
        if (textView.isChecked()) {
            textView.setCheckMarkDrawable(R.drawable.mastercard_icon_pressed);
        } else {
            textView.setCheckMarkDrawable(R.drawable.secondarycard_icon_normal);
        }

    }

    /**
     * Picks cards in the order the indexes are listed. A repeated index adds the same card twice,
     * and an index out of range makes List.get throw.
     */
    public final List<CardAccount> selectCards(List<CardAccount> cards, ArrayList<Integer> checkedIndexes) {
        List<CardAccount> result = new ArrayList<>();
        Iterator<Integer> it = checkedIndexes.iterator();
        while (it.hasNext()) {
            Integer index = it.next();
            result.add(cards.get(index));
        }
        return result;
    }

    /**
     * 返回
     */
    public final void confirmExit() {
        // Leaves at once when nothing changed; otherwise the user must confirm that unsaved edits
        // will be lost.
        if (hasUnsavedChanges()) {
            new AlertDialog2.DialogBuilder(context).setTitle("退出提示").setMessage("现在要直接退出吗?")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNegativeButton("取消", null).show();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through confirmExit, and the superclass is not called for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                confirmExit();
                break;
            // The title-bar button and the done button both save.
            case R.id.right_btn:
            case R.id.done_btn:
                new SaveTask().execute();
                break;
            case R.id.add_master_btn:
                openAddMasterCard();
                break;
            default:
                break;
        }
    }

    /**
     * Saves the relations on a background thread, then on success shows a toast, broadcasts an
     * account update and closes the screen.
     */
    public class SaveTask {
        /**
         * Returns an empty holder, because the caller only needs to know that the save finished.
         */
        private ValueHolder3 save() throws Exception {
            saveRelations();
            return ValueHolder3.of(null);
        }

        /**
         * A progress message stays up until onSuccess dismisses it.
         */
        public void execute() {
            showMessage("正在保存主副卡设置信息...");
            // 1. 后台线程执行数据库操作
            TaskScheduler.runAsync(() -> SaveTask.this.save())
                    // 2. 发布结果则在前台处理
                    .subscribe(new BaseObserver<Object>() {

                        @Override
                        public void onSuccess(Object result) {
                            // The update event is sent before finish so that other screens can
                            // reload the account data.
                            dismissMessage();
                            ToastUtils.showShort("保存成功.");
                            EventBus.send("com.beltezo.sms.updateAccount");
                            finish();
                        }

                    });
        }
    }

    /**
     * These static forwarders give the anonymous listeners access to the activity's members and
     * fields through an explicit activity argument.
     */
    public static void toggleCheckedView(SettingMasterSecondCardActivity activity, CheckedTextView cTV) {
        activity.toggleCheck(cTV);
    }

    public static View getParentViewOf(SettingMasterSecondCardActivity activity, View v, int count) {
        return activity.getAncestorView(v, count);
    }

    public static Adapter listAdapterOf(SettingMasterSecondCardActivity activity, View relationView) {
        return activity.getListAdapter(relationView);
    }

    public static void toggleViewAndButtonOf(SettingMasterSecondCardActivity activity, View left, Button right,
                                             boolean editMode) {
        activity.toggleViewAndButton(left, right, editMode);
    }

    public static String getRelationKeyOf(SettingMasterSecondCardActivity activity, View relationView) {
        return activity.getRelationKey(relationView);
    }

    /**
     * Returns the map raw, so callers cast the looked-up groups to card lists with unchecked
     * casts.
     */
    @SuppressWarnings("rawtypes")
    public static Map getRelationGroupsOf(SettingMasterSecondCardActivity activity) {
        return activity.relationGroups;
    }

    public static void addSecondCardOf(SettingMasterSecondCardActivity activity, String key, String cardNumber,
                                       String bankName) {
        activity.openAddSecondCard(key, cardNumber, bankName);
    }

    public static String getRelationBankOf(SettingMasterSecondCardActivity activity, View relationView) {
        return activity.getBankName(relationView);
    }

    public static LinearLayout getWorkspaceOf(SettingMasterSecondCardActivity activity) {
        return activity.workspace;
    }

    public static void refreshSecondCardButtonsOf(SettingMasterSecondCardActivity activity, String bankName) {
        activity.refreshSecondCardButtons(bankName);
    }

    public static boolean checkHasRelations(SettingMasterSecondCardActivity activity) {
        return activity.hasRelations();
    }

    public static ImageView getEmptyImageOf(SettingMasterSecondCardActivity activity) {
        return activity.emptyImage;
    }

    public static TextView getNoMoreCardTextOf(SettingMasterSecondCardActivity activity) {
        return activity.noMoreCardText;
    }

    public static Context getContextOf(SettingMasterSecondCardActivity activity) {
        return activity.context;
    }

    public static void saveRelationsFrom(SettingMasterSecondCardActivity activity) {
        activity.saveRelations();
    }

    /**
     * Climbs count parents from v and returns the last one; each parent on the way must be a View.
     */
    public final View getAncestorView(View v, int count) {
        View parent = v;
        for (int i = 0; i < count; i++) {
            parent = (View) parent.getParent();
        }
        return parent;
    }

    /**
     * 显示该银行所有关系视图中的【添加副卡】按钮
     */
    public final void refreshSecondCardButtons(String bankName) {
        // Shows the add-secondary button on every relation view whose first card is from this
        // bank; it never hides one.
        int count = workspace.getChildCount();
        for (int i = 0; i < count; i++) {
            View relationView = workspace.getChildAt(i);
            String curBankName = getBankName(relationView);
            if (bankName.equals(curBankName)) {
                Button addSecondCardBtn = relationView.findViewById(R.id.add_second_card_btn);
                addSecondCardBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns true if any group key other than the empty one exists. Example: only the unlinked
     * key gives false, while the unlinked key plus one relation key gives true.
     */
    public final boolean hasRelations() {
        if (relationGroups.isEmpty()) {
            return false;
        }

        // Keys are counted, not cards, so a relation key with an empty list still counts as a
        // relation.
        int size = relationGroups.size();
        if (relationGroups.containsKey("")) {
            return size > 1;
        } else {
            return true;
        }
    }

}
