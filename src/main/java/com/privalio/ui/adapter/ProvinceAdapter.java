/*
 * Lists strings in a dialog list, shows every row black until a row is picked and then greys all
 * but the picked one, and on scrolling down tells an OnScrollDown listener when the list nears its
 * end. The two click methods take the clicked row view, grey the previously clicked one, mark the
 * new one through setSelected, and either write its text to ChooseCityDialog.Builder.provinceStr
 * or return it. addDataList appends pages and trims old entries once MAX_SIZE is reached.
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

public class ProvinceAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	/**
	 * The picked row, -1 before a pick; getView shows it black and, once there is a pick, the
	 * other rows grey.
	 */
	public int nowpos = -1;// 当前选择的位置
	/**
	 * Record of the last clicked row. It is reset in the constructor so that a new list never
	 * recolours a row from an earlier one.
	 */
	private View lastView = null;

	private Context mContext;
	private List<String> mDataList;
	/**
	 * Once the list holds at least 300 entries, addDataList removes the first 300 before
	 * appending; e.g. 320 entries drop to 20, then the new page is added.
	 */
	private int MAX_SIZE = 300;// 分页的最大size
	/**
	 * Last visible index from the previous onScroll call, used to tell a downward scroll; it
	 * starts at 0.
	 */
	private int tempLastVisibleIndex;// 最后的position
	private OnScrollDown mOnscrolldown;// 滑动到底部附近时的回调

	public ProvinceAdapter(Context mContext, List<String> list) {
		this.mContext = mContext;
		this.mDataList = list;
		lastView = null;// 清空历史记录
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
		// With nowpos -1 every row is black; with nowpos 2, row 2 is black and all others grey.
		holder.itemName.setTextColor(mContext.getResources().getColor(
				nowpos < 0 || position == nowpos ? R.color.color_black : R.color.c_d4d4d4));
		return convertView;
	}

	/**
	 * 设置选中的位置
	 * 
	 * @param setpos
	 */
	public void setSelected(int setpos) {
		// notifyDataSetChanged redraws every visible row so the colours follow the new nowpos.
		nowpos = setpos;
		notifyDataSetChanged();// 更新数据
	}

	/** 分类信息被点击的响应事件 */
	public void clickListviewItemPosition(View convertView) {
		// The first click only records the view; later clicks first grey the view clicked before,
		// then record the new one.
		if (lastView == null) {
			lastView = convertView;
		} else {
			ViewHolder holder = (ViewHolder) lastView.getTag();
			if (holder != null) {
				holder.itemName.setTextColor(mContext.getResources().getColor(
						R.color.c_d4d4d4));
			}
			lastView = convertView;
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (holder != null) {
			setSelected(holder.position);
			String cateContent = (String) getItem(holder.position);
			holder.itemName.setTextColor(mContext.getResources().getColor(
					R.color.color_black));
			if (cateContent != null) {
				// Writes to a static field shared with ChooseCityDialog.Builder; a null entry
				// leaves the earlier value in place.
				ChooseCityDialog.Builder.provinceStr = cateContent;
			}
		}
	}
	
	/**
	 * Same recolouring and selection as clickListviewItemPosition, but the text is returned, or
	 * null when there is no holder or the entry is null.
	 */
	public String clickListviewItemPosition1(View convertView) {
		if (lastView == null) {
			lastView = convertView;
		} else {
			ViewHolder holder = (ViewHolder) lastView.getTag();
			if (holder != null) {
				holder.itemName.setTextColor(mContext.getResources().getColor(
						R.color.c_d4d4d4));
			}
			lastView = convertView;
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (holder != null) {
			setSelected(holder.position);
			String cateContent = (String) getItem(holder.position);
			holder.itemName.setTextColor(mContext.getResources().getColor(
					R.color.color_black));
			if (cateContent != null) {
				return cateContent;
			}
		}
		return null;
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

		// list must be non-null, as addAll is called on it directly.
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
		// E.g. first 10 and 6 visible give last index 15; with 20 items, 20 - 15 = 5, so the
		// callback fires, but only when the last index grew since the previous call.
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
		mOnscrolldown = listener;
	}
}
