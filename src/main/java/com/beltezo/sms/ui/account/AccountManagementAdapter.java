/*
 * Binds the activity's account list to list rows, drawing each entry either as a group header
 * (non-null header title) or as a card row with icon, name, info, interest-free days and
 * master/secondary relation lines. The relation style of a linked credit card depends on whether
 * the next row has the same master-account key. This only works if the list is sorted with each
 * master directly before its secondary cards. In edit mode the row arrow is replaced by a hide
 * toggle, and its clicks go to the registered listener with the row position. Outside edit mode,
 * hidden cards are drawn with a dimmed icon and a hidden mark.
 */
package com.beltezo.sms.ui.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltezo.sms.pro.huawei.R;

import java.util.List;

import unnamed.CardAccountItem;

public class AccountManagementAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	/**
	 * This is the same list object the activity holds, so changes to items returned by getItem are
	 * visible to the activity.
	 */
	private List<CardAccountItem> items;
	private OnHiddenBtnClickListener listener;
	private boolean editMode = false;

	public interface OnHiddenBtnClickListener {
		void onHiddenBtnClick(View v, int position);
	}

	public AccountManagementAdapter(Context context, List<CardAccountItem> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public CardAccountItem getItem(int pos) {
		return items.get(pos);
	}

	/**
	 * The activity's onItemClick receives this value as the account id.
	 */
	@Override
	public long getItemId(int pos) {
		return getItem(pos).getId();
	}

	public void setItems(List<CardAccountItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Does not redraw any rows; the caller must call notifyDataSetChanged afterwards.
	 */
	public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

	private void onItemHiddenClick(int pos, View v) {
		notifyHiddenClick(v, pos);
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		CardAccountItem vo = getItem(pos);
		// Row views are recycled, so each branch below must set every visibility and drawable that
		// an earlier row may have changed.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.account_management_lv_item, null);

			viewHolder.headItemLayout = convertView.findViewById(R.id.head_item_ly);
			viewHolder.headItemText = (TextView) convertView.findViewById(R.id.head_item_tv);

			viewHolder.normalItemLayout = convertView.findViewById(R.id.normal_item_fl);

			viewHolder.bankIcon = (ImageView) convertView.findViewById(R.id.bank_icon_iv);
			viewHolder.hiddenIcon = (ImageView) convertView.findViewById(R.id.cardaccount_hidden_icon_iv);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.cardaccount_name_tv);
			viewHolder.infoText = (TextView) convertView.findViewById(R.id.cardaccount_info_tv);
			viewHolder.freePeriodText = (TextView) convertView.findViewById(R.id.free_period_date_tv);
			viewHolder.accessoryView = convertView.findViewById(R.id.accessory_iv);
			viewHolder.setHiddenButton = (Button) convertView.findViewById(R.id.item_set_hidden_btn);
			viewHolder.upLine = convertView.findViewById(R.id.up_line);
			viewHolder.downLine = convertView.findViewById(R.id.down_line);
			viewHolder.relationMark = convertView.findViewById(R.id.relation_mark);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (vo.getHeaderTitle() == null) {
			// 普通信用卡,或者副卡,储蓄卡
			viewHolder.headItemLayout.setVisibility(View.GONE);
			viewHolder.normalItemLayout.setVisibility(View.VISIBLE);

			viewHolder.bankIcon.setImageResource(vo.getBankIconResId());
			viewHolder.nameText.setText(vo.getName());
			viewHolder.infoText.setText(vo.getInfo());

			// Example after sorting: master M, secondaries S1 and S2 with M's key, then a plain
			// card. M gets MASTER, S1 gets MIDDLE_SECOND, S2 gets DOWN_SECOND because the next key
			// differs, and the plain card gets NO_RELATION. A master with no secondary after it
			// gets SINGLE_MASTER.
			int itemType = vo.getAccountType();
			if (itemType == 0) {
				// 储蓄卡
				applyRelationStyle(viewHolder, RelationType.NO_RELATION);
			} else if (itemType == 1) {
				// 信用卡（包括主卡,副卡,普通信用卡）
				if (vo.getMasterAccount().length() == 0) {
					// 普通信用卡
					applyRelationStyle(viewHolder, RelationType.NO_RELATION);
				} else {
					// 关联卡
					if (vo.isMaster()) {
						// 主卡
						if (pos == getCount() - 1) {
							// 如果是最后一个,既是只有主卡没有副卡的情况
							applyRelationStyle(viewHolder, RelationType.SINGLE_MASTER);
						} else {
							// The next row can be a header row; the null check covers a next row
							// that has no master key.
							if (getItem(pos + 1).getMasterAccount() != null
									&& getItem(pos + 1).getMasterAccount().equals(vo.getMasterAccount())) {
								// 主卡-有副卡
								applyRelationStyle(viewHolder, RelationType.MASTER);
							} else {
								// 主卡-无副卡
								applyRelationStyle(viewHolder, RelationType.SINGLE_MASTER);
							}
						}
					} else {
						if (pos == getCount() - 1) {
							// 如果是最后一个
							applyRelationStyle(viewHolder, RelationType.DOWN_SECOND);
						} else {
							if (getItem(pos + 1).getMasterAccount() != null
									&& getItem(pos + 1).getMasterAccount().equals(vo.getMasterAccount())) {
								// 副卡中间
								applyRelationStyle(viewHolder, RelationType.MIDDLE_SECOND);
							} else {
								// 副卡最后一个
								applyRelationStyle(viewHolder, RelationType.DOWN_SECOND);
							}
						}
					}
				}
			}

			// mutate gives this view its own drawable state, so alpha 64 (about a quarter opaque)
			// does not dim other rows that use the same icon resource.
			if (vo.isHidden() && !editMode) {
				// 隐藏状态
				viewHolder.hiddenIcon.setVisibility(View.VISIBLE);
				Drawable d = viewHolder.bankIcon.getDrawable().mutate();
				d.setAlpha(64);
				viewHolder.bankIcon.setImageDrawable(d);
			} else {
				// Reloading the icon and resetting alpha to 255 removes dimming left on a recycled
				// view.
				viewHolder.hiddenIcon.setVisibility(View.GONE);
				viewHolder.bankIcon.setImageResource(vo.getBankIconResId());
				viewHolder.bankIcon.getDrawable().setAlpha(255);
			}

			if (editMode) {
				// 编辑状态
				viewHolder.accessoryView.setVisibility(View.GONE);
				viewHolder.setHiddenButton.setVisibility(View.VISIBLE);
				if (vo.isHidden()) {
					// 隐藏状态
					viewHolder.setHiddenButton.setBackgroundResource(R.drawable.icon_hidden_inset);
				} else {
					// 展示状态
					viewHolder.setHiddenButton.setBackgroundResource(R.drawable.icon_unhidden_card_inset);
				}
				// The listener is set again on every bind so that a recycled button reports its
				// current position, not the one it was first bound to.
				viewHolder.setHiddenButton.setOnClickListener(v -> onItemHiddenClick(pos, v));
			} else {
				// 默认状态
				viewHolder.accessoryView.setVisibility(View.VISIBLE);
				viewHolder.setHiddenButton.setVisibility(View.GONE);
			}

			bindFreePeriodText(viewHolder, vo);
		} else {
			viewHolder.headItemLayout.setVisibility(View.VISIBLE);
			viewHolder.normalItemLayout.setVisibility(View.GONE);
			viewHolder.headItemText.setText(vo.getHeaderTitle());
		}

		return convertView;
	}

	private void applyRelationStyle(ViewHolder viewHolder, RelationType relationType) {
		switch (relationType) {
			case MASTER:
				// 主卡-有副卡
				viewHolder.upLine.setVisibility(View.GONE);
				viewHolder.downLine.setVisibility(View.VISIBLE);
				viewHolder.relationMark.setVisibility(View.VISIBLE);
				viewHolder.relationMark.setBackgroundResource(R.drawable.mastercard_icon_pressed);
				break;
			case SINGLE_MASTER:
				// 主卡-单独存在(无副卡)
				viewHolder.upLine.setVisibility(View.GONE);
				viewHolder.downLine.setVisibility(View.GONE);
				viewHolder.relationMark.setVisibility(View.VISIBLE);
				viewHolder.relationMark.setBackgroundResource(R.drawable.mastercard_icon_pressed);
				break;
			case MIDDLE_SECOND:
				// 副卡中间
				viewHolder.upLine.setVisibility(View.VISIBLE);
				viewHolder.downLine.setVisibility(View.VISIBLE);
				viewHolder.relationMark.setVisibility(View.VISIBLE);
				viewHolder.relationMark.setBackgroundResource(R.drawable.secondarycard_icon_normal);
				break;
			case DOWN_SECOND:
				// 副卡最后一个
				viewHolder.upLine.setVisibility(View.VISIBLE);
				viewHolder.downLine.setVisibility(View.GONE);
				viewHolder.relationMark.setVisibility(View.VISIBLE);
				viewHolder.relationMark.setBackgroundResource(R.drawable.secondarycard_icon_normal);
				break;
			case NO_RELATION:
				// 无主副卡关联(普通信用卡/储蓄卡)
				viewHolder.upLine.setVisibility(View.GONE);
				viewHolder.downLine.setVisibility(View.GONE);
				viewHolder.relationMark.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Shown only for credit cards outside edit mode. Example: 50 days gives "免息50天", length 5, so
	 * the span runs from 2 to 5+2-3 = 4. Only "50" is enlarged to 18dp; the two-character prefix
	 * and one-character suffix keep the default size.
	 */
	final void bindFreePeriodText(ViewHolder viewHolder, CardAccountItem vo) {
		if (!editMode && vo.getAccountType() == 1) {
			viewHolder.freePeriodText.setVisibility(View.VISIBLE);
			String tip = "免息" + vo.getFreePeriodDays() + "天";
			SpannableString span = new SpannableString(tip);
			span.setSpan(new AbsoluteSizeSpan(18, true), 2, tip.length() + 2 - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.freePeriodText.setText(span);
		} else {
			viewHolder.freePeriodText.setVisibility(View.GONE);
		}
	}

	public void setOnHiddenBtnClickListener(OnHiddenBtnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Does nothing until a listener has been set.
	 */
	private void notifyHiddenClick(View v, int position) {
		if (null != listener) {
			listener.onHiddenBtnClick(v, position);
		}
	}

	/**
	 * Caches a row's child views in its tag so that recycled rows skip the findViewById lookups.
	 */
	private static class ViewHolder {
		private View headItemLayout;
		private TextView headItemText;

		private View normalItemLayout;
		private ImageView bankIcon;
		private TextView nameText, infoText;
		private ImageView hiddenIcon;
		private TextView freePeriodText;
		private View accessoryView;
		private Button setHiddenButton;
		private View upLine;
		private View downLine;
		private View relationMark;
	}

	/**
	 * MASTER and MIDDLE_SECOND draw a line down to the next row; MIDDLE_SECOND and DOWN_SECOND
	 * draw a line up from the previous row; NO_RELATION hides both lines and the mark.
	 */
	private enum RelationType {
		MASTER,
		SINGLE_MASTER,
	    MIDDLE_SECOND,
		DOWN_SECOND,
		NO_RELATION
	}
}
