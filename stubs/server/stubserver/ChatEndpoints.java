// Part of the replacement of the app's web service (stubs/server): friends, conversations and messages,
// with the daily limit of messages for a member without Unlimited Messaging.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class ChatEndpoints {
	static class Msg {
		String from, to, text, url;
		long time = System.currentTimeMillis();
		boolean read, therapist;
	}

	// Messages a member without Unlimited Messaging may send a day (therapist chats are timed by the app)
	static final int DAILY = 5;
	final StubServer s;
	final List<Msg> messages = new ArrayList<Msg>();

	public ChatEndpoints(StubServer s) {
		this.s = s;
		s.on("getFriends", this::getFriends);
		s.on("getChatlatestList", this::getChatlatestList);
		s.on("getChatlist", this::getChatlist);
		s.on("sendChat", this::sendChat);
	}

	public int unreadCount(String uid) {
		int n = 0;
		for (Msg m : messages)
			n += m.to.equals(uid) && !m.read ? 1 : 0;
		return n;
	}

	Object getFriends(Req r) {
		JSONArray a = new JSONArray();
		for (Member m : s.store.friendsOf(r.p("userId")))
			a.put(m.user());
		return ok("friends", a);
	}

	// The members userId has talked with, latest conversation first.
	Object getChatlatestList(Req r) {
		String me = r.p("userId");
		Set<String> ids = new LinkedHashSet<String>();
		for (int i = messages.size() - 1; i >= 0; i--) {
			Msg m = messages.get(i);
			if (m.from.equals(me) || m.to.equals(me))
				ids.add(m.from.equals(me) ? m.to : m.from);
		}
		JSONArray a = new JSONArray();
		for (String id : ids) {
			Member m = s.store.member(id);
			if (m != null && !m.deleted)
				a.put(m.user());
		}
		return ok("users", a);
	}

	// The conversation of senderId with recipientId, oldest first; what senderId receives is marked read.
	// A member may not read what a member they block sent.
	Object getChatlist(Req r) {
		String me = r.p("senderId"), other = r.p("recipientId");
		JSONArray a = new JSONArray();
		for (Msg m : messages)
			if ((m.from.equals(me) && m.to.equals(other)) || (m.from.equals(other) && m.to.equals(me))) {
				boolean may = m.from.equals(me) || !s.store.blocked(me, m.from);
				if (may && m.to.equals(me))
					m.read = true;
				Member f = s.store.member(m.from);
				a.put(obj("readMessageAuthorized", may, "senderId", m.from, "senderAvatarUrl", f == null ? "" : f.avatar, "text", m.text,
						"attachments", attachments(m)));
			}
		return ok("chat", obj("list", a));
	}

	static JSONArray attachments(Msg m) {
		JSONArray a = new JSONArray();
		if (!m.url.equals(""))
			a.put(obj("downloadUrl", m.url));
		return a;
	}

	int sentToday(String uid) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		int n = 0;
		for (Msg m : messages)
			n += m.from.equals(uid) && !m.therapist && m.time >= c.getTimeInMillis() ? 1 : 0;
		return n;
	}

	// Text (content) or a picture (file attachment) from userId to partnerId.
	Object sendChat(Req r) {
		Member me = s.store.member(r.p("userId")), to = s.store.member(r.p("partnerId"));
		if (me == null || to == null || to.deleted)
			return fail("No such member.");
		if (s.store.blocked(to.id, me.id))
			return fail("You can not send message to this member.");
		Msg m = new Msg();
		m.from = me.id;
		m.to = to.id;
		m.text = r.p("content").trim();
		m.url = r.file("attachment");
		m.therapist = r.p("chatTherapist").equals("1");
		if (m.text.equals("") && m.url.equals(""))
			return fail("Please add some message to send.");
		if (!m.therapist && !s.store.subscribed(me.id, "7") && sentToday(me.id) >= DAILY)
			return fail("You have already sent 5 message today!");
		messages.add(m);
		return ok("item", obj("text", m.text, "attachments", attachments(m)));
	}
}
