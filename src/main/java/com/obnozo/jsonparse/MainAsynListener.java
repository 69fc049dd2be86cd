package com.obnozo.jsonparse;

/**
 * Receives the reply of a MainAsyncTask on the main thread, with the request id the caller gave.
 */
public interface MainAsynListener<T> {

	/**
	 * The reply body of a request the server answered (HTTP 200). isSucess is then always true.
	 */
	void onPostSuccess(T result, int id, boolean isSucess);

	/**
	 * The request failed: error is the HTTP status code, or 0 when no reply came at all.
	 */
	void onPostError(int id, int error);
}
