package com.privalio.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.ui.page.ConvertSilverActivity;
import com.privalio.ui.page.RegisterThirdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The list dialogs hand the pick to the screen that opened them; the SMS countdown button. */
@RunWith(RobolectricTestRunner.class)
public class UiWidgetsTest {

	/** Picks the row with the given text in the dialog shown last. */
	private static void pick(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView list = (ListView) dialog.findViewById(R.id.dialog_register_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text.equals(list.getAdapter().getItem(i))) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void ageDialogPickReachesRegisterThird() {
		Activity activity = Robolectric.buildActivity(RegisterThirdActivity.class).setup().get();
		activity.findViewById(R.id.regist_third_age_layout).performClick();
		pick("25");
		assertEquals("25", RegisterThirdActivity.age);
		assertEquals("25", ((TextView) activity.findViewById(R.id.regist_third_age_text)).getText().toString());
	}

	@Test
	public void silverDialogPickReachesConvertSilver() {
		Intent intent = new Intent().putExtra("SILVER", "3000").putExtra("GOLD", "100");
		Activity activity = Robolectric.buildActivity(ConvertSilverActivity.class, intent).setup().get();
		activity.findViewById(R.id.convert_silver_press_change_tv).performClick();
		pick("2000银币");
		assertEquals("2000银币", ConvertSilverActivity.silverCount);
		assertEquals("您要兑换2000银币",
				((TextView) activity.findViewById(R.id.convert_silver_content_tv)).getText().toString());
	}

	@Test
	public void timeButtonCountsOnlyAfterOnCreate() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TimeButton button = new TimeButton(activity, null);
		button.setTextAfter("秒").setTextBefore("发送").setLenght(60 * 1000L);
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(button.isEnabled());
		assertEquals("发送", button.getText().toString());

		button.onCreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(button.isEnabled());
		assertEquals("60秒", button.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(button.isEnabled());
		assertEquals("发送", button.getText().toString());
	}
}
