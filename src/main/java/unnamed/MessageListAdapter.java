/*
 * Binds a list of MessageItem rows to an Android list view, reusing each inflated row through a
 * ViewHolder kept in the view's tag. For each row, getView chooses the red-point and text colors
 * from the item's view type, loads the source's icon and name from the shared MessageManager
 * through Glide, then sets the content and a relative time. Rows of message type 152 may then
 * override the icon, title, author and content from JSON in the item's extra info. setMessages
 * only swaps the list reference and does not notify observers.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltezo.sms.pro.huawei.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表适配器
 *
 */
public class MessageListAdapter extends BaseAdapter {
    public final Context context;
    /**
     * May be null: getCount reports 0 for null, while getItem, getItemViewType and getView index
     * it directly.
     */
    public List<MessageItem> messages;
    // 每个消息来源的图标信息Provider
    public final MessageManager imageInfoProvider = MessageManager.getInstance();

    public MessageListAdapter(Context context, List<MessageItem> messageList) {
        this.context = context;
        this.messages = messageList;
    }

    public void setMessages(List<MessageItem> messages) {
        this.messages = messages;
    }

    /**
     * Logs the size on every call before returning it.
     */
    @Override
    public int getCount() {
        if (messages == null) {
            TLogWrapper.debug("MessageListAdapter", String.format("size = %d", 0));
            return 0;
        } else {
            TLogWrapper.debug("MessageListAdapter", String.format("size = %d", messages.size()));
            return messages.size();
        }
    }

    @Override
    public MessageItem getItem(int position) {

        return messages.get(position);
    }

