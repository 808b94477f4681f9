/*
 * Shows CImageVo photos in a dynamic grid built on BaseDynamicGridAdapter. Each cell loads its
 * image from the item's path through ImageLoaderHelper at picWidth, or shows a bitmap held in the
 * item when there is no path. getView stores a ViewHolder with the cell position as the cell's
 * tag, and getId, getVerify and getmItem read that position back from a cell to look up its item.
 * mItem is scratch state overwritten by each of these calls.
 */
package com.privalio.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privalio.R;
import com.privalio.image.ImageLoaderHelper;
import com.privalio.ui.data.json.entity.CImageResult;
import com.privalio.ui.data.json.entity.CImageVo;
import com.gridview.BaseDynamicGridAdapter;

import java.util.List;

public class PhotoDispatch2Adapter extends BaseDynamicGridAdapter {
    // references to our images
    public static Integer[] mThumbIds = {
            R.drawable.avatar_f, R.drawable.avatar_m,
            R.drawable.index_tab_fifth,
            R.drawable.index_tab_fifth_sel, R.drawable.index_tab_first,
            R.drawable.index_tab_first_sel, R.drawable.index_tab_forth,
            R.drawable.index_tab_forth_sel, R.drawable.index_tab_second,
            R.drawable.index_tab_second_sel, R.drawable.indicator_arrow
    };
    
    private static Bitmap bitmap;
    private ImageView imageView;
    private CImageVo mItem;
    private Context mContext;
    /**
     * Width handed to ImageLoaderHelper.loadImage for every image that has a path.
     */
    private int picWidth;
    
    /**
     * The three constructors differ only in what goes to the base class: a list, a single item, or
     * nothing, always with the column count.
     */
    public PhotoDispatch2Adapter(Context context, List<CImageVo> list, int columnCount, int width) {
        super(context, list, columnCount);
        mContext = context;
        picWidth = width;
    }
    
    public PhotoDispatch2Adapter(Context context, CImageVo item, int columnCount, int width) {
        super(context, item, columnCount);
        mContext = context;
        picWidth = width;
    }
    
    public PhotoDispatch2Adapter(Context context, int columnCount, int width) {
        super(context, columnCount);
        mContext = context;
        picWidth = width;
    }

    /**
     * Both values of isResetData hand the list to the base class's add; with a null result or
     * list, add receives null only when isResetData is true.
     */
    public void addData(CImageResult listEntity, boolean isResetData) {
        if (listEntity != null && listEntity.getList() != null) {
            if (isResetData) {
                add(listEntity.getList());
            } else {
                add(listEntity.getList());
            }
        } else {
            if (isResetData) {
                add(null);
            }
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).
                    inflate(R.layout.item_grid_dispatch2, null);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView)convertView.findViewById(R.id.item_grid_img2);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder)convertView.getTag();
        mItem = (CImageVo) getItem(position);
        if (mItem != null) {
        	String path = mItem.getPath();
        	// Without a path the item's own bitmap is used; if that is null too, the cell keeps
        	// whatever image it showed before. Items with a path must have a non-null verify
        	// value, since equals is called on it.
        	if (path == null) {
        		if (mItem.getBitmap() != null) {
        			holder.image.setImageBitmap(mItem.getBitmap());
        		}
        	} else {
        		// 未审核的图片加载时额外传入参数 "1"
        		if (mItem.getVerify().equals("未审核")) {
        			ImageLoaderHelper.loadImage(mContext, path, holder.image, picWidth, "1");
        		} else {
        			ImageLoaderHelper.loadImage(mContext, path, holder.image, picWidth);
        		}
        	}
        	holder.image.setTag(R.id.item_grid_img2, position);
        	// Updated on every bind so getId, getVerify and getmItem find the item now shown in a
        	// recycled cell.
        	holder.position = position;
        }
        return convertView;
    }
    
    /**
     * Returns 0 when v has no ViewHolder tag or the item at its position is null.
     */
    public int getId(View v) {
    	int id = 0;
    	ViewHolder holder = (ViewHolder) v.getTag();
		if (holder != null) {
			mItem = (CImageVo) getItem(holder.position);
			if (mItem != null) {
				id = mItem.getId();
			}
		}
    	return id;
    }
    
    /**
     * Gives 1 when the item's verify text equals "未审核" and 0 otherwise, also 0 when there is no
     * holder or no item.
     */
    public int getVerify(View v) {
    	int verify = 0;
    	ViewHolder holder = (ViewHolder) v.getTag();
		if (holder != null) {
			mItem = (CImageVo) getItem(holder.position);
			if (mItem != null) {
				//返回未审核的状态
				verify = mItem.getVerify().equals("未审核") ? 1 : 0;
			}
		}
    	return verify;
    }
    
    /**
     * Returns the item at the holder's recorded position, or null when v has no holder or the item
     * is null.
     */
    public CImageVo getmItem(View v) {
		ViewHolder holder = (ViewHolder) v.getTag();
		if (holder != null) {
			mItem = (CImageVo) getItem(holder.position);
			if (mItem != null) {
				return mItem;
			}
		}
		return null;
	}
    
    private class ViewHolder {
        public ImageView image;
        public int position;
    }
}
