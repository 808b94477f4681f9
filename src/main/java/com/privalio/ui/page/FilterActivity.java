/*
 * Drives a filter screen whose sort, age, photo and province/city choices live in public static
 * fields, so they outlast each activity instance and other classes can read them. Clicking a row
 * stores which dialog is open in dialogType, builds the option list and shows a
 * DeleteDialogFragment. The fragment calls back doListClick, which uses dialogType to pick which
 * label and numeric code to update. isChoose decides whether onCreate restores the saved labels or
 * resets to defaults, and backfromfilter becomes 1 only when the user confirms.
 */
package com.privalio.ui.page;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.base.BaseActivity;
import com.privalio.ui.fragment.DeleteDialogFragment;
import com.privalio.utils.PreferencesUtil;
import com.privalio.utils.XToast;

import java.util.ArrayList;
import java.util.Arrays;

public class FilterActivity extends BaseActivity  implements View.OnClickListener, DeleteDialogFragment.DialogClickListener, DeleteDialogFragment.DialogCityClickListener{

	/**
	 * Display labels for each filter; null means nothing chosen and clears the matching TextView.
	 */
	public static String cityDetail;
	public static String provinceDetail;
	public static String sortDetail;
	public static String ageDetail;
	public static String picDetail;
	
	//筛选中不同的dialog类型
	public static final int SORT_DIALOG = 1;
	public static final int AGE_DIALOG = 2;
	public static final int PIC_DIALOG = 3;
	public static final int CITY_DIALOG = 4;
	
	/**
	 * Codes derived from the labels in doListClick. Province and city use the string "0" for no
	 * restriction, and the int codes use 0, except sortType, whose default is 1.
	 */
	public static String provinceType;
	public static String cityType;
	public static int sortType;
	public static int ageType;
	public static int picType;
	private RelativeLayout sortRl;
	private RelativeLayout ageRl;
	private RelativeLayout picRl;
	private RelativeLayout cityRl;
	private Button resetButton;
	private Button okButton;
	private TextView sortTv;
	private TextView ageTv;
	private TextView picTv;
	private TextView provinceTv;
	private TextView cityTv;
	
