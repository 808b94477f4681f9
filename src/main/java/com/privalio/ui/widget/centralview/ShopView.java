/*
 * Inflates the activity_shop layout into this LinearLayout and, during construction, finds and
 * prepares the goods ListView. updateGoodsListView is the entry point for new goods data and does
 * nothing for null input.
 */
package com.privalio.ui.widget.centralview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.privalio.R;
import com.privalio.ui.data.json.entity.CShopGoodsVO;
import com.privalio.ui.page.MainActivity;

public class ShopView extends LinearLayout{
	private MainActivity shopActivity;
	private LayoutInflater inflater;
	private View shopScreen;
	private ListView goodsListview;
	
	public ShopView(MainActivity context) {
		super(context);
		this.shopActivity = context;
		this.inflater = LayoutInflater.from(context);
		// inflate attaches the layout to this view and returns this view, so the lookup in
		// initListView searches this view's own children.
		this.shopScreen = inflater.inflate(R.layout.activity_shop, this);
		
		// Must run after the inflate above, or findViewById would return null.
		initListView();
	}
	
	private void initListView(){
		goodsListview = (ListView) shopScreen.findViewById(R.id.activity_shop_goods_lv);
		goodsListview.setCacheColorHint(0);//去除Listview滑动时的黑影效果
	}
	
	public void updateGoodsListView(CShopGoodsVO goodsinfo){
		// A null argument leaves the list untouched.
		if (goodsinfo!=null) {
			goodsListview.getAdapter();
		}
	}
}
