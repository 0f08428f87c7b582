package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The help page's questions of one channel (FaqData), one group each; the first commit ships no answer texts. */
public class ExpandableHelpAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<FaqItem> faqs;
    private final String channelCode;

    public ExpandableHelpAdapter(Context context, List<FaqItem> faqs, String channelCode) {
        this.context = context;
        this.faqs = faqs == null ? new ArrayList<>() : faqs;
        this.channelCode = channelCode;
    }

    @Override public int getGroupCount() { return faqs.size(); }
    @Override public int getChildrenCount(int groupPosition) { return 0; }
    @Override public Object getGroup(int groupPosition) { return faqs.get(groupPosition); }
    @Override public Object getChild(int groupPosition, int childPosition) { return null; }
    @Override public long getGroupId(int groupPosition) { return faqs.get(groupPosition).getId(); }
    @Override public long getChildId(int groupPosition, int childPosition) { return childPosition; }
    @Override public boolean hasStableIds() { return false; }
    @Override public boolean isChildSelectable(int groupPosition, int childPosition) { return false; }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
        view.setText(faqs.get(groupPosition).getQuestion());
        view.setTag(channelCode);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return convertView;
    }
}
