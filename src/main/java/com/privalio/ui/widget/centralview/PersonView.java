/*
 * Inflates the activity_person layout into this LinearLayout, then looks up its image and text
 * children so later code can reach them through personIv and personTv.
 */
package com.privalio.ui.widget.centralview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.ui.page.MainActivity;

public class PersonView extends LinearLayout{
	private MainActivity mainActivity;
	
	private LayoutInflater inflater;
	
	private View personScreen;
	
	private ImageView personIv;
	private TextView personTv;
	
	public PersonView(MainActivity context) {
		super(context);
		this.mainActivity = context;
		this.inflater = LayoutInflater.from(context);
		
		// Because this view is the root, personScreen is this view itself, with the layout
		// attached as its content.
		this.personScreen = inflater.inflate(R.layout.activity_person, this);
		
		initPersonScreen();
	}
	
	private void initPersonScreen(){
		// These lookups only work after the inflate above; a view with this id that is not an
		// ImageView would throw ClassCastException.
		personIv = (ImageView)personScreen.findViewById(R.id.activity_person_imageView);
		personTv = (TextView)personScreen.findViewById(R.id.activity_person_textView);
	}
}
