/*
 * Drives the person tab and the screens it leads to under Robolectric, against a server reached
 * through App.post, and checks both what the screens show and what the server then keeps. Each
 * test first registers or creates a user, logs in through personTab and reaches a screen by
 * clicking views. It then follows started activities with nextIntent or nextCtl, finds dialogs
 * through open, dialog, tap and press, and answers camera and gallery requests with shoot, cancel
 * or pick. The helpers share Robolectric's global records: the latest dialog, the latest toast and
 * the queue of started activities. They are reset before each action, so that what is read
 * afterwards belongs to that action.
 */
package com.privalio.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.privalio.App;
import com.privalio.Media;
import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.service.UpdateService;
import com.privalio.ui.data.json.entity.CImageVo;
import com.privalio.ui.fragment.PersonFragment;
import com.privalio.ui.photoview.PhotoViewActivity;
import com.privalio.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The person tab, settings, name, album, own photos, levels, achievements, notices, promotion. */
@RunWith(RobolectricTestRunner.class)
public class PersonJobsTest {

	// ---- the jobs ----

	@Test
	public void personPageShowsFundsAndOpensItsRows() {
		// Builds a new male user; the stale gold count of 7 is written before login, so the wait
		// below only ends once the server's figure of 0 for a new account replaces it.
		View page = personPage("13900010001", "十号甲", "男");
		assertEquals("十号甲", App.text(PersonFragment.instance.getView(), R.id.title_normal_middle_tv));
		App.until(() -> PreferencesUtil.getIntValue("gold") == 0); // GetMyFund replaced the stale 7
		assertEquals("0", App.text(page, R.id.fragment_personal_golds_tv));
		assertEquals("0", App.text(page, R.id.fragment_personal_silver_tv));
		// Each row is clicked in turn and the queued intent is compared by class name; the
		// activities themselves are not built, except where App.next is used to read their text.
		opens(page.findViewById(R.id.fragment_personal_home_layout), VistorOtherActivity.class);
		opens(page.findViewById(R.id.fragment_personal_gallery_layout), MyAlbumActivity.class);
		opens(page.findViewById(R.id.fragment_personal_friend_layout), FriendActivity.class);
		opens(page.findViewById(R.id.fragment_personal_finance_layout), FinanceActivity.class);
		page.findViewById(R.id.fragment_personal_level_layout).performClick();
		// A male user reaches LevelActivity; a new account is expected to be at the base tier.
		assertTrue(App.texts(App.next(LevelActivity.class).getWindow().getDecorView()).contains("您当前为普通会员"));
		opens(page.findViewById(R.id.fragment_personal_extend_layout), ExtendActivity.class);
		opens(page.findViewById(R.id.fragment_personal_des_layout), InstructActivity.class);
		opens(page.findViewById(R.id.fragment_personal_prevention_tips), DateRemindActivity.class);
		opens(PersonFragment.instance.getView().findViewById(R.id.title_normal_right_iv), SettingActivity.class);
		page.findViewById(R.id.fragment_personal_share_layout).performClick();
		// Sharing starts a chooser rather than a named screen, so only the action is checked.
		assertEquals(Intent.ACTION_CHOOSER, nextIntent().getAction());
	}

