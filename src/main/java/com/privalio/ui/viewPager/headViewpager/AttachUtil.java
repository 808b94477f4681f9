package com.privalio.ui.viewPager.headViewpager;

import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

public class AttachUtil {
	
	/**
	 * 判断WebView能否继续下拉
	 *@param webView 标准的android WebView
	 * @return 不能下拉则返回true， 可以下拉则返回false
	 */
	public  static boolean isWebViewAttach(WebView webView){
		// A null view counts as attached, meaning it cannot scroll down further.
		if(webView!=null){
			return webView.getScrollY()<=0;
		}else{
			return true;
		}
	}
	
	/**
	 * 判断AdapterView能否继续下拉
	 *@param adapterView  	android 里面标准的AdapterView的子类
	 * @return 不能下拉则返回true， 可以下拉则返回false
	 */
	public  static boolean isAdapterViewAttach(AbsListView adapterView){
		if(adapterView!=null){
			if(adapterView.getChildCount()>0){
				// Attached when the first row is shown and its top is at or below the list's top edge.
				return (adapterView!=null && adapterView.getFirstVisiblePosition()==0 && adapterView.getChildAt(0).getTop()>=0);

			}else{
				// An empty list has nothing to scroll and counts as attached.
				return true;
			}
		}else{
			return true;
		}
	}
	
	
	/**
	 * 判断ScrollView能否继续下拉
	 *@param scrollView  android 标准的 ScrollView
	 * @return 不能下拉则返回true， 可以下拉则返回false
	 */
	public  static boolean isScrollViewAttach(ScrollView scrollView){
		if(scrollView!=null){
			return scrollView.getScrollY()<=0;
		}else{
			return true;
		}
	}
	
	
	

}
