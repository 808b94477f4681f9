/*
 * Robolectric tests that drive the chat screen against the backend reached through
 * StringConstant.Url1. Each test seeds messages with insertChatMessage posts, logs in and opens a
 * friend's chat from the friend list. It then checks the chat adapter's contents and, through
 * getChatMessage, what the server stored. chatController finds a friend row with rowWith, taps it,
 * and builds the ChatActivity from the intent that tap recorded, so the friend list has to be
 * filled first. contents flattens the adapter into one space-separated string, which the
 * assertions match by its start or end. Pushes to an open chat and the dot indicators on the
 * friend list, footer and home page are checked too, including pages that exist but are not on
 * screen.
 */
package com.privalio.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privalio.App;
import com.privalio.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.privalio.config.StringConstant;
import com.privalio.ui.fragment.AppiontmentFragment;
import com.privalio.ui.fragment.HomePageFragment;
import com.privalio.ui.page.FriendActivity;
import com.privalio.ui.page.MainActivity;
import com.privalio.ui.page.VistorOtherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

	/** Taps the friend with this name. */
	private static ChatActivity chatWith(FriendActivity f, String name) {
		// Drops the controller, so callers that need lifecycle calls later use chatController
		// instead.
		return chatController(f, name).get();
	}

	/** Taps the friend with this name; the chat comes up as the system brings it, with its controller. */
	private static ActivityController<ChatActivity> chatController(FriendActivity f, String name) {
		ListView lv = f.findViewById(R.id.activity_friend_listview);
		// The friend list fills asynchronously, so the lookup repeats through App.until until
		// rowWith finds a row with that name instead of null.
		View row = App.until(() -> rowWith(lv, R.id.frined_name_tv, name));
		// The position passed is the adapter position, the child index plus the first visible
		// position: child 2 with first visible position 5 gives item 7.
		lv.performItemClick(row, lv.indexOfChild(row) + lv.getFirstVisiblePosition(), 0);
		// The tap only records an intent on the shadow application, and the activity is built from
		// it here; getNextStartedActivity takes that intent off the queue, and setup() brings the
		// activity up so its views and adapter exist.
		return Robolectric.buildActivity(ChatActivity.class, App.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).setup();
	}

	/** The row on screen whose view textId shows this text, or null. */
	private static View rowWith(ListView lv, int textId, String text) {
		// Only children currently laid out are scanned, so a row scrolled off screen gives null,
		// which the push test relies on.
		for (int i = 0; i < lv.getChildCount(); i++) {
			TextView t = lv.getChildAt(i).findViewById(textId);
			// Rows without a view of that id are skipped, and the text must match exactly, not
			// just contain the name.
			if (t != null && text.equals(t.getText().toString())) {
				return lv.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Each item's content is followed by one space, so two items give "a b " and an empty adapter
	 * gives the empty string.
	 */
	private static String contents(ChatActivity chat) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < chat.getAdapter().getCount(); i++) {
			sb.append(chat.getAdapter().getItem(i).getScontent()).append(' ');
		}
		return sb.toString();
	}

	@Test
	public void chatPagesSendCopyAndHead() {
		String d = App.number(App.user("13900008101", "丁八", "男", "secret8"));
		String e = App.number(App.user("13900008102", "戊八", "女", "secret8"));
		// Twelve messages from e to d; the chat first loads only the newest ten (消息3 to 消息12), and
		// one pull fetches the two older ones.
		for (int i = 1; i <= 12; i++) {
			App.post(StringConstant.Url1 + "insertChatMessage", "sid", e, "gid", d, "content", "消息" + i);
		}
		App.locationOff();
		ChatActivity chat = chatWith(App.friends(App.login("13900008101", "secret8")), "戊八");
		App.until(() -> chat.getAdapter().getCount() == 10);
		assertEquals("消息3 消息4 消息5 消息6 消息7 消息8 消息9 消息10 消息11 消息12 ", contents(chat));
		((PullToRefreshListView) chat.findViewById(R.id.activity_chat_listview)).pull(false);
		// The pull-down puts the two older messages in front, making twelve with 消息1 first.
		App.until(() -> chat.getAdapter().getCount() == 12);
		assertTrue(contents(chat).startsWith("消息1 消息2 消息3 "));

		App.type(chat, R.id.activity_chat_sendContent, "我来了");
		App.click(chat, R.id.activity_chat_sendButton);
		App.until(() -> contents(chat).endsWith("我来了 "));
		// The same sid/gid pair as the seeded messages reads page 1 from the server, confirming
		// the send was stored, not only shown.
		assertTrue(App.post(StringConstant.Url1 + "getChatMessage", "sid", e, "gid", d, "page", "1").contains("我来了"));

		ListView lv = chat.mListView;
		View row = App.until(() -> rowWith(lv, R.id.chat_content_tv, "消息4"));
		// A long press on a message's text puts exactly that text on the clipboard, read back as
		// the primary clip's first item.
		row.findViewById(R.id.chat_content_tv).performLongClick();
		ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("消息4", cm.getPrimaryClip().getItemAt(0).getText().toString());

		// Tapping the head image of a received message opens the sender's profile; NAME carries
		// the name and BUNDLE's "id" the sender's numeric id.
		row.findViewById(R.id.chat_head_iv).performClick();
		VistorOtherActivity profile = App.next(VistorOtherActivity.class);
		assertEquals("戊八", profile.getIntent().getStringExtra("NAME"));
		assertEquals(Integer.parseInt(e), profile.getIntent().getBundleExtra("BUNDLE").getInt("id"));
	}

	@Test
	public void failedSendShowsWarningAndResendTakesThatRowsText() {
		String d = App.number(App.user("13900008103", "己八", "男", "secret8"));
		String e = App.number(App.user("13900008104", "庚八", "女", "secret8"));
		App.post(StringConstant.Url1 + "insertChatMessage", "sid", d, "gid", e, "content", "你好");
		App.locationOff();
		ChatActivity chat = chatWith(App.friends(App.login("13900008103", "secret8")), "庚八");
		App.until(() -> chat.getAdapter().getCount() == 1);
		// Url1 is a shared static field, so it is saved and restored in finally; otherwise later
		// posts here and other tests would use the changed path.
		String url1 = StringConstant.Url1;
		// Sends go to the "/offline" path while this is set, and the getChatMessage check further
		// down shows the text was not stored.
		StringConstant.Url1 = App.server.baseUrl() + "/offline?method=";
		try {
			App.type(chat, R.id.activity_chat_sendContent, "断线了");
			App.click(chat, R.id.activity_chat_sendButton);
			// The failed message still appears at the end of the list.
			App.until(() -> contents(chat).endsWith("断线了 "));
		} finally {
			StringConstant.Url1 = url1;
		}
		// With Url1 restored this send succeeds, so the failed row is no longer last.
		App.type(chat, R.id.activity_chat_sendContent, "第二条");
		App.click(chat, R.id.activity_chat_sendButton);
		App.until(() -> contents(chat).endsWith("第二条 "));
		View row = App.until(() -> rowWith(chat.mListView, R.id.chat_content_tv, "断线了"));
		// The warning view chat_eno is visible only on the row whose send failed.
		assertEquals(View.VISIBLE, row.findViewById(R.id.chat_eno).getVisibility());
		assertFalse(App.post(StringConstant.Url1 + "getChatMessage", "sid", e, "gid", d, "page", "1").contains("断线了"));

		// Tapping the warning sends that row's text again; it is appended after 第二条 rather than
		// replacing the failed row, and the server now has it.
		row.findViewById(R.id.chat_eno).performClick();
		App.until(() -> contents(chat).endsWith("第二条 断线了 "));
		assertTrue(App.post(StringConstant.Url1 + "getChatMessage", "sid", e, "gid", d, "page", "1").contains("断线了"));

		// the server refuses a text of spaces: it stays, marked failed
		App.type(chat, R.id.activity_chat_sendContent, "  ");
		App.click(chat, R.id.activity_chat_sendButton);
		// Five rows: 你好, the failed 断线了 (kept), 第二条, the resent 断线了, and the row of spaces.
		App.until(() -> chat.getAdapter().getCount() == 5);
		// Index 4 is the last row, the spaces, with its success flag set to 否.
		assertEquals("否", chat.getAdapter().getItem(4).getIsSuccess());
	}

	@Test
	public void secondChatKeepsItsOwnListAndTimes() {
		String a = App.number(App.user("13900008130", "卯八", "男", "secret8"));
		// b and c each send one message to a, so a's friend list holds both and each chat has
		// exactly one message.
		String b = App.number(App.user("13900008131", "辰八", "女", "secret8"));
		String c = App.number(App.user("13900008132", "巳八", "女", "secret8"));
		App.post(StringConstant.Url1 + "insertChatMessage", "sid", b, "gid", a, "content", "一");
		App.post(StringConstant.Url1 + "insertChatMessage", "sid", c, "gid", a, "content", "二");
		App.locationOff();
		FriendActivity f = App.friends(App.login("13900008130", "secret8"));
		ChatActivity first = chatWith(f, "辰八");
		App.until(() -> first.getAdapter().getCount() == 1);
		// A second chat is opened from the same friend list while the first is still alive; it
		// must load only its own message.
		ChatActivity second = chatWith(f, "巳八");
		View row = App.until(() -> rowWith(second.mListView, R.id.chat_content_tv, "二"));
		// The single message carries its time label, chat_date_tv, in the second chat as well.
		assertEquals(View.VISIBLE, row.findViewById(R.id.chat_date_tv).getVisibility());

		App.type(first, R.id.activity_chat_sendContent, "给辰八");
		App.click(first, R.id.activity_chat_sendButton);
		App.until(() -> contents(first).endsWith("给辰八 "));
		// Sending in the first chat leaves the second chat's list unchanged at one item.
		assertEquals("二 ", contents(second));
	}

	@Test
	public void chatPushReachesOpenChatAndLightsDots() {
		String h = App.number(App.user("13900008105", "辛八", "男", "secret8"));
		String i = App.number(App.user("13900008106", "壬八", "女", "secret8"));
		App.post(StringConstant.Url1 + "insertChatMessage", "sid", h, "gid", i, "content", "你好");
		String last = null;
		// Nine more friends, each sent a message by h, make the friend list long enough that the
		// last one, 癸八8, is off screen.
		for (int k = 0; k < 9; k++) {
			last = App.number(App.user("1390000811" + k, "癸八" + k, "女", "secret8"));
			App.post(StringConstant.Url1 + "insertChatMessage", "sid", h, "gid", last, "content", "你好");
		}
		App.locationOff();
		MainActivity m = App.login("13900008105", "secret8");
		// Called after login in the tests that expect server pushes to arrive.
		App.push();
		FriendActivity f = App.friends(m);
		ListView friendLv = f.findViewById(R.id.activity_friend_listview);
		App.until(() -> friendLv.getChildCount() > 0);
		// Confirms the last friend's row is not laid out, so the later push to it targets an
		// off-screen row.
		assertNull(rowWith(friendLv, R.id.frined_name_tv, "癸八8"));
		// The controller is kept so the chat's lifecycle can be driven further down.
		ActivityController<ChatActivity> c = chatController(f, "壬八");
		ChatActivity chat = c.get();
		App.until(() -> chat.getAdapter().getCount() == 1);

		App.post(StringConstant.Url1 + "insertChatMessage", "sid", i, "gid", h, "content", "在吗");
		// The message reaches the open chat without any refresh, and also lights the dot on the
		// sender's friend row and the friend dot on the main screen.
		App.until(() -> contents(chat).endsWith("在吗 "));
		assertEquals(View.VISIBLE, rowWith(friendLv, R.id.frined_name_tv, "壬八").findViewById(R.id.friend_dot_iv).getVisibility());
		assertEquals(View.VISIBLE, m.findViewById(R.id.fragment_personal_friend_dot_iv).getVisibility());
		// the user leaves the chat for a while (home) and comes back
		c.pause().stop().restart().start().resume();
		// After the full pause-to-resume cycle, a new push still reaches the same chat instance.
		App.post(StringConstant.Url1 + "insertChatMessage", "sid", i, "gid", h, "content", "还在");
		App.until(() -> contents(chat).endsWith("还在 "));

		// a friend whose row is off screen, then the customer service
		App.post(StringConstant.Url1 + "insertChatMessage", "sid", last, "gid", h, "content", "在吗");
		// The sender id "2" is posted as a plain string, unlike the ids taken from App.number.
		App.post(StringConstant.Url1 + "insertChatMessage", "sid", "2", "gid", h, "content", "欢迎");
		// The customer-service dot on the friend screen lights once that message arrives.
		App.until(() -> f.findViewById(R.id.friend_service_dot_iv).getVisibility() == View.VISIBLE);
	}

	@Test
	public void pushesLightFooterAndHomeDotsAndReloadAppointments() {
		String j = App.number(App.user("13900008120", "子八", "男", "secret8"));
		String k = App.number(App.user("13900008121", "丑八", "女", "secret8"));
		String l = App.number(App.user("13900008122", "寅八", "女", "secret8"));
		App.locationOff();
		MainActivity m = App.login("13900008120", "secret8");
		// Pushes are turned on before the footer clicks, so the pages built by those clicks are
		// the ones that receive them.
		App.push();
		// the shop page makes the person page, but neither it nor the appointments page is shown yet
		App.click(m, R.id.footer_forth_rl);
		// Returning to the first footer tab leaves the appointments page never shown when the
		// invite arrives.
		App.click(m, R.id.footer_first_rl);
		// An invitation from k to j lights both the second footer dot and the home page's title
		// dot.
		App.post(StringConstant.Url1 + "insertApoint", "sid", k, "gid", j, "type", "吃饭");
		App.until(() -> m.findViewById(R.id.footer_second_dot_iv).getVisibility() == View.VISIBLE);
		App.until(() -> HomePageFragment.homePageFragment.getView().findViewById(R.id.title_normal_left_dot_iv).getVisibility() == View.VISIBLE);
		// A chat message lights the fifth footer dot.
		App.post(StringConstant.Url1 + "insertChatMessage", "sid", k, "gid", j, "content", "约吗");
		App.until(() -> m.findViewById(R.id.footer_fifth_dot_iv).getVisibility() == View.VISIBLE);

		// Opening the appointments page lists the invitation that arrived while it was hidden.
		App.click(m, R.id.footer_second_rl);
		ListView apts = ((PullToRefreshListView) AppiontmentFragment.appiontmentFragment.getView()
				.findViewById(R.id.activity_appiontment_listview)).getRefreshableView();
		App.until(() -> App.texts(apts).contains("丑八"));
		// The page is left again before the next invite, to show that its list still reloads on a
		// push while not shown.
		App.click(m, R.id.footer_first_rl);
		App.post(StringConstant.Url1 + "insertApoint", "sid", l, "gid", j, "type", "看电影");
		App.until(() -> App.texts(apts).contains("寅八"));
	}
}
