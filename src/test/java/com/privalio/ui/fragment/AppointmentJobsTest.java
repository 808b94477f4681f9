/*
 * Robolectric tests for the appointment flows between users, driven through the appointments page,
 * profile pages and the new-appointment screens. Invitations are seeded with insertApoint posts,
 * then refused, cancelled, deleted, accepted or published. The results are checked on the server
 * through getMyOtherApoint, getMyApoint and GetMyFund. The helpers share one pattern: wait through
 * App.until for a row, list or dialog, click it, then confirm the latest showing dialog found by
 * its text. Every test user has the password PWD, and user returns the numeric id parsed from the
 * creation reply; balances are compared as drops of 39 gold per paid step.
 */
package com.privalio.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.privalio.App;
import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.chat.ChatActivity;
import com.privalio.ui.page.AddAptActivity;
import com.privalio.ui.page.FriendActivity;
import com.privalio.ui.page.IssueAptActivity;
import com.privalio.ui.page.LevelActivity;
import com.privalio.ui.page.MainActivity;
import com.privalio.ui.page.VistorOtherActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Appointments: a man and a woman on the backend stand-in, driven through the screens. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentJobsTest {
	/**
	 * Shared password of every user these tests create and log in.
	 */
	private static final String PWD = "pwd707";

	@Test
	public void appointmentsPageListsRowsWithTheirButtons() {
		int w = user("13900007001", "七女甲", "女");
		int m = user("13900007002", "七男甲", "男");
		int w2 = user("13900007003", "七女乙", "女");
		invite(w, m, "吃饭");
		ListView lv = aptPage(App.login("13900007002", PWD));
		// A pending invitation row offers both the accept and the refuse buttons.
		assertTrue(App.texts(row(lv, "七女甲")).contains("接受 拒绝"));
		invite(w2, m, "吃饭");
		// No pushes are enabled in this test, so a pull-down reload brings in the second
		// invitation.
		fragmentView().<PullToRefreshListView>findViewById(R.id.activity_appiontment_listview).pull(false);
		View r = row(lv, "七女乙");
		// A row tap opens the inviter's profile, with her id in the BUNDLE extra.
		lv.performItemClick(r, lv.getPositionForView(r), 0);
		assertEquals(w2, App.next(VistorOtherActivity.class).getIntent().getBundleExtra("BUNDLE").getInt("id"));
		// The title's right text button opens the friend list.
		fragmentView().findViewById(R.id.title_normal_right_tv).performClick();
		App.next(FriendActivity.class);
	}

	@Test
	public void refuseCancelDeleteAndAcceptWithoutGoldEachReplaceTheList() {
		int w = user("13900007011", "七女丙", "女");
		int m = user("13900007012", "七男丙", "男");
		invite(w, m, "吃饭");
		invite(w, m, "唱歌");
		invite(w, m, "旅行");
		// Four invitations from the same woman, each taken down a different path below.
		invite(w, m, "购物");
		ListView lv = aptPage(App.login("13900007012", PWD));
		// button2 on a pending invitation refuses it once the dialog is confirmed; the row then
		// offers 再次邀请 and the woman's list shows the refusal too.
		row(lv, "邀请您约会：吃饭").findViewById(R.id.appiontment_button2).performClick();
		yes("确定拒绝？");
		assertTrue(App.texts(row(lv, "约会已被拒绝：吃饭")).contains("再次邀请"));
		assertTrue(list(w).contains("约会已被拒绝：吃饭"));
		// button1 on a refused row opens a new invitation aimed at the woman's id.
		row(lv, "约会已被拒绝：吃饭").findViewById(R.id.appiontment_button1).performClick();
		assertEquals(w, App.next(AddAptActivity.class).getIntent().getIntExtra("TARGET_ID", 0));
		// A long-press deletion removes the row only from the man's list; the woman's list still
		// holds her invitation.
		longPress(lv, row(lv, "旅行"));
		yes("是否删掉这条约会信息？");
		App.until(() -> !App.texts(lv).contains("旅行") && App.texts(lv).contains("唱歌"));
		assertTrue(list(w).contains("您邀请了对方：旅行"));
		// Accepting costs 39 gold; this man has none, so the app switches to page 2 with a toast
		// and the invitation stays unchanged on the server.
		row(lv, "邀请您约会：唱歌").findViewById(R.id.appiontment_button1).performClick();
		yes("您需支付39金币来接受对方的报名");
		App.until(() -> MainActivity.viewpager.getCurrentItem() == 2);
		assertEquals("您的金币余额不足！", App.toast());
		assertTrue(list(w).contains("您邀请了对方：唱歌"));
		// As the woman, cancelling her own invitation changes its state on both sides.
		ListView wl = aptPage(App.login("13900007011", PWD));
		row(wl, "您邀请了对方：购物").findViewById(R.id.appiontment_button1).performClick();
		yes("确定取消？");
		row(wl, "约会已取消：购物");
		assertTrue(list(m).contains("约会已取消：购物"));
	}

	@Test
	public void acceptChargesTheManAndThePhoneDialogSendsNoAccept() {
		int w = user("13900007021", "七女丁", "女");
		int m = user("13900007022", "七男丁", "男");
		invite(w, m, "吃饭");
		invite(w, m, "唱歌");
		MainActivity main = App.login("13900007022", PWD);
		App.buy(String.valueOf(m), 2);
		// The balance after buying is read back rather than assumed, so the expected values below
		// are relative to it.
		int gold = gold(m);
		ListView lv = aptPage(main);
		row(lv, "邀请您约会：吃饭").findViewById(R.id.appiontment_button1).performClick();
		yes("您需支付39金币来接受对方的报名");
		// An accepted row offers the chat and phone buttons, and the woman's list shows the
		// acceptance.
		assertTrue(App.texts(row(lv, "约会已接受：吃饭")).contains("对话 查看手机"));
		assertTrue(list(w).contains("约会已接受：吃饭"));
		assertEquals(gold - 39, gold(m));
		row(lv, "邀请您约会：唱歌").findViewById(R.id.appiontment_button1).performClick();
		// Answering no to the second accept's dialog leaves that invitation pending and takes no
		// gold.
		dialog("您需支付39金币").findViewById(R.id.dialog_delete_no).performClick();
		row(lv, "约会已接受：吃饭").findViewById(R.id.appiontment_button2).performClick();
		// button2 on an accepted row asks another 39 gold to see the phone, then shows her number.
		yes("您需支付39金币来查看对方的手机？");
		Dialog d = dialog("对方的手机号是");
		assertTrue(App.texts(d.getWindow().getDecorView()).contains("13900007021"));
		d.findViewById(R.id.dialog_confirm_yes).performClick();
		App.idle(500);
		assertTrue(list(w).contains("您邀请了对方：唱歌"));
		// Two payments of 39 make 78: the accept and the phone; the declined accept took nothing.
		assertEquals(gold - 78, gold(m));
		// button1 on an accepted row opens the chat.
		row(lv, "约会已接受：吃饭").findViewById(R.id.appiontment_button1).performClick();
		App.next(ChatActivity.class);
	}

	@Test
	public void publishOpenAppointmentWithRepickedTypeThenInvite() {
		int w = user("13900007031", "七女戊", "女");
		int m = user("13900007032", "七男戊", "男");
		MainActivity main = App.login("13900007031", PWD);
		App.click(main, R.id.footer_middle_iv);
		App.click(App.next(AddAptActivity.class), R.id.appiontment_eat);
		IssueAptActivity issue = App.next(IssueAptActivity.class);
		App.click(issue, R.id.apt_issue_type_layout);
		// The type first chosen, 吃饭, is replaced through the type list dialog, so only 唱歌 is
		// published.
		pick("唱歌");
		gift(issue, "鲜花");
		// Submitting opens the woman's own profile on page 2, where the new appointment appears;
		// the server has no 吃饭 appointment.
		App.click(issue, R.id.title_normal_right_tv);
		VistorOtherActivity own = App.next(VistorOtherActivity.class);
		assertEquals(2, own.<ViewPager>findViewById(R.id.id_stickynavlayout_viewpager).getCurrentItem());
		App.until(() -> App.texts(own.getWindow().getDecorView()).contains("唱歌"));
		assertFalse(App.post(StringConstant.Url1 + "getMyApoint", "sid", "" + w).contains("吃饭"));
		// The right title icon on the man's profile starts an invitation aimed at him.
		App.click(profile(m, "七男戊", "男"), R.id.title_normal_right_iv);
		App.click(App.next(AddAptActivity.class), R.id.appiontment_movie);
		issue = App.next(IssueAptActivity.class);
		// Submitting without a gift or money is refused with a toast and the screen stays open.
		App.click(issue, R.id.title_normal_right_tv);
		assertEquals("请选择礼物或礼金!", App.toast());
		gift(issue, "电影票");
		App.click(issue, R.id.title_normal_right_tv);
		// With a gift the issue screen finishes and the main screen is on page 1; the man's list
		// holds the invitation with its gift.
		App.until(issue::isFinishing);
		assertEquals(1, MainActivity.viewpager.getCurrentItem());
		assertTrue(list(m).contains("邀请您约会：看电影，礼物：电影票"));
	}

	@Test
	public void inviteAboveOwnLevelOpensTheLevelScreen() {
		int w = user("13900007041", "七女己", "女");
		// A third woman is registered with a refid built from w's id, before the man exists.
		register("13900007043", "七女庚", "女", "" + (158000 + w));
		user("13900007042", "七男己", "男");
		App.login("13900007042", PWD);
		// Inviting w from the new man's profile opens the level screen with a toast instead of
		// sending.
		invitePublished(profile(w, "七女己", "女"));
		App.next(LevelActivity.class);
		assertEquals("您的等级无法邀请高级用户！", App.toast());
	}

	@Test
	public void inviteWithoutGoldOpensTheShopPage() {
		int w = user("13900007051", "七女辛", "女");
		user("13900007052", "七男辛", "男");
		App.login("13900007052", PWD);
		// The invitation is refused for lack of gold, and the main screen switches to page 2 with
		// a toast.
		invitePublished(profile(w, "七女辛", "女"));
		App.until(() -> MainActivity.viewpager.getCurrentItem() == 2);
		assertEquals("您的金币余额不足！无法邀请！", App.toast());
	}

	@Test
	public void ownAppointmentsDeleteByLongPressThenPublishNow() {
		int w = user("13900007061", "七女壬", "女");
		App.post(StringConstant.Url1 + "insertApoint", "sid", "" + w, "type", "吃饭", "gift", "鲜花");
		// Two of her own appointments with no gid, one with a gift and one with money.
		App.post(StringConstant.Url1 + "insertApoint", "sid", "" + w, "type", "旅行", "money", "500");
		App.login("13900007061", PWD);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), VistorOtherActivity.class);
		i.putExtra("NAME", "七女壬");
		// WHICH is set to 3 for her own appointments page.
		i.putExtra("WHICH", 3);
		VistorOtherActivity own = App.start(VistorOtherActivity.class, i);
		ListView list = App.until(() -> visibleList(own));
		longPress(list, row(list, "吃饭"));
		yes("是否删掉这条约会信息？");
		// The deletion is confirmed both in the list and on the server.
		App.until(() -> !App.texts(list).contains("吃饭"));
		assertFalse(App.post(StringConstant.Url1 + "getMyApoint", "sid", "" + w).contains("吃饭"));
		longPress(list, row(list, "旅行"));
		yes("是否删掉这条约会信息？");
		// Deleting the last appointment shows the publish-now text; the lookup waits until it is
		// shown, and tapping it opens a new appointment.
		View publish = App.until(() -> own.findViewById(R.id.user_dates_page_publish_now_tv).isShown() ? own.findViewById(R.id.user_dates_page_publish_now_tv) : null);
		publish.performClick();
		App.next(AddAptActivity.class);
	}

	@Test
	public void othersAppointmentsApplyAndPhone() {
		user("13900007071", "七女癸", "女");
		int m = user("13900007072", "七男癸", "男");
		// An open appointment of the man with money and no gid, so others can apply to it.
		App.post(StringConstant.Url1 + "insertApoint", "sid", "" + m, "type", "运动", "money", "300");
		App.login("13900007071", PWD);
		VistorOtherActivity p = profile(m, "七男癸", "男");
		ListView list = othersList(p);
		row(list, "运动").findViewById(R.id.vistor_other_apt_apply_button).performClick();
		// The dialog says the man pays 39 to accept; after confirming, the profile closes, the
		// main screen is on page 1, and his list shows her application.
		yes("对方需支付39金币来接受您的报名");
		App.until(p::isFinishing);
		assertEquals(1, MainActivity.viewpager.getCurrentItem());
		assertTrue(list(m).contains("应邀了您的约会：运动"));
		p = profile(m, "七男癸", "男");
		// Her phone request fails for lack of gold: the profile closes, page 2 shows, and a toast
		// asks her to top up.
		othersList(p).findViewById(R.id.vistor_other_apt_phone_button).performClick();
		yes("您需支付39金币来查看对方的手机？");
		App.until(p::isFinishing);
		assertEquals(2, MainActivity.viewpager.getCurrentItem());
		assertEquals("您金币余额不足，请充值！", App.toast());
	}

	@Test
	public void closedAppointmentsPageTakesNoPushes() {
		int w = user("13900007081", "七女子", "女");
		int m = user("13900007082", "七男子", "男");
		MainActivity closed = App.login("13900007082", PWD);
		App.push();
		// The first session's list is kept, with its row count at that time.
		ListView dead = aptPage(closed);
		int rows = dead.getAdapter().getCount();
		App.destroy(closed);
		// Destroying the main screen clears the static fragment reference.
		assertNull(AppiontmentFragment.appiontmentFragment);
		ListView lv = aptPage(App.login("13900007082", PWD));
		invite(w, m, "吃饭");
		// The new session's page receives the pushed invitation.
		row(lv, "七女子");
		App.idle(500);
		// After 500 ms the old list's count is unchanged, so the destroyed page took no push.
		assertEquals(rows, dead.getAdapter().getCount());
	}

	// ---- helpers ----

	static int user(String phone, String name, String sex) {
		// The user's numeric id is parsed from the creation reply, then location is turned off as
		// before every login here.
		int id = id(App.user(phone, name, sex, PWD));
		App.locationOff();
		return id;
	}

	/** Registers a user referred by refid, as the registration screens would. */
	static void register(String phone, String name, String sex, String refid) {
		App.post("/sms/send", "zone", "86", "phone", phone);
		// The SMS code is the one the server recorded for this phone, taken through
		// server.lastSmsCode.
		App.post(StringConstant.Url1 + "registerPhone", "phone", phone, "sms", App.server.lastSmsCode(phone));
		App.post(StringConstant.Url1 + "register", "id", phone, "name", name, "sex", sex, "pwd", PWD, "imei", "device-" + phone, "refid", refid);
	}

	static int id(String reply) {
		// Takes the "number" field, quoted or not: "number":"1234" and "number":1234 both give
		// 1234; if it is missing, the assertion message is the whole reply.
		Matcher m = Pattern.compile("\"number\":\"?(\\d+)").matcher(reply);
		assertTrue(reply, m.find());
		return Integer.parseInt(m.group(1));
	}

	/** The woman's own app sends an invitation to gid. */
	static void invite(int sid, int gid, String type) {
		// Every seeded invitation carries the gift 鲜花 and the sex 女.
		App.post(StringConstant.Url1 + "insertApoint", "sid", "" + sid, "type", type, "gift", "鲜花", "gid", "" + gid, "sex", "女");
	}

	static String list(int sid) {
		return App.post(StringConstant.Url1 + "getMyOtherApoint", "sid", "" + sid);
	}

	static int gold(int id) {
		// The first "jinbi" value of the GetMyFund reply from Url2; a missing field fails the
		// test.
		Matcher m = Pattern.compile("\"jinbi\":(\\d+)").matcher(App.post(StringConstant.Url2 + "GetMyFund", "id", "" + id));
		assertTrue(m.find());
		return Integer.parseInt(m.group(1));
	}

	static View fragmentView() {
		return AppiontmentFragment.appiontmentFragment.getView();
	}

	/** Opens the appointments page from the footer and returns its list. */
	static ListView aptPage(MainActivity main) {
		App.click(main, R.id.footer_second_rl);
		// The short idle lets the fragment be created before its static reference is read.
		App.idle(100);
		return fragmentView().<PullToRefreshListView>findViewById(R.id.activity_appiontment_listview).getRefreshableView();
	}

	/** Another user's profile as a row tap or a home list opens it (with the invite button). */
	static VistorOtherActivity profile(int id, String name, String sex) {
		Bundle b = new Bundle();
		b.putString("name", name);
		b.putInt("id", id);
		b.putString("sex", sex);
		b.putInt("charm", 0);
		VistorOtherActivity.actionTo(RuntimeEnvironment.getApplication(), b, name, 2);
		return App.next(VistorOtherActivity.class);
	}

	static ListView othersList(VistorOtherActivity p) {
		// Waits until StuffFragment has the user info, so switching to page 2 does not race its
		// loading.
		App.until(() -> StuffFragment.stuffFragment.getUserInfoVO1() != null);
		p.<ViewPager>findViewById(R.id.id_stickynavlayout_viewpager).setCurrentItem(2, false);
		ListView list = App.until(() -> visibleList(p));
		// Every text contains the empty string, so this only waits until any data row is laid out.
		row(list, "");
		return list;
	}

	/** The appointments list of a profile's page 2. */
	static ListView visibleList(Activity a) {
		ViewPager vp = a.findViewById(R.id.id_stickynavlayout_viewpager);
		// The ViewPager may hold several page views; the one attached to a parent with a non-empty
		// adapter is the one shown, and null means not ready yet.
		for (int i = 0; i < vp.getChildCount(); i++) {
			View l = vp.getChildAt(i).findViewById(R.id.id_stickynavlayout_innerscrollview);
			if (l instanceof ListView && l.getParent() != null && ((ListView) l).getAdapter() != null
					&& ((ListView) l).getAdapter().getCount() > 0) return (ListView) l;
		}
		return null;
	}

	/** From a profile: invite → 吃饭 → a gift → submit. */
	static void invitePublished(VistorOtherActivity p) {
		App.click(p, R.id.title_normal_right_iv);
		App.click(App.next(AddAptActivity.class), R.id.appiontment_eat);
		IssueAptActivity issue = App.next(IssueAptActivity.class);
		gift(issue, "鲜花");
		App.click(issue, R.id.title_normal_right_tv);
	}

	static void gift(IssueAptActivity issue, String gift) {
		App.click(issue, R.id.apt_issue_gift_layout);
		// The gift dialog is recognised as the latest showing dialog that has the edit OK button.
		Dialog d = App.until(() -> showing(R.id.dialog_edit_ok_btn));
		((EditText) d.findViewById(R.id.dialog_edit_gift_et)).setText(gift);
		d.findViewById(R.id.dialog_edit_ok_btn).performClick();
	}

	static void pick(String item) {
		Dialog d = App.until(() -> showing(R.id.dialog_list));
		ListView l = d.findViewById(R.id.dialog_list);
		View r = row(l, item);
		l.performItemClick(r, l.getPositionForView(r), 0);
	}

	static Dialog showing(int viewId) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only the latest dialog is checked; an older one still showing is ignored.
		return d != null && d.isShowing() && d.findViewById(viewId) != null ? d : null;
	}

	static Dialog dialog(String title) {
		return App.until(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// Matches when any text in the dialog's window contains the title, so a prefix such as
			// 您需支付39金币 is enough.
			return d != null && d.isShowing() && App.texts(d.getWindow().getDecorView()).contains(title) ? d : null;
		});
	}

	static void yes(String title) {
		dialog(title).findViewById(R.id.dialog_delete_yes).performClick();
	}

	static void longPress(ListView lv, View r) {
		// Calls the list's long-click listener directly with the row's adapter position.
		lv.getOnItemLongClickListener().onItemLongClick(lv, r, lv.getPositionForView(r), 0);
	}

	/** The row of the list that shows this text, once it is there. */
	static View row(ListView lv, String text) {
		return App.until(() -> {
			// Each poll measures and lays out the list at 1080×1920 itself, so its children exist
			// and reflect the adapter's latest data.
			lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
			lv.layout(0, 0, 1080, 1920);
			for (int i = 0; i < lv.getChildCount(); i++) {
				int pos = lv.getFirstVisiblePosition() + i;
				// Header and footer positions are skipped: with one header, the child at position
				// 0 is never returned.
				if (pos >= lv.getHeaderViewsCount() && pos < lv.getCount() - lv.getFooterViewsCount() && App.texts(lv.getChildAt(i)).contains(text))
					return lv.getChildAt(i);
			}
			return null;
		});
	}
}
