/*
 * Shows a list of strings, one text row per entry, and reports picks and near-end scrolling to its
 * owner. getView binds each row and stores a ViewHolder on it holding the row's current position.
 * The click helpers read that holder back from a row view to find the string. addDataList appends
 * pages of strings after trimming up to MAX_SIZE entries from the front. onScroll, once registered
 * on a list view, calls the OnScrollDown callback so the caller can fetch the next page.
 */
package com.privalio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.ui.widget.ChooseCityDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**   
 * listview的适配器
 */

public class CityAdapter extends BaseAdapter implements AbsListView.OnScrollListener{

	private Context mContext;
	private List<String> mDataList;
	/** listview总共显示的最大数量*/
	private int MAX_SIZE = 300;
	/**
	 * Last visible index seen by the previous onScroll call; comparing against it tells whether
	 * the list moved down.
	 */
	private int tempLastVisibleIndex;
	private OnScrollDown mOnscrolldown;
	
	
	public CityAdapter(Context mContext, List<String> list){
		this.mContext = mContext;
		this.mDataList = list;
	}
	
	public class ViewHolder {
		public TextView itemName;
		public int position;
	}
	
	@Override
	public int getCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList == null ? null : mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog, null);
			viewHolder = new ViewHolder();
			
			viewHolder.itemName = (TextView) convertView.findViewById(R.id.dialog_list_item_tx);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.itemName.setText(mDataList.get(position));
		viewHolder.itemName.setTag(R.id.dialog_list_item_tx, position);
		// Updated on every bind because recycled rows move between positions; the click helpers
		// rely on this value to find the current string.
		viewHolder.position = position;
		return convertView;
	}
	
	/**
	 * 
	 * @Title: clickListviewItemPosition 
	 * @Description: listview每一项的点击事件的位置
	 * @param v
	 */
	public void clickListviewItemPosition(View v){
		// Expects the row view itself, whose untagged tag is the ViewHolder set in getView; a view
		// with no such tag yields no holder.
		ViewHolder viewHolder = (ViewHolder) v.getTag();
		if (viewHolder != null) {
			String cateContent = (String) getItem(viewHolder.position);
			viewHolder.itemName.setTextColor(mContext.getResources().getColor(R.color.color_black));
			if(cateContent != null){
				// The choice goes into a static field on the dialog builder, so it is shared by
				// every instance and overwritten on each click.
				ChooseCityDialog.Builder.cityStr =cateContent;
			}
		}
	}
	
	/**
	 * Same lookup and recolouring as clickListviewItemPosition, but returns the string instead of
	 * storing it; returns null when the view carries no holder or the entry is null.
	 */
	public String clickListviewItemPosition1(View v){
		ViewHolder viewHolder = (ViewHolder) v.getTag();
		if (viewHolder != null) {
			String cateContent = (String) getItem(viewHolder.position);
			viewHolder.itemName.setTextColor(mContext.getResources().getColor(R.color.color_black));
			if(cateContent != null){
				return cateContent;
			}
		}
		return null;
	}
	
	public void addDataList(List<String> list){
		if (mDataList == null) {
			mDataList = new ArrayList<String>();
		}
		
		// Once the list holds MAX_SIZE or more entries, up to MAX_SIZE are dropped from the front
		// before appending: 300 entries become 0, and 350 become 50, before the new page follows.
		if (mDataList.size() >= MAX_SIZE) {
			int i = 0;
			for (Iterator<String> iterator = mDataList.iterator(); iterator.hasNext();) {
				iterator.next();
				iterator.remove();
				i++;
				if (i >= MAX_SIZE) {
					break;
				}
			}
		}
		
		mDataList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires only on downward movement and only when totalItemCount minus the last visible
		// index equals 5. For example, total 20, first 10 and visible 6 give last 15, and 20 - 15
		// = 5, so the callback runs; a jump past that point skips it.
		int lastInScreen = firstVisibleItem + visibleItemCount -1;
		//滚动方向 
		if (lastInScreen - tempLastVisibleIndex > 0) {
			//还有5个才触发滚动事件
			if (totalItemCount - (firstVisibleItem + visibleItemCount - 1) == 5) {
				if(mOnscrolldown != null){
					mOnscrolldown.onScrollDown();
				}
			}
		}
		// Saved on every call, moving or not, so the next call compares against the latest
		// position.
		tempLastVisibleIndex = lastInScreen;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	public void setOnScrollListener(OnScrollDown down){
		this.mOnscrolldown = down;
	}
	
	/**
	 * 上滑事件
	 */
	public interface OnScrollDown{
		public void onScrollDown();
	}
}
