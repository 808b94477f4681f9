/*
 * Builds a two-column province and city picker dialog: the left list shows the province names
 * given to the builder, and a click there fills the right list with the cities of that province.
 * Builder collects the title and list, and create() inflates the layout, wires both click handlers
 * and returns the dialog without showing it. The title decides the mode. For "请选择省份城市" the choice
 * goes to FilterActivity's static fields, and for "常住地" it goes to RegisterThirdActivity's. The
 * selected positions, the current city list and adapter, and the chosen strings are static, so
 * every Builder and dialog shares them.
 */
package com.privalio.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.adapter.CityAdapter;
import com.privalio.ui.adapter.ProvinceAdapter;
import com.privalio.ui.page.FilterActivity;
import com.privalio.ui.page.RegisterThirdActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A plain Dialog subclass: all setup happens in Builder.create(), which uses the themed
 * constructor with R.style.Dialog.
 */
public class ChooseCityDialog extends Dialog {

	public ChooseCityDialog(Context context, int theme) {
		super(context, theme);
	}

	public ChooseCityDialog(Context context) {
		super(context);
	}

	/**
	 * Fluent builder whose setters return this for chaining. Call create() only after the title
	 * and list are set: both click handlers call title.equals, so a null title throws on the first
	 * click, and the province adapter is built from list.
	 */
	public static class Builder {
		/**
		 * proPosition and cityPosition are written on each left or right row click and never reset
		 * in this class, so a new dialog starts with the values left by the last one.
		 */
		public static int proPosition = 0; // 表示当前省份position
		public static int cityPosition = 0; // 表示当前城市position
		Context context;
		String title;

		ProvinceAdapter provinceAdapter;
		/**
		 * Static like city, so it holds the adapter of whichever dialog last had a province
		 * clicked; the right-list handler reads it.
		 */
		static CityAdapter cityAdapter;
		private String message;
		/**
		 * Static, so setContent and getContent share one value across all builders and dialogs.
		 */
		public static String content;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		private DialogInterface.OnClickListener positiveButtonClickListener,
				negativeButtonClickListener;

		/**
		 * Province names for the left list; it stays null unless the three-argument constructor or
		 * setList sets it before create.
		 */
		private ArrayList<String> list = null;

		/**
		 * Holds the last list produced by getCity or getCity2; it is shared by every builder.
		 */
		static ArrayList<String> city;

		private ListView leftList;
		ListView rightList;
		/**
		 * Set by the province and city adapters on a row click; the click handlers below pass
		 * them on to FilterActivity or RegisterThirdActivity.
		 */
		public static String provinceStr;
		public static String cityStr;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Sets both values that create depends on: the title, which selects the mode, and the
		 * province list.
		 */
		public Builder(Context context, String title, ArrayList<String> list) {
			this.context = context;
			this.list = list;
			this.title = title;
		}

		/**
		 * 设置数据
		 * 
		 * @return
		 */
		public Builder setList(ArrayList<String> list) {
			// This only takes effect before create, which builds the province adapter from this
			// list.
			this.list = list;
			return this;
		}

		/**
		 * 设置内容
		 */
		public static void setContent(String cont) {

			content = cont;
		}

