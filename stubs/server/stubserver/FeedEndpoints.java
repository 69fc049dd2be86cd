// Part of the replacement of the app's web service (stubs/server): the newsfeed (posts, comments, likes),
// notifications, and the lists of pending friend requests and event invitations.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedEndpoints {
	final StubServer s;
	// Feed entries, oldest first: {entityId, entityType, format, pluginKey, uid, uid2 (friend_add), time (s), all (all_data)}
	final List<JSONObject> items = new ArrayList<JSONObject>();
	// Entries made from what members do elsewhere (joins, friendships, birthdays), by a key, so each is made once
	final Set<String> made = new LinkedHashSet<String>();
	// By entityId: who likes it, and its comments {id, uid, message, createStamp}
	final Map<String, Set<String>> likes = new HashMap<String, Set<String>>();
	final Map<String, List<JSONObject>> comments = new HashMap<String, List<JSONObject>>();
	int lastId;

	public FeedEndpoints(StubServer s) {
		this.s = s;
		s.on("getNewsfeed", this::getNewsfeed);
		s.on("getCycleCount", this::getCycleCount);
		s.on("updateStatusWithAttachment", this::post);
		s.on("statusUpdateWithAttachmets", this::post);
		s.on("addNewsfeedComment", this::addNewsfeedComment);
		s.on("likeoRUnlike", this::likeoRUnlike);
		s.on("getLikedUserList", this::getLikedUserList);
		s.on("notificationList", this::notificationList);
		s.on("acceptInvitation", r -> s.events.answer(r.p("userId"), r.p("eventId"), true) ? ok() : fail("No such invitation."));
		s.on("declineInvitation", r -> s.events.answer(r.p("userId"), r.p("eventId"), false) ? ok() : fail("No such invitation."));
		s.on("getFriendRequests", this::getFriendRequests);
		s.on("getEventInvitations", r -> ok("invitations", s.events.invitationsOf(r.p("userId"))));
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	// {id, name, avatarUrl}: the member as feed entries, comments and photos show it
	static JSONObject userData(Member m) {
		return m == null ? obj("id", "", "name", "", "avatarUrl", "") : obj("id", m.id, "name", m.username, "avatarUrl", m.avatar);
	}

	// Adds an entry of member uid to the feed; all is its all_data (user_data is added when answered).
	public JSONObject add(String entityType, String format, String uid, long time, JSONObject all) {
		JSONObject o = obj("entityId", String.valueOf(++lastId), "entityType", entityType, "format", format, "pluginKey",
				entityType.equals("event") ? "event" : "newsfeed", "uid", uid, "time", time, "all", all);
		items.add(o);
		return o;
	}

	static JSONObject vars(Object... kv) {
		return obj("vars", obj(kv));
	}

	JSONObject item(String entityId) {
		for (JSONObject o : items)
			if (o.optString("entityId").equals(entityId))
				return o;
		return null;
	}

	// Joins, friendships and today's birthdays become entries the first time a feed is read after them.
	void sync() throws Exception {
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		for (Member m : s.store.members.values()) {
			if (made.add("join " + m.id))
				add("user_join", "empty", m.id, m.created / 1000, obj("string", obj("key", m.username + " has just joined.")));
			String[] b = m.birthdate.split("/");
			Calendar c = Calendar.getInstance();
			if (b.length == 3 && b[0].length() == 4 && b[1].replaceFirst("^0", "").equals(String.valueOf(c.get(Calendar.MONTH) + 1))
					&& b[2].replaceFirst("^0", "").equals(String.valueOf(c.get(Calendar.DAY_OF_MONTH))) && made.add("birthday " + m.id + " " + year))
				add("birthday", "empty", m.id, now(), obj());
			for (Member f : s.store.friendsOf(m.id))
				if (m.id.compareTo(f.id) < 0 && made.add("friends " + m.id + " " + f.id))
					StubServer.put(add("friend_add", "empty", m.id, now(), obj("string", vars("name", m.username, "requester_name", f.username))),
							"uid2", f.id);
		}
	}

	boolean sees(String viewer, String uid) {
		return viewer.equals(uid) || s.store.areFriends(viewer, uid);
	}

	// The member's own entries and their friends', newest first, items_per_page a page.
	Object getNewsfeed(Req r) throws Exception {
		String me = r.p("userId");
		if (s.store.member(me) == null)
			return fail("No such member.");
		sync();
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = items.size() - 1; i >= 0; i--) {
			JSONObject o = items.get(i);
			Member m = s.store.member(o.getString("uid"));
			String uid2 = o.optString("uid2");
			if (m == null || m.deleted || !(sees(me, m.id) || (!uid2.equals("") && sees(me, uid2))))
				continue;
			if (!uid2.equals("") && !s.store.areFriends(m.id, uid2))
				continue;
			l.add(o);
		}
		l.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
		int per = r.p("items_per_page").equals("") ? 50 : Integer.parseInt(r.p("items_per_page"));
		int page = r.p("page").equals("") ? 1 : Integer.parseInt(r.p("page"));
		JSONArray data = new JSONArray();
		for (int i = (page - 1) * per; i < Math.min(l.size(), page * per); i++) {
			JSONObject o = l.get(i), all = new JSONObject(o.getJSONObject("all").toString());
			String id = o.getString("entityId");
			StubServer.put(all, "user_data", userData(s.store.member(o.getString("uid"))));
			JSONArray cs = new JSONArray();
			for (JSONObject c : commentsOf(id))
				cs.put(obj("user_info", userData(s.store.member(c.getString("uid"))), "message", c.getString("message"), "createStamp",
						c.getString("createStamp")));
			data.put(obj("entityType", o.getString("entityType"), "format", o.getString("format"), "timeStamp",
					String.valueOf(o.getLong("time")), "entityId", id, "pluginKey", o.getString("pluginKey"), "like_data",
					obj("like_count", String.valueOf(likesOf(id).size()), "user_like", likesOf(id).contains(me) ? "1" : "0"), "all_data",
					all, "comment_data", cs));
		}
		return ok("data", data);
	}

	Set<String> likesOf(String entityId) {
		Set<String> l = likes.get(entityId);
		if (l == null)
			likes.put(entityId, l = new LinkedHashSet<String>());
		return l;
	}

	List<JSONObject> commentsOf(String entityId) {
		List<JSONObject> l = comments.get(entityId);
		if (l == null)
			comments.put(entityId, l = new ArrayList<JSONObject>());
		return l;
	}

	// The member's subscription cycle count for tag "text" or "video", as setCycleCount recorded it.
	Object getCycleCount(Req r) {
		if (s.store.member(r.p("userId")) == null)
			return fail("No such member.");
		String c = s.plans.cycles.get(r.p("userId") + "/" + r.p("tag"));
		String[] a = (c == null ? "0|" : c).split("\\|", -1);
		return ok("count", a[0].matches("\\d+") ? a[0] : "0", "nextBillingDate", a[1]);
	}

	// A status: text, a photo (file "attachment"), an embedded video (flag "embeded") or a link (flag "link").
	Object post(Req r) throws Exception {
		Member m = s.store.member(r.p("userId"));
		if (m == null)
			return fail("No such member.");
		String msg = r.p("message").trim(), photo = r.file("attachment"), att = r.p("attachment").trim(), flag = r.p("flag");
		if (!photo.equals(""))
			add("user-status", "image", m.id, now(), obj("contentImage", photo, "status", msg));
		else if (flag.equals("embeded")) {
			if (att.equals(""))
				return fail("Please enter embeded code.");
			String src = StubServer.match(att, "src=[\"']([^\"']+)");
			add("user-status", "video", m.id, now(), obj("content", vars("image", "", "status", msg, "frame_url", src == null ? att : src)));
		} else if (flag.equals("link")) {
			if (att.equals(""))
				return fail("Please enter link.");
			String url = att.matches("(?i)https?://.*") ? att : "http://" + att, host;
			try {
				host = new URI(url).getHost();
			} catch (Exception e) {
				return fail("Please enter valid link.");
			}
			add("user-status", "image_content", m.id, now(), obj("content", vars("url", url, "title", host == null ? "" : host, "status", msg,
					"image", "")));
		} else if (msg.equals(""))
			return fail("Please add some text.");
		else
			add("user-status", "text", m.id, now(), obj("content", vars("status", msg)));
		return ok("message", "Posted Successfully.");
	}

	Object addNewsfeedComment(Req r) throws Exception {
		Member m = s.store.member(r.p("cUserId"));
		JSONObject o = item(r.p("entityId"));
		if (m == null || o == null)
			return fail("No such post.");
		if (r.p("commentText").trim().equals(""))
			return fail("Please enter the comment.");
		JSONObject c = obj("id", String.valueOf(++lastId), "uid", m.id, "message", r.p("commentText"), "createStamp", String.valueOf(now()));
		commentsOf(o.getString("entityId")).add(c);
		if (!o.getString("uid").equals(m.id))
			s.store.notify(o.getString("uid"), m.id, "comment", "commented on your post.", o.getString("entityId"));
		return ok("data", obj("commentId", c.getString("id"), "commentText", c.getString("message"), "user_info",
				obj("name", m.username, "avatarUrl", m.avatar)));
	}

	// Likes the entry, or takes the like back when the member already likes it.
	Object likeoRUnlike(Req r) throws Exception {
		Member m = s.store.member(r.p("userId"));
		JSONObject o = item(r.p("entityId"));
		if (m == null || o == null)
			return fail("No such post.");
		Set<String> l = likesOf(o.getString("entityId"));
		if (l.remove(m.id))
			return ok("action", "unliked", "markup", "");
		l.add(m.id);
		if (!o.getString("uid").equals(m.id))
			s.store.notify(o.getString("uid"), m.id, "like", "likes your post.", o.getString("entityId"));
		return ok("action", "liked", "markup", "You like this.");
	}

	Object getLikedUserList(Req r) {
		JSONArray a = new JSONArray();
		for (String id : likesOf(r.p("entityId"))) {
			Member m = s.store.member(id);
			if (m != null && !m.deleted)
				a.put(obj("avatarUrl", m.avatar, "id", m.id, "url", "", "name", m.username));
		}
		return ok("data", a);
	}

	Object notificationList(Req r) throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject n : s.store.notificationsOf(r.p("userId"))) {
			Member f = s.store.member(n.getString("from"));
			String name = f == null ? "" : f.username, text = n.getString("text");
			// The row shows the name, then the text
			if (!name.equals("") && text.startsWith(name + " "))
				text = text.substring(name.length() + 1);
			a.put(obj("nId", n.optString("ref"), "userId", n.getString("from"), "username", name, "avatar", f == null ? "" : f.avatar,
					"string", text));
		}
		return ok("notify", a);
	}

	// Pending friend requests to userId: requests [{userId, username, avatar, string, timeStamp (s)}].
	Object getFriendRequests(Req r) throws Exception {
		String me = r.p("userId");
		JSONArray a = new JSONArray();
		for (Member m : s.store.requestersOf(me)) {
			long t = m.created;
			for (JSONObject n : s.store.notificationsOf(me))
				if (n.getString("from").equals(m.id) && n.getString("type").equals("friend_request"))
					t = Math.max(t, n.getLong("time"));
			a.put(obj("userId", m.id, "username", m.username, "avatar", m.avatar, "string", "sent you a friend request.", "timeStamp",
					String.valueOf(t / 1000)));
		}
		return ok("requests", a);
	}
}
