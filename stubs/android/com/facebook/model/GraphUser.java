// Stand-in for the Facebook SDK 3.x GraphUser (see Request): the stand-in user's id, name and the
// properties the app reads ("email", "gender", "birthday" as MM/DD/YYYY).
package com.facebook.model;

import java.util.HashMap;
import java.util.Map;

public class GraphUser {

	private final Map<String, Object> properties = new HashMap<String, Object>();

	public GraphUser(String id, String name, String email, String gender, String birthday) {
		properties.put("id", id);
		properties.put("name", name);
		properties.put("email", email);
		properties.put("gender", gender);
		properties.put("birthday", birthday);
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}

	public String getId() {
		return (String) properties.get("id");
	}

	public String getName() {
		return (String) properties.get("name");
	}

	public String getBirthday() {
		return (String) properties.get("birthday");
	}
}
