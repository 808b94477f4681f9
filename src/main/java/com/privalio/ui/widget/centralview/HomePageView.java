/*
 * Inflates the activity_homepage layout into this LinearLayout and keeps the hosting activity.
 * Callers then pass book data through updateBookInfoScreen, which stores it together with a
 * ViewPager and merges its two tag lists.
 */
package com.privalio.ui.widget.centralview;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.ui.data.json.entity.CBookInfoVO;
import com.privalio.ui.page.MainActivity;

public class HomePageView extends LinearLayout {
	private MainActivity mainActivity;
	
	private LayoutInflater inflater;
	
	private View homePageScreen;
	
	private ImageView homepageIv;
	private TextView homepageTv;
	
	private CBookInfoVO bookInfo;
	
	private MainActivity HomepageActivity;
	
	private ViewPager viewPager;
	
	public HomePageView(MainActivity context) { 
		super(context);
		this.mainActivity = context;
		this.inflater = LayoutInflater.from(context);
		
		// With this view as root, inflate attaches the layout and returns this same view.
		this.homePageScreen = inflater.inflate(R.layout.activity_homepage, this);
		
		initHomePageScreen();
	}
	private void initHomePageScreen(){
	}
	
	/**
	 * bookInfo is replaced on every call, even with null, but viewPager is only updated when the
	 * book data is non-null.
	 */
	public void updateBookInfoScreen(CBookInfoVO bookinfo,ViewPager viewPager){
		this.bookInfo = bookinfo;
		if(bookInfo!=null){
			this.viewPager = viewPager;
			if(bookInfo.getChannelTagList()!=null){
				if(bookInfo.getContentTagList()!=null){
					// Appends the content tags onto the channel tag list in place, so the caller's
					// object is changed; calling again with the same object appends the content
					// tags a second time.
					bookInfo.getChannelTagList().addAll(bookInfo.getContentTagList());
				}
			}
		}
	}
}
