/*
 * Binds DisplayItem rows to the layout handed to the superclass, using the ViewHolder pattern. A
 * new row is inflated, its title, intro, underline and arrow views are looked up once, and they
 * are cached in a ViewHolder stored as the view's tag. A recycled row reads the holder back from
 * that tag. Every bind sets the title and intro text, shows the intro and underline, and hides the
 * down arrow.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltezo.sms.pro.huawei.R;

public class CardAccountTelGroupAdapter extends GenericListAdapter<DisplayItem> {

    /**
     * Inflater taken from the context's system service; createView uses it to build new rows.
     */
    public LayoutInflater inflater2;

    public CardAccountTelGroupAdapter(Context context) {
        super(context, R.layout.cardaccount_tab_tel_group_item);
        inflater2 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public long getItemId(int position) {
        // The row's id is its position, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent, int viewType) {
        final View view;
        final ViewHolder holder;
        if (convertView == null) {
            /********** 初始化布局  *********/
            holder = new ViewHolder();
            // With a null parent, layout attributes on the layout's root element are not resolved
            // against the list.
            view = inflater2.inflate(getLayoutId(), null);
            ViewHolder.setTitleView(holder, (TextView) view.findViewById(R.id.service_title_tv));
            ViewHolder.setIntroView(holder, (TextView) view.findViewById(R.id.service_intro_tv));
            ViewHolder.setUnderlineView(holder, (ImageView) view.findViewById(R.id.card_account_bank_under_line));
            ViewHolder.setDownArrowView(holder, (ImageView) view.findViewById(R.id.card_account_bank_down));
            view.setTag(holder);
        } else {
            view = convertView;
            // Assumes convertView was created by this method; a view carrying any other tag would
            // fail the cast.
            holder = (ViewHolder) convertView.getTag();
        }

        DisplayItem cardAccountDisplayItem = getItem(position);

        ViewHolder.getTitleView(holder).setText(cardAccountDisplayItem.getTitle());
        ViewHolder.getIntroView(holder).setText(cardAccountDisplayItem.getIntro());
        // Visibility is set on every bind, so new and recycled rows end up in the same state.
        ViewUtils.show(ViewHolder.getIntroView(holder));
        ViewUtils.show(ViewHolder.getUnderlineView(holder));
        ViewUtils.hide(ViewHolder.getDownArrowView(holder));

        return view;
    }

    /**
     * Caches a row's child views so binding needs no findViewById; each static setter stores the
     * view and returns it.
     */
    public static class ViewHolder{
        public TextView titleView;
        public TextView introView;
        public ImageView underlineView;
        public ImageView downArrowView;

        public static TextView getTitleView(ViewHolder holder) {
            return holder.titleView;
        }

        public static TextView setTitleView(ViewHolder holder, TextView titleView) {
            holder.titleView = titleView;
            return titleView;
        }

        public static TextView getIntroView(ViewHolder holder) {
            return holder.introView;
        }

        public static TextView setIntroView(ViewHolder holder, TextView introView) {
            holder.introView = introView;
            return introView;
        }

        public static ImageView getUnderlineView(ViewHolder holder) {
            return holder.underlineView;
        }

        public static ImageView setUnderlineView(ViewHolder holder, ImageView underlineView) {
            holder.underlineView = underlineView;
            return underlineView;
        }

        public static ImageView getDownArrowView(ViewHolder holder) {
            return holder.downArrowView;
        }

        public static ImageView setDownArrowView(ViewHolder holder, ImageView downArrowView) {
            holder.downArrowView = downArrowView;
            return downArrowView;
        }
    }
}
