/*
 * Hosts the profile screen: it adds a base profile fragment, draws a custom action bar with a left
 * menu or back button and a right Edit/Save toggle, and posts the edited values to the server. On
 * Save, Globals.flagFragment picks the section being edited (Social, Afro, AboutMe or MyMatch), or
 * the base profile when it matches none of them. The values are read from the static views those
 * fragment classes expose, built into either a name/value list or a multipart entity, and sent
 * through MainAsyncTask. The reply comes back in onPostSuccess, which stores the returned values
 * through GeneralValues and, for the sections, calls onBackPressed to pop back. State is shared
 * through static fields (count, editCount, strEdit_or_Save and the Globals views), so getIDs must
 * run before the fragment is added, and a fragment's view must exist before Edit or Save reads
 * from it.
 */
package com.cymelia.afrocentricsoulmate_new;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obnozo.fragments.AboutMeFragments;
import com.obnozo.fragments.ObnozoFragments;
import com.obnozo.fragments.Fragment_MyProfile_Details;
import com.obnozo.fragments.Social_DetailsFragments;
import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;
import com.obnozo.utilities.MenuActionBar;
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

public class MyProfileDetails_Frag extends FragmentActivity implements
		View.OnClickListener, MainAsynListener<String> {

	/**
	 * Tells the left action bar button what to do: 0 opens the slide menu and 1 pops the section
	 * fragment shown over the base profile. onClick and onBackPressed lower it, and onBackPressed
	 * turns a negative value back into 1.
	 */
	public static int count = 0;
	public static String strUsername = "Jordan";
	/**
	 * Text shown on the right action bar button, "Edit" in view mode and "Save" while editing;
	 * every actionbarImplement call in this class passes it as rtTitle.
	 */
	public static String strEdit_or_Save = "Edit";
	public static Fragment frOne;

	/**
	 * The parity of this counter picks the Edit/Save action. Starting at -1, the first tap makes
	 * it 0 (even, enter edit mode) and the next makes it 1 (odd, save). A failed validation takes
	 * it back to 0, so the following tap lands on 1 and saves again.
	 */
	public static int editCount = -1;

	SlideMenuFunctions menuitem;
	View view;
	/**
	 * Copied from the "Setting" extra; when the back stack is empty, onBackPressed finishes the
	 * activity if this equals "Setting", and otherwise calls Globals.Home.
	 */
	public static String strSetting = "";
	Bundle bundle;
	Uri selectedImage;
	String image_path;

	File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_details);

		getIDs();
		// With no extras the bundle is null and strSetting is static, so it keeps whatever value
		// an earlier instance left in it.
		bundle = getIntent().getExtras();
		if (bundle!=null) {
			strSetting = bundle.getString("Setting");	
		}

		// frOne is created in getIDs, which must run before this transaction. After a recreation
		// the fragment manager has already put back the one added before.
		if (savedInstanceState == null)
		getFragmentManager().beginTransaction().add(R.id.container, frOne)
				.commit();

	}

	/**
	 * Puts the screen back into view mode by resetting the static mode counters and the section
	 * flag, then creates the base fragment and the slide menu that onCreate and onResume rely on.
	 */
	public void getIDs() {

		strEdit_or_Save = "Edit";
		editCount = -1;
		count = 0;
		// An empty flag sends both the Save handler and onPostSuccess down their base profile
		// branch.
		Globals.flagFragment = "";

		frOne = new Fragment_MyProfile_Details();

		// Adding Menu to Footer Slide menu
		Globals.menu = CommonUtilities.setSlidingMenu(this);
		// menuitem owns the avatar view in the slide menu; onResume and a successful base profile
		// save both load the stored user image into it.
		menuitem = new SlideMenuFunctions(Globals.menu, this);

		if (strEdit_or_Save.equalsIgnoreCase("Save")) {
			((EditText) Fragment_MyProfile_Details.view.findViewById(R.id.et_user_name)).setSelection(((EditText) frOne.getView().findViewById(R.id.et_user_name)).getText().length());
			((EditText) Fragment_MyProfile_Details.view.findViewById(R.id.et_user_name)).setBackgroundResource(R.drawable.edit_name_border);
			((EditText) Fragment_MyProfile_Details.view.findViewById(R.id.et_user_name)).setEnabled(true);
			((TextView) Fragment_MyProfile_Details.view.findViewById(R.id.txt_click_change_pic)).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The title and menu avatar are reloaded from GeneralValues on every resume, so a name or
	 * picture stored while the activity was in the background shows up here.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		Globals.imgTopRight = R.drawable.menu;

		// Act as Dynamic Action Bar
		strUsername = GeneralValues.get_user_name(MyProfileDetails_Frag.this);
		actionbarImplement(strUsername, strEdit_or_Save,
				Globals.imgTopRight, 0);

		CommonUtilities.getDisplayImageWith(this, GeneralValues.get_user_image(this), menuitem.user_image);

	}

	// For implementing the Actionbar dynamically
	public void actionbarImplement(String title, String rtTitle,
			Integer lftImage, Integer rtImage) {

		// The bar views are looked up again on each call and written into shared Globals fields,
		// so later code that uses those fields works on this activity's bar.
		Globals.menuactionbar = (MenuActionBar) findViewById(R.id.menuactionbar);
		Globals.header_title = (TextView) Globals.menuactionbar
				.findViewById(R.id.header_title);
		Globals.txtSave_or_Edit = (TextView) Globals.menuactionbar
				.findViewById(R.id.txtSave_or_Edit);

		Globals.menu_newsfeed = (ImageView) Globals.menuactionbar
				.findViewById(R.id.menu_newsfeed);
		Globals.add_event = (ImageView) Globals.menuactionbar
				.findViewById(R.id.add_event);

		Globals.rel_left = (RelativeLayout) Globals.menuactionbar
				.findViewById(R.id.rel_left);
		Globals.relLayout2 = (RelativeLayout) Globals.menuactionbar
				.findViewById(R.id.relLayout2);
		// The right button and its label are made visible on every call, which undoes the hiding
		// done by other screens that share these Globals views.
		Globals.relLayout2.setVisibility(View.VISIBLE);
		Globals.txtSave_or_Edit.setVisibility(View.VISIBLE);
		Globals.add_event.setVisibility(View.GONE);
		Globals.header_title.setText(title);
		Globals.txtSave_or_Edit.setText(rtTitle);
		Globals.menu_newsfeed.setBackgroundResource(lftImage);
		// All callers in this class pass 0, and a resource id of 0 clears the background of
		// add_event, which is hidden anyway.
		Globals.add_event.setBackgroundResource(rtImage);
		// Re-registering this activity here is what routes taps on the left and right bar areas
		// into onClick.
		Globals.rel_left.setOnClickListener(this);
		Globals.relLayout2.setOnClickListener(this);
	}

	// Handles the action bar buttons (menu / back and Edit / Save)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rel_left:

			// Any count other than 0 or 1 makes the left button do nothing. When count is 1, the
			// bar is restored, the top fragment is popped and count returns to 0, so the next tap
			// opens the menu again.
			if (count == 0) {
				Globals.imgTopRight = R.drawable.menu;
				actionbarImplement(strUsername, strEdit_or_Save,
						Globals.imgTopRight, 0);

				Globals.relLayout2.setVisibility(View.VISIBLE);
				Globals.relLayout2.setEnabled(true);

				Globals.menu.showMenu();
			} else if (count == 1) {

				Globals.flagFragment = "";

				Globals.imgTopRight = R.drawable.menu;
				actionbarImplement(strUsername, strEdit_or_Save,
						Globals.imgTopRight, 0);

				Globals.relLayout2.setVisibility(View.VISIBLE);
				Globals.relLayout2.setEnabled(true);

				getFragmentManager().popBackStack();
				Globals.boolIntent = false;
				count--;
			}

			break;

		case R.id.relLayout2:
			// Each tap on the right button advances the counter, and its parity decides between
			// entering edit mode and saving; see editCount.
			editCount++;

			if (editCount % 2 == 0) {
				// switch to edit mode, button now shows "Save"
				strEdit_or_Save = "Save";
				// The bar is redrawn first so the button reads "Save" before the name field and
				// picture are unlocked for editing.
				actionbarImplement(strUsername, strEdit_or_Save,
						Globals.imgTopRight, 0);

				((EditText) Fragment_MyProfile_Details.view.findViewById(R.id.et_user_name)).setSelection(((EditText) Fragment_MyProfile_Details.view.findViewById(R.id.et_user_name)).getText().length());
				((EditText) Fragment_MyProfile_Details.view.findViewById(R.id.et_user_name)).setBackgroundResource(R.drawable.edit_name_border);
				((EditText) Fragment_MyProfile_Details.view.findViewById(R.id.et_user_name)).setEnabled(true);
				((TextView) Fragment_MyProfile_Details.view.findViewById(R.id.txt_click_change_pic)).setVisibility(View.VISIBLE);
				((ImageView) Fragment_MyProfile_Details.view.findViewById(R.id.img_profile_pic)).setEnabled(true);

			} else {
				// SAVE
				strEdit_or_Save = "Edit";

				// Only the section named by Globals.flagFragment is sent; each section branch
				// validates first, then checks connectivity, then posts.
				if (Globals.flagFragment.equalsIgnoreCase("Social")) {
					if (checkSocialFields()) {
						if (CommonUtilities.getConnectivityStatus(this)) {
							try {

								// A new list replaces the shared Globals.nameValuePairs on every
								// save, so pairs from an earlier request are not sent again.
								Globals.nameValuePairs = new ArrayList<>();
								Globals.nameValuePairs.add(new BasicNameValuePair("user_id", GeneralValues.get_user_id(MyProfileDetails_Frag.this)));
								Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey, Globals.strSecureKey));

								Globals.nameValuePairs.add(new BasicNameValuePair("occupation", ((EditText) Social_DetailsFragments.view.findViewById(R.id.et_occupation)).getText().toString()));
								// Single-choice spinners index straight into a parallel value
								// array by selected position, so each array's order must match its
								// spinner's entries. An out-of-range position throws, the catch
								// below prints it, and nothing is sent.
								Globals.nameValuePairs.add(new BasicNameValuePair("religion", Globals.arrReligionValue[((Spinner) Social_DetailsFragments.view.findViewById(R.id.sp_relation)).getSelectedItemPosition()]));

								// Multi-select spinners send the comma-joined values of every
								// checked item (see getPostions); checkSocialFields has already
								// rejected an empty selection for the spinners it tests.
								Globals.nameValuePairs.add(new BasicNameValuePair("match_children",getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_children)).getSelectedIndiciesGet(),Globals.arrMatch_children)));
								Globals.nameValuePairs.add(new BasicNameValuePair("language",getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_language)).getSelectedIndiciesGet(),Globals.arrLanguage)));
								Globals.nameValuePairs.add(new BasicNameValuePair("match_education",getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_education)).getSelectedIndiciesGet(),Globals.arrMatch_education)));
								Globals.nameValuePairs.add(new BasicNameValuePair("match_smoke",getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_smoke)).getSelectedIndiciesGet(),Globals.arrMatch_smoke)));
								Globals.nameValuePairs.add(new BasicNameValuePair("match_drink",getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_drinking)).getSelectedIndiciesGet(),Globals.arrMatch_drink)));
								Globals.nameValuePairs.add(new BasicNameValuePair("match_diet",getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_diet)).getSelectedIndiciesGet(),Globals.arrMatch_diet)));
								Globals.nameValuePairs.add(new BasicNameValuePair("match_exercise",getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_exercise)).getSelectedIndiciesGet(),Globals.arrMatch_exercise)));

								Globals.nameValuePairs.add(new BasicNameValuePair("political_views", Globals.arrPolitical_viewsValue[((Spinner) Social_DetailsFragments.view.findViewById(R.id.sp_political)).getSelectedItemPosition()]));

								Globals.nameValuePairs.add(new BasicNameValuePair("match_interests",getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.spn_interst)).getSelectedIndiciesGet(),Globals.arrMatch_interests)));
								Globals.nameValuePairs.add(new BasicNameValuePair("match_ethnicity",getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_ethnicity)).getSelectedIndiciesGet(),Globals.arrMatch_ethnicity)));
								Globals.nameValuePairs.add(new BasicNameValuePair("match_height",getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_height)).getSelectedIndiciesGet(),Globals.arrMatch_height)));
								Globals.nameValuePairs.add(new BasicNameValuePair("match_body_type",getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_body_type)).getSelectedIndiciesGet(),Globals.arrMatch_body_type)));
								Globals.nameValuePairs.add(new BasicNameValuePair("match_eye_color",getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_eye_color)).getSelectedIndiciesGet(),Globals.arrMatch_eye_color)));
								Globals.nameValuePairs.add(new BasicNameValuePair("match_hair_color",getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_hair_color)).getSelectedIndiciesGet(),Globals.arrMatch_hair_colors)));
								Globals.nameValuePairs.add(new BasicNameValuePair("match_hair_type",getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_hair_type)).getSelectedIndiciesGet(),Globals.arrMatch_hair_type)));

								// The list is sent as the form body with a null multipart entity
								// to Globals.URL plus "setSocialdetails", and the activity, which
								// implements MainAsynListener, is passed in for the reply.
								MainAsyncTask saveTask = new MainAsyncTask(
										this,
										Globals.URL + "setSocialdetails",
										100, this, true,
										Globals.nameValuePairs, null);
								saveTask.execute();

							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							// When offline, the dialog is shown but editCount is not rolled back,
							// so the next tap enters edit mode instead of retrying the save.
							CommonUtilities.openInternetDialog(this);
						}
					} else {
						// Validation failed, so the increment is undone and the next tap takes the
						// save path again.
						editCount--;
					}

				} else if (Globals.flagFragment.equalsIgnoreCase("Afro")) {
					if (checkAfroFields()) {
						if (CommonUtilities.getConnectivityStatus(this)) {
							try {

								Globals.nameValuePairs = new ArrayList<>();

								Globals.nameValuePairs.add(new BasicNameValuePair("user_id", GeneralValues.get_user_id(this)));
								Globals.nameValuePairs.add(new BasicNameValuePair(Globals.secureKey, Globals.strSecureKey));

								// The field keys are sent exactly as written. Each spinner
								// position maps into its own value array, and Globals.rdDating and
								// Globals.rdThinker carry the radio choices kept in Globals.
								Globals.nameValuePairs.add(new BasicNameValuePair("field_43adb7fcbb3137cab2637f31f2258047", Globals.arrLevelValue[((Spinner) ObnozoFragments.view.findViewById(R.id.sp_level)).getSelectedItemPosition()]));
								Globals.nameValuePairs.add(new BasicNameValuePair("field_13901ba966227d318f39e0d43fa996d6", Globals.arrReligionValue[((Spinner) ObnozoFragments.view.findViewById(R.id.sp_religion)).getSelectedItemPosition()]));
								Globals.nameValuePairs.add(new BasicNameValuePair("field_4ae608189e9dbcb79395e5d533a93d64", Globals.rdDating));

								Globals.nameValuePairs.add(new BasicNameValuePair("field_39665d409a0504f8d6d49c00280dedc3", Globals.arrsoulmateValue[((Spinner) ObnozoFragments.view.findViewById(R.id.sp_how_important_soulmate)).getSelectedItemPosition()]));
								Globals.nameValuePairs.add(new BasicNameValuePair("field_e9165f5a61e177efb77c3cc353f9eeeb", Globals.arrmarriageValue[((Spinner) ObnozoFragments.view.findViewById(R.id.sp_marriage)).getSelectedItemPosition()]));
								Globals.nameValuePairs.add(new BasicNameValuePair("field_9ab3540270a896a2282f132d6d344c6e", Globals.arrObnozo_matchValue[((Spinner) ObnozoFragments.view.findViewById(R.id.sp_meeting)).getSelectedItemPosition()]));
								Globals.nameValuePairs.add(new BasicNameValuePair("field_9893323f02a61a288e37e1708c77ac52", getPostions(((MultiSelectSpinner) ObnozoFragments.view.findViewById(R.id.sp_intent)).getSelectedIndiciesGet(), Globals.arrIntent)));

								Globals.nameValuePairs.add(new BasicNameValuePair("field_cdc31c029e613eee5284c8000a35a904", Globals.arrcommunityValue[((Spinner) ObnozoFragments.view.findViewById(R.id.sp_community)).getSelectedItemPosition()]));
								Globals.nameValuePairs.add(new BasicNameValuePair("field_af8321f91eda9f9515c09046ba21f9b0", Globals.arrAfrikan_rootsValue[((Spinner) ObnozoFragments.view.findViewById(R.id.sp_connecting_roots)).getSelectedItemPosition()]));
								Globals.nameValuePairs.add(new BasicNameValuePair("field_fe39019fbce172a6b553cb0f0700ccbf", Globals.rdThinker));
								Globals.nameValuePairs.add(new BasicNameValuePair("field_4fd1a475ea70b29456ef0d329ed49010", Globals.arrlifestyleValue[((Spinner) ObnozoFragments.view.findViewById(R.id.sp_practice)).getSelectedItemPosition()]));
								Globals.nameValuePairs.add(new BasicNameValuePair("field_3aa66560de5822a7ef232d286b6c9c32",Globals.arreducationValue[((Spinner) ObnozoFragments.view.findViewById(R.id.sp_important_education)).getSelectedItemPosition()]));

								Globals.nameValuePairs.add(new BasicNameValuePair("field_4930d54025d21a3a9e266e839ccdf73c", Globals.arrnatural_hairValue[((Spinner) ObnozoFragments.view.findViewById(R.id.natural_hair)).getSelectedItemPosition()]));

								Globals.nameValuePairs.add(new BasicNameValuePair("field_6737439aac2325228a76dae6b9e5cad1", Globals.arrpolygynyValue[((Spinner) ObnozoFragments.view.findViewById(R.id.polygyny)).getSelectedItemPosition()]));

								// The definition text is trimmed before sending, matching the
								// trimmed emptiness check in checkAfroFields.
								Globals.nameValuePairs.add(new BasicNameValuePair("obnozo_definition", ObnozoFragments.et_defination.getText().toString().trim()));

								Globals.nameValuePairs.add(new BasicNameValuePair("field_1cb26b3a65f5ce7d18e53553149c1380",Globals.arropportunityValue[((Spinner) ObnozoFragments.view.findViewById(R.id.rate_your_date)).getSelectedItemPosition()]));


								// The Afro section posts its form pairs to "setAfrodetails", using
								// the same listener and request arguments as the Social branch.
								MainAsyncTask saveTask = new MainAsyncTask(
										this,Globals.URL + "setAfrodetails", 100, this, true,
										Globals.nameValuePairs, null);
								saveTask.execute();

							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							CommonUtilities.openInternetDialog(this);
						}
					} else {
						editCount--;
					}

				} else if (Globals.flagFragment.equalsIgnoreCase("AboutMe")) {

					// The seeking spinner's text is mapped to the codes "8" or "4"; any other
					// choice leaves rdSeeking empty, and checkProfilefields then rejects the form.
					if (((Spinner) AboutMeFragments.view.findViewById(R.id.seeking)).getSelectedItem().toString().equalsIgnoreCase("Male")) {

						Globals.rdSeeking = "8";

					} else if (((Spinner) AboutMeFragments.view.findViewById(R.id.seeking)).getSelectedItem().toString().equalsIgnoreCase("Female")) {

						Globals.rdSeeking = "4";
					}else{
						Globals.rdSeeking = "";
					}
					
					if (checkProfilefields()) {
						if (CommonUtilities.getConnectivityStatus(this)) {
							try {
								// A multipart entity is used because an avatar file may be
								// attached, and a new one is built on every save so parts from an
								// earlier request are not sent again.
								Globals.reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
								Globals.reqEntity.addPart(Globals.secureKey,
										new StringBody(Globals.strSecureKey));
								Globals.reqEntity.addPart("user_id",
										new StringBody(GeneralValues
												.get_user_id(this)));
								Globals.reqEntity.addPart("realname",
										new StringBody(AboutMeFragments.et_real_name.getText().toString()));

								Globals.reqEntity.addPart("sex",
										new StringBody(Globals.rdStatus));
								
							
								// Relationship status is a single-choice spinner, so its one
								// position is turned into a value by getPostions_spinner instead
								// of being joined.
								Globals.reqEntity.addPart("match_relationship_status",
										new StringBody(getPostions_spinner(((Spinner) AboutMeFragments.view.findViewById(R.id.relationship_status)).getSelectedItemPosition(),Globals.arrMatch_relationship_status)));
									
								Globals.reqEntity.addPart("match_desired_relationship",
										new StringBody(getPostions(((MultiSelectSpinner) AboutMeFragments.view.findViewById(R.id.desired)).getSelectedIndiciesGet(),Globals.arrMatch_desired_relationship)));
				
								Globals.reqEntity.addPart("birthdate",
										new StringBody(((EditText) AboutMeFragments.view.findViewById(R.id.desired_birthday)).getText().toString()));
													
								Globals.reqEntity.addPart("i_am_at_least_18_years_old",
										new StringBody(Globals.at_least));
								
								Globals.reqEntity.addPart("match_sex",
										new StringBody(Globals.rdSeeking));
								
								
								Globals.reqEntity.addPart("how_did_you_hear_about_us_",
										new StringBody(getPostions(((MultiSelectSpinner) AboutMeFragments.view.findViewById(R.id.sp_hear_about_us)).getSelectedIndiciesGet(),Globals.arrHow_did_you_hear_about_us)));
												
								// The same location text is sent as both address and
								// googlemap_location; the second part has its own try so that a
								// failure there does not stop the remaining parts from being
								// added.
								Globals.reqEntity.addPart("address",new StringBody(((EditText) AboutMeFragments.view.findViewById(R.id.sp_location)).getText().toString()));
								try{
									
									Globals.reqEntity.addPart("googlemap_location",new StringBody(((EditText) AboutMeFragments.view.findViewById(R.id.sp_location)).getText().toString()));
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
								Globals.reqEntity.addPart("my_bio",
										new StringBody(((EditText) AboutMeFragments.view.findViewById(R.id.brief_description)).getText().toString()));
				
								Globals.reqEntity.addPart("field_f07233f9b6df8c512638524380beed7c",
										new StringBody(((EditText) AboutMeFragments.view.findViewById(R.id.et_phone_number)).getText().toString()));

								// The avatar part is added only when the AboutMe fragment holds a
								// picked file; otherwise the server receives only the text fields.
								if (AboutMeFragments.file1 != null) {
									Log.e("1111111","111");
									FileBody filebody = new FileBody(AboutMeFragments.file1);
									Globals.reqEntity.addPart("avatar", filebody);

								}

								// The multipart variant of the request passes null for the pairs
								// and the entity instead.
								MainAsyncTask saveTask = new MainAsyncTask(this,
										Globals.URL + "setProfiledetails", 100,
										this, true, null, Globals.reqEntity);
								saveTask.execute();

							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							CommonUtilities.openInternetDialog(this);
						}
					} else {
						editCount--;
					}

				} else if (Globals.flagFragment.equalsIgnoreCase("MyMatch")) {
					// MyMatch sends only match_sex from Globals.rdMatch. It has no validation, so
					// editCount is never rolled back here, and when offline nothing is sent and no
					// dialog is shown.
					if (CommonUtilities.getConnectivityStatus(this)) {
						try {
							Globals.reqEntity = new MultipartEntity(
									HttpMultipartMode.BROWSER_COMPATIBLE);
							Globals.reqEntity.addPart(Globals.secureKey,
									new StringBody(Globals.strSecureKey));
							Globals.reqEntity.addPart("user_id",
									new StringBody(GeneralValues
											.get_user_id(this)));
							Globals.reqEntity.addPart("match_sex",
									new StringBody(Globals.rdMatch));

							MainAsyncTask saveTask = new MainAsyncTask(this,
									Globals.URL + "setProfiledetails", 100,
									this, true, null, Globals.reqEntity);
							saveTask.execute();

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {

					Log.e("USERNAME", Fragment_MyProfile_Details.et_user_name.getText().toString());
					Log.e("Image", "FILE =" + Fragment_MyProfile_Details.file);

					// The base profile is posted only if something changed. The trimmed name is
					// compared, ignoring case, with the stored real name, or a new picture must be
					// picked; for example, a stored "Ann" and a typed " ann " count as equal, so
					// nothing is sent unless a file is set.
					if (!Fragment_MyProfile_Details.et_user_name.getText().toString().trim()
							.equalsIgnoreCase(GeneralValues.get_real_name(this).trim())
							|| Fragment_MyProfile_Details.file != null) {

						if (CommonUtilities.getConnectivityStatus(this)) {
							try {
								Globals.reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
								Globals.reqEntity.addPart(Globals.secureKey, new StringBody(Globals.strSecureKey));
								Globals.reqEntity.addPart("user_id", new StringBody(GeneralValues.get_user_id(this)));
								Globals.reqEntity.addPart("realname", new StringBody(Fragment_MyProfile_Details.et_user_name.getText().toString()));

								if (Fragment_MyProfile_Details.file != null) {
									FileBody filebody = new FileBody(Fragment_MyProfile_Details.file);
									Globals.reqEntity.addPart("avatar", filebody);

								}

								MainAsyncTask saveTask = new MainAsyncTask(this,
										Globals.URL + "setProfiledetails", 100,
										this, true, null, Globals.reqEntity);
								saveTask.execute();

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}
					// Only this branch redraws the bar with "Edit" at once; the section branches
					// redraw it in onPostSuccess. Afterwards every branch locks the name field and
					// the picture again.
					actionbarImplement(strUsername, strEdit_or_Save,
							Globals.imgTopRight, 0);
				}

				((EditText) Fragment_MyProfile_Details.view.findViewById(R.id.et_user_name)).setBackgroundColor(Color.WHITE);
				((EditText) Fragment_MyProfile_Details.view.findViewById(R.id.et_user_name)).setEnabled(false);
				((TextView) Fragment_MyProfile_Details.view.findViewById(R.id.txt_click_change_pic)).setVisibility(View.GONE);
				((ImageView) Fragment_MyProfile_Details.view.findViewById(R.id.img_profile_pic)).setEnabled(false);

			}

			break;

		default:
			break;
		}

	}

	/**
	 * Checks the AboutMe fields in a fixed order and stops at the first failure, showing one
	 * generic message. The checks are gender, relationship status still at "Select", the desired
	 * relationship selection, birthday, the seeking code set just before this call, location and
	 * bio.
	 */
	public Boolean checkProfilefields() {
		Boolean isValid;

		if(Globals.rdStatus.isEmpty()){
			
			
			CommonUtilities.showMessage("All fields are mandatory.",	this);
			isValid = false;	
		}
		else if (((Spinner) AboutMeFragments.view.findViewById(R.id.relationship_status)).getSelectedItem().toString().equals("Select")) 
			{
				CommonUtilities.showMessage("All fields are mandatory.", this);
				isValid = false;
			}
		 else if(getPostions(((MultiSelectSpinner) AboutMeFragments.view.findViewById(R.id.desired)).getSelectedIndiciesGet(),		Globals.arrMatch_desired_relationship).equals(""))	{
		
			CommonUtilities.showMessage("All fields are mandatory.",	this);
			isValid = false;
		} else if(((EditText) AboutMeFragments.view.findViewById(R.id.desired_birthday)).getText().toString().equals("")){
			
			CommonUtilities.showMessage("All fields are mandatory.",	this);
			isValid = false;
		}else if( Globals.rdSeeking.isEmpty()||Globals.rdSeeking.equals("")){
			
			
			CommonUtilities.showMessage("All fields are mandatory.",	this);
			isValid = false;	
		}
		else if (((EditText) AboutMeFragments.view.findViewById(R.id.sp_location)).getText().toString().equals("")	) {
			CommonUtilities.showMessage("All fields are mandatory.", this);
				isValid = false;
			} else if(((EditText) AboutMeFragments.view.findViewById(R.id.brief_description)).getText().toString().equals("")){
				
				CommonUtilities.showMessage("All fields are mandatory.",	this);
				isValid = false;
			}
					else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Requires trimmed occupation text and at least one selection in each multi-select checked
	 * here. The religion and political spinners, and the hair type selection, are sent without any
	 * check.
	 */
	public Boolean checkSocialFields() {
		Boolean isValid;
		if (((EditText) Social_DetailsFragments.view.findViewById(R.id.et_occupation)).getText().toString().trim().length() == 0) {
			CommonUtilities.showMessage("All fields are mandatory.", this);
			isValid = false;
		} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_children)).getSelectedIndiciesGet(),		Globals.arrMatch_children).equals("")) {
			CommonUtilities.showMessage("All fields are mandatory.",	this);
			isValid = false;
		} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_language)).getSelectedIndiciesGet(),	Globals.arrLanguage).equals("")) {
			CommonUtilities.showMessage("All fields are mandatory.",	this);
			isValid = false;
		} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_education)).getSelectedIndiciesGet(),		Globals.arrMatch_education).equals("")) {
			CommonUtilities.showMessage("All fields are mandatory.",	this);
			isValid = false;
		} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_smoke)).getSelectedIndiciesGet(),		Globals.arrMatch_smoke).equals("")) {
			CommonUtilities.showMessage("All fields are mandatory.",	this);
			isValid = false;
		} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_drinking)).getSelectedIndiciesGet(),	Globals.arrMatch_drink).equals("")) {
			CommonUtilities.showMessage("All fields are mandatory.",	this);
			isValid = false;
		} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_diet)).getSelectedIndiciesGet(),	Globals.arrMatch_diet).equals("")) {
			CommonUtilities.showMessage("All fields are mandatory.",	this);
			isValid = false;
		} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_exercise)).getSelectedIndiciesGet(),Globals.arrMatch_exercise).equals("")) {
			CommonUtilities.showMessage("All fields are mandatory.",	this);
			isValid = false;
		} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.spn_interst)).getSelectedIndiciesGet(),	Globals.arrMatch_interests).equals("")) {
			CommonUtilities.showMessage("All fields are mandatory.",	this);
			isValid = false;
		} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_ethnicity)).getSelectedIndiciesGet(),	Globals.arrMatch_ethnicity).equals("")) {
			CommonUtilities.showMessage("All fields are mandatory.",	this);
			isValid = false;
		} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_height)).getSelectedIndiciesGet(),		Globals.arrMatch_height).equals("")) {
			CommonUtilities.showMessage("All fields are mandatory.",	this);
			isValid = false;
		} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_body_type)).getSelectedIndiciesGet(),	Globals.arrMatch_body_type).equals("")) {
			CommonUtilities.showMessage("All fields are mandatory.",	this);
			isValid = false;
		} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_eye_color)).getSelectedIndiciesGet(),	Globals.arrMatch_eye_color).equals("")) {
			CommonUtilities.showMessage("All fields are mandatory.",	this);
			isValid = false;
		} else if (getPostions(((MultiSelectSpinner) Social_DetailsFragments.view.findViewById(R.id.sp_hair_color)).getSelectedIndiciesGet(),	Globals.arrMatch_hair_colors).equals("")) {
			CommonUtilities.showMessage("All fields are mandatory.",	this);
			isValid = false;
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Only the intent selection and the trimmed definition text are required; every other Afro
	 * spinner is sent at whatever position it holds.
	 */
	public Boolean checkAfroFields() {
		Boolean isValid;
		if (getPostions(((MultiSelectSpinner) ObnozoFragments.view.findViewById(R.id.sp_intent)).getSelectedIndiciesGet(),Globals.arrIntent).equals("")) {
			CommonUtilities.showMessage("All fields are mandatory.",	this);
			isValid = false;
		} else if (ObnozoFragments.et_defination.getText().toString().trim().length() == 0) {
			CommonUtilities.showMessage("All fields are mandatory.", this);
			isValid = false;
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Resets the bar, clears the section flag and queues a pop. popBackStack runs later, so the
	 * entry count read below still includes the entry being popped. With one section open, the
	 * count is 1 and the activity stays. With only the base fragment, which was added without the
	 * back stack, the count is 0: the activity finishes or goes home, count drops to -1 and is
	 * then reset to 1.
	 */
	@Override
	public void onBackPressed() {

		Globals.imgTopRight = R.drawable.menu;
		Globals.txtSave_or_Edit.setVisibility(View.VISIBLE);
		Globals.relLayout2.setVisibility(View.VISIBLE);
		Globals.relLayout2.setEnabled(true);
		actionbarImplement(strUsername, strEdit_or_Save, Globals.imgTopRight,
				0);
		
		Globals.flagFragment = "";
		getFragmentManager().popBackStack();
		count--;
		
		// Reached only when nothing was on the back stack, which means only the base fragment was
		// showing.
		if (getFragmentManager().getBackStackEntryCount() < 1) {
			if (strSetting.equalsIgnoreCase("Setting")) {
				finish();
			} else {
				Globals.Home(this);
			}
			super.onBackPressed();
		}
		

		// A value below 0 appears only after a back press with nothing to pop, and it is turned
		// into 1 here.
		if (count<0) {
			count = 1;
		}

		// Cleared on every back press; onClick clears it the same way when it pops a section.
		Globals.boolIntent = false;
	}

	// Joins the values of the selected items with commas
	public String getPostions(List<Integer> listInt,
			List<GetterSetter> objects) {
		String strItemPostions = "";
		if (listInt !=null) {
			
			for (int i = 0; i < listInt.size(); i++) {
				// The comma is added only when the joined string is still empty; if the first
				// value is itself empty, the next value gets no leading comma.
				if (strItemPostions.equalsIgnoreCase("")) {
					strItemPostions = strItemPostions
							+ objects.get(listInt.get(i).intValue())
									.getStrValues();
				} else {
					strItemPostions = strItemPostions
							+ ","
							+ objects.get(listInt.get(i).intValue())
									.getStrValues();
				}
			}	
			return strItemPostions;
		}
		else{
		return "";
		}			
	}

		
	/**
	 * Returns the value at the spinner position with no bounds check, so a position outside
	 * objects, such as -1 for no selection, throws.
	 */
	public String getPostions_spinner(int pos,
			List<GetterSetter> objects) {
			return  objects.get(pos)
									.getStrValues();
				
		}
	

	/**
	 * Request errors are ignored: no message is shown and the mode flags stay as the Save branch
	 * left them.
	 */
	@Override
	public void onPostError(int id, int error) {
	}

	/**
	 * Acts only on a successful, non-null reply. Globals.flagFragment still names the section that
	 * was saved, because it is cleared only when onBackPressed runs at the end of each section
	 * branch.
	 */
	@Override
	public void onPostSuccess(String result, int id, boolean isSucess) {
		if (isSucess && result != null) {
			try {
				Globals.jsonObj = new JSONObject(result);

				// getString throws JSONException when "status" is missing; the catch below only
				// prints it, so the user sees no message.
				if (Globals.jsonObj.getString("status").equalsIgnoreCase("true")) {
					CommonUtilities.showMessage("Profile Updated.", MyProfileDetails_Frag.this);
					if (Globals.flagFragment.equalsIgnoreCase("Social")) {
						// The keyboard is hidden through the occupation field's window token
						// before leaving the section.
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(Social_DetailsFragments.view.findViewById(R.id.et_occupation).getWindowToken(), 0);
						actionbarImplement(strUsername, strEdit_or_Save, Globals.imgTopRight,0);

						// The name shown in the title is refreshed from the "username" field of
						// the reply before popping back.
						GeneralValues.set_user_name(MyProfileDetails_Frag.this, Globals.jsonObj.getString("username"));
						onBackPressed();
					} else if (Globals.flagFragment.equalsIgnoreCase("Afro")) {
						
						actionbarImplement(strUsername, strEdit_or_Save, Globals.imgTopRight,0);
						onBackPressed();
					} else if (Globals.flagFragment.equalsIgnoreCase("AboutMe")) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(AboutMeFragments.view.findViewById(R.id.sp_location).getWindowToken(), 0);
						imm.hideSoftInputFromWindow(AboutMeFragments.view.findViewById(R.id.brief_description).getWindowToken(), 0);
						imm.hideSoftInputFromWindow(AboutMeFragments.view.findViewById(R.id.desired_birthday).getWindowToken(), 0);		
						actionbarImplement(strUsername, strEdit_or_Save, Globals.imgTopRight,0);

						// The AboutMe reply must contain both "avatar" and "realname". If either
						// is missing, getString throws, and the pop and keyboard handling after it
						// are skipped.
						GeneralValues.set_user_image(MyProfileDetails_Frag.this,Globals.jsonObj.getString("avatar"));
						GeneralValues.set_real_name(MyProfileDetails_Frag.this,Globals.jsonObj.getString("realname"));

						onBackPressed();
					} else if (Globals.flagFragment.equalsIgnoreCase("MyMatch")) {
						
						actionbarImplement(strUsername, strEdit_or_Save, Globals.imgTopRight,0);
						onBackPressed();
					} else {

						// The base profile stays on screen: the stored name is updated, and the
						// name field, profile picture and menu avatar are reloaded from the stored
						// values.
						GeneralValues.set_real_name(MyProfileDetails_Frag.this,Globals.jsonObj.getString("realname"));
						
						// The stored picture is replaced only when the reply has a non-null
						// avatar, so a name-only update keeps the previous image.
						if (!Globals.jsonObj.isNull("avatar")) {
							GeneralValues.set_user_image(MyProfileDetails_Frag.this,Globals.jsonObj.getString("avatar"));
						}
						
						
						Fragment_MyProfile_Details.et_user_name.setText(GeneralValues.get_real_name(MyProfileDetails_Frag.this));

						CommonUtilities.getDisplayImage(MyProfileDetails_Frag.this, GeneralValues.get_user_image(MyProfileDetails_Frag.this), Fragment_MyProfile_Details.img_profile_pic);

						CommonUtilities.getDisplayImage(MyProfileDetails_Frag.this, GeneralValues.get_user_image(MyProfileDetails_Frag.this), menuitem.user_image);

					}

				} else {

					// Any status other than "true" shows this message.
					CommonUtilities.showMessage("Please Check Internet Connection.", MyProfileDetails_Frag.this);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

}
