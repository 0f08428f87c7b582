/*
 * Backs an Android list or spinner view with a mutable List of items, leaving only row building to
 * subclasses through createView, which gets the row or drop-down layout id. add, remove and
 * setItems change the list and then refresh the attached views through notifyDataSetChanged while
 * notifyEnabled is true. Setting notifyEnabled to false lets several changes go through without a
 * refresh. The next notifyDataSetChanged call both refreshes and turns notification back on.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic adapter to use together with a list view, with support for add, remove
 * and change/set items and optionally with notifyDataSetChanged
 */
public abstract class GenericListAdapter<T> extends BaseAdapter {
	
	public Context context;
	public LayoutInflater inflater;
	public List<T> items;
    /**
     * Starts equal to itemLayoutId. A subclass can assign another id so that drop-down rows use a
     * different layout from the collapsed row.
     */
    public int dropDownLayoutId;
    public int itemLayoutId;
    public boolean notifyEnabled=true;


	public GenericListAdapter(Context context, int itemLayoutId) {
		List<T> items = new ArrayList<T>();
		init(context, itemLayoutId, items);
	}

    /**
     * Keeps the caller's list object itself, so changes the caller later makes to it appear in the
     * adapter after the next refresh.
     */
    public GenericListAdapter(Context context, int itemLayoutId, List<T> items) {
        init(context, itemLayoutId, items);
    }

    /**
     * Final so that a subclass cannot override it while the constructors are running; both
     * constructors route through it.
     */
    public final void init(final Context context, final int itemLayoutId, final List<T> items) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dropDownLayoutId = itemLayoutId;
        this.itemLayoutId = itemLayoutId;
		this.items = items;
	}

	public void add(T item) {
		items.add(item);
		if (notifyEnabled) {
            notifyDataSetChanged();
        }
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public List<T> getItems() {
        return items;
	}

    @Override
	public int getCount() {
        return items.size();
	}

    @Override
	public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
		return createView(position, convertView, parent, dropDownLayoutId);
	}

    @Override
	public T getItem(final int position) {
        return items.get(position);
	}

    @Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		return createView(position, convertView, parent, itemLayoutId);
	}
	
	public int getLayoutId() {
		return itemLayoutId;
	}
	
	/**
	 * Removes only the first element equal to item. The views are refreshed even when nothing
	 * matched.
	 */
	public void remove(T item) {
		items.remove(item);
		if (notifyEnabled) {
            notifyDataSetChanged();  
        }
	}
	
	public void setItems(List<T> items) {
		this.items = items;
		if (notifyEnabled) {
            notifyDataSetChanged();
        }
	}
	
	public abstract View createView(final int position, final View convertView, final ViewGroup parent, final int layoutId);

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		notifyEnabled=true;
	}
	
	

}
