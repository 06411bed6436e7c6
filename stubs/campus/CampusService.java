/*
 * Stand-in for the campus backend (www.campus.example/Campus.Service/api/...) and for the hosts the app loads
 * images and pages from. It is a small replacement for local runs and tests, not the real service: state is kept
 * in memory, seeded from campus-data.json beside this file.
 */
package campus;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The campus service stand-in. Reached through the JVM's http proxy setting: the request's host tells the API
 * host (www.campus.example) from the image and page hosts. Replies are {ErrorCode, Result, Message}; a failure
 * is ErrorCode 1 with Result null. Requests are handled one at a time.
 */
public class CampusService {
	static final String API = "/Campus.Service/api/", PAGE = "http://www.campus.example/Campus.Service/Page/";
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
	/** String fields of a resume, all sent by EditorResume except Time. */
	static final String[] RESUME = {"Title", "Name", "Gender", "College", "Address", "Phone", "Email", "Specialty",
			"Major", "Award", "Hobby", "WorkTime", "Appraise", "Time", "JobIntension"};
	static final String[] JOB_LIST = {"ID", "Title", "Salary", "SalaryRange", "Tags", "County", "AddressDetail",
			"PublishTime", "LikeNumber", "HateNumber", "Views", "IsOfficial", "IsExpire", "JobType", "Number", "CompanyName"};
	static final String[] PART_DETAIL = {"ID", "Title", "County", "AddressDetail", "JobType", "GenderConstraint",
			"Benefits", "Salary", "SettlementWay", "RecruitmentCycle", "ContactName", "ContactPhone", "LikeNumber",
			"HateNumber", "Assessment", "Description", "Notice", "IsOfficial", "CreateTime", "Creator", "Province"};
	/** Benefitss first: the app takes the reply's first [...] as the benefit list. */
	static final String[] PRACTICE_DETAIL = {"Benefitss", "ID", "Title", "IsOfficial", "IsExpire", "Deadline",
			"Posts", "Views", "CompanyName", "County", "AddressDetail", "JobType", "Number", "SalaryRange", "WorkCycle",
			"Description", "CompanyIntroduction", "Notice", "CreateTime", "Creator", "Province"};
	static final String[] SHARED = {"", "实习职位", "兼职信息", "活动"};
	static final long CODE_LIFE = 10 * 60 * 1000;

	/** A failure answered as ErrorCode 1 with this message. */
	static class Fail extends RuntimeException {
		Fail(String message) {
			super(message, null, false, false);
		}
	}

	/** An account: the public user object plus what the service keeps for it. */
	static class User {
		JsonObject info;
		String password;
		// read: how many of the messages the user has loaded
		int points, avatars, read;
		String raffleDay = "";
		JsonObject resume;
		JsonArray logs = new JsonArray(), orders = new JsonArray();
		Map<String, JsonObject> goods = new LinkedHashMap<>();
		Set<Integer> liked = new HashSet<>(), applied = new HashSet<>();
		Set<String> shared = new HashSet<>();
	}

	record Code(String code, long time) {}

	HttpServer server;
	JsonObject data;
	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, User> sessions = new HashMap<>();
	final Map<String, Code> codes = new HashMap<>();
	final Map<String, String> lastSms = new HashMap<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	final Map<String, List<Map<String, String>>> records = new HashMap<>();
	final JsonArray recommends = new JsonArray();
	final Random random = new Random();
	int lastUserId, lastRecommendId, lastOrderId, repeats;
	String lastRequest;
	// the request being handled
	HttpExchange ex;
	Map<String, String> p;
	byte[] file;
	User me;
	String msg;

