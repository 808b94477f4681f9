/*
 * Lists strings for a dialog list and, when a row view is passed to clickListviewItemPosition,
 * writes that row's text to the static RegisterDialog.Builder.content. addDataList appends pages,
 * first removing the oldest 300 entries once the list holds at least MAX_SIZE. onScroll calls the
 * OnScrollDown listener when a downward scroll leaves exactly five items from the last visible
 * index to the end.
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
import com.privalio.ui.widget.RegisterDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RegisterDialogAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	
	private Context mContext;
	private List<String> mDataList;
	/**
	 * E.g. at 300 or more entries, addDataList drops the first 300 before appending, so 310
	 * entries shrink to 10 plus the new page.
	 */
	private int MAX_SIZE = 300;// 分页的最大size
	/**
	 * Last visible index from the previous onScroll call, compared to detect a downward scroll; it
	 * starts at 0.
	 */
	private int tempLastVisibleIndex;// 最后的position
	private OnScrollDown mOnscrolldown;// 滑动到底部附近时的回调
	
	public RegisterDialogAdapter (Context mContext, List<String> list) {
		this.mContext = mContext;
		this.mDataList = list;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_dialog, null);
			ViewHolder holder = new ViewHolder();
			holder.itemName = (TextView) convertView
					.findViewById(R.id.dialog_list_item_tx);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// mDataList must be non-null here; getCount returns 0 when it is null, so no row is
		// requested then.
		holder.itemName.setText(mDataList.get(position));
		holder.itemName.setTag(R.id.dialog_list_item_tx, position);
		holder.position = position;
		return convertView;
	}
	
	/**
	 * 点击事件
	 */
	public void clickListviewItemPosition(View convertView) {
		// convertView must be a row whose tag is the ViewHolder; a null entry leaves the earlier
		// content value in place.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (holder != null) {
			String cateContent = (String) getItem(holder.position);
			if (cateContent != null) {
				RegisterDialog.Builder.content = cateContent;
			}
		}
	}
	
	public class ViewHolder {
		public TextView itemName;
		public int position;
	}
	
	/**
	 * 分页
	 * 
	 * @param list
	 */
	public void addDataList(List<String> list) {
		if (mDataList == null) {
			mDataList = new ArrayList<String>();
		}

		if (mDataList.size() >= MAX_SIZE) {
			int i = 0;
			for (Iterator<String> it = mDataList.iterator(); it.hasNext();) {
				it.next();
				it.remove();
				++i;
				if (i >= MAX_SIZE) {
					break;
				}
			}
		}

		mDataList.addAll(list);

		notifyDataSetChanged();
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
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// E.g. first 4 and 8 visible give last index 11; with 16 items, 16 - 11 = 5 triggers the
		// callback, only when the index grew since the last call.
		int lastVisibleIndex = firstVisibleItem + visibleItemCount - 1; // getLastVisiblePosition()
		int offset = lastVisibleIndex - tempLastVisibleIndex;
		if (offset > 0) { // scrolling down
			if (((totalItemCount - (firstVisibleItem + visibleItemCount - 1)) == 5)
					&& (mOnscrolldown != null)) {
				mOnscrolldown.onScrollDown();
			}
		}
		tempLastVisibleIndex = lastVisibleIndex;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	/** 滑动的接口 */
	public interface OnScrollDown {
		public void onScrollDown(); // 如果要实现接口,要实现的方法
	}

	/** 设置滑动监听 */
	public void setOnScrollListener(OnScrollDown listener) {
		// Passing null turns the near-end callback off, as onScroll checks for null before calling
		// it.
		mOnscrolldown = listener;
	}

}
