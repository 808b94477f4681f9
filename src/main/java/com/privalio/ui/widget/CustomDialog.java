/*
 * Builds a themed dialog from the dialog_custom layout: the given title above a list that
 * DialogAdapter fills from the strings. A row tap passes the tapped row view to the adapter's
 * clickListviewItemPosition and then dismisses. Because content is static, every CustomDialog
 * shares it and it keeps the last pick until the next one; touching outside closes the dialog
 * without changing it.
 */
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
import com.privalio.ui.adapter.DialogAdapter;

import java.util.ArrayList;

/**
 * List dialog with a title. A click stores the picked text in Builder.content and closes it.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		/** Written by DialogAdapter on each item click. */
		public static String content;
		private Context context;
		private String title;
		private ArrayList<String> list;

		public Builder(Context context, String title, ArrayList<String> list) {
			this.context = context;
			this.title = title;
			this.list = list;
		}

		public CustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Outside touches cancel, so callers reading content on dismissal may see a value left
			// from an earlier pick.
			final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
			dialog.setCanceledOnTouchOutside(true);

			View layout = inflater.inflate(R.layout.dialog_custom, null);
			// The inflated layout fills the dialog's width and wraps its height.
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			((TextView) layout.findViewById(R.id.dialog_custom_title_tv)).setText(title);

			ListView listView = (ListView) layout.findViewById(R.id.dialog_custom_listview);
			final DialogAdapter dialogAdapter = new DialogAdapter(context, list, 0);
			listView.setAdapter(dialogAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// The adapter receives the row view rather than the position, and it runs
					// before dismiss so the pick is stored by the time the dialog closes.
					dialogAdapter.clickListviewItemPosition(arg1);
					dialog.dismiss();
				}
			});
			return dialog;
		}
	}
}
