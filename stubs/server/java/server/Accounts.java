// Part of the backend stand-in (see Server): users, login, registration, profiles and the user lists.
package server;

import server.Server.Apt;
import server.Server.User;

import java.util.*;
import java.util.stream.Collectors;

class Accounts {

	static void register(Server s) {
		s.userMethods.put("imeiGetUser", p -> {
			for (User u : s.users.values())
				if (!u.imei.isEmpty() && u.imei.equals(Server.str(p, "imei"))) {
					u.recently = System.currentTimeMillis();
					return login(s, u, "imeiExist");
				}
			return Server.ok("statusCode", "imeiNotExist", "statusCodeInfo", "该设备未注册", "userInfo", Server.obj()); // the parser reads userInfo always
		});
		s.userMethods.put("isLogin", p -> {
			User u = byPhone(s, Server.str(p, "id"));
			if (u == null || !u.pwd.equals(Server.str(p, "pwd"))) return Server.ok("statusCode", "failure", "statusCodeInfo", "手机号或密码错误", "userInfo", Server.obj());
			String imei = Server.str(p, "imei");
			if (!imei.isEmpty()) for (User o : s.users.values()) if (imei.equals(o.imei)) o.imei = "";
			u.imei = imei;
			u.recently = System.currentTimeMillis();
			return login(s, u, "success");
		});
		s.userMethods.put("resetPwd", p -> {
			User u = byPhone(s, Server.str(p, "phone"));
			if (u == null) return Server.fail("phoneNotExist", "该手机号未注册");
			if (s.smsCheck(u.phone, Server.str(p, "sms")) != null) return Server.fail("sms_error", "验证码错误");
			String pwd = Server.str(p, "pwd");
			if (pwd.length() < 6 || pwd.length() > 24) return Server.fail("failure", "密码须为6-24位");
			u.pwd = pwd;
			return Server.ok();
		});
		s.userMethods.put("registerPhone", p -> {
			String phone = Server.str(p, "phone");
			if (byPhone(s, phone) != null) return Server.fail("phoneExist", "该手机号已注册");
			if (s.smsCheck(phone, Server.str(p, "sms")) != null) return Server.fail("sms_error", "验证码错误");
			s.verifiedPhones.add(phone);
			return Server.ok();
		});
		s.userMethods.put("register", p -> {
			String phone = Server.str(p, "id"), name = Server.str(p, "name"), imei = Server.str(p, "imei");
			if (byPhone(s, phone) != null) return Server.fail("phoneExist", "该手机号已注册");
			if (byName(s, name) != null) return Server.fail("nameExist", "该昵称已被使用");
			for (User o : s.users.values()) if (!imei.isEmpty() && imei.equals(o.imei)) return Server.fail("imeiExist", "该设备已注册过账号");
			if (!s.verifiedPhones.contains(phone)) return Server.fail("failure", "请先验证手机号");
			if (name.isEmpty() || Server.str(p, "pwd").length() < 6) return Server.fail("failure", "注册信息不完整");
			User u = new User();
			u.id = s.id(); u.phone = phone; u.name = name; u.imei = imei; u.pwd = Server.str(p, "pwd");
			u.sex = Server.str(p, "sex").equals("男") ? "男" : "女";
			u.birthday = Server.str(p, "birthday"); u.height = Server.str(p, "height"); u.weight = Server.str(p, "weight");
			u.salary = Server.str(p, "salary"); u.address = Server.str(p, "address"); u.city = Server.str(p, "city");
			u.married = Server.str(p, "married"); u.education = Server.str(p, "education");
			u.system = Server.str(p, "system_version"); u.pkg = Server.str(p, "package_name");
			u.profess = u.man() ? "" : "未认证";
			u.isSeePhone = 1;
			locate(u, p);
			s.users.put(u.id, u);
			s.verifiedPhones.remove(phone);
			int refid = Server.num(p, "refid");
			for (User r : s.users.values())
				if (r != u && r.myReferid() == refid) {
					// A referral raises the referrer's charm by one and is listed among their achievements.
					u.refid = refid;
					r.charm++;
					Server.Achieve a = new Server.Achieve();
					a.id = s.id(); a.sid = r.id; a.referid = u.id; a.count = 1; a.type = 2; a.refername = u.name; a.date = Server.now();
					s.achieves.add(a);
					s.message(r.id, 0, "魅力值推广", "1");
				}
			return Server.ok("number", String.valueOf(u.id));
		});
		s.appMethods.put("postDate", p -> {
			User u = s.user(p, "id");
			if (u == null) return Server.fail("failure", "用户不存在");
			u.recently = System.currentTimeMillis();
			return Server.ok();
		});
		s.appMethods.put("submitLat", p -> {
			User u = s.user(p, "id");
			if (u == null) return Server.fail("failure", "用户不存在");
			locate(u, p);
			u.recently = System.currentTimeMillis();
			return Server.ok();
		});
		s.appMethods.put("ChangeName", p -> {
			User u = s.user(p, "sid");
			String name = Server.str(p, "name");
			if (u == null || name.isEmpty()) return Server.fail("failure", "修改失败");
			User o = byName(s, name);
			if (o != null && o != u) return Server.fail("nameExist", "该昵称已被使用");
			u.name = name;
			return Server.ok();
		});
		s.appMethods.put("ChangeData", p -> {
			User u = s.user(p, "sid");
			if (u == null) return Server.fail("failure", "用户不存在");
			String d = Server.str(p, "data");
			switch (Server.num(p, "type")) {
				case 1: u.birthday = d; break;
				case 2: u.height = d; break;
				case 3: u.weight = d; break;
				case 4: u.salary = d; break;
				case 5: u.address = d; u.city = Server.str(p, "data2"); break;
				case 6: u.education = d; break;
				case 7: u.married = d; break;
				case 11: u.hide = d; break;
				case 12: u.isSeePhone = d.equals("1") ? 1 : 0; break;
				default: return Server.fail("failure", "修改失败");
			}
			return Server.ok();
		});
		s.appMethods.put("GetBackAndHead", p -> {
			User u = s.user(p, "uid");
			if (u == null) return Server.fail("failure", "用户不存在");
			return Server.ok("head", s.url(u.face), "remark", s.url(u.back));
		});
		s.appMethods.put("GetVersion", p -> Server.ok("count", s.data.get("version").getAsInt(), "url", s.base + "/update/privalio.apk"));
		s.userMethods.put("getVistorFromName", p -> {
			User viewer = s.user(p, "sid"), u = byName(s, Server.str(p, "name"));
			if (u == null) return Server.fail("failure", "用户不存在");
			if (viewer != null && viewer != u) visit(s, viewer, u);
			return Server.ok("userInfo", Collections.singletonList(info(s, u, viewer)));
		});
		s.userMethods.put("getUser", p -> {
			User viewer = s.user(p, "id");
			if (viewer == null) return Server.fail("failure", "用户不存在");
			int age = Server.num(p, "age"), pic = Server.num(p, "ispic"), order = Server.num(p, "order");
			String province = Server.str(p, "address"), city = Server.str(p, "city");
			List<User> list = others(s, viewer).stream().filter(u -> {
				int a = digits(u.birthday);
				if (age == 1 && (a < 18 || a > 24) || age == 2 && (a < 25 || a > 29) || age == 3 && a < 30) return false;
				int album = Photos.publicPhotos(s, u).size();
				if (pic == 1 && album == 0 || pic == 2 && album > 0) return false;
				if (!province.isEmpty() && !province.equals("0") && !province.equals(u.address)) return false;
				return city.isEmpty() || city.equals("0") || city.equals(u.city);
			}).collect(Collectors.toList());
			if (order == 2) list.sort(Comparator.comparingDouble(u -> distance(viewer, u) == 0 ? Double.MAX_VALUE : distance(viewer, u)));
			else if (order == 3) list.sort(Comparator.comparingInt(u -> -(viewer.man() ? u.charm : u.wealth)));
			return users(s, viewer, list, Server.num(p, "page"), "没有搜索到符合条件的用户");
		});
		s.userMethods.put("getOnlineAndAppointUser", p -> {
			User viewer = s.user(p, "number");
			if (viewer == null) return Server.fail("failure", "用户不存在");
			long since = System.currentTimeMillis() - 30 * 60 * 1000L;
			List<User> list = others(s, viewer).stream().filter(u -> u.recently > since || openApt(s, u) != null).collect(Collectors.toList());
			return users(s, viewer, list, Server.num(p, "page"), "暂无在线或有约会的用户");
		});
	}

