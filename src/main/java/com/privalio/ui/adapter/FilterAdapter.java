/*
 * Binds rows of three texts from maps keyed "category", "detail" and "detail2", and the adapter
 * itself listens for clicks on each row's category view. getView stores the row position in a
 * keyed tag on that view. onClick reads the position back and loads the matching map into mItem.
 */
package com.privalio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privalio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FilterAdapter extends BaseAdapter implements View.OnClickListener {

	List<Map<String, Object>> listItems;
	/**
	 * Holds the map bound or clicked last; getView and clickIconItemPosition both overwrite it.
	 */
	Map<String, Object> mItem;
	ArrayList<String>  listStr ;
	
	private Context mContext;
	

	public class ViewHolder {
		public int position;
		public TextView category;
		public TextView detail;
		public TextView detail2;
	}
	
	public FilterAdapter(Context mContext,List<Map<String, Object>> listItems ){
		this.mContext = mContext;
		this.listItems = listItems;
	}
	/**
	 * Leaves listItems null, so getCount reports 0 and no rows are drawn.
	 */
	public FilterAdapter(Context mContext){
		this.mContext = mContext;
	}
	

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_filter, null);
			viewHolder = new ViewHolder();
			
			viewHolder.category = (TextView) convertView.findViewById(R.id.filter_category);
			viewHolder.detail = (TextView) convertView.findViewById(R.id.filter_detail);
			viewHolder.detail2 = (TextView) convertView.findViewById(R.id.filter_detail2);
			// Set once at inflation; recycled rows keep this listener and only their tags change.
			viewHolder.category.setOnClickListener(this);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
	
		mItem = (Map<String, Object>) getItem(position);
		if (mItem != null) {
			viewHolder.category.setText((String)mItem.get("category"));
			viewHolder.detail.setText((String)mItem.get("detail"));
			viewHolder.detail2.setText((String)mItem.get("detail2"));
			// clickIconItemPosition reads this keyed tag, while the row's untagged slot holds the
			// ViewHolder.
			viewHolder.category.setTag(R.id.filter_category, position);
			viewHolder.position = position;
			
		}
		
		
		return convertView;
	}
	
	@SuppressWarnings("unchecked")
	public void clickIconItemPosition(View v){
		// Unboxing assumes getView has already tagged this view with its position.
		final int position = (Integer) v.getTag(R.id.filter_category);
		mItem = (Map<String, Object>) getItem(position);
	}
	
	
	@Override
	public int getCount() {
		return listItems == null ? 0 : listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems == null ? null : listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.filter_category:
			clickIconItemPosition(v);
			break;
		}
	
	}
	
}
