/*
 * Holds the rows for a ListView and signals when the user scrolls near the bottom so the next page
 * can be requested. getCount and getItem treat a null list as empty. setDataList replaces the list
 * outright. addDataList and addDataListInFront first drop up to 300 rows from the start once 300
 * or more are held, then insert the new page. Every mutator calls notifyDataSetChanged so the list
 * redraws.
 */
package com.privalio.ui.adapter;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BasePrivalioAdapter<T> extends BaseAdapter implements
		AbsListView.OnScrollListener {
	private List<T> mDataList;
	/**
	 * Size that triggers trimming, and also the most rows one trim removes from the start: a list
	 * of 320 keeps only its last 20 before the new page is added.
	 */
	private int MAX_SIZE = 300;
	private OnScrollDown mOnscrolldown;
	private boolean mIsBusy = false;
	/**
	 * Last visible index seen by the previous onScroll call, used to tell whether the list moved
	 * downward.
	 */
	private int tempLastVisibleIndex;

	public interface OnScrollDown {
		public void onScrollDown();

	}

	@Override
	public int getCount() {
		if (mDataList == null)
			return 0;

		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public T getItem(int position) {
		if (mDataList == null)
			return null;

		// List.get throws for positions outside 0 to getCount()-1.
		return mDataList == null ? null : mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void addDataList(List<T> dataList) {
		if (mDataList == null) {
			mDataList = new ArrayList<T>();
		}

		if (mDataList.size() >= MAX_SIZE) {
			// 如果大小达到300，清除旧数据
			Iterator<T> iterator = mDataList.iterator();
			int removeCount = 0;
			while (iterator.hasNext()) {
				iterator.next();
				iterator.remove();
				removeCount++;

				if (removeCount == MAX_SIZE) {
					break;
				}
			}
		}

		mDataList.addAll(dataList);
		notifyDataSetChanged();
	}

	public void addDataListInFront(List<T> dataList) {
		if (mDataList == null) {
			mDataList = new ArrayList<T>();
		}

		if (mDataList.size() >= MAX_SIZE) {
			// 如果大小达到300，清除旧数据
			Iterator<T> iterator = mDataList.iterator();
			int removeCount = 0;

			while (iterator.hasNext()) {
				iterator.next();
				iterator.remove();
				removeCount++;

				if (removeCount == MAX_SIZE) {
					break;
				}
			}
		}

		// The trim above removes rows from the start of the list, and the new page is then
		// inserted at index 0.
		mDataList.addAll(0, dataList);
		notifyDataSetChanged();
	}

	public void addOneData(T data) {
		if (mDataList == null) {
			mDataList = new ArrayList<T>();
		}

		mDataList.add(data);
		notifyDataSetChanged();
	}

	public void removeOne(T data) {

		// Needs a list set or added first, because mDataList stays null until then.
		mDataList.remove(data);
		notifyDataSetChanged();
	}

	public void removeAll(List<T> data) {

		mDataList.removeAll(data);
		notifyDataSetChanged();
	}

	public List<T> getDataList() {
		return mDataList;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	public void setOnScrollListener(OnScrollDown onscrolldown) {
		mOnscrolldown = onscrolldown;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		boolean loadMore = false;
		int lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
		// Loading fires only when the last visible index moved forward and the total minus that
		// index is exactly 5. Example: first 10 and 6 visible give a last index of 15, and with 20
		// rows 20-15 is 5, so loading fires once.
		if ((lastVisibleIndex - tempLastVisibleIndex) > 0
				&& totalItemCount - (firstVisibleItem + visibleItemCount - 1) == 5) {
			loadMore = true;
		}

		tempLastVisibleIndex = lastVisibleIndex;

		if (loadMore) {
			// 滚动到底
			if (mOnscrolldown != null) {
				mOnscrolldown.onScrollDown();
			}

		}
	}

	public void setDataList(List<T> dataLists) {
		// Keeps the caller's list itself, so later adds and removes change that list; passing null
		// clears the rows.
		mDataList = dataLists;
		notifyDataSetChanged();
	}

}