	static Map<String, Object> login(Server s, User u, String status) {
		Map<String, Object> r = Server.ok("userInfo", info(s, u, u));
		r.put("statusCode", status);
		if (u.man()) r.put("man", Server.obj("id", u.id, "uid", u.id, "wealth", u.wealth, "idcard", u.idcard));
		else r.put("woman", Server.obj("id", u.id, "uid", u.id, "charisma", String.valueOf(u.charm), "picture", "", "profess", u.profess, "verify", ""));
		return r;
	}

	static Map<String, Object> users(Server s, User viewer, List<User> list, int page, String none) {
		List<User> rows = Server.page(list, page);
		if (rows == null) return page <= 1 ? Server.fail("failure", none) : Server.fail("success_no_data", "没有数据了");
		return Server.ok("statusCode", Server.pageStatus(rows), "userInfo", rows.stream().map(u -> info(s, u, viewer)).collect(Collectors.toList()));
	}

	/** Users of the other sex a viewer may see in the lists, newest first: not hidden, not the customer service. */
	static List<User> others(Server s, User viewer) {
		List<User> list = new ArrayList<>();
		for (User u : s.users.values())
			if (u.id > 2 && u != viewer && !u.sex.equals(viewer.sex) && !"隐身".equals(u.hide)) list.add(0, u);
		return list;
	}

