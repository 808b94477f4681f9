/*
 * Drives the account screens end to end under Robolectric: registration across three screens,
 * login and its input checks, password reset, logout, a profession check with an album photo and a
 * cancelled camera, and the buffer spinner. Each test first creates its users on the test server
 * through App.user, then starts an activity and follows the screens it opens with App.next.
 * App.until waits on the server, a toast or a view before the test goes on. The helpers
 * dialogClick, pick, registerSecond and fillThird all act on the dialog shown last, so each must
 * run right after the click that opens its dialog. SMS codes are read back from
 * App.server.lastSmsCode, so a code request has to be confirmed before any code is typed.
 */
package com.privalio.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.privalio.App;
import com.privalio.Media;
import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.service.AliasService;
import com.privalio.utils.PreferencesUtil;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/** Clicks a view of the dialog shown last (a DialogFragment shows once the looper has run). */
	static void dialogClick(int id) {
		App.idle(100);
		View v = ShadowDialog.getLatestDialog().findViewById(id);
		// The message names the missing id, so a wrong layout fails here with a readable message
		// instead of a NullPointerException on performClick.
		assertNotNull("no view " + id, v);
		v.performClick();
	}

	/** Taps row pos of a list in the dialog shown last. */
	static void pick(int listId, int pos) {
		Dialog d = ShadowDialog.getLatestDialog();
		ListView lv = d.findViewById(listId);
		// The row comes from the adapter rather than from the list's children. The id passed is
		// pos too, so a listener reading either the position or the id gets the same value; if the
		// dialog shown last has no listId, lv is null and this throws.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
	}

	/** From the first registration screen to the second: phone, password and the SMS code asked through the confirm dialog. */
	static RegisterSecondActivity registerSecond(RegisterFirstActivity first, int sexLayout, String phone) {
		// The caller chooses the sex by the layout it taps; the new-device test expects the
		// glamour-woman layout to end with the stored sex "女".
		App.click(first, sexLayout);
		RegisterSecondActivity second = App.next(RegisterSecondActivity.class);
		App.type(second, R.id.regist_second_edit_user, phone);
		App.type(second, R.id.regist_second_edit_pwd, "secret5");
		// The captcha button only opens a confirm dialog; a code is sent only after its yes
		// button, and App.until holds until the server has a code for this phone, so callers can
		// read it at once.
		App.click(second, R.id.regist_second_captcha);
		dialogClick(R.id.dialog_delete_yes);
		App.until(() -> App.server.lastSmsCode(phone));
		return second;
	}

	/** Fills in the third registration screen: nickname, the six pickers and the residence. */
	static void fillThird(RegisterThirdActivity third, String name) {
		App.type(third, R.id.regist_third_nickname_et, name);
		// All six fields open the same list dialog, and row 1 is picked in each, so every field
		// gets a value and the screen can be submitted.
		int[] pickers = {R.id.regist_third_age_layout, R.id.regist_third_height_layout, R.id.regist_third_weight_layout,
				R.id.regist_third_revenue_layout, R.id.regist_third_educational_layout, R.id.regist_third_marital_status_layout};
		for (int layout : pickers) {
			App.click(third, layout);
			pick(R.id.dialog_register_listview, 1);
		}
		// The residence is two lists in one dialog: a province on the left, then a city on the
		// right, row 0 of each.
		App.click(third, R.id.regist_third_aways_location_layout);
		pick(R.id.dialog_province_city_left_listview, 0);
		pick(R.id.dialog_province_city_right_listview, 0);
	}

	/** The numeric user id in a reply of register. */
	static int number(String reply) {
		// The leading greedy .* makes this take the last "number" field, and (?s) lets it span
		// line breaks. For example, {"result":"ok","number":"42"} gives 42. If there is no match,
		// replaceAll returns the whole reply and parseInt throws NumberFormatException.
		return Integer.parseInt(reply.replaceAll("(?s).*\"number\":\"(\\d+)\".*", "$1"));
	}

	/**
	 * Returns a controller rather than the bare activity, so the caller can pause and resume it
	 * around a delivered result.
	 */
	static <T extends Activity> ActivityController<T> nextController(Class<T> cls) {
		Intent intent = App.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// setup() runs create, start and resume on an activity built from the very intent the app
		// started, so its extras reach it.
		return Robolectric.buildActivity(cls, intent).setup();
	}

	@Test
	public void registrationFromANewDevice() {
		// The referral code is the referrer's numeric id plus 158000; for example, id 7 gives
		// "158007". The test checks the same rule below for the new user's own myReferid.
		String referrer = String.valueOf(158000 + number(App.user("13900005091", "i5阿强", "男", "secret5")));
		// A fresh device with location off, started from the splash screen, must land on the first
		// registration screen rather than on login.
		App.newDevice("i5-reg");
		App.locationOff();
		App.start(SplashActivity.class);
		RegisterFirstActivity first = App.next(RegisterFirstActivity.class);
		RegisterSecondActivity second = registerSecond(first, R.id.regist_first_glamour_woman_linearLayout, "13900005001");
		// Once a code has been requested, the captcha button is disabled.
		assertFalse(second.findViewById(R.id.regist_second_captcha).isEnabled());
		App.type(second, R.id.regist_second_edit_captcha, App.server.lastSmsCode("13900005001"));
		App.click(second, R.id.title_normal_right_tv);

		RegisterThirdActivity third = App.next(RegisterThirdActivity.class);
		fillThird(third, "i5小丽");
		App.type(third, R.id.regist_third_recommend_et, referrer);
		App.click(third, R.id.regist_third_ok_btn);

		MainActivity main = App.next(MainActivity.class);
		// Reaching the main screen finishes all three registration screens, so back cannot return
		// to them.
		assertTrue(first.isFinishing() && second.isFinishing() && third.isFinishing());
		assertEquals("女", PreferencesUtil.getStringValue("sex"));
		int id = PreferencesUtil.getIntValue("id");
		assertEquals(String.valueOf(158000 + id), PreferencesUtil.getStringValue("myReferid"));
		// The server keeps the typed referral code as the new user's refid, which is read back
		// here by name.
		assertTrue(App.post(StringConstant.Url1 + "getVistorFromName", "name", "i5小丽").contains("\"refid\":" + referrer));
		// A woman's home lists men.
		App.until(() -> App.texts(main.getWindow().getDecorView()).contains("i5阿强"));
	}

	@Test
	public void registrationBranches() {
		// An existing user whose phone and nickname the later branches collide with.
		App.user("13900005011", "i5已有", "女", "secret5");
		App.locationOff();
		// A wrong SMS code.
		RegisterSecondActivity second = registerSecond(App.start(RegisterFirstActivity.class), R.id.regist_first_success_man_linearLayout, "13900005012");
		// Prefixing "x" to the real code makes it wrong while still reading a fresh code, so the
		// server answers with its wrong-code toast.
		App.type(second, R.id.regist_second_edit_captcha, "x" + App.server.lastSmsCode("13900005012"));
		App.click(second, R.id.title_normal_right_tv);
		App.until(() -> "验证码错误".equals(App.toast()));
		// A phone already registered.
		second = registerSecond(App.start(RegisterFirstActivity.class), R.id.regist_first_success_man_linearLayout, "13900005011");
		App.type(second, R.id.regist_second_edit_captcha, App.server.lastSmsCode("13900005011"));
		App.click(second, R.id.title_normal_right_tv);
		App.until(() -> "该手机号已注册！".equals(App.toast()));
		// A nickname already taken: the third screen says so and stays.
		second = registerSecond(App.start(RegisterFirstActivity.class), R.id.regist_first_success_man_linearLayout, "13900005013");
		App.type(second, R.id.regist_second_edit_captcha, App.server.lastSmsCode("13900005013"));
		App.click(second, R.id.title_normal_right_tv);
		// A fresh phone with the right code gets past the second screen; only the nickname is then
		// refused.
		RegisterThirdActivity third = App.next(RegisterThirdActivity.class);
		fillThird(third, "i5已有");
		App.click(third, R.id.regist_third_ok_btn);
		App.until(() -> "该昵称已被使用".equals(App.toast()));
		// A refused nickname keeps the third screen open so the user can change it.
		assertFalse(third.isFinishing());
		// The residence picker greys the provinces not picked, also in the picked row's view once it shows another one.
		App.click(third, R.id.regist_third_aways_location_layout);
		ListView provinces = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_province_city_left_listview);
		// Row 1 is built and clicked. Then the same view is passed back as the recycled view for
		// row 5, so the adapter must reset the text colour of a reused view and not keep the
		// picked row's colour.
		View row = provinces.getAdapter().getView(1, null, provinces);
		provinces.performItemClick(row, 1, 1);
		TextView other = provinces.getAdapter().getView(5, row, provinces).findViewById(R.id.dialog_list_item_tx);
		// 0xffd4d4d4 is the grey expected for any province that is not picked.
		assertEquals(0xffd4d4d4, other.getCurrentTextColor());
	}

	@Test
	public void loginAndPushAlias() {
		App.user("13900005002", "i5小红", "女", "secret5");
		// The man's id is used below as the sender of a chat message to her.
		int sid = number(App.user("13900005092", "i5阿明", "男", "secret5"));
		App.locationOff();
		LoginActivity login = App.start(LoginActivity.class);
		App.type(login, R.id.login_edit_user, "13900005002");
		App.type(login, R.id.login_edit_pwd, "secret5");
		App.click(login, R.id.login_button);
		App.next(MainActivity.class);
		assertTrue(login.isFinishing());
		assertTrue(PreferencesUtil.getBooleanValue("isLogin", false));
		assertEquals("i5小红", PreferencesUtil.getStringValue("name"));
		int id = PreferencesUtil.getIntValue("id");

		// The alias service registers pref id with the push stand-in: a message for this user reaches the app.
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric records a started service without running it, so the test builds
		// AliasService from the recorded intent and calls onStartCommand itself.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(AliasService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(AliasService.class, service).create().startCommand(0, 1);
		// The server is expected to forward this chat as a push, which arrives as an
		// ACTION_MESSAGE_RECEIVED broadcast.
		App.post(StringConstant.Url1 + "insertChatMessage", "sid", String.valueOf(sid), "gid", String.valueOf(id), "content", "i5你好");
		App.until(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> JPushInterface.ACTION_MESSAGE_RECEIVED.equals(i.getAction())
				&& String.valueOf(i.getStringExtra(JPushInterface.EXTRA_MESSAGE)).contains("i5你好")));
	}

	@Test
	public void loginChecks() {
		App.user("13900005003", "i5小兰", "女", "secret5");
		LoginActivity login = App.start(LoginActivity.class);
		View userWarn = login.findViewById(R.id.login_edit_user_warn_iv), pwdWarn = login.findViewById(R.id.login_edit_pwd_warn_iv);
		App.type(login, R.id.login_edit_pwd, "secret5");
		// These toasts are asserted right after the click, without waiting, so the app must run
		// its checks on the phone and password before any request, in this order: empty phone,
		// invalid phone, short password, long password.
		App.click(login, R.id.login_button);
		assertEquals("请输入手机号!", App.toast());
		assertEquals(View.VISIBLE, userWarn.getVisibility());
		App.type(login, R.id.login_edit_user, "12345678901");
		App.click(login, R.id.login_button);
		assertEquals("请输入合法手机号!", App.toast());
		assertEquals(View.VISIBLE, userWarn.getVisibility());
		App.type(login, R.id.login_edit_user, "13900005003");
		App.type(login, R.id.login_edit_pwd, "12345");
		App.click(login, R.id.login_button);
		// Five characters is one below the six-character minimum.
		assertEquals("请输入6位以上密码", App.toast());
		assertEquals(View.VISIBLE, pwdWarn.getVisibility());
		// Twenty-five characters is one over the 24-character maximum.
		App.type(login, R.id.login_edit_pwd, "1234567890123456789012345");
		App.click(login, R.id.login_button);
		assertEquals("请输入24位以下密码", App.toast());
		// A wrong password: the server's message.
		App.type(login, R.id.login_edit_pwd, "wrong55");
		App.click(login, R.id.login_button);
		App.until(() -> "手机号或密码错误".equals(App.toast()));
		assertFalse(login.isFinishing());
	}

	@Test
	public void passwordReset() {
		App.user("13900005004", "i5小芳", "女", "secret5");
		LoginActivity login = App.start(LoginActivity.class);
		App.click(login, R.id.login_edit_forget_pwd);
		GetPwdActivity reset = App.next(GetPwdActivity.class);
		App.type(reset, R.id.get_pwd_mobile_edit, "13900005004");
		App.click(reset, R.id.get_pwd_get_captcha);
		dialogClick(R.id.dialog_delete_yes);
		String code = App.until(() -> App.server.lastSmsCode("13900005004"));
		App.type(reset, R.id.get_pwd_captcha_edit, code);
		App.type(reset, R.id.get_pwd_new_pwd_edit, "newpwd5");
		App.click(reset, R.id.title_normal_right_tv);
		// The screen closes only on success, so waiting for it to finish comes before the success
		// toast is read.
		App.until(reset::isFinishing);
		assertEquals("密码修改成功！", App.toast());

		App.type(login, R.id.login_edit_user, "13900005004");
		App.type(login, R.id.login_edit_pwd, "secret5");
		App.click(login, R.id.login_button);
		// The old password is refused after the reset; App.login below then signs in with the new
		// one.
		App.until(() -> "手机号或密码错误".equals(App.toast()));
		App.login("13900005004", "newpwd5");
	}

	@Test
	public void logout() {
		String me = App.number(App.user("13900005005", "i5小刚", "男", "secret5"));
		String her = App.number(App.user("13900005015", "i5小青", "女", "secret5"));
		App.locationOff();
		MainActivity main = App.login("13900005005", "secret5");
		App.click(main, R.id.footer_fifth_rl);
		App.idle(100);
		// After the tap, the fragment found in the pager's container is the person page, whose
		// title icon opens the settings.
		Fragment person = main.getSupportFragmentManager().findFragmentById(R.id.tab_main_viewpager);
		person.getView().findViewById(R.id.title_normal_right_iv).performClick();
		SettingActivity setting = App.next(SettingActivity.class);
		App.click(setting, R.id.activity_user_setting_logout_btn);
		dialogClick(R.id.dialog_delete_yes);
		App.next(LoginActivity.class);
		// The default is true, so the assertion fails if the key is missing as well as if it is
		// still set.
		assertFalse(PreferencesUtil.getBooleanValue("isLogin", true));
		// The next start of the app asks for a login.
		App.start(SplashActivity.class);
		App.next(LoginActivity.class);
		// After a new login a chat push lights the person tab's dot again.
		MainActivity again = App.login("13900005005", "secret5");
		// Pushes are started again for the new login before the chat is posted, so the person
		// tab's dot can only light from this message.
		App.push();
		App.post(StringConstant.Url1 + "insertChatMessage", "sid", her, "gid", me, "content", "在吗");
		App.until(() -> again.findViewById(R.id.footer_fifth_dot_iv).getVisibility() == View.VISIBLE);
	}

	@Test
	public void professionCheckByAlbumPhoto() throws Exception {
		App.user("13900005006", "i5小美", "女", "secret5");
		App.locationOff();
		App.login("13900005006", "secret5");
		LevelFemaleDesActivity des = App.start(LevelFemaleDesActivity.class);
		App.click(des, R.id.activity_female_level_ident_btn);
		FemaleAuthFirstActivity first = App.next(FemaleAuthFirstActivity.class);
		App.click(first, R.id.activity_profession_auth_second_student_auth_layout);
		// A controller, not App.next, is needed here so the test can pause and resume this screen
		// around the album result.
		ActivityController<FemaleAuthSecondStudentActivity> c = nextController(FemaleAuthSecondStudentActivity.class);
		FemaleAuthSecondStudentActivity second = c.get();
		App.click(second, R.id.activity_profession_auth_third_pic_operate_btn);
		// The yes button of this dialog chooses the album, which the next assertion confirms
		// through ACTION_PICK.
		dialogClick(R.id.dialog_delete_yes);
		ShadowActivity.IntentForResult album = shadowOf(second).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		// The gallery answers with one of its pictures, a real JPEG in the media store.
		ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, "i5.jpg");
		row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// The inserted row gets a file path in its DATA column; a 64×48 JPEG is then written
		// there, so the picked Uri points to a real, readable image.
		Uri picked = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		try (Cursor cursor = media.query(picked, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
			cursor.moveToFirst();
			File file = new File(cursor.getString(0));
			// The folder of the media path may not exist yet, and ImageIO cannot create it.
			file.getParentFile().mkdirs();
			ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
		}
		// On a device the result arrives while the screen is paused and is followed by a resume,
		// so the result is delivered between pause and resume in the same way.
		c.pause();
		shadowOf(second).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
		c.resume();
		App.until(() -> "申请认证成功！请等待审核".equals(App.toast()));
		// A later resume sends no second application.
		int toasts = ShadowToast.shownToastCount();
		c.pause().resume();
		App.idle(5000);
		assertEquals(toasts, ShadowToast.shownToastCount());
		App.until(() -> second.isFinishing() && first.isFinishing() && des.isFinishing());
		// The server now stores the profession as student for this user.
		assertTrue(App.post(StringConstant.Url1 + "getVistorFromName", "name", "i5小美").contains("\"profess\":\"学生\""));

		// The camera, cancelled: its empty file goes.
		Media.install();
		// A second screen built directly with the extra TYPE "1" is used for the camera path.
		ActivityController<FemaleAuthSecondStudentActivity> cam = Robolectric.buildActivity(FemaleAuthSecondStudentActivity.class, new Intent().putExtra("TYPE", "1")).setup();
		App.click(cam.get(), R.id.activity_profession_auth_third_pic_operate_btn);
		// On this dialog the no button chooses the camera.
		dialogClick(R.id.dialog_delete_no);
		ShadowActivity.IntentForResult camera = shadowOf(cam.get()).getNextStartedActivityForResult();
		cam.pause();
		shadowOf(cam.get()).receiveResult(camera.intent, Activity.RESULT_CANCELED, new Intent());
		cam.resume();
		// The camera was given an output Uri in EXTRA_OUTPUT; after a cancelled result, the file
		// behind that Uri must have been deleted.
		try (Cursor cursor = media.query(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), null, null, null, null)) {
			cursor.moveToFirst();
			assertFalse(new File(cursor.getString(0)).exists());
		}
	}

	@Test
	public void bufferShowsItsSpinner() {
		BufferActivity.actionTo(RuntimeEnvironment.getApplication());
		BufferActivity buffer = App.next(BufferActivity.class);
		// A non-null animation on the image shows that the spinner was started when the screen
		// opened.
		assertNotNull(buffer.findViewById(R.id.buffer_iv).getAnimation());
	}
}
