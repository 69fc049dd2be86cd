// Part of the replacement of the app's web service (stubs/server): a member as the server keeps it.
package stubserver;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Member {
	public String id = "", username = "", password = "", email = "", realname = "", avatar = "", cover = "", fbId = "",
			gender = "", birthdate = "", location = "", lat = "", lng = "", deviceId = "";
	public boolean deleted, notifyOn = true;
	public long created = System.currentTimeMillis(), lastSeen;
	// Profile sections' answers, by the keys the app sends (gender "8"/"4", birthdate "Y/M/D" as the app writes it)
	public Map<String, String> details = new HashMap<String, String>();

	public String d(String key) {
		String v = details.get(key);
		return v == null ? "" : v;
	}

	public boolean online() {
		return System.currentTimeMillis() - lastSeen < 10 * 60 * 1000L;
	}

	public boolean therapist() {
		return d("therapist").equals("1");
	}

	// Age in years from "Y/M/D" (or "M/D/Y"); -1 when unknown.
	public int age() {
		String[] a = birthdate.split("[/-]");
		if (a.length != 3)
			return -1;
		try {
			boolean ymd = a[0].length() == 4;
			int y = Integer.parseInt(ymd ? a[0] : a[2]), m = Integer.parseInt(ymd ? a[1] : a[0]), d = Integer.parseInt(ymd ? a[2] : a[1]);
			Calendar now = Calendar.getInstance();
			int age = now.get(Calendar.YEAR) - y;
			if (now.get(Calendar.MONTH) + 1 < m || (now.get(Calendar.MONTH) + 1 == m && now.get(Calendar.DAY_OF_MONTH) < d))
				age--;
			return age;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	// The row member lists answer: userId, username, avatar, location, birthdate, online ("1"/"0").
	public JSONObject user() {
		return StubServer.obj("userId", id, "username", username, "avatar", avatar, "location", location, "birthdate", birthdate,
				"online", online() ? "1" : "0");
	}
}
