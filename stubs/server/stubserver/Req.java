// Part of the replacement of the app's web service (stubs/server): one request's parameters.
package stubserver;

import java.util.HashMap;
import java.util.Map;

public class Req {
	final Map<String, String> params = new HashMap<String, String>(), files = new HashMap<String, String>();

	// A form, query or multipart text field; "" when absent.
	public String p(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	// The URL of an uploaded multipart file (kept with saveFile); "" when none was sent.
	public String file(String name) {
		String v = files.get(name);
		return v == null ? "" : v;
	}

	public boolean has(String name) {
		return params.containsKey(name) || files.containsKey(name);
	}
}