    /**
     * Every row gets id 0, so ids cannot tell items apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * ListView requires each getItemViewType result to lie in 0 to 1; those are the two values
     * getView styles.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).getViewType();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        int type = getItemViewType(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so layout params on the item's root element are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.message_list_lv_item, null);
            holder.setIconView((ImageView) convertView.findViewById(R.id.message_icon_iv));
            holder.setRedPointView((ImageView) convertView.findViewById(R.id.message_red_point_iv));
            holder.setTitleView((TextView) convertView.findViewById(R.id.message_title_tv));
            holder.setAuthorView((TextView) convertView.findViewById(R.id.message_author_tv));
            holder.setContentView((TextView) convertView.findViewById(R.id.message_content_tv));
            holder.setDateView((TextView) convertView.findViewById(R.id.message_date_tv));
            convertView.setTag(holder);
        } else {
            // A recycled row keeps all of its earlier state, so the steps below must reset each
            // view they touch.
            holder = (ViewHolder) convertView.getTag();
        }
        // Type 1 hides the red point and gives all three texts the lighter gray; type 0 shows the
        // point with darker text. Any other type keeps the recycled row's styling.
        if (type == 1) {
            ViewUtils.hide(holder.getRedPointView());

            holder.getTitleView().setTextColor(context.getResources().getColor(R.color.three_level_gray));
            holder.getAuthorView().setTextColor(context.getResources().getColor(R.color.three_level_gray));
            holder.getContentView().setTextColor(context.getResources().getColor(R.color.three_level_gray));
        } else if (type == 0) {
            ViewUtils.show(holder.getRedPointView());
            holder.getTitleView().setTextColor(context.getResources().getColor(R.color.one_level_gray));
            holder.getAuthorView().setTextColor(context.getResources().getColor(R.color.one_level_gray));
            holder.getContentView().setTextColor(context.getResources().getColor(R.color.two_level_gray));
        }

        // The icon and name are looked up by the item's source; a null result or an empty icon URL
        // falls to the default branch.
        final IconInfo imageInfo = imageInfoProvider.getIconInfo(messages.get(position).getSource());
        if (imageInfo != null && StringUtils.isNotEmpty(imageInfo.getIconUrl())) {
            Glide.with(context.getApplicationContext())
                    .load(imageInfo.getIconUrl())
                    .apply(new RequestOptions().placeholder(R.drawable.icon_system_notice)
                            .error(R.drawable.icon_system_notice))
                    .into(holder.getIconView());
            holder.getTitleView().setText(imageInfo.getName());
        } else {
            // Clearing cancels any Glide load still pending for this recycled ImageView, which
            // could otherwise replace the default icon when it finishes.
            Glide.with(context.getApplicationContext()).clear(holder.getIconView());
            holder.getIconView().setImageResource(MessageItem.getDefaultIconRes(messages.get(position).getIconType()));
            holder.getTitleView().setText("示例应用");
        }

        // A null or empty abstract falls back to the full content.
        String bodyAbstract = messages.get(position).getBodyAbstract();
        if (TextUtils.isEmpty(bodyAbstract)) {
            holder.getContentView().setText(messages.get(position).getContent());
        } else {
            holder.getContentView().setText(bodyAbstract);
        }
        // Uses minute resolution: an item stamped 3 minutes before now shows a localized "3
        // minutes ago" style string.
        holder.getDateView().setText(DateUtils.getRelativeTimeSpanString(messages.get(position).getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));

        if (messages.get(position).getMessageType() == 152) {// 论坛消息，附加信息为JSON
            String extraInfo = messages.get(position).getExtraInfo();
            // The author view is shown only for this type; the else branch hides it so recycled
            // rows do not keep it.
            holder.getAuthorView().setVisibility(View.VISIBLE);
            try {
                // Malformed JSON throws JSONException and skips the rest; missing keys give empty
                // strings from optString.
                JSONObject topicJson = new JSONObject(extraInfo);
                String imgUrL = topicJson.optString("bbs_av");
                String title = topicJson.optString("title");
                String contentMsg = topicJson.optString("content");
                String author = topicJson.optString("author");

                // A forum avatar URL replaces the source icon loaded above; without one, the
                // pending load is cleared and a fixed default is shown.
                if (StringUtils.isNotEmpty(imgUrL)) {
                    Glide.with(context.getApplicationContext()).load(imgUrL)
                            .apply(new RequestOptions().placeholder(R.drawable.new_fenritra_default_icon).error(R.drawable.new_fenritra_default_icon)).into(holder.getIconView());
                } else {
                    Glide.with(context.getApplicationContext()).clear(holder.getIconView());
                    holder.getIconView().setImageResource(R.drawable.new_fenritra_default_icon);
                }
                // All three fields must be non-empty to override; otherwise the title and content
                // from above stay and the author text is left unchanged.
                if (StringUtils.isNotEmpty(author) && StringUtils.isNotEmpty(title) && StringUtils.isNotEmpty(contentMsg)) {
                    holder.getAuthorView().setText(author + " ");
                    holder.getTitleView().setText(title);
                    holder.getContentView().setText(contentMsg);
                }
            } catch (JSONException e) {
                // Parse failures are only logged; the row keeps what was set before the parse.
                TLogWrapper.error("其他", "DemoApp", "MessageListAdapter", e);
            }
        } else {
            holder.getAuthorView().setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the row's child views, found once per inflated layout, so binding skips repeated
     * findViewById calls.
     */
    public static class ViewHolder {
        private ImageView iconView;
        private ImageView redPointView;
        private TextView titleView;
        private TextView authorView;
        private TextView contentView;
        private TextView dateView;

        private ImageView getIconView() {
            return iconView;
        }

        /**
         * Each setter returns its argument; getView ignores the return value.
         */
        private ImageView setIconView(ImageView iconView) {
            this.iconView = iconView;
            return iconView;
        }

        private ImageView getRedPointView() {
            return redPointView;
        }

        private ImageView setRedPointView(ImageView redPointView) {
            this.redPointView = redPointView;
            return redPointView;
        }

        private TextView getTitleView() {
            return titleView;
        }

        private TextView setTitleView(TextView titleView) {
            this.titleView = titleView;
            return titleView;
        }

        private TextView getAuthorView() {
            return authorView;
        }

        private TextView setAuthorView(TextView authorView) {
            this.authorView = authorView;
            return authorView;
        }

        private TextView getContentView() {
            return contentView;
        }

        private TextView setContentView(TextView contentView) {
            this.contentView = contentView;
            return contentView;
        }

        private TextView getDateView() {
            return dateView;
        }

        private TextView setDateView(TextView dateView) {
            this.dateView = dateView;
            return dateView;
        }
    }

}
