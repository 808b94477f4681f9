/*
 * Binds a list of user profile entries to recycled row views and sends taps on those rows to other
 * screens. addData replaces or appends the backing list, getView fills each row and tags its
 * clickable children with the row position, and onClick reads that tag back to find the entry. The
 * mItem field is overwritten by every bind and click handler, so it only holds the entry last
 * looked up. Dialogs and phone lookups go through the HomePageFragment passed to the four-argument
 * constructor.
 */
package com.privalio.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.image.ImageLoaderHelper;
import com.privalio.ui.data.json.entity.CUserInfoResult1;
import com.privalio.ui.data.json.entity.CUserInfoVO1;
import com.privalio.ui.fragment.HomePageFragment;
import com.privalio.ui.page.AddAptActivity;
import com.privalio.ui.page.FilterActivity;
import com.privalio.ui.page.VistorOtherActivity;
import com.privalio.ui.photoview.PhotoViewActivity;
import com.privalio.ui.widget.CircularImage;
import com.privalio.utils.MathUtils;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.StringUtils;

/**
 * Serves as the click listener for its own row buttons and photo strip, so one onClick handles
 * every row and tells them apart by view id and tagged position.
 */
public class HomePageAdapter extends BasePrivalioAdapter<CUserInfoVO1> implements
		 View.OnClickListener {

	private Context mContext;
	private HomePageFragment homePageFragment;
	private CUserInfoVO1 mItem;
	private int width, height;

	/**
	 * Leaves homePageFragment null, so the appointment-dialog and phone-number branches of onClick
	 * need the four-argument constructor.
	 */
	public HomePageAdapter(Context context) {
		this.mContext = context;
	}
	
	public HomePageAdapter(Context context,HomePageFragment homePageFragment,int width, int height) {
		this.mContext = context;
		this.homePageFragment = homePageFragment;
		this.width = width;
		this.height = height;
	}

	
	/**
	 * A null result, or one with no list, clears the data only when isResetData is true; otherwise
	 * the current list stays. With a list, a reset replaces the contents and a non-reset appends
	 * to them.
	 */
	public void addData(CUserInfoResult1 listEntity, boolean isResetData) {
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
		// Inflates a row only when there is no view to recycle, and keeps the looked-up children
		// in a ViewHolder on the row's tag so later binds skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_activity_userinfo, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.userName = (TextView) convertView
					.findViewById(R.id.homepage_user_name_tx);
			viewHolder.userAge = (TextView) convertView
					.findViewById(R.id.homepage_user_age_tx);
			viewHolder.userHeight = (TextView) convertView
					.findViewById(R.id.homepage_user_height_tx);
			viewHolder.userWeight = (TextView) convertView
					.findViewById(R.id.homepage_user_weight_tx);
			viewHolder.userWealth = (TextView) convertView
					.findViewById(R.id.homepage_user_wealth_tx);
			viewHolder.userDegree = (TextView) convertView
					.findViewById(R.id.homepage_user_degree_tx);
			viewHolder.userLiveplace = (TextView) convertView
					.findViewById(R.id.homepage_user_province_tx);
			viewHolder.userLivecity = (TextView) convertView
					.findViewById(R.id.homepage_user_city_tx);
			viewHolder.userLasttime = (TextView) convertView
					.findViewById(R.id.homepage_user_time_tx);
			viewHolder.userAptMsg = (TextView) convertView
					.findViewById(R.id.homepage_user_appiontment_tx);
			viewHolder.userCover = (ImageView) convertView
					.findViewById(R.id.homepage_user_album_iv);
			viewHolder.userHead = (CircularImage) convertView
					.findViewById(R.id.homepage_userinfo_iv);
			viewHolder.userInfoBtn1 = (Button) convertView
					.findViewById(R.id.homepage_user_button1);
			viewHolder.userInfoBtn2 = (Button) convertView
					.findViewById(R.id.homepage_user_button2);
			viewHolder.msgRl = (LinearLayout) convertView
					.findViewById(R.id.homepage_user_msg_layout);
			viewHolder.imageLl = (LinearLayout) convertView
					.findViewById(R.id.homepage_user_second_layout);
			convertView.setTag(viewHolder);
		}
		// Rows are reused, so the steps below set each visibility again on every bind; otherwise a
		// row that last showed another user would keep that user's state.
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		mItem = getItem(position);

		if (mItem != null) {
			// Set back to visible because the previous user on this row may have had no photo; it
			// is hidden again below when this entry has no remark.
			viewHolder.imageLl.setVisibility(View.VISIBLE);
			viewHolder.userName.setText(mItem.getName());
			viewHolder.userAge.setText(mItem.getBirthday() + "岁");
			viewHolder.userHeight.setText(mItem.getHeight());
			viewHolder.userWeight.setText(mItem.getWeight());
			// Distance text is used only when FilterActivity.sortType is 2 and the distance is
			// non-zero; every other case shows address and city.
			if (FilterActivity.sortType == 2) {
				if (mItem.getDistance() != 0) {
					if (StringUtils.isKilometer(mItem.getDistance())) {
						// StringUtils.isKilometer decides whether the distance counts as
						// kilometres; then a distance of 25000 divides to 25, under 100, so the
						// city line shows that quotient with a km suffix and the province line is
						// hidden, while 150000 divides to 150 and falls back to address and city.
						if ((mItem.getDistance() / 1000) < 100) {
							viewHolder.userLivecity.setText((mItem.getDistance() / 1000)
									+ "km");
							viewHolder.userLiveplace.setVisibility(View.GONE);
						} else {
							viewHolder.userLiveplace.setVisibility(View.VISIBLE);
							viewHolder.userLiveplace.setText(mItem.getAddress());
							viewHolder.userLivecity.setText(mItem.getCity());
						}
					} else {
						// Distances not counted as kilometres are shown as given with a metre
						// suffix, and the province line is hidden.
						viewHolder.userLivecity.setText(mItem.getDistance() + "m");
						viewHolder.userLiveplace.setVisibility(View.GONE);
					}
				} else {
					viewHolder.userLiveplace.setVisibility(View.VISIBLE);
					viewHolder.userLiveplace.setText(mItem.getAddress());
					viewHolder.userLivecity.setText(mItem.getCity());
				}
			} else {
				viewHolder.userLiveplace.setVisibility(View.VISIBLE);
				viewHolder.userLiveplace.setText(mItem.getAddress());
				viewHolder.userLivecity.setText(mItem.getCity());
			}
			viewHolder.userLasttime.setText(mItem.getRecently());
			// Non-empty appointment content shows the message block and the respond label; the
			// button's tag carries the position so onClick can find the entry and choose its
			// branch by the same test.
			if (!TextUtils.isEmpty(mItem.getAppContent())) {
				viewHolder.msgRl.setVisibility(View.VISIBLE);
				viewHolder.userInfoBtn1.setVisibility(View.VISIBLE);
				viewHolder.userAptMsg.setText(mItem.getAppContent());
				viewHolder.userInfoBtn1.setText("应邀约会");

				viewHolder.userInfoBtn1.setOnClickListener(this);
				viewHolder.userInfoBtn1.setTag(position);
			} else {
				viewHolder.msgRl.setVisibility(View.GONE);
				viewHolder.userInfoBtn1.setText("邀请约会");
				viewHolder.userInfoBtn1.setOnClickListener(this);
				viewHolder.userInfoBtn1.setTag(position);
			}
			
			// Only an is_see_phone value of 1 shows the second button; any other value hides it.
			if(mItem.getIs_see_phone() == 1){
				viewHolder.userInfoBtn2.setVisibility(View.VISIBLE);
				viewHolder.userInfoBtn2.setText("查看手机");
				viewHolder.userInfoBtn2.setOnClickListener(this);
				viewHolder.userInfoBtn2.setTag(position);
			}else{
				viewHolder.userInfoBtn2.setVisibility(View.GONE);
			}
			
			
			
			// Hidden first and shown only when charm is not the string "0", so a recycled row
			// never keeps an old value; getCharm must return non-null here.
			viewHolder.userWealth.setVisibility(View.GONE);

			if (!mItem.getCharm().equals("0")) {
				viewHolder.userWealth.setVisibility(View.VISIBLE);
				viewHolder.userWealth.setText("魅力值：" + mItem.getCharm());
			}
			// Same reset pattern: the profession line is shown for any value except the one
			// literal it is compared with.
			viewHolder.userDegree.setVisibility(View.GONE);
			if (!mItem.getProfess().equals("未认证")) {
				viewHolder.userDegree.setVisibility(View.VISIBLE);
				viewHolder.userDegree.setText(mItem.getProfess());
			}
			// A null or empty remark hides the photo strip; otherwise the remark is loaded as the
			// cover image and the strip becomes clickable, tagged with the row position.
			if (mItem.getRemark() == null || mItem.getRemark().equals("")) {// 判断相册是否存在
				viewHolder.imageLl.setVisibility(View.GONE);
			} else {
				ImageLoaderHelper.loadImage(mContext, mItem.getRemark(), viewHolder.userCover);
				viewHolder.imageLl.setOnClickListener(this);
				viewHolder.imageLl.setTag(position);
			}
			
			// Falls back to the bundled avatar drawable when the face path is null or empty, so a
			// recycled row does not keep the previous user's head image.
			if(mItem.getFace() == null || mItem.getFace().equals("")){
				viewHolder.userHead.setImageResource(R.drawable.avatar_f);
			}else{
				ImageLoaderHelper.loadImage(mContext, mItem.getFace(), viewHolder.userHead,0);
			}
			
			// Keyed by the view's own id so it does not replace the view's plain tag; the holder's
			// position is what clickListviewItemPosition reads.
			viewHolder.userName.setTag(R.id.homepage_user_name_tx, position);
			viewHolder.position = position;
		}
		return convertView;
	}

	/**
	 * Expects a row view from getView, whose tag is the ViewHolder; a view with no tag makes the
	 * method return. It packs name, sex, id and charm into a Bundle and opens VistorOtherActivity,
	 * and charm must be a decimal integer string or Integer.valueOf throws NumberFormatException.
	 */
	public void clickListviewItemPosition(View v) {
		ViewHolder viewHolder = (ViewHolder) v.getTag();
		if (viewHolder == null) {
			return;
		}
		mItem = getItem(viewHolder.position);
		if (mItem != null) {
			String name = mItem.getName();
			Bundle bundle = new Bundle();
			bundle.putString("name", name);
			bundle.putString("sex", mItem.getSex());
			bundle.putInt("id", mItem.getNumber());
			bundle.putInt("charm", Integer.valueOf(mItem.getCharm()));
			VistorOtherActivity.actionTo(mContext, bundle, name, 2);
		}
	}

	@Override
	public void onClick(View v) {
		// Each case reads the position the view was tagged with in getView; the cast assumes that
		// tag is an Integer.
		int position = 0;
		switch (v.getId()) {  
		case R.id.homepage_user_second_layout:  
			position = (Integer) v.getTag();  
			mItem = getItem(position);
			if (mItem != null) {
				PhotoViewActivity.actionTo(mContext, mItem.getRemarkId(), mItem.getNumber(), 2);
			}
		  break;
		case R.id.homepage_user_button1:
			position = (Integer) v.getTag();  
			mItem = getItem(position);
			if (mItem != null) {
				// Uses the same test as getView: with empty appointment content AddAptActivity
				// opens, otherwise the fragment shows a dialog built from the entry's appointment
				// id and charm.
				if (TextUtils.isEmpty(mItem.getAppContent())) {
					AddAptActivity.actionTo(mContext, mItem.getNumber(), Integer.valueOf(mItem.getCharm()));
				} else {
					homePageFragment.showDialog(String.valueOf(mItem.getAptId()), 1, Integer.valueOf(mItem.getCharm()), 2);
				}
			}
			break;
		case R.id.homepage_user_button2:
			position = (Integer) v.getTag();  
			mItem = getItem(position);
			if (mItem != null) {
				// MathUtils.getLevel is given the stored "idcard" preference and this user's
				// charm. On true, the target id and charm go into static HomePageFragment fields
				// before islookPhone is called with the stored "id" preference; on false, a dialog
				// is shown instead.
				if(MathUtils.getLevel(PreferencesUtil.getIntValue("idcard"), Integer.valueOf(mItem.getCharm()))) {
					HomePageFragment.otherId = mItem.getNumber();
					HomePageFragment.charm = Integer.valueOf(mItem.getCharm());
					homePageFragment.islookPhone(PreferencesUtil.getIntValue("id"), mItem.getNumber());
				}else{
					homePageFragment.showDialog("您的等级无法查看高级会员手机号 !", 3, 2, 1);
				}
			}
			break;
		}
	}


	/**
	 * Maps charm to a price by range: 0 gives 39, 1–2 give 59, 3–4 give 99, 5–7 give 159, and
	 * anything else, including 8 and any negative value, gives 199. For example, charm 6 passes
	 * the fourth test (6 > 4 and 6 < 8) and returns 159.
	 */
	public int getPrice(int charm){
		int  price = 0;
	if (charm == 0) {
		price =39;
	}else if (charm > 0 && charm < 3) {
		price = 59;
	}else if (charm > 2 && charm < 5) {
		price = 99;
	}else if (charm > 4 && charm < 8) {
		price = 159;
	}else{
		price = 199;
	}
	return price;
	}
	
	/**
	 * Holds the child views cached on each row's tag; position is rewritten on each bind with a
	 * non-null item, so it names the entry the row currently shows.
	 */
	public class ViewHolder {
		public TextView userName;
		public TextView userId;
		public TextView userSex;
		public TextView userAge;
		public TextView userHeight;
		public TextView userWeight;
		public TextView userWealth;
		public TextView userIncome;
		public TextView userDegree;
		public TextView userOccupation;
		public TextView userLiveplace;
		public TextView userLivecity;
		public TextView userMarriage;
		public TextView userReferee;
		public TextView userLasttime;
		public TextView userAptMsg;
		public ImageView userCover;
		public CircularImage userHead;
		public Button userInfoBtn1;
		public Button userInfoBtn2;
		public LinearLayout msgRl;
		public LinearLayout imageLl;
		public int position;
	}
}
