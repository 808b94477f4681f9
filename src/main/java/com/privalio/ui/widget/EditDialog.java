/*
 * Builds a themed dialog from dialog_edit with the description as its title and two text fields.
 * Only the OK button writes results: on each OK both fields are trimmed and written, so a field
 * left empty clears any value an earlier dialog stored. Touching outside closes the dialog and
 * leaves both static fields as they were.
 */
package com.privalio.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.ui.page.IssueAptActivity;

/**
 * Asks for the gift and/or the money of an appointment. OK writes both into
 * IssueAptActivity.aptGift and aptMoney (null where left empty), which the screen reads when the
 * dialog is dismissed.
 */
public class EditDialog extends Dialog {

	public EditDialog(Context context, int theme) {
		super(context, theme);
	}

	public EditDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		/**
		 * Shown as the dialog's title text.
		 */
		private String des;

		public Builder(Context context, String des) {
			this.context = context;
			this.des = des;
		}

		public EditDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final EditDialog dialog = new EditDialog(context, R.style.Dialog);
			dialog.setCanceledOnTouchOutside(true);

			View layout = inflater.inflate(R.layout.dialog_edit, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			((TextView) layout.findViewById(R.id.dialog_edit_title_tv)).setText(des);
			final EditText giftEt = (EditText) layout.findViewById(R.id.dialog_edit_gift_et);
			final EditText moneyEt = (EditText) layout.findViewById(R.id.dialog_edit_money_et);

			((Button) layout.findViewById(R.id.dialog_edit_ok_btn))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							String gift = giftEt.getText().toString().trim();
							String money = moneyEt.getText().toString().trim();
							// Whitespace-only input counts as empty after trim: a gift of "  " is
							// stored as null, and a money of " 200 " is stored as "200".
							IssueAptActivity.aptGift = TextUtils.isEmpty(gift) ? null : gift;
							IssueAptActivity.aptMoney = TextUtils.isEmpty(money) ? null : money;
							// Both fields are set before dismiss so that code running on dismissal
							// already sees the new values.
							dialog.dismiss();
						}
					});
			return dialog;
		}
	}
}