	@Test
	public void settingsChangeTheProfileAndThePhotos() throws Exception {
		personPage("13900010002", "十号乙", "男");
		PersonFragment.instance.getView().findViewById(R.id.title_normal_right_iv).performClick();
		// The controller is kept because the camera and gallery steps later need to pause, resume
		// and deliver results to this same activity.
		ActivityController<SettingActivity> c = nextCtl(SettingActivity.class);
		SettingActivity s = c.get();
		// age and a plain list, the living place, the two switches
		pickRow(open(s, R.id.activity_user_setting_age_rl).findViewById(R.id.dialog_list), "30");
		App.until(() -> "30岁".equals(App.text(s, R.id.activity_user_setting_age_tv)));
		assertEquals("30", PreferencesUtil.getStringValue("age"));
		pickRow(open(s, R.id.activity_user_setting_marriage_rl).findViewById(R.id.dialog_list), "离异");
		App.until(() -> "离异".equals(App.text(s, R.id.activity_user_setting_marriage_tv)));
		Dialog place = open(s, R.id.activity_user_setting_living_rl);
		pickRow(place.findViewById(R.id.dialog_province_city_left_listview), "上海");
		ListView cities = place.findViewById(R.id.dialog_province_city_right_listview);
		// Only the province is checked, so whichever city comes first is enough to close the
		// dialog.
		pickRow(cities, (String) cities.getAdapter().getItem(0));
		App.until(() -> "上海".equals(PreferencesUtil.getStringValue("province")));
		assertEquals("上海", App.text(s, R.id.activity_user_setting_province_tv));
		s.findViewById(R.id.activity_user_setting_hide_switch).performClick();
		App.until(() -> "隐身".equals(PreferencesUtil.getStringValue("hide")));
		s.findViewById(R.id.activity_user_setting_phone_switch).performClick();
		App.until(() -> PreferencesUtil.getIntValue("is_see_phone") == 1);
		// The login reply is read as the server's stored profile, so every setting changed above
		// must have reached the server, not only the preferences.
		String me = login("13900010002");
		assertTrue(me, me.contains("\"birthday\":\"30\"") && me.contains("\"married\":\"离异\"") && me.contains("\"address\":\"上海\"")
				&& me.contains("\"hide\":\"隐身\"") && me.contains("\"is_see_phone\":1"));
		// head by the camera, background from the gallery
		open(s, R.id.activity_user_setting_avator_layout).findViewById(R.id.dialog_delete_no).performClick();
		shoot(c);
		App.until(() -> "上传成功！".equals(App.toast()));
		open(s, R.id.activity_user_setting_photo_layout).findViewById(R.id.dialog_delete_yes).performClick();
		pick(c);
		App.until(() -> "上传成功！".equals(App.toast()));
		String both = App.post(StringConstant.Url2 + "GetBackAndHead", "uid", "" + PreferencesUtil.getIntValue("id"));
		// The pattern requires both fields to hold http URLs, with head appearing before remark in
		// the reply.
		assertTrue(both, both.matches(".*\"head\":\"http[^\"]+\".*\"remark\":\"http[^\"]+\".*"));
		// the other rows
		App.click(s, R.id.activity_user_setting_accountinfo_btn);
		assertEquals(ConsumeDetailActivity.class.getName(), nextIntent().getComponent().getClassName());
		App.click(s, R.id.activity_user_setting_help_btn);
		assertTrue(App.texts(App.next(DateRemindActivity.class).getWindow().getDecorView()).startsWith("约会提醒 "));
		App.click(s, R.id.activity_user_setting_about_btn);
		assertTrue(App.texts(App.next(AboutActivity.class).getWindow().getDecorView()).startsWith("关于我们 "));
		// The two arrays pair by index: choice i must open screen i, and two of the choices share
		// SuggestActivity.
		int[] choices = {R.id.dialog_argue_apt, R.id.dialog_argue_help, R.id.dialog_argue_problem, R.id.dialog_argue_suggestion};
		Class<?>[] screens = {ComplainActivity.class, DateRemindActivity.class, SuggestActivity.class, SuggestActivity.class};
		for (int i = 0; i < 4; i++) {
			// The dialog is opened anew on each round, because clicking a choice leaves the screen
			// for another one.
			open(s, R.id.activity_user_setting_argue_btn).findViewById(choices[i]).performClick();
			assertEquals(screens[i].getName(), nextIntent().getComponent().getClassName());
		}
		// Cleared so that the dialog awaited next comes from the update button and not from an
		// earlier row.
		ShadowDialog.reset();
		App.click(s, R.id.activity_user_setting_new_btn);
		AlertDialog update = (AlertDialog) App.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? ShadowDialog.getLatestDialog() : null);
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The poll ends when no further service has been started, or when an UpdateService start
		// is found. Any other started service yields false, so the poll consumes it and keeps
		// waiting.
		App.until(() -> {
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			return started == null || started.getComponent().getClassName().equals(UpdateService.class.getName()) ? started : false;
		});
	}

	@Test
	public void changeNameShowsTheNewName() {
		ActivityController<SettingActivity> c = settings("13900010003", "十号丙", "男");
		App.click(c.get(), R.id.activity_user_setting_name_rl);
		ChangeNameActivity n = App.next(ChangeNameActivity.class);
		App.click(n, R.id.title_normal_right_tv);
		assertEquals("请输入新昵称！", App.toast());
		App.type(n, R.id.activity_change_name_et, "十号丙新");
		App.click(n, R.id.title_normal_right_tv);
		// The editor finishing is the sign that the server accepted the name; the preference is
		// read only after that.
		App.until(n::isFinishing);
		assertEquals("十号丙新", PreferencesUtil.getStringValue("name"));
		// Pause and resume replay how the settings screen comes back into view after the editor
		// closes, and that is when it shows the new name.
		c.pause().resume();
		assertEquals("十号丙新", App.text(c.get(), R.id.activity_user_setting_name_tv));
		assertTrue(login("13900010003").contains("\"name\":\"十号丙新\""));
	}

	@Test
	public void albumAddsViewsAndSetsPhotos() throws Exception {
		View page = personPage("13900010004", "十号丁", "女");
		page.findViewById(R.id.fragment_personal_gallery_layout).performClick();
		ActivityController<MyAlbumActivity> c = nextCtl(MyAlbumActivity.class);
		MyAlbumActivity a = c.get();
		AdapterView<?> pub = a.findViewById(R.id.activity_photo_page_public_gridview);
		AdapterView<?> pri = a.findViewById(R.id.activity_photo_page_private_gridview);
		// Each grid starts with a count of 1 for a new user; that single cell is the add tile, as
		// the long press below shows.
		App.until(() -> pub.getCount() == 1 && pri.getCount() == 1);
		press(pub, 0); // the add tile: no menu, no crash
		App.idle(100);
		assertNull(ShadowDialog.getLatestDialog());
		// Tapping the add tile opens the choice dialog, and "yes" leads to the gallery.
		tap(pri, 0);
		dialog().findViewById(R.id.dialog_delete_yes).performClick();
		pick(c);
		c.pause().resume(); // a look at another screen while the upload runs: no second upload
		// A count of 2 means exactly one photo joined the add tile, despite the resume during the
		// upload.
		App.until(() -> pri.getCount() == 2);
		tap(pub, 0);
		dialog().findViewById(R.id.dialog_delete_no).performClick();
		// A cancelled camera must add nothing and raise no toast.
		cancel(c);
		assertNull(App.toast());
		tap(pub, 0);
		dialog().findViewById(R.id.dialog_delete_no).performClick();
		shoot(c);
		App.until(() -> pub.getCount() == 2);
		// a new photo is not yet reviewed: watermarked, and no menu
		View cell = cell(pub, 1);
		// bitmapOf returns null until Picasso has loaded the picture, so this waits for the real
		// image rather than the placeholder.
		App.until(() -> bitmapOf(cell) != null);
		String drawn = shadowOf(bitmapOf(cell)).getDescription(); // what was drawn on the photo
		assertTrue(drawn, drawn.contains("watermark"));
		// A photo still under review opens no menu on a long press, but a tap still opens the
		// photo viewer.
		press(pub, 1);
		App.idle(100);
		assertNull(ShadowDialog.getLatestDialog());
		tap(pub, 1);
		App.next(PhotoViewActivity.class);
		App.idle(500);
		assertFalse("图片不存在!".equals(App.toast()));
		// once reviewed: cover, head, background, delete
		Thread.sleep(2000);
		a.requestData();
		App.until(() -> pub.getCount() == 2 && !"未审核".equals(((CImageVo) pub.getAdapter().getItem(1)).getVerify()));
		assertEquals(2, pri.getCount());
		String[] done = {"相册封面设置成功", "个人头像设置成功", "主页背景设置成功"};
		int[] items = {R.id.dialog_set_cover, R.id.dialog_set_head, R.id.dialog_set_back};
		// done and items pair by index, so each menu entry is checked against its own success
		// toast.
		for (int i = 0; i < 3; i++) {
			press(pub, 1);
			dialog().findViewById(items[i]).performClick();
			String d = done[i];
			App.until(() -> d.equals(App.toast()));
		}
		String id = "" + PreferencesUtil.getIntValue("id");
		assertTrue(App.post(StringConstant.Url2 + "GetBackAndHead", "uid", id).matches(".*\"head\":\"http.*\"remark\":\"http.*"));
		press(pub, 1);
		dialog().findViewById(R.id.dialog_album_delete).performClick();
		App.until(() -> pub.getCount() == 1);
		// The deleted photo had just been made the head picture, so the server now reports an
		// empty head.
		assertTrue(App.post(StringConstant.Url2 + "GetBackAndHead", "uid", id).contains("\"head\":\"\""));
	}

	@Test
	public void ownPhotosPageUploadsAndSetsPhotos() throws Exception {
		View page = personPage("13900010005", "十号戊", "女");
		page.findViewById(R.id.fragment_personal_home_layout).performClick();
		ActivityController<VistorOtherActivity> c = nextCtl(VistorOtherActivity.class);
		VistorOtherActivity v = c.get();
		View publish = v.findViewById(R.id.user_photo_page_publish_now_tv);
		View empty = v.findViewById(R.id.id_stickynavlayout_innerscrollview1);
		// The grid is looked up from the empty view's parent, because the two sit side by side and
		// only one is visible at a time.
		AdapterView<?> grid = ((View) empty.getParent()).findViewById(R.id.id_stickynavlayout_innerscrollview);
		App.until(() -> empty.getVisibility() == View.VISIBLE && grid.getVisibility() == View.GONE); // an empty album
		assertEquals(View.VISIBLE, publish.getVisibility());
		assertNull(App.toast());
		ShadowDialog.reset();
		publish.performClick();
		dialog().findViewById(R.id.dialog_delete_yes).performClick(); // 本地相册
		pick(c);
		c.pause().resume(); // no second upload
		// After one upload the grid counts 2: the photo plus one extra cell, which tapping
		// position 0 shows to be the add tile.
		App.until(() -> grid.getVisibility() == View.VISIBLE && grid.getCount() == 2);
		Thread.sleep(2000); // reviewed by now
		tap(grid, 0);
		dialog().findViewById(R.id.dialog_delete_no).performClick();
		cancel(c);
		assertNull(App.toast());
		assertEquals(2, grid.getCount());
		tap(grid, 0);
		dialog().findViewById(R.id.dialog_delete_no).performClick();
		shoot(c);
		// The camera photo brings the count to 3.
		App.until(() -> grid.getCount() == 3);
		press(grid, 1);
		dialog().findViewById(R.id.dialog_set_head).performClick();
		App.until(() -> "个人头像设置成功".equals(App.toast()));
		String id = "" + PreferencesUtil.getIntValue("id");
		assertTrue(App.post(StringConstant.Url2 + "GetBackAndHead", "uid", id).matches(".*\"head\":\"http.*"));
		press(grid, 1);
		dialog().findViewById(R.id.dialog_album_delete).performClick();
		// Deleting the photo that was just set as head takes the count back to 2 and clears the
		// head on the server.
		App.until(() -> grid.getCount() == 2);
		assertTrue(App.post(StringConstant.Url2 + "GetBackAndHead", "uid", id).contains("\"head\":\"\""));
	}

	@Test
	public void levelsShowTheCharmTierAndLeadToTheProfessionCheck() {
		// Two men registered with her promotion id, 158000 plus her user id, are her referrals,
		// and they are what lift her to the tier checked below.
		int her = register("13900010006", "十号己", "女", 0);
		register("13900010007", "十号庚", "男", 158000 + her);
		register("13900010008", "十号辛", "男", 158000 + her);
		View page = personTab("13900010006");
		// A female account shows the charm labels in place of the male level labels.
		assertEquals("我的魅力", App.text(page, R.id.fragment_personal_level_label));
		assertEquals("如何获得魅力提升", App.text(page, R.id.fragment_personal_level_up));
		page.findViewById(R.id.fragment_personal_level_layout).performClick();
		LevelFemaleActivity l = App.next(LevelFemaleActivity.class);
		assertEquals("您当前为初级会员", App.text(l, R.id.member_level_right_desc_female_tips01));
		App.click(l, R.id.member_level_right_desc_female_top_up_2);
		App.click(App.next(LevelFemaleDesActivity.class), R.id.activity_female_level_ident_btn);
		// The profession check is followed only as far as the intent, since it is not built.
		assertEquals(FemaleAuthFirstActivity.class.getName(), nextIntent().getComponent().getClassName());
	}

	@Test
	public void achievementsListOpenAndDelete() {
		// Two referred users give two achievement rows.
		int me = register("13900010009", "十号壬", "男", 0);
		register("13900010010", "十号癸", "女", 158000 + me);
		register("13900010011", "十号子", "女", 158000 + me);
		AchieveActivity a = achievements("13900010009");
		ListView list = a.findViewById(R.id.achieve_detail_lv);
		App.until(() -> list.getCount() == 2);
		// Row 0 is expected to be the later referral, 十号子, so the list puts the newest first.
		tap(list, 0);
		String detail = App.texts(App.next(AchieveDetailActivity.class).getWindow().getDecorView());
		assertTrue(detail, detail.contains("+1") && detail.contains("魅力值提升") && detail.contains("推荐用户") && detail.contains("十号子"));
		press(list, 0);
		// After deleting row 0, the one row left must be the earlier referral, 十号癸.
		dialog().findViewById(R.id.dialog_delete_yes).performClick();
		App.until(() -> list.getCount() == 1);
		// The remaining row is rendered on its own to show that it still carries text.
		assertTrue(App.texts(list.getAdapter().getView(0, null, list)).length() > 0);
		tap(list, 0);
		assertTrue(App.texts(App.next(AchieveDetailActivity.class).getWindow().getDecorView()).contains("十号癸"));
	}

	@Test
	public void aReferredUsersPurchaseIsAnAchievement() {
		int me = register("13900010030", "业绩甲", "男", 0);
		int her = register("13900010031", "业绩乙", "女", 158000 + me);
		// One purchase by the referred user adds a second row on top of the referral row, and as
		// the newest it appears at row 0.
		App.buy(String.valueOf(her), 1);
		ListView list = achievements("13900010030").findViewById(R.id.achieve_detail_lv);
		App.until(() -> list.getCount() == 2);
		tap(list, 0);
		assertTrue(App.texts(App.next(AchieveDetailActivity.class).getWindow().getDecorView()).contains("购买100金币"));
	}

	@Test
	public void noticesAndInstructionsOpenTheirDetails() {
		View page = personPage("13900010013", "十号丑", "男");
		page.findViewById(R.id.fragment_personal_des_layout).performClick();
		InstructActivity in = App.next(InstructActivity.class);
		ListView instructions = in.findViewById(R.id.extend_announce_lv);
		// The instructions list is expected to hold 3 entries, and the first opens the one about
		// publishing a date.
		App.until(() -> instructions.getCount() == 3);
		tap(instructions, 0);
		assertTrue(App.texts(App.next(InstructDetailActivity.class).getWindow().getDecorView()).contains("如何发布约会"));
		page.findViewById(R.id.fragment_personal_extend_layout).performClick();
		App.click(App.next(ExtendActivity.class), R.id.extend_announce_layout);
		ListView notices = App.next(AnnounceActivity.class).findViewById(R.id.extend_announce_lv);
		App.until(() -> notices.getCount() == 2);
		// The second notice is the safety reminder.
		tap(notices, 1);
		String shown = App.texts(App.next(AnnounceDetailActivity.class).getWindow().getDecorView());
		assertTrue(shown, shown.contains("安全约会提醒") && shown.contains("约会请选择公共场所"));
	}

	@Test
	public void promotionOpensItsRows() {
		int me = register("13900010014", "十号寅", "男", 0);
		View page = personTab("13900010014");
		page.findViewById(R.id.fragment_personal_extend_layout).performClick();
		ExtendActivity e = App.next(ExtendActivity.class);
		// The promotion id shown is 158000 plus the user id; for example, user id 42 shows 158042,
		// the same number passed as refid elsewhere.
		assertTrue(App.texts(open(e, R.id.extend_referId_layout).getWindow().getDecorView()).contains("您的推广ID为 :  " + (158000 + me)));
		App.click(e, R.id.extend_acheive_layout);
		assertEquals(AchieveActivity.class.getName(), nextIntent().getComponent().getClassName());
		App.click(e, R.id.extend_share_layout);
		assertEquals(Intent.ACTION_CHOOSER, nextIntent().getAction());
		App.click(e, R.id.extend_QR_layout);
		MyQcCodeActivity q = App.next(MyQcCodeActivity.class);
		View code = q.findViewById(R.id.qc_image);
		ShadowDialog.reset();
		// A long press enlarges the code in a dialog and hides the small image; clicking the
		// enlarged code closes it and brings the small image back.
		code.performLongClick();
		Dialog big = dialog();
		assertEquals(View.GONE, code.getVisibility());
		big.findViewById(R.id.dialog_qccodde).performClick();
		App.until(() -> code.getVisibility() == View.VISIBLE);
		App.click(q, R.id.title_normal_right_tv);
		assertEquals(Intent.ACTION_CHOOSER, nextIntent().getAction());
	}

	@Test
	public void aNameTakenByAnotherUserIsRefused() {
		// Created directly and never logged in; it exists only to hold the name the other user
		// then tries to take.
		App.user("13900010015", "十号卯", "女", "pw10015");
		ActivityController<SettingActivity> c = settings("13900010016", "十号辰", "男");
		App.click(c.get(), R.id.activity_user_setting_name_rl);
		ChangeNameActivity n = App.next(ChangeNameActivity.class);
		App.type(n, R.id.activity_change_name_et, "十号卯");
		App.click(n, R.id.title_normal_right_tv);
		// The refusal is a toast only: the editor stays open and the stored name keeps its old
		// value.
		App.until(() -> "该昵称已被使用".equals(App.toast()));
		assertFalse(n.isFinishing());
		assertEquals("十号辰", PreferencesUtil.getStringValue("name"));
	}

	@Test
	public void anEmptyNameIsRefused() {
		ActivityController<SettingActivity> c = settings("13900010017", "十号巳", "男");
		App.click(c.get(), R.id.activity_user_setting_name_rl);
		ChangeNameActivity n = App.next(ChangeNameActivity.class);
		App.type(n, R.id.activity_change_name_et, "");
		App.click(n, R.id.title_normal_right_tv);
		// This check is immediate because the empty name is refused before any request is made;
		// the server copy below must still hold the old name.
		assertEquals("昵称不能为空！", App.toast());
		App.idle(300);
		assertFalse(n.isFinishing());
		assertTrue(login("13900010017").contains("\"name\":\"十号巳\""));
	}

	@Test
	public void deletingTheLastAchievementShowsNoRecord() {
		int me = register("13900010018", "十号午", "女", 0);
		register("13900010019", "十号未", "男", 158000 + me);
		AchieveActivity a = achievements("13900010018");
		// Cleared so that a toast left over from the earlier steps cannot count as an error here.
		ShadowToast.reset();
		ListView list = a.findViewById(R.id.achieve_detail_lv);
		App.until(() -> list.getCount() == 1);
		press(list, 0);
		dialog().findViewById(R.id.dialog_delete_yes).performClick();
		App.until(() -> a.findViewById(R.id.achieve_detail_no_recoed_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
		assertNull(App.toast()); // an answer, not a failed request
		// The server's reply for an empty list, success_no_more, is what makes the screen show its
		// no-record layout.
		assertTrue(App.post(StringConstant.Url2 + "GetAchieve", "sid", "" + me).contains("success_no_more"));
	}

	// ---- helpers ----

	/** Registers a user at the server as their own app would, with a referral id (0: none); returns the user id. */
	private static int register(String phone, String name, String sex, int refid) {
		// The SMS step must come first, because registerPhone needs the code the server issued for
		// this phone.
		App.post("/sms/send", "zone", "86", "phone", phone);
		// lastSmsCode reads back the code just sent, so no real message is needed.
		App.post(StringConstant.Url1 + "registerPhone", "phone", phone, "sms", App.server.lastSmsCode(phone));
		// The password follows the convention used by login and personTab: "pw" plus the digits
		// from index 7, so for 13900010002 it is "pw0002".
		String r = App.post(StringConstant.Url1 + "register", "id", phone, "name", name, "sex", sex, "pwd", "pw" + phone.substring(7),
				"birthday", "25", "height", "170cm", "weight", "55kg", "salary", "10-20万", "address", "北京", "city", "东城区",
				"married", "未婚", "education", "本科", "imei", "device-" + phone, "refid", "" + refid);
		// The user id is taken from the "number" field of the reply; a reply containing
		// "number":"42" yields 42. A reply without that field leaves the text unchanged, and the
		// parse then throws NumberFormatException.
		return Integer.parseInt(r.replaceAll(".*\"number\":\"(\\d+)\".*", "$1"));
	}

	/** Logs the user in and opens the achievements from the promotion page. */
	private static AchieveActivity achievements(String phone) {
		personTab(phone).findViewById(R.id.fragment_personal_extend_layout).performClick();
		App.click(App.next(ExtendActivity.class), R.id.extend_acheive_layout);
		return App.next(AchieveActivity.class);
	}

	/** Registers a user, logs in with a stale gold count in the preferences and opens the person tab. */
	private static View personPage(String phone, String name, String sex) {
		// Uses the same "pw" plus the last four digits password that personTab later logs in with.
		App.user(phone, name, sex, "pw" + phone.substring(7));
		return personTab(phone);
	}

	/**
	 * Logs in an existing user and opens the fifth footer tab, which holds PersonFragment; the
	 * view returned is that fragment's root.
	 */
	private static View personTab(String phone) {
		App.locationOff();
		Media.install();
		// Written before login, so that tests can tell when the server's fund figure has replaced
		// it.
		PreferencesUtil.setIntValue("gold", 7);
		MainActivity m = App.login(phone, "pw" + phone.substring(7));
		// Toasts raised during login are cleared, so the tests only see toasts from their own
		// actions.
		ShadowToast.reset();
		App.click(m, R.id.footer_fifth_rl);
		App.idle(200);
		// Activities started by login and the tab switch are dropped, so nextIntent returns the
		// first screen the test itself opens.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return PersonFragment.instance.getView();
	}

	/**
	 * Opens the settings through the person tab's title button and returns its controller.
	 */
	private static ActivityController<SettingActivity> settings(String phone, String name, String sex) {
		personPage(phone, name, sex);
		PersonFragment.instance.getView().findViewById(R.id.title_normal_right_iv).performClick();
		return nextCtl(SettingActivity.class);
	}

	/** The server's login reply for a user of these tests (the profile as it is kept there). */
	private static String login(String phone) {
		// The same password convention as register, so this only works for users made by register,
		// personPage or settings.
		return App.post(StringConstant.Url1 + "isLogin", "id", phone, "pwd", "pw" + phone.substring(7));
	}

	private static Intent nextIntent() {
		// Takes the oldest started activity from Robolectric's queue, waiting until one exists;
		// each call consumes one entry.
		return App.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/**
	 * Consumes one started intent and compares its target with the expected class by name.
	 */
	private static void opens(View v, Class<?> cls) {
		v.performClick();
		assertEquals(cls.getName(), nextIntent().getComponent().getClassName());
	}

	/** Like App.next, but hands back the controller, for screens that go to the camera and back. */
	private static <T extends Activity> ActivityController<T> nextCtl(Class<T> cls) {
		Intent intent = nextIntent();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// Robolectric only records the start, so the screen is built here from the same intent and
		// taken through its lifecycle up to resumed.
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/** Clicks a view that opens a dialog and returns the dialog. */
	private static Dialog open(Activity a, int id) {
		// Cleared first so that dialog() cannot return a dialog left over from an earlier step.
		ShadowDialog.reset();
		App.click(a, id);
		return dialog();
	}

	/** The dialog just shown. */
	private static Dialog dialog() {
		return App.until(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// A dialog that exists but is already dismissed is skipped, and the wait goes on.
			return d != null && d.isShowing() ? d : null;
		});
	}

	/**
	 * Finds the row whose rendered text, trimmed, equals text and clicks it with its position as
	 * both position and id. An empty adapter or no match raises AssertionError naming the text.
	 */
	private static void pickRow(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is rendered fresh with no view to reuse, so its text comes straight from
			// the adapter's data.
			View row = list.getAdapter().getView(i, null, list);
			if (App.texts(row).trim().equals(text)) {
				list.performItemClick(row, i, i);
				App.idle(100);
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/**
	 * Renders the cell anew rather than looking up an attached child, so it works for positions
	 * that are not on screen.
	 */
	private static View cell(AdapterView<?> grid, int pos) {
		return grid.getAdapter().getView(pos, null, grid);
	}

	private static void tap(AdapterView<?> grid, int pos) {
		ShadowDialog.reset();
		// The dialog record is cleared before the click, so any dialog read afterwards comes from
		// this tap.
		grid.performItemClick(cell(grid, pos), pos, pos);
	}

	private static void press(AdapterView<?> grid, int pos) {
		ShadowDialog.reset();
		// The long-click listener is called directly; a grid with no such listener set fails here
		// with a NullPointerException.
		grid.getOnItemLongClickListener().onItemLongClick(grid, cell(grid, pos), pos, pos);
	}

	private static Bitmap bitmapOf(View cell) {
		// Reads the image of the grid cell's item_grid_img2 view.
		Drawable d = ((ImageView) cell.findViewById(R.id.item_grid_img2)).getDrawable();
		// Picasso's own drawable holds the loaded picture (the placeholder is a plain resource drawable).
		return d != null && d.getClass().getSimpleName().equals("PicassoDrawable") ? ((BitmapDrawable) d).getBitmap() : null;
	}

	/** The camera the screen opened takes a picture into the file the screen named, and the screen comes back. */
	private static void shoot(ActivityController<?> c) throws Exception {
		Activity a = c.get();
		// Takes the request for a result that the screen started; the assertion below makes sure
		// it went to the camera.
		ShadowActivity.IntentForResult r = App.until(() -> shadowOf(a).getNextStartedActivityForResult());
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, r.intent.getAction());
		// Writes a picture to the URI the screen put in EXTRA_OUTPUT, because a camera result
		// carries no data of its own.
		Media.takePicture(r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		ShadowToast.reset();
		// The result is delivered between pause and resume, as happens when the screen comes back
		// from another app.
		c.pause();
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent());
		c.resume();
	}

	/** The camera the screen opened comes back with no picture taken. */
	private static void cancel(ActivityController<?> c) {
		Activity a = c.get();
		ShadowActivity.IntentForResult r = App.until(() -> shadowOf(a).getNextStartedActivityForResult());
		ShadowToast.reset();
		c.pause();
		// A cancelled result carries no data intent, so the screen must cope with null.
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
		c.resume();
	}

	/** The gallery the screen opened hands back a picture it holds, and the screen comes back. */
	private static void pick(ActivityController<?> c) throws Exception {
		Activity a = c.get();
		ShadowActivity.IntentForResult r = App.until(() -> shadowOf(a).getNextStartedActivityForResult());
		assertEquals(Intent.ACTION_PICK, r.intent.getAction());
		// The picture URI goes in the data of the result intent, where a gallery pick puts it.
		Intent picked = new Intent().setData(Media.newPicture());
		ShadowToast.reset();
		c.pause();
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, picked);
		c.resume();
	}
}
