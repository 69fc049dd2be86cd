// Part of the replacement of the app's web service (stubs/server): one endpoint's handler.
package stubserver;

public interface Endpoint {
	// Answers a JSONObject/JSONArray (written as JSON) or a String (written as is).
	Object handle(Req r) throws Exception;
}
