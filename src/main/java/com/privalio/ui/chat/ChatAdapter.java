/*
 * Binds chat messages to list rows. Messages sent by the logged-in user get the avatar and bubble
 * on the right; the other party's messages go on the left. addData either replaces the list or
 * puts a page of older history in front of it, and addOne adds a single message. getView then lays
 * out each row from its item and from the item of the row above. The adapter also handles three
 * gestures: a tap on a row's failure icon resends that bubble's text through the chat activity, a
 * tap on the other party's avatar opens their profile from the constructor bundle, and a long
 * press on a bubble copies its text.
 */
package com.privalio.ui.chat;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.config.Const;
import com.privalio.image.ImageLoaderHelper;
import com.privalio.ui.adapter.BasePrivalioAdapter;
import com.privalio.ui.data.json.entity.CChatResult;
import com.privalio.ui.data.json.entity.CChatVO;
import com.privalio.ui.page.VistorOtherActivity;
import com.privalio.utils.CopyToClipboard;
import com.privalio.utils.DensityUtil;
import com.privalio.utils.PreferencesUtil;

public class ChatAdapter extends BasePrivalioAdapter<CChatVO> implements View.OnClickListener,View.OnLongClickListener {
	private Context mContext;
	/**
	 * Reassigned to each row's item as getView binds it, so it only ever holds the row bound most
	 * recently.
	 */
	private CChatVO mItem;
	private ChatActivity chatActivity;
	/**
	 * Describes the other party: getView reads its "id", and onClick passes the bundle and its
	 * "name" to the profile screen.
	 */
	private Bundle bundle;
	/**
	 * The time of the row above the one being bound; a row whose time equals it hides its time.
	 */
	private String lastTime = null;
	
	public ChatAdapter(Context context,ChatActivity chatActivity,Bundle bundle) {
		mContext=context;
		this.chatActivity=chatActivity;
		this.bundle = bundle;
	}

	/**
	 * A reset replaces the whole list; otherwise the page goes in front of the current rows. A
	 * null result or null list clears the rows on reset and is ignored otherwise.
	 */
	public void addData(CChatResult listEntity, boolean isResetData) {
		if (listEntity != null && listEntity.getList() != null) {
			if (isResetData) {
				setDataList(listEntity.getList());				
			} else {
				addDataListInFront(listEntity.getList());
			}
		} else {
			if (isResetData) {
				setDataList(null);
			}
		}
	}
	
