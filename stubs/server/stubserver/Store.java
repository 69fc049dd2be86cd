// Part of the replacement of the app's web service (stubs/server): what it keeps in memory while it runs.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class Store {
	public final Map<String, Member> members = new LinkedHashMap<String, Member>();
	// Pairs kept as "a>b": friendships both ways, requests from a to b, a's block of b
	final Set<String> friends = new HashSet<String>(), requests = new HashSet<String>(), blocks = new HashSet<String>();
	final List<JSONObject> notifications = new ArrayList<JSONObject>();
	// Mails the server would send (forgotten password, inquiries): {to, subject, body, time}
	public final List<JSONObject> mails = new ArrayList<JSONObject>();
	// By "<userId>/<entityId>" ("1".."7"; "7" is Unlimited Messaging): the element getUserSubscriptionData
	// answers. Empty: billing answers unpaid; only test code puts one here.
	public final Map<String, JSONObject> subscriptions = new LinkedHashMap<String, JSONObject>();

	public Member add(Member m) {
		m.id = String.valueOf(members.size() + 1);
		members.put(m.id, m);
		return m;
	}

	public Member member(String id) {
		return members.get(id);
	}

	public Member byUsername(String username) {
		for (Member m : members.values())
			if (!m.deleted && m.username.equalsIgnoreCase(username))
				return m;
		return null;
	}

	public Member byEmail(String email) {
		for (Member m : members.values())
			if (!m.deleted && !email.equals("") && m.email.equalsIgnoreCase(email))
				return m;
		return null;
	}

	public boolean areFriends(String a, String b) {
		return friends.contains(a + ">" + b);
	}

	public List<Member> friendsOf(String id) {
		List<Member> l = new ArrayList<Member>();
		for (Member m : members.values())
			if (!m.deleted && areFriends(id, m.id))
				l.add(m);
		return l;
	}

	public void befriend(String a, String b) {
		friends.add(a + ">" + b);
		friends.add(b + ">" + a);
		requests.remove(a + ">" + b);
		requests.remove(b + ">" + a);
	}

	// Ends a friendship or a request either way; true when there was one.
	public boolean unfriend(String a, String b) {
		boolean f = friends.remove(a + ">" + b) | friends.remove(b + ">" + a);
		return requests.remove(a + ">" + b) | requests.remove(b + ">" + a) | f;
	}

	public boolean requested(String from, String to) {
		return requests.contains(from + ">" + to);
	}

	public void request(String from, String to) {
		requests.add(from + ">" + to);
	}

	// Members whose friend request to id is pending.
	public List<Member> requestersOf(String id) {
		List<Member> l = new ArrayList<Member>();
		for (Member m : members.values())
			if (!m.deleted && requested(m.id, id))
				l.add(m);
		return l;
	}

	// True when a has blocked b.
	public boolean blocked(String a, String b) {
		return blocks.contains(a + ">" + b);
	}

	public void block(String a, String b) {
		blocks.add(a + ">" + b);
	}

	public boolean unblock(String a, String b) {
		return blocks.remove(a + ">" + b);
	}

	public void notify(String toId, String fromId, String type, String text, String refId) {
		notifications.add(StubServer.obj("to", toId, "from", fromId, "type", type, "text", text, "ref", refId, "time",
				System.currentTimeMillis()));
	}

	// Newest first; each {to, from, type, text, ref, time (ms)}.
	public List<JSONObject> notificationsOf(String id) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject n : notifications)
			if (n.optString("to").equals(id))
				l.add(n);
		Collections.reverse(l);
		return l;
	}

	public boolean subscribed(String userId, String entityId) {
		return subscriptions.containsKey(userId + "/" + entityId);
	}

	public void mail(String to, String subject, String body) {
		mails.add(StubServer.obj("to", to, "subject", subject, "body", body, "time", System.currentTimeMillis()));
	}
}