		// 返回结果供外部调用
		public static String getContent() {
			return content;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 * 
		 * @param positiveButtonText
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 * 
		 * @param negativeButtonText
		 * @param listener
		 * @return
		 */
		public Builder setNegativeButton(int negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Maps a 1-based province id to a new list copied from the matching StringConstant array,
		 * stores it in the static city field and returns it. Only ids 1 to 34 are covered. Any
		 * other id leaves city untouched, so the previous list is returned, or null if nothing
		 * matched before.
		 */
		public ArrayList<String> getCity(int pro_id) {
			switch (pro_id) {
			case 1:
				city = new ArrayList<String>(Arrays.asList(StringConstant.beijingArray));
				break;
			case 2:
				city = new ArrayList<String>(Arrays.asList(StringConstant.tianjinArray));
				break;
			case 3:
				city = new ArrayList<String>(Arrays.asList(StringConstant.hebeiArray));
				break;
			case 4:
				city = new ArrayList<String>(Arrays.asList(StringConstant.neimengArray));
				break;
			case 5:
				city = new ArrayList<String>(Arrays.asList(StringConstant.liaoningArray));
				break;
			case 6:
				city = new ArrayList<String>(Arrays.asList(StringConstant.jilinArray));
				break;
			case 7:
				city = new ArrayList<String>(Arrays.asList(StringConstant.heilongjiangArray));
				break;
			case 8:
				city = new ArrayList<String>(Arrays.asList(StringConstant.shanxiArray));
				break;
			case 9:
				city = new ArrayList<String>(Arrays.asList(StringConstant.shanghaiArray));
				break;
			case 10:
				city = new ArrayList<String>(Arrays.asList(StringConstant.anhuiArray));
				break;
			case 11:
				city = new ArrayList<String>(Arrays.asList(StringConstant.jiangsuArray));
				break;
			case 12:
				city = new ArrayList<String>(Arrays.asList(StringConstant.zhejiangArray));
				break;
			case 13:
				city = new ArrayList<String>(Arrays.asList(StringConstant.shandongArray));
				break;
			case 14:
				city = new ArrayList<String>(Arrays.asList(StringConstant.fujianArray));
				break;
			case 15:
				city = new ArrayList<String>(Arrays.asList(StringConstant.jiangxiArray));
				break;
			case 16:
				city = new ArrayList<String>(Arrays.asList(StringConstant.guangdongArray));
				break;
			case 17:
				city = new ArrayList<String>(Arrays.asList(StringConstant.guangxiArray));
				break;
			case 18:
				city = new ArrayList<String>(Arrays.asList(StringConstant.hainanArray));
				break;
			case 19:
				city = new ArrayList<String>(Arrays.asList(StringConstant.henanArray));
				break;
			case 20:
				city = new ArrayList<String>(Arrays.asList(StringConstant.hubeiArray));
				break;
			case 21:
				city = new ArrayList<String>(Arrays.asList(StringConstant.hunanArray));
				break;
			case 22:
				city = new ArrayList<String>(Arrays.asList(StringConstant.shanxi2Array));
				break;
			case 23:
				city = new ArrayList<String>(Arrays.asList(StringConstant.gansuArray));
				break;
			case 24:
				city = new ArrayList<String>(Arrays.asList(StringConstant.ningxiaArray));
				break;
			case 25:
				city = new ArrayList<String>(Arrays.asList(StringConstant.qinghaiArray));
				break;
			case 26:
				city = new ArrayList<String>(Arrays.asList(StringConstant.xinjiangArray));
				break;
			case 27:
				city = new ArrayList<String>(Arrays.asList(StringConstant.chongqingArray));
				break;
			case 28:
				city = new ArrayList<String>(Arrays.asList(StringConstant.sichuanArray));
				break;
			case 29:
				city = new ArrayList<String>(Arrays.asList(StringConstant.yunnanArray));
				break;
			case 30:
				city = new ArrayList<String>(Arrays.asList(StringConstant.guizhouArray));
				break;
			case 31:
				city = new ArrayList<String>(Arrays.asList(StringConstant.xizangArray));
				break;
			case 32:
				city = new ArrayList<String>(Arrays.asList(StringConstant.xianggangArray));
				break;
			case 33:
				city = new ArrayList<String>(Arrays.asList(StringConstant.aomenArray));
				break;
			case 34:
				city = new ArrayList<String>(Arrays.asList(StringConstant.taiwanArray));
				break;

			}
			return city;
		}

		/**
		 * Same id-to-list mapping as getCity, but over the arrays with the 2 suffix. The "常住地"
		 * mode uses it, while "请选择省份城市" uses getCity. An unmatched id likewise returns the
		 * previous city list.
		 */
		public ArrayList<String> getCity2(int pro_id) {
			switch (pro_id) {
			case 1:
				city = new ArrayList<String>(Arrays.asList(StringConstant.beijingArray2));
				break;
			case 2:
				city = new ArrayList<String>(Arrays.asList(StringConstant.tianjinArray2));
				break;
			case 3:
				city = new ArrayList<String>(Arrays.asList(StringConstant.hebeiArray2));
				break;
			case 4:
				city = new ArrayList<String>(Arrays.asList(StringConstant.neimengArray2));
				break;
			case 5:
				city = new ArrayList<String>(Arrays.asList(StringConstant.liaoningArray2));
				break;
			case 6:
				city = new ArrayList<String>(Arrays.asList(StringConstant.jilinArray2));
				break;
			case 7:
				city = new ArrayList<String>(Arrays.asList(StringConstant.heilongjiangArray2));
				break;
			case 8:
				city = new ArrayList<String>(Arrays.asList(StringConstant.shanxiArray2));
				break;
			case 9:
				city = new ArrayList<String>(Arrays.asList(StringConstant.shanghaiArray2));
				break;
			case 10:
				city = new ArrayList<String>(Arrays.asList(StringConstant.anhuiArray2));
				break;
			case 11:
				city = new ArrayList<String>(Arrays.asList(StringConstant.jiangsuArray2));
				break;
			case 12:
				city = new ArrayList<String>(Arrays.asList(StringConstant.zhejiangArray2));
				break;
			case 13:
				city = new ArrayList<String>(Arrays.asList(StringConstant.shandongArray2));
				break;
			case 14:
				city = new ArrayList<String>(Arrays.asList(StringConstant.fujianArray2));
				break;
			case 15:
				city = new ArrayList<String>(Arrays.asList(StringConstant.jiangxiArray2));
				break;
			case 16:
				city = new ArrayList<String>(Arrays.asList(StringConstant.guangdongArray2));
				break;
			case 17:
				city = new ArrayList<String>(Arrays.asList(StringConstant.guangxiArray2));
				break;
			case 18:
				city = new ArrayList<String>(Arrays.asList(StringConstant.hainanArray2));
				break;
			case 19:
				city = new ArrayList<String>(Arrays.asList(StringConstant.henanArray2));
				break;
			case 20:
				city = new ArrayList<String>(Arrays.asList(StringConstant.hubeiArray2));
				break;
			case 21:
				city = new ArrayList<String>(Arrays.asList(StringConstant.hunanArray2));
				break;
			case 22:
				city = new ArrayList<String>(Arrays.asList(StringConstant.shanxi2Array2));
				break;
			case 23:
				city = new ArrayList<String>(Arrays.asList(StringConstant.gansuArray2));
				break;
			case 24:
				city = new ArrayList<String>(Arrays.asList(StringConstant.ningxiaArray2));
				break;
			case 25:
				city = new ArrayList<String>(Arrays.asList(StringConstant.qinghaiArray2));
				break;
			case 26:
				city = new ArrayList<String>(Arrays.asList(StringConstant.xinjiangArray2));
				break;
			case 27:
				city = new ArrayList<String>(Arrays.asList(StringConstant.chongqingArray2));
				break;
			case 28:
				city = new ArrayList<String>(Arrays.asList(StringConstant.sichuanArray2));
				break;
			case 29:
				city = new ArrayList<String>(Arrays.asList(StringConstant.yunnanArray2));
				break;
			case 30:
				city = new ArrayList<String>(Arrays.asList(StringConstant.guizhouArray2));
				break;
			case 31:
				city = new ArrayList<String>(Arrays.asList(StringConstant.xizangArray2));
				break;
			case 32:
				city = new ArrayList<String>(Arrays.asList(StringConstant.xianggangArray2));
				break;
			case 33:
				city = new ArrayList<String>(Arrays.asList(StringConstant.aomenArray2));
				break;
			case 34:
				city = new ArrayList<String>(Arrays.asList(StringConstant.taiwanArray2));
				break;

			}
			return city;
		}

		/**
		 * The dialog comes back unshown, so the caller must call show(). The two list views are
		 * kept in fields so the click handlers can reach the right list.
		 */
		public ChooseCityDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Final so both anonymous click handlers can dismiss it.
			final ChooseCityDialog dialog = new ChooseCityDialog(context,
					R.style.Dialog);
			// A tap outside cancels the dialog, and then neither handler runs, so no activity
			// field is updated.
			dialog.setCanceledOnTouchOutside(true);

			// Inflated with a null parent, then attached through addContentView with full width
			// and wrap-content height.
			View layout = inflater.inflate(R.layout.dialog_province_city, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			((TextView) layout.findViewById(R.id.dialog_province_city_title_tv))
					.setText(title);

			leftList = (ListView) layout
					.findViewById(R.id.dialog_province_city_left_listview);
			rightList = (ListView) layout
					.findViewById(R.id.dialog_province_city_right_listview);

			// 初始化左面adapter内容
			provinceAdapter = new ProvinceAdapter(context, list);

			leftList.setAdapter(provinceAdapter);
			// With any title other than the two checked below, a left click only records the
			// position and updates the adapter, and the right list stays empty.
			leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// The position is recorded before the mode check, so proPosition is current
					// even when the dialog closes at once.
					proPosition = position;
					// This runs before provinceStr is read below. The field comment says the
					// adapter sets provinceStr on a row click, so this order makes the handler
					// pass the row just chosen.
					provinceAdapter.clickListviewItemPosition(arg1);

					// 如果是筛选，点击前两项时直接把省份传给筛选界面并关闭对话框，
					// 其余情况刷新右边的城市列表
					if (title.equals("请选择省份城市")) {
						// Positions 0 and 1 pass only the province: cityDetail is cleared and the
						// dialog closes without filling the right list. From position 2 on, the id
						// is position - 1, so position 2 loads id 1 and position 35 loads id 34.
						if (position < 2) {
							// 将省份值赋给筛选界面
							FilterActivity.provinceDetail = provinceStr;
							FilterActivity.cityDetail = null;
							dialog.dismiss();
						} else {
							// 刷新右listview
							city = getCity(position - 1);
							// A new adapter replaces the right list's previous one, so the city
							// column always matches the last province clicked.
							cityAdapter = new CityAdapter(context, city);
							rightList.setAdapter(cityAdapter);
						}

					} else if (title.equals("常住地")) {
						// Here the id is position + 1, so row 0 loads id 1 and row 33 loads id 34.
						// A left click never closes the dialog in this mode; it stays open until a
						// city is picked.
						city = getCity2(position + 1);
						cityAdapter = new CityAdapter(context, city);
						rightList.setAdapter(cityAdapter);
					}
				}
			});

			// In create, the right list gets an adapter only in the left-click handler, which also
			// sets cityAdapter. So by the time a right row exists, cityAdapter has been
			// assigned.
			rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// Recorded before the mode check, as in the left handler.
					cityPosition = position;
					// Like the left handler, the adapter handles the click before cityStr and
					// provinceStr are read below.
					cityAdapter.clickListviewItemPosition(arg1);
					// 如果是筛选 需将正确的省和城市传回给筛选界面
					if (title.equals("请选择省份城市")) {
						// Both strings are read at click time, so the province passed is whatever
						// the last province click stored, and the city is the row just chosen.
						FilterActivity.provinceDetail = provinceStr;
						FilterActivity.cityDetail = cityStr;
						dialog.dismiss();
					} else if (title.equals("常住地")) {
						// The result is handed over only through RegisterThirdActivity's static
						// fields; the dialog returns nothing to its caller.
						RegisterThirdActivity.province = provinceStr;
						RegisterThirdActivity.city = cityStr;
						dialog.dismiss();
					}
				}
			});
			return dialog;
		}
	}
}
