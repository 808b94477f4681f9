/*
 * Tests the feedback choices of the settings screen: a complaint against a chat friend, a
 * suggestion and a fault report. settings logs in and goes through the person tab to
 * SettingActivity. feedback opens the feedback dialog and taps one choice, and submit taps the
 * title's right button and waits for the given toast. What the server stored is checked by reading
 * the last entry of Server's private requests list through reflection.
 */
package com.privalio.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.privalio.App;
import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.fragment.PersonFragment;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {

	/** The last request the server recorded for its staff (feedback among them). */
	@SuppressWarnings("unchecked")
	private static String lastRecorded() throws Exception {
		// The field is private, so it is read by reflection.
		Field f = Server.class.getDeclaredField("requests");
		f.setAccessible(true);
		// The list is read while holding the server object's monitor, so the read does not
		// interleave with any code that locks the same object. An empty list makes get(-1) throw
		// IndexOutOfBoundsException.
		synchronized (App.server) {
			List<String> all = (List<String>) f.get(App.server);
			return all.get(all.size() - 1);
		}
	}

	/** Opens the settings from the person page and picks a choice of the feedback dialog. */
	private static void feedback(SettingActivity s, int choice) {
		App.click(s, R.id.activity_user_setting_argue_btn);
		// Lets the dialog appear before its choice is looked up.
		App.idle(100);
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
	}

	private static SettingActivity settings(String phone) {
		App.locationOff();
		MainActivity m = App.login(phone, "secret8");
		App.click(m, R.id.footer_fifth_rl);
		// After the tap, the person page is reached through its static instance, and its title
		// icon opens the settings.
		PersonFragment.instance.getView().findViewById(R.id.title_normal_right_iv).performClick();
		return App.next(SettingActivity.class);
	}

	private static void submit(Activity a, String toast) {
		App.click(a, R.id.title_normal_right_tv);
		// Waits for the toast rather than asserting at once, because the final check answers only
		// after a server round trip.
		App.until(() -> toast.equals(App.toast()));
	}

	@Test
	public void complaintPicksFriendReasonAndText() throws Exception {
		String a = App.number(App.user("13900008201", "甲诉八", "男", "secret8"));
		String b = App.number(App.user("13900008202", "乙诉八", "女", "secret8"));
		// One chat from b to a makes b a's only friend, so the complaint picker lists exactly one
		// row.
		App.post(StringConstant.Url1 + "insertChatMessage", "sid", b, "gid", a, "content", "你好");
		feedback(settings("13900008201"), R.id.dialog_argue_apt);
		ComplainActivity c = App.next(ComplainActivity.class);
		// With nothing filled in, the first check is the target of the complaint.
		submit(c, "请选择投诉对象");

		App.click(c, R.id.activity_feedback_apt_who_tv);
		ComplainFriendActivity pick = App.next(ComplainFriendActivity.class);
		ListView friends = pick.findViewById(R.id.activity_complain_friend_listview);
		App.until(() -> friends.getChildCount() == 1);
		friends.performItemClick(friends.getChildAt(0), 0, 0);
		assertTrue(pick.isFinishing());
		// Robolectric does not pass the picker's result back by itself, so its result code and
		// intent are handed to the complaint screen by hand.
		shadowOf(c).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		assertEquals("乙诉八", ((TextView) c.findViewById(R.id.activity_feedback_apt_who_tv)).getText().toString());
		submit(c, "请选择投诉原因");

		App.click(c, R.id.activity_feedback_apt_reason_tv);
		App.idle(100);
		ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
		reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
		assertEquals(StringConstant.reasonArray[1], ((TextView) c.findViewById(R.id.activity_feedback_apt_reason_tv)).getText().toString());
		submit(c, "请填写详细说明");
		// Text made only of spaces gets its own toast, separate from empty text.
		App.type(c, R.id.activity_feedback_apt_info_et, "   ");
		submit(c, "请填写实质内容！");

		App.type(c, R.id.activity_feedback_apt_info_et, "一直发广告");
		submit(c, "投诉成功！");
		assertTrue(c.isFinishing());
		// The stored line has the form "feedback <a> 投诉 <b> <reason> <text>".
		assertTrue(lastRecorded(), lastRecorded().endsWith("feedback " + a + " 投诉 " + b + " " + StringConstant.reasonArray[1] + " 一直发广告"));
	}

	@Test
	public void suggestionAndFaultReport() throws Exception {
		String a = App.number(App.user("13900008203", "丙诉八", "女", "secret8"));
		SettingActivity s = settings("13900008203");
		feedback(s, R.id.dialog_argue_suggestion);
		SuggestActivity suggest = App.next(SuggestActivity.class);
		submit(suggest, "请填写详细说明！");
		App.type(suggest, R.id.activity_feedback_suggestion_info_et, "多些城市");
		submit(suggest, "反馈成功！");
		assertTrue(suggest.isFinishing());
		// A suggestion has no target or reason, and those two fields stay empty. That leaves three
		// spaces between the kind and the text.
		assertTrue(lastRecorded(), lastRecorded().endsWith("feedback " + a + " 建议   多些城市"));

		feedback(s, R.id.dialog_argue_problem);
		SuggestActivity fault = App.next(SuggestActivity.class);
		App.type(fault, R.id.activity_feedback_suggestion_info_et, "相册打不开");
		App.click(fault, R.id.title_normal_right_tv);
		// The fault report is checked by what the server stored, not by its toast; the screen then
		// finishes.
		App.until(() -> lastRecorded().endsWith("feedback " + a + " 反馈   相册打不开"));
		App.until(() -> fault.isFinishing());
	}
}
