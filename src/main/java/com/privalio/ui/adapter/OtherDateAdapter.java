/*
 * Binds a list of CDateVO date offers to list rows and turns taps on a row's apply and phone
 * buttons into dialog requests on the AptOtherFragment it was given. addData replaces or extends
 * the list held by BasePrivalioAdapter. getView fills each row, keeps its child views in a
 * ViewHolder stored as the row's tag, and records the row position in that holder and in view
 * tags. getId, getmItem and onClick read the position back from a view to find its item. mItem is
 * scratch state that getView, getId, getmItem and onClick all overwrite, so its value holds only
 * within the call that set it.
 */
package com.privalio.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.ui.data.json.entity.CDateResult;
import com.privalio.ui.data.json.entity.CDateVO;
import com.privalio.ui.fragment.AptOtherFragment;

/** 访客中的他人约会的adapter */
public class OtherDateAdapter extends BasePrivalioAdapter<CDateVO> implements View.OnClickListener {
	
	private Context mContext;  
	private CDateVO mItem; 
	/**
	 * Static, so it is shared by every instance; getId writes it and returns it, which means a
	 * view with no holder or no item yields the last id found by any instance (0 before the
	 * first).
	 */
	public static int aptId;
	/**
	 * Compared with the literal "男" in getView to choose the leading phrase of the row text; only
	 * the three-argument constructor sets it.
	 */
	private String sex;
	/**
	 * Receives the dialog requests from onClick; only the three-argument constructor sets it.
	 */
	private AptOtherFragment apt;
	
	/**
	 * Sets only the context; sex and apt stay null.
	 */
	public OtherDateAdapter(Context mContext) {
		this.mContext = mContext;
	}
	
	public OtherDateAdapter(Context mContext, String sex, AptOtherFragment apt) {
		this.mContext = mContext;
		this.sex = sex;
		this.apt = apt;
	}

