/*
 * Drives the shop, payment, finance, cash-out, silver-to-gold and consumption-record screens under
 * Robolectric, and checks balances at the server through App.post. Helpers build the state each
 * test needs. user registers an account. woman earns silver through dates paid by a paired man.
 * person logs in and taps a row of the person page. payScreen walks from a shop list to a payment
 * screen. fund reads GetMyFund as {gold, silver}, so on-screen numbers can be compared with the
 * server's. paidPurchaseIsRecorded turns on the static paid flag of both payment SDK classes and
 * turns it off again in finally.
 */
package com.privalio.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privalio.App;
import com.privalio.R;
import com.privalio.alipay.PayDemoActivity;
import com.privalio.config.StringConstant;
import com.privalio.ui.fragment.DeleteDialogFragment;
import com.privalio.ui.fragment.PersonFragment;
import com.privalio.ui.widget.MyListView;
import com.privalio.utils.PreferencesUtil;
import com.privalio.wxapi.WXPayActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Shop, payment, finance, cash-out, silver to gold and consumption records, driven from the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

	/**
	 * Parses a server reply; a reply that is not a JSON object makes getAsJsonObject throw, which
	 * fails the test.
	 */
	private static JsonObject json(String reply) {
		return JsonParser.parseString(reply).getAsJsonObject();
	}

	/** Registers a user and returns its id. */
	private static String user(String phone, String name, String sex) {
		// Every account gets the same password, which person and shop log in with; the returned id
		// is the reply's number field.
		return json(App.user(phone, name, sex, "secret9")).get("number").getAsString();
	}

	/** GetMyFund of a user at the server: {gold, silver}. */
	private static int[] fund(String id) {
		JsonObject f = json(App.post(StringConstant.Url2 + "GetMyFund", "id", id));
		return new int[] {f.get("jinbi").getAsInt(), f.get("yinbi").getAsInt()};
	}

	/**
	 * A woman who earned silver: a man buys 1000 gold (through the pay screen, paid), invites her
	 * `dates` times and she accepts each invitation (34 silver each at charm 0). Returns her id.
	 */
	private static String woman(String phone, String name, int dates) {
		String id = user(phone, name, "女");
		// The man's phone keeps the first nine digits and ends in 99, e.g. 13900090901 gives
		// 13900090999, so each woman maps to one man; consumptionRecordsShowAndDelete logs in as
		// him through that number.
		String man = user(phone.substring(0, 9) + "99", name + "男", "男");
		App.buy(man, 3);
		for (int i = 0; i < dates; i++) {
			// Each loop pass is a separate appointment from the man to her, so dates 0 makes none
			// and she is then expected to hold 0 silver.
			App.post(StringConstant.Url1 + "insertApoint", "sid", man, "type", "吃饭", "gid", id, "sex", "男");
		}
		// Every pending appointment listed for her is accepted, one request per returned row.
		for (JsonElement row : json(App.post(StringConstant.Url1 + "getMyOtherApoint", "sid", id)).getAsJsonArray("appointInfo")) {
			App.post(StringConstant.Url1 + "acceptMyOtherApoint", "id", row.getAsJsonObject().get("id").getAsString(), "sid", id);
		}
		// Pins the credit per accepted date: 4 dates give 136 silver and 7 give 238, which the
		// finance tests then spend.
		assertEquals(34 * dates, fund(id)[1]);
		return id;
	}

	/** Logs in, opens the person page, waits for its funds (GetMyFund) and taps a row (finance, level...). */
	private static void person(String phone, int silver, int row) {
		App.locationOff();
		App.click(App.login(phone, "secret9"), R.id.footer_fifth_rl);
		// The row is tapped only after the page shows silver equal to the given count, so the
		// funds reply has been applied first.
		App.until(() -> App.text(PersonFragment.instance.getView(), R.id.fragment_personal_silver_tv).equals(String.valueOf(silver)));
		// PersonFragment.instance is a static field, so this taps the row on the person page
		// opened last.
		PersonFragment.instance.getView().findViewById(row).performClick();
	}

	/** Confirms the DeleteDialogFragment the screen shows last. */
	private static void confirm(FragmentActivity a, String tag) {
		// Idles first so the dialog fragment shown by the previous action is added before the tag
		// lookup; a tag that is not shown gives null, and the call on it fails the test.
		App.idle(100);
		DeleteDialogFragment d = (DeleteDialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
		d.getDialog().findViewById(R.id.dialog_delete_yes).performClick();
		// Idles again so the work started by the yes button runs before the caller asserts.
		App.idle(100);
	}

	/** Enters the SMS code the server sent to phone (or a wrong one) and taps OK. */
	private static void sms(SmsVerifyActivity v, String phone, boolean right) {
		// Waits until the server has recorded a code for that phone.
		String code = App.until(() -> App.server.lastSmsCode(phone));
		// A wrong code is 0000, or 1111 when the real code is 0000, so it always differs from the
		// real one.
		App.type(v, R.id.activity_sms_verify_et, right ? code : code.equals("0000") ? "1111" : "0000");
		App.click(v, R.id.activity_sms_verify_ok_btn);
	}

	private static void setPaid(Class<?> sdk, boolean paid) throws Exception {
		// Reaches the static boolean named paid by reflection; the null target works only because
		// the field is static, and a missing field throws NoSuchFieldException.
		Field f = sdk.getDeclaredField("paid");
		f.setAccessible(true);
		f.setBoolean(null, paid);
	}

	@Test
	public void shopListsLeadToPayment() {
		user("13900090101", "九号商店", "男");
		App.locationOff(); // logs in as App.login does, keeping the main screen's controller
		LoginActivity login = App.start(LoginActivity.class);
		App.type(login, R.id.login_edit_user, "13900090101");
		App.type(login, R.id.login_edit_pwd, "secret9");
		App.click(login, R.id.login_button);
		// The login screen starts the main screen by intent; building that intent into a
		// controller lets the test drive the main screen's lifecycle itself.
		Intent main = App.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, main).setup();
		MainActivity m = c.get();
		// Threads alive before the shop opens, so the timer the shop page starts can be told apart
		// from older ones.
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		App.click(m, R.id.footer_forth_rl);
		MyListView list1 = m.findViewById(R.id.store_goods_lv), list2 = m.findViewById(R.id.store_goods2_lv);
		// Both lists must finish loading: 3 rows in the first and 4 in the second.
		App.until(() -> list1.getAdapter().getCount() == 3 && list2.getAdapter().getCount() == 4);
		String shown = App.texts(m.findViewById(R.id.store_sv));
		assertTrue(shown, shown.contains("500金币 8折 40元") && shown.contains("白金卡 600金币"));
		App.until(() -> App.text(m, R.id.store_msg_text).equals("新用户首次充值享9折优惠"));
		// Optional.get throws if no new thread named Timer- appeared, so this also asserts that
		// the page started one.
		Thread timer = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-") && !before.contains(t)).findFirst().get();

		// Row 1 of the first list goes straight to the pay choice with TYPE 0.
		list1.performItemClick(list1.getAdapter().getView(1, null, list1), 1, 1);
		PayTypeAptActivity pay = App.next(PayTypeAptActivity.class);
		assertEquals(0, pay.getIntent().getIntExtra("TYPE", -1));
		// Row 2 of the second list opens its goods page first; buying there reaches the pay choice
		// with TYPE 1.
		list2.performItemClick(list2.getAdapter().getView(2, null, list2), 2, 2);
		GoodsActivity goods = App.next(GoodsActivity.class);
		assertEquals("黑金卡会员：可邀请高级及以下会员", App.text(goods, R.id.activity_goods_show_desc_tv));
		App.click(goods, R.id.activity_goods_show_buy_btn);
		pay = App.next(PayTypeAptActivity.class);
		assertEquals(1, pay.getIntent().getIntExtra("TYPE", -1));
		c.pause().stop().destroy(); // the status line's timer stops with the page
		// The timer thread ending proves that destroying the page stops it.
		App.until(() -> !timer.isAlive());
	}

	/** From the shop page: row pos of list 1, or of list 2 and 购买 on its goods page; then the pay choice. */
	private static <T extends Activity> T payScreen(MainActivity m, int listId, int pos, int choice, Class<T> cls) {
		MyListView list = m.findViewById(listId);
		// Waits until row pos exists, so pos must be below the number of goods the server lists.
		App.until(() -> list.getAdapter().getCount() > pos);
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		// Only the second list passes through the goods page and its buy button.
		if (listId == R.id.store_goods2_lv) App.click(App.next(GoodsActivity.class), R.id.activity_goods_show_buy_btn);
		// choice is the view id of a pay option; the screen that option opens must be of class
		// cls.
		App.click(App.next(PayTypeAptActivity.class), choice);
		return App.next(cls);
	}

	private static MainActivity shop(String phone) {
		// Logs in and taps the fourth footer tab, which holds the shop page with both goods lists.
		App.locationOff();
		MainActivity m = App.login(phone, "secret9");
		App.click(m, R.id.footer_forth_rl);
		return m;
	}

	@Test
	public void unpaidCreditsNothing() {
		String id = user("13900090201", "九号未付", "男");
		MainActivity m = shop("13900090201");
		// Row 2 of the first list is the 1000-gold item, as the payment screen's text then shows.
		WXPayActivity wx = payScreen(m, R.id.store_goods_lv, 2, R.id.activity_pay_type_unionpay_choice_layout, WXPayActivity.class);
		App.click(wx, R.id.pay_order_pay_btn);
		// With the paid flag left false, the pay button ends in the not-paid message.
		App.until(() -> App.text(wx, R.id.pay_order_result_tv).equals("支付未成功，商品未到账"));
		assertTrue(App.texts(wx.getWindow().getDecorView()).contains("1000金币"));
		PayDemoActivity ali = payScreen(m, R.id.store_goods2_lv, 0, R.id.activity_pay_type_alipay_choice_layout, PayDemoActivity.class);
		App.click(ali, R.id.pay_order_pay_btn);
		// The second attempt gets half a second and must still show the not-paid message
		// afterwards.
		App.idle(500);
		assertEquals("支付未成功，商品未到账", App.text(ali, R.id.pay_order_result_tv));
		// Neither attempt credits anything: no gold at the server, idcard still 0 in preferences
		// and no consumption record.
		assertEquals(0, fund(id)[0]);
		assertEquals(0, PreferencesUtil.getIntValue("idcard"));
		// success_no_more is the status this test expects for a user without records.
		assertEquals("success_no_more", json(App.post(StringConstant.Url2 + "GetMyConsume", "id", id)).get("statusCode").getAsString());
	}

	@Test
	public void paidPurchaseIsRecorded() throws Exception {
		String id = user("13900090301", "九号已付", "男");
		MainActivity m = shop("13900090301");
		// Resetting in finally keeps a failing assertion here from leaving later tests paid.
		try {
			setPaid(WXAPIFactory.class, true);
			setPaid(PayTask.class, true);
			// Row 1 of the first list credits 500 gold once paid.
			WXPayActivity wx = payScreen(m, R.id.store_goods_lv, 1, R.id.activity_pay_type_unionpay_choice_layout, WXPayActivity.class);
			App.click(wx, R.id.pay_order_pay_btn);
			App.until(() -> App.text(wx, R.id.pay_order_result_tv).equals("支付成功，商品已到账"));
			assertEquals(500, fund(id)[0]);
			// Row 1 of the second list is an identity card, bought through its goods page.
			PayDemoActivity ali = payScreen(m, R.id.store_goods2_lv, 1, R.id.activity_pay_type_alipay_choice_layout, PayDemoActivity.class);
			App.click(ali, R.id.pay_order_pay_btn);
			App.until(() -> App.text(ali, R.id.pay_order_result_tv).equals("支付成功，商品已到账"));
		} finally {
			setPaid(WXAPIFactory.class, false);
			setPaid(PayTask.class, false);
		}
		// Gold is still 500 after the card purchase, so the card added no gold; preferences then
		// hold idcard 2 and wealth 640.
		assertEquals(500, fund(id)[0]);
		assertEquals(2, PreferencesUtil.getIntValue("idcard"));
		assertEquals(640, PreferencesUtil.getIntValue("wealth"));
		String records = App.post(StringConstant.Url2 + "GetMyConsume", "id", id);
		// Each purchase is recorded under its own record name.
		assertTrue(records, records.contains("购买金币") && records.contains("购买身份卡"));
	}

	@Test
	public void financeShowsFundsAndOpensItsScreens() {
		// One accepted date gives her 34 silver and no gold.
		woman("13900090401", "九号财务", 1);
		person("13900090401", 34, R.id.fragment_personal_finance_layout);
		FinanceActivity f = App.next(FinanceActivity.class);
		assertEquals("0", App.text(f, R.id.finance_gold_detail_tv));
		assertEquals("34", App.text(f, R.id.finance_silver_detail_tv));
		App.click(f, R.id.finance_silver_rl);
		// The cash-out screen receives her silver balance of 34.
		assertEquals(34, App.next(GetCashActivity.class).silverNum);
		// The finance screen stays open, so each of its rows can be tapped in turn to open its own
		// screen.
		App.click(f, R.id.finance_convert_rl);
		App.next(ConvertDefineActivity.class);
		App.click(f, R.id.finance_record_rl);
		App.next(ConsumeDetailActivity.class);
	}

	/** Fills the cash-out form and taps OK. */
	private static void cash(GetCashActivity c, String count) {
		// Only the amount varies; the name and card number are fixed test values.
		App.type(c, R.id.get_cash_count_edit, count);
		App.type(c, R.id.get_cash_name_edit, "张三");
		App.type(c, R.id.get_cash_cardnumner_edit, "6222000011112222");
		App.click(c, R.id.get_cash_ok_button);
	}

	@Test
	public void cashOutTakesSilverOnceAMinute() {
		// Four dates give 136 silver.
		String id = woman("13900090501", "九号提现", 4);
		person("13900090501", 136, R.id.fragment_personal_finance_layout);
		FinanceActivity f = App.next(FinanceActivity.class);
		App.click(f, R.id.finance_silver_rl);
		GetCashActivity c = App.next(GetCashActivity.class);
		// Amounts are tried in order: 99 is under the 100 minimum, 99999999999 and 137 exceed the
		// 136 balance, and 100 passes.
		cash(c, "99");
		assertEquals("提现金额须大于100", App.toast());
		cash(c, "99999999999");
		assertEquals("您银币余额不够，无法提现！", App.toast());
		cash(c, "137");
		assertEquals("您银币余额不够，无法提现！", App.toast());
		cash(c, "100");
		// A valid amount first needs the confirm dialog and then the SMS code.
		confirm(c, "confirmDialog");
		SmsVerifyActivity v = App.next(SmsVerifyActivity.class);
		sms(v, "13900090501", true);
		App.until(() -> v.isFinishing());
		assertEquals("提现成功", App.toast());
		assertTrue(c.isFinishing());
		// 136 minus 100 leaves 36 silver at the server.
		assertEquals(36, fund(id)[1]);
		// Resuming the finance screen by hand makes it show the new balance of 36.
		new Instrumentation().callActivityOnResume(f);
		assertEquals("36", App.text(f, R.id.finance_silver_detail_tv));
		String records = App.post(StringConstant.Url2 + "GetMyConsume", "id", id);
		assertTrue(records, records.contains("提现"));

		// once a minute
		App.click(f, R.id.finance_silver_rl);
		GetCashActivity again = App.next(GetCashActivity.class);
		// Within the minute the too-frequent message is shown even though 36 silver no longer
		// covers 100, so the frequency check comes before the balance check.
		cash(again, "100");
		assertEquals("您提现操作太频繁，请1分钟后再试！", App.toast());
	}

	@Test
	public void silverConvertsToGoldAfterTheSmsCode() {
		// Seven dates give 238 silver.
		String id = woman("13900090601", "九号兑换", 7);
		person("13900090601", 238, R.id.fragment_personal_finance_layout);
		App.click(App.next(FinanceActivity.class), R.id.finance_convert_rl);
		ConvertDefineActivity c = App.next(ConvertDefineActivity.class);
		// Waits for the rate text to load before typing.
		App.until(() -> App.text(c, R.id.activity_convert_silver_percent_content2_tv).equals("10金币"));
		// 199 is refused as too small and 200 is accepted; 99999999999 and 239 exceed the 238
		// balance.
		App.type(c, R.id.activity_convert_silver_edit, "199");
		App.click(c, R.id.activity_convert_silver_btn);
		assertEquals("请输入大于200的银币数额", App.toast());
		App.type(c, R.id.activity_convert_silver_edit, "99999999999");
		App.click(c, R.id.activity_convert_silver_btn);
		assertEquals("您的银币余额不足，无法兑换！", App.toast());
		App.type(c, R.id.activity_convert_silver_edit, "239");
		App.click(c, R.id.activity_convert_silver_btn);
		assertEquals("您的银币余额不足，无法兑换！", App.toast());
		App.type(c, R.id.activity_convert_silver_edit, "200");
		App.click(c, R.id.activity_convert_silver_btn);
		confirm(c, "confirmDialog");
		SmsVerifyActivity v = App.next(SmsVerifyActivity.class);

		// A wrong code keeps the SMS screen open and moves no coins, neither at the server nor in
		// preferences.
		sms(v, "13900090601", false);
		App.until(() -> "验证码错误".equals(App.toast()));
		assertFalse(v.isFinishing());
		assertEquals(0, fund(id)[0]);
		assertEquals(238, fund(id)[1]);
		assertEquals(238, PreferencesUtil.getIntValue("silver"));

		// The same screen then accepts the right code.
		sms(v, "13900090601", true);
		App.until(() -> v.isFinishing());
		assertEquals("兑换成功", App.toast());
		assertTrue(c.isFinishing());
		// 200 silver became 20 gold, and 238 minus 200 leaves 38 silver; preferences match the
		// server.
		assertEquals(20, fund(id)[0]);
		assertEquals(38, fund(id)[1]);
		assertEquals(20, PreferencesUtil.getIntValue("gold"));
		assertEquals(38, PreferencesUtil.getIntValue("silver"));
		String records = App.post(StringConstant.Url2 + "GetMyConsume", "id", id);
		assertTrue(records, records.contains("兑换金币"));
	}

	@Test
	public void convertSilverPickAndButtons() {
		App.locationOff();
		// A bare activity launches the screen with 3000 silver and 100 gold.
		ConvertSilverActivity.actionTo(App.start(Activity.class), "3000", "100");
		ConvertSilverActivity a = App.next(ConvertSilverActivity.class);
		assertTrue(App.text(a, R.id.convert_silver_content_tv).contains("3000"));
		App.click(a, R.id.convert_silver_press_change_tv);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(R.id.dialog_register_listview);
		// Row 2 of the amount dialog is the 3000-silver choice, stored in the static silverCount.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		App.idle(100);
		assertEquals("3000银币", ConvertSilverActivity.silverCount);
		assertEquals("需要消耗您5400金币", App.text(a, R.id.convert_silver_gold_content_tv));
		// The define button opens the conversion screen and finishes this one.
		App.click(a, R.id.convert_silver_define_button);
		App.next(ConvertDefineActivity.class);
		assertTrue(a.isFinishing());
		// A fresh screen is opened to check that the OK button finishes it.
		ConvertSilverActivity.actionTo(a, "3000", "100");
		ConvertSilverActivity b = App.next(ConvertSilverActivity.class);
		App.click(b, R.id.convert_silver_ok_button);
		assertTrue(b.isFinishing());
	}

	@Test
	public void consumptionRecordsShowAndDelete() {
		woman("13900090901", "九号明细", 1); // her man bought 1000 gold and paid 39 for the date
		// This is her paired man's phone, so the records read are his; he holds no silver.
		person("13900090999", 0, R.id.fragment_personal_finance_layout);
		App.click(App.next(FinanceActivity.class), R.id.finance_record_rl);
		ConsumeDetailActivity d = App.next(ConsumeDetailActivity.class);
		ListView lv = d.findViewById(R.id.consume_detail_lv);
		// Two records: the date is row 0 and the gold purchase is row 1.
		App.until(() -> lv.getAdapter().getCount() == 2);
		View date = lv.getAdapter().getView(0, null, lv), bought = lv.getAdapter().getView(1, null, lv);
		assertEquals("约会消费 -39金币", row(date));
		assertEquals("购买金币 +1000金币", row(bought));
		// Each record type shows its own icon resource.
		assertEquals(R.drawable.new_date_casual, shadowOf(((ImageView) date.findViewById(R.id.consume_iv)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.store_15, shadowOf(((ImageView) bought.findViewById(R.id.consume_iv)).getDrawable()).getCreatedFromResId());

		// Second route to the same list: the settings screen's account info button.
		PersonFragment.instance.getView().findViewById(R.id.title_normal_right_iv).performClick();
		App.click(App.next(SettingActivity.class), R.id.activity_user_setting_accountinfo_btn);
		ConsumeDetailActivity d2 = App.next(ConsumeDetailActivity.class);
		ListView lv2 = d2.findViewById(R.id.consume_detail_lv);
		App.until(() -> lv2.getAdapter().getCount() == 2);
		// Long-pressing a row asks for deletion through the dialog tagged deleteDialog.
		lv2.getOnItemLongClickListener().onItemLongClick(lv2, lv2.getAdapter().getView(0, null, lv2), 0, 0);
		confirm(d2, "deleteDialog");
		App.until(() -> lv2.getAdapter().getCount() == 1);
		assertEquals("购买金币", App.text(lv2.getAdapter().getView(0, null, lv2), R.id.consume_name));
		// The stored id is his, so the server's list confirms that the date record was removed and
		// the purchase kept.
		String left = App.post(StringConstant.Url2 + "GetMyConsume", "id", String.valueOf(PreferencesUtil.getIntValue("id")));
		assertTrue(left, left.contains("购买金币") && !left.contains("约会消费"));
	}

	/** A consumption record row: source, sign and count. */
	private static String row(View v) {
		// Symbol and count are joined without a space, e.g. - and 39金币 give -39金币.
		return App.text(v, R.id.consume_name) + " " + App.text(v, R.id.consume_symbol) + App.text(v, R.id.consume_count);
	}
}