	public static CampusService start(int port) throws IOException {
		CampusService c = new CampusService();
		try (InputStreamReader r = new InputStreamReader(CampusService.class.getResourceAsStream("/campus/campus-data.json"), UTF_8)) {
			c.data = JsonParser.parseReader(r).getAsJsonObject();
		}
		for (String list : new String[] {"partTimeJobs", "practiceJobs"})
			for (JsonElement j : c.arr(list))
				for (String k : new String[] {"LikeNumber", "HateNumber", "Views", "Posts"})
					if (!j.getAsJsonObject().has(k))
						j.getAsJsonObject().addProperty(k, 0);
		c.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		c.server.createContext("/", c::handle);
		c.server.start();
		return c;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		CampusService c = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("campus service on port " + c.port());
	}

	/** The last SMS code "sent" to this phone (any type), or null. */
	public synchronized String lastSmsCode(String phone) {
		return lastSms.get(phone);
	}

	/**
	 * What was stored by the call of this name (SubmitFeedback, NewShared, AddButtonClickData, AddGame*): the fields
	 * as sent, with the caller's AccountID and the service's RecordedAt.
	 */
	public synchronized List<Map<String, String>> records(String kind) {
		return new ArrayList<>(records.getOrDefault(kind, List.of()));
	}

	synchronized void handle(HttpExchange exchange) throws IOException {
		ex = exchange;
		try {
			// through the proxy the request line holds the whole URL, host included
			URI uri = ex.getRequestURI();
			String path = uri.getPath();
			params(uri.getRawQuery());
			me = sessions.get(cookie());
			msg = "";
			boolean campus = uri.getHost().equals("www.campus.example");
			if (campus && path.startsWith(API))
				send("application/json; charset=utf-8", api(path.substring(API.length())).getBytes(UTF_8));
			else if (campus || path.endsWith(".html"))
				send("text/html; charset=utf-8", page(path).getBytes(UTF_8));
			else
				image(path);
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	void send(String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
	}

	/** Query, form or multipart fields into p; the file part into file. */
	void params(String query) throws IOException {
		p = new LinkedHashMap<>();
		file = null;
		form(query);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("multipart/")) {
			String boundary = "--" + type.replaceFirst(".*boundary=([^;]+).*", "$1");
			for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
				int h = part.indexOf("\r\n\r\n");
				if (h < 0)
					continue;
				// the value ends with the CRLF before the next boundary
				String head = part.substring(0, h), value = part.substring(h + 4, part.length() - 2);
				Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
				if (head.contains("filename="))
					file = value.getBytes(ISO_8859_1);
				else if (name.find())
					p.put(name.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
			}
		} else
			form(new String(body, UTF_8));
	}

	void form(String s) {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			String[] kv = pair.split("=", 2);
			p.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
		}
	}

	String cookie() {
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
			for (String c : header.split(";"))
				if (c.trim().startsWith("SID="))
					return c.trim().substring(4);
		return null;
	}

	String api(String action) {
		// a client whose handler throws sends the same request again at once: make such loops visible
		String request = action + p + (file == null ? "" : file.length);
		if (!request.equals(lastRequest)) {
			lastRequest = request;
			repeats = 0;
		} else if (++repeats % 5 == 0)
			System.out.println("campus: " + action + " repeated " + repeats + " times in a row");
		JsonObject reply = new JsonObject();
		try {
			JsonElement result = call(action);
			reply.addProperty("ErrorCode", 0);
			reply.add("Result", result);
		} catch (Fail f) {
			reply.addProperty("ErrorCode", 1);
			reply.add("Result", null);
			msg = f.getMessage();
		}
		// Message last: PostResume's handler shows the text after the reply's last ':'
		reply.addProperty("Message", msg);
		return GSON.toJson(reply);
	}

