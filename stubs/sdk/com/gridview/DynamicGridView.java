// Stand-in for the dynamic grid library's com.gridview.DynamicGridView: the app only calls GridView
// members on it, so it is a plain GridView (no drag-to-reorder).
package com.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class DynamicGridView extends GridView {
	public DynamicGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
