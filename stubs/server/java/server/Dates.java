// Part of the backend stand-in (see Server): appointments (publish, invite, apply, accept, refuse, cancel, delete) and paid phone numbers.
package server;

import server.Server.Apt;
import server.Server.Join;
import server.Server.User;

import java.util.*;

/**
 * An appointment (Apt) is published open (gid 0) or as an invitation to one user (gid). Each invitation or
 * application is a Join between two users; getMyOtherApoint lists a user's Joins. The man pays
 * Server.price(the woman's charm) in gold: when he invites or applies, else when he accepts. A refusal or
 * cancellation gives his gold back; on acceptance the woman gets the price less 5 in silver.
 */
class Dates {

	static void register(Server s) {
		s.userMethods.put("insertApoint", p -> {
			User u = s.user(p, "sid");
			if (u == null) return Server.fail("failure", "用户不存在");
			String type = Server.str(p, "type");
			if (type.isEmpty()) return Server.fail("failure", "请选择约会类型");
			Apt a = new Apt();
			a.sid = u.id; a.type = type; a.gift = Server.str(p, "gift"); a.money = Server.str(p, "money");
			a.date = Server.now(); a.province = u.address; a.city = u.city;
			User g = s.user(p, "gid");
			if (Server.num(p, "gid") != 0) {
				if (g == null || g.sex.equals(u.sex)) return Server.fail("failure", "无法邀请该用户");
				if (Server.tier(u) < Server.tier(g)) return Server.fail("failure_level", "您的等级无法邀请高级用户");
				Join j = join(s, a, u, g, "invite");
				if (j == null) return Server.fail("failure_money", "您的金币余额不足");
				a.id = s.id(); a.gid = g.id; j.apt = a.id;
				s.apts.add(a);
				s.joins.add(j);
				notify(s, j, g, "邀请约会");
			} else {
				a.id = s.id();
				s.apts.add(a);
			}
			return Server.ok("number", String.valueOf(a.id));
		});
		s.userMethods.put("activeMyOtherApoint", p -> {
			User u = s.user(p, "sid");
			Apt a = apt(s, Server.num(p, "id"));
			if (u == null || a == null || a.deleted || a.gid != 0) return Server.fail("failure", "约会不存在");
			User owner = s.users.get(a.sid);
			if (owner.sex.equals(u.sex)) return Server.fail("failure", "无法报名该约会");
			for (Join j : s.joins)
				if (j.apt == a.id && j.from == u.id && !j.state.equals("refused") && !j.state.equals("cancelled"))
					return Server.fail("failure", "您已报名该约会");
			if (Server.tier(u) < Server.tier(owner)) return Server.fail("failure_level", "您的等级无法应邀高级用户");
			Join j = join(s, a, u, owner, "apply");
			if (j == null) return Server.fail("failure_money", "您的金币余额不足");
			s.joins.add(j);
			notify(s, j, owner, "应邀约会");
			return Server.ok();
		});
		s.userMethods.put("getMyOtherApoint", p -> rows(s, s.user(p, "sid")));
		s.userMethods.put("delMyOtherApoint", p -> {
			User u = s.user(p, "sid");
			Join j = mine(s, p, u);
			if (j == null) return Server.fail("failure", "约会不存在");
			j.hidden.add(u.id);
			return rows(s, u);
		});
		s.userMethods.put("cancelMyOtherApoint", p -> {
			User u = s.user(p, "sid");
			Join j = mine(s, p, u);
			if (j == null || j.from != u.id || !j.state.equals("pending")) return Server.fail("failure", "无法取消该约会");
			close(s, j, "cancelled");
			notify(s, j, s.users.get(j.to), "取消约会");
			return rows(s, u);
		});
		s.userMethods.put("refuseMyOtherApoint", p -> {
			User u = s.user(p, "sid");
			Join j = mine(s, p, u);
			if (j == null || j.to != u.id || !j.state.equals("pending")) return Server.fail("failure", "无法拒绝该约会");
			close(s, j, "refused");
			notify(s, j, s.users.get(j.from), "拒绝约会");
			return rows(s, u);
		});
		s.userMethods.put("acceptMyOtherApoint", p -> {
			User u = s.user(p, "sid");
			Join j = mine(s, p, u);
			if (j == null || j.to != u.id || !j.state.equals("pending")) return Server.fail("failure", "无法接受该约会");
			User man = man(s, j);
			if (!j.paid) {
				if (man.gold < j.price) return Server.fail("failure_money", "男方金币余额不足");
				man.gold -= j.price;
				s.consume(man, j.price, "金币", "约会消费");
				j.paid = true;
			}
			User woman = s.users.get(man.id == j.from ? j.to : j.from);
			woman.silver += j.price - 5;
			j.state = "accepted";
			s.befriend(j.from, j.to);
			notify(s, j, s.users.get(j.from), "接受约会");
			return rows(s, u);
		});
		s.userMethods.put("getMyApoint", p -> {
			User u = s.user(p, "sid");
			if (u == null) return Server.fail("failure", "用户不存在");
			return published(s, u);
		});
		s.userMethods.put("delMyApoint", p -> {
			User u = s.user(p, "sid");
			Apt a = apt(s, Server.num(p, "id"));
			if (u == null || a == null || a.deleted || a.sid != u.id) return Server.fail("failure", "约会不存在");
			a.deleted = true;
			for (Join j : s.joins)
				if (j.apt == a.id && j.state.equals("pending")) {
					close(s, j, "cancelled");
					notify(s, j, s.users.get(j.from), "取消约会");
				}
			return published(s, u);
		});
		s.appMethods.put("islookPhone", p -> {
			User u = s.user(p, "sid"), g = s.user(p, "gid");
			if (u == null || g == null || !u.phonesBought.contains(g.id)) return Server.fail("failure", "尚未查看过对方手机号");
			return Server.ok("number", g.phone);
		});
		s.appMethods.put("lookPhone", p -> {
			User u = s.user(p, "sid"), g = s.user(p, "gid");
			if (u == null || g == null || g.isSeePhone != 1) return Server.fail("failure", "对方未公开手机号");
			if (!u.phonesBought.contains(g.id)) {
				int price = g.man() ? Server.price2(g.idcard) : Server.price(g.charm);
				if (u.gold < price) return Server.fail("failure", "您的金币余额不足");
				u.gold -= price;
				s.consume(u, price, "金币", "查看手机");
				u.phonesBought.add(g.id);
				s.message(g.id, u.id, "查看手机", "");
			}
			return Server.ok("number", g.phone);
		});
	}

