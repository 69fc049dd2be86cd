// Stand-in for the Facebook SDK 3.x AccessToken (see Session): the app only declares a field of it.
package com.facebook;

public class AccessToken {
}
