/*
 * Shows a product's name, description and price taken from the fragment arguments. onCreate stores
 * the arguments Bundle, and onCreateView then inflates the layout and fills the three text views
 * from it.
 */
package com.privalio.alipay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privalio.R;

public class ExternalFragment extends Fragment {
	private int price;
	private String name;
	private String des;
	private Bundle bundle;
	private TextView nameTv;
	private TextView desTv;
	private TextView priceTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreateView reads this Bundle directly, so arguments must be set before the view is
		// created.
		bundle = getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.pay_external, container, false);
		nameTv = (TextView) root.findViewById(R.id.product_subject);
		desTv = (TextView) root.findViewById(R.id.product_des);
		priceTv = (TextView) root.findViewById(R.id.product_price);
		name = bundle.getString("name");
		des = bundle.getString("des");
		// The price defaults to 0 when absent and is shown as a plain integer, so 1999 displays as
		// "1999".
		price = bundle.getInt("price", 0);
		nameTv.setText(name);
		desTv.setText(des);
		priceTv.setText(String.valueOf(price));
		return root;
	}
	
}
