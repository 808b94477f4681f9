/*
 * Lists appointments with other users, and each row carries up to two buttons whose labels and
 * actions depend on the record's button_type and is_see_phone fields. getView sets the labels,
 * tags each button with its row position and routes clicks to this adapter's onClick. onClick
 * reads the position back and either opens another screen or hands off to the owning
 * AppiontmentFragment for dialogs and the phone lookup. Before the lookup, levels are compared
 * through MathUtils, and the comparison is chosen by the current user's stored sex.
 */
package com.privalio.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.image.ImageLoaderHelper;
import com.privalio.ui.chat.ChatActivity;
import com.privalio.ui.data.json.entity.CDateResult;
import com.privalio.ui.data.json.entity.CDateVO;
import com.privalio.ui.data.json.entity.CFriendVO;
import com.privalio.ui.fragment.AppiontmentFragment;
import com.privalio.ui.page.AddAptActivity;
import com.privalio.ui.page.VistorOtherActivity;
import com.privalio.ui.widget.CircularImage;
import com.privalio.utils.MathUtils;
import com.privalio.utils.PreferencesUtil;

public class AppiontmentAdapter extends BasePrivalioAdapter<CDateVO> implements
		View.OnClickListener{

	private Context mContext;
	private CDateVO mItem;
	/**
	 * Set only by the two-argument constructor; the dialog and phone-lookup paths in onClick call
	 * into it.
	 */
	private AppiontmentFragment appiontmentFragment;
	/**
	 * Static and shared across instances; getId and getName leave the previous value in place when
	 * no item is found.
	 */
	public static int aptId;
	public static String vistorName;

	public AppiontmentAdapter(Context context) {
		mContext = context;
	}

	public AppiontmentAdapter(Context context,
			AppiontmentFragment appiontmentFragment) {
		mContext = context;
		this.appiontmentFragment = appiontmentFragment;
	}

	/**
	 * A null result or a null list counts as empty: a reset clears the rows, and an append keeps
	 * them.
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
				setDataList(null);// here will notify data change,clear the old
													// data
			}
		}

	}

	public class ViewHolder {
		public TextView personName, appiontmentMsg, appiontmentTime;
		public Button appiontmentBtn1, appiontmentBtn2;
		public CircularImage head;
		public int position;
		public int btn1type;
		public int btn2type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_activity_apt, null);
			ViewHolder holder = new ViewHolder();
			holder.personName = (TextView) convertView
					.findViewById(R.id.appiontment_person_name);
			holder.appiontmentMsg = (TextView) convertView
					.findViewById(R.id.appiontment_msg);
			holder.appiontmentTime = (TextView) convertView
					.findViewById(R.id.appiontment_time);
			holder.head = (CircularImage) convertView
					.findViewById(R.id.appiontment_iv);
			holder.appiontmentBtn1 = (Button) convertView
					.findViewById(R.id.appiontment_button1);
			holder.appiontmentBtn2 = (Button) convertView
					.findViewById(R.id.appiontment_button2);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		mItem = getItem(position);
		if (mItem != null) {

			holder.personName.setText(mItem.getName());
			holder.appiontmentTime.setText(mItem.getDate());
			holder.appiontmentMsg.setText(mItem.getAppContent());
			// Button 2 is made visible again on every bind because a reused row may have hidden it
			// for an earlier item.
			holder.appiontmentBtn2.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(mItem.getPicpath())) {
				ImageLoaderHelper.loadImage(mContext, mItem.getPicpath(),
						holder.head, 0);
			} else {
				// With no picture, the placeholder avatar follows the current user's stored sex,
				// not the other party's: a 男 user gets avatar_f.
				String sex = PreferencesUtil.getStringValue("sex");
				if (sex.equals("男")) {
					holder.head.setImageResource(R.drawable.avatar_f);
				} else {
					holder.head.setImageResource(R.drawable.avatar_m);
				}
			}

			// Type 1 gives re-invite, type 2 gives accept and reject, type 3 gives cancel, and
			// type 4 gives chat. For types 1, 3 and 4 the second button shows the phone option
			// only when is_see_phone is 1 and is hidden otherwise.
			if (mItem.getButton_type() == 1) {
				holder.appiontmentBtn1.setText("再次邀请");
				holder.appiontmentBtn1.setOnClickListener(this);
				holder.appiontmentBtn1.setTag(position);
				// btn1type and btn2type are stored on the holder, but onClick decides by the
				// item's button_type, not by these fields.
				holder.btn1type = 1;
				if (mItem.getIs_see_phone() == 1) {
					holder.appiontmentBtn2.setText("查看手机");
					holder.appiontmentBtn2.setOnClickListener(this);
					holder.appiontmentBtn2.setTag(position);
					holder.btn2type = 1;
				} else {
					holder.appiontmentBtn2.setVisibility(View.GONE);
				}
			} else if (mItem.getButton_type() == 2) {
				holder.appiontmentBtn1.setText("接受");
				holder.appiontmentBtn2.setText("拒绝");
				holder.appiontmentBtn1.setOnClickListener(this);
				holder.appiontmentBtn2.setOnClickListener(this);
				holder.appiontmentBtn1.setTag(position);
				holder.appiontmentBtn2.setTag(position);
				holder.btn1type = 2;
				holder.btn2type = 2;
			} else if (mItem.getButton_type() == 3) {
				holder.appiontmentBtn1.setText("取消");
				holder.appiontmentBtn1.setOnClickListener(this);
				holder.appiontmentBtn1.setTag(position);
				holder.btn1type = 3;
				if (mItem.getIs_see_phone() == 1) {
					holder.appiontmentBtn2.setText("查看手机");
					holder.appiontmentBtn2.setOnClickListener(this);
					holder.appiontmentBtn2.setTag(position);
					holder.btn2type = 1;
				} else {
					holder.appiontmentBtn2.setVisibility(View.GONE);
				}
			} else if (mItem.getButton_type() == 4) {
				holder.appiontmentBtn1.setText("对话");
				holder.appiontmentBtn1.setOnClickListener(this);
				holder.appiontmentBtn1.setTag(position);
				holder.btn1type = 4;
				if (mItem.getIs_see_phone() == 1) {
					holder.appiontmentBtn2.setText("查看手机");
					holder.appiontmentBtn2.setOnClickListener(this);
					holder.appiontmentBtn2.setTag(position);
					holder.btn2type = 1;
				} else {
					holder.appiontmentBtn2.setVisibility(View.GONE);
				}
			}

			// Also stores the position under a view-specific key on the time view, in addition to
			// the holder.
			holder.appiontmentTime.setTag(R.id.vistor_fg_apt_time_tv, position);
			holder.position = position;
		}
		return convertView;
	}

	/**
	 * 列表点击事件，获取所在列表位置
	 * 
	 * @param view
	 */
	public void clickListviewItemPosition(View view) {
		// The bundle gives the other party's sex as the opposite of the current user's. Charm
		// comes from the item when the user is 男, and from the user's own stored charm otherwise.
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder != null) {
			mItem = getItem(holder.position);
			if (mItem != null) {
				String name = mItem.getName();
				Bundle bundle = new Bundle();
				bundle.putString("name", name);
				bundle.putInt("id", mItem.getOtherId());
				if (PreferencesUtil.getStringValue("sex").equals("男")) {
					bundle.putString("sex", "女");
					bundle.putInt("charm",mItem.getCharm());
				} else {
					bundle.putString("sex", "男");
					bundle.putInt("charm",PreferencesUtil.getIntValue("charm"));
				}
				VistorOtherActivity.actionTo(mContext, bundle, name, 2);
			}
		}
	}

	public int getId(View view) {
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder != null) {
			mItem = getItem(holder.position);
			if (mItem != null) {
				aptId = mItem.getId();
			}
		}
		// Falls back to the previous static aptId when the view has no holder or its position has
		// no item.
		return aptId;

	}

	public String getName(View view) {
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder != null) {
			mItem = getItem(holder.position);
			if (mItem != null) {
				vistorName = mItem.getName();
			}
		}
		return vistorName;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.appiontment_button1:
			// The tag set in getView is the row position, which is why it can be unboxed to an int
			// here.
			int position0 = (Integer) v.getTag();
			mItem = getItem(position0);
			if (mItem != null) {
				// Re-inviting uses the same charm choice as the row click: the item's charm for a
				// 男 user, the stored charm otherwise.
				if (mItem.getButton_type() == 1) {
					if (PreferencesUtil.getStringValue("sex").equals("男")) {
						AddAptActivity.actionTo(mContext, mItem.getOtherId(),
								mItem.getCharm());
					} else {
						AddAptActivity.actionTo(mContext, mItem.getOtherId(),
								PreferencesUtil.getIntValue("charm"));
					}
				} else if (mItem.getButton_type() == 2) {
					// 接受拒绝日期
					appiontmentFragment.showDialog(null, mItem.getId(), 4,
							mItem.getCharm());
				} else if (mItem.getButton_type() == 3) {
					// 取消日期对话
					appiontmentFragment.showDialog(null, mItem.getId(), 2, 0);
				} else if (mItem.getButton_type() == 4) {
					// Builds the chat partner from the item: sid is the other user and gid is the
					// current user's stored id. The head path is set only when a picture path
					// exists.
					CFriendVO friendVO = new CFriendVO();
					friendVO.setSid(mItem.getOtherId());
					friendVO.setGid(PreferencesUtil.getIntValue("id"));
					friendVO.setName(mItem.getName());
					if(!TextUtils.isEmpty(mItem.getPicpath())){
						friendVO.setHeadpath(mItem.getPicpath());
					}
					Bundle bundle = new Bundle();
					bundle.putSerializable("friend", friendVO);
					ChatActivity.actionTo(mContext, bundle);
				}
			}
			break;
		case R.id.appiontment_button2:
			int position = (Integer) v.getTag();
			mItem = getItem(position);
			if (mItem != null) {

				// For a male user, the stored "idcard" level is checked against the other party's
				// charm. Otherwise, the user's stored charm is checked against the other party's
				// idcard. The static fields on AppiontmentFragment are set before islookPhone is
				// called.
				if (mItem.getButton_type() == 1 || mItem.getButton_type() == 3 || mItem.getButton_type() == 4) {
					// Example: a 男 user with a stored idcard of 2 and an item charm of 3 calls
					// MathUtils.getLevel(2, 3). A false result shows the level dialog instead of
					// the lookup.
					if (PreferencesUtil.getStringValue("sex").equals("男")) {
						int maleLevel = PreferencesUtil.getIntValue("idcard");
						int femaleLevel = mItem.getCharm();
						boolean isLookPhone = MathUtils.getLevel(maleLevel,
								femaleLevel);
						if (isLookPhone) {
							AppiontmentFragment.otherId = mItem.getOtherId();
							AppiontmentFragment.charm = mItem.getCharm();
							appiontmentFragment.islookPhone(
									PreferencesUtil.getIntValue("id"),
									mItem.getOtherId());
						} else {
							appiontmentFragment.showDialog("您的等级无法查看高级会员手机号 !",
									0, 1, -1);
						}
					} else {
						// The roles swap here: the item's idcard is compared against the user's
						// stored charm, and only idcard, not charm, is written to the fragment's
						// static field.
						int maleLevel = mItem.getIdcard();
						int femaleLevel = PreferencesUtil.getIntValue("charm");
						boolean isLookPhone = MathUtils.getFeLevel(femaleLevel,
								maleLevel);
						if (isLookPhone) {
							AppiontmentFragment.otherId = mItem.getOtherId();
							AppiontmentFragment.idcard = mItem.getIdcard();
							appiontmentFragment.islookPhone(
									PreferencesUtil.getIntValue("id"),
									mItem.getOtherId());
						} else {
							appiontmentFragment.showDialog("您的等级无法查看高级会员手机号 !",
									0, 1, -1);
						}
					}
				} else if (mItem.getButton_type() == 2) {
					// On a type-2 row button 2 is reject, so it opens the fragment dialog with the
					// item's id instead of the phone lookup.
					appiontmentFragment.showDialog(null, mItem.getId(), 3, 0);
				}
			}
			break;
		}
	}

}
