/*
 * Builds a LinearLayout whose content is the activity_apt layout, inflated straight into this view
 * when it is constructed.
 */
package com.privalio.ui.widget.centralview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.ui.page.MainActivity;

public class AppiontmentView extends LinearLayout{
	private MainActivity mainActivity;
	
	private LayoutInflater inflater;
	
	private View appiontmentScreen;
	
	private ImageView appiontmentIv;
	private TextView appiontmentTv;
	
	public AppiontmentView(MainActivity context) {
		super(context);
		this.mainActivity = context;
		this.inflater = LayoutInflater.from(context);
		
		// Since this view is passed as root, inflate attaches the layout to it and returns this
		// view itself, so appiontmentScreen refers to the container, not a separate child.
		this.appiontmentScreen = inflater.inflate(R.layout.activity_apt, this);
		
		// Runs after inflation, so any child lookups added here will find the inflated views.
		initAppiontmentScreen();
	}
	
	private void initAppiontmentScreen(){
	}
}
