/*
 * Shows notification messages in a list, choosing each row's text and icon from the message type
 * string. getView fills recycled rows and records the bound position in the row's ViewHolder. The
 * getMess*, getOtherId and getmItem helpers take a row view, read that holder back and return data
 * for the entry it shows. Person-related types show the sender's name and avatar, while system
 * types hide the name and show the app logo.
 */
package com.privalio.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.image.ImageLoaderHelper;
import com.privalio.ui.data.json.entity.CMsgResult;
import com.privalio.ui.data.json.entity.CMsgVO;
import com.privalio.ui.widget.CircularImage;

public class MessageAdapter extends BasePrivalioAdapter<CMsgVO> implements View.OnClickListener {
	private Context mContext;
	private CMsgVO mItem;

	public MessageAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * A null result, or one with no list, clears the data only when resetting; a list either
	 * replaces the data or is appended to it.
	 */
	public void addData(CMsgResult listEntity, boolean isResetData) {
		if (listEntity == null || listEntity.getList() == null) {
			if (isResetData) {
				setDataList(null);
			}
			return;
		}
		if (isResetData) {
			setDataList(listEntity.getList());
		} else {
			addDataList(listEntity.getList());
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when none is recycled, and caches its child views in a ViewHolder on
		// the row tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_activity_msg_notify, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.msg_content);
			viewHolder.vistorName = (TextView) convertView
					.findViewById(R.id.msg_person);
			viewHolder.date = (TextView) convertView.findViewById(R.id.msg_time);
			viewHolder.head = (CircularImage) convertView.findViewById(R.id.msg_iv);
			convertView.setTag(viewHolder);
		}
		
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		mItem = getItem(position);
		if (mItem != null) {
			// Made visible first because a recycled row may have hidden the name for a system
			// message.
			viewHolder.vistorName.setVisibility(View.VISIBLE);
			// Types are matched by exact string equality. For a visit, a message of "1" gives the
			// single-visit text, while any other value, such as "3", is placed into the text as
			// the visit count.
			if(mItem.getType().equals("访问")){
				if (mItem.getMessage().equals("1")) {
					viewHolder.content.setText("访问了您的主页");
				}else{
					viewHolder.content.setText("访问了"+mItem.getMessage()+"次您的主页");
				}
				
				viewHolder.vistorName.setText(mItem.getVistor_name());
				if(!TextUtils.isEmpty(mItem.getHeadPath())){
					ImageLoaderHelper.loadImage(mContext, mItem.getHeadPath(), viewHolder.head,0);
				}else{
					viewHolder.head.setImageResource(R.drawable.avatar_f);
				}
				
			}else if(mItem.getType().equals("邀请约会")){
				viewHolder.vistorName.setText(mItem.getVistor_name());
				viewHolder.content.setText("邀请您约会");
				if(!TextUtils.isEmpty(mItem.getHeadPath())){
					ImageLoaderHelper.loadImage(mContext, mItem.getHeadPath(), viewHolder.head,0);
				}else{
					viewHolder.head.setImageResource(R.drawable.avatar_f);
				}
			}else if(mItem.getType().equals("取消约会")){
				viewHolder.vistorName.setText(mItem.getVistor_name());
				viewHolder.content.setText("取消了约会");
				if(!TextUtils.isEmpty(mItem.getHeadPath())){
					ImageLoaderHelper.loadImage(mContext, mItem.getHeadPath(), viewHolder.head,0);
				}else{
					viewHolder.head.setImageResource(R.drawable.avatar_f);
				}
			}else if(mItem.getType().equals("拒绝约会")){
				viewHolder.vistorName.setText(mItem.getVistor_name());
				viewHolder.content.setText("拒绝了约会");
				if(!TextUtils.isEmpty(mItem.getHeadPath())){
					ImageLoaderHelper.loadImage(mContext, mItem.getHeadPath(), viewHolder.head,0);
				}else{
					viewHolder.head.setImageResource(R.drawable.avatar_f);
				}
			}else if(mItem.getType().equals("接受约会")){
				viewHolder.vistorName.setText(mItem.getVistor_name());
				viewHolder.content.setText("接受了约会");
				if(!TextUtils.isEmpty(mItem.getHeadPath())){
					ImageLoaderHelper.loadImage(mContext, mItem.getHeadPath(), viewHolder.head,0);
				}else{
					viewHolder.head.setImageResource(R.drawable.avatar_f);
				}
			}else if(mItem.getType().equals("应邀约会")){
				viewHolder.vistorName.setText(mItem.getVistor_name());
				viewHolder.content.setText("应邀了您的约会");
				if(!TextUtils.isEmpty(mItem.getHeadPath())){
					ImageLoaderHelper.loadImage(mContext, mItem.getHeadPath(), viewHolder.head,0);
				}else{
					viewHolder.head.setImageResource(R.drawable.avatar_f);
				}
			}else if(mItem.getType().equals("查看手机")){
				viewHolder.vistorName.setText(mItem.getVistor_name());
				viewHolder.content.setText("查看了您的手机号");
				if(!TextUtils.isEmpty(mItem.getHeadPath())){
					ImageLoaderHelper.loadImage(mContext, mItem.getHeadPath(), viewHolder.head,0);
				}else{
					viewHolder.head.setImageResource(R.drawable.avatar_f);
				}
			}else if(mItem.getType().equals("兑换申请")){
				// From here on the types are system notices: the name line is hidden and the head
				// shows the app logo drawable instead of a loaded avatar.
				viewHolder.vistorName.setVisibility(View.GONE);
				viewHolder.content.setText("您的提现申请已审核通过");
				viewHolder.head.setImageResource(R.drawable.privalio_logo);
			}else if(mItem.getType().equals("上传图片")){
				viewHolder.vistorName.setVisibility(View.GONE);
				// For this type and the next few, the message field supplies the end of the
				// sentence after a fixed prefix; the charm-raise type further down shows the
				// message alone.
				viewHolder.content.setText("您的照片"+mItem.getMessage());
				viewHolder.head.setImageResource(R.drawable.privalio_logo);
			}else if(mItem.getType().equals("职业认证")){
				viewHolder.vistorName.setVisibility(View.GONE);
				viewHolder.content.setText("您的职业认证"+mItem.getMessage());
				viewHolder.head.setImageResource(R.drawable.privalio_logo);
			}else if(mItem.getType().equals("魅力值推广")){
				viewHolder.vistorName.setVisibility(View.GONE);
				viewHolder.content.setText("您获得了推广收入");
				viewHolder.head.setImageResource(R.drawable.privalio_logo);
			}else if(mItem.getType().equals("魅力值")){
				viewHolder.vistorName.setVisibility(View.GONE);
				viewHolder.content.setText("您的魅力值" + mItem.getMessage());
				viewHolder.head.setImageResource(R.drawable.privalio_logo);
			}else if(mItem.getType().equals("魅力值提升")){
				viewHolder.vistorName.setVisibility(View.GONE);
				viewHolder.content.setText(mItem.getMessage());
				viewHolder.head.setImageResource(R.drawable.privalio_logo);
			}else if(mItem.getType().equals("购买商品需求")){
				viewHolder.vistorName.setVisibility(View.GONE);
				viewHolder.content.setText("您购买的商品管理员已处理！");
				viewHolder.head.setImageResource(R.drawable.privalio_logo);
			}
			// Date text and position tags are set for every non-null item whatever its type; the
			// helper methods below look up the entry through the holder's position.
			viewHolder.date.setText(mItem.getDate());
			viewHolder.date.setTag(position);
			viewHolder.content.setTag(position);
			viewHolder.position = position;
		}
		return convertView;
	}

