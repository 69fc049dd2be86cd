/*
 * A form that sends a consultation inquiry, or a support message when opened with the extra "Help"
 * set to "Help". The extra only picks the action bar title, since both cases submit through the
 * same path. Submit checks both fields, builds parameters into the static Globals.nameValuePairs
 * and calls consultationEnquiry, and onPostSuccess turns the reply's status into a message.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.ActionBar;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.Globals;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultationInquiry extends Activity implements View.OnClickListener,
		MainAsynListener<String> {

	EditText edtDescription, edtConsult;
	Button btnSubmit;

	ActionBar actionBar;
	RelativeLayout relLayout1, relLayout2;
	TextView txtTitle, txtRightTitle;
	ImageView imgLeft, imgRight;
	Bundle bundle;
	/**
	 * Defaults to "", so opening without extras gives the consultation title.
	 */
	String strhelp = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consult_inq);

		bundle = getIntent().getExtras();
		if (bundle != null) {

			// If the key is absent this can be null; "Help".equals(null) is false, so the
			// consultation title is used.
			strhelp = bundle.getString("Help");

		}
		getIDs();
	}

	private void getIDs() {
		if ("Help".equals(strhelp)) {
			actionbarImplement("Support", "", R.drawable.leftarr, 0);
		} else {
			actionbarImplement("Consultation Inquiry", "", R.drawable.leftarr,
					0);
		}
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		edtDescription = (EditText) findViewById(R.id.edtDescription);
		edtConsult = (EditText) findViewById(R.id.edtConsult);
		btnSubmit.setOnClickListener(this);
	}

	// Action bar Implement
	public void actionbarImplement(String strTitle, String strRighttTitle,
			Integer leftImage, Integer righttImage) {

		actionBar = (ActionBar) findViewById(R.id.actionbar);

		relLayout1 = (RelativeLayout) actionBar.findViewById(R.id.relLayout1);
		relLayout2 = (RelativeLayout) actionBar.findViewById(R.id.relLayout2);

		txtTitle = (TextView) actionBar.findViewById(R.id.txtTitle);
		txtRightTitle = (TextView) actionBar.findViewById(R.id.txtRightTitle);

		imgLeft = (ImageView) actionBar.findViewById(R.id.img1ActionBar);
		imgRight = (ImageView) actionBar.findViewById(R.id.img2ActionBar);

		// setting the view values
		txtTitle.setText(strTitle);
		txtRightTitle.setText(strRighttTitle);

		// Setting the Image values
		imgLeft.setBackgroundResource(leftImage);
		// Passing 0 leaves the right image without a background.
		imgRight.setBackgroundResource(righttImage);

		// click action on action bar
		relLayout1.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// action on back button
		if (v == relLayout1) {
			finish();
		}

		if (v == btnSubmit) {
			// Checks the untrimmed text, so input of spaces only passes and is then sent trimmed
			// to an empty value.
			if (!edtConsult.getText().toString().equals("")
					&& !edtDescription.getText().toString().equals("")) {
				if (CommonUtilities
						.getConnectivityStatus(ConsultationInquiry.this)) {
					// create local name value pair
					Globals.nameValuePairs = new ArrayList<>();
					// The email parameter is read from Globals.strOtherUserID as it stands when
					// the button is tapped.
					Globals.nameValuePairs.add(new BasicNameValuePair("email",
							Globals.strOtherUserID));
					// Subject is built from the stored user name, e.g. a name "Sam" gives "Inquiry
					// From Sam".
					Globals.nameValuePairs.add(new BasicNameValuePair(
							"subject",
							"Inquiry From "
									+ GeneralValues
											.get_user_name(ConsultationInquiry.this)));
					// The name parameter comes from the edtConsult field.
					Globals.nameValuePairs.add(new BasicNameValuePair("name",
							edtConsult.getText().toString().trim()));
					Globals.nameValuePairs.add(new BasicNameValuePair(
							"senderUserId", GeneralValues
									.get_user_id(ConsultationInquiry.this)));
					Globals.nameValuePairs.add(new BasicNameValuePair(
							"description", edtDescription.getText().toString()
									.trim()));
					Globals.nameValuePairs.add(new BasicNameValuePair(
							Globals.secureKey, Globals.strSecureKey));

					// The reply arrives in onPostSuccess; the request id 100 is not checked there.
					new MainAsyncTask(ConsultationInquiry.this, Globals.URL
							+ "consultationEnquiry", 100,
							ConsultationInquiry.this, true,
							Globals.nameValuePairs, null).execute();

				} else {
					CommonUtilities.openInternetDialog(ConsultationInquiry.this);
				}
			} else {
				// Shown when either field is empty; no request is made.
				CommonUtilities.showMessage("Please fill all the details. ",
						ConsultationInquiry.this);
			}
		}
	}

	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) {
		// A failed request or null body shows nothing; a JSONException is printed only.
		if (isSucess && result != null) {
			try {

				Globals.jsonObj = new JSONObject(result);
				if (Globals.jsonObj.getString("status").equalsIgnoreCase(
						"true")) {
					// The fields are not cleared after success, so tapping submit again sends the
					// same inquiry again.
					CommonUtilities
							.showMessage(
									"Mail sent successfully. You will receive an email shortly.",
									ConsultationInquiry.this);
				} else {
					CommonUtilities.showMessage("Please Try Again.",
							ConsultationInquiry.this);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Request errors produce no message on this screen.
	 */
	@Override
	public void onPostError(int id, int error) {
	}
}
