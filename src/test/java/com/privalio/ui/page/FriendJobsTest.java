/*
 * Tests the friend list screen: a tap opens a chat, a long press deletes a friend, and the
 * customer-service row opens a chat. Friends are made on the server by posting chat messages in
 * either direction before login. The service chat goes to user 2 for a man and to user 1 for a
 * woman, and the test reads the stored messages back to check this. Two more tests check that only
 * an open friend screen lights its service dot on a push, and that the notification list hides
 * after a failed refresh and shows again after one that works.
 */
package com.privalio.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.privalio.App;
import com.privalio.R;
import com.privalio.config.StringConstant;
import com.privalio.ui.chat.ChatActivity;
import com.privalio.ui.fragment.HomePageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest {

	/** Sends a message from the customer-service row's chat and returns the title it showed. */
	private static String serviceChat(FriendActivity f, String text) {
		App.click(f, R.id.activity_friends_service_layout);
		ChatActivity chat = App.next(ChatActivity.class);
		App.type(chat, R.id.activity_chat_sendContent, text);
		App.click(chat, R.id.activity_chat_sendButton);
		// The adapter holds exactly one message only once the sent message is listed, so the title
		// is read from a chat screen that has finished loading.
		App.until(() -> chat.getAdapter().getCount() == 1);
		return ((TextView) chat.findViewById(R.id.activity_chat_title_middle_tv)).getText().toString();
	}

	@Test
	public void friendsTapChatsLongPressDeletesServiceRowForMen() {
		String a = App.number(App.user("13900008001", "甲八", "男", "secret8"));
		String b = App.number(App.user("13900008002", "乙八", "女", "secret8"));
		String c = App.number(App.user("13900008003", "丙八", "女", "secret8"));
		App.post(StringConstant.Url1 + "insertChatMessage", "sid", b, "gid", a, "content", "你好");
		// Here a is the sender rather than the receiver, so a chat in either direction makes a
		// friend.
		App.post(StringConstant.Url1 + "insertChatMessage", "sid", a, "gid", c, "content", "在吗");
		App.locationOff();
		FriendActivity f = App.friends(App.login("13900008001", "secret8"));
		ListView lv = f.findViewById(R.id.activity_friend_listview);
		App.until(() -> lv.getChildCount() == 2);
		// App.texts gives each name followed by a space; b is listed before c.
		assertEquals("乙八 丙八 ", App.texts(lv));

		lv.performItemClick(lv.getChildAt(0), 0, 0);
		ChatActivity chat = App.next(ChatActivity.class);
		// Tapping a friend stores that friend's id in the static chatUid before the chat opens.
		assertEquals(Integer.parseInt(b), FriendActivity.chatUid);
		App.until(() -> App.texts(chat.getWindow().getDecorView()).contains("乙八") && chat.getAdapter().getCount() == 1);
		assertEquals("你好", chat.getAdapter().getItem(0).getScontent());

		// The long press is sent to the listener directly; its yes button deletes c both from the
		// list and on the server.
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(1), 1, 1);
		App.idle(100);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_yes).performClick();
		App.until(() -> lv.getChildCount() == 1);
		assertEquals("乙八 ", App.texts(lv));
		assertTrue(App.post(StringConstant.Url1 + "getMyFriend", "sid", a).contains("乙八"));
		assertTrue(!App.post(StringConstant.Url1 + "getMyFriend", "sid", a).contains("丙八"));

		assertEquals("繁花客服", serviceChat(f, "客服你好"));
		// A man's service chat is stored with sid 2.
		assertTrue(App.post(StringConstant.Url1 + "getChatMessage", "sid", "2", "gid", a, "page", "1").contains("客服你好"));
	}

	@Test
	public void serviceRowForWomenChatsWithUserOne() {
		String w = App.number(App.user("13900008004", "丁女八", "女", "secret8"));
		App.locationOff();
		FriendActivity f = App.friends(App.login("13900008004", "secret8"));
		assertEquals("繁花客服", serviceChat(f, "女士求助"));
		// A woman's service chat is stored with sid 1.
		assertTrue(App.post(StringConstant.Url1 + "getChatMessage", "sid", "1", "gid", w, "page", "1").contains("女士求助"));
	}

	@Test
	public void closedFriendScreenTakesNoPushes() {
		String g = App.number(App.user("13900008005", "戊男八", "男", "secret8"));
		App.locationOff();
		MainActivity m = App.login("13900008005", "secret8");
		App.push();
		// A friend screen that was created and then destroyed must not react to a later push,
		// while the open one shows the dot.
		ActivityController<FriendActivity> closed = Robolectric.buildActivity(FriendActivity.class).setup();
		closed.pause().stop().destroy();
		FriendActivity open = App.friends(m);
		// A message from user 2, the men's service account, lights the service row's dot.
		App.post(StringConstant.Url1 + "insertChatMessage", "sid", "2", "gid", g, "content", "欢迎");
		App.until(() -> open.findViewById(R.id.friend_service_dot_iv).getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, closed.get().findViewById(R.id.friend_service_dot_iv).getVisibility());
	}

	@Test
	public void notificationsShowAgainAfterAFailedRefresh() {
		String w = App.number(App.user("13900008006", "己女八", "女", "secret8"));
		App.user("13900008007", "庚男八", "男", "secret8");
		// Asking for the man's profile with w as sid gives him a visitor notification, so the list
		// has a row to show.
		App.post(StringConstant.Url1 + "getVistorFromName", "sid", w, "name", "庚男八");
		App.locationOff();
		App.login("13900008007", "secret8");
		HomePageFragment.homePageFragment.getView().findViewById(R.id.title_normal_left_iv).performClick();
		PullToRefreshListView pull = App.next(MessageActivity.class).findViewById(R.id.activity_msg_notify_listview);
		ListView list = pull.getRefreshableView();
		// The list counts header and footer rows, so it has data only when its count is above both
		// added together.
		App.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		String url1 = StringConstant.Url1;
		// Url1 is static and shared by every test, so it is pointed at the server's offline path
		// only to make this refresh fail, and the finally block always restores it.
		StringConstant.Url1 = App.server.baseUrl() + "/offline?method=";
		try {
			pull.pull(false);
			// A failed refresh hides the list.
			App.until(() -> list.getVisibility() == View.GONE);
		} finally {
			StringConstant.Url1 = url1;
		}
		// With Url1 restored, a refresh that works must show the list again.
		pull.pull(false);
		App.until(() -> list.getVisibility() == View.VISIBLE);
	}
}
