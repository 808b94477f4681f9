// Stand-in for the app's backend server, which can't be had: an in-memory HTTP server on loopback that does the work of each method the app posts.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Core: HTTP, routing, forms, JSON, stored files, SMS codes, push queues and the in-memory state.
 * The methods themselves live in Accounts, Photos, Dates, Social and Funds.
 * Standalone: mvn -q -o test-compile exec:java -Dexec.mainClass=server.Server -Dexec.classpathScope=test
 * (listens on loopback at the port of -Dprivalio.server, default http://127.0.0.1:8080).
 * Tests: Server.start(0), baseUrl(), lastSmsCode(phone), reset(), stop().
 */
public class Server {

	interface Method { Map<String, Object> call(Map<String, String> p) throws Exception; }

	static final String USER_PATH = "/userManagerModule/isLoginOperation.html";
	static final String APP_PATH = "/userManagerModule/appOperation.html";
	static final int PAGE = 10;
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	/** A 1x1 PNG, the picture of the catalogue goods. */
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

	/** The lists the app's parser reads from each method's reply, whatever its status: a reply without its rows carries them empty. */
	static final Map<String, String> LISTS = new HashMap<>();
	static {
		for (String m : "getUser getOnlineAndAppointUser getVistorFromName".split(" ")) LISTS.put(m, "userInfo");
		for (String m : "getMyApoint getMyOtherApoint activeMyOtherApoint delMyApoint delMyOtherApoint cancelMyOtherApoint refuseMyOtherApoint acceptMyOtherApoint".split(" "))
			LISTS.put(m, "appointInfo");
		for (String m : "GetMessage DelMessage".split(" ")) LISTS.put(m, "messageInfo");
		for (String m : "GetMyConsume delMyConsume".split(" ")) LISTS.put(m, "consume");
		for (String m : "GetNotice GetInstruct".split(" ")) LISTS.put(m, "notice");
		for (String m : "GetMyAllPic GetHerAllPic".split(" ")) LISTS.put(m, "a1");
		LISTS.put("GetMyPic", "a1 a2");
		for (String m : "getMyFriend delMyFriend".split(" ")) LISTS.put(m, "friendInfo");
		for (String m : "GetAchieve DelAchieve".split(" ")) LISTS.put(m, "achieve");
		LISTS.put("getChatMessage", "chatInfo");
	}

	final Map<String, Method> userMethods = new HashMap<>(), appMethods = new HashMap<>();
	HttpServer http;
	String base;

	// State
	JsonObject data;
	final Map<Integer, User> users = new LinkedHashMap<>();
	final List<Photo> photos = new ArrayList<>();
	final List<Apt> apts = new ArrayList<>();
	final List<Join> joins = new ArrayList<>();
	final List<Msg> msgs = new ArrayList<>();
	final List<Chat> chats = new ArrayList<>();
	final List<Friend> friends = new ArrayList<>();
	final List<Consume> consumes = new ArrayList<>();
	final List<Achieve> achieves = new ArrayList<>();
	final List<String> requests = new ArrayList<>(); // feedback, withdrawals and verification requests, for the staff
	final Map<String, String> smsCodes = new HashMap<>();
	final Set<String> verifiedPhones = new HashSet<>();
	final Map<Integer, List<String>> pushes = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	int nextId;
	final Random random = new Random();

	static class User {
		int id, refid, isSeePhone, gold, silver, idcard, wealth, charm, coverId;
		String phone, pwd, imei = "", name, sex, birthday = "", height = "", weight = "", salary = "", address = "",
				city = "", married = "", education = "", hide = "公开", profess = "", face = "", back = "", system = "", pkg = "";
		double lat, lng;
		boolean located;
		long recently = System.currentTimeMillis();
		final Set<Integer> phonesBought = new HashSet<>();
		boolean man() { return "男".equals(sex); }
		int myReferid() { return 158000 + id; }
	}
	static class Photo { int id, uid, album; String file, date, verify; long at; }
	static class Apt { int id, sid, gid; String type, gift, money, date, province, city; boolean deleted; }
	static class Join { int id, apt, from, to, price; String kind, state = "pending", date; boolean paid; final Set<Integer> hidden = new HashSet<>(); }
	static class Msg { int id, uid, sid; String type, content, date; }
	static class Chat { int id, sid, gid; String content, date; }
	static class Friend { int id, sid, gid; String date; final Set<Integer> hidden = new HashSet<>(); }
	static class Consume { int id, uid, count; String type, source, verify = "", date; }
	static class Achieve { int id, sid, referid, count, type; String refername, date; }

	// ---- starting ----

	/** Starts a server on 127.0.0.1 at the given port (0 = a free one); base URL in baseUrl(). */
	public static Server start(int port) throws Exception {
		Server s = new Server();
		s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.base = "http://127.0.0.1:" + s.http.getAddress().getPort();
		Accounts.register(s);
		Photos.register(s);
		Dates.register(s);
		Social.register(s);
		Funds.register(s);
		s.reset();
		s.http.createContext("/", s::handle);
		s.http.start();
		return s;
	}

	public static void main(String[] args) throws Exception {
		URI uri = URI.create(System.getProperty("privalio.server", "http://127.0.0.1:8080"));
		Server s = start(uri.getPort() < 0 ? 80 : uri.getPort());
		System.out.println("Backend stand-in listening at " + s.base);
	}

	public String baseUrl() { return base; }

	public void stop() { http.stop(0); }

	/** The last SMS code issued for a phone (the one printed on the console). */
	public synchronized String lastSmsCode(String phone) { return smsCodes.get(phone); }

	/** Forgets everything and reloads the catalogue data. */
	public synchronized void reset() throws Exception {
		users.clear(); photos.clear(); apts.clear(); joins.clear(); msgs.clear(); chats.clear(); friends.clear();
		consumes.clear(); achieves.clear(); requests.clear(); smsCodes.clear(); verifiedPhones.clear();
		pushes.clear(); files.clear();
		nextId = 3;
		try (InputStream in = Server.class.getResourceAsStream("/server-data.json")) {
			data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		for (String list : new String[] {"commodity", "commodity2"})
			data.getAsJsonArray(list).forEach(g -> files.put(g.getAsJsonObject().get("pic").getAsString(), PNG));
		data.getAsJsonArray("users").forEach(e -> {
			User u = GSON.fromJson(e, User.class);
			users.put(u.id, u);
			nextId = Math.max(nextId, u.id + 1);
		});
	}

	// ---- HTTP ----

	synchronized void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = new HashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), "UTF-8", p);
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			type = type == null ? "" : type;
			if (path.equals("/upload")) {
				reply(ex, 200, "text/plain; charset=UTF-8", Photos.upload(this, multipart(body, type)).getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
				reply(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", files.get(path.substring(7)));
				return;
			}
			if (path.equals("/update/privalio.apk")) {
				reply(ex, 200, "application/vnd.android.package-archive", updatePackage());
				return;
			}
			if (!type.startsWith("multipart/")) {
				Matcher m = Pattern.compile("charset=\"?([^;\"\\s]+)", Pattern.CASE_INSENSITIVE).matcher(type);
				parseForm(new String(body, StandardCharsets.ISO_8859_1), m.find() ? m.group(1) : "UTF-8", p);
			}
			Map<String, Object> r;
			Photos.review(this);
			Method method = path.equals(USER_PATH) ? userMethods.get(p.get("method"))
					: path.equals(APP_PATH) ? appMethods.get(p.get("method")) : null;
			if (method != null) {
				r = method.call(p);
				for (String list : LISTS.getOrDefault(p.get("method"), "").split(" "))
					if (!list.isEmpty()) r.putIfAbsent(list, new ArrayList<>());
			} else if (path.equals("/sms/send")) {
				String code = String.format("%04d", random.nextInt(10000));
				smsCodes.put(p.get("phone"), code);
				System.out.println("SMS to +" + p.get("zone") + " " + p.get("phone") + ": 您的验证码是 " + code);
				r = ok();
			} else if (path.equals("/push/alias")) {
				pushes.computeIfAbsent(Integer.valueOf(p.get("alias")), k -> new ArrayList<>());
				r = ok();
			} else if (path.equals("/push/poll")) {
				List<String> q = pushes.computeIfAbsent(Integer.valueOf(p.get("alias")), k -> new ArrayList<>());
				r = ok("messages", new ArrayList<>(q));
				q.clear();
			} else {
				reply(ex, 404, "application/json; charset=UTF-8", json(fail("failure", "没有这个接口")).getBytes(StandardCharsets.UTF_8));
				return;
			}
			reply(ex, 200, "application/json; charset=UTF-8", json(r).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				reply(ex, 500, "application/json; charset=UTF-8", json(fail("failure", "服务器错误")).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
			}
		}
	}

	static void reply(HttpExchange ex, int code, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		return out.toByteArray();
	}

	/** Decodes a urlencoded form: %XX escapes and raw bytes alike are read in the given charset. */
	static void parseForm(String s, String charset, Map<String, String> into) throws Exception {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) into.put(decode(pair.substring(0, eq), charset), decode(pair.substring(eq + 1), charset));
		}
	}

	static String decode(String s, String charset) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length()) {
				out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				out.write(c == '+' ? ' ' : c);
			}
		}
		return new String(out.toByteArray(), charset);
	}

	/** Parts of a multipart/form-data body: text fields as strings, the part "file" as bytes under "file". */
	static Map<String, Object> multipart(byte[] body, String type) {
		Map<String, Object> parts = new HashMap<>();
		Matcher m = Pattern.compile("boundary=\"?([^;\"]+)").matcher(type);
		if (!m.find()) return parts;
		byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length + 2; // past the CRLF
			int next = indexOf(body, delim, start);
			if (next < 0) break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > next) break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2); // drop the CRLF before the delimiter
			Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			if (n.find()) parts.put(n.group(1), head.contains("filename=") ? content : new String(content, StandardCharsets.UTF_8).trim());
			pos = next;
		}
		return parts;
	}

	static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
			return i;
		}
		return -1;
	}

	/** The update package UpdateService downloads: a placeholder archive, since no real build of version 2 exists. */
	byte[] updatePackage() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(out)) {
			z.putNextEntry(new ZipEntry("README"));
			z.write(("versionCode " + data.get("version").getAsInt()).getBytes(StandardCharsets.UTF_8));
		}
		return out.toByteArray();
	}

	// ---- replies and helpers shared by the method classes ----

	static String json(Object o) { return GSON.toJson(o); }

	static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("statusCode", "success");
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static Map<String, Object> fail(String status, String info) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("statusCode", status);
		m.put("statusCodeInfo", info);
		return m;
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static int num(Map<String, String> p, String key) {
		try {
			return Integer.parseInt(p.get(key).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static String str(Map<String, String> p, String key) { return p.get(key) == null ? "" : p.get(key).trim(); }

	static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()); }

	/** Page k (from 1) of a list, or null when past the end. */
	static <T> List<T> page(List<T> all, int page) {
		int from = (Math.max(page, 1) - 1) * PAGE;
		return from >= all.size() ? null : all.subList(from, Math.min(all.size(), from + PAGE));
	}

	/** The status of a page the callers know: success for a full page, success_but_no_data for the last part-filled one. */
	static String pageStatus(List<?> rows) { return rows.size() == PAGE ? "success" : "success_but_no_data"; }

	User user(Map<String, String> p, String key) { return users.get(num(p, key)); }

	String url(String file) { return file == null || file.isEmpty() ? "" : base + "/files/" + file; }

	int id() { return nextId++; }

	String smsCheck(String phone, String sms) {
		String code = smsCodes.get(phone);
		if (code == null || !code.equals(sms)) return "sms_error";
		smsCodes.remove(phone);
		return null;
	}

	void record(String kind, int uid, String text) {
		requests.add(now() + " " + kind + " " + uid + " " + text);
	}

	void message(int uid, int sid, String type, String content) {
		Msg m = new Msg();
		m.id = id(); m.uid = uid; m.sid = sid; m.type = type; m.content = content; m.date = now();
		msgs.add(m);
	}

	void push(int uid, Map<String, Object> message) {
		pushes.computeIfAbsent(uid, k -> new ArrayList<>()).add(json(message));
	}

	void consume(User u, int count, String type, String source) {
		Consume c = new Consume();
		c.id = id(); c.uid = u.id; c.count = count; c.type = type; c.source = source; c.date = now();
		if (source.equals("提现")) c.verify = "审核中";
		consumes.add(c);
	}

	/** Friends: a user and those they chat with or have an accepted appointment with. */
	void befriend(int a, int b) {
		for (Friend f : friends)
			if ((f.sid == a && f.gid == b) || (f.sid == b && f.gid == a)) {
				f.hidden.clear();
				return;
			}
		Friend f = new Friend();
		f.id = id(); f.sid = a; f.gid = b; f.date = now();
		friends.add(f);
	}

	/** Level tier: a man's card (0-4), a woman's charm banded 0 / 1-2 / 3-4 / 5-7 / 8+. */
	static int tier(User u) {
		if (u.man()) return u.idcard;
		int c = u.charm;
		return c <= 0 ? 0 : c < 3 ? 1 : c < 5 ? 2 : c < 8 ? 3 : 4;
	}

	/** Gold a man pays to date a woman of this charm (the app's getPrice table). */
	static int price(int charm) {
		return charm == 0 ? 39 : charm > 0 && charm < 3 ? 59 : charm > 2 && charm < 5 ? 99 : charm > 4 && charm < 8 ? 159 : 199;
	}

	/** Gold to see the phone of a man of this card (the app's getPrice2 table). */
	static int price2(int idcard) {
		return idcard == 0 ? 39 : idcard == 1 ? 59 : idcard == 2 ? 99 : idcard == 3 ? 159 : 199;
	}
}
