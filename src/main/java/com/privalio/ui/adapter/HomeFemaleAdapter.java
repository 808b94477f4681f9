/*
 * Backs a list of user profiles. Each row shows basic details, either a distance or an address, an
 * optional appointment message, up to two action buttons, a membership label and two images. Data
 * arrives through addData and is bound by getView, which also tags the buttons and the photo area
 * with the row position and routes their clicks to onClick. onClick reads that tag back to pick
 * the user, then opens the photo viewer, the appointment page, or hands off to the owning fragment
 * for dialogs and the phone lookup. Row clicks go through clickListviewItemPosition, which opens
 * the user's profile page.
 */
package com.privalio.ui.adapter;

import java.util.List;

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
import com.privalio.ui.fragment.HomeFemaleFragment;
import com.privalio.ui.page.AddAptActivity;
import com.privalio.ui.page.FilterActivity;
import com.privalio.ui.page.VistorOtherActivity;
import com.privalio.ui.photoview.PhotoViewActivity;
import com.privalio.ui.widget.CircularImage;
import com.privalio.utils.MathUtils;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.StringUtils;

/**
 * 明星Adapter
 */
public class HomeFemaleAdapter extends BasePrivalioAdapter<CUserInfoVO1> implements View.OnClickListener {

	private Context mContext;// 上下文
	/**
	 * Passed to the fragment's showDialog when an existing appointment is answered.
	 */
	private final int BTN_1 = 1, BTN_2 = 2;// 按钮1，2,点击响应事件
	private int width; ///屏幕宽度
	private int height; //屏幕高度
	/**
	 * Used by onClick for dialogs and the phone lookup; the one-argument constructor leaves it
	 * null, and width and height at 0.
	 */
	private HomeFemaleFragment homeFemaleFragment;

	public HomeFemaleAdapter(Context context, HomeFemaleFragment fragment, int width, int height) {
		mContext = context;
		this.homeFemaleFragment = fragment;
		this.width = width;
		this.height = height;
	}
	
	public HomeFemaleAdapter(Context mContext){
		this.mContext = mContext;
	}

	/**
	 * 向adapter填充数据
	 * 
	 * @param listEntity
	 * @param isResetData
	 *            是否重置已有数据
	 */
	public void addData(CUserInfoResult1 listEntity, boolean isResetData) {
		// A null result or list empties the adapter only when resetting; otherwise the call does
		// nothing.
		if (listEntity == null || listEntity.getList() == null) {
			if (isResetData) {
				setDataList(null);
			}
			return;
		}

		List<CUserInfoVO1> dataList = listEntity.getList();
		if (dataList != null) {
			if (isResetData) {
				setDataList(dataList);
			} else {
				addDataList(dataList);
			}
		}
	}

