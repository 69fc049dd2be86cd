// Stand-in for the Facebook SDK 3.x Response (see Request): the stand-in requests never fail.
package com.facebook;

public class Response {

	public Object getError() {
		return null;
	}
}