	/**
	 * With isResetData true the list replaces the data, otherwise it is appended; a null result or
	 * null list clears the data on reset and leaves it unchanged otherwise.
	 */
	public void addData(CDateResult listEntity, boolean isResetData) {
		if (listEntity != null && listEntity.getList() != null) {
			if (isResetData) {
				setDataList(listEntity.getList());
			} else {
				addDataList(listEntity.getList());
			}
		} else {
			if (isResetData) {
				setDataList(null);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row is inflated and has its child views looked up; a recycled row reuses the
		// ViewHolder found in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_fragment_apt_other, null);
			ViewHolder holder = new ViewHolder();
			holder.dateContent = (TextView) convertView
					.findViewById(R.id.vistor_other_apt_content_tv);
			holder.dateProvince = (TextView) convertView
					.findViewById(R.id.vistor_other_apt_province_tv);
			holder.dateCity = (TextView) convertView
					.findViewById(R.id.vistor_other_apt_city_tv);
			holder.dateTime = (TextView) convertView
					.findViewById(R.id.vistor_other_apt_time_tv);
			holder.dateApplyBtn = (TextView) convertView
					.findViewById(R.id.vistor_other_apt_apply_button);
			holder.datePhoneBtn = (TextView) convertView
					.findViewById(R.id.vistor_other_apt_phone_button);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		mItem = getItem(position);
		if (mItem != null) {
			// A recycled row keeps no text of its earlier item when money and gift are empty.
			holder.dateContent.setText(null);
			// The two branches differ only in the leading phrase; within each, gift and money
			// appear only when non-empty, e.g. money "100" with an empty gift gives "愿赠送 礼金100
			// 找人一起" followed by the type.
			if (sex.equals("男")) {
				if (!TextUtils.isEmpty(mItem.getMoney()) && !TextUtils.isEmpty(mItem.getGift())) {
					
					holder.dateContent.setText("愿赠送 礼物" + mItem.getGift() + " 礼金"
							+ mItem.getMoney() + " 找人一起" + mItem.getType());
					
				} else if (!TextUtils.isEmpty(mItem.getMoney()) && TextUtils.isEmpty(mItem.getGift())) {

					holder.dateContent.setText("愿赠送 礼金"
							+ mItem.getMoney() + " 找人一起" + mItem.getType());
					
				} else if (TextUtils.isEmpty(mItem.getMoney()) && !TextUtils.isEmpty(mItem.getGift())) {

					holder.dateContent.setText("愿赠送 礼物" + mItem.getGift()
							+ " 找人一起" + mItem.getType());
				}
			} else {
				
				if (!TextUtils.isEmpty(mItem.getMoney()) && !TextUtils.isEmpty(mItem.getGift())) {
					
					holder.dateContent.setText("想要 礼物" + mItem.getGift() + " 礼金"
							+ mItem.getMoney() + " 找人一起" + mItem.getType());
					
				} else if (!TextUtils.isEmpty(mItem.getMoney()) && TextUtils.isEmpty(mItem.getGift())) {

					holder.dateContent.setText("想要 礼金"
							+ mItem.getMoney() + " 找人一起" + mItem.getType());
					
				} else if (TextUtils.isEmpty(mItem.getMoney()) && !TextUtils.isEmpty(mItem.getGift())) {

					holder.dateContent.setText("想要 礼物" + mItem.getGift()
							+ " 找人一起" + mItem.getType());
				}
			}
			holder.dateProvince.setText(mItem.getProvince());
			holder.dateCity.setText(mItem.getCity());
			holder.dateTime.setText(mItem.getDate());
			// The plain tag holds the row position, which onClick casts back to Integer to find
			// the item.
			holder.dateApplyBtn.setOnClickListener(this);
			holder.dateApplyBtn.setTag(position);
			// The phone button is shown and given a listener only when getIs_see_phone returns 1;
			// any other value hides it.
			if(mItem.getIs_see_phone() == 1){
				holder.datePhoneBtn.setVisibility(View.VISIBLE);
				holder.datePhoneBtn.setOnClickListener(this);
			}else{
				holder.datePhoneBtn.setVisibility(View.GONE);
			}
			holder.dateTime.setTag(R.id.vistor_other_apt_time_tv, position);
			// Updated on every bind so getId and getmItem resolve the item now shown, not the one
			// the recycled row held before.
			holder.position = position;
		}
		return convertView;
	}
	
	public class ViewHolder {
		public TextView dateContent;
		public TextView dateProvince;
		public TextView dateCity;
		public TextView dateTime;
		public TextView dateApplyBtn;
		public TextView datePhoneBtn;
		public ImageView typeIv;
		public int position;
	}
	
	/**
	 * v must be a row view whose tag is the ViewHolder; the id comes from the item at the holder's
	 * recorded position.
	 */
	public int getId(View v) {
		ViewHolder holder = (ViewHolder) v.getTag();
		if (holder != null) {
			mItem =  getItem(holder.position);
			if (mItem != null) {
				aptId = mItem.getId();
			}
		}
		return aptId;
	}
	
	/**
	 * Returns the item at the holder's recorded position, or null when v has no holder or the item
	 * is null.
	 */
	public CDateVO getmItem(View v) {
		ViewHolder holder = (ViewHolder) v.getTag();
		if (holder != null) {
			mItem =  getItem(holder.position);
			if (mItem != null) {
				return mItem;
			}
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		// Both buttons share this adapter as listener and the view id picks the action: apply asks
		// for dialog 0 with the item's id, phone asks for dialog 1 with 0.
		int id = v.getId();
		switch (id) {
		case R.id.vistor_other_apt_apply_button: 	// 申请约会的操作
			int postion = (Integer) v.getTag();
			mItem = getItem(postion);
			if (mItem != null) {
				apt.showDialog(0, mItem.getId());
			}
			break;
		case R.id.vistor_other_apt_phone_button: 		// 显示手机号
			apt.showDialog(1, 0);
			break;
		}

	}

	

}