	/**
	 * A null message is dropped rather than added.
	 */
	public void addOne(CChatVO chatvo)
	{
		if (chatvo != null) {
			addOneData(chatvo);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so the view is inflated and its children cached in a ViewHolder only
		// once, and every later bind must undo whatever the previous row changed.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_activity_chat, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.chatTime = (TextView) convertView
					.findViewById(R.id.chat_date_tv);
			viewHolder.chatContent = (TextView) convertView
					.findViewById(R.id.chat_content_tv);
			viewHolder.chatHead = (ImageView) convertView
					.findViewById(R.id.chat_head_iv);
			viewHolder.chatWarn = (ImageView) convertView
					.findViewById(R.id.chat_eno);
			viewHolder.chatContent.setOnLongClickListener(this);
			convertView.setTag(viewHolder);
		}
		final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		mItem = getItem(position);
		if (mItem != null) {
			// Fresh layout params are built on every bind because addRule accumulates, and a
			// recycled row would otherwise keep rules from the opposite side.
			RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(
					DensityUtil.dip2px(mContext, 40),
					DensityUtil.dip2px(mContext, 40));
			RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams warnParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			int margin = DensityUtil.dip2px(mContext, 12);
			headParams.setMargins(margin, margin, margin, margin);
			// A recycled view may have hidden the time or shown the failure icon, so both are
			// reset before the item is applied.
			viewHolder.chatTime.setVisibility(View.VISIBLE);
			viewHolder.chatWarn.setVisibility(View.GONE);
			// The first row has no row above it, so its time always shows. For times 10:00, 10:00,
			// 10:05 at rows 0 to 2, row 1 hides its time while rows 0 and 2 show theirs.
			lastTime = position > 0 ? getItem(position - 1).getTime() : null;
			// message sent by the logged-in user: head on the right
			if (PreferencesUtil.getIntValue("id") == mItem.getSid()) {
				headParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				contentParams.addRule(RelativeLayout.ALIGN_RIGHT);
				contentParams.addRule(RelativeLayout.LEFT_OF, R.id.chat_head_iv);
				warnParams.addRule(RelativeLayout.LEFT_OF, R.id.chat_content_tv);
				warnParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.chat_content_tv);
				contentParams.setMargins(120, 30, -10, 0);
				warnParams.setMargins(0, 40, -100, 0);
				viewHolder.chatHead.setLayoutParams(headParams);
				viewHolder.chatContent.setBackgroundResource(R.drawable.chat2);
				viewHolder.chatContent.setGravity(Gravity.CENTER);
				viewHolder.chatContent.setPadding(20, 10, 40, 20);
				viewHolder.chatContent.setLayoutParams(contentParams);
				viewHolder.chatWarn.setLayoutParams(warnParams);
				// a recycled row may still open the other party's profile
				viewHolder.chatHead.setOnClickListener(null);
				if (mItem.getHeadpath() != null
						&& !mItem.getHeadpath().equals("")) {
					ImageLoaderHelper.loadImage(mContext,
							mItem.getHeadpath(), viewHolder.chatHead, 0);
				} else {
					// Without a head path, the own avatar falls back to a drawable chosen by
					// comparing the stored "sex" preference with the literal "男".
					if (PreferencesUtil.getStringValue("sex")
							.equals("男")) {
						viewHolder.chatHead
								.setImageResource(R.drawable.avatar_m);
					} else {
						viewHolder.chatHead
								.setImageResource(R.drawable.avatar_f);
					}
				}
				viewHolder.chatContent.setText(mItem.getScontent());
				// hide the time when it equals the one of the row above
				if(TextUtils.isEmpty(lastTime)){
					lastTime=mItem.getTime();
					viewHolder.chatTime.setText(mItem.getTime());
				}else{
					if(lastTime.equals(mItem.getTime())){
						viewHolder.chatTime.setVisibility(View.GONE);
					}else{
						viewHolder.chatTime.setText(mItem.getTime());
					}
					lastTime=mItem.getTime();
				}
				// A success flag equal to "否" shows the icon and makes it clickable; onClick then
				// resends this row's text.
				if (mItem.getIsSuccess().equals("否")) {
					viewHolder.chatWarn.setVisibility(View.VISIBLE);
					viewHolder.chatWarn.setOnClickListener(this);
				}
			} else {
				headParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				contentParams.addRule(RelativeLayout.ALIGN_LEFT);
				contentParams.addRule(RelativeLayout.RIGHT_OF, R.id.chat_head_iv);
				warnParams.addRule(RelativeLayout.RIGHT_OF, R.id.chat_content_tv);
				warnParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.chat_content_tv);
				contentParams.setMargins(-10, 30, 120, 0);
				warnParams.setMargins(-10, 40, -100, 0);
				viewHolder.chatHead.setLayoutParams(headParams);
				viewHolder.chatContent.setBackgroundResource(R.drawable.chat1);
				viewHolder.chatContent.setGravity(Gravity.CENTER);
				viewHolder.chatContent.setPadding(40, 10, 20, 20);
				viewHolder.chatContent.setLayoutParams(contentParams);
				viewHolder.chatWarn.setLayoutParams(warnParams);
				if(TextUtils.isEmpty(lastTime)){
					lastTime=mItem.getTime();
					viewHolder.chatTime.setText(mItem.getTime());
				}else{
					if(lastTime.equals(mItem.getTime())){
						viewHolder.chatTime.setVisibility(View.GONE);
					}else{
						viewHolder.chatTime.setText(mItem.getTime());
					}
					lastTime=mItem.getTime();
				}
				// An id of 0 in the bundle shows the startup drawable and attaches no avatar
				// click. Any other id shows the avatar opposite to the one chosen for the own side
				// and lets a tap open the profile.
				if (bundle.getInt("id")==0){
					viewHolder.chatHead.setImageResource(R.drawable.startup);
				}else{
					if (PreferencesUtil.getStringValue("sex")
							.equals("男")) {
						viewHolder.chatHead
								.setImageResource(R.drawable.avatar_f);
					} else {
						viewHolder.chatHead
								.setImageResource(R.drawable.avatar_m);
					}
					viewHolder.chatHead.setOnClickListener(this);
				}				
				viewHolder.chatContent.setText(mItem.getScontent());
			}
			// Stores the row position on the bubble, using the bubble's own id as the tag key.
			viewHolder.chatContent.setTag(R.id.chat_content_tv, position);
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView chatTime;
		public TextView chatContent;
		public ImageView chatHead;
		public ImageView chatWarn;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_eno:
			// 重发该行的消息内容
			TextView contentTv = (TextView) ((View) v.getParent()).findViewById(R.id.chat_content_tv);
			String message = Const.StringToString(contentTv.getText());
			chatActivity.sendMessage(message);
			break;
		case R.id.chat_head_iv:
			String name=bundle.getString("name");
			VistorOtherActivity.actionTo(mContext, bundle, name,2);
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.chat_content_tv:
			TextView textView = (TextView) v;
			String message = Const.StringToString(textView.getText());
			new CopyToClipboard().copy(mContext, message);
			break;

		default:
			break;
		}
		// Returning false leaves the long press unconsumed after the text is copied.
		return false;
	}
}
