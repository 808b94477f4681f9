/*
 * Binds date-record entries (CDateVO) to list rows on top of BasePrivalioAdapter. addData replaces
 * or appends the list from a CDateResult. getView inflates item_fragment_apt only for fresh rows
 * and keeps its TextViews in a ViewHolder stored as the row's tag. getId and getmItem map a
 * clicked row back to its entry through the position saved in that holder. The sex given to the
 * constructor picks which caption pair labels the gift and money fields.
 */
package com.privalio.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.ui.data.json.entity.CDateResult;
import com.privalio.ui.data.json.entity.CDateVO;

/**
 * 约会记录adapter
 * 
 */
public class UserDateAdapter extends BasePrivalioAdapter<CDateVO> {
	private Context mContext;
	private String sex;
	/**
	 * Scratch slot for the entry being bound or looked up; getView, getId and getmItem all
	 * overwrite it, so it holds no lasting state between calls.
	 */
	private CDateVO mItem;
	/**
	 * Static, so the last id found by getId is shared by every adapter instance and is returned
	 * again when a later lookup finds no entry.
	 */
	public static int aptId;

	public UserDateAdapter(Context context) {
		mContext = context;
	}

	/**
	 * sex only changes captions in getView; the one-argument constructor leaves it null, which
	 * takes the non-"男" branch.
	 */
	public UserDateAdapter(Context context, String sex) {
		mContext = context;
		this.sex = sex;
	}

	/**
	 * A null result or null list leaves the data untouched when appending, but clears it when
	 * isResetData is true, so a failed refresh empties the list.
	 */
	public void addData(CDateResult listEntity, boolean isResetData) {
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
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		// Inflate and look up the six TextViews only for a fresh row; a recycled row already
		// carries its holder as the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_fragment_apt, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.dateType = (TextView) convertView
					.findViewById(R.id.vistor_fg_apt_type_tv);
			viewHolder.dateGift = (TextView) convertView
					.findViewById(R.id.vistor_fg_apt_gift_content_tv);
			viewHolder.dateMoney = (TextView) convertView
					.findViewById(R.id.vistor_fg_apt_money_content_tv);
			viewHolder.dateTime = (TextView) convertView
					.findViewById(R.id.vistor_fg_apt_time_tv);
			viewHolder.dateGiftName = (TextView) convertView
					.findViewById(R.id.vistor_fg_apt_gift_tv);
			viewHolder.dateMoneyName = (TextView) convertView
					.findViewById(R.id.vistor_fg_apt_money_tv);
			convertView.setTag(viewHolder);
		}
		// ------------------------------------------------------------
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		mItem = getItem(position);
		if (mItem != null) {
			// "男" selects the captions for what is offered, anything else (null included) selects
			// the captions for what is wanted.
			if("男".equals(sex)){
				viewHolder.dateGiftName.setText("愿赠送礼物:");
				viewHolder.dateMoneyName.setText("愿赠送礼金:");
			}else{
				viewHolder.dateGiftName.setText("想要礼物:");
				viewHolder.dateMoneyName.setText("想要礼金:");
			}
			viewHolder.dateType.setText(mItem.getType());
			// Empty or null gift and money show "无" instead, so a recycled row never keeps the
			// previous entry's text.
			if(!TextUtils.isEmpty(mItem.getGift())){
				viewHolder.dateGift.setText(mItem.getGift());
			}else{
				viewHolder.dateGift.setText("无");
			}
			if(!TextUtils.isEmpty(mItem.getMoney())){
				viewHolder.dateMoney.setText(mItem.getMoney());
			}else{
				viewHolder.dateMoney.setText("无");
			}
			viewHolder.dateTime.setText(mItem.getDate());
			// The position is stored both as a keyed tag on the time TextView and in the holder;
			// getId and getmItem read the holder copy.
			viewHolder.dateTime.setTag(R.id.vistor_fg_apt_time_tv, position);
			viewHolder.position = position;
		}
		return convertView;
	}

	// -----------------------------------------------------------------------------------

	public class ViewHolder {
		public TextView dateType;
		public TextView dateGift;
		public TextView dateMoney;
		public TextView dateTime;
		public TextView dateGiftName;
		public TextView dateMoneyName;
		public int position;
	}

	public void clickListviewItemPosition(View view) {
	}

	/**
	 * 获取Item的id
	 * 
	 * @param view viewholder
	 * @return id
	 */
	public int getId(View view) {
		// view must be a row returned by getView, whose tag is the ViewHolder; a tag of another
		// type makes this cast throw.
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		if (viewHolder != null) {
			mItem = getItem(viewHolder.position);
			if (mItem != null) {
				aptId = mItem.getId();
			}
		}
		// When the view has no holder or getItem gives null, the previous aptId is returned
		// unchanged.
		return aptId;
	}

	/**
	 * Same lookup as getId but returns the entry itself, or null when the row has no holder or no
	 * entry.
	 */
	public CDateVO getmItem(View view) {
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		if (viewHolder != null) {
			mItem = getItem(viewHolder.position);
			if (mItem != null) {
				return mItem;
			}
		}
		return null;
	}
}
