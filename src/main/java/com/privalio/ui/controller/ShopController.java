/*
 * Gives MainActivity a controller for shop goods; the two-argument getShopGoodsData fills a
 * request parameter with the book id and entrance.
 */
package com.privalio.ui.controller;

import com.privalio.ui.data.json.entity.CBookInfoParam;
import com.privalio.ui.page.MainActivity;

public class ShopController {
	private MainActivity shopActivity;

	public ShopController(MainActivity act) {
		shopActivity = act;
	}

	public void getShopGoodsData(int bookID, int entrance) {
		CBookInfoParam bookInfoParam = new CBookInfoParam();
		bookInfoParam.setBook_id(bookID);
		bookInfoParam.setEntrance(entrance);
	}

	public void getShopGoodsData() {
	}

}
