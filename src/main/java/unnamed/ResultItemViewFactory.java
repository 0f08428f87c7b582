/*
 * Builds one result card from an ImportSuccessAdInfo, picking one of three layouts by position id:
 * an activity template with a title and image, a four-text template, or a two-text template. The
 * card's root and its "watch more" text each get a click listener. The listener logs a click event
 * and reports the click URL, then routes to the goto URL or the more URL respectively.
 * logResultClick maps the numeric type to the page name used for click or show events.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltezo.sms.pro.huawei.R;

public class ResultItemViewFactory {

    public static View createResultView(Context context, ImportSuccessAdInfo resultItem, LinearLayout rootLayout, int type) {
        // Stays null for an unknown position id, in which case no listeners are set and null is
        // returned.
        View view = null;
        ConstraintLayout itemRootView = null;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        TextView watchMoreTv = null;
        String positionId = resultItem.getPositionId();
        //活动模板
        if (StringUtils.equals("KNZTHYYWHD", positionId)) {
            // attachToRoot is false, so rootLayout only supplies layout params; the caller has to
            // add the view itself.
            view = layoutInflater.inflate(R.layout.ebank_email_import_new_result_model_activity, rootLayout, false);
            itemRootView = view.findViewById(R.id.item_root_view_cl);
            watchMoreTv = view.findViewById(R.id.item_watch_more_tv);
            TextView titleTv = view.findViewById(R.id.item_title_tv);
            ImageView iconIv = view.findViewById(R.id.item_icon_iv);
            titleTv.setText(resultItem.getActivityName());
            // Glide ties this image load to the given context.
            Glide.with(context).load(resultItem.getPicUrl()).into(iconIv);

        } else if (StringUtils.equals("KNZTH4WA", positionId)) {//文本 4文本模板
            view = layoutInflater.inflate(R.layout.ebank_email_import_new_result_model_four_text, rootLayout, false);
            itemRootView = view.findViewById(R.id.item_root_view_cl);
            watchMoreTv = view.findViewById(R.id.item_watch_more_tv);
            TextView titleTv = view.findViewById(R.id.item_title_tv);
            ImageView iconIv = view.findViewById(R.id.item_icon_iv);
            TextView mainDescTv = view.findViewById(R.id.item_main_desc_tv);
            TextView subDescTv = view.findViewById(R.id.item_sub_desc_tv);
            TextView mainMessageTv = view.findViewById(R.id.item_main_message_tv);
            TextView subMessageTv = view.findViewById(R.id.item_sub_message_tv);
            titleTv.setText(resultItem.getActivityName());
            mainDescTv.setText(resultItem.getProductName());
            subDescTv.setText(resultItem.getProductDesc());
            mainMessageTv.setText(resultItem.getUpTitle());
            subMessageTv.setText(resultItem.getUnderTitle());
            Glide.with(context).load(resultItem.getPicUrl()).into(iconIv);

        } else if (StringUtils.equals("KNZTH2WA", positionId)) {//文本 2文本模板
            view = layoutInflater.inflate(R.layout.ebank_email_import_new_result_model_two_text, rootLayout, false);
            itemRootView = view.findViewById(R.id.item_root_view_cl);
            watchMoreTv = view.findViewById(R.id.item_watch_more_tv);
            TextView titleTv = view.findViewById(R.id.item_title_tv);
            ImageView iconIv = view.findViewById(R.id.item_icon_iv);
            TextView mainDescTv = view.findViewById(R.id.item_main_desc_tv);
            TextView subDescTv = view.findViewById(R.id.item_sub_desc_tv);
            titleTv.setText(resultItem.getActivityName());
            mainDescTv.setText(resultItem.getProductName());
            subDescTv.setText(resultItem.getProductDesc());
            Glide.with(context).load(resultItem.getPicUrl()).into(iconIv);


        }

        if (itemRootView != null) {
            // The listeners capture resultItem, context and type. Tracking runs before navigation.
            itemRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logResultClick(type, resultItem.getPositionId(), true);
                    ExposureTracker.track(resultItem.getClickUrl());
                    RouterHelper.routeUrl(context, resultItem.getGotoUrl());
                }
            });
        }

        if (watchMoreTv != null) {
            watchMoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logResultClick(type, resultItem.getPositionId(), true);
                    ExposureTracker.track(resultItem.getClickUrl());
                    // Unlike the root click, this routes to the more URL.
                    RouterHelper.routeUrl(context, resultItem.getMoreUrl());
                }
            });
        }
        return view;
    }

    public static void logResultClick(int type, String positionId, boolean isClickEvent) {
        // Type 2 logs under "MailSuccess" and type 1 under "BankSuccess"; any other type sends
        // nothing. isClickEvent chooses a click event or a show event.
        switch (type) {
            case 2:
                if (isClickEvent) {
                    EventTracker.click("MailSuccess").position(positionId).send();
                } else {
                    EventTracker.show("MailSuccess").position(positionId).send();
                }
                break;
            case 1:
                if (isClickEvent) {
                    EventTracker.click("BankSuccess").position(positionId).send();
                } else {
                    EventTracker.show("BankSuccess").position(positionId).send();
                }
                break;
        }
    }
}