	/**
	 * Scratch reference reassigned by getView, onClick and the row-click handler each time they
	 * look up an item.
	 */
	private CUserInfoVO1 mItem;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// All child views are looked up once per inflated row and kept in the holder stored as the
		// row's plain tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_activity_userinfo, null);
			ViewHolder holder = new ViewHolder();
			holder.userName = (TextView) convertView.findViewById(R.id.homepage_user_name_tx);
			holder.userAge = (TextView) convertView.findViewById(R.id.homepage_user_age_tx);
			holder.userHeight = (TextView) convertView.findViewById(R.id.homepage_user_height_tx);
			holder.userWeight = (TextView) convertView.findViewById(R.id.homepage_user_weight_tx);
			holder.userWealth = (TextView) convertView.findViewById(R.id.homepage_user_wealth_tx);
			holder.userDegree = (TextView) convertView.findViewById(R.id.homepage_user_degree_tx);
			holder.userLiveplace = (TextView) convertView.findViewById(R.id.homepage_user_province_tx);
			holder.userLivecity = (TextView) convertView.findViewById(R.id.homepage_user_city_tx);
			holder.userLasttime = (TextView) convertView.findViewById(R.id.homepage_user_time_tx);
			holder.userAptMsg = (TextView) convertView.findViewById(R.id.homepage_user_appiontment_tx);
			holder.userCover = (ImageView) convertView.findViewById(R.id.homepage_user_album_iv);
			holder.userHead = (CircularImage) convertView.findViewById(R.id.homepage_userinfo_iv);
			holder.userInfoBtn1 = (Button) convertView.findViewById(R.id.homepage_user_button1);
		    holder.userInfoBtn2 = (Button) convertView.findViewById(R.id.homepage_user_button2);
			holder.msgRl = (LinearLayout) convertView.findViewById(R.id.homepage_user_msg_layout);
			holder.imageLl = (LinearLayout) convertView.findViewById(R.id.homepage_user_second_layout);
			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		// Every view whose visibility is switched below is set on every path, because recycled
		// rows keep whatever state the previous item left.
		mItem = getItem(position);
		if (mItem != null) {
			holder.userName.setText(mItem.getName());
			holder.userAge.setText(mItem.getBirthday() + "岁");
			holder.userHeight.setText(mItem.getHeight());
			holder.userWeight.setText(mItem.getWeight());
			holder.userLasttime.setText(mItem.getRecently());
			//默认显示照片
			holder.imageLl.setVisibility(View.VISIBLE);
			//显示距离时
			if(FilterActivity.sortType == 2){
					//判断距离
					if(mItem.getDistance()!=0){
						if(StringUtils.isKilometer(mItem.getDistance())){
							//判断距离是大于100公里
							if(mItem.getDistance()/1000<100){	
								holder.userLivecity.setText(mItem.getDistance()/1000+"km");
								holder.userLiveplace.setVisibility(View.GONE);
							}else{
								holder.userLiveplace.setVisibility(View.VISIBLE);
								holder.userLiveplace.setText(mItem.getAddress());
								holder.userLivecity.setText(mItem.getCity());
							}
						}else{
							// Distances that isKilometer rejects are shown as raw metres with an m
							// suffix.
							holder.userLivecity.setText( mItem.getDistance()+"m");//m为单位
							holder.userLiveplace.setVisibility(View.GONE);
						}	
					}else{
						holder.userLiveplace.setVisibility(View.VISIBLE);
						holder.userLiveplace.setText(mItem.getAddress());
						holder.userLivecity.setText(mItem.getCity());
					}
				//显示地址时
			}else{
				holder.userLiveplace.setVisibility(View.VISIBLE);
				holder.userLiveplace.setText(mItem.getAddress());
				holder.userLivecity.setText(mItem.getCity());
			}
			//有约会内容时显示应邀约会
			if (!TextUtils.isEmpty(mItem.getAppContent())) {
				holder.msgRl.setVisibility(View.VISIBLE);
				holder.userInfoBtn1.setVisibility(View.VISIBLE);
				holder.userAptMsg.setText(mItem.getAppContent());
				holder.userInfoBtn1.setText("应邀约会");
				holder.userInfoBtn1.setOnClickListener(this);
				// onClick casts this tag back to Integer to find the row's item.
				holder.userInfoBtn1.setTag(position);
				
			}else{
				holder.msgRl.setVisibility(View.GONE);
				holder.userInfoBtn1.setText("邀请约会");
				holder.userInfoBtn1.setOnClickListener(this);
				holder.userInfoBtn1.setTag(position);
			}
			
			// The phone button appears only when the flag equals 1; any other value hides it.
			if(mItem.getIs_see_phone() == 1){
				holder.userInfoBtn2.setVisibility(View.VISIBLE);
				holder.userInfoBtn2.setText("查看手机");
				holder.userInfoBtn2.setOnClickListener(this);
				holder.userInfoBtn2.setTag(position);
			}else{
				holder.userInfoBtn2.setVisibility(View.GONE);
			}
			
			// Both labels are hidden first and shown again only for nonzero values, so a reused
			// row cannot show stale wealth or level.
			holder.userWealth.setVisibility(View.GONE);
			holder.userDegree.setVisibility(View.GONE);
			if(mItem.getWealth()!=0){
				holder.userWealth.setVisibility(View.VISIBLE);
				holder.userWealth.setText("财富值：" + mItem.getWealth());
			}
			if(mItem.getIdcard()!=0){
				int level = mItem.getIdcard();
				holder.userDegree.setVisibility(View.VISIBLE);
				// Levels 1 to 4 each map to a card tier name.
				if(level == 1){
					holder.userDegree.setText("金卡会员");
				}else if(level == 2){
					holder.userDegree.setText("白金卡会员");
				}else if(level == 3){
					holder.userDegree.setText("黑金卡会员");
				}else if(level == 4){
					holder.userDegree.setText("钻石卡会员");
				}
				
			}
			
			// 用户的第二张相册图片
			String albumPath = mItem.getRemark();
			// The photo area gets a click listener and position tag only when there is a second
			// album image; otherwise it is hidden, undoing the default shown above.
			if ((null != albumPath) && (!albumPath.equals(""))) {
				ImageLoaderHelper.loadImage(mContext, albumPath, holder.userCover);
				holder.imageLl.setOnClickListener(this);
				holder.imageLl.setTag(position);

			} else {
				holder.imageLl.setVisibility(View.GONE);
			}
			
			// 列表用户头像
			String headPath = mItem.getFace();
			if ((null != headPath) && (!headPath.equals(""))) {
				ImageLoaderHelper.loadImage(mContext, headPath, holder.userHead, 0);
			} else {
				holder.userHead.setImageResource(R.drawable.avatar_m);
			}
			
			holder.userName.setTag(R.id.homepage_user_name_tx, position);
			holder.position = position;
		}
		return convertView;
	}

	/** 点击列表行时打开该用户的资料页面 */
	public void clickListviewItemPosition(View v) {
		// Builds the profile arguments from the row's item, with charm taken from stored
		// preferences rather than from the item, then opens the visitor page with the name and a
		// fixed mode of 2.
		ViewHolder holder = (ViewHolder) v.getTag();
		if (holder != null) {
			mItem = getItem(holder.position);
			if (mItem != null) {
				String NickName = mItem.getName();// 昵称
				Bundle args = new Bundle();
				args.putString("name", NickName);
				args.putString("sex", mItem.getSex());
				args.putInt("id", mItem.getNumber());
				args.putInt("charm", PreferencesUtil.getIntValue("charm"));
				VistorOtherActivity.actionTo(mContext, args,NickName,2);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; each case reads the row position from the tag set
		// in getView.
		int id = v.getId();

		switch (id) {
		case R.id.homepage_user_second_layout: // 点击第二图片的空间
			// This variable is declared in the first case, and since the switch body shares one
			// scope, the phone case reuses it by plain assignment.
			int position = (Integer) v.getTag();
			mItem = getItem(position);
			if (mItem != null) {
				PhotoViewActivity.actionTo(mContext, mItem.getRemarkId(),
						mItem.getNumber(), 2); // 第二张头像
			}
			break;
		case R.id.homepage_user_button1:
			int position1 = (Integer) v.getTag();
			mItem = getItem(position1);
			if (mItem != null) {
				// No appointment message opens the add-appointment page; otherwise the fragment
				// shows a dialog for the existing appointment id.
				if(TextUtils.isEmpty(mItem.getAppContent())){
					AddAptActivity.actionTo(mContext, mItem.getNumber(), PreferencesUtil.getIntValue("charm"));
				}else{
					String aptId = String.valueOf(mItem.getAptId());
					homeFemaleFragment.showDialog(aptId, BTN_1, 1, BTN_2);
				}
			}
			break;
		case R.id.homepage_user_button2:
			position = (Integer) v.getTag();
			mItem = getItem(position);
			if(mItem != null){
				int charm = PreferencesUtil.getIntValue("charm");
				// MathUtils.getFeLevel compares the current user's stored charm with the other
				// user's card level to decide whether the number may be viewed.
				boolean isLookPhone = MathUtils.getFeLevel(charm, mItem.getIdcard());
				if(isLookPhone){
					// The other user's id and card level are stored in the fragment's static
					// fields before the lookup call.
					HomeFemaleFragment.otherId = mItem.getNumber();
					HomeFemaleFragment.idcard = mItem.getIdcard();
					int myId = PreferencesUtil.getIntValue("id");
					int otherId = mItem.getNumber();
					homeFemaleFragment.islookPhone(myId, otherId);
				}else{
					// When the level check fails, a message dialog is shown and no lookup is made.
					homeFemaleFragment.showDialog("您的等级无法查看高级会员手机号 !", 3, 2, 1);
				}
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * Maps a level to a price: 0 gives 39, 1 to 2 give 59, 3 to 4 give 99, 5 to 7 give 159, and
	 * anything else, including negatives and 8 or more, gives 199. E.g. level 6 returns 159.
	 */
	public int getPrice(int level){
		
		if(level == 0){
			return 39;
		}else if(level > 0 && level < 3){
			return 59;
		}else if(level > 2 && level < 5){
			return 99;
		}else if(level > 4 && level < 8){
			return 159;
		}else{
			return 199;
		}
	}
	
	

	/**
	 * ViewHolder
	 */
	public class ViewHolder {
		/**
		 * Caches a row's child views at inflation, plus the row position that click handling reads
		 * back.
		 */
		public ImageView userCover,userHead;
		public TextView userName, userSex, userAge, userHeight, userWeight,userMarriage,
				userIncome, userOccupation, userLiveplace,userLivecity,userDegree,userReferee,
				userLasttime,userId,userAptMsg,userWealth;
		public int position;
		public LinearLayout msgRl,imageLl;
		public Button userInfoBtn1, userInfoBtn2;
	}

}
