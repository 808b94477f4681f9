// Part of the backend stand-in (see Server): notices, friends, chat, feedback, announcements and achievements.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import server.Server.Chat;
import server.Server.Friend;
import server.Server.Msg;
import server.Server.User;

import java.util.*;
import java.util.stream.Collectors;

class Social {

	static void register(Server s) {
		s.userMethods.put("GetMessage", p -> {
			User u = s.user(p, "uid");
			if (u == null) return Server.fail("failure", "用户不存在");
			List<Msg> all = new ArrayList<>();
			for (Msg m : s.msgs) if (m.uid == u.id) all.add(0, m);
			List<Msg> rows = Server.page(all, Server.num(p, "page"));
			if (rows == null) return Server.num(p, "page") <= 1 ? Server.fail("failure", "暂无通知") : Server.fail("success_no_data", "没有数据了");
			return Server.ok("statusCode", Server.pageStatus(rows), "messageInfo", rows.stream().map(m -> {
				User o = s.users.get(m.sid);
				return Server.obj("id", m.id, "sid", m.sid, "gid", m.uid, "content", m.content, "sname", o == null ? "系统消息" : o.name,
						"headpath", o == null ? "" : s.url(o.face), "type", m.type, "date", m.date);
			}).collect(Collectors.toList()));
		});
		s.userMethods.put("DelMessage", p -> {
			User u = s.user(p, "uid");
			if (u == null) return Server.fail("failure", "用户不存在");
			if (Server.str(p, "type").equals("all")) s.msgs.removeIf(m -> m.uid == u.id);
			else if (!s.msgs.removeIf(m -> m.uid == u.id && m.id == Server.num(p, "id"))) return Server.fail("failure", "通知不存在");
			return Server.ok();
		});
		s.userMethods.put("getMyFriend", p -> friends(s, s.user(p, "sid")));
		s.userMethods.put("delMyFriend", p -> {
			User u = s.user(p, "sid");
			if (u == null) return Server.fail("failure", "用户不存在");
			for (Friend f : s.friends) if (f.id == Server.num(p, "id") && (f.sid == u.id || f.gid == u.id)) f.hidden.add(u.id);
			return friends(s, u);
		});
		s.userMethods.put("getChatMessage", p -> {
			User u = s.user(p, "sid"), g = counterpart(s, u, p);
			if (u == null || g == null) return Server.fail("failure", "用户不存在");
			List<Chat> all = new ArrayList<>();
			for (Chat c : s.chats) if (c.sid == u.id && c.gid == g.id || c.sid == g.id && c.gid == u.id) all.add(0, c);
			List<Chat> rows = Server.page(all, Server.num(p, "page"));
			if (rows == null) return Server.fail("success_no_data", "没有更多消息了");
			List<Map<String, Object>> items = rows.stream().map(c -> chat(s, c)).collect(Collectors.toList());
			Collections.reverse(items); // each page reads oldest to newest; page 1 is the newest block
			return Server.ok("statusCode", Server.pageStatus(rows), "chatInfo", items);
		});
		s.userMethods.put("insertChatMessage", p -> {
			User u = s.user(p, "sid"), g = counterpart(s, u, p);
			String content = Server.str(p, "content");
			if (u == null || g == null || g == u || content.isEmpty()) return Server.fail("failure", "发送失败");
			Chat c = new Chat();
			c.id = s.id(); c.sid = u.id; c.gid = g.id; c.content = content; c.date = Server.now();
			s.chats.add(c);
			s.befriend(u.id, g.id);
			s.push(g.id, Server.obj("statusCode", "success", "action", "CHAT_MESSAGE", "name", u.name, "chat", chat(s, c)));
			return Server.ok("number", String.valueOf(c.id));
		});
		s.appMethods.put("insertFeedback", p -> {
			User u = s.user(p, "sid");
			String content = Server.str(p, "content");
			if (u == null || content.isEmpty()) return Server.fail("failure", "提交失败");
			s.record("feedback", u.id, Server.str(p, "type") + " " + Server.str(p, "bid") + " " + Server.str(p, "reason") + " " + content);
			return Server.ok();
		});
		s.appMethods.put("GetNotice", p -> Server.ok("notice", s.data.getAsJsonArray("notices")));
		s.appMethods.put("GetInstruct", p -> Server.ok("notice", s.data.getAsJsonArray("instructions")));
		s.appMethods.put("GetNoticeNew", p -> {
			JsonArray all = s.data.getAsJsonArray("notices");
			if (all.size() == 0) return Server.fail("failure", "暂无公告");
			JsonElement n = all.get(0);
			return Server.ok("title", n.getAsJsonObject().get("title").getAsString(), "content", n.getAsJsonObject().get("content").getAsString());
		});
		s.appMethods.put("GetAchieve", p -> achieves(s, s.user(p, "sid")));
		s.appMethods.put("DelAchieve", p -> {
			User u = s.user(p, "sid");
			if (u == null || !s.achieves.removeIf(a -> a.id == Server.num(p, "id") && a.sid == u.id)) return Server.fail("failure", "删除失败");
			return achieves(s, u);
		});
	}

	/** The chat partner: gid, or for gid 0 the customer service (user 2 for men, 1 for women, as FriendActivity names them). */
	static User counterpart(Server s, User u, Map<String, String> p) {
		if (u == null) return null;
		int gid = Server.num(p, "gid");
		return s.users.get(gid != 0 ? gid : u.man() ? 2 : 1);
	}

	static Map<String, Object> chat(Server s, Chat c) {
		return Server.obj("id", c.id, "sid", c.sid, "gid", c.gid, "content", c.content, "date", c.date,
				"face", s.url(s.users.get(c.sid).face), "isSuccess", "是");
	}

	/** A user's friends; the customer service has its own row on the screen, so it is left out for others. */
	static Map<String, Object> friends(Server s, User u) {
		if (u == null) return Server.fail("failure", "用户不存在");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Friend f : s.friends) {
			int other = f.sid == u.id ? f.gid : f.gid == u.id ? f.sid : -1;
			if (other < 0 || f.hidden.contains(u.id) || (other <= 2 && u.id > 2)) continue;
			User o = s.users.get(other);
			rows.add(Server.obj("id", f.id, "sid", f.sid, "gid", f.gid, "date", f.date, "face", s.url(o.face), "black", "", "name", o.name));
		}
		return Server.ok("friendInfo", rows);
	}

	static Map<String, Object> achieves(Server s, User u) {
		if (u == null) return Server.fail("failure", "用户不存在");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Server.Achieve a : s.achieves)
			if (a.sid == u.id) rows.add(0, Server.obj("id", a.id, "sid", a.sid, "referid", a.referid, "count", a.count,
					"refername", a.refername, "date", a.date, "type", a.type));
		if (rows.isEmpty()) return Server.fail("success_no_more", "暂无业绩");
		return Server.ok("achieve", rows);
	}
}
