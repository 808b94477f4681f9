/*
 * Ties the home page fragment to book info requests. getBookInfoData fills a request parameter
 * with the book id and entrance. The inner listener, built on the outer fragment, casts a
 * successful result to CBookInfoResult and hands it to showBookInfoData.
 */
package com.privalio.ui.controller;

import com.privalio.ui.base.BaseFmResultListener;
import com.privalio.ui.data.json.entity.CBookInfoParam;
import com.privalio.ui.data.json.entity.CBookInfoResult;
import com.privalio.ui.fragment.HomePageFragment;

public class HomePageController {
	private HomePageFragment homePageFragment;

	public HomePageController(HomePageFragment homePageFm) {
		homePageFragment = homePageFm;
	}

	public void getBookInfoData(int bookID,int entrance) {
		CBookInfoParam pageInfoParam = new CBookInfoParam();
		pageInfoParam.setBook_id(bookID);
		pageInfoParam.setEntrance(entrance);
	}

	class GetHomePageInfoResultListener extends BaseFmResultListener {

		public GetHomePageInfoResultListener() {
			super(homePageFragment);
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(Object result) {

			CBookInfoResult bookInfoResult = (CBookInfoResult) result;

			showBookInfoData(bookInfoResult);

		}

	}

	private void showBookInfoData(CBookInfoResult bookInfoResult) {
		
		
	}

}