	JsonElement call(String action) {
		switch (action) {
		case "Community/CheckPhoneExist":
			return new JsonPrimitive(users.containsKey(s("phone")));
		case "Community/GetCampuses": {
			JsonArray r = new JsonArray();
			for (JsonElement e : arr("campuses")) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				c.addProperty("CollegeCount", filter(arr("colleges"), "CampusID", str(c, "ID")).size());
				r.add(c);
			}
			return r;
		}
		case "Community/GetDictionaries":
			return dict(s("TypeID"));
		case "Community/GetColleges":
			return filter(arr("colleges"), "CampusID", s("campusID"));
		case "Community/SendSMSValidationCode":
			return sendCode();
		case "Community/CheckValidationCode":
			checkCode(s("PhoneNumber"), s("Type"), s("Code"));
			return null;
		case "Community/Register":
			return register();
		case "Community/Login":
			return login();
		case "Community/ResetPassword":
			return resetPassword();
		case "Game/AddGameScore":
		case "Game/AddGameTime":
		case "Game/AddGameGoods":
		case "Game/AddGameRole":
		case "Game/AddGameEvent":
			need();
			record(action.substring(5));
			return new JsonPrimitive(true);
		case "Activity/GetActivityChoicenesses":
			return shown(filter(arr("activities"), "Choiceness", "true"), "Activity");
		case "Activity/GetActivities":
			return page(shown(s("themeID").isEmpty() ? arr("activities") : filter(arr("activities"), "ThemeID", s("themeID")), "Activity"));
		case "Activity/GetActivityTheme":
			return arr("themes");
		case "Community/GetIntegralLogs":
			return page(need().logs);
		case "Job/GetPartTimeJobs":
			return page(jobs(true, "SettlementWayID"));
		case "Job/GetPracticeJobs":
			return page(jobs(false, "SalaryRangeID"));
		case "Job/GetPartTimeJobDetail":
			return detail(true, PART_DETAIL);
		case "Job/GetPracticeJobDetail":
			return detail(false, PRACTICE_DETAIL);
		case "Community/SaveUserInfo":
			return saveUserInfo();
		case "Store/GetProducts":
			return products(Integer.MAX_VALUE);
		case "Store/GetProductsLessThanMyIntgral":
			return products(need().points);
		case "Store/GetTopTip":
			return shown(filter(arr("products"), "Top", "true"), "Product");
		case "Community/GetIntegral":
			return new JsonPrimitive(need().points);
		case "Community/GetADImg":
			return data.get("ad");
		case "Community/GetGoods":
			return GSON.toJsonTree(need().goods.values());
		case "Store/GetMyOrders":
			return page(need().orders);
		case "Community/GetJobRecommends": {
			int id = id(need());
			JsonArray r = new JsonArray();
			for (int k = recommends.size() - 1; k >= 0; k--) {
				JsonObject o = recommends.get(k).getAsJsonObject().deepCopy();
				if (o.remove("ToID").getAsInt() == id)
					r.add(o);
			}
			return page(r);
		}
		case "Community/LoginOut":
			need();
			sessions.remove(cookie());
			ex.getResponseHeaders().add("Set-Cookie", "SID=; Path=/; Max-Age=0");
			return null;
		case "DataAnalysis/AddButtonClickData":
			record("AddButtonClickData");
			return null;
		case "Community/SubmitFeedback":
			need();
			record("SubmitFeedback");
			msg = "感谢您的反馈";
			return null;
		case "Job/PostResume":
			return postResume();
		case "Community/CheckResumeExist":
			return new JsonPrimitive(user().resume != null);
		case "Community/SetReceiveJobMessage":
			need().info.addProperty("ReceiveMessage", Boolean.parseBoolean(s("Receive")));
			return null;
		case "Job/RefuseRecommendJob": {
			int id = id(need());
			for (JsonElement e : recommends) {
				JsonObject o = e.getAsJsonObject();
				if (str(o, "RecommendID").equals(s("RecommendID")) && o.get("ToID").getAsInt() == id) {
					o.addProperty("Status", "3");
					return null;
				}
			}
			throw new Fail("推荐不存在");
		}
		case "Community/GetResume":
			return resume(need());
		case "Community/GetMessages": {
			User u = need();
			JsonArray r = page(arr("messages"));
			// the screen loads page after page
			u.read = Math.max(u.read, i("pageIndex") * pageSize() + r.size());
			return r;
		}
		case "Community/EditorResume":
			return editResume();
		case "Community/NewShared":
			return share();
		case "Job/RecommendJob":
			return recommend();
		case "Job/Assessment": {
			User u = need();
			JsonObject j = job(true, s("JobID"));
			// the app sends only Type 1, a like
			if (!u.liked.add(j.get("ID").getAsInt()))
				throw new Fail("您已经评价过该职位");
			bump(j, "LikeNumber");
			return null;
		}
		case "Community/CheckHasRaffleToday":
			return new JsonPrimitive(user().raffleDay.equals(LocalDate.now().toString()));
		case "Signed/Raffle":
			return raffle();
		case "Community/GetNotRead": {
			User u = need();
			int pending = 0;
			for (JsonElement e : recommends)
				if (e.getAsJsonObject().get("ToID").getAsInt() == id(u) && str(e.getAsJsonObject(), "Status").equals("1"))
					pending++;
			return obj("Recommend", pending, "Message", arr("messages").size() - u.read);
		}
		case "Community/CheckVersion": {
			// null: no newer version than the one sent
			JsonObject v = data.getAsJsonObject("version");
			return newer(str(v, "Version"), s("version")) ? v : null;
		}
		default:
			throw new Fail("接口不存在");
		}
	}

	JsonElement sendCode() {
		String phone = s("PhoneNumber"), type = s("Type");
		if (type.equals("2") && !users.containsKey(phone))
			throw new Fail("该手机号尚未注册");
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone + "/" + type, new Code(code, System.currentTimeMillis()));
		lastSms.put(phone, code);
		System.out.println("campus SMS to " + phone + " (type " + type + "): validation code " + code);
		msg = "验证码已发送";
		return null;
	}

	/** Checks the code sent to this phone for this type; the code stays valid until used or expired. */
	void checkCode(String phone, String type, String code) {
		Code c = codes.get(phone + "/" + type);
		if (c == null || !c.code().equals(code) || System.currentTimeMillis() - c.time() > CODE_LIFE)
			throw new Fail("验证码错误或已过期");
	}

	JsonElement register() {
		String phone = s("Username");
		if (users.containsKey(phone))
			throw new Fail("该手机号已注册");
		checkCode(phone, "1", s("ValidationCode"));
		codes.remove(phone + "/1");
		User u = new User();
		u.password = s("Password");
		u.info = obj("ID", ++lastUserId, "UserName", phone, "Username", phone, "DisplayName", s("DisplayName"),
				"MobilePhone", phone, "Email", s("Email"), "NativePlace", "", "Gender", "", "Birthday", "",
				"CollegeID", 0, "CollegeName", "", "College", "", "HeaderUrl", "", "AccessToken", "", "OpenID", "",
				"IsQQAuthorize", false, "ReceiveMessage", true, "RealName", "", "Distance", "");
		users.put(phone, u);
		msg = "注册成功";
		return u.info;
	}

	JsonElement login() {
		User u = users.get(s("Username"));
		if (u == null || !u.password.equals(s("Password")))
			throw new Fail("用户名或密码错误");
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, u);
		u.info.addProperty("AccessToken", sid);
		ex.getResponseHeaders().add("Set-Cookie", "SID=" + sid + "; Path=/");
		return u.info;
	}

	JsonElement resetPassword() {
		String phone = s("PhoneNumber");
		// a reset code is only sent to a registered phone
		checkCode(phone, "2", s("Code"));
		codes.remove(phone + "/2");
		User u = users.get(phone);
		u.password = s("Password");
		sessions.values().removeIf(v -> v == u);
		msg = "密码已重置";
		return null;
	}

	JsonElement saveUserInfo() {
		User u = need();
		JsonObject info = u.info;
		// the app sends every field
		String college = name(arr("colleges"), s("CollegeID"));
		info.addProperty("CollegeID", i("CollegeID"));
		info.addProperty("CollegeName", college);
		info.addProperty("College", college);
		for (String k : new String[] {"Gender", "Email", "Birthday", "DisplayName", "NativePlace"})
			info.addProperty(k, s(k));
		info.addProperty("MobilePhone", s("PhoneNumber"));
		if (file != null) {
			// a new name for each upload, so image caches keyed by URL load the new avatar
			String path = "Upload/Avatar/" + id(u) + "-" + ++u.avatars + ".jpg";
			uploads.put(path, file);
			info.addProperty("HeaderUrl", path);
		}
		msg = "修改成功";
		return info;
	}

	JsonElement postResume() {
		User u = need();
		JsonObject j = job(false, s("JobID"));
		int id = j.get("ID").getAsInt();
		if (u.resume == null)
			throw new Fail("请先填写简历");
		if (view(j, true, "IsExpire").get("IsExpire").getAsBoolean())
			throw new Fail("该职位已过期");
		if (!u.applied.add(id))
			throw new Fail("您已投递过该职位");
		bump(j, "Posts");
		for (JsonElement e : recommends)
			if (e.getAsJsonObject().get("ToID").getAsInt() == id(u) && str(e.getAsJsonObject(), "JobID").equals(String.valueOf(id)))
				e.getAsJsonObject().addProperty("Status", "2");
		msg = "投递成功";
		return null;
	}

	JsonObject resume(User u) {
		if (u.resume != null)
			return u.resume;
		JsonObject r = obj("ID", 0, "Project", new JsonArray(), "AuthenticateProject", new JsonArray(), "Skill", new JsonArray());
		for (String k : RESUME)
			r.addProperty(k, "");
		return r;
	}

	JsonElement editResume() {
		User u = need();
		JsonObject r = resume(u).deepCopy();
		r.addProperty("ID", id(u));
		for (String k : RESUME)
			r.addProperty(k, s(k));
		r.addProperty("Time", now());
		items(r, "Project", "StartTime", "EndTime", "Introduce");
		items(r, "Skill", "Name", "Value");
		u.resume = r;
		msg = "保存成功";
		return r;
	}

	/** Replaces the resume's list from the JSON array of objects sent; a null list keeps the old one. */
	void items(JsonObject resume, String key, String... fields) {
		JsonElement v = JsonParser.parseString(s(key));
		if (!v.isJsonArray())
			return;
		JsonArray r = new JsonArray();
		for (JsonElement e : v.getAsJsonArray()) {
			JsonObject o = key.equals("Project") ? obj("ProjectID", r.size() + 1) : new JsonObject();
			for (String f : fields)
				o.addProperty(f, str(e.getAsJsonObject(), f));
			if (key.equals("Project"))
				o.addProperty("IsAuthenticate", false);
			r.add(o);
		}
		resume.add(key, r);
	}

	JsonElement share() {
		User u = need();
		String type = s("SharedType"), id = s("ObjectID");
		int t = Integer.parseInt(type);
		if (t == 3)
			find(arr("activities"), id);
		else
			job(t == 2, id);
		record("NewShared");
		// points for the first share of each item
		int points = data.getAsJsonObject("sharePoints").get(type).getAsInt();
		if (u.shared.add(type + "/" + id) && points > 0)
			addPoints(u, points, "分享" + SHARED[t] + " +" + points);
		return obj("URL", PAGE + "Share/" + type + "/" + id, "Image", t == 3 ? "http://www.images.example/App.Service/Upload/Activity/" + id + ".png" : "");
	}

	JsonElement recommend() {
		User u = need();
		JsonObject j = job(false, s("JobID"));
		User friend = users.get(s("PhoneNumber"));
		if (friend == null)
			throw new Fail("该手机号尚未注册");
		if (friend == u)
			throw new Fail("不能推荐给自己");
		if (!friend.info.get("ReceiveMessage").getAsBoolean())
			throw new Fail("对方不接收职位推荐");
		String from = str(u.info, "DisplayName").isEmpty() ? str(u.info, "UserName") : str(u.info, "DisplayName");
		recommends.add(obj("RecommendID", String.valueOf(++lastRecommendId), "FromAccount", from, "JobName", str(j, "Title"),
				"JobID", str(j, "ID"), "Salary", view(j, true, "SalaryRange").get("SalaryRange").getAsString(),
				"Status", friend.applied.contains(j.get("ID").getAsInt()) ? "2" : "1", "ToID", id(friend)));
		msg = "推荐成功";
		return null;
	}

	JsonElement raffle() {
		User u = need();
		String today = LocalDate.now().toString();
		if (today.equals(u.raffleDay))
			throw new Fail("今天已经抽过奖了");
		int total = 0;
		for (JsonElement e : arr("prizes"))
			total += e.getAsJsonObject().get("Weight").getAsInt();
		int roll = random.nextInt(total);
		JsonObject won = null;
		JsonArray items = new JsonArray();
		for (JsonElement e : arr("prizes")) {
			JsonObject prize = e.getAsJsonObject();
			boolean selected = won == null && (roll -= prize.get("Weight").getAsInt()) < 0;
			if (selected)
				won = prize;
			String id = str(prize, "PrizeItemID");
			items.add(obj("Name", str(prize, "Name"), "Image", "Upload/Prize/" + id + ".png", "Selected", selected, "PrizeItemID", Integer.parseInt(id)));
		}
		u.raffleDay = today;
		int points = won.get("Integral").getAsInt();
		if (points > 0) {
			String id = str(won, "PrizeItemID"), name = str(won, "Name");
			addPoints(u, points, "签到抽奖 " + name + " +" + points);
			JsonObject g = u.goods.computeIfAbsent(id, k -> obj("ObjectID", id, "Type", "1", "Name", name, "WinCount", 0,
					"Url", "", "Image", "Upload/Prize/" + id + ".png", "Total", 0, "Exchanged", true));
			bump(g, "WinCount");
			g.addProperty("Total", g.get("Total").getAsInt() + points);
		}
		return obj("IsWin", points > 0, "PrizeItems", items);
	}

	JsonArray products(int maxIntegral) {
		JsonArray r = new JsonArray();
		for (JsonElement e : arr("products"))
			if (e.getAsJsonObject().get("Integral").getAsInt() <= maxIntegral)
				r.add(e);
		return shown(r, "Product");
	}

	/** Copies of the items (products or activities) with their image path and page Url. */
	static JsonArray shown(JsonArray list, String kind) {
		JsonArray r = new JsonArray();
		for (JsonElement e : list) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			String id = str(o, "ID");
			o.addProperty("Image", "Upload/" + kind + "/" + id + ".png");
			o.addProperty("Url", PAGE + kind + "/" + id);
			r.add(o);
		}
		return r;
	}

	/** Jobs of one kind filtered by the type, county and the third id sent (empty or 0 = any), as list rows. */
	JsonArray jobs(boolean part, String field) {
		JsonArray r = new JsonArray();
		for (JsonElement e : arr(part ? "partTimeJobs" : "practiceJobs")) {
			JsonObject j = e.getAsJsonObject();
			if (match(j, "JobTypeID") && match(j, "CountyID") && match(j, field))
				r.add(view(j, !part, JOB_LIST));
		}
		return r;
	}

	/** Whether the job's field holds the id sent under the field's name with a lower-case initial. */
	boolean match(JsonObject o, String field) {
		String v = s(Character.toLowerCase(field.charAt(0)) + field.substring(1));
		return v.isEmpty() || v.equals("0") || v.equals(str(o, field));
	}

	/** A job's detail; each one counts as a view. */
	JsonObject detail(boolean part, String... keys) {
		JsonObject j = job(part, s("jobID"));
		bump(j, "Views");
		return view(j, !part, keys);
	}

	JsonObject job(boolean part, String id) {
		return find(arr(part ? "partTimeJobs" : "practiceJobs"), id);
	}

	/** The given fields of a job, the derived ones worked out from the ids and the session's user. */
	JsonObject view(JsonObject j, boolean practice, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) {
			JsonElement v = j.get(k);
			switch (k) {
			case "Tags":
				v = new JsonArray();
				for (JsonElement t : j.getAsJsonArray("Tags"))
					v.getAsJsonArray().add(obj("Name", t, "Value", t));
				break;
			case "Benefitss":
				v = j.get("Tags");
				break;
			case "Benefits":
				v = new JsonPrimitive(String.join("  ", GSON.fromJson(j.get("Tags"), String[].class)));
				break;
			case "County":
				v = new JsonPrimitive(name(arr("campuses"), str(j, "CountyID")));
				break;
			case "JobType":
				v = new JsonPrimitive(name(dict(practice ? "1" : "5"), str(j, "JobTypeID")));
				break;
			case "SettlementWay":
				v = new JsonPrimitive(name(dict("6"), str(j, "SettlementWayID")));
				break;
			case "SalaryRange":
				v = new JsonPrimitive(practice ? name(dict("2"), str(j, "SalaryRangeID")) : "");
				break;
			case "IsExpire":
				v = new JsonPrimitive(j.has("Deadline") && LocalDate.parse(str(j, "Deadline").substring(0, 10)).isBefore(LocalDate.now()));
				break;
			case "IsOfficial":
				v = new JsonPrimitive(j.has("IsOfficial") && j.get("IsOfficial").getAsBoolean());
				break;
			case "CreateTime":
				v = j.get("PublishTime");
				break;
			case "Creator":
				v = j.get("CompanyName");
				break;
			case "Province":
				v = data.get("province");
				break;
			case "Assessment":
				v = new JsonPrimitive(me != null && me.liked.contains(j.get("ID").getAsInt()) ? 1 : 0);
				break;
			}
			o.add(k, v == null ? new JsonPrimitive("") : v);
		}
		return o;
	}

	/** A simple HTML page; the product pages exchange points for a product (an order) with the session's user. */
	String page(String path) {
		String[] s = path.split("/");
		String title = s[s.length - 1], body = "";
		try {
			if (path.startsWith("/Campus.Service/Page/"))
				switch (s[3]) {
				case "Activity": {
					JsonObject a = find(arr("activities"), s[4]);
					bump(a, "Views");
					title = str(a, "Name");
					body = "<p>" + str(a, "Description") + "</p>";
					break;
				}
				case "Product": {
					JsonObject o = find(arr("products"), s[4]);
					title = str(o, "Name");
					body = "<p>" + str(o, "Introduction") + "</p><p>所需积分：" + str(o, "Integral") + "，剩余：" + str(o, "Inventory")
							+ (me == null ? "" : "，我的积分：" + me.points) + "</p><form method=\"post\" action=\"/Campus.Service/Page/Exchange\">"
							+ "<input type=\"hidden\" name=\"ProductID\" value=\"" + str(o, "ID") + "\"><button>兑换</button></form>";
					break;
				}
				case "Exchange":
					title = "兑换";
					body = "<p>" + exchange() + "</p>";
					break;
				}
		} catch (Fail f) {
			body = "<p>" + f.getMessage() + "</p>";
		}
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
	}

	String exchange() {
		User u = need();
		JsonObject o = find(arr("products"), s("ProductID"));
		int cost = o.get("Integral").getAsInt(), left = o.get("Inventory").getAsInt();
		if (left <= 0)
			throw new Fail("该商品已兑换完");
		if (u.points < cost)
			throw new Fail("积分不足");
		o.addProperty("Inventory", left - 1);
		bump(o, "ExchangeNumber");
		addPoints(u, -cost, "兑换" + str(o, "Name") + " -" + cost);
		String id = str(o, "ID");
		u.orders.asList().add(0, obj("ID", String.valueOf(++lastOrderId), "ProductID", id, "ProductName", str(o, "Name"),
				"Title", str(o, "Name"), "ImgUrl", "Upload/Product/" + id + ".png", "Integral", String.valueOf(cost),
				"ExchangeNumber", "1", "CreateTime", now(), "Status", "1"));
		return "兑换成功，剩余积分：" + u.points;
	}

	/** An uploaded avatar by its path below the host's first folder, else a small PNG in a colour from the path. */
	void image(String path) throws IOException {
		String rel = path.replaceFirst("^/[^/]*/", "");
		byte[] b = uploads.get(rel);
		if (b == null) {
			BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 32; x++)
				for (int y = 0; y < 32; y++)
					img.setRGB(x, y, rel.hashCode() | 0x404040);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			b = out.toByteArray();
		}
		send(b.length > 0 && b[0] == (byte) 0x89 ? "image/png" : "image/jpeg", b);
	}

	// helpers

	User need() {
		if (me == null)
			throw new Fail("请先登录");
		return me;
	}

	/** The user named by accountID, which these calls send in place of the session. */
	User user() {
		for (User u : users.values())
			if (id(u) == i("accountID"))
				return u;
		throw new Fail("请先登录");
	}

	static int id(User u) {
		return u.info.get("ID").getAsInt();
	}

	void record(String kind) {
		Map<String, String> r = new LinkedHashMap<>(p);
		if (me != null)
			r.put("AccountID", String.valueOf(id(me)));
		r.put("RecordedAt", now());
		records.computeIfAbsent(kind, k -> new ArrayList<>()).add(r);
	}

	void addPoints(User u, int points, String text) {
		u.points += points;
		u.logs.asList().add(0, obj("Time", now(), "text", text));
	}

	String s(String key) {
		String v = p.get(key);
		return v == null ? "" : v.trim();
	}

	int i(String key) {
		return s(key).isEmpty() ? 0 : Integer.parseInt(s(key));
	}

	int pageSize() {
		return s("pageSize").isEmpty() ? 10 : i("pageSize");
	}

	/** Items [pageIndex * pageSize, +pageSize) of the list, pageIndex from 0. */
	JsonArray page(JsonArray all) {
		int from = i("pageIndex") * pageSize();
		JsonArray r = new JsonArray();
		for (int k = from; k < Math.min(all.size(), from + pageSize()); k++)
			r.add(all.get(k));
		return r;
	}

	JsonArray arr(String name) {
		return data.getAsJsonArray(name);
	}

	JsonArray dict(String type) {
		return data.getAsJsonObject("dictionaries").getAsJsonArray(type);
	}

	static JsonArray filter(JsonArray list, String key, String value) {
		JsonArray r = new JsonArray();
		for (JsonElement e : list)
			if (str(e.getAsJsonObject(), key).equals(value))
				r.add(e);
		return r;
	}

	static JsonObject find(JsonArray list, String id) {
		for (JsonElement e : list)
			if (str(e.getAsJsonObject(), "ID").equals(id))
				return e.getAsJsonObject();
		throw new Fail("内容不存在");
	}

	static String name(JsonArray list, String id) {
		for (JsonElement e : list)
			if (str(e.getAsJsonObject(), "ID").equals(id))
				return str(e.getAsJsonObject(), "Name");
		return "";
	}

	static String str(JsonObject o, String key) {
		JsonElement v = o.get(key);
		return v == null || v.isJsonNull() ? "" : v.getAsString();
	}

	static void bump(JsonObject o, String key) {
		o.addProperty(key, o.get(key).getAsInt() + 1);
	}

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int k = 0; k < kv.length; k += 2)
			o.add((String) kv[k], GSON.toJsonTree(kv[k + 1]));
		return o;
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
	}

	/** Whether dotted version a is above b. */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int k = 0; k < Math.max(x.length, y.length); k++) {
			int d = part(x, k) - part(y, k);
			if (d != 0)
				return d > 0;
		}
		return false;
	}

	static int part(String[] v, int k) {
		String digits = k < v.length ? v[k].replaceAll("\\D", "") : "";
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}
}