	/**
	 * Dialog kind currently shown, read by both doListClick overloads. It is reset to 0 in
	 * onCreate, so a callback that arrives before any dialog is opened matches no case.
	 */
	private static int dialogType;
	public static int isChoose = 0;
	public static int backfromfilter = 0;
	private static ArrayList<String> listStr ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter);
		dialogType = 0;
		// Cleared on each entry, so only a confirm during this visit leaves it at 1; the back
		// arrow finishes without setting it.
		backfromfilter = 0;
		initView();
		// Labels kept in the statics from an earlier confirmed visit are shown again instead of
		// the defaults.
		if(isChoose == 1){
			sortTv.setText(sortDetail);
			ageTv.setText(ageDetail);
			picTv.setText(picDetail);
			provinceTv.setText(provinceDetail);
			cityTv.setText(cityDetail);
		}else
		{
			reInitView();
		}
	}
	
	public void showDialog(String title,int layout,int which,ArrayList<String>list) {
		// Must be stored before the dialog can report a choice; otherwise doListClick would send
		// the choice to the previous dialog's field.
		dialogType = which;
        DeleteDialogFragment settingDialog = DeleteDialogFragment.newInstance(mContext,title, layout,list,null);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        settingDialog.show(ft, "settingDialog");
        settingDialog.setDialogClickListener(this);
        settingDialog.setDialogCityClickListener(this);
        settingDialog.setDismissListener(new DeleteDialogFragment.DismissListener() {
			
			@Override
			public void dissmiss() {
			}
		});
	}

	/**
	 * 初始化各个组件
	 */
	private void initView() {
		mTitleNormal.setMiddleText("筛选");
		mTitleNormal.setVisible(View.VISIBLE, -1, View.GONE);
		mTitleNormal.setMiddleGravity(Gravity.CENTER);
		mTitleNormal.setLeftImage(R.drawable.homepage_filter_back);
		mTitleNormal.setOnLeftClickListener(this);
		sortTv = (TextView) findViewById(R.id.filter_sort_detail_tv);
		ageTv = (TextView) findViewById(R.id.filter_age_detail_tv);
		picTv = (TextView) findViewById(R.id.filter_pic_detail_tv);
		provinceTv = (TextView) findViewById(R.id.filter_city_province_tv);
		cityTv = (TextView) findViewById(R.id.filter_city_city_tv);
		sortRl = (RelativeLayout) findViewById(R.id.filter_sort_rl);
		ageRl = (RelativeLayout) findViewById(R.id.filter_age_rl);
		picRl = (RelativeLayout) findViewById(R.id.filter_pic_rl);
		cityRl = (RelativeLayout) findViewById(R.id.filter_city_rl);
		resetButton = (Button) findViewById(R.id.filter_reset_button);
		okButton = (Button) findViewById(R.id.filter_ok_button);
		
		sortRl.setOnClickListener(this);
		ageRl.setOnClickListener(this);
		picRl.setOnClickListener(this);
		cityRl.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}
	
	/**
	 * 初始化或重置筛选条件内容
	 */
	private void reInitView() {
		// Defaults: sort by "最新" (code 1), and every other filter unrestricted (0 or "0") with an
		// empty label.
		sortDetail = "最新";
		ageDetail  = null;
		picDetail  = null;
		provinceDetail = null;
		cityDetail = null;
		
		sortType = 1;
		ageType = 0;
		picType = 0;
		provinceType = "0";
		cityType = "0";
		
		sortTv.setText(sortDetail);
		ageTv.setText(ageDetail);
		picTv.setText(picDetail);
		provinceTv.setText(provinceDetail);
		cityTv.setText(cityDetail);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.filter_sort_rl:
			// The sort options depend on the sex stored in preferences: sortArray for "男",
			// sortArray2 for any other value.
			if(PreferencesUtil.getStringValue("sex").equals("男")){
				listStr = new ArrayList<String>(Arrays.asList(StringConstant.sortArray));
			}else{
				listStr = new ArrayList<String>(Arrays.asList(StringConstant.sortArray2));
			}
			showDialog("排序",7,SORT_DIALOG,listStr);
			break;
		case R.id.filter_age_rl:
			listStr = new ArrayList<String>(Arrays.asList(StringConstant.ageArray));
			showDialog("年龄",7,AGE_DIALOG,listStr);
			break;
		case R.id.filter_pic_rl:
			listStr = new ArrayList<String>(Arrays.asList(StringConstant.picArray));
			showDialog("照片",7,PIC_DIALOG,listStr);
			break;
		case R.id.filter_city_rl:
			listStr = new ArrayList<String>(Arrays.asList(StringConstant.provinceArray));
			showDialog("请选择省份城市",10,CITY_DIALOG,listStr);
			break;
		case R.id.filter_reset_button:
			// Reset also drops the confirmed flag, so the next onCreate starts from defaults
			// unless ok is pressed again.
			isChoose =0;
			reInitView();
			break;
		case R.id.filter_ok_button:
			isChoose = 1;
			backfromfilter = 1;
			FilterActivity.this.finish();
			break;
		case R.id.title_normal_left_iv:
			finish();
			break;
		}
	}

	@Override
	public void doPositiveClick() {
	}

	@Override
	public void doNegativeClick() {
	}

	@Override
	public void doListClick(String content) {
		switch(dialogType){
		case SORT_DIALOG:
			sortDetail = content;
			// Labels map to codes; for example "附近" gives 2, and "最魅力" and "最有钱" both give 3. A
			// label that matches none keeps the previous sortType, while the label itself still
			// changes.
			if(sortDetail.equals("最新")){
				sortType = 1;
			}else if(sortDetail.equals("附近")){
				sortType = 2;
			}else if(sortDetail.equals("最魅力")){
				sortType = 3;
			}else if(sortDetail.equals("最有钱")){
				sortType = 3;
			}
			sortTv.setText(content);
			break;
		case AGE_DIALOG:
			ageDetail = content;
			// "18-24岁" gives 1, "25-29岁" gives 2, "30岁以上" gives 3 and "不限" gives 0; any other text
			// leaves ageType unchanged.
			if(ageDetail.equals("不限")){
				ageType = 0;
			}else if(ageDetail.equals("18-24岁")){
				ageType = 1;
			}else if(ageDetail.equals("25-29岁")){
				ageType = 2;
			}else if(ageDetail.equals("30岁以上")){
				ageType = 3;
			}
			ageTv.setText(content);
			break;
		case PIC_DIALOG:
			picDetail = content;
			// "有照片" gives 1, "无照片" gives 2 and "不限" gives 0.
			if(picDetail.equals("不限")){
				picType = 0;
			}else if(picDetail.equals("有照片")){
		    	picType = 1;
			}else if(picDetail.equals("无照片")){
				picType = 2;
			}
			picTv.setText(content);
			break;
		}
	}

	@Override
	public void doListClick(String province,String city) {
		switch(dialogType){
		case CITY_DIALOG:
			provinceDetail = province;
			cityDetail = city;
			// With no province, "不限" clears both codes, while any other city takes the province
			// code from the stored "province" preference, shows it in a toast and leaves the city
			// unrestricted. With a province, its name becomes the code, and the city name is used
			// unless it is "不限".
			if(TextUtils.isEmpty(province)){
				if(city.equals("不限")){
					provinceType = "0";
					cityType = "0";
				}else{
					provinceType = PreferencesUtil.getStringValue("province");
					XToast.xtShort(mContext,provinceType);
			    	cityType = "0";
				}
			}else{
				provinceType = province;
				if(city.equals("不限")){
					cityType = "0";
				}else{
					cityType = city;
				}
			}	
			provinceTv.setText(province);
			cityTv.setText(city);
			break;
		}
	}


}
