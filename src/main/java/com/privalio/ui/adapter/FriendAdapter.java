/*
 * Binds friend entries with a name, an avatar and a new-message dot on top of BasePrivalioAdapter,
 * which holds the data fed in through addData. Each row carries a ViewHolder with its current
 * position, so row views passed to getId, getFriendId and clickListviewItemPosition map back to an
 * entry. The dot helpers toggle that row's dot. Ids found are kept in static fields shared by all
 * instances, and a tap hands the whole entry to ChatActivity.
 */
package com.privalio.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.image.ImageLoaderHelper;
import com.privalio.ui.chat.ChatActivity;
import com.privalio.ui.data.json.entity.CFriendResult;
import com.privalio.ui.data.json.entity.CFriendVO;
import com.privalio.ui.widget.CircularImage;
import com.privalio.utils.PreferencesUtil;

public class FriendAdapter extends BasePrivalioAdapter<CFriendVO> implements View.OnClickListener {

	private Context mContext;
	/**
	 * Scratch slot overwritten by each bind and each lookup.
	 */
	private CFriendVO mItem;
	public static int friendId = 0;
	public static int friendUid = 0;
	

	public class ViewHolder {
		public int position;
		public TextView friendName;
		public CircularImage friendHead;
		public ImageView friendDot;
	}
	
	public FriendAdapter(Context mContext){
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
			// With no result or list, only a reset passes null on; appending a missing page does
			// nothing.
			if (isResetData) {
				setDataList(null);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_friend, null);
			viewHolder = new ViewHolder();
			
			viewHolder.friendName = (TextView) convertView.findViewById(R.id.frined_name_tv);
			viewHolder.friendHead = (CircularImage) convertView.findViewById(R.id.friend_iv);
			viewHolder.friendDot = (ImageView) convertView.findViewById(R.id.friend_dot_iv);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		//每一项的数据
		mItem = getItem(position);
		viewHolder.friendName.setText(mItem.getName());
		// A missing or empty head path falls back to a bundled avatar, chosen by comparing the
		// stored "sex" preference.
		if (mItem.getHeadpath() != null && !mItem.getHeadpath().equals("")) {
			ImageLoaderHelper.loadImage(mContext, mItem.getHeadpath() ,viewHolder.friendHead, 0);
		}else{
			if (PreferencesUtil.getStringValue("sex").equals("男")) {
				viewHolder.friendHead.setImageResource(R.drawable.avatar_f);
			}else{
				viewHolder.friendHead.setImageResource(R.drawable.avatar_m);
			}
		}
		viewHolder.friendName.setTag(R.id.frined_name_tv, position);
		// A recycled row drops the dot of the friend it showed before.
		viewHolder.friendDot.setVisibility(View.INVISIBLE);
		viewHolder.friendDot.setTag(R.id.friend_dot_iv, position);
		// Updated on every bind, because lookups from recycled rows depend on it.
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
		// Falls back to the last static id, starting at 0, when no holder or entry is found.
		return friendId;
	}
	
	/**
	 * 
	 * @Title: getFriendId 
	 * @Description: 获取uid
	 * @param v
	 * @return int
	 */
	public int getFriendId(View v){
		ViewHolder viewHolder = (ViewHolder) v.getTag();
		if (viewHolder != null) {
			mItem = getItem(viewHolder.position);
			if (mItem != null) {
				// The side matching the stored "id" is this user, so the other side is kept.
				// Stored 3, sid 3 and gid 8 give 8; stored 3 with sid 5 gives 5.
				if (PreferencesUtil.getIntValue("id") == mItem.getSid()) {
					friendUid = mItem.getGid();
				}else{
					friendUid = mItem.getSid();
				}
			}
		}
		return friendUid;
	}
	
	/**
	 * 
	 * @Title: setDotVisiable 
	 * @Description: 设置新消息提醒可见
	 * @param v
	 */
	public void setDotVisiable(View v){
		ViewHolder viewHolder = (ViewHolder) v.getTag();
		if (viewHolder != null) {
			// Lasts only until the row is rebound, since getView hides the dot again.
			viewHolder.friendDot.setVisibility(View.VISIBLE);
			
		}
	}
	
	/**
	 * 
	 * @Title: setDotInVisiable 
	 * @Description: 设置新消息不可见
	 * @param v
	 */
	public void setDotInVisiable(View v){
		ViewHolder viewHolder = (ViewHolder) v.getTag();
		if (viewHolder != null) {
			viewHolder.friendDot.setVisibility(View.INVISIBLE);
			
		}
	}
	
	/**
	 * 
	 * @Title: clickListviewItemPosition 
	 * @Description: listview每一项的点击事件的位置，进入聊天详情界面
	 * @param v
	 */
	public void clickListviewItemPosition(View v){
		ViewHolder viewHolder = (ViewHolder) v.getTag();
		if (viewHolder != null) {
			
			mItem = getItem(viewHolder.position);
			if (mItem != null) {
				Bundle bundle = new Bundle();
				// The whole entry goes into the Bundle as a Serializable under "friend", which is
				// then handed to ChatActivity.actionTo with mContext.
				bundle.putSerializable("friend", mItem);
				ChatActivity.actionTo(mContext, bundle);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	
	}
	
}
