/*
 * Binds friend entries, one name per row, on top of BasePrivalioAdapter, and addData feeds it a
 * server result that either replaces or extends the list. Each row carries a ViewHolder with its
 * current position, so getId and clickListviewItemPosition can map a row view back to its entry.
 * Results are also kept in static fields shared by all instances.
 */
package com.privalio.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.ui.data.json.entity.CFriendResult;
import com.privalio.ui.data.json.entity.CFriendVO;
import com.privalio.utils.PreferencesUtil;

public class ComplainFriendAdapter extends BasePrivalioAdapter<CFriendVO> implements View.OnClickListener {

	private Context mContext;
	/**
	 * Scratch slot overwritten by getView and by each lookup; it holds whichever entry was touched
	 * last.
	 */
	private CFriendVO mItem;
	public static int friendId = 0;
	public static int friendUid = 0;
	

	public class ViewHolder {
		public int position;
		public TextView friendName;
	}
	
	public ComplainFriendAdapter(Context mContext){
		this.mContext = mContext;
	}
	
	public void addData(CFriendResult listEntity, boolean isResetData) {
		if (listEntity != null && listEntity.getList() != null) {
			if (isResetData) {
				setDataList(listEntity.getList());
			} else {
				addDataList(listEntity.getList());
			}
		}else{
			if (isResetData) {
				setDataList(null);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_complain_friend, null);
			viewHolder = new ViewHolder();
			
			viewHolder.friendName = (TextView) convertView.findViewById(R.id.complain_frined_name_tv);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		//每一项的数据
		mItem = getItem(position);
		viewHolder.friendName.setText(mItem.getName());
		viewHolder.friendName.setTag(R.id.complain_frined_name_tv, position);
		// Refreshed on every bind so a recycled row maps to the entry it now shows.
		viewHolder.position = position;
		return convertView;
	}
	
	/**
	 * 
	 * @Title: getId 
	 * @Description: 获取Id
	 * @param v
	 * @return int
	 */
	public int getId(View v){
		ViewHolder viewHolder = (ViewHolder) v.getTag();
		if (viewHolder != null) {
			mItem = getItem(viewHolder.position);
			if (mItem != null) {
				friendId = mItem.getId();
			}
		}
		// When no holder or entry is found, the previous static value is returned, starting at 0.
		return friendId;
	}
	
	/**
	 * 
	 * @Title: clickListviewItemPosition 
	 * @Description: listview每一项的点击事件的位置
	 * @param v
	 * @return Bundle
	 */
	public Bundle clickListviewItemPosition(View v){
		ViewHolder viewHolder = (ViewHolder) v.getTag();
		if (viewHolder != null) {
			
			mItem = getItem(viewHolder.position);
			if (mItem != null) {
				// The entry stores both sides of a pair, and the side matching the stored "id" is
				// this user, so the other side is sent. Stored 7, sid 7 and gid 12 give 12; stored
				// 7 with sid 9 gives 9.
				if (PreferencesUtil.getIntValue("id") == mItem.getSid()) {
					friendUid = mItem.getGid();
				}else{
					friendUid = mItem.getSid();
				}
				Bundle bundle = new Bundle();
				bundle.putInt("friendId", friendUid);
				bundle.putString("name", mItem.getName());
				return bundle;
			}
		}
		// Null tells the caller the view carried no holder or the entry was missing.
		return null;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	
	}
	
}
