package com.obnozo.jsonparse;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * POSTs the form pairs, or the multipart entity when one is given, to strUrl and hands the reply
 * body to the listener on the main thread: onPostSuccess(body, id, true) for an HTTP 200 reply,
 * onPostError(id, status code) otherwise, with code 0 when no reply came at all.
 */
public class MainAsyncTask extends AsyncTask<String, Void, String> {

	Context context;
	String strUrl;
	int id;
	MainAsynListener<String> listener;
	boolean showProgress;
	List<NameValuePair> nameValuePairs;
	MultipartEntity reqEntity;
	ProgressDialog progressDialog;
	int error = 0;

	public MainAsyncTask(Context context, String strUrl, int id, MainAsynListener<String> listener,
			boolean showProgress, List<NameValuePair> nameValuePairs, MultipartEntity reqEntity) {
		this.context = context;
		this.strUrl = strUrl;
		this.id = id;
		this.listener = listener;
		this.showProgress = showProgress;
		this.nameValuePairs = nameValuePairs;
		this.reqEntity = reqEntity;
	}

	@Override
	protected void onPreExecute() {
		if (showProgress) {
			progressDialog = ProgressDialog.show(context, null, "Please wait...");
		}
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			HttpPost httpPost = new HttpPost(strUrl);
			if (reqEntity != null) {
				httpPost.setEntity(reqEntity);
			} else if (nameValuePairs != null) {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			}
			HttpResponse response = new DefaultHttpClient().execute(httpPost);
			error = response.getStatusLine().getStatusCode();
			String result = EntityUtils.toString(response.getEntity(), "UTF-8");
			return error == 200 ? result : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// The screen that showed the dialog may be gone by now.
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result != null) {
			listener.onPostSuccess(result, id, true);
		} else {
			listener.onPostError(id, error);
		}
	}
}
