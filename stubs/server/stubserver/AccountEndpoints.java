// Part of the replacement of the app's web service (stubs/server): sign-in, sign-up and account settings.
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

public class AccountEndpoints {
	final StubServer s;

	public AccountEndpoints(StubServer s) {
		this.s = s;
		s.on("login", this::login);
		s.on("facebooklogin", this::facebooklogin);
		s.on("signup", this::signup);
		s.on("forgotPasswordEmail", this::forgotPasswordEmail);
		s.on("getPrivcyPolicy", r -> ok("data", s.data.getString("privacy")));
		s.on("notificationFlag", this::notificationFlag);
		s.on("changePassword", this::changePassword);
		s.on("deleteUser", this::deleteUser);
		new TwitterSignIn(s);
	}

	boolean vip(Member m) {
		return s.store.subscribed(m.id, "7");
	}

	Object login(Req r) {
		Member m = s.store.byUsername(r.p("username"));
		if (m == null || m.password.equals("") || !m.password.equals(r.p("password")))
			return fail("Invalid username or password.");
		m.deviceId = r.p("deviceId");
		m.lastSeen = System.currentTimeMillis();
		return ok("userid", m.id, "username", m.username, "realname", m.realname, "email", m.email, "avatar", m.avatar, "cover",
				m.cover, "is_vip", vip(m));
	}

	Object facebooklogin(Req r) {
		if (r.p("facebookid").equals(""))
			return fail("No Facebook id.");
		Member m = null;
		for (Member x : s.store.members.values())
			if (!x.deleted && x.fbId.equals(r.p("facebookid")))
				m = x;
		boolean known = m != null;
		if (!known) {
			m = new Member();
			String email = r.p("email"), u = email.contains("@") ? email.substring(0, email.indexOf('@')) : "";
			m.username = u.equals("") || s.store.byUsername(u) != null ? "fb" + r.p("facebookid") : u;
			m.email = s.store.byEmail(email) == null ? email : "";
			m.fbId = r.p("facebookid");
			m.gender = r.p("sex").equalsIgnoreCase("male") ? "8" : r.p("sex").equalsIgnoreCase("female") ? "4" : r.p("sex");
			String[] b = r.p("birthdate").split("/");
			m.birthdate = b.length == 3 ? b[2] + "/" + Integer.parseInt(b[0]) + "/" + Integer.parseInt(b[1]) : "";
			m.location = r.p("address");
			s.store.add(m);
		}
		m.deviceId = r.p("deviceId");
		m.lastSeen = System.currentTimeMillis();
		return ok("action", known ? "login" : "signup", "userid", m.id, "username", m.username, "email", m.email,
				known ? "image" : "avatar", m.avatar, "is_vip", vip(m));
	}

	Object signup(Req r) {
		if (r.p("username").equals("") || r.p("password").equals("") || r.p("email").equals(""))
			return StubServer.obj("status", "false", "error", "All fields are required.");
		if (s.store.byUsername(r.p("username")) != null)
			return StubServer.obj("status", "false", "error", "username already exists!");
		if (s.store.byEmail(r.p("email")) != null)
			return StubServer.obj("status", "false", "error", "email already exists!");
		Member m = new Member();
		m.username = r.p("username");
		m.password = r.p("password");
		m.email = r.p("email");
		m.location = r.p("address");
		m.deviceId = r.p("deviceId");
		m.lastSeen = System.currentTimeMillis();
		s.store.add(m);
		return ok("id", m.id, "username", m.username, "email", m.email);
	}

	Object forgotPasswordEmail(Req r) {
		Member m = s.store.byEmail(r.p("email"));
		if (m == null || m.password.equals(""))
			return fail("This e-mail is not registered.");
		s.store.mail(m.email, "Your password", "Hello " + m.username + ", your password is: " + m.password);
		return ok("message", "Your password has been sent to your e-mail.");
	}

	Object notificationFlag(Req r) {
		Member m = s.store.member(r.p("userId"));
		if (m == null)
			return fail("No such member.");
		m.notifyOn = r.p("flag").equals("1");
		return ok();
	}

	Object changePassword(Req r) {
		Member m = s.store.member(r.p("userId"));
		if (m == null || !m.password.equals(r.p("oldPassword").trim()))
			return StubServer.obj("status", "error", "message", "Password does not match.");
		m.password = r.p("newPassword").trim();
		return ok();
	}

	Object deleteUser(Req r) {
		Member m = s.store.member(r.p("userId"));
		if (m == null || m.deleted)
			return fail("No such member.");
		m.deleted = true;
		return ok();
	}
}
