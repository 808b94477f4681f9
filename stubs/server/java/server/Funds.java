// Part of the backend stand-in (see Server): gold and silver, goods catalogue, orders and purchases, conversion, cash-out and consumption records.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import server.Server.Consume;
import server.Server.User;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;

class Funds {

	static void register(Server s) {
		s.appMethods.put("GetMyFund", p -> {
			User u = s.user(p, "id");
			if (u == null) return Server.fail("failure", "用户不存在");
			return Server.ok("id", u.id, "uid", u.id, "jinbi", u.gold, "yinbi", u.silver);
		});
		s.appMethods.put("GetCommodity", p -> {
			Map<String, Object> r = Server.ok();
			for (String list : new String[] {"commodity", "commodity2"}) {
				JsonArray goods = s.data.getAsJsonArray(list).deepCopy();
				for (int i = 0; i < goods.size(); i++) {
					JsonObject g = goods.get(i).getAsJsonObject();
					g.addProperty("pic", s.url(g.get("pic").getAsString()));
				}
				r.put(list, goods);
			}
			r.put("activity", s.data.getAsJsonArray("activity"));
			return r;
		});
		// The WeChat order of a good (the fields PayReq takes); the pay screen hands it to the WeChat SDK.
		s.appMethods.put("GetWXPayOrder", p -> {
			JsonObject g = good(s, p);
			if (s.user(p, "sid") == null || g == null) return Server.fail("failure", "商品不存在");
			String appid = s.data.get("wxAppId").getAsString(), partnerid = s.data.get("wxPartnerId").getAsString();
			String prepayid = "wx" + s.id(), noncestr = Long.toHexString(s.random.nextLong()), timestamp = String.valueOf(System.currentTimeMillis() / 1000);
			// The sign is an uppercase MD5 of the sorted PayReq fields alone, unlike WeChat Pay's
			// signing, which appends "&key=" and the merchant API key before hashing.
			String sign = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(("appid=" + appid + "&noncestr=" + noncestr
					+ "&package=Sign=WXPay&partnerid=" + partnerid + "&prepayid=" + prepayid + "&timestamp=" + timestamp).getBytes(StandardCharsets.UTF_8))));
			return Server.ok("appid", appid, "partnerid", partnerid, "prepayid", prepayid, "noncestr", noncestr, "timestamp", timestamp,
					"package", "Sign=WXPay", "sign", sign);
		});
		// A paid purchase (type 0: list 1, gold; type 1: list 2, a level card): credits the good, adds its price to the wealth.
		s.appMethods.put("BuyGoods", p -> {
			User u = s.user(p, "sid");
			JsonObject g = good(s, p);
			if (u == null || g == null) return Server.fail("failure", "商品不存在");
			if (g.has("gold")) {
				u.gold += g.get("gold").getAsInt();
				s.consume(u, g.get("gold").getAsInt(), "金币", "购买金币");
				for (User r : s.users.values())
					if (u.refid != 0 && r.myReferid() == u.refid) {
						// A referred user's gold purchase is listed among the referrer's achievements (shown as count * 10 gold).
						Server.Achieve a = new Server.Achieve();
						a.id = s.id(); a.sid = r.id; a.referid = u.id; a.count = g.get("gold").getAsInt() / 10; a.type = 1; a.refername = u.name; a.date = Server.now();
						s.achieves.add(a);
					}
			} else {
				u.idcard = Math.max(u.idcard, g.get("idcard").getAsInt());
				s.consume(u, 1, g.get("name").getAsString(), "购买身份卡");
			}
			u.wealth += g.get("price").getAsInt();
			return Server.ok("idcard", u.idcard, "wealth", u.wealth);
		});
		s.appMethods.put("GetConvertPercent", p -> Server.ok("number", String.valueOf(rate(s))));
		s.appMethods.put("ConvertGold", p -> {
			User u = s.user(p, "sid");
			int count = Server.num(p, "count");
			if (u == null) return Server.fail("failure", "用户不存在");
			if (s.smsCheck(u.phone, Server.str(p, "sms")) != null) return Server.fail("sms_error", "验证码错误");
			if (count <= 0 || count > u.silver) return Server.fail("failure", "银币余额不足");
			int gold = count * rate(s) / 100;
			u.silver -= count;
			u.gold += gold;
			s.consume(u, gold, "金币", "兑换金币");
			return Server.ok();
		});
		s.appMethods.put("GetCash", p -> {
			User u = s.user(p, "sid");
			int count = Server.num(p, "count");
			if (u == null) return Server.fail("failure", "用户不存在");
			if (s.smsCheck(u.phone, Server.str(p, "sms")) != null) return Server.fail("sms_error", "验证码错误");
			if (Server.str(p, "name").isEmpty() || Server.str(p, "card").isEmpty()) return Server.fail("failure", "请填写收款人和账号");
			if (count <= 0 || count > u.silver) return Server.fail("failure", "银币余额不足");
			u.silver -= count;
			s.consume(u, count, "银币", "提现");
			s.record("cash", u.id, count + " " + Server.str(p, "name") + " " + Server.str(p, "card"));
			return Server.ok();
		});
		s.appMethods.put("GetMyConsume", p -> consumes(s, s.user(p, "id")));
		s.appMethods.put("delMyConsume", p -> {
			User u = s.user(p, "uid");
			if (u == null || !s.consumes.removeIf(c -> c.id == Server.num(p, "id") && c.uid == u.id)) return Server.fail("failure", "删除失败");
			return consumes(s, u);
		});
	}

	/** Gold for 100 silver. */
	static int rate(Server s) { return s.data.get("silverToGoldRate").getAsInt(); }

	/** The good gid of list 1 (type 0) or list 2 (type 1) of the catalogue. */
	static JsonObject good(Server s, Map<String, String> p) {
		for (JsonElement e : s.data.getAsJsonArray(Server.num(p, "type") == 1 ? "commodity2" : "commodity"))
			if (e.getAsJsonObject().get("id").getAsInt() == Server.num(p, "gid")) return e.getAsJsonObject();
		return null;
	}

	static Map<String, Object> consumes(Server s, User u) {
		if (u == null) return Server.fail("failure", "用户不存在");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Consume c : s.consumes)
			if (c.uid == u.id) rows.add(0, Server.obj("id", c.id, "uid", c.uid, "count", c.count, "type", c.type,
					"date", c.date, "source", c.source, "verify", c.verify));
		if (rows.isEmpty()) return Server.fail("success_no_more", "暂无记录");
		return Server.ok("consume", rows);
	}
}
