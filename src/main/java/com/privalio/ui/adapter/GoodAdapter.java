/*
 * Backs a list of shop goods whose rows show a name, a discount, a price in yuan and a picture,
 * and opens a payment page when a row is clicked. Results enter through addData, which replaces
 * the rows on a reset and otherwise appends. getView binds each row through a ViewHolder kept in
 * the row's tag and stores the row position there. clickListviewItemPosition reads that position
 * to pick the item it passes on.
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
import com.privalio.ui.page.PayTypeAptActivity;

/**
 * 商品Adapter
 */
public class GoodAdapter extends BasePrivalioAdapter<CShopGoodsVO> implements View.OnClickListener {

	private Context mContext;// 上下文
	
	public GoodAdapter(Context context) {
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
		// This reads the result's first list; a null result or null list clears the rows only when
		// resetting, and is ignored when appending.
		if (listEntity == null || listEntity.getList() == null) {
			if (isResetData) {
				setDataList(null);
			}
			return;
		}
		List<CShopGoodsVO> dataList = listEntity.getList();
		if (dataList != null) {
			if (isResetData) {
				setDataList(dataList);
			} else {
				addDataList(dataList);
			}
		}
	}
	
	/**
	 * Scratch reference overwritten by each bind and each click; it holds no lasting selection.
	 */
	private CShopGoodsVO mItem;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated once and its four child views are cached in a ViewHolder, so
		// recycled rows skip the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_fragment_shop, null);
			ViewHolder holder = new ViewHolder();
			holder.goodName = (TextView) convertView.findViewById(R.id.goods_name_tv);
			holder.goodDiscount = (TextView) convertView.findViewById(R.id.goods_discont_tv);
			holder.goodPrice = (TextView) convertView.findViewById(R.id.goods_price_tv);
			holder.goodPic = (ImageView) convertView.findViewById(R.id.goods_iv);
			convertView.setTag(holder);
		}
		
		ViewHolder holder = (ViewHolder) convertView.getTag();
		
		// Binding is skipped when getItem gives null, so a recycled row then keeps its previous
		// item's text.
		mItem = getItem(position);
		if (mItem != null) {
			holder.goodName.setText(mItem.getName());
			holder.goodDiscount.setText(mItem.getCount() + "折");
			holder.goodPrice.setText(mItem.getPrice() + "元");
			String picpath = mItem.getPicpath();
			// A null or empty path shows the built-in store image instead of leaving the old
			// picture in a reused row.
			if (!TextUtils.isEmpty(picpath)) {
				ImageLoaderHelper.loadImage(mContext, picpath, holder.goodPic, 0);
			} else {
				holder.goodPic.setImageResource(R.drawable.store_07);
			}
			
			holder.goodName.setTag(R.id.goods_name_tv, position);
			
			// The click handler depends on this value to find the item, so it is written on every
			// bind.
			holder.position = position;
		}
		return convertView;
	}

	/** 点击列表行时打开对应商品的支付页面 */
	public void clickListviewItemPosition(View v) {
		// Only rows built by getView carry a ViewHolder tag; the chosen item travels under the key
		// good, and the payment page is started with an extra argument of 0.
		ViewHolder holder = (ViewHolder) v.getTag();
		if (holder != null) {
			mItem = getItem(holder.position);
			if (mItem != null) {
				Bundle args = new Bundle();
				args.putSerializable("good", mItem);
				PayTypeAptActivity.actionTo(mContext, args, 0);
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
		public TextView goodDiscount;
		public int position;
	}

}
