/*
 * Backs a list of shop goods whose rows show a name, a price in coins and a picture. Callers feed
 * pages of results through addData, which either replaces the rows or appends to them. getView
 * binds each row through a ViewHolder kept in the row's tag and records the row position in that
 * holder. clickListviewItemPosition reads the holder back from a clicked row and opens the goods
 * page with that item passed as a serializable argument.
 */
package com.privalio.ui.adapter;

import java.util.List;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.image.ImageLoaderHelper;
import com.privalio.ui.data.json.entity.CShopGoodsResult;
import com.privalio.ui.data.json.entity.CShopGoodsVO;
import com.privalio.ui.page.GoodsActivity;

/**
 * 商品Adapter
 */
public class Good2Adapter extends BasePrivalioAdapter<CShopGoodsVO> implements View.OnClickListener {

	private Context mContext;// 上下文
	
	public Good2Adapter(Context context) {
		mContext = context;
	}
	
	/**
	 * 向adapter填充数据
	 * 
	 * @param listEntity
	 * @param isResetData
	 *            是否重置已有数据
	 */
	public void addData(CShopGoodsResult listEntity, boolean isResetData) {
		// A missing result or missing second list clears the adapter only on a reset; when
		// appending, the current rows stay as they are.
		if (listEntity == null || listEntity.getList2() == null) {
			if (isResetData) {
				setDataList(null);
			}
			return;
		}
		List<CShopGoodsVO> dataList = listEntity.getList2();
		if (dataList != null) {
			if (isResetData) {
				setDataList(dataList);
			} else {
				addDataList(dataList);
			}
		}
	}
	
	/**
	 * Scratch reference shared by getView and the click handler; it only holds whichever item was
	 * looked up last.
	 */
	private CShopGoodsVO mItem;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Views are inflated and looked up only for a new row; a recycled row reuses the holder
		// already stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_fragment_shop2, null);
			ViewHolder holder = new ViewHolder();
			holder.goodName = (TextView) convertView.findViewById(R.id.goods2_name_tv);
			holder.goodPrice = (TextView) convertView.findViewById(R.id.goods2_price_tv);
			holder.goodPic = (ImageView) convertView.findViewById(R.id.goods2_iv);
			convertView.setTag(holder);
		}
		
		ViewHolder holder = (ViewHolder) convertView.getTag();
		
		mItem = getItem(position);
		if (mItem != null) {
			holder.goodName.setText(mItem.getName());
			
			holder.goodPrice.setText(mItem.getPrice() + "金币");
			
			String picpath = mItem.getPicpath();
			// A null or empty picture path falls back to the built-in store image, so a recycled
			// row never keeps the previous item's picture.
			if (!TextUtils.isEmpty(picpath)) {
				ImageLoaderHelper.loadImage(mContext, picpath, holder.goodPic, 0);
			} else {
				holder.goodPic.setImageResource(R.drawable.store_07);
			}
			
			holder.goodName.setTag(R.id.goods_name_tv, position);
			
			// clickListviewItemPosition reads this back to find the item, so it must be refreshed
			// on every bind of a recycled row.
			holder.position = position;
		}
		return convertView;
	}

	/** 点击列表行时打开对应商品页面 */
	public void clickListviewItemPosition(View v) {
		// Only a row returned by getView carries a ViewHolder as its plain tag; a view with no tag
		// gives a null holder and nothing opens.
		ViewHolder holder = (ViewHolder) v.getTag();
		if (holder != null) {
			mItem = getItem(holder.position);
			if (mItem != null) {
				Bundle args = new Bundle();
				args.putSerializable("good", mItem);
				GoodsActivity.actionTo(mContext, args);
			}
		}
	}
	
	@Override
	public void onClick(View view) {
	}
	
	/**
	 * ViewHolder
	 */
	public class ViewHolder {
		public ImageView goodPic;
		public TextView goodName;
		public TextView goodPrice;
		public int position;
	}

}
