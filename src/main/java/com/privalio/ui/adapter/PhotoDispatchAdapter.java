/*
 * Shows bitmaps in a dynamic grid: each item of the base adapter's list is cast to Bitmap and set
 * on its cell's ImageView. getView keeps a ViewHolder with the cell position as the cell's tag,
 * and getBitmap reads that position back from a cell to return its bitmap.
 */
package com.privalio.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privalio.R;
import com.gridview.BaseDynamicGridAdapter;

import java.util.List;

public class PhotoDispatchAdapter extends BaseDynamicGridAdapter {
    // references to our images
    public static Integer[] mThumbIds = {
            R.drawable.avatar_f, R.drawable.avatar_m,
            R.drawable.index_tab_fifth,
            R.drawable.index_tab_fifth_sel, R.drawable.index_tab_first,
            R.drawable.index_tab_first_sel, R.drawable.index_tab_forth,
            R.drawable.index_tab_forth_sel, R.drawable.index_tab_second,
            R.drawable.index_tab_second_sel, R.drawable.indicator_arrow
    };
    
    /**
     * Static, so shared by every instance; getBitmap returns it, so a view without a holder yields
     * the last bitmap any instance looked up, or null if none was.
     */
    private static Bitmap bitmap;
    private ImageView imageView;
    private Context mContext;

    public PhotoDispatchAdapter(Context context, List<?> list, int columnCount) {
        super(context, list, columnCount);
        mContext = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).
                    inflate(R.layout.item_grid_dispatch, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Every list item must be a Bitmap or null, or the cast throws.
        holder.image.setImageBitmap((Bitmap) getItem(position));
        holder.image.setTag(R.id.item_grid_img, position);
        holder.position = position;
        return convertView;
    }
    
    /**
     * v must be a cell view whose tag is the ViewHolder set in getView.
     */
    public Bitmap getBitmap(View v) {
    	ViewHolder holder = (ViewHolder) v.getTag();
		if (holder != null) {
			bitmap =  (Bitmap) getItem(holder.position);
		}
		return bitmap;
	}

    private class ViewHolder {
        private TextView titleText;
        private ImageView image;
        private int position;

        private ViewHolder(View view) {
            image = (ImageView)view.findViewById(R.id.item_grid_img);

        }

        void build(String title) {
            titleText.setText(title);
        }
    }
}
