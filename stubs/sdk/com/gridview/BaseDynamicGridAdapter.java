// Stand-in for the dynamic grid library's com.gridview.BaseDynamicGridAdapter (members the app calls):
// a BaseAdapter over a list of items; subclasses write getView.
package com.gridview;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDynamicGridAdapter extends BaseAdapter {
	private final Context context;
	private final List<Object> items = new ArrayList<Object>();

	/**
	 * columnCount is ignored here, whereas the dynamic grid library's adapter keeps it as the
	 * grid's column count.
	 */
	protected BaseDynamicGridAdapter(Context context, int columnCount) {
		this.context = context;
	}

	protected BaseDynamicGridAdapter(Context context, Object item, int columnCount) {
		this(context, columnCount);
		items.add(item);
	}

	protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
		this(context, columnCount);
		this.items.addAll(items);
	}

	public Context getContext() {
		return context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void add(Object item) {
		items.add(item);
		notifyDataSetChanged();
	}

	public void add(List<?> list) {
		if (list != null) {
			items.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void remove(Object item) {
		items.remove(item);
		notifyDataSetChanged();
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}
}
