/*
 * Runs a multi-step profile screen. The activity hosts the first form fragment and uses a custom
 * action bar: its left area steps back and its right area steps forward, and the current step is
 * kept in the static count. Going from step 1 to 2 validates the first form, packs its widgets
 * into a multipart body and posts it. Going from step 2 to 3 does the same for the social form
 * with name-value pairs, but only when the stored profile string is not "SIGNUP". Form values are
 * read through the fragments' static views and lists in Globals, and replies return through
 * onPostSuccess or onPostError, which use flag to tell the two requests apart.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obnozo.fragments.AboutMeFragments;
import com.obnozo.fragments.Social_DetailsFragments;
import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.ActionBar;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;
import com.obnozo.utilities.MultiSelectSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile_Frag extends FragmentActivity implements View.OnClickListener, MainAsynListener<String> {
	Fragment frOne;
	/**
	 * Current wizard step, normally 1 to 3. It is static, so it outlives this instance; that is
	 * why onCreate resets it to 1 and onResume clamps it. onClick raises it before sending a
	 * request, and most failure paths lower it again.
	 */
	public static int count = 1;
	/**
	 * relLayout1 is the left (back) area and relLayout2 the right (Save/Next) area of the action
	 * bar; actionbarImplement reassigns both on every call.
	 */
	RelativeLayout relLayout1, relLayout2;
	ImageView imgLeft, imgRight;
	TextView txtTitle, txtRightTitle;
	ActionBar actionBar;
	String strTitle, strRight;
	/**
	 * Marks which request was last sent: 1 for profile details, 2 for social details.
	 * onPostSuccess branches on it because both requests use the same id.
	 */
	int flag = 0;
	Uri selectedImage;
	String image_path, str;
	File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_act);
		try {
			// Must run before the add below, because it is what creates frOne.
			getIDs();
			count = 1;
			// With the stored value at "SIGNUP", the step-3 submit in onClick is skipped until
			// that stored value changes.
			GeneralValues.set_myProfileString(this, "SIGNUP");
			Globals.strFragUserID = GeneralValues.get_user_id(this);
			// The first fragment is added without addToBackStack, so later back-stack pops leave
			// it in place.
			getFragmentManager().beginTransaction().add(R.id.container, frOne).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sets the action bar for step 1 and creates the first form fragment; the left area is hidden
	 * at step 1.
	 */
	private void getIDs() {
		actionbarImplement("My Bio", "Save", R.drawable.leftarr, 0);
		frOne = new AboutMeFragments();
		try {
			relLayout1.setVisibility(View.INVISIBLE);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Looks up the action bar's views again on each call, fills the title, right label and both
	 * images, and makes this activity the click listener of both areas. A right image of 0 clears
	 * that background. Visibility is not touched here, so callers hide or show areas after calling
	 * it.
	 */
	@SuppressWarnings("deprecation")
	public void actionbarImplement(String strTitle, String strRighttTitle, Integer leftImage, Integer righttImage) {
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		relLayout1 = (RelativeLayout) actionBar.findViewById(R.id.relLayout1);
		relLayout2 = (RelativeLayout) actionBar.findViewById(R.id.relLayout2);
		txtTitle = (TextView) actionBar.findViewById(R.id.txtTitle);
		txtRightTitle = (TextView) actionBar.findViewById(R.id.txtRightTitle);
		imgLeft = (ImageView) actionBar.findViewById(R.id.img1ActionBar);
		imgRight = (ImageView) actionBar.findViewById(R.id.img2ActionBar);
		txtTitle.setText(strTitle);
		txtRightTitle.setText(strRighttTitle);
		imgLeft.setBackgroundResource(leftImage);
		imgRight.setBackgroundResource(righttImage);
		relLayout1.setOnClickListener(this);
		relLayout2.setOnClickListener(this);
	}

	/**
	 * Maps each selected index to its item's getStrValues and joins the results with commas. For
	 * example, indices [0, 2] over values a, b, c give "a,c". A null index list gives "", and a
	 * bad index stops the loop and returns what was joined so far.
	 */
	public String getPostions(List<Integer> listInt, List<GetterSetter> objects) {
		String strItemPostions = "";
		if (listInt == null) {
			strItemPostions = "";
		} else {
			try {
				for (int i = 0; i < listInt.size(); i++) {
					// The comma test looks at the joined text, not at the index. An empty first
					// value is therefore followed by no comma: "" then "x" gives "x".
					if (strItemPostions.equalsIgnoreCase("")) {
						strItemPostions += objects.get(listInt.get(i)).getStrValues();
					} else {
						strItemPostions += ("," + objects.get(listInt.get(i)).getStrValues());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return strItemPostions;
	}

	/**
	 * Returns the value at a single spinner position. When pos is out of range, such as -1 for no
	 * selection, the exception is printed and "" is returned.
	 */
	public String getPostions_spinner(int pos, List<GetterSetter> objects) {
		String strItemPostions = "";
		try {
			strItemPostions = objects.get(pos).getStrValues();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strItemPostions;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Left area steps back. Below step 1 it resets to 1 and closes the screen through the
		// default back handling; otherwise it redraws the action bar for the new step and pops one
		// fragment.
		case R.id.relLayout1:
			count--;
			if (count < 1) {
				count = 1;
				super.onBackPressed();
			}
			GeneralValues.set_myProfileString(this, "SIGNUP");
			switch (count) {
			case 1:
				actionbarImplement("My Bio", "Save", R.drawable.leftarr, 0);
				relLayout1.setVisibility(View.INVISIBLE);
				break;

			case 2:
				actionbarImplement("Step 2", "Next", R.drawable.leftarr, 0);
				break;
			case 3:
				actionbarImplement("Step 3", "", R.drawable.leftarr, 0);
				relLayout2.setVisibility(View.INVISIBLE);
				break;
			// Only reached if count was 5 before the decrement; it pulls the step back to 3.
			case 4:
				count = 3;
				break;
			}
			// Steps 1 and 2 show the right area again, undoing the hide done at step 3.
			if (count < 3) {
				relLayout2.setVisibility(View.VISIBLE);
			}
			// This pop also runs after super.onBackPressed has been called at step 1.
			getFragmentManager().popBackStack();

			break;
		// Right area steps forward. count is raised first, so each branch that does not send a
		// request lowers it again to stay on the same step.
		case R.id.relLayout2:
			count++;
			switch (count) {
			case 2:
				// The seeking spinner text maps "Male" to "8" and "Female" to "4"; anything else
				// leaves rdSeeking empty, which checkProfilefields then rejects.
				if (((Spinner) AboutMeFragments.view.findViewById(R.id.seeking)).getSelectedItem().toString().equalsIgnoreCase("Male")) {
					Globals.rdSeeking = "8";
				} else if (((Spinner) AboutMeFragments.view.findViewById(R.id.seeking)).getSelectedItem().toString().equalsIgnoreCase("Female")) {
					Globals.rdSeeking = "4";
				} else {
					Globals.rdSeeking = "";
				}
				// On a failed check, or with no connection, count is lowered back to 1 and nothing
				// is sent.
				if (checkProfilefields()) {
					if (CommonUtilities.getConnectivityStatus(this)) {
						try {
							// A new entity replaces the global one, so parts from an earlier
							// attempt are dropped. Each part has its own try, so one failing field
							// does not stop the rest from being added.
							Globals.reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							Globals.reqEntity.addPart(Globals.secureKey, new StringBody(Globals.strSecureKey));
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							Globals.reqEntity.addPart("user_id", new StringBody(GeneralValues.get_user_id(this)));
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							Globals.reqEntity.addPart("sex", new StringBody(Globals.rdStatus));
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							Globals.reqEntity.addPart("realname", new StringBody(AboutMeFragments.et_real_name.getText().toString()));
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							// Relationship status is a single-choice spinner; its position is
							// mapped through Globals.arrMatch_relationship_status to the value
							// sent.
							Globals.reqEntity.addPart("match_relationship_status",
									new StringBody(getPostions_spinner(((Spinner) AboutMeFragments.view.findViewById(R.id.relationship_status))
											.getSelectedItemPosition(), Globals.arrMatch_relationship_status)));
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							Globals.reqEntity.addPart("match_desired_relationship",
									new StringBody(getPostions(((MultiSelectSpinner) AboutMeFragments.view.findViewById(R.id.desired)).getSelectedIndiciesGet(),
											Globals.arrMatch_desired_relationship)));
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							Globals.reqEntity.addPart("birthdate", new StringBody(((EditText) AboutMeFragments.view.findViewById(R.id.desired_birthday)).getText()
									.toString()));
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							Globals.reqEntity.addPart("i_am_at_least_18_years_old", new StringBody(Globals.at_least));
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							Globals.reqEntity.addPart("match_sex", new StringBody(Globals.rdSeeking));
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							Globals.reqEntity
									.addPart("how_did_you_hear_about_us_", new StringBody(getPostions(((MultiSelectSpinner) AboutMeFragments.view.findViewById(R.id.sp_hear_about_us))
											.getSelectedIndiciesGet(), Globals.arrHow_did_you_hear_about_us)));
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							Globals.reqEntity.addPart("address", new StringBody(((EditText) AboutMeFragments.view.findViewById(R.id.sp_location)).getText().toString()));
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							Globals.reqEntity.addPart("my_bio", new StringBody(((EditText) AboutMeFragments.view.findViewById(R.id.brief_description)).getText()
									.toString()));
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							Globals.reqEntity.addPart("field_f07233f9b6df8c512638524380beed7c", new StringBody(((EditText) AboutMeFragments.view
									.findViewById(R.id.et_phone_number)).getText().toString()));
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							// The avatar part is added only when the first fragment holds a chosen
							// file.
							if (AboutMeFragments.file1 != null) {
								FileBody filebody = new FileBody(AboutMeFragments.file1);
								Globals.reqEntity.addPart("avatar", filebody);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// flag is set before execute so that onPostSuccess handles the reply as a
						// profile save.
						flag = 1;
						try {
							// Request id 100 is shared with the social request, so onPostSuccess
							// relies on flag rather than id.
							new MainAsyncTask(this, Globals.URL + "setProfiledetails", 100, this, true, null, Globals.reqEntity).execute();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						CommonUtilities.openInternetDialog(this);
						count--;
					}
				} else {
					count--;
				}
				break;

			case 3:
				// When the stored profile string is "SIGNUP", this branch sends nothing and count
				// stays at 3.
				if (!GeneralValues.get_myProfileString(this).equalsIgnoreCase("SIGNUP")) {
					if (checkSocialFields()) {
						if (CommonUtilities.getConnectivityStatus(this)) {

							try {
								// A new list replaces the global one so each submit sends only
								// this form's pairs.
								Globals.nameValuePairs = new ArrayList<>();
								Globals.nameValuePairs.add(new BasicNameValuePair("user_id", GeneralValues.get_user_id(this)));
								Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey, Globals.strSecureKey));
								Globals.nameValuePairs.add(new BasicNameValuePair("occupation", ((EditText) Social_DetailsFragments.view.findViewById(R.id.et_occupation))
										.getText().toString()));
								try {
									// Religion comes from the spinner position as an index into
									// Globals.arrReligionValue. An index error, for example -1
									// with no selection, sends "" instead.
									Globals.nameValuePairs.add(new BasicNameValuePair("religion", Globals.arrReligionValue[((Spinner) Social_DetailsFragments.view
											.findViewById(R.id.sp_relation)).getSelectedItemPosition()]));
								} catch (Exception e) {
									e.printStackTrace();
									Globals.nameValuePairs.add(new BasicNameValuePair("religion", ""));
								}
								Globals.nameValuePairs.add(new BasicNameValuePair("match_children", getPostions(((MultiSelectSpinner) Social_DetailsFragments.view
										.findViewById(R.id.sp_children)).getSelectedIndiciesGet(), Globals.arrMatch_children)));
								Globals.nameValuePairs.add(new BasicNameValuePair("language", getPostions(((MultiSelectSpinner) Social_DetailsFragments.view
										.findViewById(R.id.sp_language)).getSelectedIndiciesGet(), Globals.arrLanguage)));
								Globals.nameValuePairs.add(new BasicNameValuePair("match_education", getPostions(((MultiSelectSpinner) Social_DetailsFragments.view
										.findViewById(R.id.sp_education)).getSelectedIndiciesGet(), Globals.arrMatch_education)));
								Globals.nameValuePairs.add(new BasicNameValuePair("match_smoke", getPostions(((MultiSelectSpinner) Social_DetailsFragments.view
										.findViewById(R.id.sp_smoke)).getSelectedIndiciesGet(), Globals.arrMatch_smoke)));
								Globals.nameValuePairs.add(new BasicNameValuePair("match_drink", getPostions(((MultiSelectSpinner) Social_DetailsFragments.view
										.findViewById(R.id.sp_drinking)).getSelectedIndiciesGet(), Globals.arrMatch_drink)));
								Globals.nameValuePairs.add(new BasicNameValuePair("match_diet", getPostions(((MultiSelectSpinner) Social_DetailsFragments.view
										.findViewById(R.id.sp_diet)).getSelectedIndiciesGet(), Globals.arrMatch_diet)));
								Globals.nameValuePairs.add(new BasicNameValuePair("match_exercise", getPostions(((MultiSelectSpinner) Social_DetailsFragments.view
										.findViewById(R.id.sp_exercise)).getSelectedIndiciesGet(), Globals.arrMatch_exercise)));
								// Political views are mapped the same way through
								// arrPolitical_viewsValue, with "" when the lookup fails.
								try {
									Globals.nameValuePairs.add(new BasicNameValuePair("political_views", Globals.arrPolitical_viewsValue[((Spinner) Social_DetailsFragments.view
											.findViewById(R.id.sp_political)).getSelectedItemPosition()]));
								} catch (Exception e) {
									Globals.nameValuePairs.add(new BasicNameValuePair("political_views", ""));

								}
								Globals.nameValuePairs.add(new BasicNameValuePair("match_interests", getPostions(((MultiSelectSpinner) Social_DetailsFragments.view
										.findViewById(R.id.spn_interst)).getSelectedIndiciesGet(), Globals.arrMatch_interests)));

								Globals.nameValuePairs.add(new BasicNameValuePair("match_ethnicity", getPostions(((MultiSelectSpinner) Social_DetailsFragments.view
										.findViewById(R.id.sp_ethnicity)).getSelectedIndiciesGet(), Globals.arrMatch_ethnicity)));
								Globals.nameValuePairs.add(new BasicNameValuePair("match_height", getPostions(((MultiSelectSpinner) Social_DetailsFragments.view
										.findViewById(R.id.sp_height)).getSelectedIndiciesGet(), Globals.arrMatch_height)));
								Globals.nameValuePairs.add(new BasicNameValuePair("match_body_type", getPostions(((MultiSelectSpinner) Social_DetailsFragments.view
										.findViewById(R.id.sp_body_type)).getSelectedIndiciesGet(), Globals.arrMatch_body_type)));
								Globals.nameValuePairs.add(new BasicNameValuePair("match_eye_color", getPostions(((MultiSelectSpinner) Social_DetailsFragments.view
										.findViewById(R.id.sp_eye_color)).getSelectedIndiciesGet(), Globals.arrMatch_eye_color)));
								Globals.nameValuePairs.add(new BasicNameValuePair("match_hair_color", getPostions(((MultiSelectSpinner) Social_DetailsFragments.view
										.findViewById(R.id.sp_hair_color)).getSelectedIndiciesGet(), Globals.arrMatch_hair_colors)));
								Globals.nameValuePairs.add(new BasicNameValuePair("match_hair_type", getPostions(((MultiSelectSpinner) Social_DetailsFragments.view
										.findViewById(R.id.sp_hair_type)).getSelectedIndiciesGet(), Globals.arrMatch_hair_type)));
								// flag 2 makes onPostSuccess treat the reply as a social-details
								// save.
								flag = 2;
								try {
									new MainAsyncTask(this, Globals.URL + "setSocialdetails", 100, this, true, Globals.nameValuePairs, null).execute();
								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							CommonUtilities.openInternetDialog(this);
							count--;
						}

					} else {
						count--;
					}
				}
				break;
			// Pressing the right area at step 3 raises count to 4; it is pulled back to 3 with no
			// request.
			case 4:
				count = 3;
				break;
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Checks the step-1 form in order and stops at the first gap, showing one shared message. Any
	 * exception thrown during the checks also yields false. Real name, phone number and avatar are
	 * sent but not checked here.
	 */
	@SuppressWarnings("deprecation")
	public Boolean checkProfilefields() {
		try {

			if (Globals.rdStatus.isEmpty()) {
				CommonUtilities.showMessage("All fields are mandatory.", this);
				return false;
			} else if (((Spinner) AboutMeFragments.view.findViewById(R.id.relationship_status)).getSelectedItem().toString().equals("Select")
					|| ((Spinner) AboutMeFragments.view.findViewById(R.id.relationship_status)).getSelectedItem().toString().equals("")) {
				CommonUtilities.showMessage("All fields are mandatory.", this);
				return false;
			} else if (getPostions(((MultiSelectSpinner) AboutMeFragments.view.findViewById(R.id.desired)).getSelectedIndiciesGet(),
					Globals.arrMatch_desired_relationship).equals("")) {
				CommonUtilities.showMessage("All fields are mandatory.", this);
				return false;
			} else if (((EditText) AboutMeFragments.view.findViewById(R.id.desired_birthday)).getText().toString().equals("")) {
				CommonUtilities.showMessage("All fields are mandatory.", this);
				return false;
			} else if (Globals.at_least.isEmpty()) {
				CommonUtilities.showMessage("All fields are mandatory.", this);
				return false;
			} else if (Globals.rdSeeking.isEmpty() || Globals.rdSeeking.equals("")) {
				CommonUtilities.showMessage("All fields are mandatory.", this);
				return false;
			} else if (getPostions(((MultiSelectSpinner) AboutMeFragments.view.findViewById(R.id.sp_hear_about_us)).getSelectedIndiciesGet(),
					Globals.arrHow_did_you_hear_about_us).equals("")) {
				CommonUtilities.showMessage("All fields are mandatory.", this);
				return false;
			} else if (((EditText) AboutMeFragments.view.findViewById(R.id.sp_location)).getText().toString().equals("")) {
				CommonUtilities.showMessage("All fields are mandatory.", this);
				return false;
			} else if (((EditText) AboutMeFragments.view.findViewById(R.id.brief_description)).getText().toString().equals("")) {
				CommonUtilities.showMessage("All fields are mandatory.", this);
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Checks the step-2 form in order with the same first-gap rule and exception-to-false rule.
	 * Occupation is trimmed, so text made only of spaces fails. Religion, political views and hair
	 * type are sent without being checked here.
	 */
	@SuppressWarnings("deprecation")
	public Boolean checkSocialFields() {
		try {
			if (((EditText) Social_DetailsFragments.view.findViewById(R.id.et_occupation)).getText().toString().trim().length() == 0) {
				CommonUtilities.showMessage("All fields are mandatory.", this);
				return false;
			} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_children)).getSelectedIndiciesGet(),
					Globals.arrMatch_children).equals("")) {
				CommonUtilities.showMessage("All fields are mandatory.", this);
				return false;
			} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_language)).getSelectedIndiciesGet(), Globals.arrLanguage)
					.equals("")) {
				CommonUtilities.showMessage("All fields are mandatory.", this);
				return false;
			} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_education)).getSelectedIndiciesGet(),
					Globals.arrMatch_education).equals("")) {
				CommonUtilities.showMessage("All fields are mandatory.", this);
				return false;
			} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_smoke)).getSelectedIndiciesGet(), Globals.arrMatch_smoke)
					.equals("")) {
				CommonUtilities.showMessage("All fields are mandatory.", this);
				return false;
			} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_drinking)).getSelectedIndiciesGet(), Globals.arrMatch_drink)
					.equals("")) {
				CommonUtilities.showMessage("All fields are mandatory.", this);
				return false;
			} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_diet)).getSelectedIndiciesGet(), Globals.arrMatch_diet)
					.equals("")) {
				CommonUtilities.showMessage("All fields are mandatory.", this);
				return false;
			} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_exercise)).getSelectedIndiciesGet(), Globals.arrMatch_exercise)
					.equals("")) {
				CommonUtilities.showMessage("All fields are mandatory.", this);
				return false;
			} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.spn_interst)).getSelectedIndiciesGet(),
					Globals.arrMatch_interests).equals("")) {
				CommonUtilities.showMessage("All fields are mandatory.", this);
				return false;
			} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_ethnicity)).getSelectedIndiciesGet(),
					Globals.arrMatch_ethnicity).equals("")) {
				CommonUtilities.showMessage("All fields are mandatory.", this);
				return false;
			} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_height)).getSelectedIndiciesGet(), Globals.arrMatch_height)
					.equals("")) {
				CommonUtilities.showMessage("All fields are mandatory.", this);
				return false;
			} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_body_type)).getSelectedIndiciesGet(),
					Globals.arrMatch_body_type).equals("")) {
				CommonUtilities.showMessage("All fields are mandatory.", this);
				return false;
			} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_eye_color)).getSelectedIndiciesGet(),
					Globals.arrMatch_eye_color).equals("")) {
				CommonUtilities.showMessage("All fields are mandatory.", this);
				return false;
			} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_hair_color)).getSelectedIndiciesGet(),
					Globals.arrMatch_hair_colors).equals("")) {
				CommonUtilities.showMessage("All fields are mandatory.", this);
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clamps the shared static step in case it was lowered below 1 while this screen was not
		// in front.
		if (count < 1) {
			count = 1;
		}
	}

	/**
	 * Back pops one fragment and moves the step back; at step 1 it closes the screen, as the left
	 * button does. The right button reappears below step 3.
	 */
	@Override
	public void onBackPressed() {
		getFragmentManager().popBackStack();
		count--;
		if (count < 1) {
			count = 1;
			super.onBackPressed();
		}
		if (count < 3) {
			relLayout2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Acts only on a non-null reply with isSucess true. A JSON status of "true" finishes the flow
	 * for the request named by flag. Any other status lowers count, which undoes the raise from
	 * onClick, and asks the user to retry. A parse error or isSucess false leaves count raised.
	 */
	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) {
		if (isSucess) {
			if (result != null) {
				try {
					Globals.jsonObj = new JSONObject(result);
					if (Globals.jsonObj.getString("status").equalsIgnoreCase("true")) {
						if (flag == 1) {
							// After a profile save, the avatar and real name from the reply are
							// stored in preferences before going home and closing this screen.
							GeneralValues.set_user_image(this, Globals.jsonObj.getString("avatar"));
							GeneralValues.set_real_name(this, Globals.jsonObj.getString("realname"));
							Globals.Home(this);
							finish();
						}
						if (flag == 2) {
							CommonUtilities.showMessage("Social Details Updated.", this);
							// After a social save, the user is sent to Home_Newsfeed and this
							// screen is closed.
							Intent i = new Intent(this, Home_Newsfeed.class);
							startActivity(i);
							finish();
						}
					} else {
						count--;
						CommonUtilities.showMessage("Please Try Again.", this);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

	@Override
	public void onPostError(int id, int error) {
		Log.e("ERROR", error + "   error");
		count--;
	}

}