	/**
	 * Returns the entry's id; 0 also comes back when the view has no holder or the position has no
	 * item.
	 */
	public int getMessId(View view){
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		if (viewHolder == null) {
			return 0;
		}
		mItem = getItem(viewHolder.position);
		if (mItem != null) {
			return mItem.getId();
		}
		return 0;
	}
	
	/**
	 * Same lookup as getMessId but returns the entry's sid, again with 0 for a missing holder or
	 * item.
	 */
	public int getOtherId(View view){
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		if (viewHolder == null) {
			return 0;
		}
		mItem = getItem(viewHolder.position);
		if (mItem != null) {
			return mItem.getSid();
		}
		return 0;
	}
	
	/**
	 * Reads the text already bound to the row rather than the entry, so it returns the composed
	 * sentence, such as the visit-count text; empty text gives null.
	 */
	public String getMessContent(View view){
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		if (viewHolder == null) {
			return null;
		}
		String content = viewHolder.content.getText().toString();
		if (!TextUtils.isEmpty(content)) {
			return content;
		}
		return null;
	}
	
	/**
	 * Returns null for system-type rows, detected by the name view being GONE, and for a missing
	 * holder or item; otherwise it returns the sender's name from the entry.
	 */
	public String getMessName(View view){
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		if (viewHolder == null || viewHolder.vistorName.getVisibility()==View.GONE) {
			return null;
		}
		mItem = getItem(viewHolder.position);
		if (mItem == null) {
			return null;
		}
		return mItem.getVistor_name();
	}
	
	/**
	 * Returns the entry bound to the row, or null when there is no holder or item; the entry is
	 * also left in mItem.
	 */
	public CMsgVO getmItem(View view){
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		if (viewHolder == null) {
			return null;
		}
		mItem = getItem(viewHolder.position);
		if (mItem != null) {
			return mItem;
		}
		return null;
	}
	
	
	
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Child views cached per row; position is updated on each bind with a non-null item and is
	 * what the lookup helpers use.
	 */
	public class ViewHolder {
		public TextView content;
		public TextView vistorName;
		public CircularImage head;
		public TextView date;
		public int position;
	}
}
