// Part of the replacement of the app's web service (stubs/server): plans (billing answers unpaid: the server
// never records a subscription; only test code puts one in store.subscriptions), therapists and inquiries.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlanEndpoints {
	final StubServer s;
	final Store st;
	// By "<userId>/<tag>": the allowance the app last reported (setUserCount), and cycle count and next billing date
	final Map<String, String> userCounts = new HashMap<String, String>(), cycles = new HashMap<String, String>();

	public PlanEndpoints(StubServer s) throws Exception {
		this.s = s;
		st = s.store;
		JSONArray t = s.data.getJSONArray("therapists");
		for (int i = 0; i < t.length(); i++) {
			JSONObject o = t.getJSONObject(i);
			Member m = new Member();
			m.username = o.getString("username");
			m.realname = o.getString("realname");
			m.email = o.getString("email");
			m.location = o.getString("location");
			m.details.put("therapist", "1");
			for (String k : new String[] { "brief_bio", "occupation", "phone_number" })
				m.details.put(k, o.getString(k));
			st.add(m);
		}
		s.on("getUserSubscriptionData", this::getUserSubscriptionData);
		s.on("checkUserSubscription", r -> st.subscribed(r.p("userId"), r.p("subscriptionId")) ? ok() : fail("Not subscribed."));
		s.on("cancleSubscriptionFromPayPal", this::cancleSubscriptionFromPayPal);
		s.on("cancleBilledOnceSubscription", r -> st.subscriptions.remove(r.p("userId") + "/" + r.p("subscriptionId")) != null ? ok()
				: fail("No such subscription."));
		s.on("setCycleCount", r -> {
			cycles.put(r.p("userId") + "/" + r.p("tag"), r.p("count") + "|" + r.p("nextBillingDate"));
			return ok();
		});
		s.on("setUserCount", this::setUserCount);
		s.on("getUserCount", r -> {
			String c = userCounts.get(r.p("userId") + "/" + r.p("tag"));
			return c == null ? fail("No count kept.") : ok("count", c);
		});
		s.on("getTherapist", this::getTherapist);
		s.on("consultationEnquiry", this::consultationEnquiry);
	}

	Object getUserSubscriptionData(Req r) {
		JSONArray a = new JSONArray();
		for (Map.Entry<String, JSONObject> e : st.subscriptions.entrySet())
			if (e.getKey().startsWith(r.p("userId") + "/"))
				a.put(e.getValue());
		return ok("data", a);
	}

	Object cancleSubscriptionFromPayPal(Req r) {
		boolean done = false;
		for (Iterator<Map.Entry<String, JSONObject>> i = st.subscriptions.entrySet().iterator(); i.hasNext();) {
			Map.Entry<String, JSONObject> e = i.next();
			if (e.getKey().startsWith(r.p("userId") + "/") && !r.p("profileId").equals("")
					&& e.getValue().optString("profileId").equals(r.p("profileId"))) {
				i.remove();
				done = true;
			}
		}
		return done ? ok() : fail("No such subscription.");
	}

	// A count that is not a number ("\t", sent after each cycle reset) clears the kept one.
	Object setUserCount(Req r) {
		String k = r.p("userId") + "/" + r.p("tag"), c = r.p("count").trim();
		if (c.matches("\\d+"))
			userCounts.put(k, c);
		else
			userCounts.remove(k);
		return ok();
	}

	Object getTherapist(Req r) {
		JSONArray a = new JSONArray();
		for (Member m : st.members.values())
			if (m.therapist() && !m.deleted)
				a.put(StubServer.obj("userId", m.id, "username", m.username, "email", m.email, "avatar", m.avatar, "brief_bio",
						m.d("brief_bio"), "realname", m.realname, "location", m.location, "occupation", m.d("occupation"), "online",
						m.online() ? "1" : "0", "phone_number", m.d("phone_number")));
		return ok("therapist", a);
	}

	Object consultationEnquiry(Req r) {
		if (r.p("email").equals("") || r.p("description").equals(""))
			return fail("Please fill all the details.");
		Member m = st.member(r.p("senderUserId"));
		st.mail(r.p("email"), r.p("subject"), "From: " + r.p("name") + (m == null ? "" : " <" + m.email + ">") + "\n\n" + r.p("description"));
		return ok();
	}
}
