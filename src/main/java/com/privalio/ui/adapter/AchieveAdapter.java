/*
 * Binds achievement records to list rows that show a date and a count, and turns a row view back
 * into its record. addData either replaces the whole list or appends a page. getView reuses each
 * row's ViewHolder tag and stores the row position in it. clickListviewItemPosition reads that
 * position back to open the detail screen, and getId reads it to record the item's id in the
 * static achieveId.
 */
package com.privalio.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.ui.data.json.entity.CAchieveResult;
import com.privalio.ui.data.json.entity.CAchieveVO;
import com.privalio.ui.page.AchieveDetailActivity;

public class AchieveAdapter extends BasePrivalioAdapter<CAchieveVO> {

	private Context mContext;
	private CAchieveVO mItem;
	/**
	 * Static, so the last id read by getId is shared by every instance and keeps its value when a
	 * later lookup finds no item.
	 */
	public static int achieveId;

	public AchieveAdapter(Context context) {
		mContext = context;
	}

	public void addData(CAchieveResult listEntity, boolean isResetData) {

		// A null result or a null list counts as empty: on reset the rows are cleared, otherwise
		// the current rows stay as they are.
		if (listEntity != null && listEntity.getList() != null) {

			if (isResetData) {
				setDataList(listEntity.getList());
			} else {
				// Appended pages go through the base adapter's trimming once 300 or more rows are
				// held.
				addDataList(listEntity.getList());
			}
		} else {
			if (isResetData) {
				setDataList(null);// here will notify data change,clear the old
													// data
			}
		}

	}

	public class ViewHolder {
		public TextView achieveTime, achieveContent;

		public int position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_activity_achieve, null);
			ViewHolder holder = new ViewHolder();
			holder.achieveTime = (TextView) convertView.findViewById(R.id.achieve_time);
			holder.achieveContent = (TextView) convertView.findViewById(R.id.achieve_content);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		mItem = getItem(position);
		if (mItem != null) {

			holder.achieveTime.setText(mItem.getDate());
			holder.achieveContent.setText(String.valueOf(mItem.getCount()));
			holder.position = position;
		}
		return convertView;
	}
	/**列表点击事件，获取所在列表位置
	 * 
	 * @param view
	 */
	public void clickListviewItemPosition(View view) {
		// A view with no holder tag does nothing; the tag is set only on rows built by getView.
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder != null) {
			mItem = getItem(holder.position);
			if (mItem != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("achieve", mItem);
				AchieveDetailActivity.actionTo(mContext, bundle);
			}
		}
	}
	
	public int getId(View view){
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder != null) {
			mItem = getItem(holder.position);
			if (mItem != null) {
				achieveId = mItem.getId();
			}
		}
		// Returns the previous achieveId when the view has no holder or its position has no item.
		return achieveId;
		
	}
}
