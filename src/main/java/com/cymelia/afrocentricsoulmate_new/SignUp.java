/*
 * Runs the sign-up screen: it checks the username, password, confirmation and email fields, then
 * posts them with address, device id and a key to the "signup" endpoint through MainAsyncTask. The
 * reply comes back in onPostSuccess, which stores the returned user details and opens
 * Profile_Frag, or shows the server's error. The terms checkbox enables or disables the sign-up
 * button. Request pairs, the parsed reply and the next intent all go through shared static fields
 * on Globals.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.Globals;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the checkbox listener and as the listener MainAsyncTask reports back to.
 */
public class SignUp extends Activity implements CompoundButton.OnCheckedChangeListener, MainAsynListener<String> {
	EditText et_email, et_username, et_password, et_confirm_password;
	Button btn_sign_up;
	CheckBox chk_agree_terms;
	LinearLayout ll_terms;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sign_up);
		// getIDs assigns every view field, so it must run before any listener below touches them.
		getIDs();

		btn_sign_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Connectivity is checked only after every field passes, and the request is sent
				// only when both pass.
				if (VeriftyCredentials()) {
					if (CommonUtilities.getConnectivityStatus(SignUp.this)) {
						// A new list is made on each tap, so pairs from an earlier attempt are not
						// sent again.
						Globals.nameValuePairs = new ArrayList<>();
						Globals.nameValuePairs.add(new BasicNameValuePair(
								"email", et_email.getText().toString().trim()));
						Globals.nameValuePairs
								.add(new BasicNameValuePair("username",
										et_username.getText().toString().trim()));
						Globals.nameValuePairs
								.add(new BasicNameValuePair("password",
										et_password.getText().toString().trim()));
						Globals.nameValuePairs.add(new BasicNameValuePair(
								"address", GeneralValues
										.get_current_address(SignUp.this)));
						Globals.nameValuePairs.add(new BasicNameValuePair(
								"deviceId", GeneralValues.get_gcmid(SignUp.this)));
						Globals.nameValuePairs.add(new BasicNameValuePair(
								"deviceType", "Android"));

						Globals.nameValuePairs.add(new BasicNameValuePair(
								Globals.secureKey, Globals.strSecureKey));

						// The value 100 is the request id that comes back as id in the callbacks;
						// this class does not check it.
						new MainAsyncTask(SignUp.this, Globals.URL
								+ "signup", 100, SignUp.this, true,
								Globals.nameValuePairs, null).execute();
					} else {
						CommonUtilities.openInternetDialog(SignUp.this);
					}
				}
			}
		});
		// The cursor hidden in getIDs appears on first touch; returning false leaves the event to
		// the EditText, so focus and keyboard still work.
		et_username.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				et_username.setCursorVisible(true);
				return false;
			}
		});
		
		ll_terms.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SignUp.this, TermsAndConditionActivity.class));
			}
		});

	}

	private void getIDs() {
		et_username = (EditText) findViewById(R.id.et_username);
		et_username.setCursorVisible(false);
		et_password = (EditText) findViewById(R.id.et_password);
		et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
		chk_agree_terms = (CheckBox) findViewById(R.id.terms_condition);
		ll_terms = (LinearLayout) findViewById(R.id.tablerow1);
		
		et_password.setTransformationMethod(new PasswordTransformationMethod());
		et_confirm_password
				.setTransformationMethod(new PasswordTransformationMethod());
		et_email = (EditText) findViewById(R.id.et_email);
		btn_sign_up = (Button) findViewById(R.id.btn_signup);

		// The button starts enabled and styled, matching the checked state set just below.
		btn_sign_up.setEnabled(true);
		btn_sign_up.setBackgroundResource(R.drawable.red_rounded_hover);
		chk_agree_terms.setOnCheckedChangeListener(this);

		// The listener is registered first, so if the layout starts unchecked this change runs
		// onCheckedChanged and keeps the button enabled.
		chk_agree_terms.setChecked(true);
	}

	/**
	 * Checks stop at the first failure, putting the error on that field, so only one message shows
	 * at a time.
	 */
	public Boolean VeriftyCredentials() {
		Boolean valid = true;
		
		if (et_username.getText().toString().trim().equalsIgnoreCase("")) {
			et_username.setError("Enter username");
			et_username.requestFocus();
			valid = false;
			return valid;
		} else if (et_password.getText().toString().trim()
				.equalsIgnoreCase("")) {
			et_password.setError("Enter password");
			et_password.requestFocus();
			valid = false;
			return valid;
		} else if (et_confirm_password.getText().toString().trim()
				.equalsIgnoreCase("")) {
			et_confirm_password.setError("Re-type password");
			et_confirm_password.requestFocus();
			valid = false;
			return valid;
		} else if (!et_password.getText().toString()
				.equals(et_confirm_password.getText().toString())) {
			et_confirm_password.setError("Password not match");
			et_confirm_password.requestFocus();
			valid = false;
			return valid;
		} else if (et_email.getText().toString().trim().equalsIgnoreCase("")) {
			et_email.setError("Enter email.");
			et_email.requestFocus();
			valid = false;
			return valid;
		} else {
			// Email format is checked only when every earlier field has passed.
			if (!validateEmailId(et_email.getText().toString().trim())) {
				et_email.setError("Please enter valid Email!");
				valid = false;
				return valid;
			}

		}
		return valid;
	}

	private boolean validateEmailId(String email) {
		String emailPatternStr = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";
		Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(emailPatternStr);
		return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking disables the button and greys it; checking restores the enabled style.
		if (buttonView == chk_agree_terms) {
			if (isChecked) {
				btn_sign_up.setEnabled(true);
				btn_sign_up.setBackgroundResource(R.drawable.red_rounded_hover);
			} else {
				btn_sign_up.setEnabled(false);
				btn_sign_up.setBackgroundColor(Color.LTGRAY);
			}
		}
	}

	@Override
	public void onPostError(int id, int error) {

	}

	@Override
	public void onPostSuccess(String result, int id, boolean isSuccess) {
		// Nothing happens unless the task reports success with a non-null body.
		if (isSuccess) {
			if (result != null) {
				try {
					Globals.jsonObj = new JSONObject(result);
					// The status is read as a string and compared case-insensitively with "true".
					if (Globals.jsonObj.getString("status").equalsIgnoreCase(
							"true")) {

						GeneralValues.set_user_name(SignUp.this,
								Globals.jsonObj.getString("username"));
						GeneralValues.set_user_id(SignUp.this,
								Globals.jsonObj.getString("id"));
						GeneralValues.set_user_email(SignUp.this,
								Globals.jsonObj.getString("email"));
						// The stored password is the local field value, since the reply's
						// username, id and email fields do not include it.
						GeneralValues.set_user_pass(SignUp.this, et_password
								.getText().toString().trim());
						GeneralValues.set_loginbool(SignUp.this, true);
						GeneralValues.set_myProfileString(SignUp.this,
								"SIGNUP");

						Globals.intent = new Intent(SignUp.this,
								Profile_Frag.class);
						startActivity(Globals.intent);
						// finish removes this screen, so Back from the profile does not return to
						// sign-up.
						finish();

					} else {
						String str_error = Globals.jsonObj.getString("error");
						// Only these two exact error texts are shown as sent; any other error
						// shows a generic retry message.
						if (str_error.equals("email already exists!")) {
							CommonUtilities.showMessage(str_error,
									SignUp.this);
						} else if (str_error.equals("username already exists!")) {
							CommonUtilities.showMessage(str_error,
									SignUp.this);
						} else {
							CommonUtilities.showMessage(
									"Please Try Again.", SignUp.this);
						}

					}
				} catch (JSONException e) {
					// A reply missing any read key ends here, and the user sees no message.
					e.printStackTrace();
				}

			}
		}
	}
}
