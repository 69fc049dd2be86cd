/*
 * Shows a profile questionnaire, fills it from the server and posts the edited answers back. After
 * inflation, getIDs binds the widgets, and a request delayed by 300 ms loads the saved answers
 * with flag 1. onPostSuccess then walks the returned array, building parallel label and value
 * arrays in Globals for each question, binding spinners and checking radio buttons. onResume
 * enables or locks the inputs by profile mode and edit state. Submit maps each spinner position
 * back through those value arrays, sets flag 2 and posts; a "true" status opens the newsfeed.
 */
package com.obnozo.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cymelia.afrocentricsoulmate_new.Home_Newsfeed;
import com.cymelia.afrocentricsoulmate_new.MyProfileDetails_Frag;
import com.cymelia.afrocentricsoulmate_new.OtherProfileDetails_Frag;
import com.cymelia.afrocentricsoulmate_new.Profile_Frag;
import com.cymelia.afrocentricsoulmate_new.R;
import com.obnozo.adapter.SpinnerArrayAdapter;
import com.obnozo.jsonparse.MainAsynListener;
import com.obnozo.jsonparse.MainAsyncTask;
import com.obnozo.utilities.CommonUtilities;
import com.obnozo.utilities.GeneralValues;
import com.obnozo.utilities.GetterSetter;
import com.obnozo.utilities.Globals;
import com.obnozo.utilities.MultiSelectSpinner;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads and saves the obnozo profile answers. Each server field name maps to one spinner,
 * radio group or text box, and the same names are used in both directions.
 */
