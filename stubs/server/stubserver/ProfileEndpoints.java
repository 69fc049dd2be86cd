// Part of the replacement of the app's web service (stubs/server): profiles, friendships, blocks, menu
// badges and the member lists (search, around me, new members, matches).
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileEndpoints {
	static final String BIO = "field_2f178763fd5110e2f466be0d3694b8ce";
	static final List<String> ABOUT = Arrays.asList("how_did_you_hear_about_us_", "match_desired_relationship",
			"match_relationship_status", "realname", "sex", "match_sex", "googlemap_location", "birthdate",
			"field_f07233f9b6df8c512638524380beed7c", BIO, "avatar");
	static final List<String> SOCIAL = Arrays.asList("match_body_type", "match_ethnicity", "match_eye_color", "match_hair_color",
			"match_hair_type", "match_height", "religion", "language", "political_views", "match_children", "match_education",
			"match_smoke", "match_drink", "match_interests", "match_diet", "match_exercise", "occupation");
	static final List<String> AFRO = Arrays.asList("field_43adb7fcbb3137cab2637f31f2258047", "field_13901ba966227d318f39e0d43fa996d6",
			"field_4ae608189e9dbcb79395e5d533a93d64", "field_39665d409a0504f8d6d49c00280dedc3", "field_e9165f5a61e177efb77c3cc353f9eeeb",
			"field_9ab3540270a896a2282f132d6d344c6e", "field_9893323f02a61a288e37e1708c77ac52", "field_cdc31c029e613eee5284c8000a35a904",
			"field_af8321f91eda9f9515c09046ba21f9b0", "field_fe39019fbce172a6b553cb0f0700ccbf", "field_4fd1a475ea70b29456ef0d329ed49010",
			"field_3aa66560de5822a7ef232d286b6c9c32", "field_4930d54025d21a3a9e266e839ccdf73c", "field_6737439aac2325228a76dae6b9e5cad1",
			"obnozo_definition", "field_1cb26b3a65f5ce7d18e53553149c1380");
	final StubServer s;
	final Store st;

	public ProfileEndpoints(StubServer s) {
		this.s = s;
		st = s.store;
		s.on("getProfiledetails", r -> rows(r, ABOUT));
		s.on("getSocialdetails", r -> rows(r, SOCIAL));
		s.on("getAfrodetails", r -> rows(r, AFRO));
		s.on("setProfiledetails", this::setProfiledetails);
		s.on("setSocialdetails", r -> save(r, SOCIAL));
		s.on("setAfrodetails", r -> save(r, AFRO));
		s.on("getOtherProfile", this::getOtherProfile);
		s.on("sendFriendrequest", this::sendFriendrequest);
		s.on("cancleFriendship", r -> st.unfriend(r.p("userId"), r.p("requesterId")) ? ok() : fail("Nothing to cancel."));
		s.on("acceptRequest", this::acceptRequest);
		s.on("blockUser", r -> {
			st.block(r.p("userId"), r.p("blockedId"));
			return ok();
		});
		s.on("unblockUser", r -> st.unblock(r.p("userId"), r.p("blockedId")) ? ok() : fail("Not blocked."));
		s.on("getRandomCounts", this::getRandomCounts);
		s.on("quickSearch", this::quickSearch);
		s.on("getAroundme", this::getAroundme);
		s.on("newMemberList", this::newMemberList);
		s.on("getMatches", r -> ok("friends", users(matches(st.member(r.p("userId"))))));
	}

	String get(Member m, String k) {
		switch (k) {
		case "realname": return m.realname;
		case "sex": return m.gender;
		case "birthdate": return m.birthdate;
		case "googlemap_location": return m.location;
		case "avatar": return m.avatar;
		default: return m.d(k);
		}
	}

	void set(Member m, String k, String v) {
		switch (k) {
		case "realname": m.realname = v; break;
		case "sex": m.gender = v; break;
		case "birthdate": m.birthdate = v; break;
		case "address": case "googlemap_location": m.location = v; break;
		case "my_bio": m.details.put(BIO, v); break;
		default: m.details.put(k, v);
		}
	}

	// A section as rows {name, userSelectedValue, userSelectedLabel (labels joined by "@@"), options {values [{label, value}]}}
	Object rows(Req r, List<String> names) throws Exception {
		Member m = st.member(r.p("user_id"));
		if (m == null)
			return fail("No such member.");
		JSONArray a = new JSONArray();
		for (String k : names) {
			String v = get(m, k), label = v;
			JSONObject row = obj("name", k, "userSelectedValue", v);
			String list = s.data.getJSONObject("fields").optString(k, null);
			if (list != null) {
				JSONArray opts = s.data.getJSONObject("lists").getJSONArray(list), values = new JSONArray();
				List<String> labels = new ArrayList<String>(), chosen = Arrays.asList(v.split(","));
				for (int i = 0; i < opts.length(); i++) {
					JSONArray o = opts.getJSONArray(i);
					values.put(obj("label", o.getString(0), "value", o.getString(1)));
					if (chosen.contains(o.getString(1)))
						labels.add(o.getString(0));
				}
				label = String.join("@@", labels);
				row.put("options", obj("values", values));
			}
			a.put(row.put("userSelectedLabel", label));
		}
		return a;
	}

	Object save(Req r, List<String> names) {
		Member m = st.member(r.p("user_id"));
		if (m == null)
			return fail("No such member.");
		for (String k : names)
			if (r.has(k))
				set(m, k, r.p(k));
		return ok("username", m.username);
	}

	Object setProfiledetails(Req r) {
		Member m = st.member(r.p("user_id"));
		if (m == null)
			return fail("No such member.");
		for (String k : r.params.keySet())
			if (ABOUT.contains(k) || k.equals("address") || k.equals("my_bio") || k.equals("i_am_at_least_18_years_old"))
				set(m, k, r.p(k));
		if (!r.file("avatar").equals(""))
			m.avatar = r.file("avatar");
		return ok("avatar", m.avatar, "realname", m.realname);
	}

	Object getOtherProfile(Req r) {
		String me = r.p("userId");
		Member o = st.member(r.p("otheruserId"));
		if (o == null || o.deleted)
			return fail("No such member.");
		return ok("username", o.username, "avatar", o.avatar, "cover", o.cover, "online", o.online() ? "1" : "0", "friend",
				st.areFriends(me, o.id) ? "1" : st.requested(me, o.id) ? "2" : "0", "blocked", st.blocked(me, o.id) ? "1" : "0");
	}

	Object sendFriendrequest(Req r) {
		String to = r.p("userId"), from = r.p("requesterId");
		Member m = st.member(from);
		if (m == null || st.member(to) == null || st.blocked(to, from) || st.blocked(from, to) || st.areFriends(from, to))
			return fail("Request not possible.");
		if (st.requested(to, from))
			st.befriend(from, to);
		else if (!st.requested(from, to)) {
			st.request(from, to);
			st.notify(to, from, "friend_request", m.username + " sent you a friend request.", from);
		}
		return ok();
	}

	Object acceptRequest(Req r) {
		if (!st.requested(r.p("requesterId"), r.p("userId")))
			return fail("No such request.");
		st.befriend(r.p("userId"), r.p("requesterId"));
		return ok();
	}

	Object getRandomCounts(Req r) {
		String id = r.p("userId");
		Member m = st.member(id);
		if (m == null)
			return fail("No such member.");
		return ok("data", obj("matchCount", "" + matches(m).size(),
				"unreadMessageCount", "" + (s.chat == null ? 0 : s.chat.unreadCount(id)),
				"newFriendsCount", "" + st.requestersOf(id).size(),
				"invitedEventsCount", "" + (s.events == null ? 0 : s.events.pendingInvitations(id)),
				"publicEventsCount", "" + (s.events == null ? 0 : s.events.upcomingCount())));
	}

	// Members a member may see in lists: others, not deleted, not therapists, no block either way.
	List<Member> others(String me) {
		List<Member> l = new ArrayList<Member>();
		for (Member m : st.members.values())
			if (!m.deleted && !m.therapist() && !m.id.equals(me) && !st.blocked(me, m.id) && !st.blocked(m.id, me))
				l.add(m);
		return l;
	}

	// Members of the sex the member seeks who seek the member's sex (an unset preference fits all).
	List<Member> matches(Member me) {
		List<Member> l = new ArrayList<Member>();
		if (me != null)
			for (Member m : others(me.id))
				if ((me.d("match_sex").equals("") || me.d("match_sex").equals(m.gender))
						&& (m.d("match_sex").equals("") || m.d("match_sex").equals(me.gender)))
					l.add(m);
		return l;
	}

	static JSONArray users(List<Member> l) {
		JSONArray a = new JSONArray();
		for (Member m : l)
			a.put(m.user());
		return a;
	}

	static String city(String location) {
		return location.split(",")[0].trim();
	}

	// Within miles when both have coordinates, else in the same city.
	static boolean near(Member a, Member b, double miles) {
		if (a.lat.equals("") || b.lat.equals(""))
			return !city(a.location).equals("") && city(a.location).equalsIgnoreCase(city(b.location));
		double la1 = Math.toRadians(Double.parseDouble(a.lat)), la2 = Math.toRadians(Double.parseDouble(b.lat)),
				dl = Math.toRadians(Double.parseDouble(b.lng) - Double.parseDouble(a.lng));
		double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dl / 2), 2);
		return 2 * 3958.8 * Math.asin(Math.sqrt(h)) <= miles;
	}

	Object getAroundme(Req r) {
		Member me = st.member(r.p("userId"));
		if (me == null)
			return fail("No such member.");
		List<Member> l = new ArrayList<Member>();
		for (Member m : others(me.id))
			if (near(me, m, Double.parseDouble(r.p("distance").equals("") ? "10" : r.p("distance"))))
				l.add(m);
		return ok("friends", users(l));
	}

	// accountType is the sex of those sought ("2" men, "1" women, "all"); match_sex the sex they seek
	// (the app sends the opposite of "Looking For": the one looking is taken for the other sex).
	Object quickSearch(Req r) {
		String loc = r.p("location"), seeks = r.p("match_sex"), min = r.p("age_min"), max = r.p("age_max");
		String sex = r.p("accountType").equals("2") ? "8" : r.p("accountType").equals("1") ? "4" : "";
		List<Member> l = new ArrayList<Member>();
		for (Member m : others(r.p("userId")))
			if ((sex.equals("") || sex.equals(m.gender)) && (seeks.equals("") || m.d("match_sex").equals("") || seeks.equals(m.d("match_sex")))
					&& (loc.equals("") || city(loc).equalsIgnoreCase(city(m.location)) || m.location.toLowerCase().contains(loc.toLowerCase()))
					&& (!r.p("online").equals("1") || m.online()) && (!r.p("with_photo").equals("1") || !m.avatar.equals(""))
					&& (min.equals("") || m.age() >= Integer.parseInt(min)) && (max.equals("") || (m.age() >= 0 && m.age() <= Integer.parseInt(max))))
				l.add(m);
		int page = r.p("page").equals("") ? 1 : Integer.parseInt(r.p("page")), from = (page - 1) * 10;
		if (page > 1 && from >= l.size())
			return fail("No more members.");
		return ok("message", l.isEmpty() ? "No members found." : "", "data", users(l.subList(Math.min(from, l.size()), Math.min(from + 10, l.size()))));
	}

	Object newMemberList(Req r) {
		List<Member> l = others("");
		Collections.reverse(l);
		int n = r.p("count").equals("") ? l.size() : Math.min(l.size(), Integer.parseInt(r.p("count")));
		return ok("latest_users", users(l.subList(0, n)));
	}
}
