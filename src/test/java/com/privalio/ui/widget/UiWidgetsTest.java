/*
 * Checks small UI widgets on bare or set-up activities. The list dialogs opened by
 * RegisterThirdActivity and ConvertSilverActivity write the picked row into that screen's static
 * field and text. TimeButton counts down only after onCreate, and DeleteDialogFragment shows a
 * title when given only one. Other tests cover AttachUtil on a scrolled list and ShopView's goods
 * list. Each step is driven by idling the main looper.
 */
package com.privalio.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.fragment.DeleteDialogFragment;
import com.privalio.ui.page.ConvertSilverActivity;
import com.privalio.ui.page.MainActivity;
import com.privalio.ui.page.RegisterThirdActivity;
import com.privalio.ui.viewPager.headViewpager.AttachUtil;
import com.privalio.ui.widget.centralview.ShopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The list dialogs hand the pick to the screen that opened them; the SMS countdown button; the title dialog, list top, shop view. */
@RunWith(RobolectricTestRunner.class)
public class UiWidgetsTest {

	/** Picks the row with the given text in the dialog shown last. */
	private static void pick(String text) {
		// Takes the dialog shown last, so the click that opened it must come just before.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView list = dialog.findViewById(R.id.dialog_register_listview);
		// Every row whose item equals text is clicked; if none does, the dialog stays open and the
		// final assertion fails.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text.equals(list.getAdapter().getItem(i))) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			}
		}
		// Runs the main looper so the dismissal caused by the click takes effect.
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
		// The screen reads its balances from the SILVER and GOLD extras.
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
		// Before onCreate a click leaves the button enabled and showing its before text.
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(button.isEnabled());
		assertEquals("发送", button.getText().toString());

		// After onCreate the countdown starts from the 60000 ms length, shown in whole seconds,
		// and the before text returns once 60 seconds pass.
		button.onCreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(button.isEnabled());
		assertEquals("60秒", button.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(button.isEnabled());
		assertEquals("发送", button.getText().toString());
	}

	@Test
	public void titleOnlyDialogShowsItsTitle() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// A null second argument still gives a dialog that shows the title.
		DeleteDialogFragment.newInstance("确认删除？", null).show(activity.getSupportFragmentManager(), "d");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("确认删除？",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_title)).getText().toString());
	}

	@Test
	public void listScrolledToARowTopIsNotAtItsTop() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ListView list = new ListView(activity);
		// ageList supplies enough rows to scroll to row 5.
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, StringConstant.ageList));
		activity.setContentView(list);
		// Row 5 ends up at the top with its top edge at 0, yet row 0 is scrolled away; AttachUtil
		// must report false for that case.
		list.setSelection(5);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, list.getFirstVisiblePosition());
		assertEquals(0, list.getChildAt(0).getTop());
		assertFalse(AttachUtil.isAdapterViewAttach(list));
	}

	@Test
	public void shopViewHoldsTheGoodsList() {
		// The activity is created but not set up; building the view only needs it as a context.
		ShopView shop = new ShopView(Robolectric.buildActivity(MainActivity.class).get());
		assertTrue(shop.findViewById(R.id.activity_shop_goods_lv) instanceof ListView);
	}
}
