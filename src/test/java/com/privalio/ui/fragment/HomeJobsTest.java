/*
 * Tests for the home lists: women listed for a man (HomePageFragment), men listed for a woman
 * (HomeFemaleFragment), the filter screen, and the invite, apply and phone buttons on a row.
 * users() runs once per class and creates shared users whose ids sit in static fields, so each
 * test depends on that data and on how the lists order it. row builds each adapter view directly
 * instead of reading on-screen children, so rows off screen are found too. The dialog helpers wait
 * 200 ms and act on the latest dialog.
 */
package com.privalio.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.privalio.App;
import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.image.UploadUtil;
import com.privalio.alipay.PayDemoActivity;
import com.privalio.ui.page.AddAptActivity;
import com.privalio.ui.page.AnnounceActivity;
import com.privalio.ui.page.FilterActivity;
import com.privalio.ui.page.LevelActivity;
import com.privalio.ui.page.MainActivity;
import com.privalio.ui.page.PayTypeAptActivity;
import com.privalio.ui.page.VistorOtherActivity;
import com.privalio.ui.photoview.PhotoViewActivity;
import com.privalio.ui.widget.MyListView;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home lists of men and women, the filter, and what a home row offers. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	/**
	 * Ids of users made in users(), used as strings in posts and parsed to int for intent checks.
	 */
	static String plain, lhasa, young, charmed, host;

	@BeforeClass
	public static void users() throws Exception {
		// The man and the woman whose home lists the tests read.
		App.user("13906000201", "六号甲", "男", "secret6");
		App.user("13906000202", "六号乙", "女", "secret6");
		host = App.number(App.user("13906000203", "六号丙", "男", "secret6"));
		// The man's open appointment, with gid 0 and empty gift and money, gives him an apply
		// button in a woman's list.
		App.post(StringConstant.Url1 + "insertApoint", "sid", host, "gid", "0", "type", "吃饭", "gift", "", "money", "");
		plain = App.number(App.user("13906000211", "六号花", "女", "secret6"));
		// In Lhasa with a private photo as her album cover.
		lhasa = App.number(App.user("13906000212", "六号雪", "女", "secret6"));
		App.post(StringConstant.Url2 + "ChangeData", "sid", lhasa, "type", "5", "data", "西藏", "data2", "拉萨");
		UploadUtil.uploadFile(App.picture(), lhasa, 2);
		Thread.sleep(2100); // the photo review
		// The greedy leading .* makes this pick the last "id" in the reply.
		String pic = App.post(StringConstant.Url2 + "GetMyAllPic", "id", lhasa).replaceAll(".*\"id\":(\\d+).*", "$1");
		App.post(StringConstant.Url2 + "setMyCover", "id", pic, "uid", lhasa);
		// In Lhasa too, but younger and without photos.
		young = App.number(App.user("13906000213", "六号云", "女", "secret6"));
		App.post(StringConstant.Url2 + "ChangeData", "sid", young, "type", "5", "data", "西藏", "data2", "拉萨");
		App.post(StringConstant.Url2 + "ChangeData", "sid", young, "type", "1", "data", "20");
		// A verified profession raises her charm to 1, above a new man's level; she has an open appointment.
		charmed = App.number(App.user("13906000214", "六号月", "女", "secret6"));
		UploadUtil.uploadFile(App.picture(), charmed, "1");
		App.post(StringConstant.Url1 + "insertApoint", "sid", charmed, "gid", "0", "type", "看电影", "gift", "", "money", "");
	}

	static PullToRefreshListView homeList(BaseFragment home) {
		return home.getView().findViewById(R.id.activity_homepage_listview);
	}

	static int rows(ListView list) {
		// Data rows only: 12 adapter items with one header and one footer give 10.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row of the user with this name, as the list shows it, or null. */
	static View row(ListView list, String name) {
		for (int i = 0; i < rows(list); i++) {
			// A fresh view is built for each item, with a null convert view, so positions off
			// screen count as well; the index is shifted past the headers.
			View v = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
			// The trailing space keeps a name from matching a longer name that starts with it.
			if (App.texts(v).startsWith(name + " ")) {
				return v;
			}
		}
		return null;
	}

	static ListView loaded(BaseFragment home, String name) {
		ListView list = homeList(home).getRefreshableView();
		App.until(() -> row(list, name) != null);
		return list;
	}

	static Intent started() {
		// Waits for and removes the next started intent from the shadow application.
		return App.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	static void confirm(int button) {
		// The dialog gets 200 ms to appear, and must be showing before its button is clicked.
		App.idle(200);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(button).performClick();
	}

	static String dialogText() {
		App.idle(200);
		return App.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	@Test
	public void manSeesWomenPagedWithRowsStripAndNotice() {
		App.locationOff();
		App.login("13906000201", "secret6");
		HomePageFragment home = HomePageFragment.homePageFragment;
		ListView list = loaded(home, "六号花");
		String row = App.texts(row(list, "六号花"));
		// Default profile values follow the time, which is 刚刚 or some minutes ago, then the two
		// row buttons.
		assertTrue(row, row.matches("六号花 (刚刚|\\d+分钟前) 25岁 170cm 55kg 北京 东城区 邀请约会 查看手机 "));
		String moon = App.texts(row(list, "六号月"));
		assertTrue(moon, moon.contains("学生") && moon.contains("魅力值：1"));
		assertTrue(App.texts(row(list, "六号月")).contains("应邀约会"));
		// A man's list holds no men.
		assertEquals(null, row(list, "六号丙"));
		// The notice bar and its screen.
		assertTrue(App.texts(home.getView()).contains("最新公告："));
		home.getView().findViewById(R.id.activity_homepage_ad_rl).performClick();
		assertEquals(AnnounceActivity.class.getName(), started().getComponent().getClassName());
		// The album strip opens the cover photo.
		View snow = row(list, "六号雪");
		// The album strip is visible only for a user with a cover photo.
		assertEquals(View.VISIBLE, snow.findViewById(R.id.homepage_user_second_layout).getVisibility());
		assertEquals(View.GONE, row(list, "六号花").findViewById(R.id.homepage_user_second_layout).getVisibility());
		snow.findViewById(R.id.homepage_user_second_layout).performClick();
		PhotoViewActivity photo = App.next(PhotoViewActivity.class);
		App.until(() -> ((ImageView) photo.findViewById(R.id.photo_view_iv)).getDrawable() != null);
		// A row tap opens her profile.
		list.performItemClick(row(list, "六号花"), 1, 1);
		VistorOtherActivity profile = App.next(VistorOtherActivity.class);
		assertTrue(App.texts(profile.getWindow().getDecorView()).contains("六号花"));
		// Pull down reloads page 1, pull up goes on until there is no more.
		homeList(home).pull(false);
		App.until(() -> row(list, "六号花") != null);
		int before = rows(list);
		for (int i = 0; i < 30 && !"没有数据了".equals(App.toast()); i++) {
			homeList(home).pull(true);
			App.idle(300);
		}
		assertEquals("没有数据了", App.toast());
		assertTrue(rows(list) >= before);
	}

	@Test
	public void womanSeesMenAndAppliesToAnOpenAppointment() {
		App.locationOff();
		App.login("13906000202", "secret6");
		HomeFemaleFragment home = HomeFemaleFragment.homeFemaleFragment;
		// A woman's list holds men only.
		ListView list = loaded(home, "六号丙");
		assertEquals(null, row(list, "六号花"));
		String row = App.texts(row(list, "六号丙"));
		assertTrue(row, row.contains("应邀约会"));
		row(list, "六号丙").findViewById(R.id.homepage_user_button1).performClick();
		assertTrue(dialogText().contains("对方需支付39金币接受您的报名"));
		// Confirming the application switches the main screen to page 1, and the host's list gains
		// her.
		confirm(R.id.dialog_delete_yes);
		App.until(() -> MainActivity.viewpager.getCurrentItem() == 1);
		assertTrue(App.post(StringConstant.Url1 + "getMyOtherApoint", "sid", host).contains("六号乙"));
		// His phone: her level allows it, his card sets the price, and she has too little gold.
		row(list, "六号丙").findViewById(R.id.homepage_user_button2).performClick();
		// Her phone request reaches the price dialog; with no gold, the confirmation leads to the
		// top-up toast and page 2.
		App.until(() -> dialogText().contains("您需支付39金币来查看对方的手机？"));
		confirm(R.id.dialog_delete_yes);
		App.until(() -> "您金币余额不足，请充值！".equals(App.toast()));
		assertEquals(2, MainActivity.viewpager.getCurrentItem());
	}

	@Test
	public void filterCodesReachGetUserAndResetClearsThem() {
		App.locationOff();
		MainActivity m = App.login("13906000201", "secret6");
		HomePageFragment home = HomePageFragment.homePageFragment;
		ListView list = loaded(home, "六号花");
		home.getView().findViewById(R.id.title_normal_right_iv).performClick();
		FilterActivity filter = App.next(FilterActivity.class);
		App.click(filter, R.id.filter_sort_rl);
		// Each pick waits 100 ms for its dialog and again after the click.
		pick(R.id.dialog_list, "附近");
		App.click(filter, R.id.filter_age_rl);
		pick(R.id.dialog_list, "25-29岁");
		App.click(filter, R.id.filter_pic_rl);
		pick(R.id.dialog_list, "有照片");
		App.click(filter, R.id.filter_city_rl);
		pick(R.id.dialog_province_city_left_listview, "西藏");
		// The city dialog has two lists: the province on the left, then the city on the right.
		pick(R.id.dialog_province_city_right_listview, "拉萨");
		App.click(filter, R.id.filter_ok_button);
		assertTrue(filter.isFinishing());
		// Back on the home page: only the woman of Lhasa, aged 25, with a photo; distance instead of place.
		returnTo(m);
		// Only one user matches: the other woman in Lhasa is 20 and has no photo.
		App.until(() -> rows(list) == 1 && row(list, "六号雪") != null);
		// Sorting by nearby shows a distance in the row where the place would be.
		assertTrue(App.texts(row(list, "六号雪")).contains("1m"));
		// Reset: the whole list again.
		home.getView().findViewById(R.id.title_normal_right_iv).performClick();
		FilterActivity again = App.next(FilterActivity.class);
		App.click(again, R.id.filter_reset_button);
		App.click(again, R.id.filter_ok_button);
		returnTo(m);
		// After the reset both women appear again.
		App.until(() -> row(list, "六号花") != null && row(list, "六号云") != null);
	}

	/** The main screen comes back to the front after the filter screen finished. */
	static void returnTo(MainActivity m) {
		// The main screen's pause and resume are driven by hand so its resume step runs and
		// reloads with the new filter.
		new Instrumentation().callActivityOnPause(m);
		new Instrumentation().callActivityOnResume(m);
		App.idle(100);
	}

	static void pick(int listId, String text) {
		App.idle(100);
		Dialog d = ShadowDialog.getLatestDialog();
		ListView l = d.findViewById(listId);
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			View v = l.getAdapter().getView(i, null, l);
			// Row text is trimmed before the exact match; no match fails with the missing text.
			if (App.texts(v).trim().equals(text)) {
				l.performItemClick(v, i, i);
				App.idle(100);
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	@Test
	public void manInvitesAndIsStoppedByLevelAndGold() {
		App.locationOff();
		App.login("13906000201", "secret6");
		ListView list = loaded(HomePageFragment.homePageFragment, "六号月");
		// Invite: the new appointment screen with her id and charm.
		row(list, "六号花").findViewById(R.id.homepage_user_button1).performClick();
		Intent invite = started();
		assertEquals(AddAptActivity.class.getName(), invite.getComponent().getClassName());
		assertEquals(Integer.parseInt(plain), invite.getIntExtra("TARGET_ID", -1));
		// Applying to her appointment: her level is above his.
		row(list, "六号月").findViewById(R.id.homepage_user_button1).performClick();
		// Applying to her appointment costs 59 here; after confirming, the level rule sends him to
		// the level screen with a toast.
		assertTrue(dialogText().contains("您需支付59金币报名约会"));
		confirm(R.id.dialog_delete_yes);
		assertEquals(LevelActivity.class.getName(), started().getComponent().getClassName());
		assertEquals("您的等级无法报名高等级用户的约会！", App.toast());
		// Her phone: the level rule refuses at once and offers the level screen.
		row(list, "六号月").findViewById(R.id.homepage_user_button2).performClick();
		// For a user above his level, the phone request fails at once without a price.
		assertTrue(dialogText().contains("查看手机号失败！"));
		confirm(R.id.dialog_confirm_yes);
		assertEquals(LevelActivity.class.getName(), started().getComponent().getClassName());
		// A phone he may see but has not paid for: the price, then too little gold leads to the shop.
		row(list, "六号花").findViewById(R.id.homepage_user_button2).performClick();
		// Waits for a dialog to exist before its text is read, since dialogText needs one.
		App.until(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains("您需支付39金币来查看对方的手机？"));
		confirm(R.id.dialog_delete_yes);
		App.until(() -> "您金币余额不足，请充值！".equals(App.toast()));
		assertEquals(2, MainActivity.viewpager.getCurrentItem());
		// The server does not give out her number.
		assertFalse(App.post(StringConstant.Url2 + "islookPhone", "sid", "0", "gid", plain).contains("13906000211"));
	}

	@Test
	public void paidPhoneIsShownAndStaysPaid() throws Exception {
		String id = App.number(App.user("13906000205", "六号丁", "男", "secret6"));
		App.locationOff();
		MainActivity m = App.login("13906000205", "secret6");
		// 100 gold, bought in the shop with the payment answering paid.
		App.click(m, R.id.footer_forth_rl);
		MyListView goods = m.findViewById(R.id.store_goods_lv);
		App.until(() -> goods.getAdapter().getCount() > 0);
		// The first goods item leads through the payment type screen to the payment screen.
		goods.performItemClick(goods.getAdapter().getView(0, null, goods), 0, 0);
		App.click(App.next(PayTypeAptActivity.class), R.id.activity_pay_type_alipay_choice_layout);
		PayDemoActivity pay = App.next(PayDemoActivity.class);
		// PayTask's static "paid" flag is set so the payment answers paid; finally clears it so
		// other tests see it unset.
		Field paid = PayTask.class.getDeclaredField("paid");
		paid.setAccessible(true);
		paid.setBoolean(null, true);
		try {
			App.click(pay, R.id.pay_order_pay_btn);
			App.until(() -> App.post(StringConstant.Url2 + "GetMyFund", "id", id).contains("\"jinbi\":100"));
		} finally {
			paid.setBoolean(null, false);
		}
		App.click(m, R.id.footer_first_rl);
		ListView list = loaded(HomePageFragment.homePageFragment, "六号花");
		row(list, "六号花").findViewById(R.id.homepage_user_button2).performClick();
		App.until(() -> dialogText().contains("您需支付39金币来查看对方的手机？"));
		confirm(R.id.dialog_delete_yes);
		App.until(() -> dialogText().contains("对方的手机号是 13906000211"));
		confirm(R.id.dialog_confirm_yes);
		// 100 bought minus 39 for the phone leaves 61.
		assertTrue(App.post(StringConstant.Url2 + "GetMyFund", "id", id).contains("\"jinbi\":61"));
		// Already paid: the number at once, nothing more taken.
		row(list, "六号花").findViewById(R.id.homepage_user_button2).performClick();
		// A second request shows the number without a price dialog, and the balance stays 61.
		App.until(() -> dialogText().contains("对方的手机号是 13906000211"));
		assertTrue(App.post(StringConstant.Url2 + "GetMyFund", "id", id).contains("\"jinbi\":61"));
	}

	@Test
	public void recreatedFemaleHomeAloneHearsAnInvite() {
		String her = App.number(App.user("13906000206", "六号戊", "女", "secret6"));
		String him = App.number(App.user("13906000207", "六号己", "男", "secret6"));
		App.locationOff();
		MainActivity old = App.login("13906000206", "secret6");
		App.push();
		// A view from the first fragment instance is kept, to check later that it no longer
		// reacts.
		View oldDot = HomeFemaleFragment.homeFemaleFragment.getView().findViewById(R.id.title_normal_left_dot_iv);
		// Destroyed as on a rotation, and made anew from the same intent.
		App.destroy(old);
		// A new main screen from the same intent replaces the static fragment reference with a new
		// instance.
		App.start(MainActivity.class, old.getIntent());
		// He is given gold before sending the invitation.
		App.buy(him, 1);
		App.post(StringConstant.Url1 + "insertApoint", "sid", him, "gid", her, "type", "唱歌");
		// Only the new fragment's dot lights; the old instance's view stays unlit.
		App.until(() -> HomeFemaleFragment.homeFemaleFragment.getView().findViewById(R.id.title_normal_left_dot_iv).getVisibility() == View.VISIBLE);
		assertNotEquals(View.VISIBLE, oldDot.getVisibility());
	}
}