public class ObnozoFragments extends Fragment implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener, MainAsynListener<String> {
	/**
	 * Static and shared across instances; getIDs looks every widget up through it, so it must be
	 * assigned before getIDs runs.
	 */
	public static View view;
	/**
	 * Static, so each new inflation replaces the widgets that every instance and onResume work on.
	 */
	public static Spinner sp_level, sp_relegion, sp_marriage,
			sp_obnozo_match, sp_community, sp_imp_education, sp_opportunity;
	RadioGroup rdgrp;
	public static Spinner sp_soulmate, sp_african_roots, sp_lifestyle,
			sp_natural_hair, sp_polygyny;
	public static EditText et_defination;
	public static RadioButton rd_yes, rd_no, rd_does_not_matter,
			rd_thinker_yes, rd_thinker_no, rd_thinker_sometimes;
	Button btn_submit;
	TextView txt_yes, txt_no, txt_does_not_matter, header_title, txt_afro;
	GetterSetter getsetter;
	/**
	 * Multi-select question whose options live in the Globals.arrIntent list rather than in label
	 * and value arrays.
	 */
	public static MultiSelectSpinner sp_intent;
	/**
	 * Scratch JSON holders that each parsing helper reassigns before reading, so their values only
	 * mean something inside one helper call.
	 */
	JSONObject json;
	JSONArray jsnARR;
	/**
	 * Describe the response entry being handled right now; setAdapter_With_Position_Spinner reads
	 * strSelectedLable, so it must be set for the same entry before a spinner is bound.
	 */
	String strName, strSelectedLable, strSelectedValue;
	String strItemPostions = "";
	int count = -1;
	public static TextView txtintent;
	public static LinearLayout ll_Submit;
	RelativeLayout relIntent;
	/**
	 * Filled by setSelectedItem with label-only items for the multi-select spinner.
	 */
	List<GetterSetter> arrSelectionItem1;
	public String[] strarrSelectedLabels;
	// 1 = loading the saved details, 2 = submitting them
	int flag = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the view is returned and the host attaches it.
		view = inflater.inflate(R.layout.obnozo_frag, null);
		// Must follow the assignment above, because getIDs reads the static view.
		getIDs();
		// A fresh Handler replaces any earlier one in Globals each time the view is created.
		Globals.handler = new Handler();
		Globals.handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!isAdded()) return; // the screen was left within the 300 ms
				if (CommonUtilities
						.getConnectivityStatus(getActivity())) {
					// A new list each time, because the same Globals list is rebuilt by submit.
					Globals.nameValuePairs = new ArrayList<>();
					// Loads the answers of the user in Globals.strFragUserID, which can differ
					// from the stored login id that submit sends.
					Globals.nameValuePairs
							.add(new BasicNameValuePair(
									"user_id",
									Globals.strFragUserID));
					Globals.nameValuePairs
							.add(new BasicNameValuePair(
									Globals.secureKey,
									Globals.strSecureKey));

					// Set before the request so that onPostSuccess parses the reply as the
					// question array rather than as a save status.
					flag = 1;
					MainAsyncTask task = new MainAsyncTask(
							getActivity(),
							Globals.URL + "getAfrodetails", 100,
							ObnozoFragments.this, true, Globals.nameValuePairs,
							null);
					task.execute();
				} else {
					// Without a connection no request is made and the spinners stay without
					// adapters.
					CommonUtilities
							.openInternetDialog(getActivity());
				}
			}
		}, 300);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Mode strings are compared ignoring case; OTHERPROFILE locks every input and sets the
		// back arrow on the other-profile screen. Being neither SIGNUP nor MYPROFILE, it skips the
		// branches below.
		if (GeneralValues.get_myProfileString(getActivity())
				.equalsIgnoreCase("OTHERPROFILE")) {
			Globals.imgTopRight = R.drawable.leftarr;
			OtherProfileDetails_Frag.menu_newsfeed
					.setBackgroundResource(Globals.imgTopRight);
			
			rd_yes.setEnabled(false);
			rd_no.setEnabled(false);
			rd_does_not_matter.setEnabled(false);
			sp_obnozo_match.setEnabled(false);
			sp_level.setEnabled(false);
			sp_soulmate.setEnabled(false);
			sp_relegion.setEnabled(false);
			sp_intent.setEnabled(false);
			sp_marriage.setEnabled(false);
			sp_community.setEnabled(false);
			sp_african_roots.setEnabled(false);
			sp_lifestyle.setEnabled(false);
			sp_imp_education.setEnabled(false);
			rd_thinker_yes.setEnabled(false);
			rd_thinker_no.setEnabled(false);
			rd_thinker_sometimes.setEnabled(false);
			sp_natural_hair.setEnabled(false);
			sp_opportunity.setEnabled(false);
			sp_polygyny.setEnabled(false);
			et_defination.setEnabled(false);
			et_defination.setTextColor(Color.BLACK);
		}

		// Only SIGNUP shows the submit row; in the other modes its visibility is left as the
		// layout set it.
		if (GeneralValues.get_myProfileString(getActivity())
				.equalsIgnoreCase("SIGNUP")) {
			ll_Submit.setVisibility(View.VISIBLE);
		} else if (GeneralValues.get_myProfileString(getActivity())
				.equalsIgnoreCase("MYPROFILE")) {
			Globals.imgTopRight = R.drawable.leftarr;
			Globals.menu_newsfeed
					.setBackgroundResource(Globals.imgTopRight);

			// "Edit" locks the inputs and hides relLayout2, and "Save" unlocks both; any other
			// value leaves the widgets as they were.
			if (MyProfileDetails_Frag.strEdit_or_Save
					.equalsIgnoreCase("Edit")) {
				rd_yes.setEnabled(false);
				rd_no.setEnabled(false);
				rd_does_not_matter.setEnabled(false);
				sp_obnozo_match.setEnabled(false);
				sp_level.setEnabled(false);
				sp_intent.setEnabled(false);
				sp_marriage.setEnabled(false);
				sp_community.setEnabled(false);
				sp_soulmate.setEnabled(false);
				sp_relegion.setEnabled(false);
				sp_african_roots.setEnabled(false);
				sp_lifestyle.setEnabled(false);
				sp_imp_education.setEnabled(false);
				rd_thinker_yes.setEnabled(false);
				rd_thinker_no.setEnabled(false);
				rd_thinker_sometimes.setEnabled(false);
				sp_natural_hair.setEnabled(false);
				sp_opportunity.setEnabled(false);
				sp_polygyny.setEnabled(false);
				et_defination.setEnabled(false);
				et_defination.setTextColor(Color.BLACK);
				Globals.relLayout2
						.setVisibility(View.INVISIBLE);
				Globals.relLayout2.setEnabled(false);
			} else if (MyProfileDetails_Frag.strEdit_or_Save
					.equalsIgnoreCase("Save")) {
				rd_yes.setEnabled(true);
				rd_no.setEnabled(true);
				rd_does_not_matter.setEnabled(true);
				sp_obnozo_match.setEnabled(true);
				sp_level.setEnabled(true);
				sp_intent.setEnabled(true);
				sp_marriage.setEnabled(true);
				sp_community.setEnabled(true);
				sp_african_roots.setEnabled(true);
				sp_soulmate.setEnabled(true);
				sp_relegion.setEnabled(true);
				sp_lifestyle.setEnabled(true);
				sp_imp_education.setEnabled(true);
				rd_thinker_yes.setEnabled(true);
				rd_thinker_no.setEnabled(true);
				rd_thinker_sometimes.setEnabled(true);
				sp_natural_hair.setEnabled(true);
				sp_opportunity.setEnabled(true);
				sp_polygyny.setEnabled(true);
				et_defination.setEnabled(true);
				et_defination.setTextColor(Color.BLACK);
				Globals.relLayout2.setVisibility(View.VISIBLE);
				Globals.relLayout2.setEnabled(true);
			}
		}
	}

	/**
	 * Binds every widget from the static view and routes clicks and radio changes to this
	 * fragment. Radio choices reach submit only through onCheckedChanged, which copies them into
	 * Globals.
	 */
	private void getIDs() {
		
		rd_yes = (RadioButton) view.findViewById(R.id.afro_yes);
		rd_no = (RadioButton) view.findViewById(R.id.afro_no);
		rd_does_not_matter = (RadioButton) view
				.findViewById(R.id.afro_doest_not_matter);
		
		sp_level = (Spinner) view.findViewById(R.id.sp_level);
		
		sp_relegion = (Spinner) view.findViewById(R.id.sp_religion);
		
		sp_soulmate = (Spinner) view
				.findViewById(R.id.sp_how_important_soulmate);
		
		sp_obnozo_match = (Spinner) view
				.findViewById(R.id.sp_meeting);
		
		sp_intent = (MultiSelectSpinner) view
				.findViewById(R.id.sp_intent);
		
		sp_marriage = (Spinner) view.findViewById(R.id.sp_marriage);
		
		txtintent = (TextView) view.findViewById(R.id.txtintent);
		// Shares the intent text view through Globals.
		Globals.txtINtent=txtintent;
		
		relIntent = (RelativeLayout) view.findViewById(R.id.relIntent);
		
		rdgrp = (RadioGroup) view.findViewById(R.id.rdgrp);
		
		sp_community = (Spinner) view.findViewById(R.id.sp_community);
		
		sp_african_roots = (Spinner) view
				.findViewById(R.id.sp_connecting_roots);
		
		sp_lifestyle = (Spinner) view.findViewById(R.id.sp_practice);
		
		sp_imp_education = (Spinner) view
				.findViewById(R.id.sp_important_education);
		
		rd_thinker_yes = (RadioButton) view.findViewById(R.id.yes);
		rd_thinker_no = (RadioButton) view.findViewById(R.id.no);
		rd_thinker_sometimes = (RadioButton) view.findViewById(R.id.sometimes);
		
		et_defination = (EditText) view
				.findViewById(R.id.et_defination_obnozo);
		
		sp_natural_hair = (Spinner) view.findViewById(R.id.natural_hair);
		
		sp_polygyny = (Spinner) view.findViewById(R.id.polygyny);
		sp_opportunity=(Spinner)view.findViewById(R.id.rate_your_date);
		btn_submit = (Button) view.findViewById(R.id.btn_submit);
		
		ll_Submit = (LinearLayout) view.findViewById(R.id.ll_Submit);
		
		btn_submit.setOnClickListener(this);
		
		relIntent.setOnClickListener(this);
		
		rd_yes.setOnCheckedChangeListener(this);
		rd_no.setOnCheckedChangeListener(this);
		rd_does_not_matter.setOnCheckedChangeListener(this);
		rd_thinker_yes.setOnCheckedChangeListener(this);
		rd_thinker_no.setOnCheckedChangeListener(this);
		rd_thinker_sometimes.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == rd_yes) {
			if (isChecked == true) {
				Globals.rdDating = "1";
			}

		} else if (buttonView == rd_no) {
			if (isChecked == true) {
				Globals.rdDating = "2";
			}
		} else if (buttonView == rd_does_not_matter) {
			if (isChecked == true) {
				Globals.rdDating = "4";
			}
		} else if (buttonView == rd_thinker_yes) {
			if (isChecked == true) {
				Globals.rdThinker = "1";
			}
		} else if (buttonView == rd_thinker_no) {
			if (isChecked == true) {
				Globals.rdThinker = "2";
			}
		} else if (buttonView == rd_thinker_sometimes) {
			if (isChecked == true) {
				Globals.rdThinker = "4";
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btn_submit) {
			// Set before the connectivity check, so it changes even when nothing is sent.
			Profile_Frag.count = 1;
			if (CommonUtilities
					.getConnectivityStatus(getActivity())) {
				try {

					// Sends the stored login id, unlike the load, which sends
					// Globals.strFragUserID.
					Globals.nameValuePairs = new ArrayList<>();
					Globals.nameValuePairs.add(new BasicNameValuePair(
							"user_id", GeneralValues
									.get_user_id(getActivity())));
					Globals.nameValuePairs.add(new BasicNameValuePair(
							Globals.secureKey, Globals.strSecureKey));
					// Each spinner position indexes the value array built at load time, whose slot
					// 0 is blank. For example, position 2 sends the value of the second server
					// option, and an untouched spinner at 0 sends "". Any exception while
					// building, such as an index outside the array, lands in the catch below, and
					// no request is sent.
					Globals.nameValuePairs
							.add(new BasicNameValuePair(
									"field_43adb7fcbb3137cab2637f31f2258047",
									Globals.arrLevelValue[sp_level
											.getSelectedItemPosition()]));
					Globals.nameValuePairs
							.add(new BasicNameValuePair(
									"field_13901ba966227d318f39e0d43fa996d6",
									Globals.arrReligionValue[sp_relegion
											.getSelectedItemPosition()]));
					// The code held in Globals from the load or from onCheckedChanged.
					Globals.nameValuePairs
							.add(new BasicNameValuePair(
									"field_4ae608189e9dbcb79395e5d533a93d64",
									Globals.rdDating));
					Globals.nameValuePairs
							.add(new BasicNameValuePair(
									"field_39665d409a0504f8d6d49c00280dedc3",
									Globals.arrsoulmateValue[sp_soulmate
											.getSelectedItemPosition()]));
					Globals.nameValuePairs
							.add(new BasicNameValuePair(
									"field_e9165f5a61e177efb77c3cc353f9eeeb",
									Globals.arrmarriageValue[sp_marriage
											.getSelectedItemPosition()]));
					Globals.nameValuePairs
							.add(new BasicNameValuePair(
									"field_9ab3540270a896a2282f132d6d344c6e",
									Globals.arrObnozo_matchValue[sp_obnozo_match
											.getSelectedItemPosition()]));
					// Comma-joined values of the chosen intent entries; getPostions gives null if
					// the spinner reports no selection list.
					Globals.nameValuePairs
							.add(new BasicNameValuePair(
									"field_9893323f02a61a288e37e1708c77ac52",
									getPostions(sp_intent
											.getSelectedIndiciesGet(),
											Globals.arrIntent)));
					Globals.nameValuePairs
							.add(new BasicNameValuePair(
									"field_cdc31c029e613eee5284c8000a35a904",
									Globals.arrcommunityValue[sp_community
											.getSelectedItemPosition()]));
					Globals.nameValuePairs
							.add(new BasicNameValuePair(
									"field_af8321f91eda9f9515c09046ba21f9b0",
									Globals.arrAfrikan_rootsValue[sp_african_roots
											.getSelectedItemPosition()]));
					Globals.nameValuePairs
							.add(new BasicNameValuePair(
									"field_fe39019fbce172a6b553cb0f0700ccbf",
									Globals.rdThinker));
					Globals.nameValuePairs
							.add(new BasicNameValuePair(
									"field_4fd1a475ea70b29456ef0d329ed49010",
									Globals.arrlifestyleValue[sp_lifestyle
											.getSelectedItemPosition()]));
					Globals.nameValuePairs
							.add(new BasicNameValuePair(
									"field_3aa66560de5822a7ef232d286b6c9c32",
									Globals.arreducationValue[sp_imp_education
											.getSelectedItemPosition()]));
					Globals.nameValuePairs
							.add(new BasicNameValuePair(
									"field_4930d54025d21a3a9e266e839ccdf73c",
									Globals.arrnatural_hairValue[sp_natural_hair
											.getSelectedItemPosition()]));
					Globals.nameValuePairs.add(new BasicNameValuePair(
							"field_6737439aac2325228a76dae6b9e5cad1",
							Globals.arrpolygynyValue[sp_polygyny
									.getSelectedItemPosition()]));
					// Free text, trimmed before sending.
					Globals.nameValuePairs.add(new BasicNameValuePair(
							"obnozo_definition", et_defination.getText()
									.toString().trim()));
					Globals.nameValuePairs
					.add(new BasicNameValuePair(
							"field_1cb26b3a65f5ce7d18e53553149c1380",
							Globals.arropportunityValue[sp_opportunity
									.getSelectedItemPosition()]));

					// Marks the reply as a save status for onPostSuccess.
					flag=2;
					MainAsyncTask task = new MainAsyncTask(getActivity(),
							Globals.URL + "setAfrodetails", 100, this,
							true, Globals.nameValuePairs, null);
					task.execute();

					
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				CommonUtilities
						.openInternetDialog(getActivity());
			}
		}
	}

	@Override
	public void onPostError(int res, int code) {

	}

	@Override
	public void onPostSuccess(String res, int code, boolean isSuccess) {
		try {
			
			if(isSuccess){
				if(res!= null){
					if(flag == 1){
						// Each element carries a name, userSelectedValue and userSelectedLabel;
						// choice questions also carry options.values with label and value pairs.
						Globals.jsonArr = new JSONArray(res);
						for (int i = 0; i < Globals.jsonArr.length(); i++) {
	
							Globals.jsonObj = Globals.jsonArr.getJSONObject(i);
	
							strName = Globals.jsonObj.getString("name");
	
							Log.e("NAME", "NAME: " + strName + i);
							// A JSON null value becomes "", which matches no radio code below.
							if (!Globals.jsonObj.isNull("userSelectedValue")) {
								strSelectedValue = Globals.jsonObj
										.getString("userSelectedValue");
							} else {
								strSelectedValue = "";
							}
	
							// Empty or literal "null" labels become "". Multi-select labels joined
							// by "@@" become comma-separated, for example "A@@B" gives "A,B",
							// which setSelectedItem later splits.
							if (Globals.jsonObj.getString("userSelectedLabel") != null
									&& !Globals.jsonObj.getString("userSelectedLabel")
											.equals("")
									&& !Globals.jsonObj.getString("userSelectedLabel")
											.equals("null")) {
								strSelectedLable = Globals.jsonObj.getString(
										"userSelectedLabel").replace("@@", ",");
							} else {
								strSelectedLable = "";
							}
	
							// Each spinner question builds its label and value arrays from the
							// same options in the same order, so a spinner position indexes both;
							// then the saved label is preselected.
							if (strName
									.equalsIgnoreCase("field_43adb7fcbb3137cab2637f31f2258047")) {
								Globals.arrLevelLabel = setStringArrayNormal();
								Globals.arrLevelValue = setStringArrayNormalValue();
								setAdapter_With_Position_Spinner(sp_level,
										Globals.arrLevelLabel);
							} else if (strName
									.equalsIgnoreCase("field_13901ba966227d318f39e0d43fa996d6")) {
								Globals.arrReligionLabel = setStringArrayNormal();
								Globals.arrReligionValue = setStringArrayNormalValue();
								setAdapter_With_Position_Spinner(sp_relegion,
										Globals.arrReligionLabel);
							} else if (strName
									.equalsIgnoreCase("field_4ae608189e9dbcb79395e5d533a93d64")) {
								// Radio questions keep the raw code; a code other than 1, 2 or 4
								// checks no button, yet it is still what submit sends.
								Globals.rdDating = strSelectedValue;
								if (strSelectedValue.equalsIgnoreCase("1")) {
									rd_yes.setChecked(true);
								} else if (strSelectedValue.equalsIgnoreCase("2")) {
									rd_no.setChecked(true);
								} else if (strSelectedValue.equalsIgnoreCase("4")) {
									rd_does_not_matter.setChecked(true);
								}
							} else if (strName
									.equalsIgnoreCase("field_39665d409a0504f8d6d49c00280dedc3")) {
								Globals.arrsoulmateLabel = setStringArrayNormal();
								Globals.arrsoulmateValue = setStringArrayNormalValue();
								setAdapter_With_Position_Spinner(sp_soulmate,
										Globals.arrsoulmateLabel);
							} else if (strName
									.equalsIgnoreCase("field_e9165f5a61e177efb77c3cc353f9eeeb")) {
								Globals.arrmarriageLabel = setStringArrayNormal();
								Globals.arrmarriageValue = setStringArrayNormalValue();
								setAdapter_With_Position_Spinner(sp_marriage,
										Globals.arrmarriageLabel);
							} else if (strName
									.equalsIgnoreCase("field_9ab3540270a896a2282f132d6d344c6e")) {
								Globals.arrObnozo_matchLabel = setStringArrayNormal();
								Globals.arrObnozo_matchValue = setStringArrayNormalValue();
								setAdapter_With_Position_Spinner(
										sp_obnozo_match,
										Globals.arrObnozo_matchLabel);
							} else if (strName
									.equalsIgnoreCase("field_9893323f02a61a288e37e1708c77ac52")) {
								// Rebuilds the shared intent list in place with no blank entry, so
								// multi-select indices map straight onto it in getPostions.
								setStringArray(Globals.arrIntent);
								if (strSelectedLable.equalsIgnoreCase("null")
										&& strSelectedLable
												.equalsIgnoreCase("")
										&& strSelectedLable == null) {
									txtintent.setText("");
								} else {
									txtintent.setText(strSelectedLable);
								}
								sp_intent.setItemsGet1(Globals.arrIntent);
								setSelectedItem(strSelectedLable, sp_intent);
	
							} else if (strName
									.equalsIgnoreCase("field_cdc31c029e613eee5284c8000a35a904")) {
								Globals.arrcommunityLabel = setStringArrayNormal();
								Globals.arrcommunityValue = setStringArrayNormalValue();
								setAdapter_With_Position_Spinner(sp_community,
										Globals.arrcommunityLabel);
							} else if (strName
									.equalsIgnoreCase("field_af8321f91eda9f9515c09046ba21f9b0")) {
								Globals.arrAfrikan_rootsLabel = setStringArrayNormal();
								Globals.arrAfrikan_rootsValue = setStringArrayNormalValue();
								setAdapter_With_Position_Spinner(
										sp_african_roots,
										Globals.arrAfrikan_rootsLabel);
							} else if (strName
									.equalsIgnoreCase("field_fe39019fbce172a6b553cb0f0700ccbf")) {
								Globals.rdThinker = strSelectedValue;
								if (strSelectedValue.equalsIgnoreCase("1")) {
									rd_thinker_yes.setChecked(true);
								} else if (strSelectedValue.equalsIgnoreCase("2")) {
									rd_thinker_no.setChecked(true);
								} else if (strSelectedValue.equalsIgnoreCase("4")) {
									rd_thinker_sometimes.setChecked(true);
								}
							} else if (strName
									.equalsIgnoreCase("field_4fd1a475ea70b29456ef0d329ed49010")) {
								Globals.arrlifestyleLabel = setStringArrayNormal();
								Globals.arrlifestyleValue = setStringArrayNormalValue();
								setAdapter_With_Position_Spinner(sp_lifestyle,
										Globals.arrlifestyleLabel);
							} else if (strName
									.equalsIgnoreCase("field_3aa66560de5822a7ef232d286b6c9c32")) {
								Globals.arreducationLabel = setStringArrayNormal();
								Globals.arreducationValue = setStringArrayNormalValue();
								setAdapter_With_Position_Spinner(sp_imp_education,
										Globals.arreducationLabel);
							} else if (strName
									.equalsIgnoreCase("field_4930d54025d21a3a9e266e839ccdf73c")) {
								Globals.arrnatural_hairLabel = setStringArrayNormal();
								Globals.arrnatural_hairValue = setStringArrayNormalValue();
								setAdapter_With_Position_Spinner(sp_natural_hair,
										Globals.arrnatural_hairLabel);
							}
							else if (strName
									.equalsIgnoreCase("field_1cb26b3a65f5ce7d18e53553149c1380")) {
								Globals.arropportunityLabel = setStringArrayNormal();
								Globals.arropportunityValue = setStringArrayNormalValue();
								setAdapter_With_Position_Spinner(sp_opportunity,
										Globals.arropportunityLabel);
							}
							else if (strName
									.equalsIgnoreCase("field_6737439aac2325228a76dae6b9e5cad1")) {
								Globals.arrpolygynyLabel = setStringArrayNormal();
								Globals.arrpolygynyValue = setStringArrayNormalValue();
								setAdapter_With_Position_Spinner(sp_polygyny,
										Globals.arrpolygynyLabel);
							} 
							else if (strName
									.equalsIgnoreCase("obnozo_definition")) {
								// Free text comes back in the label field, not the value.
								et_defination.setText(strSelectedLable);
							}
						}
					}else{
						// The save reply is an object; a status of "true", in any case, shows a
						// message, opens the newsfeed and finishes the host activity.
						Globals.jsonObj = new JSONObject(res);
						if(Globals.jsonObj.getString("status").equalsIgnoreCase("true")){
							CommonUtilities.showMessage("Profile Updated",
									getActivity());
							Intent i = new Intent(getActivity(),
									Home_Newsfeed.class);
							startActivity(i);
							getActivity().finish();
						}else{
							CommonUtilities.showMessage("Please Try Again.",
									getActivity());
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the given list in place, then appends one item with label and value per option of the
	 * entry now in Globals.jsonObj; on a JSON error the list keeps whatever was added before it.
	 */
	public void setStringArray(List<GetterSetter> strArray) {
		strArray.clear();

		try {
			json = Globals.jsonObj.getJSONObject("options");
			jsnARR = json.getJSONArray("values");

			for (int j = 0; j < jsnARR.length(); j++) {
				json = jsnARR.getJSONObject(j);
				Log.e("LABEL", json.getString("label"));
				Globals.getsetter = new GetterSetter();
				Globals.getsetter.setStrLabel(json.getString("label"));
				Globals.getsetter.setStrValues(json.getString("value"));
				strArray.add(Globals.getsetter);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns options count plus one labels, with "" at slot 0. For example, options Low/3 and
	 * High/7 give ["", "Low", "High"]. It returns null if options or values is missing, because
	 * the error comes before allocation.
	 */
	public String[] setStringArrayNormal() {
		String[] strArrayLabel = null;
		try {
			json = Globals.jsonObj.getJSONObject("options");
			jsnARR = json.getJSONArray("values");
			strArrayLabel = new String[jsnARR.length() + 1];
			strArrayLabel[0] = "";
			for (int j = 0; j < jsnARR.length(); j++) {
				json = jsnARR.getJSONObject(j);
				Log.e("LABEL", json.getString("label"));
				strArrayLabel[j + 1] = json.getString("label");
				Log.e("GLoBALES", strArrayLabel[j] + "  ");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return strArrayLabel;
	}

	/**
	 * Same layout as the labels, so options Low/3 and High/7 give ["", "3", "7"], and spinner
	 * position 2 submits "7".
	 */
	public String[] setStringArrayNormalValue() {
		String[] strArrayValue = null;
		json = new JSONObject();
		try {
			json = Globals.jsonObj.getJSONObject("options");
			jsnARR = json.getJSONArray("values");
			strArrayValue = new String[jsnARR.length() + 1];
			strArrayValue[0] = "";
			for (int j = 0; j < jsnARR.length(); j++) {

				json = jsnARR.getJSONObject(j);
				strArrayValue[j + 1] = json.getString("value");
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return strArrayValue;
	}

	/**
	 * Joins the values at the given indices with commas in list order; for example, indices [0, 2]
	 * over values a, b, c give "a,c". An empty list gives "", and a null list gives null. Every
	 * index must lie inside objects.
	 */
	public String getPostions(List<Integer> listInt, List<GetterSetter> objects) {
		String strItemPostions = "";

		if (listInt != null) {

			for (int i = 0; i < listInt.size(); i++) {
				if (strItemPostions.equalsIgnoreCase("")) {
					strItemPostions += objects.get(listInt.get(i))
							.getStrValues();
				} else {
					strItemPostions += "," + objects.get(listInt.get(i))
							.getStrValues();
				}

			}
			return strItemPostions;
		} else {
			return null;
		}
	}

	/**
	 * Splits the comma label string into label-only items and hands them to the spinner, which
	 * must match them by label alone. Each piece is trimmed; an empty string still yields one item
	 * with label "", so the get(0) below always has an element.
	 */
	public void setSelectedItem(String selectedItems, MultiSelectSpinner spinner) {
		arrSelectionItem1 = new ArrayList<GetterSetter>();
		arrSelectionItem1.clear();
		Log.e("STRING", " Strings:  " + selectedItems);
		if (selectedItems.contains(",")) {
			strarrSelectedLabels = selectedItems.split(",");
			for (int j = 0; j < strarrSelectedLabels.length; j++) {
				getsetter = new GetterSetter();
				getsetter.setStrLabel(strarrSelectedLabels[j].trim());
				arrSelectionItem1.add(getsetter);
			}
		} else {
			getsetter = new GetterSetter();
			getsetter.setStrLabel(selectedItems.trim());
			arrSelectionItem1.add(getsetter);
		}
		Log.e("Array",
				arrSelectionItem1.get(0).getStrLabel() + " Strings:  "
						+ selectedItems);
		spinner.setSelectionGet(arrSelectionItem1);
		spinner.setAdaper(selectedItems);
		spinner.buildSelectedItemStringGet();
		// Shows the untrimmed label string, overwriting the text set by the caller.
		txtintent.setText(selectedItems);
	}

	public void setAdapter_With_Position_Spinner(Spinner spinner,
			String[] objects) {
		// Binds the labels and preselects the user's saved label, if any
		SpinnerArrayAdapter arrSpin = new SpinnerArrayAdapter(getActivity(),
				android.R.layout.simple_list_item_1, objects);
		spinner.setAdapter(arrSpin);
		// A blank saved label picks slot 0, the blank entry; otherwise Globals.setSpinner gives
		// the position of that label in the adapter.
		if (!strSelectedLable.equalsIgnoreCase("")) {
			spinner.setSelection(Globals.setSpinner(strSelectedLable, arrSpin));
		} else {
			spinner.setSelection(0);
		}

	}

}
