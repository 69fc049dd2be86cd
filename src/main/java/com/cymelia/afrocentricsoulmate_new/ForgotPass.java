/*
 * Collects an email address in a full-screen translucent dialog and posts it to the
 * forgotPasswordEmail endpoint, with the activity's own layout behind the dialog. onCreate wires
 * the submit button to fill the shared Globals.nameValuePairs list and start MainAsyncTask with
 * this activity as listener. onPostSuccess reads the JSON reply: on status "true" it shows the
 * server message and finishes, otherwise it shows the message and keeps the dialog open for
 * another try. Closing the dialog by its close area or by cancelling it ends the activity too.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.Globals;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPass extends ActionBarActivity implements
		MainAsynListener<String> {
	EditText edtEmail;
	Button btnSubmit;
	Dialog dialog_Forgot;
	RelativeLayout relClose;
	ImageView imClose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_pass);
		dialog_Forgot = new Dialog(ForgotPass.this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog_Forgot.setContentView(R.layout.dialog_forgot);
		dialog_Forgot.setCanceledOnTouchOutside(true);
		dialog_Forgot.onBackPressed();
		// The form views live in the dialog's layout, so they are looked up on the dialog, not on
		// the activity.
		edtEmail = (EditText) dialog_Forgot.findViewById(R.id.edtEmail);
		btnSubmit = (Button) dialog_Forgot.findViewById(R.id.btnSubmit);
		imClose = (ImageView) dialog_Forgot.findViewById(R.id.imClose);
		relClose = (RelativeLayout) dialog_Forgot.findViewById(R.id.relClose);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty field does nothing; text of only spaces passes this check and is sent
				// trimmed, so the server then gets an empty email value.
				if (!edtEmail.getText().toString().equalsIgnoreCase("")) {
					if (CommonUtilities.getConnectivityStatus(ForgotPass.this)) {
						// The shared parameter list is replaced rather than appended to, so pairs
						// left by another screen's request are not sent with this one.
						Globals.nameValuePairs = new ArrayList<>();
						Globals.nameValuePairs.add(new BasicNameValuePair(
								"email", edtEmail.getText().toString().trim()));
						Globals.nameValuePairs
								.add(new BasicNameValuePair(Globals.secureKey,
										Globals.strSecureKey));
						new MainAsyncTask(ForgotPass.this, Globals.URL
								+ "forgotPasswordEmail", 100, ForgotPass.this,
								true, Globals.nameValuePairs, null).execute();
					} else {
						CommonUtilities.openInternetDialog(ForgotPass.this);
					}
				}
			}
		});
		// Cancelling the dialog, such as by a touch outside it, also finishes the activity, so its
		// bare layout is not left on screen.
		dialog_Forgot.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		relClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_Forgot.dismiss();
				finish();
			}
		});
		dialog_Forgot.show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.forgot_pass, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) {
		if (isSucess && result != null) {
			try {
				Globals.jsonObj = new JSONObject(result);
				if (Globals.jsonObj.getString("status").equalsIgnoreCase(
						"true")) {
					CommonUtilities.showMessage(
							Globals.jsonObj.getString("message"),
							ForgotPass.this);
					dialog_Forgot.dismiss();
					finish();
				} else {
					// The dialog stays up with the typed address still in the field, so the user
					// can correct it and submit again.
					CommonUtilities.showMessage(
							Globals.jsonObj.getString("message"),
							ForgotPass.this);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPostError(int id, int error) {
	}
}