	/** A new Join from u to g; the man pays now when he is the one asking. Null when he lacks the gold. */
	static Join join(Server s, Apt a, User from, User to, String kind) {
		Join j = new Join();
		j.id = s.id(); j.apt = a.id; j.from = from.id; j.to = to.id; j.kind = kind; j.date = Server.now();
		j.price = Server.price(from.man() ? to.charm : from.charm);
		if (from.man()) {
			if (from.gold < j.price) return null;
			from.gold -= j.price;
			s.consume(from, j.price, "金币", "约会消费");
			j.paid = true;
		}
		return j;
	}

	static void close(Server s, Join j, String state) {
		j.state = state;
		if (j.paid) {
			User man = man(s, j);
			man.gold += j.price;
			s.consume(man, j.price, "金币", "约会返还");
			j.paid = false;
		}
	}

	static User man(Server s, Join j) {
		User a = s.users.get(j.from);
		return a.man() ? a : s.users.get(j.to);
	}

	/** Leaves the notice for the other party and pushes the row as they now see it. */
	static void notify(Server s, Join j, User to, String type) {
		int other = to.id == j.from ? j.to : j.from;
		s.message(to.id, other, type, describe(apt(s, j.apt)));
		s.push(to.id, Server.obj("statusCode", "success", "action", "APT_MESSAGE", "date", row(s, j, to)));
	}

	static Join mine(Server s, Map<String, String> p, User u) {
		int id = Server.num(p, "id");
		if (u == null) return null;
		for (Join j : s.joins) if (j.id == id && (j.from == u.id || j.to == u.id) && !j.hidden.contains(u.id)) return j;
		return null;
	}

	static Apt apt(Server s, int id) {
		for (Apt a : s.apts) if (a.id == id) return a;
		return null;
	}

	static Map<String, Object> rows(Server s, User u) {
		if (u == null) return Server.fail("failure", "用户不存在");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (int i = s.joins.size() - 1; i >= 0; i--) {
			Join j = s.joins.get(i);
			if ((j.from == u.id || j.to == u.id) && !j.hidden.contains(u.id)) rows.add(row(s, j, u));
		}
		return Server.ok("appointInfo", rows);
	}

	/** A Join as viewer v sees it (appointInfo item): the other party, the text and v's button. */
	static Map<String, Object> row(Server s, Join j, User v) {
		Apt a = apt(s, j.apt);
		User o = s.users.get(v.id == j.from ? j.to : j.from);
		boolean mine = v.id == j.from;
		int button = j.state.equals("pending") ? (mine ? 3 : 2) : j.state.equals("accepted") ? 4 : 1;
		String text;
		if (j.state.equals("pending")) text = j.kind.equals("invite") ? (mine ? "您邀请了对方：" : "邀请您约会：") : (mine ? "您应邀了对方的约会：" : "应邀了您的约会：");
		else text = j.state.equals("accepted") ? "约会已接受：" : j.state.equals("refused") ? "约会已被拒绝：" : "约会已取消：";
		return Server.obj("id", j.id, "type", a.type, "gift", a.gift, "money", a.money, "date", j.date,
				"province", a.province, "city", a.city, "is_see_phone", o.isSeePhone, "name", o.name, "charm", o.charm,
				"idcard", o.idcard, "appContent", text + describe(a), "success", j.state, "buttonType", button,
				"phone", "", "otherId", o.id, "path", s.url(o.face));
	}

	static Map<String, Object> published(Server s, User u) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (int i = s.apts.size() - 1; i >= 0; i--) {
			Apt a = s.apts.get(i);
			if (a.sid == u.id && a.gid == 0 && !a.deleted)
				rows.add(Server.obj("id", a.id, "type", a.type, "gift", a.gift, "money", a.money, "date", a.date,
						"province", a.province, "city", a.city, "is_see_phone", u.isSeePhone, "name", u.name,
						"charm", u.charm, "idcard", u.idcard, "appContent", describe(a), "success", "", "buttonType", 0,
						"phone", "", "otherId", u.id, "path", s.url(u.face)));
		}
		if (rows.isEmpty()) return Server.fail("success_no_data", "暂无约会");
		return Server.ok("appointInfo", rows);
	}

	static String describe(Apt a) {
		return a.type + (a.gift.isEmpty() ? "" : "，礼物：" + a.gift) + (a.money.isEmpty() ? "" : "，费用：" + a.money);
	}
}
