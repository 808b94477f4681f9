/*
 * Binds records that each have a source text, date, count and type. Each row shows an icon, the
 * source, the date, an amount and a plus or minus sign, on top of BasePrivalioAdapter. addData
 * replaces or extends the list from a server result. getView picks the icon, amount format and
 * sign from the record's source string, and getId maps a row view back to its record through the
 * ViewHolder's position.
 */
package com.privalio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.ui.data.json.entity.CConsumeResult;
import com.privalio.ui.data.json.entity.CConsumeVo;

/**   
 * listview的适配器
 */

public class ConsumeDetailAdapter extends BasePrivalioAdapter<CConsumeVo> {

	private Context mContext;
	/**
	 * Scratch slot overwritten by each bind and each lookup.
	 */
	private CConsumeVo mItem;
	public static int consumeId = 0;
	

	public class ViewHolder {
		public int position;
		public ImageView consumeIv;
		public TextView consumeResoure;
		public TextView consumeTime;
		public TextView consumeType;
		public TextView consumeCount;
		public TextView consumeSymbol;
		public TextView consumeVerify;
	}
	
	public ConsumeDetailAdapter(Context mContext){
		this.mContext = mContext;
	}
	
	public void addData(CConsumeResult listEntity, boolean isResetData) {
		if (listEntity != null && listEntity.getList() != null) {
			if (isResetData) {
				setDataList(listEntity.getList());
			} else {
				addDataList(listEntity.getList());
			}
		}else{
			if (isResetData) {
				setDataList(null);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_consume, null);
			viewHolder = new ViewHolder();
			
			viewHolder.consumeIv = (ImageView) convertView.findViewById(R.id.consume_iv);
			viewHolder.consumeResoure = (TextView) convertView.findViewById(R.id.consume_name);
			viewHolder.consumeTime = (TextView) convertView.findViewById(R.id.consume_time);
			viewHolder.consumeCount = (TextView) convertView.findViewById(R.id.consume_count);
			viewHolder.consumeSymbol = (TextView) convertView.findViewById(R.id.consume_symbol);
			viewHolder.consumeVerify = (TextView) convertView.findViewById(R.id.consume_verify);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		//每一项的数据
		mItem = getItem(position);
		
		if (mItem != null) {
			// Hidden first so a recycled row does not keep the extra label. Only the
			// purchase-goods source turns it back on below, filling it with the record's type.
			viewHolder.consumeVerify.setVisibility(View.GONE);
			// The icon is chosen by exact source text. A source not listed here shows none.
			if (mItem.getSource().equals("购买金币")) {
				viewHolder.consumeIv.setImageResource(R.drawable.store_15);
			}else if (mItem.getSource().equals("约会返还")) {
				viewHolder.consumeIv.setImageResource(R.drawable.store_07);
			}else if (mItem.getSource().equals("购买身份卡")) {
				viewHolder.consumeIv.setImageResource(R.drawable.personal_level1);
			}else if (mItem.getSource().equals("约会消费")) {
				viewHolder.consumeIv.setImageResource(R.drawable.new_date_casual);
			}else if (mItem.getSource().equals("推广获得")) {
				viewHolder.consumeIv.setImageResource(R.drawable.store_07);
			}else if (mItem.getSource().equals("兑换金币")) {
				viewHolder.consumeIv.setImageResource(R.drawable.store_11);
			}else if (mItem.getSource().equals("查看手机")) {
				viewHolder.consumeIv.setImageResource(R.drawable.new_date_casual);
			}else if (mItem.getSource().equals("提现")) {
				viewHolder.consumeIv.setImageResource(R.drawable.store_19);
			}else if (mItem.getSource().equals("购买商品")) {
				viewHolder.consumeIv.setImageResource(R.drawable.store_15);
				viewHolder.consumeVerify.setVisibility(View.VISIBLE);
				viewHolder.consumeVerify.setText(mItem.getType());
			}else {
				viewHolder.consumeIv.setImageDrawable(null);
			}
			viewHolder.consumeResoure.setText(mItem.getSource());
			viewHolder.consumeTime.setText(mItem.getDate());
			// That same source shows the bare count, while every other source appends the type, so
			// count 50 with type t reads 50t.
			if (mItem.getSource().equals("购买商品")) {
				viewHolder.consumeCount.setText(String.valueOf(mItem.getCount()));
			}else {
				viewHolder.consumeCount.setText(String.valueOf(mItem.getCount())+mItem.getType());
			}
			
			// Five sources count as income and get a plus; any other source, including ones
			// without an icon, gets a minus.
			if (mItem.getSource().equals("购买金币") || mItem.getSource().equals("兑换金币") || mItem.getSource().equals("推广获得") || mItem.getSource().equals("购买身份卡") || mItem.getSource().equals("约会返还")) {
				viewHolder.consumeSymbol.setText("+");
			}else {
				viewHolder.consumeSymbol.setText("-");
			}
			// The keyed tag holds the position apart from the untagged ViewHolder slot; getId
			// reads the holder's position, which is updated on each bind.
			viewHolder.consumeTime.setTag(R.id.consume_time, position);
			viewHolder.position = position;
			
		}
		
		
		return convertView;
	}
	
	/**
	 * 
	 * @Title: getId
	 * @Description: 获取Id
	 * @param v
	 * @return int
	 */
	public int getId(View v){
		// Needs the row view whose tag is the ViewHolder. If there is no holder or no record, the
		// last stored static id comes back, starting at 0.
		ViewHolder viewHolder = (ViewHolder) v.getTag();
		if (viewHolder != null) {
			mItem = getItem(viewHolder.position);
			if (mItem != null) {
				consumeId = mItem.getId();
			}
		}
		return consumeId;
	}

}
