// Part of the backend stand-in (see Server): uploads, albums, head/background/cover and profession verification.
package server;

import server.Server.Photo;
import server.Server.User;

import java.util.*;
import java.util.stream.Collectors;

class Photos {

	static final String[] PROFESSIONS = {"学生", "模特", "白领"};
	/** A new photo stays "未审核" this long, then the stand-in, its own moderator, passes it. */
	static final long REVIEW_MS = 2000;

	static void register(Server s) {
		s.appMethods.put("GetMyPic", p -> {
			User u = s.user(p, "id");
			if (u == null) return Server.fail("failure", "用户不存在");
			if (!Server.str(p, "type").equals("small")) {
				// The model-verification form (website, person, type) posts to the same method.
				if (u.man()) return Server.fail("failure_level", "仅女士可申请认证");
				s.record("model", u.id, p.toString());
				return Server.ok();
			}
			return Server.ok("a1", items(s, album(s, u, 1)), "a2", items(s, album(s, u, 2)));
		});
		s.appMethods.put("GetMyAllPic", p -> list(s, s.user(p, "id"), false));
		s.appMethods.put("GetHerAllPic", p -> list(s, s.user(p, "id"), true));
		s.appMethods.put("setMyCover", p -> set(s, p, (u, ph) -> u.coverId = ph.id));
		s.appMethods.put("setMyFace", p -> set(s, p, (u, ph) -> u.face = ph.file));
		s.appMethods.put("setMyRemark", p -> set(s, p, (u, ph) -> u.back = ph.file));
		s.appMethods.put("deleteMyPic", p -> {
			Photo ph = find(s, Server.num(p, "id"));
			if (ph == null) return Server.fail("failure", "图片不存在");
			User u = s.users.get(ph.uid);
			if (u.coverId == ph.id) u.coverId = 0;
			if (ph.file.equals(u.face)) u.face = "";
			if (ph.file.equals(u.back)) u.back = "";
			s.photos.remove(ph);
			s.files.remove(ph.file);
			return Server.ok();
		});
	}

	/**
	 * POST /upload (multipart parts file, uid, type, kind). kind "album": type 1 public / 2 private photo;
	 * kind "setting": type 1 head / 2 background; kind "auth": type 1 student / 2 model / 3 office-lady
	 * verification photo (head/back/background, profess/profession/verify and photo are read as these kinds).
	 * Replies "1" when stored, "0" otherwise.
	 */
	static String upload(Server s, Map<String, Object> parts) {
		User u = s.users.get(toInt(parts.get("uid")));
		int type = toInt(parts.get("type"));
		String kind = String.valueOf(parts.get("kind")).toLowerCase();
		kind = kind.matches("head|back|background") ? "setting" : kind.matches("profess|profession|verify") ? "auth" : kind.equals("photo") ? "album" : kind;
		if (u == null || !(parts.get("file") instanceof byte[]) || ((byte[]) parts.get("file")).length == 0) return "0";
		String file = "u" + u.id + "/" + s.id() + ".jpg";
		if (kind.equals("album") && (type == 1 || type == 2)) {
			Photo ph = new Photo();
			ph.id = s.id(); ph.uid = u.id; ph.album = type; ph.file = file; ph.date = Server.now();
			ph.verify = "未审核";
			ph.at = System.currentTimeMillis();
			s.photos.add(ph);
		} else if (kind.equals("setting") && (type == 1 || type == 2)) {
			if (type == 1) u.face = file;
			else u.back = file;
		} else if (kind.equals("auth") && type >= 1 && type <= 3 && !u.man()) {
			s.record("auth", u.id, s.url(file));
			if (!PROFESSIONS[type - 1].equals(u.profess)) {
				boolean first = u.profess.isEmpty() || u.profess.equals("未认证");
				u.profess = PROFESSIONS[type - 1];
				s.message(u.id, 0, "职业认证", "已通过");
				if (first) {
					u.charm++;
					s.message(u.id, 0, "魅力值", "提升为" + u.charm);
				}
			}
		} else {
			return "0";
		}
		s.files.put(file, (byte[]) parts.get("file"));
		return "1";
	}

	/** Passes the photos that have waited REVIEW_MS (run before each request). */
	static void review(Server s) {
		for (Photo ph : s.photos)
			if (ph.verify.equals("未审核") && System.currentTimeMillis() - ph.at >= REVIEW_MS) {
				ph.verify = "已审核";
				s.message(ph.uid, 0, "上传图片", "已通过审核");
			}
	}

	interface Setter { void set(User u, Photo ph); }

	static Map<String, Object> set(Server s, Map<String, String> p, Setter setter) {
		Photo ph = find(s, Server.num(p, "id"));
		User u = s.user(p, "uid");
		if (ph == null || u == null || ph.uid != u.id) return Server.fail("failure", "设置失败");
		if (!ph.verify.equals("已审核")) return Server.fail("failure", "图片未审核");
		setter.set(u, ph);
		return Server.ok();
	}

	static Map<String, Object> list(Server s, User u, boolean publicOnly) {
		if (u == null) return Server.fail("failure", "用户不存在");
		List<Photo> list = publicOnly ? publicPhotos(s, u) : s.photos.stream().filter(ph -> ph.uid == u.id).collect(Collectors.toList());
		if (list.isEmpty()) return Server.fail("failure", "暂无照片");
		return Server.ok("a1", items(s, list));
	}

	static List<Photo> album(Server s, User u, int album) {
		return s.photos.stream().filter(ph -> ph.uid == u.id && ph.album == album).collect(Collectors.toList());
	}

	/** What others may see: the public album and the cover, which may come from the private one. */
	static List<Photo> publicPhotos(Server s, User u) {
		return s.photos.stream().filter(ph -> ph.uid == u.id && (ph.album == 1 || ph.id == u.coverId)).collect(Collectors.toList());
	}

	static List<Map<String, Object>> items(Server s, List<Photo> list) {
		return list.stream().map(ph -> Server.obj("id", ph.id, "name", s.url(ph.file), "date", ph.date, "verify", ph.verify)).collect(Collectors.toList());
	}

	static Photo find(Server s, int id) {
		for (Photo ph : s.photos) if (ph.id == id) return ph;
		return null;
	}

	static int toInt(Object o) {
		try {
			return Integer.parseInt(String.valueOf(o).trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
