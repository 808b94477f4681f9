/*
 * Tests the main screen and the screens it opens: the footer tabs and pages, the shop reached from
 * the level screen, the version check and download, visitor notifications, another user's and
 * one's own profile with photos and appointments, and the push dots of a recreated main screen.
 * Two users are made once for the whole class. Her verified profession, photos and an appointment,
 * and his photo review notice, are uploaded before any test runs. Helpers read a screen's text,
 * build list rows past the header rows, and search the view tree for a view that matches a test.
 */
package com.privalio.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.privalio.App;
import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.image.UploadUtil;
import com.privalio.service.UpdateService;
import com.privalio.ui.adapter.OtherDateAdapter;
import com.privalio.ui.adapter.UserDateAdapter;
import com.privalio.ui.fragment.HomePageFragment;
import com.privalio.ui.photoview.PhotoViewActivity;

import java.util.function.Predicate;
import java.util.zip.ZipFile;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's pages, the version check, notifications, profiles and the photo view. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

	static String manId, womanId;

	@BeforeClass
	public static void users() throws Exception {
		womanId = App.number(App.user("13906000102", "六号女", "女", "secret6"));
		manId = App.number(App.user("13906000101", "六号男", "男", "secret6"));
		// Her profile: a verified profession (charm 1), a public photo, head and background, an open appointment.
		UploadUtil.uploadFile(App.picture(), womanId, "1");
		UploadUtil.uploadFile(App.picture(), womanId, 1);
		UploadUtil.uploadFile(App.picture(), womanId, 2);
		UploadUtil.uploadFile(App.picture(), womanId, 1, 0);
		UploadUtil.uploadFile(App.picture(), womanId, 2, 0);
		// An open appointment of hers, with gid "0" and an empty money field.
		App.post(StringConstant.Url1 + "insertApoint", "sid", womanId, "gid", "0", "type", "吃饭", "gift", "鲜花", "money", "");
		UploadUtil.uploadFile(App.picture(), manId, 1); // his notice: the photo passed review
		Thread.sleep(2100); // the photo review
	}

	static String screen(Activity a) {
		return App.texts(a.getWindow().getDecorView());
	}

	/**
	 * Adapter positions count header rows first, so i counts data rows only; row 0 is the first
	 * data row.
	 */
	static View row(ListView list, int i) {
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	@Test
	public void pagesFooterSwipeMiddleAndBack() {
		App.locationOff();
		MainActivity m = App.login("13906000101", "secret6");
		App.idle(300);
		// The appointment tabs are shown only on the second page, so they are absent on the first.
		assertFalse(screen(m).contains("约会 好友"));
		App.click(m, R.id.footer_second_rl);
		assertEquals(1, MainActivity.viewpager.getCurrentItem());
		assertTrue(screen(m).contains("约会 好友"));
		App.click(m, R.id.footer_forth_rl);
		assertEquals(2, MainActivity.viewpager.getCurrentItem());
		assertTrue(screen(m).contains("商店"));
		MainActivity.viewpager.setCurrentItem(3); // where a swipe ends
		App.idle(500);
		assertTrue(screen(m).contains("六号男 个人中心"));
		App.click(m, R.id.footer_first_rl);
		assertEquals(0, MainActivity.viewpager.getCurrentItem());
		App.click(m, R.id.footer_middle_iv);
		// The middle button starts AddAptActivity; App.until here holds until a started intent is
		// recorded.
		Intent add = App.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(AddAptActivity.class.getName(), add.getComponent().getClassName());
		// Back on the main screen does not finish it.
		m.onBackPressed();
		assertFalse(m.isFinishing());
		m.getShopGoodsData(1, 0); // a caller asking for the shop's goods
	}

	@Test
	public void levelBuyButtonStartsMainOnShopPage() {
		App.locationOff();
		MainActivity m = App.login("13906000101", "secret6");
		App.click(m, R.id.footer_fifth_rl);
		App.click(m, R.id.fragment_personal_level_layout);
		LevelActivity level = App.next(LevelActivity.class);
		App.click(level, R.id.member_level_right_desc_male_top_up_1);
		// The level screen's buy button opens a new main screen on page 2, the shop; viewpager is
		// static, so it reflects this newest screen.
		MainActivity shop = App.next(MainActivity.class);
		App.idle(300);
		assertNotSame(m, shop);
		assertEquals(2, MainActivity.viewpager.getCurrentItem());
		assertTrue(screen(shop).contains("商店"));
	}

	@Test
	public void newVersionIsDownloadedAndHandedToInstaller() throws Exception {
		App.locationOff();
		App.login("13906000101", "secret6");
		// Logging in shows the update dialog, which is checked by its title.
		AlertDialog dialog = App.until(() -> ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("软件更新", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.idle(100);
		Intent service;
		// Login also starts other services, so recorded services are skipped until UpdateService;
		// if none is left, getNextStartedService returns null and the loop throws.
		do {
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!service.getComponent().getClassName().equals(UpdateService.class.getName()));
		Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
		Intent install = App.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer is handed a real zip archive, which must contain a README entry.
		try (ZipFile apk = new ZipFile(install.getData().getPath())) {
			assertNotNull(apk.getEntry("README"));
		}
		// The settings screen checks the same way.
		SettingActivity setting = App.start(SettingActivity.class);
		App.click(setting, R.id.activity_user_setting_new_btn);
		// Only a dialog other than the first one counts as the settings screen's own check.
		AlertDialog again = App.until(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog ? ShadowAlertDialog.getLatestAlertDialog() : null);
		assertEquals("软件更新", shadowOf(again).getTitle().toString());
	}

	@Test
	public void notificationsOpenDeleteAndClear() throws Exception {
		App.post(StringConstant.Url1 + "getVistorFromName", "sid", womanId, "name", "六号男");
		App.locationOff();
		App.login("13906000101", "secret6");
		HomePageFragment.homePageFragment.getView().findViewById(R.id.title_normal_left_iv).performClick();
		MessageActivity msg = App.next(MessageActivity.class);
		ListView list = ((PullToRefreshListView) msg.findViewById(R.id.activity_msg_notify_listview)).getRefreshableView();
		// Two data rows are expected: her visit and the system notice of his reviewed photo.
		App.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
		String rows = App.texts(row(list, 0)) + App.texts(row(list, 1));
		assertTrue(rows, rows.contains("六号女"));
		// The visitor's row opens her profile; the system row shows its text.
		int visit = App.texts(row(list, 0)).contains("六号女") ? 0 : 1;
		list.performItemClick(row(list, visit), visit + 1, visit);
		VistorOtherActivity other = App.next(VistorOtherActivity.class);
		assertTrue(screen(other).contains("六号女"));
		list.performItemClick(row(list, 1 - visit), 2 - visit, 1 - visit);
		App.idle(200);
		Dialog text = ShadowDialog.getLatestDialog();
		assertTrue(App.texts(text.getWindow().getDecorView()).contains("审核"));
		// The system row's text mentions the review and closes with the confirm button.
		text.findViewById(R.id.dialog_confirm_yes).performClick();
		// Long-press: 删除 one, then 清空所有通知.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, visit), visit + 1, visit);
		App.idle(200);
		// The yes button deletes the one row long-pressed.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_yes).performClick();
		App.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 1, 0);
		App.idle(200);
		// The no button of the same dialog clears all notifications, so none are left.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_no).performClick();
		App.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 0);
		// With no notifications left, the server answers "failure" for his first page.
		assertTrue(App.post(StringConstant.Url1 + "GetMessage", "uid", manId, "page", "1").contains("\"failure\""));
	}

	@Test
	public void profileOfAnotherFromHomeRow() {
		App.locationOff();
		App.login("13906000101", "secret6");
		ListView list = ((PullToRefreshListView) HomePageFragment.homePageFragment.getView()
				.findViewById(R.id.activity_homepage_listview)).getRefreshableView();
		App.until(() -> rowOf(list, "六号女") != null);
		// rowOf gives the view, and position and id are both 1, the first data row after one
		// header.
		list.performItemClick(rowOf(list, "六号女"), 1, 1);
		VistorOtherActivity p = App.next(VistorOtherActivity.class);
		// Head and background from GetBackAndHead.
		App.until(() -> loaded(p, R.id.activity_vistor_head_iv) && loaded(p, R.id.activity_vistor_back_iv));
		// 资料 from getVistorFromName, 照片 from GetHerAllPic, 约会 from her appointments.
		App.until(() -> screen(p).contains("学生"));
		assertTrue(screen(p), screen(p).contains("25岁"));
		ViewPager pager = p.findViewById(R.id.id_stickynavlayout_viewpager);
		pager.setCurrentItem(2);
		// Her appointments page uses OtherDateAdapter, which tells it apart from the other lists
		// in the tree.
		ListView apts = (ListView) find(p.getWindow().getDecorView(), v -> v instanceof ListView && ((ListView) v).getAdapter() instanceof OtherDateAdapter);
		App.until(() -> apts.getAdapter().getCount() == 1);
		String apt = App.texts(apts.getAdapter().getView(0, null, apts));
		assertTrue(apt, apt.contains("想要 礼物鲜花 找人一起吃饭"));
		pager.setCurrentItem(1);
		GridView grid = (GridView) find(p.getWindow().getDecorView(), v -> v instanceof GridView);
		// Only her public photo is shown to another user, so the grid holds one picture.
		App.until(() -> grid.getAdapter().getCount() == 1);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		PhotoViewActivity photo = App.next(PhotoViewActivity.class);
		App.until(() -> ((ImageView) photo.findViewById(R.id.photo_view_iv)).getDrawable() != null);
		// The invite icon: a new appointment for her, at her charm.
		App.click(p, R.id.title_normal_right_iv);
		Intent invite = App.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(AddAptActivity.class.getName(), invite.getComponent().getClassName());
		assertEquals(Integer.parseInt(womanId), invite.getIntExtra("TARGET_ID", 0));
		// The invite passes her id as TARGET_ID and her charm of 1, which comes from the verified
		// profession.
		assertEquals(1, invite.getIntExtra("CHARM", 0));
	}

	@Test
	public void ownProfileAndPhotosOfEachKind() {
		App.locationOff();
		MainActivity m = App.login("13906000102", "secret6");
		App.click(m, R.id.footer_fifth_rl);
		App.click(m, R.id.fragment_personal_home_layout);
		VistorOtherActivity p = App.next(VistorOtherActivity.class);
		assertTrue(screen(p).startsWith("六号女 "));
		assertTrue(screen(p).contains("170cm"));
		// One's own profile hides the invite icon.
		assertEquals(View.GONE, p.findViewById(R.id.title_normal_right_iv).getVisibility());
		App.until(() -> loaded(p, R.id.activity_vistor_head_iv));
		ViewPager pager = p.findViewById(R.id.id_stickynavlayout_viewpager);
		pager.setCurrentItem(2);
		ListView apts = (ListView) find(p.getWindow().getDecorView(), v -> v instanceof ListView && ((ListView) v).getAdapter() instanceof UserDateAdapter);
		App.until(() -> apts.getAdapter().getCount() == 1);
		// The own album: the add tile and her photos of both albums.
		pager.setCurrentItem(1);
		GridView grid = (GridView) find(p.getWindow().getDecorView(), v -> v instanceof GridView);
		// Three tiles: the add tile first, then her public and her private photo, so index 1 is a
		// photo.
		App.until(() -> grid.getAdapter().getCount() == 3);
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		PhotoViewActivity own = App.next(PhotoViewActivity.class);
		App.until(() -> ((ImageView) own.findViewById(R.id.photo_view_iv)).getDrawable() != null);
		// The album screen's kinds: 0 a public photo, 1 a private one.
		String pics = App.post(StringConstant.Url2 + "GetMyPic", "id", womanId, "type", "small");
		// The leading greedy .* takes the id of the last "a1" list start; for example,
		// ..."a1":[{"id":31,... gives 31. Without (?s), a line break in the reply stops the match,
		// and parseInt then throws on the whole reply.
		int pub = Integer.parseInt(pics.replaceAll(".*\"a1\":\\[\\{\"id\":(\\d+).*", "$1"));
		int pri = Integer.parseInt(pics.replaceAll(".*\"a2\":\\[\\{\"id\":(\\d+).*", "$1"));
		// Each pair is a photo id and its kind: the public photo with 0, the private one with 1.
		for (int[] kind : new int[][] {{pub, 0}, {pri, 1}}) {
			PhotoViewActivity.actionTo(m, kind[0], 0, kind[1]);
			PhotoViewActivity view = App.next(PhotoViewActivity.class);
			App.until(() -> ((ImageView) view.findViewById(R.id.photo_view_iv)).getDrawable() != null);
		}
		// After publishing, IssueAptActivity opens the own profile on its appointments page.
		VistorOtherActivity.actionTo(m, null, "六号女", 3);
		VistorOtherActivity dates = App.next(VistorOtherActivity.class);
		// An appointments call, made with no bundle, opens the profile on page 2.
		assertEquals(2, ((ViewPager) dates.findViewById(R.id.id_stickynavlayout_viewpager)).getCurrentItem());
	}

	@Test
	public void recreatedMainScreenAloneHearsPushesAndAVisitedProfileStays() {
		String him = App.number(App.user("13906000103", "六号哥", "男", "secret6"));
		App.locationOff();
		MainActivity old = App.login("13906000103", "secret6");
		App.push();
		App.click(old, R.id.footer_fifth_rl);
		View friendDot = old.findViewById(R.id.fragment_personal_friend_dot_iv);
		View homeDot = HomePageFragment.homePageFragment.getView().findViewById(R.id.title_normal_left_dot_iv);
		// Destroyed as on a rotation, and made anew from the same intent.
		App.destroy(old);
		MainActivity m = App.start(MainActivity.class, old.getIntent());
		Bundle her = new Bundle();
		her.putString("name", "六号女");
		her.putInt("id", Integer.parseInt(womanId));
		her.putString("sex", "女");
		VistorOtherActivity.actionTo(m, her, "六号女", 2);
		VistorOtherActivity p = App.next(VistorOtherActivity.class);
		App.until(() -> screen(p).contains("学生"));
		App.post(StringConstant.Url1 + "insertApoint", "sid", womanId, "gid", him, "type", "吃饭");
		App.post(StringConstant.Url1 + "insertChatMessage", "sid", womanId, "gid", him, "content", "在吗");
		// His new appointment lights the second tab's dot, and her chat lights the person tab's
		// dot.
		App.until(() -> m.findViewById(R.id.footer_second_dot_iv).getVisibility() == View.VISIBLE
				&& m.findViewById(R.id.footer_fifth_dot_iv).getVisibility() == View.VISIBLE);
		App.idle(200);
		// The profile opened before the pushes still shows her data afterwards.
		assertTrue(screen(p), screen(p).contains("学生"));
		for (View dot : new View[] {old.findViewById(R.id.footer_second_dot_iv), old.findViewById(R.id.footer_fifth_dot_iv), friendDot, homeDot}) {
			assertNotEquals(View.VISIBLE, dot.getVisibility());
		}
	}

	@Test
	public void visitorScreenTabsFollowThePages() {
		VistorActivity.actionTo(RuntimeEnvironment.getApplication(), "六号女", true, true);
		VistorActivity v = App.next(VistorActivity.class);
		ViewPager pager = v.findViewById(R.id.id_stickynavlayout_viewpager);
		// Both flags set make the visitor screen open on page 2, with the third tab's line
		// visible.
		assertEquals(2, pager.getCurrentItem());
		assertEquals(View.VISIBLE, v.findViewById(R.id.activity_vistor_tab3_line).getVisibility());
		pager.setCurrentItem(1); // where a swipe ends
		assertEquals(View.VISIBLE, v.findViewById(R.id.activity_vistor_tab2_line).getVisibility());
		assertEquals(View.INVISIBLE, v.findViewById(R.id.activity_vistor_tab3_line).getVisibility());
	}

	/** Whether Glide has put a loaded picture (not the placeholder) into the view. */
	static boolean loaded(Activity a, int id) {
		Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
		// Glide delivers either a GlideDrawable or a cross-fade TransitionDrawable, and the
		// placeholder is neither.
		return d instanceof GlideDrawable || d instanceof TransitionDrawable;
	}

	/**
	 * Returns the first data row whose text starts with the name followed by a space, so a longer
	 * name beginning the same way does not match. It returns null when no row matches, which keeps
	 * App.until waiting.
	 */
	static View rowOf(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount(); i++) {
			View v = row(list, i);
			if (App.texts(v).startsWith(name + " ")) {
				return v;
			}
		}
		return null;
	}

	/**
	 * Searches depth first, testing a view before its children, and returns the first match or
	 * null.
	 */
	static View find(View v, Predicate<View> p) {
		if (p.test(v)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View g = find(((ViewGroup) v).getChildAt(i), p);
				if (g != null) {
					return g;
				}
			}
		}
		return null;
	}
}
