package com.privalio.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.ui.adapter.RegisterDialogAdapter;
import com.privalio.ui.page.ConvertSilverActivity;
import com.privalio.ui.page.RegisterThirdActivity;

import java.util.ArrayList;

/**
 * List picker with a title. The picked text is written into static fields of the calling screen,
 * chosen by the title, and the screen reads them when the dialog is dismissed.
 */
public class RegisterDialog extends Dialog {

	public RegisterDialog(Context context, int theme) {
		super(context, theme);
	}

	public RegisterDialog(Context context) {
		super(context);
	}

	public static class Builder {
		/** Written by RegisterDialogAdapter on each item click. */
		public static String content;
		private Context context;
		private String title;
		private ArrayList<String> list;

		public Builder(Context context, String title, ArrayList<String> list) {
			this.context = context;
			this.title = title;
			this.list = list;
		}

		/**
		 * The title must be one of the texts below for a pick to reach a screen; any other title
		 * only closes the dialog.
		 */
		public RegisterDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final RegisterDialog dialog = new RegisterDialog(context, R.style.Dialog);
			dialog.setCanceledOnTouchOutside(true);

			View layout = inflater.inflate(R.layout.dialog_register, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			((TextView) layout.findViewById(R.id.dialog_register_title_tv)).setText(title);

			ListView listView = (ListView) layout.findViewById(R.id.dialog_register_listview);
			final RegisterDialogAdapter dialogAdapter = new RegisterDialogAdapter(context, list);
			listView.setAdapter(dialogAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					dialogAdapter.clickListviewItemPosition(arg1);
					if (title.equals("年龄")) {
						RegisterThirdActivity.age = content;
					} else if (title.equals("身高")) {
						RegisterThirdActivity.height = content;
					} else if (title.equals("体重")) {
						RegisterThirdActivity.weight = content;
					} else if (title.equals("年收入")) {
						RegisterThirdActivity.revenue = content;
					} else if (title.equals("学历")) {
						RegisterThirdActivity.eduction = content;
					} else if (title.equals("婚姻状况")) {
						RegisterThirdActivity.marriage = content;
					} else if (title.equals("选择银币数")) {
						ConvertSilverActivity.silverCount = content;
					}
					dialog.dismiss();
				}
			});
			return dialog;
		}
	}
}
