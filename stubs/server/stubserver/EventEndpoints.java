// Part of the replacement of the app's web service (stubs/server): events, attendance, event comments and
// invitations.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventEndpoints {
	static class Ev {
		String id, uid, title, content, location, image = "";
		Date start, end;
		// Attendance by member id: "1" (attending, as eAttendies_yes lists), "2", "3"... the app's choices
		final Map<String, String> attend = new LinkedHashMap<String, String>();
		final List<JSONObject> comments = new ArrayList<JSONObject>();
	}

	final StubServer s;
	final Map<String, Ev> events = new LinkedHashMap<String, Ev>();
	// Pending invitations: "<eventId>><invitedId>" to the inviter's id
	final Map<String, String> invitations = new LinkedHashMap<String, String>();
	int lastId;

	public EventEndpoints(StubServer s) {
		this.s = s;
		s.on("getAllEvent", this::getAllEvent);
		s.on("getEventinfo", this::getEventinfo);
		s.on("updateEventAttendingStatus", this::updateEventAttendingStatus);
		s.on("getEventComments", this::getEventComments);
		s.on("addEventComment", this::addEventComment);
		s.on("addEvent", r -> save(r, null));
		s.on("editEvent", r -> save(r, events.get(r.p("eventId"))));
		s.on("inviteUser", this::inviteUser);
	}

	static String date(Date d) {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH).format(d);
	}

	// The date texts the app posts: as its picker writes them ("05 March 2024   2:07 PM") or as Event_Info shows them.
	static Date parse(String t) {
		for (String f : new String[] { "dd MMM yyyy h:mm a", "EEE, dd MMM yyyy hh:mm a", "yyyy/MM/dd HH:mm:ss" })
			try {
				return new SimpleDateFormat(f, Locale.ENGLISH).parse(t.trim().replaceAll("\\s+", " "));
			} catch (Exception e) {
			}
		return null;
	}

	boolean upcoming(Ev e) {
		return !e.end.before(new Date());
	}

	public int upcomingCount() {
		int n = 0;
		for (Ev e : events.values())
			n += upcoming(e) ? 1 : 0;
		return n;
	}

	public int pendingInvitations(String uid) {
		return invitationsOf(uid).length();
	}

	// The events not yet over, soonest first (the app tells the member's own from the creator's id).
	Object getAllEvent(Req r) {
		List<Ev> l = new ArrayList<Ev>();
		for (Ev e : events.values())
			if (upcoming(e))
				l.add(e);
		l.sort((a, b) -> a.start.compareTo(b.start));
		JSONArray a = new JSONArray();
		for (Ev e : l) {
			Member m = s.store.member(e.uid);
			a.put(obj("id", e.id, "userinfo", obj("id", e.uid, "name", m == null ? "" : m.username), "title", e.title, "content", e.content,
					"imageSrc", e.image, "location", e.location, "startDate", date(e.start), "endDate", date(e.end)));
		}
		return ok("events", a);
	}

	Object getEventinfo(Req r) {
		Ev e = events.get(r.p("eventId"));
		if (e == null)
			return fail("No such event.");
		JSONArray a = new JSONArray();
		for (Map.Entry<String, String> x : e.attend.entrySet()) {
			Member m = s.store.member(x.getKey());
			if (x.getValue().equals("1") && m != null && !m.deleted)
				a.put(obj("user_id", m.id, "username", m.username, "avatar", m.avatar));
		}
		Member c = s.store.member(e.uid);
		String st = e.attend.get(r.p("userId"));
		return ok("user_status", st == null ? "" : st, "title", e.title, "location", e.location, "content", e.content, "startDate",
				date(e.start), "endDate", date(e.end), "imageSrc", e.image, "userinfo", obj("id", e.uid, "name", c == null ? "" : c.username),
				"eAttendies_yes", a);
	}

	// Sets uid's attendance; joining ("1") is told in the feed and answers any invitation.
	void attend(Ev e, String uid, String status) {
		String old = e.attend.put(uid, status);
		invitations.remove(e.id + ">" + uid);
		if (status.equals("1") && !"1".equals(old))
			s.feed.add("event", "image_content", uid, FeedEndpoints.now(),
					obj("content", FeedEndpoints.vars("title", e.title, "url", FeedEndpoints.vars("eventId", e.id))));
	}

	Object updateEventAttendingStatus(Req r) {
		Ev e = events.get(r.p("eventId"));
		if (e == null || s.store.member(r.p("userId")) == null || !r.p("attend_status").matches("[1-9]"))
			return fail("No such event.");
		attend(e, r.p("userId"), r.p("attend_status"));
		return ok();
	}

	JSONObject comment(JSONObject c) {
		Member m = s.store.member(c.optString("uid"));
		return obj("id", c.optString("id"), "user_info", FeedEndpoints.userData(m), "message", c.optString("message"), "timestamp",
				c.optString("timestamp"));
	}

	Object getEventComments(Req r) {
		Ev e = events.get(r.p("eventId"));
		if (e == null)
			return fail("No such event.");
		JSONArray a = new JSONArray();
		for (JSONObject c : e.comments)
			a.put(comment(c));
		return ok("comments", a);
	}

	Object addEventComment(Req r) {
		Ev e = events.get(r.p("eventId"));
		Member m = s.store.member(r.p("userId"));
		if (e == null || m == null || r.p("comment").trim().equals(""))
			return fail("Please enter the comment.");
		JSONObject c = obj("id", String.valueOf(++lastId), "uid", m.id, "message", r.p("comment").trim(), "timestamp",
				String.valueOf(FeedEndpoints.now()));
		e.comments.add(c);
		if (!e.uid.equals(m.id))
			s.store.notify(e.uid, m.id, "event_comment", "commented on your event " + e.title + ".", e.id);
		return ok("comment", comment(c));
	}

	// addEvent (e null) or editEvent (only by the creator); the picture eImage is kept when none is sent.
	Object save(Req r, Ev e) {
		String uid = r.p("eUserid");
		if (s.store.member(uid) == null || (r.has("eventId") && (e == null || !e.uid.equals(uid))))
			return fail("You can not edit this event.");
		String title = r.p("eTitle").trim(), loc = r.p("eLocation").trim(), desc = r.p("eDescription").trim();
		Date start = parse(r.p("eStartDateTime")), end = parse(r.p("eEndDateTime"));
		if (title.equals("") || loc.equals("") || desc.equals(""))
			return fail("All fields are required.");
		if (start == null || end == null || end.before(start))
			return fail("Please enter a valid start and end time.");
		boolean add = e == null;
		if (add) {
			e = new Ev();
			e.id = String.valueOf(++lastId);
			e.uid = uid;
			events.put(e.id, e);
		}
		e.title = title;
		e.location = loc;
		e.content = desc;
		e.start = start;
		e.end = end;
		if (!r.file("eImage").equals(""))
			e.image = r.file("eImage");
		if (add)
			attend(e, uid, "1");
		return ok("message", add ? "Event added successfully." : "Event updated successfully.");
	}

	// Invites each of friendId's (comma-separated) friends of userId not yet attending or invited.
	Object inviteUser(Req r) {
		Ev e = events.get(r.p("eventId"));
		Member m = s.store.member(r.p("userId"));
		if (e == null || m == null)
			return fail("No such event.");
		for (String f : r.p("friendId").split(","))
			if (s.store.areFriends(m.id, f) && !e.attend.containsKey(f) && !invitations.containsKey(e.id + ">" + f)) {
				invitations.put(e.id + ">" + f, m.id);
				s.store.notify(f, m.id, "event_invitation", "invited you to the event " + e.title + ".", e.id);
			}
		return ok();
	}

	// Accepts (attending "1") or declines uid's invitation to eventId; false when there is none.
	public boolean answer(String uid, String eventId, boolean yes) {
		Ev e = events.get(eventId);
		if (e == null || invitations.remove(eventId + ">" + uid) == null)
			return false;
		if (yes)
			attend(e, uid, "1");
		return true;
	}

	// Pending invitations of uid: [{userId, username, avatar (the inviter), string, eventId, eventTitle}].
	public JSONArray invitationsOf(String uid) {
		JSONArray a = new JSONArray();
		for (Map.Entry<String, String> x : invitations.entrySet()) {
			Ev e = events.get(x.getKey().substring(0, x.getKey().indexOf('>')));
			Member m = s.store.member(x.getValue());
			if (x.getKey().endsWith(">" + uid) && upcoming(e) && m != null)
				a.put(obj("userId", m.id, "username", m.username, "avatar", m.avatar, "string", "invited you to", "eventId", e.id, "eventTitle",
						e.title));
		}
		return a;
	}
}
