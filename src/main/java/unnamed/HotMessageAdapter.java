/*
 * Feeds a list widget from a list of HotMessage entries that mix date headers with image-and-title
 * items. getItemViewType maps each message type onto one of three layouts. getView inflates the
 * matching layout for a new row and keeps its child views in a holder stored as the view's tag. It
 * then binds the image through Glide, the title, and a click handler that sends the message's link
 * to openLink. scalePicHeight resizes the image height to the screen width when an item row is
 * first inflated.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserActivity;

import java.math.BigDecimal;
import java.util.List;

public class HotMessageAdapter extends BaseAdapter {
    /**
     * Indexed by position in getItemViewType, getView and openLink; getCount reports 0 for a null
     * list, so no rows are requested then.
     */
    public List<HotMessage> items;
    public final Context context;

    public HotMessageAdapter(Context context, List<HotMessage> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Child views of a date-header row, kept as the row's tag so a recycled row skips
     * findViewById; the static setters store the value and return it.
     */
    public static class DateHeaderHolder {
        // 日期标题
        public TextView dateView;
        public LinearLayout dateTitleLayout;

        public static TextView getDateView(DateHeaderHolder dateHeaderHolder) {
            return dateHeaderHolder.dateView;
        }

        public static TextView setDateView(DateHeaderHolder dateHeaderHolder, TextView textView) {
            dateHeaderHolder.dateView = textView;
            return textView;
        }

        public static LinearLayout getDateTitleLayout(DateHeaderHolder dateHeaderHolder) {
            return dateHeaderHolder.dateTitleLayout;
        }

        public static LinearLayout setDateTitleLayout(DateHeaderHolder dateHeaderHolder, LinearLayout linearLayout) {
            dateHeaderHolder.dateTitleLayout = linearLayout;
            return linearLayout;
        }
    }

    /**
     * Child views of an image row; the small and big picture layouts use the same view ids, so one
     * holder type serves both.
     */
    public static class ItemViewHolder {
        public ImageView picView;
        public TextView titleView;
        public ViewGroup layout;

        public static ImageView getPicView(ItemViewHolder itemViewHolder) {
            return itemViewHolder.picView;
        }

        public static ImageView setPicView(ItemViewHolder itemViewHolder, ImageView imageView) {
            itemViewHolder.picView = imageView;
            return imageView;
        }

        public static TextView getTitleView(ItemViewHolder itemViewHolder) {
            return itemViewHolder.titleView;
        }

        public static TextView setTitleView(ItemViewHolder itemViewHolder, TextView textView) {
            itemViewHolder.titleView = textView;
            return textView;
        }

        public static ViewGroup getLayout(ItemViewHolder itemViewHolder) {
            return itemViewHolder.layout;
        }

        public static ViewGroup setLayout(ItemViewHolder itemViewHolder, ViewGroup viewGroup) {
            itemViewHolder.layout = viewGroup;
            return viewGroup;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Three layouts: 0 is the small picture, 1 the big picture and 2 the date header. The list
        // widget hands back a recycled convertView only of the same type, which keeps the tag
        // casts in getView consistent.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        HotMessage msg = items.get(position);
        int type = msg.getType();
        // Any type above 2 is shown with the big picture layout; for example, type 5 returns 1,
        // while 0, 1 and 2 pass through unchanged.
        return type > 2 ? 1 : type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder = null;
        DateHeaderHolder dateHeaderHolder = null;
        int viewType = getItemViewType(position);
        // A holder is created and attached only when a new row is inflated; otherwise it is read
        // back from the tag set at that time.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            switch (viewType) {
                case 0:
                case 1:
                    if (viewType == 0) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.hot_message_small_pic_lv_item, null);
                    } else {
                        convertView = LayoutInflater.from(context).inflate(R.layout.hot_message_big_pic_lv_item, null);
                    }
                    itemViewHolder = new ItemViewHolder();
                    ItemViewHolder.setPicView(itemViewHolder, (ImageView) convertView.findViewById(R.id.hot_message_pic_iv));
                    // Runs only at inflation because it multiplies the current height; applying it
                    // again to a recycled row would scale the height a second time.
                    scalePicHeight(ItemViewHolder.getPicView(itemViewHolder));
                    // 存储其它item子控件
                    ItemViewHolder.setTitleView(itemViewHolder, (TextView) convertView.findViewById(R.id.hot_message_title_tv));
                    ItemViewHolder.setLayout(itemViewHolder, (ViewGroup) convertView.findViewById(R.id.hot_message_ly));
                    convertView.setTag(itemViewHolder);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.hot_message_title_lv_item, null);
                    dateHeaderHolder = new DateHeaderHolder();
                    DateHeaderHolder.setDateView(dateHeaderHolder, (TextView) convertView.findViewById(R.id.hot_message_date_tv));
                    DateHeaderHolder.setDateTitleLayout(dateHeaderHolder, (LinearLayout) convertView.findViewById(R.id.hot_message_date_title_ly));
                    convertView.setTag(dateHeaderHolder);
                    break;
            }
        } else {
            switch (viewType) {
                case 0:
                case 1:
                    itemViewHolder = (ItemViewHolder) convertView.getTag();
                    break;
                case 2:
                    dateHeaderHolder = (DateHeaderHolder) convertView.getTag();
                    break;
            }
        }

        if (dateHeaderHolder != null) {

            // The first row's header layout is made INVISIBLE rather than GONE, so it keeps its
            // space but draws nothing. The VISIBLE branch resets a recycled header that was once
            // the first row.
            if (position == 0) {
                DateHeaderHolder.getDateTitleLayout(dateHeaderHolder).setVisibility(View.INVISIBLE);
            } else {
                DateHeaderHolder.getDateTitleLayout(dateHeaderHolder).setVisibility(View.VISIBLE);
            }
        }

        if (viewType == 0 || viewType == 1) {
            TLogWrapper.debug("HotMessageListAdapter", String.valueOf(items.get(position).getPublishTime()));
            // Loads the item's image into the cached ImageView at a fixed 326.25 by 121.5 dp size,
            // using the same drawable as placeholder and error image. Both listener callbacks
            // return false, so Glide still updates the target itself; a failure is only logged.
            Glide.with(context.getApplicationContext()).load(items.get(position).getImageUrl()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException loadException, Object o, Target<Drawable> target, boolean b) {
                    TLogWrapper.error("广告", "MyMoneySms", "HotMessageListAdapter", "今日看点图片拉取失败", new Exception("今日看点图片拉取失败"));
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }

            }).apply(new RequestOptions().override(DimensionUtil.dpToPx(AppContextHolder.getContext(), 326.25), DimensionUtil.dpToPx(AppContextHolder.getContext(), 121.5)).error(R.drawable.hot_message_icon_placeholder).placeholder(R.drawable.hot_message_icon_placeholder)).into(ItemViewHolder.getPicView(itemViewHolder));


            ItemViewHolder.getTitleView(itemViewHolder).setText(items.get(position).getTitle());
            // A new listener is set on every bind so it captures this call's position; otherwise a
            // recycled row would open the link of the item it was first bound to.
            ItemViewHolder.getLayout(itemViewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink(position, v);
                }
            });
        } else {
            if (dateHeaderHolder != null) {
                // publishTime is multiplied by 1000, so it is treated as seconds; the L suffix
                // keeps the product in long arithmetic.
                DateHeaderHolder.getDateView(dateHeaderHolder).setText(DateUtils.formatYearMonthDay(items.get(position).getPublishTime() * 1000L));
            }
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private void openLink(int position, View view) {
        String link = items.get(position).getLinkUrl();
        // Only links that UrlUtils accepts as HTTP are opened; any other link shows a toast and
        // nothing is launched.
        if (UrlUtils.isHttpUrl(link)) {
            // 能直接处理的链接用返回的Intent打开，否则用网页打开
            Intent intent = UrlRouteManager.resolveUrl(context, link, 9);
            if (intent != null) {
                context.startActivity(intent);
                return;
            }
            TLogWrapper.debug("HotMessageListAdapter", link);
            ApplyCardAndLoanWebBrowserActivity.openInNewTask(context, link);
            return;
        } else {
            // 链接异常
            ToastUtils.show("链接异常，无法打开网址");
            return;
        }
    }

    /**
     * 根据机型适配调整图片显示高度
     */
    public final void scalePicHeight(ImageView picView) {
        // The cast requires the picture view's parent to be a FrameLayout; other layout params
        // would throw ClassCastException.
        FrameLayout.LayoutParams picParams = (FrameLayout.LayoutParams) picView.getLayoutParams();
        int screenWith = DimensionUtil.getScreenWidth(context);
        // 屏幕宽度去除左右两边的padding
        int imageWidth = screenWith - DimensionUtil.dpToPx(context, 30.0F);
        // Ratio of the available width to the 326.25 dp design width, rounded half-up to two
        // decimals. On a 1440 px screen where 30 dp is 120 px and 326.25 dp is 1305 px, 1320 /
        // 1305 = 1.0115 rounds to 1.01, so a 200 px height becomes 202.
        float scaleRatio = (float) imageWidth / (float) DimensionUtil.dpToPx(AppContextHolder.getContext(), 326.25);
        // 缩放图片显示高度
        BigDecimal bd = BigDecimal.valueOf(scaleRatio);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        // The int cast truncates fractional pixels; the new height is the layout's own height
        // times the ratio, so it assumes a fixed pixel height.
        picParams.height = (int) (picParams.height * bd.floatValue());
        picView.setLayoutParams(picParams);
    }
}
