// Part of the backend stand-in (see Server): gold and silver, goods catalogue, conversion, cash-out and consumption records.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import server.Server.Consume;
import server.Server.User;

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