	/** A user as the parsers read it (userInfo items), seen by a viewer. */
	static Map<String, Object> info(Server s, User u, User viewer) {
		Apt apt = openApt(s, u);
		Server.Photo cover = Photos.find(s, u.coverId);
		return Server.obj("number", u.id, "id", u.phone, "name", u.name, "sex", u.sex, "birthday", u.birthday,
				"height", u.height, "weight", u.weight, "salary", u.salary, "address", u.address, "city", u.city,
				"married", u.married, "refid", u.refid, "education", u.education, "recently", recently(u.recently),
				"distance", viewer == null || viewer == u ? 0 : (int) Math.ceil(distance(viewer, u)),
				"appContent", apt == null ? "" : Dates.describe(apt), "aptId", apt == null ? 0 : apt.id,
				"gift", apt == null ? "" : apt.gift, "money", apt == null ? "" : apt.money, "type", apt == null ? "" : apt.type,
				"time", apt == null ? "" : apt.date, "face", s.url(u.face),
				"cover", cover == null ? "" : s.url(cover.file), "coverId", cover == null ? 0 : cover.id,
				"wealth", u.wealth, "idcard", u.idcard, "albumsize", Photos.publicPhotos(s, u).size(),
				"charm", String.valueOf(u.charm), "profess", u.profess, "is_see_phone", u.isSeePhone,
				"myReferid", u.myReferid(), "hide", u.hide);
	}

	static Apt openApt(Server s, User u) {
		Apt last = null;
		for (Apt a : s.apts) if (a.sid == u.id && a.gid == 0 && !a.deleted) last = a;
		return last;
	}

	static void visit(Server s, User viewer, User u) {
		for (Server.Msg m : s.msgs)
			if (m.uid == u.id && m.sid == viewer.id && m.type.equals("访问")) {
				s.msgs.remove(m);
				s.message(u.id, viewer.id, "访问", String.valueOf(Integer.parseInt(m.content) + 1));
				return;
			}
		s.message(u.id, viewer.id, "访问", "1");
	}

	static User byPhone(Server s, String phone) {
		for (User u : s.users.values()) if (u.phone.equals(phone)) return u;
		return null;
	}

	static User byName(Server s, String name) {
		for (User u : s.users.values()) if (u.name.equals(name)) return u;
		return null;
	}

	static void locate(User u, Map<String, String> p) {
		try {
			double lat = Double.parseDouble(p.get("lat")), lng = Double.parseDouble(p.get("lng"));
			if (lat != 0 || lng != 0) {
				u.lat = lat; u.lng = lng; u.located = true;
			}
		} catch (Exception ignored) {
		}
	}

	/** Metres between two located users (at least 1), or 0 when either position is unknown. */
	static double distance(User a, User b) {
		if (!a.located || !b.located) return 0;
		double r = Math.PI / 180, dLat = (b.lat - a.lat) * r, dLng = (b.lng - a.lng) * r;
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(a.lat * r) * Math.cos(b.lat * r) * Math.pow(Math.sin(dLng / 2), 2);
		return Math.max(1, 2 * 6371000 * Math.asin(Math.sqrt(h)));
	}

	static String recently(long t) {
		long min = (System.currentTimeMillis() - t) / 60000;
		return min < 1 ? "刚刚" : min < 60 ? min + "分钟前" : min < 1440 ? min / 60 + "小时前" : min / 1440 + "天前";
	}

	static int digits(String s) {
		String d = s.replaceAll("\\D", "");
		return d.isEmpty() ? 0 : Integer.parseInt(d.length() > 3 ? d.substring(0, 3) : d);
	}
}
