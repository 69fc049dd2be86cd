// Stand-in for the Facebook SDK 3.x SessionLoginBehavior (see Session); the stand-in session ignores it.
package com.facebook;

public enum SessionLoginBehavior {
	SUPPRESS_SSO
}
