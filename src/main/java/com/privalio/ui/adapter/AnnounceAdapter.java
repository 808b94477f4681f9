/*
 * Shows announcement rows with a title and a date, and on a row click opens one of two detail
 * screens depending on the announcement's type. addData replaces or appends pages, and appended
 * pages are trimmed by the base adapter. getView keeps the row position in the holder stored as
 * the view's tag. clickListviewItemPosition reads that position back, fetches the record and
 * passes it in a Bundle under "announce".
 */
package com.privalio.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.ui.data.json.entity.CAnnounceResult;
import com.privalio.ui.data.json.entity.CAnnounceVo;
import com.privalio.ui.page.AnnounceDetailActivity;
import com.privalio.ui.page.InstructDetailActivity;

public class AnnounceAdapter extends BasePrivalioAdapter<CAnnounceVo> {

	private Context mContext;
	private CAnnounceVo mItem;

	public AnnounceAdapter(Context context) {
		mContext = context;
	}

	public void addData(CAnnounceResult listEntity, boolean isResetData) {

		// A null result or a null list counts as empty: a reset clears the rows, and an append
		// leaves them untouched.
		if (listEntity != null && listEntity.getList() != null) {

			if (isResetData) {
				setDataList(listEntity.getList());
			} else {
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
		public TextView announceDate, announceTitle, announceContent;

		public int position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_activity_announce, null);
			ViewHolder holder = new ViewHolder();
			holder.announceTitle = (TextView) convertView
					.findViewById(R.id.announce_title);
			holder.announceDate = (TextView) convertView
					.findViewById(R.id.announce_time);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		mItem = getItem(position);
		if (mItem != null) {

			holder.announceTitle.setText(mItem.getTitle());
			holder.announceDate.setText(mItem.getDate());
			// The position is also kept under a keyed tag on the date view, separate from the
			// holder tag on the row.
			holder.announceDate.setTag(R.id.announce_time, position);
			holder.position = position;
		}
		return convertView;
	}
	/**列表点击事件，获取所在列表位置
	 * 
	 * @param view
	 */
	public void clickListviewItemPosition(View view) {
		// Only rows built by getView carry a holder; any other view leaves the click without
		// effect.
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder != null) {
			mItem = getItem(holder.position);
			if (mItem != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("announce", mItem);
				// Announcements whose type equals 使用说明 open the instruction screen; every other
				// type opens the general announcement detail.
				if (mItem.getType().equals("使用说明")) {
					InstructDetailActivity.actionTo(mContext, bundle);
				} else {
					AnnounceDetailActivity.actionTo(mContext, bundle);
				}
			}
		}
	}
}
